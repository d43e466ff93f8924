package improvise.app.logical.metadata;

import oblivion.util.Bank;

// a record link from one source view to any number of destination views

public class DeviseRecordLink extends DeviseObject
{
	private DeviseView srcView;						// source view or null
	private final Bank dstViews = new Bank();		// destination views

	public DeviseRecordLink(String name, String title)
	{
		super(name, title);
	}

	public DeviseView getSrcView()
	{
		return srcView;
	}

	public void setSrcView(DeviseView view)
	{
		srcView = view;
	}

	/**
	 * This returns the bank itself, so changes made through it change the link.
	 */
	public Bank getDstViews()
	{
		return dstViews;
	}

	public boolean hasDstView(DeviseView view)
	{
		return dstViews.contains(view);
	}

	public void addDstView(DeviseView view)
	{
		// Duplicates are not checked here. The view's side is kept separately by
		// DeviseView.addRecordLink.
		dstViews.add(view);
	}

	public void removeDstView(DeviseView view)
	{
		dstViews.remove(view);
	}
}
