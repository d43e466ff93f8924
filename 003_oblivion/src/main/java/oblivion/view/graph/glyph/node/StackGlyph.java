package oblivion.view.graph.glyph.node;

/**
 * Glyph made of other glyphs, stacked vertically from the first at the top to the last at the
 * bottom.
 */
public final class StackGlyph extends Glyph {

    /**
     * Kept as passed; index 0 is drawn at the top.
     */
    public final Glyph[] glyphs;

    public StackGlyph(Glyph[] glyphs) {
        this.glyphs = glyphs;
    }

}
