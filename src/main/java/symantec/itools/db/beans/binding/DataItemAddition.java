package symantec.itools.db.beans.binding;

import symantec.itools.db.beans.binding.databus.DataItem;

/**
 * What the mediators need of a data item beyond DataItem: its name on the bus and a status flag,
 * nonzero while the item has a change that is not yet cleaned up (2 marks a new item).
 */
public interface DataItemAddition extends DataItem
{
	public String getName();
	public void setName(String name);
	/**
	 * 0 after cleanUp; DataInput sets 1 on each change.
	 */
	public int getStatusFlag();
	public void setStatusFlag(int flag);
	/** Sets the flag back to 0. */
	public void cleanUp();
}
