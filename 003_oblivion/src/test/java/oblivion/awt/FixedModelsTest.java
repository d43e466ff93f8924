/*
 * Checks the fixed Swing models: combo box models built from an array or a Bank list those items
 * and can change selection, the NONE models offer only "None", and NULL and BLANK are empty.
 */
package oblivion.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JTree;

import org.junit.jupiter.api.Test;

import oblivion.util.Bank;

class FixedModelsTest {

    @Test
    void comboBoxModelsHoldTheirFixedItems() {
        JComboBox box = new JComboBox(new FixedComboBoxModel(new Object[] { "a", "b" }));
        // A JComboBox over the model shows its first item as selected before anything is chosen.
        assertEquals("a", box.getSelectedItem());
        box.setSelectedIndex(1);
        assertEquals("b", box.getSelectedItem());
        assertEquals(2, box.getItemCount());

        Bank items = new Bank();
        items.add("x");
        assertEquals("x", new FixedComboBoxModel(items).getElementAt(0));
        assertEquals("None", FixedComboBoxModel.NONE.getSelectedItem());
        assertEquals(0, FixedComboBoxModel.NULL.getSize());
        assertNull(FixedComboBoxModel.NULL.getSelectedItem());
    }

    @Test
    void treeModelIsASingleLeaf() {
        JTree tree = new JTree(FixedTreeModel.NONE);
        assertEquals("None", tree.getModel().getRoot());
        assertEquals(1, tree.getRowCount());
        assertTrue(tree.getModel().isLeaf(FixedTreeModel.NONE.getRoot()));
        // BLANK has no children even for the empty-string node.
        assertEquals(0, FixedTreeModel.BLANK.getChildCount(""));
    }
}
