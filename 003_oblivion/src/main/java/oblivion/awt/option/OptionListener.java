package oblivion.awt.option;

import java.util.EventListener;

/**
 * Listens to one option group: items added, selected and deselected.
 */
public interface OptionListener extends EventListener
{
	/**
	 * Fired when an option is added, before its initial selection is applied.
	 */
	public void structureChanged(OptionEvent e);

	public void itemSelected(OptionEvent e);

	public void itemDeselected(OptionEvent e);
}
