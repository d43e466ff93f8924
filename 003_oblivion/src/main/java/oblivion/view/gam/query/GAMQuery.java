/*
 * Finds clusters by running a GAM over a data set and packs them into a new data set. process
 * builds a GAM.Study from the four expressions and the Constitution, searches it with a Random
 * seeded from seed, and writes one SCHEMA record per returned Gene. equals and hashCode cover the
 * query's inputs, so two queries built with the same arguments are recognized as equal. clone
 * makes a new GAMQuery with the same field values.
 */
package oblivion.view.gam.query;

import java.util.List;
import java.util.Random;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.db.query.Query;

/**
 * A query for the geographic clusters that a GAM finds among the records of a data set, read as
 * points by the x and y expressions, with the population total and the count of cases of each.
 * The result has one record per cluster: a circle (x, y, radius) with its total, count and
 * fitness, and, when useContainedPoints is set, the records of the points it contains.
 */
public final class GAMQuery implements Query {

    /**
     * process fills records by column index 0–6, so the order here must match the indices used
     * there.
     */
    public static final Schema SCHEMA = new Schema(
        double.class, "x",
        double.class, "y",
        double.class, "radius",
        double.class, "total",
        double.class, "count",
        double.class, "fitness",
        Data.class,   "points");

    private final Data data;
    private final Expression xex, yex, tex, cex;
    private final GAM gam;
    /**
     * Seeds the Random passed to the search, e.g. the one GAM.randomGene draws centres and radii
     * from; BesagNewellGAM ignores it.
     */
    private final long seed;
    private final Constitution con;
    private final boolean useContainedPoints;

    public GAMQuery(Data data, Expression xex, Expression yex, Expression tex, Expression cex,
                    GAM gam, long seed, Constitution con, boolean useContainedPoints) {
        this.data = data;
        this.xex = xex;
        this.yex = yex;
        this.tex = tex;
        this.cex = cex;
        this.gam = gam;
        this.seed = seed;
        this.con = con;
        this.useContainedPoints = useContainedPoints;
    }

    public void describe() {
        System.out.println("    GAM");
        System.out.println("      Data:         " + data);
        System.out.println("      Points:       (" + xex.toFormatString() + ", " + yex.toFormatString() + ")");
        System.out.println("      Total, count: " + tex.toFormatString() + ", " + cex.toFormatString());
        System.out.println("      GAM:          " + gam + " seed " + seed);
        System.out.println("      Constitution: " + con);
    }

    public Data process() {
        GAM.Study study = new GAM.Study(data, xex, yex, tex, cex, con);
        // A fresh Random per call means every process() of the same query replays the same random
        // sequence and finds the same circles.
        List<GAM.Gene> genes = gam.search(study, new Random(seed));
        MemoryTable table = new MemoryTable(SCHEMA);
        for (GAM.Gene g : genes) {
            Record r = RecordManager.DEFAULT.get(SCHEMA);
            r.setDouble(0, g.x);
            r.setDouble(1, g.y);
            r.setDouble(2, g.r);
            r.setDouble(3, g.total);
            r.setDouble(4, g.count);
            r.setDouble(5, g.fitness);
            // Null unless useContainedPoints is set; otherwise Study.points copies each contained
            // point's record into a MemoryTable with the input's schema.
            r.setValue(6, useContainedPoints ? study.points(g) : null);
            table.addWithID(r);
        }
        // The result takes the name and version of the input data.
        return new Data(table, data.getName(), data.getVersion());
    }

    public Object clone() {
        return new GAMQuery(data, xex, yex, tex, cex, gam, seed, con, useContainedPoints);
    }

    public boolean equals(Object object) {
        if (!(object instanceof GAMQuery)) {
            return false;
        }
        GAMQuery that = (GAMQuery) object;
        // Expressions are matched with their compare method, all other fields with equals or ==.
        return data.equals(that.data) && xex.compare(that.xex) && yex.compare(that.yex) &&
               tex.compare(that.tex) && cex.compare(that.cex) && gam.equals(that.gam) &&
               (seed == that.seed) && con.equals(that.con) &&
               (useContainedPoints == that.useContainedPoints);
    }

    public int hashCode() {
        // The expressions are left out of the hash; equal queries still hash alike because every
        // hashed field is one that equals also checks.
        return getClass().hashCode() ^ data.hashCode() ^ gam.hashCode() ^ Long.hashCode(seed) ^
               con.hashCode() ^ (useContainedPoints ? 1 : 0);
    }

    public String toString() {
        // data.size() is the number of input records, the same n that Study sizes its arrays with.
        return "GAM clusters of " + data.getName() + " (" + data.size() + ") by " + gam + " with " + con;
    }
}
