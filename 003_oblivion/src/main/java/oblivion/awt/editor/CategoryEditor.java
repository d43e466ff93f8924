package oblivion.awt.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import oblivion.awt.layout.EdgeConstraints;
import oblivion.util.Category;

/**
 * An editor that picks one item of a category from a combo box.
 */
public class CategoryEditor extends Editor implements ActionListener
{
	private transient JComboBox combo;

	public CategoryEditor(Category category)
	{
		super(category.getType(), null);
		// The items are known only now: the Editor constructor built the combo box before. Showing
		// the value again through setValue keeps the combo box's own events from counting as edits.
		combo.setModel(new DefaultComboBoxModel(category.getItems()));
		setValue(getValue());
	}

	public void setEnabled(boolean b)
	{
		super.setEnabled(b);
		combo.setEnabled(b);
	}

	/** ActionListener method. */
	public void actionPerformed(ActionEvent e)
	{
		// Selections that calcGraphics makes while updating are ignored, so showing a value does
		// not set it again.
		if (!isUpdating())
			setValue(combo.getSelectedItem());
	}

	/** Editor method. */
	protected void initGraphics()
	{
		// Runs inside the Editor constructor, before this class's field initialisers. combo has no
		// initialiser, so this assignment survives.
		combo = new JComboBox();
		combo.addActionListener(this);
		EdgeConstraints.constrain(this, combo, 0);
	}

	/** Editor method. */
	protected void calcGraphics()
	{
		combo.setSelectedItem(getValue());
	}
}
