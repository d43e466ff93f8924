/*
 * Registers the operator families with OperatorManager, fills a three-row table of names and their
 * lengths, and builds a string expression from Cond. Its condition is the variable named, one
 * branch is the name column, and the other branch is the "alphabet" string constant. print
 * evaluates a fresh copy of the expression on each row. The second call, made after named is set
 * to false, shows the other branch.
 */
package example;

import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.TableIterator;
import oblivion.db.op.Expression;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.db.op.constants.IntegerConstants;
import oblivion.db.op.constants.LongConstants;
import oblivion.db.op.constants.StringConstants;
import oblivion.db.op.functions.StringFunctions;
import oblivion.lp.Variable;

/**
 * Registers the operator families, then evaluates cond(named, name, alphabet) over a small table,
 * before and after the variable named changes.
 */

public final class Example {

    /**
     * All init calls must come before the operator lookup below, which searches the
     * StringConstants family for "alphabet".
     */
    public static void main(String[] args) {

        // Operator families, one line each
        IntegerConstants.init();
        LongConstants.init();
        StringConstants.init();
        oblivion.view.space.glyph.Functions.init();
        oblivion.view.graph.glyph.node.Functions.init();
        StringFunctions.init();
        oblivion.event.db.op.constants.AWTEventConstants.init();
        oblivion.event.db.op.constants.FXEventConstants.init();
        oblivion.event.db.op.constants.EventPredicateConstants.init();
        oblivion.event.db.op.functions.EventTypeFunctions.init();
        oblivion.event.db.op.functions.EventPredicateFunctions.init();
        oblivion.event.db.op.functions.EventSegmentFunctions.init();
        oblivion.event.db.op.functions.EventPatternFunctions.init();
        oblivion.event.db.op.functions.GestureMatchFunctions.init();
        oblivion.event.db.op.functions.GestureGeometryFunctions.init();
        oblivion.event.db.op.functions.GestureDecorationFunctions.init();
        edu.ou.hdl.wq.db.op.functions.WaterQualityFunctions.init();
        oblivion.view.gam.query.GAMFunctions.init();
        edu.ou.hdl.util.db.op.functions.PhoneticFunctions.init();
        edu.ou.hdl.util.db.op.functions.HTMLFunctions.init();
        edu.ou.hdl.dll.db.op.functions.EditionFunctions.init();
        edu.ou.hdl.dll.db.op.functions.EditionFunctions2.init();
        edu.ou.hdl.secondo.db.op.functions.SecondoDataFunctions.init();
        edu.ou.hdl.timecluster.db.op.functions.TimeClusterFunctions.init();

        // Column 0 holds the name and column 1 its length: "one" 3, "two" 3, "three" 5.
        Schema schema = new Schema(String.class, "name", int.class, "n");
        MemoryTable table = new MemoryTable(schema);
        for (String name : new String[] { "one", "two", "three" }) {
            Record r = RecordManager.DEFAULT.get(schema);
            r.setString(0, name);
            r.setInt(1, name.length());
            table.addWithID(r);
        }

        // Cond reads this variable's current value at each evaluation, so changing it changes
        // later results without rebuilding the expression.
        Variable named = new Variable("named", boolean.class, Boolean.TRUE);
        Expression e = new Expression(Types.S.attr, schema);
        e.setOperator(new GenericFunctions.Cond(Types.S));
        e.at(0).assignVariable(named);
        e.at(1).assignAttribute(0);
        // If no operator is named "alphabet", input 2 stays unset. If several are, the last one
        // found wins.
        for (Operator op : OperatorManager.getOperators(StringConstants.FAMILY_BASIC)) {
            if (op.getName().equals("alphabet")) {
                e.at(2).setOperator(op);
            }
        }

        print(e, table);
        named.setValue(Boolean.FALSE);
        print(e, table);

    }

    private static void print(Expression e, MemoryTable table) {
        // A copy is made on each call, so the second call evaluates with the variable's new value.
        Expression c = e.createEnclosedCopy(null);
        Field dst = c.getAttribute().newInstance();
        System.out.println(e.toFormatString());
        int n = 0;
        // n counts rows alongside the iterator, and n == 0 tells evaluate which row comes first.
        for (TableIterator i = table.scan(); !i.atEnd(); i.advance(), n++) {
            Record r = i.getRecord();
            // Passes the record's fields, its id, the row index and the first-row flag.
            c.evaluate(dst, r.getFields(), r.getID(), n, n == 0);
            System.out.println("  " + r.getID() + ": " + dst.getString());
        }
    }

}
