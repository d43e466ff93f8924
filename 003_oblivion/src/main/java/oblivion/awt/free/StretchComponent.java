package oblivion.awt.free;

/**
 * A free component whose bounds follow something outside its container's layout, such as the
 * component it is drawn over.
 */
public abstract class StretchComponent extends FreeComponent
{
	/**
	 * This class never calls setBounds itself; subclasses decide when.
	 */
	public StretchComponent()
	{
		super();
	}

	/**
	 * Recomputes and sets this component's bounds.
	 */
	public abstract void setBounds();
}
