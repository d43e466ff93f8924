package oblivion.view.graph.glyph.node;

/**
 * Base of every node glyph: an immutable value that holds what a graph view needs to draw one
 * node.
 */
public abstract class Glyph {

    /**
     * Holds no state. Each glyph here keeps its values in public final fields.
     */
    public Glyph() {}

}
