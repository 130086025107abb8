package symantec.itools.db.beans.jdbc;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;

import example.Example;

/**
 * The example's tables made anew for each test, navigators that record what they announce, and
 * the table read directly.
 */
public abstract class NavigatorTestCase
{
	protected Vector navigators = new Vector();
	protected Vector messages = new Vector();

	@Before
	public void createDatabase() throws Exception
	{
		// The database is made anew before each test, so one test's saves never reach the next.
		Example.createDatabase();
	}

	@After
	public void closeNavigators()
	{
		// Closed in reverse order of creation.
		for (int i = navigators.size() - 1; i >= 0; i--)
			((QueryNavigator) navigators.elementAt(i)).close();
	}

	protected QueryNavigator navigator(String className, String alias, String masterAlias)
	{
		QueryNavigator navigator = new QueryNavigator();
		// Each announced exception is recorded by name for tests to check.
		navigator.addExceptionEventListener(e -> messages.addElement(e.getExceptionName()));
		navigator.setClassName(className);
		navigator.setMasterAliasName(masterAlias);
		navigator.setAliasName(alias);
		navigators.addElement(navigator);
		return navigator;
	}

	protected QueryNavigator started(String className, String alias)
	{
		QueryNavigator navigator = navigator(className, alias, null);
		navigator.restart();
		return navigator;
	}

	protected static java.sql.Connection database() throws SQLException
	{
		// The example manager's connection, so tests read the tables apart from any navigator.
		return ConnectionManager.getManager("example.ExampleConnectionManager").getConnectionBean("example").getSQLConnection();
	}

	/** The first column of the query's rows, as text. */
	protected static String select(String sql, Object... values) throws SQLException
	{
		PreparedStatement statement = database().prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		ResultSet rows = statement.executeQuery();
		StringBuffer text = new StringBuffer();
		while (rows.next())
			text.append(text.length() == 0 ? "" : ",").append(rows.getString(1));
		statement.close();
		return text.toString();
	}

	/**
	 * From another thread, once a dialog of the class shows and the calling thread waits in its
	 * modal loop, presses its button with the label, after the action has run on it. A press
	 * before the loop starts would hide the dialog and leave the loop waiting for ever.
	 */
	protected void whenShowing(final Class dialogClass, final Consumer action, final String label)
	{
		final Thread opener = Thread.currentThread();
		new Thread(() -> {
			// About 200 × 50 ms, so 10 s plus the checks. After that the thread gives up and
			// nothing is pressed.
			for (int tries = 0; tries < 200; tries++)
			{
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++)
				{
					final Window window = windows[i];
					if (dialogClass.isInstance(window) && waitsInModalLoop(window, opener))
					{
						// The button is null if no button has that label, and the press then
						// throws on the event thread.
						Button button = find(window, label);
						// Both run on the event thread, the action first, so the button's handler
						// sees what the action set.
						EventQueue.invokeLater(() -> {
							action.accept(window);
							button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, label));
						});
						return;
					}
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}).start();
	}

	/** The window shows and the opener waits, and both still hold a moment later. */
	static boolean waitsInModalLoop(Window window, Thread opener)
	{
		// WAITING means the opener is blocked, as in a modal loop. The second check 100 ms later
		// rules out a brief wait elsewhere.
		if (!window.isShowing() || opener.getState() != Thread.State.WAITING)
			return false;
		try { Thread.sleep(100); } catch (InterruptedException e) { return false; }
		return window.isShowing() && opener.getState() == Thread.State.WAITING;
	}

	protected void whenShowing(Class dialogClass, String label)
	{
		whenShowing(dialogClass, window -> {}, label);
	}

	static Button find(Container container, String label)
	{
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			if (components[i] instanceof Button && label.equals(((Button) components[i]).getLabel()))
				return (Button) components[i];
			// Depth first: the first match in component order wins. A hit is searched twice.
			if (components[i] instanceof Container && find((Container) components[i], label) != null)
				return find((Container) components[i], label);
		}
		return null;
	}
}
