package symantec.itools.db.beans.jdbc;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import symantec.itools.db.beans.binding.PersistentObject;
import symantec.itools.db.beans.binding.Synchronizable;

/**
 * One row of a table. A record class is RecordDefinitionBeanInfo's template: its init() sets the
 * table name, the connection manager's class name and the connection's identifier, which then
 * hold for every instance of that class. Each column keeps its original value, as read, and its
 * modified value, the current one.
 */
public abstract class RecordDefinition implements PersistentObject
{
	public static final int INSERT_SQL = 1;
	public static final int UPDATE_SQL = 2;
	public static final int DELETE_SQL = 3;

	// The settings of each record class, made by its first instance.
	private static Hashtable m_Settings = new Hashtable();

	/**
	 * Shared by every instance of one record class. A subclass of a record class gets its own
	 * Settings.
	 */
	private static class Settings
	{
		String tableName;
		String connectionManagerClassName;
		String connectionIdentifier;
		JdbcConnection connection;
	}

	private Object[] m_OriginalValues;
	private Object[] m_ModifiedValues;
	private boolean[] m_ColumnModified;
	private boolean m_MarkedAsNew;
	private boolean m_MarkedAsDeleted;
	private boolean m_MarkedAsModified;
	private boolean m_MarkedAsMisplaced;

	private Settings getSettings()
	{
		// Held across get and put, so two first instances of a class can't each store a Settings
		// and lose the other's values.
		synchronized (m_Settings)
		{
			Settings settings = (Settings) m_Settings.get(getClass());
			if (settings == null)
			{
				settings = new Settings();
				m_Settings.put(getClass(), settings);
			}
			return settings;
		}
	}

	public void setTableName(String value)
	{
		getSettings().tableName = value;
	}

	public String getTableName()
	{
		return getSettings().tableName;
	}

	public void setConnectionManagerClassName(String value)
	{
		getSettings().connectionManagerClassName = value;
	}

	public void setConnectionIdentifier(String value)
	{
		getSettings().connectionIdentifier = value;
	}

	/**
	 * The connection of this record class, taken from its connection manager once.
	 */
	public JdbcConnection getConnection()
	{
		Settings settings = getSettings();
		// The same lock as releaseConnection, so the connection is taken from the manager once
		// even when instances ask at the same time.
		synchronized (settings)
		{
			if (settings.connection == null)
			{
				try
				{
					settings.connection = ConnectionManager.getManager(settings.connectionManagerClassName)
						.getConnectionBean(settings.connectionIdentifier);
				}
				catch (SQLException e)
				{
					throw new RuntimeException(e.getMessage());
				}
			}
			return settings.connection;
		}
	}

	/**
	 * Gives the connection back to its manager.
	 */
	public void releaseConnection()
	{
		Settings settings = getSettings();
		synchronized (settings)
		{
			if (settings.connection != null)
			{
				ConnectionManager.getManager(settings.connectionManagerClassName).releaseConnection(settings.connectionIdentifier);
				// Cleared so the next getConnection takes a connection from the manager again.
				settings.connection = null;
			}
		}
	}

