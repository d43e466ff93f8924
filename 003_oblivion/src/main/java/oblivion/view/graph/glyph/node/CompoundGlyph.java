package oblivion.view.graph.glyph.node;

/**
 * Glyph made of other glyphs, drawn in the order given so that later glyphs paint over earlier
 * ones.
 */
public final class CompoundGlyph extends Glyph {

    public final Glyph[] glyphs;

    public CompoundGlyph(Glyph[] glyphs) {
        // The array is held, not copied, so later changes to it change what this glyph draws.
        this.glyphs = glyphs;
    }

}
