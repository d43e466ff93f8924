/*
 * Wraps a table with a name and a version number. Size and schema are read from the table on each
 * call, so they follow any change to it. Equality and hashing combine all three parts.
 */
package oblivion.db;

/**
 * A table with a name and a version. Two Data are equal when they wrap the same table under the
 * same name and version.
 */
public final class Data {

    private final Table table;
    private final String name;
    private final int version;

    public Data(Table table) {
        this(table, "", 0);
    }

    public Data(Table table, String name) {
        this(table, name, 0);
    }

    public Data(Table table, String name, int version) {
        this.table = table;
        this.name = name;
        this.version = version;
    }

    /**
     * The copy shares the same table object, so it equals the original.
     */
    public Data(Data data) {
        this(data.table, data.name, data.version);
    }

    public Table getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public Schema getSchema() {
        return table.getSchema();
    }

    public int size() {
        return table.size();
    }

    public boolean equals(Object object) {
        if (!(object instanceof Data)) {
            return false;
        }
        Data that = (Data) object;
        return table.equals(that.table) && version == that.version &&
               ((name == null) ? (that.name == null) : name.equals(that.name));
    }

    public int hashCode() {
        // A null name adds 0 here, which agrees with equals, where two null names count as equal.
        return table.hashCode() ^ ((name == null) ? 0 : name.hashCode()) ^ version;
    }

    public String toString() {
        return name + " (" + table.size() + " records, version " + version + ")";
    }
}
