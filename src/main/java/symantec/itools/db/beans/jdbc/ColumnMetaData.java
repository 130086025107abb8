/*
 * Holds the metadata of one database column: its name, its java.sql.Types code and several flags.
 * It serves as the column entry of a PersistentObjectMemberModel by mapping name, type and
 * writability onto those fields. The primary-key flag and the column state are read and written
 * under the object's lock, and canBeIncludedInWhereClause reads them together with the type and
 * comparable flag to decide whether a column may be used in a WHERE clause.
 */
package symantec.itools.db.beans.jdbc;

import java.sql.Types;

import symantec.itools.db.beans.binding.PersistentObjectMemberModel;

/**
* This class is used as a holder for column meta data information.
*/

public  class ColumnMetaData implements PersistentObjectMemberModel {

	/**
	 * The only two values setColumnState accepts; any other value is ignored.
	 */
	static final int VALID_STATE         = 1;
	static final int INVALID_STATE       = 0;

    private boolean isPrimaryKey    = false;
    /**
     * Starts valid, so a new column qualifies for a WHERE clause as soon as it is comparable and
     * not a long type.
     */
    private int     columnState     = VALID_STATE;

    public String m_ColumnName;
    /**
     * A java.sql.Types code, checked against LONGVARBINARY and LONGVARCHAR in
     * canBeIncludedInWhereClause.
     */
    public int    m_ColumnDataType;
    public boolean  m_IsComparable = false;
    public boolean  m_IsAutoIncrement = false;
    public boolean  m_IsSigned = false;
    public boolean  m_IsReadOnly = false;

    public synchronized boolean isPrimaryKey()
    {
        return isPrimaryKey;
    }

    public synchronized void setPrimaryKey(boolean value)
    {
        isPrimaryKey = value;
    }

    // Returns true if the Data type is not blob and Comparable and valid state
    //
    public synchronized boolean canBeIncludedInWhereClause()
    {
        // For example, a Types.LONGVARCHAR column gives false whatever its flags, while a
        // Types.INTEGER column that is comparable and valid gives true.
        boolean isNotBlob   = getColumnDataType() != Types.LONGVARBINARY 
                               && getColumnDataType() != Types.LONGVARCHAR;
        boolean isComparable = getIsComparable();
        boolean isValid      = getColumnState() == VALID_STATE;

        return isNotBlob && isComparable && isValid;
    }


    public synchronized int getColumnState()
    {
        return columnState;
    }

    public synchronized void setColumnState(int value)
    {
        // Out-of-range values leave the state unchanged, so setColumnState(2) on a valid column
        // keeps it valid.
        if(value != VALID_STATE && value != INVALID_STATE) {
            return;
        }
        columnState = value;
    }

	/**
	* Get and Set Methods
	*/
    public String getColumnName()
    {
        return m_ColumnName;
    }
    public void setColumnName(String value)
    {
        m_ColumnName = value;
    }

    public int getColumnDataType()
    {
        return m_ColumnDataType;
    }

    public void setColumnDataType(int value)
    {
        m_ColumnDataType = value;
    }

    public boolean getIsComparable()
    {
        return m_IsComparable;
    }

    public void setIsComparable(boolean value)
    {
        m_IsComparable = value;
    }

    public boolean getIsAutoIncrement()
    {
        return m_IsAutoIncrement;
    }

    public void setIsAutoIncrement(boolean value)
    {
        m_IsAutoIncrement = value;
    }

    public boolean getIsSigned()
    {
        return m_IsSigned;
    }

    public void setIsSigned(boolean value)
    {
        m_IsSigned = value;
    }

    public boolean getIsReadOnly()
    {
        return m_IsReadOnly;
    }

    public void setIsReadOnly(boolean value)
    {
        m_IsReadOnly = value;
    }

	// required by PersistentObjectMemberModel
	public String getName()  { return getColumnName(); }
	public int  getType() {  return getColumnDataType(); }
	/**
	 * The read-only flag defaults to false, so a column is writable unless it is marked read-only.
	 */
	public boolean isWritable() { return !getIsReadOnly();  }

}
