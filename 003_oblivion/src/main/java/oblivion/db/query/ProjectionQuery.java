/*
 * Evaluates every column of the projection for each record of the data set and fills a new
 * MemoryTable under the input's name and version. Rows keep the scan order and the IDs of their
 * source records. equals and hashCode combine the data set with the projection's own equals and
 * hashCode.
 */
package oblivion.db.query;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.TableIterator;
import oblivion.db.op.ExpressionProjection;

/**
 * Each record of a data set projected to a record of the projection's schema, keeping its ID.
 */
public final class ProjectionQuery implements Query {

    private final Data data;
    private final ExpressionProjection projection;

    public ProjectionQuery(Data data, ExpressionProjection projection) {
        this.data = data;
        this.projection = projection;
    }

    public void describe() {
        System.out.println("    Projection");
        System.out.println("      Data:    " + data);
        System.out.println("      Schema:  " + projection.getSchema());
    }

    public Data process() {
        ExpressionProjection p = new ExpressionProjection(projection, true);
        MemoryTable table = new MemoryTable(p.getSchema());
        // The column count is read once; each output record is filled at m positions, one per
        // projection column.
        int m = p.getSchema().size();
        int n = 0;
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            Record out = RecordManager.DEFAULT.get(p.getSchema());
            for (int j = 0; j < m; j++) {
                // n counts the records scanned, so n == 0 is true for the first record only.
                p.at(j).evaluate(out.at(j), r.getFields(), r.getID(), n, n == 0);
            }
            // The output keeps the source record's ID, so tests made by ID still match after
            // projecting.
            out.setID(r.getID());
            table.add(out);
        }
        return new Data(table, data.getName(), data.getVersion());
    }

    public boolean equals(Object object) {
        if (!(object instanceof ProjectionQuery)) {
            return false;
        }
        ProjectionQuery that = (ProjectionQuery) object;
        return data.equals(that.data) && projection.equals(that.projection);
    }

    public int hashCode() {
        return getClass().hashCode() ^ data.hashCode() ^ projection.hashCode();
    }
}
