/*
 * Holds one value as an ImmediateAccess. DataInput extends it and writes the field directly. Here
 * the listener methods do nothing, so a plain NewValue never reports a change.
 */
package symantec.itools.db.beans.binding;

import symantec.itools.db.beans.binding.databus.DataItemChangedListener;
import symantec.itools.db.beans.binding.databus.ImmediateAccess;

/**
 * One value, handed to MutableImmediateAccess.setValue.
 */
public class NewValue implements ImmediateAccess
{
	Object value;

	public NewValue(Object value)
	{
		this.value = value;
	}

	public Object getValueAsObject()
	{
		return value;
	}

	public String getValueAsString()
	{
		// A null value reads as null rather than as the text "null".
		return value == null ? null : value.toString();
	}

	public String getPresentationString()
	{
		return getValueAsString();
	}

	public void addDataItemChangedListener(DataItemChangedListener l)
	{
	}

	public void removeDataItemChangedListener(DataItemChangedListener l)
	{
	}
}
