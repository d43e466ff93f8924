package oblivion.db.op;

import oblivion.db.Attribute;
import oblivion.db.Schema;

/**
 * A value class with the attribute and schemas that operators over it use.
 */

public class Type {

    public final Class type;

    /** result attribute **/
    public final Attribute attr;

    /** schemas of one, two and three inputs of the type **/
    public final Schema s1;
    public final Schema s2;
    public final Schema s3;

    public Type(Class type) {
        this.type = type;
        // Every Type names its result "value" and its inputs a, b and c. s2 and s3 reuse the same
        // a and b attributes.
        this.attr = new Attribute(type, "value");
        Attribute a = new Attribute(type, "a");
        Attribute b = new Attribute(type, "b");
        Attribute c = new Attribute(type, "c");
        this.s1 = new Schema(new Attribute[] { a });
        this.s2 = new Schema(new Attribute[] { a, b });
        this.s3 = new Schema(new Attribute[] { a, b, c });
    }

}
