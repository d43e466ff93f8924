package oblivion.awt.editor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import oblivion.awt.layout.EdgeConstraints;

/**
 * An editor that picks one constant of an enum type from a combo box.
 */
public class EnumEditor extends Editor implements ActionListener
{
	private transient JComboBox combo;

	public EnumEditor(Class enumType)
	{
		// The initial value is null.
		super(enumType, null);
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
		// Runs inside the Editor constructor; getType is already set there. combo has no
		// initialiser, so this assignment survives.
		combo = new JComboBox(new DefaultComboBoxModel(getType().getEnumConstants()));
		combo.addActionListener(this);
		EdgeConstraints.constrain(this, combo, 0);
	}

	/** Editor method. */
	protected void calcGraphics()
	{
		combo.setSelectedItem(getValue());
	}
}
