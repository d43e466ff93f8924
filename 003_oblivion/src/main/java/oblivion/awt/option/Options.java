package oblivion.awt.option;

import oblivion.util.Bank;
import oblivion.util.Hash;

/**
 * Named groups of named boolean options. In a check group each option is on or off by itself; in
 * a radio group selecting one option deselects the others.
 */
public final class Options
{
	/** Groups in the order they were added. */
	final Bank groups = new Bank();
	/**
	 * Maps group names to groups for lookup; groups keeps their order.
	 */
	private final Hash map = new Hash();

	public Options()
	{
	}

	public Group addCheckGroup(String group)
	{
		return addGroup(group, false);
	}

	public Group addRadioGroup(String group)
	{
		return addGroup(group, true);
	}

	public void addCheckItem(String group, String option, boolean selected)
	{
		get(group, false).addItem(option, selected);
	}

	public void addRadioItem(String group, String option, boolean selected)
	{
		get(group, true).addItem(option, selected);
	}

	public boolean isCheckSelected(String group, String option)
	{
		return get(group, false).isSelected(option);
	}

	public void setCheckSelected(String group, String option, boolean b)
	{
		get(group, false).setSelected(option, b);
	}

	public boolean isRadioSelected(String group, String option)
	{
		return get(group, true).isSelected(option);
	}

	public void setRadioSelected(String group, String option, boolean b)
	{
		get(group, true).setSelected(option, b);
	}

	/**
	 * The group names, in the order they were added.
	 */
	public String[] getGroups()
	{
		String[] names = new String[groups.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((Group) groups.at(i)).name;
		return names;
	}

	public boolean isRadioGroup(String group)
	{
		return group(group).radio;
	}

	/**
	 * The option names of the group, in the order they were added.
	 */
	public String[] getItems(String group)
	{
		Bank items = group(group).items;
		return (String[]) items.copyInto(new String[items.size()]);
	}

	/**
	 * Copies the selection states of every option of that into this, adding the groups and
	 * options this does not have yet.
	 */
	public void transduce(Options that)
	{
		for (int i = 0; i < that.groups.size(); i++) {
			Group from = (Group) that.groups.at(i);
			// Groups already here keep their kind, so selections copied into a radio group still
			// deselect its other options.
			Group to = addGroup(from.name, from.radio);
			for (int j = 0; j < from.items.size(); j++) {
				String option = (String) from.items.at(j);
				if (to.items.contains(option))
					to.setSelected(option, from.isSelected(option));
				else to.addItem(option, from.isSelected(option));
			}
		}
	}

	private Group addGroup(String name, boolean radio)
	{
		// An existing group of that name is returned unchanged, of whichever kind it is.
		Group group = (Group) map.get(name);
		if (group == null) {
			group = new Group(name, radio);
			map.put(name, group);
			groups.add(group);
		}
		return group;
	}

	private Group group(String name)
	{
		Group group = (Group) map.get(name);
		if (group == null)
			throw new IllegalArgumentException("No group " + name);
		return group;
	}

	private Group get(String name, boolean radio)
	{
		Group group = (Group) map.get(name);
		// A group of the other kind counts as missing, so check calls fail on a radio group and
		// radio calls on a check group.
		if ((group == null) || (group.radio != radio))
			throw new IllegalArgumentException("No " + (radio ? "radio" : "check") + " group " + name);
		return group;
	}

	/**
	 * One group of options, with its listeners.
	 */
	public static final class Group
	{
		final String name;
		final boolean radio;
		/** Option names in the order they were added. */
		final Bank items = new Bank();
		private final Hash selected = new Hash();
		private final Bank listeners = new Bank();

		private Group(String name, boolean radio)
		{
			this.name = name;
			this.radio = radio;
		}

		public void addOptionListener(OptionListener l)
		{
			listeners.add(l);
		}

		boolean isSelected(String option)
		{
			if (!items.contains(option))
				throw new IllegalArgumentException("No option " + option + " in " + name);
			// Identity comparison works because states are stored only as Boolean.TRUE or
			// Boolean.FALSE.
			return selected.get(option) == Boolean.TRUE;
		}

		void setSelected(String option, boolean b)
		{
			// Setting the current state again fires nothing.
			if (isSelected(option) == b)
				return;
			// Others are deselected, each with its own event, before the new one is selected, so
			// listeners never see two selected. Deselecting a radio option leaves none selected.
			if (b && radio) {
				for (int i = 0; i < items.size(); i++) {
					if (isSelected((String) items.at(i)))
						change((String) items.at(i), false);
				}
			}
			change(option, b);
		}

		private void addItem(String option, boolean b)
		{
			items.add(option);
			// The entry must exist before setSelected reads it; listeners first see the option
			// unselected, then a selection event if b is true.
			selected.put(option, Boolean.FALSE);
			fire(0);
			setSelected(option, b);
		}

		private void change(String option, boolean b)
		{
			selected.put(option, Boolean.valueOf(b));
			fire(b ? 1 : 2);
		}

		/** Fires structureChanged (0), itemSelected (1) or itemDeselected (2). */
		private void fire(int type)
		{
			// One event object is shared by all listeners of this firing, called in the order they
			// were added.
			OptionEvent e = new OptionEvent(this);
			for (int i = 0; i < listeners.size(); i++) {
				OptionListener l = (OptionListener) listeners.at(i);
				if (type == 0)
					l.structureChanged(e);
				else if (type == 1)
					l.itemSelected(e);
				else l.itemDeselected(e);
			}
		}
	}
}
