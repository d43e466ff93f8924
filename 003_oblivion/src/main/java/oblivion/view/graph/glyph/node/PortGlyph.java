package oblivion.view.graph.glyph.node;

import java.awt.Color;

import oblivion.db.Schema;

/**
 * Window frame of size (width, height) at (x, y) and the given thickness, drawn and filled in five colors
 * for a 3-D effect.
 */
public final class PortGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreatePort.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", int.class, "thickness",
                                                   Color.class, "edgeColor", Color.class, "topColor",
                                                   Color.class, "leftColor", Color.class, "bottomColor",
                                                   Color.class, "rightColor");

    /**
     * thickness is the breadth of the frame border, an int like the sizes.
     */
    public final int x, y, width, height, thickness;
    /**
     * edgeColor outlines the frame. The other four colors are one per side, in the order top,
     * left, bottom, right, which is also their schema order.
     */
    public final Color edgeColor, topColor, leftColor, bottomColor, rightColor;

    /**
     * Parameters follow the schema order, with thickness before the colors.
     */
    public PortGlyph(int x, int y, int width, int height, int thickness, Color edgeColor, Color topColor,
                     Color leftColor, Color bottomColor, Color rightColor) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.thickness = thickness;
        this.edgeColor = edgeColor;
        this.topColor = topColor;
        this.leftColor = leftColor;
        this.bottomColor = bottomColor;
        this.rightColor = rightColor;
    }

}
