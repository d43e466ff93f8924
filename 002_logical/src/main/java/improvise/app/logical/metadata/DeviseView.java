package improvise.app.logical.metadata;

import oblivion.util.Bank;

// a view, joined by visual links, record links and cursors

public class DeviseView extends DeviseObject
{
	private final Bank visualLinks = new Bank();		// visual links the view is in
	private final Bank recordLinks = new Bank();		// record links from or to the view
	private final Bank srcCursors = new Bank();			// cursors whose source is the view
	private final Bank dstCursors = new Bank();			// cursors whose destination is the view

	public DeviseView(String name, String title)
	{
		super(name, title);
	}

	public void addVisualLink(DeviseVisualLink vlink)
	{
		visualLinks.add(vlink);
	}

	public void addRecordLink(DeviseRecordLink rlink)
	{
		recordLinks.add(rlink);
	}

	public void addSrcCursor(DeviseCursor cursor)
	{
		srcCursors.add(cursor);
	}

	public void addDstCursor(DeviseCursor cursor)
	{
		dstCursors.add(cursor);
	}

	// remove view from its links and cursors, so they can be connected again

	public void dispose()
	{
		// The view's own banks are left as they are; only the other side of each connection
		// forgets the view.
		for (int i = 0; i < visualLinks.size(); i++)
		{
			((DeviseVisualLink)visualLinks.at(i)).removeView(this);
		}

		// A record link may have this view as both its source and one of its destinations, so both
		// roles are cleared.
		for (int i = 0; i < recordLinks.size(); i++)
		{
			DeviseRecordLink rlink = (DeviseRecordLink)recordLinks.at(i);

			if (rlink.getSrcView() == this)
			{
				rlink.setSrcView(null);
			}
			rlink.removeDstView(this);
		}

		for (int i = 0; i < srcCursors.size(); i++)
		{
			((DeviseCursor)srcCursors.at(i)).setSrcView(null);
		}

		for (int i = 0; i < dstCursors.size(); i++)
		{
			((DeviseCursor)dstCursors.at(i)).setDstView(null);
		}
	}
}
