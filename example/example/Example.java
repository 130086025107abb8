/*
 * Builds one frame with two forms that share a single panel builder: DEPT above and EMP below. EMP
 * is tied to DEPT by its master alias. Every column gets a text field joined to the data through a
 * Mediator. The buttons call the navigator of their own form. Save first commits each of that
 * form's mediators and then saves. main fills the tables before it builds the frame.
 */
package example;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import symantec.itools.db.beans.binding.Mediator;
import symantec.itools.db.beans.jdbc.ConnectionManager;
import symantec.itools.db.beans.jdbc.QueryNavigator;

/**
 * Departments and their employees: a master and a detail navigator, a text field bound to each
 * shown column, and buttons wired to the navigators as a form builder wires them.
 */
public class Example extends Frame
{
	QueryNavigator dept = new QueryNavigator();
	QueryNavigator emp = new QueryNavigator();

	public Example()
	{
		super("Departments and employees");
		setLayout(new GridLayout(2, 1));
		// The master alias "DEPT" is the alias given to dept below, which links the employee
		// navigator to the department navigator.
		emp.setClassName("example.Emp");
		emp.setMasterAliasName("DEPT");
		emp.setAliasName("EMP");
		dept.setClassName("example.Dept");
		dept.setAutoStart(true);
		dept.setAliasName("DEPT");
		// The alias handed to form must be the navigator's alias, since each binding name is built
		// as alias@column, such as "DEPT@DNAME".
		add(form(dept, "DEPT", new String[] {"DEPTNO", "DNAME"}));
		add(form(emp, "EMP", new String[] {"EMPNO", "ENAME", "DEPTNO"}));
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				System.exit(0);
			}
		});
		pack();
	}

	Panel form(QueryNavigator navigator, String alias, String[] columns)
	{
		Panel panel = new Panel(new FlowLayout(FlowLayout.LEFT));
		panel.add(new Label(alias));
		// The mediators are kept so that the Save button can reach every field of this form.
		Vector mediators = new Vector();
		for (int i = 0; i < columns.length; i++)
		{
			TextField field = new TextField(10);
			Mediator mediator = new Mediator();
			mediator.setOutput(field);
			// Value is a placeholder for the bound value; getText() below reads the field back.
			mediator.setSetMethods(new String[] {"setText(Value)"});
			mediator.setGetMethods(new String[] {"getText()"});
			mediator.setDataBinding(alias + "@" + columns[i]);
			mediators.addElement(mediator);
			panel.add(field);
		}
		panel.add(button("Next", e -> navigator.next()));
		panel.add(button("Previous", e -> navigator.previous()));
		panel.add(button("Insert", e -> navigator.insert()));
		panel.add(button("Delete", e -> navigator.delete()));
		// The mediators are committed before navigator.save() is called, so the save follows the
		// commit of every field's mediator.
		panel.add(button("Save", e -> {
			for (int i = 0; i < mediators.size(); i++)
				((Mediator) mediators.elementAt(i)).commit();
			navigator.save();
		}));
		panel.add(button("Restart", e -> navigator.restart()));
		return panel;
	}

	/**
	 * ActionListener cannot throw checked exceptions, so the lambdas passed to button are typed by
	 * this interface instead.
	 */
	interface Action
	{
		void run(Object event) throws Exception;
	}

	static Button button(String label, Action action)
	{
		Button button = new Button(label);
		button.addActionListener(e -> {
			try
			{
				action.run(e);
			}
			catch (Exception ex)
			{
				// An exception is only printed, so a failed action leaves the frame open.
				System.out.println(ex.getMessage());
			}
		});
		return button;
	}

	/**
	 * Makes the tables DEPT and EMP anew, with a few rows.
	 */
	public static void createDatabase() throws SQLException
	{
		// The manager class and the identifier "example" are the ones that Dept and Emp set in
		// their init.
		java.sql.Connection connection = ConnectionManager.getManager("example.ExampleConnectionManager")
			.getConnectionBean("example").getSQLConnection();
		Statement statement = connection.createStatement();
		// Both tables are dropped and made anew, so every run starts from the same rows; IF EXISTS
		// lets the first run pass.
		statement.execute("DROP TABLE IF EXISTS EMP");
		statement.execute("DROP TABLE IF EXISTS DEPT");
		statement.execute("CREATE TABLE DEPT (DEPTNO INT PRIMARY KEY, DNAME VARCHAR(20))");
		statement.execute("CREATE TABLE EMP (EMPNO INT PRIMARY KEY, ENAME VARCHAR(20), DEPTNO INT)");
		statement.close();
		Object[][] rows = {
			{"DEPT", 10, "ACCOUNTING"}, {"DEPT", 20, "RESEARCH"}, {"DEPT", 30, "SALES"},
			{"EMP", 7782, "CLARK", 10}, {"EMP", 7839, "KING", 10}, {"EMP", 7369, "SMITH", 20},
			{"EMP", 7566, "JONES", 20}, {"EMP", 7499, "ALLEN", 30}};
		for (int i = 0; i < rows.length; i++)
		{
			// Element 0 of a row picks the table, and the rest are its values; {"EMP", 7782,
			// "CLARK", 10} binds 7782, "CLARK" and 10.
			PreparedStatement insert = connection.prepareStatement(rows[i][0].equals("DEPT")
				? "INSERT INTO DEPT VALUES (?, ?)" : "INSERT INTO EMP VALUES (?, ?, ?)");
			// p starts at 1, which skips the table name and matches JDBC's 1-based parameter
			// indexes.
			for (int p = 1; p < rows[i].length; p++)
				insert.setObject(p, rows[i][p]);
			insert.executeUpdate();
			insert.close();
		}
	}

	public static void main(String[] args) throws Exception
	{
		createDatabase();
		new Example().setVisible(true);
	}
}
