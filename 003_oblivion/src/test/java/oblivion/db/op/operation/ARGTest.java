/*
 * Builds an ARG over a small people table from one key column over id and two value columns over
 * city and dept. It checks the node, edge and pack tables the ARG derives, each run through a
 * ProjectionQuery on its ID projection. It also checks the node filter that the city column's
 * selection produces.
 */
package oblivion.db.op.operation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.Selection;
import oblivion.db.TableIterator;
import oblivion.db.op.Column;
import oblivion.db.op.Expression;
import oblivion.db.op.ExpressionFilter;
import oblivion.db.op.Types;
import oblivion.db.op.functions.StringFunctions;
import oblivion.db.query.ProjectionQuery;
import oblivion.db.query.QueryManager;
import oblivion.util.BitCombination;
import oblivion.util.BitPermutation;
import oblivion.util.BitSelection;
import org.junit.jupiter.api.Test;

class ARGTest {

    private static final Schema PEOPLE = new Schema(String.class, "id", String.class, "city", String.class, "dept");

    private static Column column(Data data, int index, Selection selection, boolean key) {
        Expression e = new Expression(Types.S.attr, PEOPLE);
        e.assignAttribute(index);
        // The last two flags are opposites: the first is set for the key column, the second for
        // the value columns.
        return new Column(data, e, selection, key, !key);
    }

    /** rows of data as strings of their fields, in order **/
    private static List<String> rows(Data data) {
        List<String> rows = new ArrayList<String>();
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance()) {
            Record r = i.getRecord();
            StringBuilder sb = new StringBuilder();
            for (Field f : r.getFields()) {
                // Joins the field values with single spaces, with none before the first value.
                sb.append(sb.length() == 0 ? "" : " ").append(f.getValue());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    /**
     * Evaluates the filter's own expression, without an enclosed copy, once per row, passing the
     * row count and a first-row flag.
     */
    private static List<Object> filter(ExpressionFilter filter, Data data) {
        Expression e = filter.getExpression();
        Field dst = e.getAttribute().newInstance();
        List<Object> values = new ArrayList<Object>();
        int n = 0;
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            e.evaluate(dst, r.getFields(), r.getID(), n, n == 0);
            values.add(dst.getValue());
        }
        return values;
    }

    @Test
    void nodesEdgesAndPacksOfKeyLinkedColumns() {
        // Registers the string functions before the table and the ARG are built.
        StringFunctions.init();
        MemoryTable table = new MemoryTable(PEOPLE);
        // p3's null dept appears as the (None) node below.
        String[][] people = { { "p1", "Rome", "A" }, { "p2", "Rome", "B" }, { "p3", "Oslo", null } };
        for (String[] p : people) {
            Record r = RecordManager.DEFAULT.get(PEOPLE);
            for (int i = 0; i < 3; i++) {
                r.setString(i, p[i]);
            }
            table.addWithID(r);
        }
        Data data = new Data(table, "people", 0);
        Selection rome = new Selection();
        // Marks index 0 in the selection given to the city column, which the node filter reads at
        // the end.
        rome.set(0);

        ARG arg = new ARG(new BitSelection(new boolean[] { true, true }),
                          new BitCombination(new boolean[][] { { false, true }, { false, false } }),
                          new BitPermutation(new boolean[][] { { false, true }, { false, false } }),
                          false,
                          column(data, 0, null, true),
                          new Column[] { column(data, 1, rome, false), column(data, 2, null, false) });

        QueryManager qm = QueryManager.DEFAULT;
        Data nodes = qm.process(new ProjectionQuery(arg.getNodeData(), arg.getNodeIDProjection()));
        // City nodes carry the X00 prefix and dept nodes X01, one node per distinct value in
        // first-seen order, with null shown as (None).
        assertEquals(List.of("X00.Rome X00.Rome", "X00.Oslo X00.Oslo", "X01.A X01.A", "X01.B X01.B", "X01.(None) X01.(None)"), rows(nodes));
        Data edges = qm.process(new ProjectionQuery(arg.getEdgeData(), arg.getEdgeIDProjection()));
        // There is one edge per person, numbered 0 to 2, from that person's dept node to their
        // city node.
        assertEquals(List.of("0 X01.A X00.Rome", "1 X01.B X00.Rome", "2 X01.(None) X00.Oslo"), rows(edges));
        // the pack goes from column 0 to column 1
        Data packs = qm.process(new ProjectionQuery(arg.getPackData(), arg.getPackIDProjection()));
        assertEquals(List.of("RomeX01.A X00.Rome", "RomeX01.B X00.Rome", "OsloX01.(None) X00.Oslo"), rows(packs));

        // of column 0, only Rome (its first node) is selected; column 1 has no selection
        assertEquals(List.of(true, false, false, false, false), filter(arg.getNodeFilter(), arg.getNodeData()));
    }
}
