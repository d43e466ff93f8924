package oblivion.awt.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import oblivion.awt.editor.Editor;

class ConstraintsEditorTest {

    /** The editor's components of one class, depth first, after laying it out at its preferred size. */
    static <T> List<T> find(Editor e, Class<T> type) {
        e.setSize(e.getPreferredSize());
        List<T> found = new ArrayList<T>();
        collect(e, type, found);
        return found;
    }

    private static <T> void collect(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c))
            found.add(type.cast(c));
        if (c instanceof Container) {
            ((Container) c).doLayout();
            for (Component child : ((Container) c).getComponents())
                collect(child, type, found);
        }
    }

    static List<String> texts(List<JTextField> fields) {
        List<String> t = new ArrayList<String>();
        for (JTextField f : fields) {
            assertTrue(f.getWidth() > 0 && f.getHeight() > 0, "field is laid out");
            t.add(f.getText());
        }
        return t;
    }

    static void type(JTextField field, String text) {
        field.setText(text);
        field.postActionEvent();
    }

    @Test
    void rectConstraintsEditorShowsAndReturnsTheValue() {
        RectConstraintsEditor e = new RectConstraintsEditor(new RectConstraints(1, 2, 3, 4, true, false));
        List<JTextField> f = find(e, JTextField.class);
        List<JCheckBox> b = find(e, JCheckBox.class);
        assertEquals(List.of("1", "2", "3", "4"), texts(f));
        assertTrue(b.get(0).isSelected() && !b.get(1).isSelected());

        type(f.get(2), "5");
        b.get(1).setSelected(true);
        RectConstraints c = (RectConstraints) e.getValue();
        assertEquals(List.of(1, 2, 5, 4), List.of(c.x, c.y, c.w, c.h));
        assertTrue(c.fx && c.fy);

        // A height of 0 fails POSITIVE_INTEGER: the field goes back to the value, which stays.
        type(f.get(3), "0");
        assertEquals("4", f.get(3).getText());
        assertEquals(4, ((RectConstraints) e.getValue()).h);
    }

    @Test
    void slipSnapAndPlotEditorsShowAndReturnTheValue() {
        SlipConstraintsEditor slip = new SlipConstraintsEditor(new SlipConstraints(3, 4));
        List<JTextField> f = find(slip, JTextField.class);
        assertEquals(List.of("3", "4"), texts(f));
        type(f.get(0), "6");
        assertEquals(6, ((SlipConstraints) slip.getValue()).px);

        SnapConstraintsEditor snap = new SnapConstraintsEditor(new SnapConstraints(1, 2, 3, 4));
        f = find(snap, JTextField.class);
        assertEquals(List.of("1", "2", "3", "4"), texts(f));
        type(f.get(0), "-2");
        assertEquals(-2, ((SnapConstraints) snap.getValue()).x);

        PlotConstraintsEditor plot = new PlotConstraintsEditor(new PlotConstraints(2, 3));
        f = find(plot, JTextField.class);
        assertEquals(List.of("2", "3"), texts(f));
        type(f.get(1), "7");
        PlotConstraints p = (PlotConstraints) plot.getValue();
        assertEquals(List.of(2, 7), List.of(p.x, p.y));
    }
}
