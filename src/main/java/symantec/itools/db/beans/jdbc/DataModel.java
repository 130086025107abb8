package symantec.itools.db.beans.jdbc;

import java.util.Vector;

import symantec.itools.db.beans.binding.PersistentObjectMemberModel;
import symantec.itools.db.beans.binding.PersistentObjectModel;

/**
* This is the class that is used to hold the model of database rows.
* The individual datacolumnholders are not handled here.
*
**/
public class DataModel  implements PersistentObjectModel
{
	// The table, if known.
	protected String m_TableName;
	// A vector of the ColumnMetaData of each col.
	protected Vector m_ColumnMetaData;

	// whether this resultset is unique or non-unique
	protected boolean m_Unique;

	public DataModel()
	{
	}


	// due to requirement of PersistentObjectModel
	public String getModelName()
	{
		// The model name is the table name, which is null until setTableName is called.
		return getTableName();
	}


    // due to requirement of PersistentObjectModel
	public int getMemberCount()
	{
		return getColumnCount();
	}

    // due to requirement of PersistentObjectModel
	public PersistentObjectMemberModel getMemberModel( int memberIndex )
	{
		return getColumnMetaData( memberIndex );
	}

	public String getTableName()
	{
		return m_TableName;
	}


	public void setTableName( String value )
	{
		m_TableName = value;
	}


	public int getColumnCount()
	{
		// The vector stays null until the first column is added, so the count is 0 until then.
		if ( m_ColumnMetaData!=null )
			return m_ColumnMetaData.size();
		else
			return 0;
	}

	/**
	* Returns the ColumnMetaData that holds the meta data
	* information for the given column in original indexed order,
	* or null if there is none.
	* To use, first call getColumnCount() to retrieve count,
	* then call this with 0 to count-1.
	*/
	public ColumnMetaData getColumnMetaData( int column )
	{
		Object obj = null;
		// Indexes at or past the size give null. A negative index reaches elementAt, which throws
		// ArrayIndexOutOfBoundsException.
		if( m_ColumnMetaData!=null && m_ColumnMetaData.size()>column )
		{
			obj = m_ColumnMetaData.elementAt(column);
		}
		// Null entries and anything that is not a ColumnMetaData also give null.
		if( obj!=null && obj instanceof ColumnMetaData )
			return (ColumnMetaData) obj;
		else
			return null;
	}

	public void addColumnMetaData( ColumnMetaData cmd )
	{
		// The vector is created on first add. Columns keep insertion order, which is the index
		// used by getColumnMetaData and getMemberModel.
		if ( m_ColumnMetaData==null )
		{
			m_ColumnMetaData = new Vector();
		}
		m_ColumnMetaData.addElement(cmd);
	}



	public void setUnique( boolean propertyValue )
	{
		m_Unique = propertyValue;
	}

	public boolean isUnique()
	{
		return m_Unique;
	}

}
