package oblivion.awt.option;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * A menu of the options: one check box item per check option and one radio button item per radio
 * option, group by group, separated. Choosing an item sets the option.
 */
public class OptionsMenu extends JMenu
{
	public OptionsMenu(final Options options)
	{
		super("Options");
		// Item states are read once here; the menu does not listen for later changes made through
		// Options.
		for (int i = 0; i < options.groups.size(); i++) {
			final Options.Group group = (Options.Group) options.groups.at(i);
			// Radio items share this ButtonGroup, so Swing deselects the others in the menu as the
			// group does.
			ButtonGroup buttons = new ButtonGroup();
			if (i > 0)
				addSeparator();
			for (int j = 0; j < group.items.size(); j++) {
				final String option = (String) group.items.at(j);
				final JMenuItem item;
				if (group.radio) {
					item = new JRadioButtonMenuItem(option, group.isSelected(option));
					buttons.add(item);
				}
				else item = new JCheckBoxMenuItem(option, group.isSelected(option));
				item.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent e)
					{
						// Also fires for deselections; those the group has already made return
						// early, since the state is unchanged.
						group.setSelected(option, item.isSelected());
					}
				});
				add(item);
			}
		}
	}
}
