package symantec.itools.db.beans.jdbc;

import java.util.Enumeration;
import java.util.Vector;

import symantec.itools.db.beans.binding.PersistentObject;
import symantec.itools.db.beans.binding.PersistentObjectModel;
import symantec.itools.db.beans.binding.Synchronizable;

/**
 * A query navigator over the rows of a RecordDefinition class: the query by example row's
 * similar rows, or, for a detail, the rows that belong to its master's current record.
 */
public class QueryNavigator extends symantec.itools.db.beans.binding.QueryNavigator
{
	/**
	 * Shows every row similar to the query-by-example row, from the first one.
	 */
	public void executeQueryByExample()
	{
		show(getQBEObject().querySimilarObjects());
	}

	/**
	 * Each primary-key column of the master's record is joined to this record's column of the
	 * same name.
	 */
	public void executeQuery(Synchronizable master)
	{
		// A null master means this navigator has no master, so the rows come from the query by
		// example.
		if (master == null)
		{
			executeQueryByExample();
			return;
		}
		PersistentObject masterRecord = (PersistentObject) master.getCurrentObject();
		PersistentObjectModel model = masterRecord.getDataModel();
		final Vector joins = new Vector();
		for (int i = 0; i < model.getMemberCount(); i++)
		{
			// The cast requires the master's members to be ColumnMetaData, so the master must hold
			// jdbc records.
			if (((ColumnMetaData) model.getMemberModel(i)).isPrimaryKey())
			{
				// The modified value is the master's current one, including edits not yet saved.
				joins.addElement(new Join(model.getMemberModel(i).getName(), masterRecord.getValueAsObject(i, PersistentObject.MODIFIED_VALUE)));
			}
		}
		try
		{
			show(getQBEObject().querySimilarObjects(null, new Synchronizable.JoinRecordList()
			{
				public Enumeration getJoinRecords()
				{
					return joins.elements();
				}
			}, null));
		}
		catch (Exception e)
		{
			// A failing query is announced, not thrown, and show is never reached, so the shown
			// rows stay as they were.
			announceException(new symantec.itools.db.beans.binding.ExceptionEvent(1, e.getMessage(), this, e));
		}
	}

	// The rows are fetched as they are shown, from the first one.
	private void show(Enumeration rows)
	{
		m_ObjectVector = null;
		m_ObjectEnumeration = rows;
		newSet = true;
		navigate(3, null);
	}

	private class Join extends Synchronizable.JoinRecord
	{
		private String column;
		private Object value;

		Join(String column, Object value)
		{
			this.column = column;
			this.value = value;
		}

		public Object getMasterCurrentValue()
		{
			return value;
		}

		public String getDetailColumnName()
		{
			return column;
		}

		public int getDetailColumnNumber()
		{
			// Looked up by name on each call, so it follows the QBE object's data model.
			return getQBEObject().getColumnIndex(column);
		}

		public String getOperator()
		{
			return "=";
		}
	}
}
