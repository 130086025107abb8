/*
 * Keeps JdbcConnection beans keyed by identifier, together with a use count for each identifier.
 * The static getManager keeps one manager instance for each class name. add registers a connection
 * with a count of 1, getConnectionBean raises the count and returns the bean, and
 * releaseConnection lowers it. When the count reaches zero, releaseConnection marks the connection
 * closed. finalize closes the SQL connection of each registered bean.
 */
package symantec.itools.db.beans.jdbc;

import java.beans.Beans;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConnectionManager {
	/**
	 * An exception thrown by a close call ends the loop and propagates.
	 */
	public synchronized void finalize() throws Throwable {
		JdbcConnection con;
		for (Enumeration e = m_ConnectionsTable.elements(); e.hasMoreElements();) {
			con = (JdbcConnection) e.nextElement();
			con.getSQLConnection().close();
		}
		m_ConnectionsTable = null;
		super.finalize();
	}
	public static ConnectionManager getManager(String className) {
		ConnectionManager aConnectionManager = null;
		if (m_ConnectionManagersTable.containsKey(className)) {
			aConnectionManager = (ConnectionManager) m_ConnectionManagersTable.get(className);
		} else {
			try {
				// The class must be a ConnectionManager with a public no-argument constructor; a
				// failure here, including a failed cast, is rethrown as a RuntimeException that
				// carries only the message.
				aConnectionManager = (ConnectionManager) Class.forName(className).newInstance();
				m_ConnectionManagersTable.put(className, aConnectionManager);
			} catch (Exception ex) {
				throw new RuntimeException(ex. getMessage());
			}
		}
		return aConnectionManager;
	}
	public static ConnectionManager getManager() throws SQLException {
		return getManager(ConnectionManager.class.getName());
	}
	public void add(JdbcConnection connection) {
		// At design time nothing is registered, so getConnectionBean then returns null.
		if (Beans.isDesignTime()) {
			return;
		}
		synchronized(m_ConnectionsTable) {
			m_ConnectionsTable.put(connection.getIdentifier(), connection);
		}
		synchronized(m_ConnectionsCounter){
			// Adding an identifier again replaces its bean and resets its count to 1.
			m_ConnectionsCounter.put(connection.getIdentifier(), new Integer(1));
		}
	}
	public synchronized JdbcConnection getConnectionBean(String connectionIdentifier) throws SQLException {
		int count;
		JdbcConnection connection = null;
		if (this.m_ConnectionsTable.containsKey(connectionIdentifier)) {
			connection = (JdbcConnection)m_ConnectionsTable.get(connectionIdentifier);
			count = (Integer)m_ConnectionsCounter.get(connectionIdentifier);
			// For example, a count of 1 after add becomes 2 on the first lookup; an unknown
			// identifier returns null and leaves every count unchanged.
			count++;
			m_ConnectionsCounter.remove(connectionIdentifier);
			m_ConnectionsCounter.put(connectionIdentifier, new Integer(count));
		}
		return(connection);
	}
	public synchronized void releaseConnection(String connectionIdentifier) {
		int count;
		JdbcConnection connection = null;
		if (this.m_ConnectionsTable.containsKey(connectionIdentifier)){
			count = (Integer)m_ConnectionsCounter.get(connectionIdentifier);
			count--;
			connection = (JdbcConnection)m_ConnectionsTable.get(connectionIdentifier);
			m_ConnectionsCounter.remove(connectionIdentifier);
			m_ConnectionsCounter.put(connectionIdentifier,new Integer(count));
			// For example, add, one lookup and two releases take the count 1, 2, 1, 0 and close
			// the connection. The entry stays in the table, and only an exact zero triggers the
			// close.
			if (count==0) {
				try {
					if (!connection.getSQLConnection().isClosed())
						connection.setConnectionClosed(true);
				} catch (Exception ex) {
					System.out. println(ex. getMessage());
				}
			}
		}
	}
	/**
	 * Static and shared by all managers; keyed by class name.
	 */
	private static Hashtable m_ConnectionManagersTable = new Hashtable();
	private Hashtable m_ConnectionsTable = new Hashtable();
	private Hashtable m_ConnectionsCounter = new Hashtable();
}
