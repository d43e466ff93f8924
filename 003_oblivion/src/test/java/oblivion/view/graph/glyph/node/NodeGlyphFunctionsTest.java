/*
 * Collects every node-glyph operator that Functions.init registers in five families, keyed by
 * simple class name, and checks that there are 31 of them. It then evaluates each fixed-arity
 * "Create" operator on distinct sample inputs and reads each input back through reflection from
 * the glyph's public field named like that input's attribute. CreatePie, Compound and Stack take a
 * variable number of inputs, so they are built through createInstance and checked separately. The
 * helpers inputs and evaluate feed values into fresh Fields and unwrap the Glyph that the operator
 * writes.
 */
package oblivion.view.graph.glyph.node;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.MemoryTable;
import oblivion.db.Schema;
import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.ExpressionMutation;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;
import oblivion.util.Range;
import org.junit.jupiter.api.Test;

/**
 * Each node-glyph operator that Functions.init registers makes a glyph that holds its inputs,
 * each in the glyph field named like the input's attribute.
 */
class NodeGlyphFunctionsTest {

    /** a value of type, distinct for each input i **/
    private static Object sample(Class type, int i) {
        // The value depends on the index, so two inputs of one type never hold the same value and
        // a swapped field shows up. For example, index 3 gives 4 for an int, and index 6 gives 6.5
        // for a double.
        if (type == int.class) return i + 1;
        if (type == double.class) return i + 0.5;
        if (type == boolean.class) return true;
        if (type == Color.class) return new Color(i);
        if (type == String.class) return "s" + i;
        if (type == Font.class) return new Font(Font.DIALOG, Font.PLAIN, i);
        if (type == java.awt.Image.class) return new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        if (type == Data.class) return new Data(new MemoryTable(Schema.EMPTY), "d" + i);
        if (type == ExpressionMutation.class) return new ExpressionMutation(null);
        if (type == Matrix.class) return new Matrix(Types.I.attr, 1, 1);
        if (type == Range.Double.class) return new Range.Double(0.0, i);
        if (type == StereoAngles.class) return new StereoAngles(i, 0.0, 0.0, 0.0);
        if (type == DoublePoint3D.class) return new DoublePoint3D();
        throw new AssertionError(type);
    }

    /**
     * Builds one sample per input of the operator's schema. For a variable-arity instance, this
     * follows the count given to createInstance.
     */
    private static Object[] inputs(FunctionOperator op) {
        Object[] values = new Object[op.getSchema().size()];
        for (int i = 0; i < values.length; i++)
            values[i] = sample(op.getSchema().typeAt(i), i);
        return values;
    }

    /**
     * Wraps each value in a new Field of the matching schema attribute, evaluates the operator
     * into a Field of its result attribute, and casts that result to Glyph.
     */
    private static Glyph evaluate(FunctionOperator op, Object[] values) {
        Field[] src = new Field[values.length];
        for (int i = 0; i < src.length; i++) {
            src[i] = op.getSchema().at(i).newInstance();
            src[i].setObject(values[i]);
        }
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        return (Glyph) dst.getObject();
    }

    @Test
    void nodeGlyphOperatorsMakeGlyphsThatHoldTheirInputs() throws Exception {
        // Registration must come first, or OperatorManager finds no operators in these families.
        Functions.init();
        Map<String, FunctionOperator> ops = new HashMap<String, FunctionOperator>();
        // Only nested classes of this Functions are kept, since a family can hold other operators.
        // Because the map is keyed by simple name, two operators with one name would count as a
        // single entry.
        for (String family : new String[] { Functions.FAMILY_BASIC, Functions.FAMILY_FANCY, Functions.FAMILY_SHADED,
                                            Functions.FAMILY_INNER, Functions.FAMILY_OTHER })
            for (Operator op : OperatorManager.getOperators(family))
                if (op.getClass().getDeclaringClass() == Functions.class)
                    ops.put(op.getClass().getSimpleName(), (FunctionOperator) op);
        // The count guards against an operator being added or dropped without the test changing.
        assertEquals(25 + 6, ops.size());

        for (FunctionOperator op : ops.values()) {
            String name = op.getClass().getSimpleName();
            // Operators whose names do not start with "Create" take glyphs or a variable count,
            // and CreatePie's schema depends on its slice count, so the loop skips them.
            if (!name.startsWith("Create") || name.equals("CreatePie")) continue;
            Object[] values = inputs(op);
            Glyph glyph = evaluate(op, values);
            // getField finds only public fields, and it throws if no field has the attribute's
            // name, which is why the test declares throws Exception.
            for (int i = 0; i < values.length; i++)
                assertEquals(values[i], glyph.getClass().getField(op.getSchema().at(i).getName()).get(glyph),
                             name + " input " + i);
        }

        FunctionOperator pie = ops.get("CreatePie").createInstance(3);
        // Six fixed inputs plus a value and a colour for each of the 3 slices give 12 inputs, and
        // index 11 is the last colour.
        assertEquals(6 + 3 * 2, pie.getSchema().size());
        assertEquals("color2", pie.description(11));
        PieGlyph p = (PieGlyph) evaluate(pie, inputs(pie));
        // Input 3 is an int, so it gets the sample 3 + 1 = 4.
        assertEquals(4, p.height);
        // Slice values sit at indices 6, 8 and 10, which gives samples 6.5, 8.5 and 10.5. Their
        // colours sit at 7, 9 and 11, which gives new Color(7), new Color(9) and new Color(11).
        assertArrayEquals(new double[] { 6.5, 8.5, 10.5 }, p.values);
        assertArrayEquals(new Color[] { new Color(7), new Color(9), new Color(11) }, p.colors);

        Glyph[] parts = { p, new RectGlyph(0, 0, 1, 1, null, null), new OvalGlyph(0, 0, 1, 1, null, null) };
        // assertSame shows that the compound holds the very glyph objects it was given.
        assertSame(parts[1], ((CompoundGlyph) evaluate(ops.get("Compound").createInstance(3), parts)).glyphs[1]);
        // The stack holds the given parts in their given order.
        assertArrayEquals(parts, ((StackGlyph) evaluate(ops.get("Stack").createInstance(3), parts)).glyphs);
    }

}
