package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Schema;
import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.ExpressionMutation;

/**
 * Rectangle of size (width, height) at (x, y), drawn in the edge color and filled with the fill color, holding
 * a matrix whose cells are colored by mutating their values.
 */
public final class MatrixGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateMatrix.
     */
    public static final Attribute[] ATTRIBUTES2 = { new Attribute(int.class, "x"),
                                                    new Attribute(int.class, "y"),
                                                    new Attribute(int.class, "width"),
                                                    new Attribute(int.class, "height"),
                                                    new Attribute(Color.class, "edgeColor"),
                                                    new Attribute(Color.class, "fillColor"),
                                                    new Attribute(ExpressionMutation.class, "mutation"),
                                                    new Attribute(Matrix.class, "matrix") };

    /**
     * Built from ATTRIBUTES2, so the array's order is the schema order. Reordering the array moves
     * every index used by Functions.CreateMatrix.
     */
    public static final Schema SCHEMA2 = new Schema(ATTRIBUTES2);

    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    /**
     * mutation and matrix are held by reference, so changes made to them elsewhere show in this
     * glyph.
     */
    public final ExpressionMutation mutation;
    public final Matrix matrix;

    /**
     * Parameters follow ATTRIBUTES2's order. Keep the two in step when adding or moving one.
     */
    public MatrixGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor,
                       ExpressionMutation mutation, Matrix matrix) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.mutation = mutation;
        this.matrix = matrix;
    }

}
