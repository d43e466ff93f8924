package oblivion.view.graph.glyph.node;

import oblivion.db.Schema;

/**
 * Styled text in a rectangle of size (width, height) at (x, y). The text is HTML, RTF or plain text; its
 * markup is the only styling.
 */
public final class HTMLGlyph extends Glyph {

    /**
     * The order here fixes the argument indexes used by Functions.CreateText2.
     */
    public static final Schema SCHEMA = new Schema(int.class, "x", int.class, "y", int.class, "width",
                                                   int.class, "height", String.class, "text");

    public final int x, y, width, height;
    public final String text;

    /**
     * Parameters follow SCHEMA's order. text is stored unparsed and unchecked.
     */
    public HTMLGlyph(int x, int y, int width, int height, String text) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.text = text;
    }

}
