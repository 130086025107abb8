package symantec.itools.db.beans.binding;

import java.util.Vector;

import symantec.itools.db.beans.binding.databus.DataItemChangedEvent;
import symantec.itools.db.beans.binding.databus.DataItemChangedListener;
import symantec.itools.db.beans.binding.databus.ImmediateAccess;
import symantec.itools.db.beans.binding.databus.InvalidType;
import symantec.itools.db.beans.binding.databus.MutableImmediateAccess;

/**
 * A data item holding one value. A new value sets the status flag and is told to the listeners
 * as a DATA_VALUE_CHANGE; a value with the same text as the one it holds changes nothing.
 */
public class DataInput extends NewValue implements MutableImmediateAccess, DataItemAddition
{
	private String name;
	private int statusFlag;
	private Vector listeners = new Vector();

	public DataInput()
	{
		// Starts with a null value and flag 0.
		super(null);
	}

	public void setValue(ImmediateAccess i)
	{
		Object newValue = i.getValueAsObject();
		Object oldValue = getValueAsObject();
		// Values count as equal when they are the same reference, or both non-null with the same
		// text, so 1 and "1" are equal. Equal values set no flag and send no event. A null and a
		// non-null value always differ.
		if (newValue == oldValue || (newValue != null && oldValue != null && newValue.toString().equals(oldValue.toString())))
		{
			return;
		}
		value = newValue;
		// 1 marks a changed item; DataItemAddition gives 2 for a new one.
		statusFlag = 1;
		try
		{
			DataItemChangedEvent event = new DataItemChangedEvent(DataItemChangedEvent.DATA_VALUE_CHANGE, this);
			// The listeners are copied, so one may add or remove itself while it is told.
			Vector l = (Vector)listeners.clone();
			for (int k = 0; k < l.size(); k++)
			{
				((DataItemChangedListener)l.elementAt(k)).notifyDataItemChanged(event);
			}
		}
		catch (InvalidType e) {}
	}

	public void addDataItemChangedListener(DataItemChangedListener l)
	{
		listeners.addElement(l);
	}

	public void removeDataItemChangedListener(DataItemChangedListener l)
	{
		listeners.removeElement(l);
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getStatusFlag()
	{
		return statusFlag;
	}

	public void setStatusFlag(int flag)
	{
		statusFlag = flag;
	}

	public void cleanUp()
	{
		statusFlag = 0;
	}
}
