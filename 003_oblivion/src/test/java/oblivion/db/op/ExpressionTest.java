/*
 * Builds Expression trees from attributes, variables, constants and functions and evaluates them
 * over MemoryTable rows. The evaluate helper runs an enclosed copy of the tree once per record.
 * The tests change variables and operators between evaluations and check that the results follow
 * them, that child bindings outlive an operator change, and that a type 2 variable change drops
 * cached copies.
 */
package oblivion.db.op;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import java.util.ArrayList;
import java.util.List;

import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.TableIterator;
import oblivion.db.op.constants.IntegerConstants;
import oblivion.lp.Variable;
import oblivion.lp.VariableEvent;
import org.junit.jupiter.api.Test;

class ExpressionTest {

    private static final Schema SCHEMA = new Schema(String.class, "name", int.class, "n");

    /** values of an enclosed copy of e over the records of table **/
    private static List<Object> evaluate(Expression e, MemoryTable table) {
        // The copy is evaluated, not e itself; dst takes the root attribute's type and is reused
        // for every row.
        Expression c = e.createEnclosedCopy(null);
        Field dst = c.getAttribute().newInstance();
        List<Object> values = new ArrayList<Object>();
        int n = 0;
        for (TableIterator i = table.scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            // Passes the destination, the row's fields, its record ID, the row count n, and a flag
            // that is true only on the first row.
            c.evaluate(dst, r.getFields(), r.getID(), n, n == 0);
            values.add(dst.getValue());
        }
        return values;
    }

    private static MemoryTable table(int... values) {
        MemoryTable table = new MemoryTable(SCHEMA);
        for (int v : values) {
            Record r = RecordManager.DEFAULT.get(SCHEMA);
            r.setString(0, "r" + v);
            r.setInt(1, v);
            table.addWithID(r);
        }
        return table;
    }

    /**
     * Looks up a registered constant by name and result type, and fails the test with that name
     * when none matches.
     */
    private static Operator constant(String family, String name, Class type) {
        for (Operator op : OperatorManager.getOperators(family)) {
            if (op.getName().equals(name) && op.getAttribute().getType() == type) {
                return op;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    void treeOfAttributeConstantVariableAndFunctionFollowsTheVariable() {
        // Registers the integer constant family that the MaxValue lookup below searches.
        IntegerConstants.init();
        Variable own = new Variable("own", boolean.class, Boolean.TRUE);
        Expression e = new Expression(Types.I.attr, SCHEMA);
        e.setOperator(new GenericFunctions.Cond(Types.I));
        e.at(0).assignVariable(own);
        e.at(1).assignAttribute(1);
        e.at(2).setOperator(constant(IntegerConstants.FAMILY_BASIC, "MaxValue", int.class));
        assertEquals("cond(own, n, MaxValue)", e.toFormatString());

        MemoryTable table = table(3, 5);
        // own is true, so cond picks the attribute n for each row.
        assertEquals(List.of(3, 5), evaluate(e, table));
        own.setValue(Boolean.FALSE);
        // With own false, the third child, MaxValue, is chosen, and e needs no rebuilding for the
        // new value to take effect.
        assertEquals(List.of(Integer.MAX_VALUE, Integer.MAX_VALUE), evaluate(e, table));
        own.setValue(Boolean.TRUE);
        assertEquals(List.of(3, 5), evaluate(e, table));
    }

    @Test
    void variableBindingsSurviveChangesAndRebuilds() {
        MemoryTable table = table(1);
        Variable a = new Variable("a", int.class, 2);
        Variable b = new Variable("b", int.class, 3);

        // one variable at two nodes: every change reaches both
        Expression e = new Expression(Types.I.attr, SCHEMA);
        e.setOperator(new GenericFunctions.Cond(Types.I));
        e.at(1).assignVariable(a);
        e.at(2).assignVariable(a);
        a.setValue(7);
        a.setValue(8);
        // Both nodes show the last value, 8, after the two changes.
        assertEquals(List.of(8), evaluate(e, table));

        // a new operator with the same input types keeps the children and their bindings
        e.at(2).assignVariable(b);
        e.setOperator(new GenericFunctions.Cond(Types.I));
        // The condition node was never assigned, and the result 3 is b's value at the third child,
        // so that branch is the one taken.
        assertEquals(List.of(3), evaluate(e, table));
        b.setValue(30);
        assertEquals(List.of(30), evaluate(e, table));

        // a type 2 change clears the copies of inner nodes too
        Expression inner = e.at(2);
        Expression copy = inner.createEnclosedCopy(null);
        e.variableChanged(new VariableEvent(b, 2));
        // After the event, inner hands out a fresh copy rather than the one it made before.
        assertNotSame(copy, inner.createEnclosedCopy(null));

        // removing a listener never added is harmless
        e.removeExpressionListener(null);
        e.removeRootExpressionListener(null);
    }

    @Test
    void rowNodesAreReadEvenWithoutOptimizing() {
        MemoryTable table = table(4, 6);
        Expression e = new Expression(Types.I.attr, SCHEMA);
        e.assignAttribute(1);
        Field dst = Types.I.attr.newInstance();
        Record r = table.at(1);
        // Evaluates e directly, without a copy, on record 1, whose n is 6.
        e.evaluate(dst, r.getFields(), r.getID(), 0, true);
        assertEquals(6, dst.getInt());

        e.setOperator(new CounterOperator());
        // The results 0 and 1 match the row count n that the evaluate helper passes for the two
        // rows.
        assertEquals(List.of(0, 1), evaluate(e, table));
    }

}
