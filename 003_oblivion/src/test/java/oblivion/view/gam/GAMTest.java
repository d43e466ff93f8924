/*
 * Runs four kinds of GAM, made by the systematic, Besag-Newell, random and genetic factories,
 * through the RunGAM operator over a 20 by 20 grid of points. With a planted block of raised case
 * counts, every reported row must contain a planted point. The same seed must give the same rows,
 * and a grid without the block must give no rows. Operators are called with source fields built
 * from their own schemas. A second test registers GAMFunctions and checks that each of its
 * operator classes has a distinct signature and returns its declared type when given default
 * arguments.
 */
package oblivion.view.gam;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.view.gam.query.Constitution;
import oblivion.view.gam.query.GAMFunctions;
import oblivion.view.gam.query.Mutation;
import oblivion.view.gam.query.Permutation;
import oblivion.view.gam.query.Propagation;
import oblivion.view.gam.query.Relocation;
import oblivion.view.gam.query.Selection;
import oblivion.view.gam.query.Termination;
import org.junit.jupiter.api.Test;

class GAMTest {

    /**
     * Four double columns with indexes 0 to 3, used both by setDouble below and by column().
     */
    private static final Schema POINTS = new Schema(double.class, "x", double.class, "y",
                                                    double.class, "population", double.class, "cases");

    /** a 20 x 20 grid of points of population 100 and 5 cases; with planted, 25 cases in the 3 x 3 block at (5..7, 5..7) **/
    private static Data grid(boolean planted) {
        MemoryTable table = new MemoryTable(POINTS);
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                Record r = RecordManager.DEFAULT.get(POINTS);
                r.setDouble(0, x);
                r.setDouble(1, y);
                r.setDouble(2, 100.0);
                // 9 points in the planted block get 25 cases, and the other 391 get 5.
                r.setDouble(3, (planted && x >= 5 && x <= 7 && y >= 5 && y <= 7) ? 25.0 : 5.0);
                table.addWithID(r);
            }
        }
        return new Data(table, "points");
    }

    /** dst of op evaluated on fields of its schema holding args (default values where args run out) **/
    private static Object call(Operator op, Object... args) {
        Schema schema = op.getSchema();
        Field[] src = new Field[schema.size()];
        // There is one field per schema entry; extra args are ignored, and missing ones leave the
        // value from newInstance.
        for (int i = 0; i < src.length; i++) {
            src[i] = schema.at(i).newInstance();
            if (i < args.length) {
                src[i].setObject(args[i]);
            }
        }
        // The result field comes from the operator's declared attribute, so the returned object is
        // of that attribute's type.
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        return dst.getObject();
    }

    /**
     * A double-typed expression over POINTS that reads the given column, so RunGAM gets x, y,
     * population and cases as indexes 0 to 3.
     */
    private static Expression column(int index) {
        Expression e = new Expression(Types.D.attr, POINTS);
        e.assignAttribute(index);
        return e;
    }

    /** rows of RunGAM over data, with contained points **/
    private static List<Record> run(Data data, Object gam, long seed) {
        // The arguments follow RunGAM's schema order: data, four column expressions, the GAM, the
        // seed, a Poisson constitution and a final flag.
        Data result = (Data) call(new GAMFunctions.RunGAM(), data, column(0), column(1), column(2), column(3),
                                  gam, seed, new Constitution.Poisson(0.05), true);
        List<Record> rows = new ArrayList<Record>();
        for (TableIterator i = result.getTable().scan(); !i.atEnd(); i.advance()) {
            rows.add(i.getRecord());
        }
        return rows;
    }

    @Test
    void eachKindFindsThePlantedClusterAndNoneInAnEvenSetTheSameForTheSameSeed() {
        // Each factory gets its own argument list, in the order of its schema.
        Object[] gams = {
            call(new GAMFunctions.CreateSystematicGAM(), 1, 0.999, 1.0, 3.0, 1.0),
            call(new GAMFunctions.CreateBesagNewellGAM(), 1, 0.999, 1.0, 3.0, 0.25),
            call(new GAMFunctions.CreateRandomGAM(), 1, 0.999, 1.0, 3.0, 300),
            call(new GAMFunctions.CreateGeneticGAM(), 1, 0.999, 1.0, 3.0,
                 new Mutation.Decreasing(0.05, 0.2), new Permutation.MidLine(), new Propagation.Compare(0.9),
                 new Relocation.Centroid(), new Selection.Elite(0.5), new Termination.BestPlateau(40, 10),
                 30, 3, 0.3, false, true, false, 3, 0, true)
        };
        for (Object gam : gams) {
            List<Record> rows = run(grid(true), gam, 7L);
            assertFalse(rows.isEmpty(), gam.toString());
            for (Record row : rows) {
                boolean covers = false;
                // Column 6 of a result row holds the points that the row contains.
                Data points = (Data) row.getObject(6);
                for (TableIterator i = points.getTable().scan(); !i.atEnd(); i.advance()) {
                    // A planted point is the only kind with 25 cases, so this finds out whether
                    // the row touches the block.
                    covers |= i.getRecord().at(3).getDouble() == 25.0;
                }
                assertTrue(covers, gam + " " + row);
            }
            // String forms are compared to show that the same seed gives the same rows in the same
            // order.
            assertEquals(rows.toString(), run(grid(true), gam, 7L).toString(), gam.toString());
            assertTrue(run(grid(false), gam, 7L).isEmpty(), gam.toString());
        }
    }

    @Test
    void registeredFactoriesReadTheirSchemasUnderDistinctNames() {
        // Registers the operators so that getOperators can list them.
        GAMFunctions.init();
        Set<String> signatures = new HashSet<String>();
        Set<Class> seen = new HashSet<Class>();
        for (String family : new String[] { GAMFunctions.FAMILY_GAM, GAMFunctions.FAMILY_BASIC }) {
            for (Operator op : OperatorManager.getOperators(family)) {
                // Skips operators not nested in GAMFunctions, and any class already counted, so
                // each class is checked once even if it is listed more than once.
                if (op.getClass().getEnclosingClass() != GAMFunctions.class || !seen.add(op.getClass())) {
                    continue;
                }
                // A signature is the name, the result type, then each argument type, so two
                // operators clash only if all of these agree.
                String signature = op.getName() + " " + op.getAttribute().getType();
                for (int i = 0; i < op.getSchema().size(); i++) {
                    signature += " " + op.getSchema().typeAt(i);
                }
                assertTrue(signatures.add(signature), op.getClass().getName());
                // The genetic factory is left out of the call with default arguments.
                if (!(op instanceof GAMFunctions.CreateGeneticGAM)) {
                    assertTrue(op.getAttribute().getType().isInstance(call(op)), op.getClass().getName());
                }
            }
        }
        // 29 distinct GAMFunctions operator classes are expected across both families.
        assertEquals(29, seen.size());
    }
}
