package symantec.itools.db.beans.binding;

import java.util.Vector;

import symantec.itools.db.beans.binding.databus.DataCursor;
import symantec.itools.db.beans.binding.databus.DataItem;

/**
 * A DataCursor over a live Vector of DataItems. The cursor holds on to its item, so an item
 * inserted before it does not move it; once its item is taken out, it stands on the item that
 * followed, and getNextItem gives that item.
 */
public class DataItemCursor implements DataCursor
{
	private Vector items;
	private int position;
	private DataItem current;
	private DataItem following;

	public DataItemCursor()
	{
		this(new Vector());
	}

	public DataItemCursor(Vector items)
	{
		this.items = items;
	}

	public DataItem getNextItem()
	{
		// Once its item is removed, the cursor already stands on the item that followed, so it
		// does not step. For example, with A, B and C and the cursor on B, removing B makes this
		// return C.
		boolean removed = current != null && !items.contains(current);
		int i = index();
		// Past the last item it gives null, at position size.
		return moveTo(removed ? i : Math.min(i + 1, items.size()));
	}

	public DataItem getPreviousItem()
	{
		// -1 stands before the first item and gives null.
		return moveTo(Math.max(index() - 1, -1));
	}

	public DataItem getCurrentItem()
	{
		return moveTo(index());
	}

	public void reset()
	{
		// Moves to the first item, not before it.
		moveTo(0);
	}

	// Where the cursor stands in the vector as it is now.
	private int index()
	{
		if (current == null)
		{
			return position;
		}
		int i = items.indexOf(current);
		// When the current item is gone, the one that followed it is looked up. When both are
		// gone, the old position is kept, capped at the size.
		if (i < 0 && following != null)
		{
			i = items.indexOf(following);
		}
		return i < 0 ? Math.min(position, items.size()) : i;
	}

	private DataItem moveTo(int i)
	{
		position = i;
		current = (i >= 0 && i < items.size()) ? (DataItem)items.elementAt(i) : null;
		following = (current != null && i + 1 < items.size()) ? (DataItem)items.elementAt(i + 1) : null;
		return current;
	}
}
