package oblivion.awt.layout;

import oblivion.awt.editor.Editor;

/**
 * An editor for {@link PileLayout}s.
 */
public final class PileLayoutEditor extends Editor  {

    /**
     * The default {@link PileLayout}.
     */
    public static final PileLayout DEFAULT = PileLayout.DEFAULT;
    
    
    /**
     * Creates a {@link PileLayout} editor.
     */
    public PileLayoutEditor(PileLayout value) {
        // A null value is passed straight to the Editor constructor.
        super(PileLayout.class, value);
    }
    

    /**
     * Creates a {@link PileLayout} editor.
     */
    public PileLayoutEditor() {
            // Starts from the shared default object, so editing begins from that singleton.
            this(DEFAULT);
    }
    
    
}