	/**
	 * Builds the data model from the table's result set metadata and its primary key.
	 */
	public DataModel generateDataModel() throws SQLException
	{
		java.sql.Connection connection = getConnection().getSQLConnection();
		DataModel model = new DataModel();
		model.setTableName(getTableName());
		Statement statement = connection.createStatement();
		try
		{
			// "WHERE 1 = 0" returns no rows, so only the metadata is read.
			ResultSetMetaData md = statement.executeQuery("SELECT * FROM " + getTableName() + " WHERE 1 = 0").getMetaData();
			Vector keys = new Vector();
			// Catalog, schema and table come from column 1's metadata, so the key lookup names the
			// table as the database reports it. The table needs at least one column.
			ResultSet primaryKeys = connection.getMetaData().getPrimaryKeys(md.getCatalogName(1), md.getSchemaName(1), md.getTableName(1));
			while (primaryKeys.next())
			{
				keys.addElement(primaryKeys.getString("COLUMN_NAME"));
			}
			primaryKeys.close();
			// JDBC columns count from 1. The model's members count from 0, in the order added.
			for (int i = 1; i <= md.getColumnCount(); i++)
			{
				ColumnMetaData column = new ColumnMetaData();
				column.setColumnName(md.getColumnName(i));
				column.setColumnDataType(md.getColumnType(i));
				column.setIsComparable(md.isSearchable(i));
				column.setIsAutoIncrement(md.isAutoIncrement(i));
				column.setIsSigned(md.isSigned(i));
				column.setIsReadOnly(md.isReadOnly(i));
				// The comparison is exact, so a key matches only a column name with the same case.
				column.setPrimaryKey(keys.contains(column.getColumnName()));
				model.addColumnMetaData(column);
			}
		}
		finally
		{
			statement.close();
		}
		return model;
	}

	public ColumnMetaData getMemberModel(int column)
	{
		return (ColumnMetaData) getDataModel().getMemberModel(column);
	}

	public void initDataStorage()
	{
		int count = getDataModel().getMemberCount();
		m_OriginalValues = new Object[count];
		m_ModifiedValues = new Object[count];
		m_ColumnModified = new boolean[count];
	}

	/**
	 * The value of a 0-based column of the result set, as it is.
	 */
	public Object getObjectFromResultSet(int column, ResultSet resultSet) throws SQLException
	{
		return resultSet.getObject(column + 1);
	}

	/**
	 * The values just read become the original values.
	 */
	public void bringUpToDate()
	{
		// A shallow copy: both arrays share the value objects. The new and deleted marks are kept;
		// resetState clears them.
		m_OriginalValues = (Object[]) m_ModifiedValues.clone();
		m_ColumnModified = new boolean[m_ColumnModified.length];
		m_MarkedAsModified = false;
	}

