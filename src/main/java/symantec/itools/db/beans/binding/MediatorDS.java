/*
 * Connects a BasicDataSource to a DataBus. It announces the binding's name and answers data
 * requests for names that the binding covers, using DataItems built from the source's printout.
 * Edits to those items are pushed back into the source through update. setOutput registers it for
 * TriggerUI events, and each commitUI rebuilds every exposed item from the source's current row.
 * DataInputVector and DataInputCols are parallel: entry i of the second holds the column indexes
 * for item i of the first. notifyOnDS is off while items are rebuilt, so the value changes raised
 * then reach update only if notifyOnStatic is set.
 */
package symantec.itools.db.beans.binding;

import java.awt.Dimension;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.util.Vector;

import symantec.itools.db.beans.binding.databus.DataBus;
import symantec.itools.db.beans.binding.databus.DataBusEvent;
import symantec.itools.db.beans.binding.databus.DataItem;
import symantec.itools.db.beans.binding.databus.DataItemChangedEvent;
import symantec.itools.db.beans.binding.databus.InvalidType;

public class MediatorDS extends Mediator implements TriggerUIListener
{
	/**
	 * Parsed binding, whose full name is announced on the bus and used to test incoming request
	 * names.
	 */
	protected Name dataBinding; //the actual DataBus name of this link

	private Vector DataInputVector = new Vector();	//exposed DI's of this link
	private Vector DataInputCols = new Vector(); //exposed cols of this link

	protected BasicDataSource output;

