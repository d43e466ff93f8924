package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Attribute;
import oblivion.db.Data;
import oblivion.db.Schema;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;

/**
 * Rectangle of size (width, height) at (x, y), drawn in the edge color and filled with the fill color,
 * holding a space view of the data seen by eye (-1 left, 0 centre, 1 right) at the given angles, origin
 * and scale.
 */
public final class NestedSpaceGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateNestedSpace.
     */
    public static final Attribute[] ATTRIBUTES = { new Attribute(int.class, "x"),
                                                   new Attribute(int.class, "y"),
                                                   new Attribute(int.class, "width"),
                                                   new Attribute(int.class, "height"),
                                                   new Attribute(Color.class, "edgeColor"),
                                                   new Attribute(Color.class, "fillColor"),
                                                   new Attribute(Data.class, "data"),
                                                   new Attribute(int.class, "eye"),
                                                   new Attribute(StereoAngles.class, "angles"),
                                                   new Attribute(DoublePoint3D.class, "origin"),
                                                   new Attribute(DoublePoint3D.class, "scale") };

    /**
     * Same column order as ATTRIBUTES: eye at index 7, angles at 8, origin at 9, scale at 10.
     */
    public static final Schema SCHEMA = new Schema(ATTRIBUTES);

    public final int x, y, width, height;
    public final Color edgeColor, fillColor;
    public final Data data;
    /**
     * Which eye the view is for: -1 left, 0 centre, 1 right. Other values are stored as given,
     * since nothing here limits the range.
     */
    public final int eye;
    public final StereoAngles angles;
    /**
     * Kept by reference as passed; the constructor takes no copy of angles, origin or scale.
     */
    public final DoublePoint3D origin, scale;

    /**
     * Parameters follow the schema order, with the view settings after the data.
     */
    public NestedSpaceGlyph(int x, int y, int width, int height, Color edgeColor, Color fillColor, Data data,
                            int eye, StereoAngles angles, DoublePoint3D origin, DoublePoint3D scale) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.edgeColor = edgeColor;
        this.fillColor = fillColor;
        this.data = data;
        this.eye = eye;
        this.angles = angles;
        this.origin = origin;
        this.scale = scale;
    }

}
