package oblivion.awt.layout;

import oblivion.awt.editor.Editor;

/**
 * An editor for {@link PileConstraints}s.
 */
public final class PileConstraintsEditor extends Editor  {

    /**
     * The default {@link PileConstraints}.
     */
    public static final PileConstraints DEFAULT = PileConstraints.DEFAULT;

    
    /**
     * Creates a {@link PileConstraints} editor.
     */
    public PileConstraintsEditor(PileConstraints value) {
        // A null value is passed straight to the Editor constructor.
        super(PileConstraints.class, value);
    }
  

    /**
     * Creates a {@link PileConstraints} editor.
     */
    public PileConstraintsEditor() {
            // Starts from the shared default object.
            this(DEFAULT);
    }
    
    
}
