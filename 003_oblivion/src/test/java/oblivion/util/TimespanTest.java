/*
 * Timespan.Editor set to Calendar.MONTH shows a combo box of 7 timespans with MONTH selected.
 * Picking DAY in the combo makes getValue return Timespan.DAY, whose get gives
 * Calendar.DAY_OF_MONTH. ConstraintsEditorTest.find finds the combo box inside the editor.
 */
package oblivion.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Calendar;
import java.util.List;

import javax.swing.JComboBox;

import org.junit.jupiter.api.Test;

import oblivion.awt.layout.ConstraintsEditorTest;

class TimespanTest {

    @Test
    void editorShowsTheTimespanOfACalendarFieldAndReturnsThePickedOne() {
        Timespan.Editor e = new Timespan.Editor();
        e.set(Calendar.MONTH);
        List<JComboBox> combo = ConstraintsEditorTest.find(e, JComboBox.class);
        assertEquals(7, combo.get(0).getItemCount());
        assertSame(Timespan.MONTH, combo.get(0).getSelectedItem());

        // The choice is made on the combo box itself, so getValue is shown to follow the combo
        // box.
        combo.get(0).setSelectedItem(Timespan.DAY);
        assertSame(Timespan.DAY, e.getValue());
        assertEquals(Calendar.DAY_OF_MONTH, ((Timespan) e.getValue()).get());
    }
}
