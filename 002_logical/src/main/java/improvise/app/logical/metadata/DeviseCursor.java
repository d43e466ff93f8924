package improvise.app.logical.metadata;

// a cursor that shows the X, Y or XY extent of its source view in its destination view

public class DeviseCursor extends DeviseObject
{
	private DeviseView srcView;						// source view or null
	private DeviseView dstView;						// destination view or null
	private int type = 2;							// 0 = X, 1 = Y, 2 = XY

	public DeviseCursor(String name, String title)
	{
		super(name, title);
	}

	public int getType()
	{
		return type;
	}

	/**
	 * The type is not range-checked, so values other than 0, 1 and 2 are stored as given.
	 */
	public void setType(int type)
	{
		this.type = type;
	}

	public DeviseView getSrcView()
	{
		return srcView;
	}

	/**
	 * Only the cursor changes here; the view's own list is kept by DeviseView.addSrcCursor.
	 */
	public void setSrcView(DeviseView view)
	{
		srcView = view;
	}

	public DeviseView getDstView()
	{
		return dstView;
	}

	public void setDstView(DeviseView view)
	{
		dstView = view;
	}
}
