/*
 * Holds one row as an array of value cells, one per schema attribute, each made by that attribute,
 * plus an integer ID that stays 0 until set. The indexed getters and setters pass straight to the
 * cell, which converts the value to its own type.
 */
package oblivion.db;

/**
 * A row: one value cell per attribute of a schema, plus an ID.
 */
public final class Record {

    private final Field[] fields;
    private int id;

    /** The flag is accepted as callers pass it; every record gets cells of its column types. **/
    public Record(Schema schema, boolean flag) {
        fields = new Field[schema.size()];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = schema.at(i).newInstance();
        }
    }

    public int size() {
        return fields.length;
    }

    public Field at(int index) {
        return fields[index];
    }

    public Field[] getFields() {
        // Returns the live array, not a copy, so writes through it change this record.
        return fields;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public String getString(int index) {
        return fields[index].getString();
    }

    public Object getObject(int index) {
        return fields[index].getObject();
    }

    public void setInt(int index, int value) {
        fields[index].setInt(value);
    }

    public void setDouble(int index, double value) {
        // The double is boxed and the cell converts it, so an int cell truncates 2.7 to 2.
        fields[index].setObject(Double.valueOf(value));
    }

    public void setString(int index, String value) {
        fields[index].setString(value);
    }

    public void setObject(int index, Object value) {
        fields[index].setObject(value);
    }

    public void setValue(int index, Object value) {
        fields[index].setObject(value);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("#").append(id);
        for (int i = 0; i < fields.length; i++) {
            sb.append(' ').append(fields[i]);
        }
        return sb.toString();
    }
}
