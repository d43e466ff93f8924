package oblivion.view.space.glyph;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import oblivion.awt.StereoGraphics;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;
import org.junit.jupiter.api.Test;

/**
 * The glyph operators that Functions.init registers build glyphs from their inputs.
 */
class SpaceGlyphFunctionsTest {

    private static final Rectangle BOUNDS = new Rectangle(0, 0, 200, 200);

    /** the glyph the operator makes from values, one per input **/
    private static Glyph evaluate(FunctionOperator op, Object... values) {
        Schema schema = op.getSchema();
        Field[] src = new Field[values.length];
        for (int i = 0; i < src.length; i++) {
            src[i] = schema.at(i).newInstance();
            src[i].setObject(values[i]);
        }
        Field dst = op.getAttribute().newInstance();
        op.evaluate(dst, src);
        return (Glyph) dst.getObject();
    }

    @Test
    void glyphOperatorsBuildGlyphsFromTheirInputs() {
        Functions.init();
        Map<String, FunctionOperator> ops = new HashMap<String, FunctionOperator>();
        for (String family : new String[] { Functions.FAMILY_BASIC, Functions.FAMILY_FANCY, Functions.FAMILY_OTHER })
            for (Operator op : OperatorManager.getOperators(family))
                ops.put(op.getClass().getSimpleName(), (FunctionOperator) op);

        StereoGraphics sg = new StereoGraphics(BOUNDS, new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics(),
                                               0, new StereoAngles(), new DoublePoint3D().multiply(0.0), new DoublePoint3D());
        Glyph rect = evaluate(ops.get("CreateRect"), 0.5, 0.0, 0.0, 10, Color.BLACK, null);
        assertTrue(rect.contains(sg, new Point(154, 104)));
        assertFalse(rect.contains(sg, new Point(156, 100)));
        Glyph rect2 = evaluate(ops.get("CreateRect2"), 0.5, 0.0, 0.0, 30.0, 10.0, null, Color.RED);
        assertTrue(rect2.contains(sg, new Point(164, 100)));
        assertFalse(rect2.contains(sg, new Point(150, 106)));
        Glyph oval = evaluate(ops.get("CreateOval"), 0.0, 0.0, 0.0, 10, null, Color.RED);
        assertTrue(oval.contains(sg, new Point(104, 100)));
        assertFalse(oval.contains(sg, new Point(104, 104)));
        Glyph oval2 = evaluate(ops.get("CreateOval2"), 0.0, 0.0, 0.0, 30.0, 10.0, null, Color.RED);
        assertTrue(oval2.contains(sg, new Point(114, 100)));
        Glyph point = evaluate(ops.get("CreatePoint"), 0.0, 0.5, 0.0, Color.RED);
        assertTrue(point.contains(sg, new Point(100, 50)));
        Glyph line = evaluate(ops.get("CreateLine"), 0.0, 0.0, 0.0, 1.0, 0.0, 0.0, Color.RED);
        assertTrue(line.contains(sg, new Point(180, 101)));
        assertFalse(line.contains(sg, new Point(80, 100)));
        assertTrue(evaluate(ops.get("CreateGeoShape"), null, null, null, 0.0) instanceof GeoShapeGlyph);

        FunctionOperator compound = ops.get("Compound").createInstance(3);
        assertEquals(3, compound.getSchema().size());
        Glyph c = evaluate(compound, point, line, rect);
        assertTrue(c instanceof CompoundGlyph);
        assertTrue(c.contains(sg, new Point(100, 50)) && c.contains(sg, new Point(180, 101)));
        assertFalse(c.contains(sg, new Point(100, 150)));
    }

}
