package symantec.itools.db.beans.jdbc;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Exposes each row of a ResultSet as a new instance of the given RecordDefinition class; it reads
 * forward only and closes the set once it is used up.
 */
public class ResultSetEnumeration implements Enumeration {

ResultSet m_ResultSet;
ResultSetMetaData m_ResultSetMD;
/**
 * True when next() has moved to a row that nextElement has not yet read; this keeps repeated
 * hasMoreElements calls from skipping rows.
 */
boolean m_RowAvailable;
Class m_RowClass;
ColumnMetaData cmd;
String tableName;

    ResultSetEnumeration(ResultSet resultSet, ResultSetMetaData resultSetMD, Class rowClass, String tName) 
    {
        m_ResultSet = resultSet;
        m_ResultSetMD = resultSetMD;
        m_RowAvailable = false;
        m_RowClass = rowClass;
        tableName = tName;
    }

    public void closeResultSet() throws SQLException 
    {
        if (m_ResultSet != null) {
            m_ResultSet.close();
        }
    }

    public  boolean hasMoreElements() 
    {
        // Once the rows are used up the set is closed and dropped. An SQLException from next()
        // closes the set and is thrown on as a RuntimeException, so a failed read is not taken for
        // the end of the rows.
        if (m_RowAvailable == false && m_ResultSet != null) {
            try {
                m_RowAvailable = m_ResultSet.next();
                if (!m_RowAvailable) {
                    m_ResultSet.close();
                    m_ResultSet = null;
                }
            }
            catch (SQLException e) {
                try {
                    closeResultSet();
                }
                catch (SQLException x) {
                }
                throw new RuntimeException(e.getMessage());
            }
        }
        return m_RowAvailable;
    }

    public  Object nextElement() 
    {
        RecordDefinition row = null;
        // Lets nextElement work without an earlier hasMoreElements call.
        if (m_RowAvailable == false) {
            m_RowAvailable = hasMoreElements();
        }
        if (m_RowAvailable) {
            // Cleared before reading so the next call moves the cursor forward.
            m_RowAvailable = false;
            try {
                row = (RecordDefinition)m_RowClass.newInstance();
                row.initDataStorage();
                int numColumns = m_ResultSetMD.getColumnCount();
                for (int colIndex = 0; colIndex < numColumns; colIndex++) { 
                    try
		    {
			Object value = row.getObjectFromResultSet(colIndex,m_ResultSet);
                        //The object retrieved from the Result Set is stored as is. The method 
                        // getObjectFromResultSet may be overriden in the subclass to do any 
			// datatype conversions.
                        if(m_ResultSet.wasNull()) {
                          // wasNull means an SQL NULL; it is stored as null rather than a
                          // primitive default such as 0.
                          value = null;
                        }        
                        row.setValueAsObject(colIndex,value);
                        ColumnMetaData cmd = row.getMemberModel(colIndex);
                        // A column read without error is valid and one whose read threw is
                        // invalid; other columns still load.
                        cmd.setColumnState(ColumnMetaData.VALID_STATE);
                    }
                    catch (SQLException e) {
                        ColumnMetaData cmd = row.getMemberModel(colIndex);
                        cmd.setColumnState(ColumnMetaData.INVALID_STATE);
                    }    
                }
            } 
            catch ( Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // When no row is left there is no element to give.
        if (row == null) {
            throw new NoSuchElementException();
        }
        row.bringUpToDate();
        return row;
    }
}
