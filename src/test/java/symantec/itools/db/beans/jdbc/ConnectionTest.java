/*
 * Tests connection handling against in-memory H2 databases. It covers managers looked up by class
 * name and how many releases close their shared connection, the typed events and printed text of
 * driver failures, and the dialog that a wrong password brings up. NavigatorTestCase.whenShowing
 * answers that dialog from another thread.
 */
package symantec.itools.db.beans.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.DriverManager;
import java.util.Vector;

import org.junit.Test;

public class ConnectionTest extends NavigatorTestCase
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the named in-memory database, and the user made by its first
	 * connection, for as long as the JVM runs.
	 */
	static final String SECURED = "jdbc:h2:mem:secured;DB_CLOSE_DELAY=-1";

	@Test
	public void managerSubclassKeepsCountedConnections() throws Exception
	{
		ConnectionManager manager = ConnectionManager.getManager("symantec.itools.db.beans.jdbc.TestConnectionManager");
		// There is one manager per class name, and the lookup with no argument gives the base
		// class itself.
		assertSame(manager, ConnectionManager.getManager("symantec.itools.db.beans.jdbc.TestConnectionManager"));
		assertSame(ConnectionManager.class, ConnectionManager.getManager().getClass());
		JdbcConnection connection = manager.getConnectionBean("test");
		java.sql.Connection sqlConnection = connection.getSQLConnection();
		assertSame(connection, manager.getConnectionBean("test"));
		// The SQL connection stays open through two releases and is closed by the third.
		manager.releaseConnection("test");
		manager.releaseConnection("test");
		assertFalse(sqlConnection.isClosed());
		manager.releaseConnection("test");
		assertTrue(sqlConnection.isClosed());
	}

	@Test
	public void driverProblemsAreTypedAndPrinted() throws Exception
	{
		final Vector types = new Vector();
		JdbcConnection connection = new JdbcConnection();
		connection.setURL("jdbc:h2:mem:drivers");
		connection.addConnectFailedListener(e -> types.addElement(e.getType()));
		// With a URL but no driver class name, the first attempt reports DRIVERCLASSNOTKNOWN; the
		// unknown class then reports DRIVERCLASSNOTFOUND, in that order in types.
		connection.connect();
		connection.setDriverClassName("no.such.Driver");
		connection.connect();
		assertEquals(ConnectFailedEvent.DRIVERCLASSNOTKNOWN, types.elementAt(0));
		assertEquals(ConnectFailedEvent.DRIVERCLASSNOTFOUND, types.elementAt(1));

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// A connection with no listener prints its failure instead. System.out is restored in
		// finally, so a throwing connect cannot leave it captured.
		System.setOut(new PrintStream(printed, true));
		try
		{
			JdbcConnection unknown = new JdbcConnection();
			unknown.setDriverClassName("no.such.Driver");
			unknown.connect();
		}
		finally
		{
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("no.such.Driver"));
	}

	JdbcConnection withWrongPassword() throws Exception
	{
		// The first connection creates the database with user sa and password secret, so the
		// password "wrong" set below is refused.
		DriverManager.getConnection(SECURED, "sa", "secret");
		JdbcConnection connection = new JdbcConnection();
		connection.setDriverClassName("org.h2.Driver");
		connection.setURL(SECURED);
		connection.setUserName("sa");
		connection.setPassword("wrong");
		return connection;
	}

	@Test
	public void wrongPasswordAsksAgainAndRetriesOnOK() throws Exception
	{
		JdbcConnection connection = withWrongPassword();
		final Vector shownURL = new Vector();
		// Registered before getSQLConnection, which blocks in the dialog's modal loop. The action
		// records the URL shown and types the right credentials before OK is pressed.
		whenShowing(ConnectFailedDialog.class, window -> {
			ConnectFailedDialog dialog = (ConnectFailedDialog) window;
			shownURL.addElement(dialog.m_URLDisplay.getText());
			dialog.UserNameEdit.setText("sa");
			dialog.UserPasswordEdit.setText("secret");
		}, "OK");
		assertFalse(connection.getSQLConnection().isClosed());
		assertEquals(SECURED, shownURL.elementAt(0));
	}

	@Test
	public void wrongPasswordCancelledStaysUnconnected() throws Exception
	{
		JdbcConnection connection = withWrongPassword();
		whenShowing(ConnectFailedDialog.class, "Cancel");
		// After Cancel, no connection is made and getSQLConnection returns null.
		assertNull(connection.getSQLConnection());
	}
}
