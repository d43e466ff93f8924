package oblivion.awt.layout;

import oblivion.awt.editor.Editor;

/**
 * An editor for {@link PlotLayout}s.
 */
public final class PlotLayoutEditor extends Editor  {

    /**
     * The default {@link PlotLayout}.
     */
    public static final PlotLayout DEFAULT = PlotLayout.DEFAULT;
    
    
    /**
     * Creates a {@link PlotLayout} editor.
     */
    public PlotLayoutEditor(PlotLayout value) {
        // A null value is passed straight to the Editor constructor.
        super(PlotLayout.class, value);
    }
    

    /**
     * Creates a {@link PlotLayout} editor.
     */
    public PlotLayoutEditor() {
            // Starts from the shared default object.
            this(DEFAULT);
    }
    
    
}
