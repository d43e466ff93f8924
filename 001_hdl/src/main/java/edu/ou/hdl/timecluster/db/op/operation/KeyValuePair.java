package edu.ou.hdl.timecluster.db.op.operation;

import oblivion.db.Attribute;
import oblivion.db.Schema;

/**
 * The schema of key and value tables: an int key and a value of any type.
 */
public final class KeyValuePair {

    /**
     * The key is field 0 and the value field 1, of any object type.
     */
    public static final Attribute[] ATTRIBUTES = {
        new Attribute(int.class, "Key"),
        new Attribute(Object.class, "Value")
    };
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    private KeyValuePair() {
    }
}