	protected String[] setMethods = { "setValueTrust(Value,Row,Col)" };
	protected String[] getMethods = { "getValue(Row,Col)" };
	protected boolean notifyOnDS = true;
	/**
	 * Row number that the last full commit read from the output.
	 */
	int currentRow;

public MediatorDS()
{
	super();
	DataInputVector = new Vector();
	DataInputCols = new Vector();
	notifyOnDS = true;
}

public MediatorDS(Object Out, String Name)
{
	super(Out,Name);
}

/**
 * Removes this listener from the previous bus before joining the new one, so events are not
 * received from both buses.
 */
public void setDataBus(DataBus bus) throws PropertyVetoException
{
	if (DBus != null)
		DBus.removeDataBusEventListener(this);
	DBus = bus;
	DBus.addDataBusEventListener(this);
}

/**
 * The output must be a BasicDataSource, or the cast throws ClassCastException; registering as its
 * TriggerUI listener is what drives commitUI.
 */
public void setOutput(Object Out)
{
	super.setOutput(Out);
	output = (BasicDataSource)Out;
	Component.InputClass = Object.class;
	super.setEmptyMeansNull(false);
	((BasicDataSource)Out).addTriggerUIListener(this);
}

public void handleDataBusEvent(DataBusEvent ibe)
{}

public void commit()
{
	if (hasFoundSetMethod && hasFoundGetMethod)
	{
		notifyEnabled(false);
		// The row is read once, so every item in one commit is filled from the same row.
		int row=output.getCurrentRowNumber();
		for (int i=0; i<DataInputVector.size(); i++)
		{
			DataItem elem = (DataItem)DataInputVector.elementAt(i);
			commit(elem, row, (int[])DataInputCols.elementAt(i));
		}

		// cleanUp runs only after all items are rebuilt; each item must implement
		// DataItemAddition, or the cast throws ClassCastException.
		for (int i=0; i<DataInputVector.size(); i++)
		{
			((DataItemAddition)DataInputVector.elementAt(i)).cleanUp();
		}
		
		currentRow = row;
		notifyEnabled(true);
	}
	return;
}

/**
 * A fixed row count, such as "T@a%3" giving 3, takes the item's own collection size. An AllRows
 * name ("%All" gives -1) is sized to the source's total rows, and its printout is taken relative
 * to the given row.
 */
public void commit(DataItem DI, int row, int cols[])
	{
		String dataItemName = getDataItemName(DI);
	if (Name.getNumberOfRows(dataItemName) != -1)
	{
		Component.setOutputSize(getCollectionSize(DI));
		createDataItemFromArray(DI,(Object[][])Component.getPrintOut(cols));
	}
	else
	{
		Component.setOutputSize(new Dimension(getCollectionSize(DI).width, output.getTotalNumberOfRows()));
		createDataItemFromArray(DI,(Object[][])Component.getPrintOut(cols, row));
	}
}

public void notifyDataItemChanged(DataItemChangedEvent e)
{
	// Only value changes reach update, and only while notification is enabled.
	if (e.getChangeType()==DataItemChangedEvent.DATA_VALUE_CHANGE)
		if (notifyOnDS || notifyOnStatic)
			update((DataItem)e.getSource());
}

/**
 * For an AllRows item the offset is the current row, otherwise 0. With binding "T@a,b,c%1", the
 * item name "T@c,a%1" gives columns {2,0}.
 */
protected void update(DataItem Input)
	{
		if (hasFoundSetMethod && hasFoundGetMethod)
		{
	String nameString = getDataItemName(Input);
	if (Name.getNumberOfRows(nameString) == -1)
		offset = output.getCurrentRowNumber();
	else
		offset = 0;
	setOutputSize(getCollectionSize(Input));
	int[] cols = dataBinding.getColumnsFromName(nameString);
	currentCursorNumber = 0;
	update(Input, cols, 0, 0);
	}
	return;
}

public void requestDataItem(DataBusEvent ibe)
{
	String dataItemName = ibe.getDataItemName();
	// A request is answered only for names covered by this binding.
	if (ibe.getEventType()==DataBusEvent.DATA_REQUEST && dataBinding.isMyField(dataItemName))
	{
		int numRows = Name.getNumberOfRows(dataItemName);

		// look among existing DIs whether there is already one matching
		int actualNameCols[] = dataBinding.getColumnsFromName(dataItemName);
		for (int i=0; i<DataInputVector.size(); i++)
		{
			String ActualItemName = getDataItemName((DataItem)DataInputVector.elementAt(i));
			int storedNameCols[] = dataBinding.getColumnsFromName(ActualItemName);
			// An existing item is reused only when its column list and row count both equal the
			// request's; when several match, the last one set on the event wins.
			if (storedNameCols.length == actualNameCols.length)
			{
				if (numRows == Name.getNumberOfRows(ActualItemName))
				{
					boolean isSame = true;
					for (int j=0; j<storedNameCols.length; j++)
						if (storedNameCols[j] != actualNameCols[j]) { isSame = false; break;}
					if (isSame)
						ibe.setDataItem((DataItem)DataInputVector.elementAt(i));
				}
			}
		}
		boolean hasAllRows = false;
		// AllRows is replaced by the source's real row count for sizing, and hasAllRows keeps the
		// fact for the later choices.
		if (numRows == Name.AllRows)

			{
				numRows = ((BasicDataSource)Component.getOutput()).getTotalNumberOfRows();
				hasAllRows = true;
			}
		Dimension D = new Dimension(Name.getNumberOfCols(dataItemName),numRows);

		if (ibe.getDataItem()==null)
		{
			notifyEnabled(false);
			// This relies on the binding's full name listing these four bookkeeping columns last;
			// they are cut from the new item's name. For example,
			// "T@a,b,RowNumber,RowState,NumberOfRows,CurrentDataSource%1" becomes "T@a,b%1", or
			// "T@a,b%-1" for AllRows.
			if (Name.getFieldName(dataItemName).equals(Name.AllColumnsString))
			{
				String stringToRemove = ",RowNumber,RowState,NumberOfRows,CurrentDataSource";
				String fullName = dataBinding.getFullName();
				String newName;
				if (!hasAllRows)
					newName = fullName.substring(0, fullName.lastIndexOf(stringToRemove))+
					fullName.substring(fullName.lastIndexOf(Name.SizeSeparator),fullName.length());
				else
					newName = fullName.substring(0, fullName.lastIndexOf(stringToRemove))+
					Name.SizeSeparator+(Name.AllRows);
				dataItemName = newName;
			}

			Component.setOutputSize(D);
			int cols[] = dataBinding.getColumnsFromName(Name.getFieldName(dataItemName));
			DataItem DI;
			// AllRows items are filled into a new MutableCollectionItem from the current row.
			if (!hasAllRows)
				DI = createDataItemFromArray(null, (Object[][])Component.getPrintOut(cols));
			else
				DI = createDataItemFromArray(new MutableCollectionItem(),(Object[][])Component.getPrintOut(cols,((BasicDataSource)Component.getOutput()).getCurrentRowNumber()));
			setDataItemName(DI,dataItemName);
			// Listening makes edits to the item reach update, and the two vectors gain entries at
			// the same index.
			DI.addDataItemChangedListener(this);
			DataInputVector.addElement(DI);
			DataInputCols.addElement(dataBinding.getColumnsFromName(dataItemName));
			ibe.setDataItem(DI);
			notifyEnabled(true);
		}
	}
}

public void setDataBinding(String name)
{
	// Has no effect until an output component exists; the bus is joined on first use.
	if (Component != null)
	{
		dataBinding = new Name(name);
		if (DBus==null)
			DataBus.joinDataBus(this);
		try
		{
			// withdraw the previously exposed DataItems
			for (int i=0; i<DataInputVector.size(); i++)
			{
				// Each earlier item is withdrawn from the bus before the vectors are cleared; the
				// new binding is announced below.
				DBus.announceDataItem(new DataBusEvent(DataBusEvent.DATA_REVOKED, getDataItemName((DataItem)DataInputVector.elementAt(i)), this));
				((DataItem)DataInputVector.elementAt(i)).removeDataItemChangedListener(this);
			}
			DataInputVector.removeAllElements();
			DataInputCols.removeAllElements();

			// An InvalidType thrown while revoking or announcing is swallowed, so the new binding
			// stays set even if the bus rejected it.
			DBus.announceDataItem(new DataBusEvent(DataBusEvent.DATA_AVAILABLE, dataBinding.getFullName(), this));
			commit();
		}
		catch (InvalidType i) {}
	}
}

public String getDataBinding()
{
	// Empty when unset; otherwise the rebuilt name, which is "none" when the table or field part
	// is empty.
	return dataBinding == null ? "" : dataBinding.getFullName();
}

protected void notifyEnabled(boolean value)
{
	notifyOnDS = value;
}

public void commitUI(TriggerUIEvent trui)
{
	// A forced refresh turns notification on only for this one commit, then restores it.
	if (trui.m_Type == TriggerUIEvent.FORCEREFRESH)
	{
		notifyOnStatic = true;
		notifySizeOnStatic = true;
		commit();
		notifyOnStatic = false;
		notifySizeOnStatic = false;
	}
	else
		commit();
}

protected void findDI()
{
	// At design time no bus lookup happens and Input is left untouched.
	if (Beans.isDesignTime()) return;

	// delete existing DataItem
	killActualInput();

	// If the bus has no item under the full binding name, Input keeps whatever killActualInput
	// left.
	DataItem DI = DBus.findDataItem(dataBinding.getFullName(), this);
	if (DI!=null)
	{
		Input = DI;
		Input.addDataItemChangedListener(this);
	}
}

/**
 * Only DataItemAddition items carry a name; other items give null.
 */
protected String getDataItemName(DataItem DI)
{
	if (DI instanceof DataItemAddition)
		return ((DataItemAddition)DI).getName();
	else
		return null;
}

protected void setDataItemName(DataItem DI, String name)
{
	if (DI instanceof DataItemAddition)
		((DataItemAddition)DI).setName(name);
}

public void killAll ()
{
	try
	{
		// The revoke uses only the table name, and a failure is printed rather than rethrown, so
		// the listeners below are still detached.
		DBus.announceDataItem(new DataBusEvent(DataBusEvent.DATA_REVOKED, dataBinding.getTableName(), this));
	}
	catch (Exception e)
	{
	System.out.println("could'nt do kill all");
	}
	for (int i=0; i<DataInputVector.size(); i++)
		((DataItem)DataInputVector.elementAt(i)).removeDataItemChangedListener(this);
	DataInputVector.removeAllElements();
	suicide();
}
}
