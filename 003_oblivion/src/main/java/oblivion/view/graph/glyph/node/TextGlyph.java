package oblivion.view.graph.glyph.node;

import java.awt.Color;
import java.awt.Font;

import oblivion.db.Schema;

/**
 * String drawn at (x, y) in the text color and font, surrounded by a box drawn in the edge color and filled
 * with the background color.
 */
public final class TextGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateText.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", Color.class, "textColor",
                                                   Color.class, "edgeColor", Color.class, "backgroundColor",
                                                   Font.class, "font", String.class, "text");

    /**
     * Only a position is given. The box has no width or height here, so its size follows the text
     * and font.
     */
    public final int x, y;
    public final Color textColor, edgeColor, backgroundColor;
    public final Font font;
    public final String text;

    /**
     * Parameters follow the schema order: position, three colors, font, and the text last.
     */
    public TextGlyph(int x, int y, Color textColor, Color edgeColor, Color backgroundColor, Font font,
                     String text) {
        this.x = x;
        this.y = y;
        this.textColor = textColor;
        this.edgeColor = edgeColor;
        this.backgroundColor = backgroundColor;
        this.font = font;
        this.text = text;
    }

}
