package improvise.app.logical.metadata;

import oblivion.util.Bank;

// a visual link that shares the X, Y or XY axes of its views

public class DeviseVisualLink extends DeviseObject
{
	private final Bank views = new Bank();			// linked views
	private int type = 2;							// 0 = X, 1 = Y, 2 = XY

	public DeviseVisualLink(String name, String title)
	{
		super(name, title);
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public Bank getViews()
	{
		return views;
	}

	public boolean hasView(DeviseView view)
	{
		return views.contains(view);
	}

	/**
	 * hasView is not checked here. The view's side is kept by DeviseView.addVisualLink.
	 */
	public void addView(DeviseView view)
	{
		views.add(view);
	}

	public void removeView(DeviseView view)
	{
		views.remove(view);
	}
}
