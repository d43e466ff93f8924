package oblivion.awt.editor;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oblivion.awt.better.BetterComponent;

/**
 * A component that edits one value. Subclasses build their controls in initGraphics, show the
 * value in calcGraphics, and hand an edited value back through setValue, which notifies the
 * change listeners.
 */
public class Editor extends BetterComponent
{
	private final Class type;
	private Object value;
	private boolean updating;

	/**
	 * Both hooks run inside this constructor, before any subclass field initialisers have run.
	 *
	 * @param type the class of the values edited.
	 * @param value the initial value; may be null.
	 */
	public Editor(Class type, Object value)
	{
		super();
		this.type = type;
		this.value = value;
		// The hooks run with updating set, so subclasses ignore the events their own controls
		// raise while being built and filled.
		updating = true;
		try {
			initGraphics();
			calcGraphics();
		}
		finally {
			updating = false;
		}
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Shows the value in the controls, then notifies the change listeners.
	 */
	public void setValue(Object value)
	{
		this.value = value;
		boolean old = updating;
		updating = true;
		try {
			calcGraphics();
		}
		finally {
			// The previous flag is restored rather than cleared, so a setValue nested in another
			// update leaves updating set until the outer one ends.
			updating = old;
		}
		// Listeners hear of every call, even one that sets an unchanged value, and only after
		// updating has been restored.
		fireStateChanged();
	}

	/**
	 * True while the controls are being set from the value, so that their own change events can
	 * be told apart from edits.
	 */
	public boolean isUpdating()
	{
		return updating;
	}

	public void addChangeListener(ChangeListener l)
	{
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l)
	{
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * Builds the controls.
	 */
	protected void initGraphics()
	{
	}

	/**
	 * Copies the value into the controls.
	 */
	protected void calcGraphics()
	{
	}

	/**
	 * The class of the values edited, as passed to the constructor.
	 */
	protected final Class getType()
	{
		return type;
	}

	private void fireStateChanged()
	{
		ChangeEvent e = new ChangeEvent(this);
		ChangeListener[] listeners = listenerList.getListeners(ChangeListener.class);
		// getListeners returns an array, so a listener may add or remove listeners while being
		// notified.
		for (int i = 0; i < listeners.length; i++)
			listeners[i].stateChanged(e);
	}
}
