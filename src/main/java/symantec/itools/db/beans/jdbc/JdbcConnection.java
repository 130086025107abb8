package symantec.itools.db.beans.jdbc;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Vector;

import symantec.itools.db.beans.binding.Connection;

/**
 * A JDBC connection as a bean: an identifier that a ConnectionManager keys it on, the driver
 * class, the URL, the user name and the password. A failed connect is sent as a
 * ConnectFailedEvent to the listeners added, or, where none was added, to a
 * DefaultConnectFailedListener.
 */
public class JdbcConnection implements Connection
{
	public String getIdentifier()
	{
		return m_Identifier;
	}

	public void setIdentifier(String value)
	{
		m_Identifier = value;
	}

	public void setDriverClassName(String value)
	{
		m_DriverClassName = value;
	}

	public String getURL()
	{
		return m_URL;
	}

	public void setURL(String value)
	{
		m_URL = value;
	}

	public void setUserName(String value)
	{
		m_UserName = value;
	}

	public void setPassword(String value)
	{
		m_Password = value;
	}

	/**
	 * Loads the driver class and opens the SQL connection; a failure is sent as an event.
	 */
	public synchronized void connect()
	{
		// A null or empty class name fails with DRIVERCLASSNOTKNOWN before anything is loaded.
		if (m_DriverClassName == null || m_DriverClassName.length() == 0)
		{
			connectFailed(ConnectFailedEvent.DRIVERCLASSNOTKNOWN, "No JDBC driver class is set for " + m_URL);
			return;
		}
		try
		{
			// Loading the class lets the driver register itself with DriverManager.
			Class.forName(m_DriverClassName);
		}
		catch (ClassNotFoundException e)
		{
			connectFailed(ConnectFailedEvent.DRIVERCLASSNOTFOUND, "JDBC driver class not found: " + m_DriverClassName);
			return;
		}
		try
		{
			m_SQLConnection = DriverManager.getConnection(m_URL, m_UserName, m_Password);
		}
		catch (SQLException e)
		{
			// m_SQLConnection keeps what it held before the failed attempt.
			connectFailed(ConnectFailedEvent.GENERALERROR, e.getMessage());
		}
	}

	private void connectFailed(int type, String reason)
	{
		ConnectFailedEvent event = new ConnectFailedEvent(this, type, reason);
		// The copy lets a listener remove itself while it is told. The default listener is made
		// once and used only while none is added.
		Vector targets = (Vector) m_Listeners.clone();
		if (targets.isEmpty())
		{
			if (m_DefaultListener == null)
			{
				m_DefaultListener = new DefaultConnectFailedListener();
			}
			targets.addElement(m_DefaultListener);
		}
		for (int i = 0; i < targets.size(); i++)
		{
			try
			{
				((ConnectFailedListener) targets.elementAt(i)).connectFailed(event);
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	public synchronized void addConnectFailedListener(ConnectFailedListener listener)
	{
		m_Listeners.addElement(listener);
	}

	public synchronized void removeConnectFailedListener(ConnectFailedListener listener)
	{
		m_Listeners.removeElement(listener);
	}

	/**
	 * The open SQL connection, connecting first when none is open; null if the connect failed.
	 */
	public synchronized java.sql.Connection getSQLConnection() throws SQLException
	{
		// A closed connection is reopened. After a failed connect this returns null or the closed
		// connection.
		if (m_SQLConnection == null || m_SQLConnection.isClosed())
		{
			connect();
		}
		return m_SQLConnection;
	}

	/**
	 * true closes the SQL connection; false opens it.
	 */
	public synchronized void setConnectionClosed(boolean value) throws SQLException
	{
		if (!value)
		{
			getSQLConnection();
		}
		else if (m_SQLConnection != null)
		{
			m_SQLConnection.close();
			// Cleared so the next getSQLConnection connects anew.
			m_SQLConnection = null;
		}
	}

	public void beginTransaction()
	{
		try
		{
			// If connect failed, getSQLConnection gives null and this throws NullPointerException.
			getSQLConnection().setAutoCommit(false);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	public void endTransaction(boolean success)
	{
		try
		{
			java.sql.Connection connection = getSQLConnection();
			if (success)
				connection.commit();
			else
				connection.rollback();
			// Reached only when commit or rollback succeeds; if either throws, auto-commit stays
			// off.
			connection.setAutoCommit(true);
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	public boolean isAutoCommit()
	{
		try
		{
			return getSQLConnection().getAutoCommit();
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}

	private String m_Identifier;
	private String m_DriverClassName;
	private String m_URL;
	private String m_UserName;
	private String m_Password;
	private java.sql.Connection m_SQLConnection;
	private Vector m_Listeners = new Vector();
	private DefaultConnectFailedListener m_DefaultListener;
}
