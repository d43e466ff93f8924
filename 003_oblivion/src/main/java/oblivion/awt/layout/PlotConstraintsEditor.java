package oblivion.awt.layout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oblivion.awt.better.BetterPanel;
import oblivion.awt.editor.Editor;
import oblivion.awt.editor.TypeEditor;
import oblivion.util.TypeValidator;

/**
 * An editor for {@link PlotConstraints}s.
 */
public final class PlotConstraintsEditor extends Editor implements ChangeListener {

    /**
     * The default {@link PlotConstraints}.
     */
    public static final PlotConstraints DEFAULT = PlotConstraints.DEFAULT;


    
    /**
     * Set only by createLocationPane; setEnabled and calcGraphics assume initGraphics has run
     * first.
     */
    private transient TypeEditor.Integer xEditor;
    private transient TypeEditor.Integer yEditor;
   
    
    /**
     * Creates a {@link PlotConstraints} editor.
     */
    public PlotConstraintsEditor(PlotConstraints value) {
        super(PlotConstraints.class, value);
    }
  

    /**
     * Creates a {@link PlotConstraints} editor.
     */
    public PlotConstraintsEditor() {
            this(DEFAULT);
    }
    

    /**
     * {@inheritDoc}
     */
    public void stateChanged(ChangeEvent e) {
        // Skips events raised while calcGraphics fills the fields, so programmatic updates are not
        // echoed back into setValue.
        if (isUpdating())
            return;
        calcValue();
    }
    

    /**
     * {@inheritDoc}
     */
    public void setEnabled(boolean b) {
        super.setEnabled(b);
        // Throws NullPointerException if called before the editors exist.
        xEditor.setEnabled(b);
        yEditor.setEnabled(b);
    }
    
    
    /**
     * {@inheritDoc}
     */
    protected void initGraphics() {
        // The location pane is added under an EdgeConstraints constraint with the value 1.
        EdgeConstraints.constrain(this, createLocationPane(), 1);
    }

    
    /**
     * {@inheritDoc}
     */
    protected void calcGraphics() {
        PlotConstraints c = (PlotConstraints)getValue();
        xEditor.set(c.x);
        yEditor.set(c.y);
    }
    
    
    /**
     * Builds the value from the contents of the location editors.
     */
    private void calcValue() {
        int x = xEditor.get();
        int y = yEditor.get();
        // A new immutable object is built each time because x and y are final.
        setValue(new PlotConstraints(x, y));
    }
    
    
    /**
     * Creates the location pane.
     * 
     * @return the location pane.
     */
    private BetterPanel createLocationPane() {
        BetterPanel panel = new BetterPanel(FlexLayout.DEFAULT, "Location");
        xEditor = createIntegerEditor(2);
        yEditor = createIntegerEditor(2);
        FlexConstraints.label(panel, xEditor, 0, 0, "X");
        FlexConstraints.label(panel, yEditor, 0, 1, "Y");
        return panel;
    }
    
    
    /**
     * Creates an integer editor for the location pane.
     */
    private TypeEditor.Integer createIntegerEditor(int columns) {
        // Each field starts at 0 and accepts non-negative integers only, so the editor cannot
        // enter negative positions, although PlotConstraints allows them.
        TypeEditor.Integer editor = new TypeEditor.Integer(0, TypeValidator.NON_NEGATIVE_INTEGER);
        editor.setColumns(columns);
        editor.addChangeListener(this);
        return editor;
    }
    
    
}
