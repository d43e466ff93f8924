/*
 * Reads the sample data set "demo" under samples/wq through each registered water-quality
 * operator. runOn puts the path and data set name in front of the test's arguments, finds the
 * operator by name in FAMILY_WQ, and fills one typed field per schema slot. values renders a
 * record's fields as "[a, b, ...]" for compact comparisons. init must run before runOn, or no
 * operator is found.
 */
package edu.ou.hdl.wq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import edu.ou.hdl.wq.db.op.functions.WaterQualityFunctions;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Schema;
import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import org.junit.jupiter.api.Test;

class WaterQualityFunctionsTest
{
    private static final String PATH = "samples/wq";

    @Test
    void operatorsReadTheShippedDataSet()
    {
        WaterQualityFunctions.init();

        // Three subcatchments; row 0 is ID 1 with its name.
        MemoryTable names = (MemoryTable) ((Data) run("WQSubcatchmentNames")).getTable();
        assertEquals(3, names.size());
        assertEquals("[1, Upper West]", values(names, 0));
        assertEquals("[3, Outlet]", values(names, 2));

        MemoryTable deps = (MemoryTable) ((Data) run("WQSubcatchmentDependencies")).getTable();
        // Each row links a subcatchment to the one it depends on.
        assertEquals("[1, 3]", values(deps, 0));
        assertEquals("[2, 3]", values(deps, 1));

        // 8 by 6 cells, 33 of them inside the mask, over 6 dots
        assertEquals(48, ((Data) run("WQFixedAll", false)).size());
        MemoryTable fixed = (MemoryTable) ((Data) run("WQFixedAll", true)).getTable();
        assertEquals(33, fixed.size());
        assertEquals("[0, 2, 1.0, 1.0]", values(fixed, 0));
        // The masked variable rows are 33 cells for each of the 6 dots.
        assertEquals(6 * 33, ((Data) run("WQVariableAll", true)).size());

        MemoryTable runoff = (MemoryTable) ((Data) run("WQVariable", "Runoff")).getTable();
        assertEquals(6 * 48, runoff.size());
        // Index 2 * 48 + 3 * 8 + 3 = 123 picks dot 2 and cell 27 of its 48; that cell's value is
        // NaN.
        assertEquals("[2, 3, 3, NaN]", values(runoff, 2 * 48 + 3 * 8 + 3));

        Matrix subs = (Matrix) run("WQFixedSubcatch");
        // Reads the subcatchment grid at two positions.
        assertEquals(2f, subs.getFieldQuick(0, 4).getDouble());
        assertEquals(3f, subs.getFieldQuick(5, 4).getDouble());
        Matrix mask = (Matrix) run("WQFixed", "MASK");
        // A zero mask value marks a cell outside the mask.
        assertEquals(0f, mask.getFieldQuick(5, 7).getDouble());

        // An unknown attribute name or data set leaves the result null
        assertNull(run("WQFixed", "Nitrate"));
        assertNull(run("WQVariable", "Nitrate"));
        assertNull(runOn("missing", "WQFixedAll", true));
    }

    private static Object run(String opname, Object... args)
    {
        return runOn("demo", opname, args);
    }

    private static Object runOn(String name, String opname, Object... args)
    {
        // Path and data set name come first, followed by the test's own arguments.
        Object[] all = new Object[2 + args.length];
        all[0] = PATH;
        all[1] = name;
        System.arraycopy(args, 0, all, 2, args.length);
        for (Operator op : OperatorManager.getOperators(WaterQualityFunctions.FAMILY_WQ)) {
            if (op.getName().equals(opname)) {
                Schema schema = op.getSchema();
                Field[] src = new Field[schema.size()];
                // Fills exactly as many fields as the operator's schema has slots.
                for (int i = 0; i < src.length; i++) {
                    src[i] = schema.at(i).newInstance();
                    src[i].setObject(all[i]);
                }
                Field dst = op.getAttribute().newInstance();
                op.evaluate(dst, src);
                return dst.getObject();
            }
        }
        // An unknown operator name fails the test rather than returning null.
        throw new AssertionError("not registered: " + opname);
    }

    private static String values(MemoryTable table, int index)
    {
        StringBuilder sb = new StringBuilder("[");
        Field[] fields = table.at(index).getFields();
        for (int i = 0; i < fields.length; i++) {
            // Joins the fields' string forms with ", ".
            sb.append(i == 0 ? "" : ", ").append(fields[i]);
        }
        return sb.append("]").toString();
    }
}
