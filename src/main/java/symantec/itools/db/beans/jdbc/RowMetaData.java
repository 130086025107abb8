/*
 * Holds a table name, a primary-key-or-index flag and an ordered list of column metadata. It
 * exposes them through PersistentObjectModel by delegation: the model name is the table name, the
 * member count is the column count, and the member models are the column entries.
 */
package symantec.itools.db.beans.jdbc;

import java.util.Vector;

import symantec.itools.db.beans.binding.PersistentObjectMemberModel;
import symantec.itools.db.beans.binding.PersistentObjectModel;

public class RowMetaData implements PersistentObjectModel {


    boolean isPrimaryKeyOrIndex = false;
    public String m_TableName;
    public Vector m_ColumnMetaData;

    public String getModelName() {
      return getTableName();
    }

    public int getMemberCount() {
      return getColumnCount();
    }

    public PersistentObjectMemberModel getMemberModel(int memberIndex) {
      return getColumnMetaData(memberIndex);
    }

    public boolean isPrimaryKeyOrIndex() {
        return isPrimaryKeyOrIndex;
    }

    public void setIsPrimaryKeyOrIndex(boolean value) {
        isPrimaryKeyOrIndex = value;
    }

    public String getTableName() {
        return m_TableName;
    }

    public void setTableName (String value) {
        m_TableName = value;
    }

    public int getColumnCount() {
        // A model with no columns added reports 0.
        if (m_ColumnMetaData != null) {
         return m_ColumnMetaData.size();
        }
        return 0;
    }

    public ColumnMetaData getColumnMetaData(int column) {
        Object obj = null;
        // Returns null for an index at or beyond the size, for an unset list, and for an entry
        // that is not a ColumnMetaData. A negative index passes the size check and makes elementAt
        // throw.
        if (m_ColumnMetaData != null && m_ColumnMetaData.size() > column) {
            obj = m_ColumnMetaData.elementAt(column);
        }
        if (obj != null && obj instanceof ColumnMetaData) {
            return (ColumnMetaData)obj;
        }
        else {
            return null;
        }
    }

    public void addColumnMetaData(ColumnMetaData cmd) 
    {
        // The list is created on the first add, so column indexes start at 0 and follow the order
        // of addColumnMetaData calls.
        if (m_ColumnMetaData == null) {
            m_ColumnMetaData = new Vector();
        }
        m_ColumnMetaData.addElement(cmd);
    }

}
