package symantec.itools.db.beans.binding;

import java.util.Vector;

import symantec.itools.db.beans.binding.databus.DataCursor;
import symantec.itools.db.beans.binding.databus.DataItem;
import symantec.itools.db.beans.binding.databus.DataItemChangedEvent;
import symantec.itools.db.beans.binding.databus.DataItemChangedListener;
import symantec.itools.db.beans.binding.databus.InvalidType;
import symantec.itools.db.beans.binding.databus.MutableCollectionAccess;

/*
Represents a collection of DataItems. It is used by the internal logic
of the GUI-DataSource Beans.
(@see DataItem)
(@see MutableCollectionAccess)
*/
public class MutableCollectionItem implements MutableCollectionAccess, DataItemChangedListener, DataItemAddition
{
//---------------------------------------------------------------------------
//	PRIVATE
//---------------------------------------------------------------------------
	private String Name;
	/**
	 * Public, so changes made directly here raise no size-change event.
	 */
	public Vector dataItems;
	private Vector DIChangedListeners;
	private DataItemCursor Cursor;
	private int StatusFlag;

public MutableCollectionItem()
{
	dataItems = new Vector();
	DIChangedListeners = new Vector();
	Cursor = new DataItemCursor();
}

public MutableCollectionItem(String name)
{
	this();
	Name = name;
}

public void setName(String name)
{
	Name = name;
}

public String getName()
{
	return Name;
}

/*METHOD public
<b>description:<br></b>
Adds a DataItem at the end of this MutableCollectionItem.
<br>
<b>return value:<br></b>
void
<br></i>
@param item (The DataItem to add)
!ignore!
*/
public void addDataItem(DataItem item)
{
	// Unlike the insert methods, this does not subscribe to the item's changes.
	dataItems.addElement(item);
	notifySizeChanged();
}

/*METHOD public
<b>description:<br></b>
Inserts a DataItem to this MutableCollectionItem before the current item of the cursor.
<br>
<b>return value:<br></b>
void
<br></i>
@param where a DataItem Cursor
@param item (The DataItem to insert)
!ignore!
*/
public void insertBeforeCursor(DataCursor where, DataItem item)
{
	DataItem DI = where.getCurrentItem();
	int position = dataItems.indexOf(DI);
	// If the cursor's item is not in the collection, nothing is inserted, but a size change is
	// still announced.
	if (position > -1)
	{
		try
		{
			dataItems.insertElementAt(item, position);
			item.addDataItemChangedListener(this);
		}
		catch (ArrayIndexOutOfBoundsException e)
		{}
	}
	notifySizeChanged();
}

/*METHOD public
<b>description:<br></b>
Inserts a DataItem to this MutableCollectionItem after the current item of the cursor.
<br>
<b>return value:<br></b>
void
<br></i>
@param where a DataItem Cursor
@param item (The DataItem to insert)
!ignore!
*/
public void insertAfterCursor(DataCursor where, DataItem item)
{
	DataItem DI = where.getCurrentItem();
	int position = dataItems.indexOf(DI);
	if (position > -1)	{
		try
		{
			dataItems.insertElementAt(item, position + 1);
			item.addDataItemChangedListener(this);
		}
		catch (ArrayIndexOutOfBoundsException e) {}
	}
	notifySizeChanged();
}

/*METHOD public
<b>description:<br></b>
Removes a DataItem from this MutableCollectionItem.
<br>
<b>return value:<br></b>
void
<br></i>
@param item (The DataItem to remove)
!ignore!
*/
public void removeDataItem(DataItem item)
{
	dataItems.removeElement(item);
	notifySizeChanged();
}

public void removeAtCursor(DataCursor cursor)
{
	DataItem DI = cursor.getCurrentItem();
	// removeElement drops only the first occurrence of the item.
	dataItems.removeElement(DI);
	notifySizeChanged();
}
/*METHOD public
<b>description:<br></b>
Returns a Cursor to walk over the collection.
<br>
<b>return value:<br></b>
DataCursor
<br></i>
@return DataCursor
!ignore!
*/
public DataCursor getCursor()
{
	// Each call returns a new cursor over the live vector, not over a snapshot.
	return (new DataItemCursor(dataItems));
}

//---------------------------------------------------------------------------
//	PUBLIC methods to handle DI-Events
//---------------------------------------------------------------------------

/*METHOD public
<b>description:<br></b>
Adds a DataItemChangedListener.
<br>
<b>return value:<br></b>
void
<br></i>
@param dcl (The DataItemChangedListener object)
<br>
@see DataItemChangedListener
!ignore!
*/
public void addDataItemChangedListener(DataItemChangedListener dcl)
{
	DIChangedListeners.addElement(dcl);
}

/*METHOD public
<b>description:<br></b>
Removes a DataItemChangedListener.
<br>
<b>return value:<br></b>
void
<br></i>
@param dcl (The DataItemChangedListener object)
<br>
@see DataItemChangedListener
!ignore!
*/
public void removeDataItemChangedListener(DataItemChangedListener dcl)
{
	DIChangedListeners.removeElement(dcl);
}

/*METHOD public
<b>description:<br></b>
Notifies DataItemChangedListener about DataItem changes.
<br>
<b>return value:<br></b>
void
<br></i>
@param event (The received DataItemChangedEvent)
<br>
@see DataItemChangedListener
!ignore!
*/
public void notifyDataItemChanged(DataItemChangedEvent event)
{
	// A changed child makes this collection changed too, so a mediator redraws it.
	setStatusFlag(1);
	try
	{
		// Any child change is forwarded as a value change with this collection as the source.
		DataItemChangedEvent dce = new DataItemChangedEvent(DataItemChangedEvent.DATA_VALUE_CHANGE, this);
		Vector l;
		synchronized (this)
		{
			// The listener list is copied under the lock so listeners can add or remove themselves
			// during dispatch.
			l = (Vector)DIChangedListeners.clone();
		}
		for (int i=0; i<l.size(); i++)
		{
			((DataItemChangedListener)l.elementAt(i)).notifyDataItemChanged(dce);
		}
	}
	catch (InvalidType e){System.out.println("invalidtype");}
	// Flags are cleared only after all listeners have seen the change.
	cleanUp();
}

/**
 * Recursively resets the children with a nonzero flag, then this one.
 */
public void cleanUp()
{
	for (int i=0;i<dataItems.size();i++)
	{
		Object DI = dataItems.elementAt(i);
		if (DI instanceof DataItemAddition && ((DataItemAddition)DI).getStatusFlag()!= 0)
			((DataItemAddition)DI).cleanUp();
	}
	setStatusFlag(0);
}

/*METHOD public
<b>description:<br></b>
sets the StatusFlag indicating the change of a DataSource or column.
!utype: internal
*/

public void setStatusFlag(int i)
{
	StatusFlag = i;
}

/*METHOD public
<b>description:<br></b>
Gets the StatusFlag indicating the change of a DataSource or column.
!utype: internal
*/
public int getStatusFlag()
{
	return StatusFlag;
}

/*METHOD public
<b>description:<br></b>
Notifies DataItemChangedListener about size changes.
<br>
<b>return value:<br></b>
void
<br></i>
@see DataItemChangedListener
!ignore!
*/
public void notifySizeChanged()
{
	try
	{
		DataItemChangedEvent dce = new DataItemChangedEvent(DataItemChangedEvent.DATA_SIZE_CHANGE, this);
		Vector l;
		synchronized (this)
		{
			l = (Vector)DIChangedListeners.clone();
		}
		for (int i=0; i<l.size(); i++)
		{
			((DataItemChangedListener)l.elementAt(i)).notifyDataItemChanged(dce);
		}
	}
	catch (InvalidType e){System.out.println("invalidtype");}
}
}
