/*
 * Binds a Mediator between a navigator's columns and an output object through setter and getter
 * patterns and a binding written "ALIAS@COLUMNS". It then checks that the output shows the current
 * rows, follows navigation and commits edits back. The outputs are an AWT TextField, Grid, whose
 * methods take Row and Col, and Pair, with one method pair per column. The bindings name one
 * column, a column number, a column list with a row count, or %All.
 */
package symantec.itools.db.beans.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.TextField;

import org.junit.Test;

import symantec.itools.db.beans.binding.Mediator;
import symantec.itools.db.beans.binding.databus.DataBus;
import symantec.itools.db.beans.binding.databus.DataItem;

public class MediatorTest extends NavigatorTestCase
{
	/** An output with a setter (Value,Row,Col) and a getter (Row,Col). */
	public static class Grid
	{
		/**
		 * Three rows by two columns, enough for a %3 binding of two columns.
		 */
		public String[][] cells = new String[3][2];

		public void setValue(String value, int row, int col)
		{
			cells[row][col] = value;
		}

		public String getValue(int row, int col)
		{
			return cells[row][col];
		}

		String row(int row)
		{
			return cells[row][0] + " " + cells[row][1];
		}
	}

	/** An output with a setter and a getter for each of two columns. */
	public static class Pair
	{
		public String left, right;

		public void setLeft(String value) { left = value; }
		public void setRight(String value) { right = value; }
		public String getLeft() { return left; }
		public String getRight() { return right; }
	}

	/**
	 * Several methods are split on semicolons. The tests check the output right after this call,
	 * so setting the binding alone has to fill it.
	 */
	static Mediator bind(Object output, String setter, String getter, String binding)
	{
		Mediator mediator = new Mediator();
		mediator.setOutput(output);
		mediator.setSetMethods(setter.split(";"));
		mediator.setGetMethods(getter.split(";"));
		mediator.setDataBinding(binding);
		return mediator;
	}

	@Test
	public void textFieldShowsFollowsAndCommitsOneValue() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		TextField field = new TextField();
		Mediator mediator = bind(field, "setText(Value)", "getText()", "DEPT@DNAME");
		assertEquals("ACCOUNTING", field.getText());
		dept.next();
		assertEquals("RESEARCH", field.getText());
		field.setText("LABORATORY");
		// commit puts the field's text into the current row's DNAME, and getValue's row 0 is that
		// current row, RESEARCH. save then writes it to the table under DEPTNO 20.
		mediator.commit();
		assertEquals("LABORATORY", dept.getValue(0, 1));
		dept.save();
		assertEquals("LABORATORY", select("SELECT DNAME FROM DEPT WHERE DEPTNO = ?", 20));
		// columns by number count from 1 up to the last, the navigator itself
		TextField source = new TextField();
		bind(source, "setText(Value)", "getText()", "DEPT@6");
		assertEquals("DEPT", source.getText());
	}

	@Test
	public void theBusAnswersOnceAndTakesAMemberBackAfterInitialize() throws Exception
	{
		started("example.Dept", "DEPT");
		TextField field = new TextField();
		Mediator mediator = bind(field, "setText(Value)", "getText()", "DEPT@DNAME");
		// Only one data item answers DEPT@DNAME, so the second entry is null.
		DataItem[] items = mediator.getDataBus().findAllDataItems("DEPT@DNAME", mediator);
		assertNotNull(items[0]);
		assertNull(items[1]);
		// After the bus is reset, the mediator has to join again before a new navigator and
		// binding can reach it.
		DataBus.initialize();
		DataBus.joinDataBus(mediator);
		started("example.Emp", "EMP");
		mediator.setDataBinding("EMP@ENAME");
		assertEquals("SMITH", field.getText());
	}

	@Test
	public void gridShowsFollowsAndCommitsRowsAndColumns() throws Exception
	{
		QueryNavigator emp = started("example.Emp", "EMP");
		Grid grid = new Grid();
		// %3 shows three rows starting at the current one. Before next, rows 0 to 2 are SMITH,
		// ALLEN and JONES; after it they shift up by one to ALLEN, JONES and CLARK.
		Mediator mediator = bind(grid, "setValue(Value,Row,Col)", "getValue(Row,Col)", "EMP@EMPNO,ENAME%3");
		assertEquals("7369 SMITH", grid.row(0));
		assertEquals("7566 JONES", grid.row(2));
		emp.next();
		assertEquals("7499 ALLEN", grid.row(0));
		assertEquals("7566 JONES", grid.row(1));
		assertEquals("7782 CLARK", grid.row(2));
		// Grid row 1 is one row after the current row, and the commit reaches the navigator as
		// getValue's row 1.
		grid.cells[1][1] = "JONESY";
		mediator.commit();
		assertEquals("JONESY", emp.getValue(1, 1));
		assertEquals("Existing row", emp.getValue(0, 4));
	}

	@Test
	public void eachMethodWithoutColServesItsOwnColumn() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		Pair pair = new Pair();
		Mediator mediator = bind(pair, "setLeft(Value);setRight(Value)", "getLeft();getRight()", "DEPT@DEPTNO,DNAME");
		assertEquals("10", pair.left);
		assertEquals("ACCOUNTING", pair.right);
		pair.right = "FINANCE";
		mediator.commit();
		// DEPTNO reads back as the Integer 10, although the Pair shows the text "10".
		assertEquals(10, dept.getValue(0, 0));
		assertEquals("FINANCE", dept.getValue(0, 1));
	}

	@Test
	public void allRowsShrinkToTheRowsOfANewQuery() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		Grid grid = new Grid();
		// %All binds every row. After a query by example on DEPTNO 20, which is column 0, the
		// grid's first row holds the query's only result.
		bind(grid, "setValue(Value,Row,Col)", "getValue(Row,Col)", "DEPT@DNAME%All");
		assertEquals("ACCOUNTING RESEARCH SALES", grid.cells[0][0] + " " + grid.cells[1][0] + " " + grid.cells[2][0]);
		dept.startQueryByExample();
		dept.setValue("20", 0, 0);
		dept.executeQueryByExample();
		assertEquals("RESEARCH", grid.cells[0][0]);
	}
}
