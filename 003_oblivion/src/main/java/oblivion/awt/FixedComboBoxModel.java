/*
 * Combo box model over a fixed array, which is kept as given rather than copied. Only the
 * selection changes, and setSelectedItem accepts any object.
 */
package oblivion.awt;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

import oblivion.util.Bank;

public final class FixedComboBoxModel implements ComboBoxModel
{
	public static final FixedComboBoxModel BLANK = new FixedComboBoxModel("");
	public static final FixedComboBoxModel NONE = new FixedComboBoxModel("None");
	/**
	 * Every user of these shared instances sees the same mutable selection.
	 */
	public static final FixedComboBoxModel NULL = new FixedComboBoxModel();

	private final Object[] objects;
	private Object selection;
	private final Bank listeners;

	public FixedComboBoxModel(final Object[] objects)
	{
		this.objects = objects;
		// A non-empty array preselects its first element; an empty one leaves the selection null.
		if (objects.length > 0) {
			this.selection = objects[0];
		}

		this.listeners = new Bank(4);
	}

	public FixedComboBoxModel(final Bank objects)
	{
		this(objects.toArray());
	}

	public FixedComboBoxModel(final String s)
	{
		this(new Object[] {
			s
			});
	}

	public FixedComboBoxModel()
	{
		this(new Object[] {});
	}

	public Object getSelectedItem()
	{
		return selection;
	}

	public void setSelectedItem(final Object selection)
	{
		this.selection = selection;
	}

	public void addListDataListener(final ListDataListener l)
	{
		listeners.add(l);
	}

	public void removeListDataListener(final ListDataListener l)
	{
		listeners.remove(l);
	}

	public Object getElementAt(final int index)
	{
		// An out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
		return objects[index];
	}

	public int getSize()
	{
		return objects.length;
	}
}
