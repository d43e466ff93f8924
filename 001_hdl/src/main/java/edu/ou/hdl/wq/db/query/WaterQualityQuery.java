/*
 * Describes a water-quality query by path and set name. process builds a WaterQuality table from
 * those two values and wraps it in a Data result, rethrowing any failure as a DBException with the
 * same message. Equality and hashing depend only on path and name, and the hash is computed lazily
 * and then cached.
 */
package edu.ou.hdl.wq.db.query;

import edu.ou.hdl.wq.db.op.operation.WaterQuality;

public final class WaterQualityQuery implements oblivion.db.query.Query {
    private final String path, name;
    /**
     * Cached hash; 0 means not yet computed, and transient keeps it out of default serialization,
     * so a deserialized copy recomputes it. A hash that really works out to 0 is recomputed on
     * every call.
     */
    private transient int hc = 0;

    public WaterQualityQuery(String path, String name) {
        this.path = path;
        this.name = name;
    } //WaterQualityQuery

    public String getPath() {return path;}
    public String getName() {return name;}

    public void describe() {
        System.out.println("    Water Quality");
        System.out.println("      Path:  " + path);
        System.out.println("      Name:  " + name);
    } //describe

    public oblivion.db.Data process() {
        try {
            WaterQuality table = new WaterQuality(path, name);
            return new oblivion.db.Data(table);
        } catch (Exception ex) {
            throw new oblivion.db.DBException(ex.getMessage());
        }
    } //process

    /**
     * The copy starts with an empty hash cache and rebuilds the same value on first use, since the
     * hash depends only on class, path and name.
     */
    public Object clone() {return new WaterQualityQuery(path, name);}

    public boolean equals(Object object) {
        if(this == object) return true;
        if(object instanceof WaterQualityQuery) {
            WaterQualityQuery that = (WaterQualityQuery)object;
            return ((this.path.equals(that.path)) &&
                    (this.name.equals(that.name)));
        } else
            return false;
    } //equals

    public int hashCode() {
        if (hc == 0) {
            hc = this.getClass().hashCode();
            hc ^= path.hashCode();
            hc ^= name.hashCode();
        }
        return hc;
    } //hashCode

    public String toString() {
        StringBuffer sb=new StringBuffer();
        sb.append("Water quality for path "); sb.append(path); sb.append(" and set "); sb.append(name);
        return sb.toString();
    }


} // class WaterQualityQuery