	public int getColumnIndex(String name)
	{
		for (int i = 0; i < getDataModel().getMemberCount(); i++)
		{
			// Case is ignored, and the first match wins. No match gives -1.
			if (getMemberModel(i).getName().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		return -1;
	}

	public int getValueIndex(String name)
	{
		return getColumnIndex(name);
	}

	public Object getValueAsObject(int column, int flag)
	{
		// Any flag other than ORIGINAL_VALUE reads the modified value.
		return flag == ORIGINAL_VALUE ? m_OriginalValues[column] : m_ModifiedValues[column];
	}

	public String getValueAsString(int column, int flag)
	{
		Object value = getValueAsObject(column, flag);
		return value == null ? null : value.toString();
	}

	/**
	 * Changes the column's modified value. A String set into a column that is not a character
	 * column is turned into that column's type, empty meaning null; text that is not a number
	 * throws NumberFormatException and changes nothing.
	 */
	public void setValueAsObject(int column, Object value)
	{
		// The conversion runs before any field changes. A date or time text in the wrong form
		// throws IllegalArgumentException, and that also changes nothing.
		m_ModifiedValues[column] = toColumnType(getMemberModel(column).getType(), value);
		m_ColumnModified[column] = true;
		m_MarkedAsModified = true;
	}

	public void setValueAsString(int column, String value)
	{
		setValueAsObject(column, value);
	}

	public void setValueAsInteger(int column, Integer value)
	{
		setValueAsObject(column, value);
	}

	private static Object toColumnType(int type, Object value)
	{
		// Values that are not Strings, null included, are stored as given, with no type check.
		if (!(value instanceof String))
		{
			return value;
		}
		switch (type)
		{
			// Character columns keep the text as given, untrimmed, and an empty string stays
			// empty.
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.CLOB:
			case Types.NCHAR: case Types.NVARCHAR: case Types.LONGNVARCHAR: case Types.NCLOB:
				return value;
		}
		// For example, " 42 " set into an INTEGER column gives Integer 42, and "  " gives null.
		String text = ((String) value).trim();
		if (text.length() == 0)
		{
			return null;
		}
		switch (type)
		{
			case Types.TINYINT: case Types.SMALLINT: case Types.INTEGER:
				// TINYINT and SMALLINT also become Integer. Text outside the int range throws
				// NumberFormatException.
				return Integer.valueOf(text);
			case Types.BIGINT:
				return Long.valueOf(text);
			case Types.REAL:
				return Float.valueOf(text);
			case Types.FLOAT: case Types.DOUBLE:
				return Double.valueOf(text);
			case Types.NUMERIC: case Types.DECIMAL:
				return new BigDecimal(text);
			case Types.BIT: case Types.BOOLEAN:
				// Only "true", in any case, gives TRUE. Any other text, such as "1" or "yes",
				// gives FALSE without an exception.
				return Boolean.valueOf(text);
			case Types.DATE:
				return java.sql.Date.valueOf(text);
			case Types.TIME:
				return Time.valueOf(text);
			case Types.TIMESTAMP:
				return Timestamp.valueOf(text);
			default:
				// Other types keep the original String, untrimmed.
				return value;
		}
	}

	public void undoChanges()
	{
		// Drops column edits and the misplaced mark, but keeps the new and deleted marks.
		m_ModifiedValues = (Object[]) m_OriginalValues.clone();
		m_ColumnModified = new boolean[m_ColumnModified.length];
		m_MarkedAsModified = false;
		m_MarkedAsMisplaced = false;
	}

	public void resetState()
	{
		bringUpToDate();
		m_MarkedAsNew = false;
		m_MarkedAsDeleted = false;
		m_MarkedAsMisplaced = false;
	}

	public boolean isDirty()
	{
		// A misplaced mark on its own doesn't make the row dirty.
		return m_MarkedAsNew || m_MarkedAsDeleted || m_MarkedAsModified;
	}

	public boolean getMarkedAsNew()
	{
		return m_MarkedAsNew;
	}

	public boolean getMarkedAsDeleted()
	{
		return m_MarkedAsDeleted;
	}

	public boolean getMarkedAsModified()
	{
		return m_MarkedAsModified;
	}

	public boolean getMarkedAsMisplaced()
	{
		return m_MarkedAsMisplaced;
	}

	public void setMarkedAsNew(boolean flag)
	{
		m_MarkedAsNew = flag;
	}

	public void setMarkedAsDeleted(boolean flag)
	{
		m_MarkedAsDeleted = flag;
	}

	public void setMarkedAsModified(boolean flag)
	{
		m_MarkedAsModified = flag;
	}

	public void setMarkedAsDisplaced(boolean flag)
	{
		// Both flags move together, so clearing this also clears the modified mark left by column
		// edits.
		m_MarkedAsMisplaced = flag;
		m_MarkedAsModified = flag;
	}

	/**
	 * TABLE@C1 + separator + C2 ...
	 */
	public String getDataName(String separator)
	{
		// For example, model name DEPT with columns DEPTNO and DNAME and separator "," gives
		// "DEPT@DEPTNO,DNAME".
		StringBuffer name = new StringBuffer(getDataModel().getModelName()).append('@');
		for (int i = 0; i < getDataModel().getMemberCount(); i++)
		{
			name.append(i == 0 ? "" : separator).append(getMemberModel(i).getName());
		}
		return name.toString();
	}

	/**
	 * The rows whose columns equal this row's values that are not null.
	 */
	public Enumeration querySimilarObjects()
	{
		StringBuffer where = new StringBuffer();
		Vector values = new Vector();
		// Null columns add no condition, so an all-null row queries the whole table.
		for (int i = 0; i < m_ModifiedValues.length; i++)
		{
			if (m_ModifiedValues[i] != null)
			{
				addCondition(where, getMemberModel(i).getName(), "=");
				values.addElement(m_ModifiedValues[i]);
			}
		}
		try
		{
			return query(where, values);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	/**
	 * The rows whose named columns, separated by commas, equal the values.
	 */
	public Enumeration querySimilarObjects(String names, String[] values) throws Exception
	{
		return querySimilarObjects(names, null, values);
	}

	/**
	 * As querySimilarObjects(names, values), and for each join record, its detail column compared
	 * by its operator with its master's current value.
	 */
	public Enumeration querySimilarObjects(String names, Synchronizable.JoinRecordList list, String[] values) throws Exception
	{
		StringBuffer where = new StringBuffer();
		Vector parameters = new Vector();
		if (names != null)
		{
			StringTokenizer tokens = new StringTokenizer(names, ",");
			for (int i = 0; tokens.hasMoreTokens(); i++)
			{
				addCondition(where, tokens.nextToken().trim(), "=");
				// values needs at least one entry per name, else ArrayIndexOutOfBoundsException.
				// The values are bound as Strings.
				parameters.addElement(values[i]);
			}
		}
		if (list != null)
		{
			for (Enumeration e = list.getJoinRecords(); e.hasMoreElements();)
			{
				Synchronizable.JoinRecord join = (Synchronizable.JoinRecord) e.nextElement();
				addCondition(where, join.getDetailColumnName(), join.getOperator());
				parameters.addElement(join.getMasterCurrentValue());
			}
		}
		// The name conditions come before the join conditions, and the parameters follow the same
		// order as the "?" marks.
		return query(where, parameters);
	}

	private static void addCondition(StringBuffer where, String column, String operator)
	{
		where.append(where.length() == 0 ? " WHERE " : " AND ").append(column).append(' ').append(operator).append(" ?");
	}

	private Enumeration query(StringBuffer where, Vector values) throws SQLException
	{
		StringBuffer sql = new StringBuffer("SELECT ");
		for (int i = 0; i < getDataModel().getMemberCount(); i++)
		{
			sql.append(i == 0 ? "" : ", ").append(getMemberModel(i).getName());
		}
		// The columns follow the model's order, so result set column i + 1 is member i, as
		// getObjectFromResultSet reads them. An empty where selects every row.
		sql.append(" FROM ").append(getTableName()).append(where);
		PreparedStatement statement = getConnection().getSQLConnection().prepareStatement(sql.toString());
		for (int i = 0; i < values.size(); i++)
		{
			statement.setObject(i + 1, values.elementAt(i));
		}
		ResultSet resultSet = statement.executeQuery();
		return new ResultSetEnumeration(resultSet, resultSet.getMetaData(), getClass(), getTableName());
	}

	// A column the INSERT names, or the UPDATE sets.
	private boolean isValueColumn(int column)
	{
		// A new row inserts every writable non-null column, edited or not. An existing row sets
		// only the columns edited since the last bringUpToDate or undoChanges.
		if (m_MarkedAsNew)
		{
			return getMemberModel(column).isWritable() && m_ModifiedValues[column] != null;
		}
		return m_ColumnModified[column];
	}

	/**
	 * A statement of the given kind for this row, unless one is handed in.
	 */
	public PreparedStatement getStatement(PreparedStatement statement, int kind) throws SQLException
	{
		if (statement != null)
		{
			// A handed-in statement is returned as is, whatever the kind.
			return statement;
		}
		StringBuffer placeholders = new StringBuffer();
		StringBuffer columns = new StringBuffer();
		StringBuffer where = new StringBuffer();
		for (int i = 0; i < m_ModifiedValues.length; i++)
		{
			String name = getMemberModel(i).getName();
			if (isValueColumn(i))
			{
				// An UPDATE gets "A = ?, B = ?", and an INSERT gets "A, B".
				columns.append(columns.length() == 0 ? "" : ", ").append(name).append(kind == UPDATE_SQL ? " = ?" : "");
				placeholders.append(placeholders.length() == 0 ? "?" : ", ?");
			}
			if (getMemberModel(i).canBeIncludedInWhereClause())
			{
				where.append(where.length() == 0 ? " WHERE " : " AND ").append(name)
					.append(m_OriginalValues[i] == null ? " IS NULL" : " = ?");
			}
		}
		String sql;
		// Any kind other than INSERT_SQL or UPDATE_SQL builds a DELETE. For example, DNAME edited
		// with only DEPTNO in the where clause gives "UPDATE DEPT SET DNAME = ? WHERE DEPTNO = ?".
		if (kind == INSERT_SQL)
			sql = "INSERT INTO " + getTableName() + " (" + columns + ") VALUES (" + placeholders + ")";
		else if (kind == UPDATE_SQL)
			sql = "UPDATE " + getTableName() + " SET " + columns + where;
		else
			sql = "DELETE FROM " + getTableName() + where;
		return getConnection().getSQLConnection().prepareStatement(sql);
	}

	/**
	 * Binds the values the statement writes: the INSERT's or the UPDATE's SET.
	 */
	public void setParameterValues(PreparedStatement statement) throws SQLException
	{
		setParameters(statement, MODIFIED_VALUE, 0, true);
	}

	/**
	 * Binds the flag's values after the first parameters already bound: the written columns'
	 * when values is true, otherwise those of the WHERE clause's columns that are not null.
	 */
	public void setParameters(PreparedStatement statement, int flag, int after, boolean values) throws SQLException
	{
		// JDBC parameters count from 1, so with 2 SET columns bound, after is 2 and the first
		// WHERE value goes to index 3.
		int index = after;
		for (int i = 0; i < m_ModifiedValues.length; i++)
		{
			Object value = getValueAsObject(i, flag);
			// Called with ORIGINAL_VALUE, the null test skips the same columns getStatement wrote
			// as IS NULL.
			if (values ? isValueColumn(i) : getMemberModel(i).canBeIncludedInWhereClause() && value != null)
			{
				index++;
				// setNull needs the column's SQL type, which a null value can't give.
				if (value == null)
					statement.setNull(index, getMemberModel(i).getType());
				else
					statement.setObject(index, value);
			}
		}
	}

	/**
	 * The number of modified columns, which an UPDATE sets before its WHERE clause.
	 */
	public int getColModif()
	{
		// Counts edited columns only. A new row's INSERT binds by isValueColumn instead.
		int count = 0;
		for (int i = 0; i < m_ColumnModified.length; i++)
		{
			if (m_ColumnModified[i])
			{
				count++;
			}
		}
		return count;
	}

	protected abstract Statement getInsertStatement() throws SQLException;
	protected abstract Statement getUpdateStatement() throws SQLException;
	protected abstract Statement getDeleteStatement() throws SQLException;

	/**
	 * Deletes, inserts or updates the row as it is marked, and gives the count of rows changed. A
	 * new row that is also deleted does nothing. A failure throws a RuntimeException with the
	 * database's message.
	 */
	public int save()
	{
		// A row that is both new and deleted never reached the table, so there is nothing to
		// delete.
		if (m_MarkedAsNew && m_MarkedAsDeleted)
		{
			return 0;
		}
		Statement statement = null;
		try
		{
			// Deleted is checked first, so a deleted row is never updated. New comes before
			// modified, so an edited new row is inserted.
			if (m_MarkedAsDeleted)
				statement = getDeleteStatement();
			else if (m_MarkedAsNew)
				statement = getInsertStatement();
			else if (m_MarkedAsModified)
				statement = getUpdateStatement();
			else
				return 0;
			// The subclass statements must be PreparedStatements that arrive with their parameters
			// bound, since none are set here. The row's marks stay as they are, on success too.
			return ((PreparedStatement) statement).executeUpdate();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage());
		}
		finally
		{
			// A failed close is ignored, so it can't replace the result or the first exception.
			try
			{
				if (statement != null)
					statement.close();
			}
			catch (SQLException e)
			{
			}
		}
	}
}
