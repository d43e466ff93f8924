/*
 * Loads a WQDataSet from a path and a set name and holds it inside an in-memory table whose schema
 * has a String Name column and a Data column. Any failure while loading comes out as a DBException
 * built from the original message.
 */
package edu.ou.hdl.wq.db.op.operation;

import edu.ou.hdl.wq.core.WQDataSet;

import oblivion.db.DBException;
import oblivion.db.MemoryTable;

public final class WaterQuality extends MemoryTable {
    public static final oblivion.db.Attribute[] ATTRIBUTES = {
        new oblivion.db.Attribute(java.lang.String.class, "Name"),
        new oblivion.db.Attribute(oblivion.db.Data.class, "Data")
    };
    public static final oblivion.db.Schema SCHEMA = new oblivion.db.Schema(ATTRIBUTES);
    private final WQDataSet wq;
    public WaterQuality(String path, String name) {
        super(SCHEMA);
        try {
            // Loading happens once here; getWQDataSet hands back this same instance on every call.
            wq = new WQDataSet(path, name);
        } catch(Exception ex) {
            throw new DBException(ex.getMessage());
        }
    } //WaterQuality
    public WQDataSet getWQDataSet() {return wq;}
    
} // class WaterQuality
