/*
 * Exercises QueryNavigator over the DEPT and EMP tables: moving between rows and the messages it
 * reports at the ends, the computed row number, row state and row count columns, editing,
 * inserting, deleting, query by example, master-detail links, and handing an alias from one
 * navigator to another. Each test gets its navigators from helpers inherited from
 * NavigatorTestCase. It checks results through getValue and also by reading the tables with
 * select. After an action, it checks the last text in messages, where the navigator's reports
 * collect.
 */
package symantec.itools.db.beans.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.TextField;

import org.junit.Test;

import symantec.itools.db.beans.binding.Mediator;
import symantec.itools.db.beans.binding.SaveChangesWindow;

public class QueryNavigatorTest extends NavigatorTestCase
{
	@Test
	public void browsesRowsWithTheirEndMessagesAndSpecialColumns() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		// columns DEPTNO, DNAME, then RowNumber, RowState, NumberOfRows
		assertEquals(10, dept.getValue(0, 0));
		// Column 4 is the row count and comes back as text, while column 2, the row number, comes
		// back as an Integer.
		assertEquals("3", dept.getValue(0, 4));
		dept.next();
		dept.next();
		assertEquals("SALES", dept.getValue(0, 1));
		// A third next passes the last row, so the cursor stays on DEPTNO 30 and the end is
		// reported instead.
		dept.next();
		assertEquals("NO MORE ROWS", messages.lastElement());
		assertEquals(30, dept.getValue(0, 0));
		dept.previous();
		assertEquals(20, dept.getValue(0, 0));
		// Row numbers count from one, so the second row, RESEARCH, gives 2.
		assertEquals(2, dept.getValue(0, 2));
		assertEquals("Existing row", dept.getValue(0, 3));
		// The first argument is an offset from the current row: with the cursor on 20, offset 1
		// reads SALES.
		assertEquals("SALES", dept.getValue(1, 1));
		dept.first();
		dept.previous();
		assertEquals("FIRST ROW", messages.lastElement());
		// go_to counts from one, so position 3 is DEPTNO 30.
		dept.go_to(3);
		assertEquals(30, dept.getValue(0, 0));
		// a position the rows do not hold is refused and the cursor stays
		dept.go_to(9);
		assertEquals("NO ROWS", messages.lastElement());
		assertEquals(30, dept.getValue(0, 0));
		// Offset 5 from the third row lies beyond the three rows, so the value is refused with a
		// message.
		dept.setValue("NOWHERE", 5, 1);
		assertEquals("Position out of range", messages.lastElement());
	}

	@Test
	public void aDatabaseErrorWhileFetchingIsAnnouncedNotTakenForTheEnd() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		// Closing the shared connection makes the next fetch fail; the database's own message is
		// reported, and the cursor stays on DEPTNO 10.
		database().close();
		dept.next();
		assertEquals("The object is already closed [90007-224]", messages.lastElement());
		assertEquals(10, dept.getValue(0, 0));
	}

	@Test
	public void editsSavesAndUndoesTheCurrentRow() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		dept.setValue("FINANCE", 0, 1);
		assertEquals("Modified row", dept.getValue(0, 3));
		dept.save();
		assertEquals("FINANCE", select("SELECT DNAME FROM DEPT WHERE DEPTNO = ?", 10));
		assertEquals("Existing row", dept.getValue(0, 3));
		dept.setValue("BOOKS", 0, 1);
		// Undo goes back to the value saved just before, FINANCE, not to the value first read.
		dept.undoChanges();
		assertEquals("FINANCE", dept.getValue(0, 1));
		assertEquals("Existing row", dept.getValue(0, 3));
		// saved as a synchronizer saves every changed row, then commits its state
		dept.setValue("BOOKS", 0, 1);
		dept.saveAll(2);
		dept.commitState();
		assertEquals("Existing row", dept.getValue(0, 3));
	}

	@Test
	public void textThatIsNotANumberLeavesANumericColumnAsItWas() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		// DEPTNO is numeric, so text that does not parse is refused; the message counts columns
		// from one.
		dept.setValue("ten", 0, 0);
		assertEquals("Invalid value for the column: 1", messages.lastElement());
		assertEquals(10, dept.getValue(0, 0));
		assertEquals("Existing row", dept.getValue(0, 3));
	}

	@Test
	public void insertsAndDeletesRows() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		TextField name = new TextField();
		// The bound field shows what the navigator pushes to components bound to DEPT@DNAME.
		MediatorTest.bind(name, "setText(Value)", "getText()", "DEPT@DNAME");
		dept.next();
		dept.insert();
		// A new row is blank, so the bound field is cleared.
		assertEquals("", name.getText());
		assertEquals("New row", dept.getValue(0, 3));
		dept.setValue("40", 0, 0);
		dept.setValue("OPERATIONS", 0, 1);
		dept.save();
		assertEquals("10,20,30,40", select("SELECT DEPTNO FROM DEPT ORDER BY DEPTNO"));
		dept.next();
		assertEquals("RESEARCH", name.getText());
		dept.delete();
		assertEquals("Deleted row", dept.getValue(0, 3));
		// After a saved delete, the cursor moves to the following row, SALES, and the bound field
		// follows.
		dept.save();
		assertEquals("10,30,40", select("SELECT DEPTNO FROM DEPT ORDER BY DEPTNO"));
		assertEquals("SALES", name.getText());
		// saved alone, under autocommit, a deleted row leaves the navigator at once
		dept.delete();
		dept.saveAll(5);
		assertEquals("10,40", select("SELECT DEPTNO FROM DEPT ORDER BY DEPTNO"));
		// The row count drops from 3 to 2 once the deleted row leaves.
		assertEquals("2", dept.getValue(0, 4));
		assertEquals("Existing row", dept.getValue(0, 3));
		// Each pass deletes the row at the first position, removing 10 and then 40.
		for (int i = 0; i < 2; i++)
		{
			dept.first();
			dept.delete();
			dept.save();
		}
		assertEquals("", select("SELECT DEPTNO FROM DEPT"));
		assertEquals("NO ROWS", messages.lastElement());
		// With no rows left, NO ROWS is reported and reads give null.
		assertEquals(null, dept.getValue(0, 0));
	}

	@Test
	public void queriesByExample() throws Exception
	{
		QueryNavigator dept = started("example.Dept", "DEPT");
		dept.startQueryByExample();
		// the query by example row is shown, not the current row
		assertEquals(null, dept.getValue(0, 1));
		// DEPTNO 20 in the example row matches one department, so the count becomes 1.
		dept.setValue("20", 0, 0);
		dept.executeQueryByExample();
		assertEquals("RESEARCH", dept.getValue(0, 1));
		assertEquals("1", dept.getValue(0, 4));
		dept.startQueryByExample();
		// No department has 99, so the count is 0 and NO ROWS is reported.
		dept.setValue("99", 0, 0);
		dept.executeQueryByExample();
		assertEquals("NO ROWS", messages.lastElement());
		assertEquals("0", dept.getValue(0, 4));
	}

	@Test
	public void savesAllLevelsInOneTransaction() throws Exception
	{
		// The third argument names the master alias; DEPT, given null, is the top level.
		QueryNavigator emp = navigator("example.Emp", "EMP", "DEPT");
		QueryNavigator dept = navigator("example.Dept", "DEPT", null);
		dept.restart();
		dept.setValue("FINANCE", 0, 1);
		emp.setValue("CLARKE", 0, 1);
		// Saving all levels from the detail also writes the master's pending change.
		emp.saveAllLevels();
		assertEquals("FINANCE", select("SELECT DNAME FROM DEPT WHERE DEPTNO = ?", 10));
		assertEquals("CLARKE", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 7782));
		dept.setValue("BOOKS", 0, 1);
		emp.next();
		// The name does not fit its column, so saving employee record 2 fails.
		emp.setValue("A NAME TOO LONG FOR ITS COLUMN", 0, 1);
		dept.saveAll();
		assertTrue(((String) messages.lastElement()).startsWith("Save record [2] failed."));
		// The failure undoes the whole save: the master's BOOKS change is not kept, and KING is
		// untouched.
		assertEquals("FINANCE", select("SELECT DNAME FROM DEPT WHERE DEPTNO = ?", 10));
		assertEquals("KING", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 7839));
	}

	@Test
	public void detailFollowsItsMasterAndAsksBeforeLeavingChanges() throws Exception
	{
		QueryNavigator emp = navigator("example.Emp", "EMP", "DEPT");
		QueryNavigator dept = navigator("example.Dept", "DEPT", null);
		dept.restart();
		// Column 5 of EMP is its row count: department 10 has two employees.
		assertEquals("CLARK", emp.getValue(0, 1));
		assertEquals("2", emp.getValue(0, 5));
		dept.next();
		assertEquals("SMITH", emp.getValue(0, 1));
		dept.insert();
		// A detail may not change while its master row is new and unsaved.
		emp.insert();
		assertEquals("Parent record has not been committed. Data changes are not permitted at this time.", messages.lastElement());
		dept.restart();
		emp.setValue("CLARKE", 0, 1);
		// Moving the master with detail changes pending opens SaveChangesWindow; Cancel keeps both
		// the master row and the edit.
		whenShowing(SaveChangesWindow.class, "Cancel");
		dept.next();
		assertEquals(10, dept.getValue(0, 0));
		assertEquals("CLARKE", emp.getValue(0, 1));
		// Discard moves on and drops the edit, so the table still holds CLARK.
		whenShowing(SaveChangesWindow.class, "Discard");
		dept.next();
		assertEquals(20, dept.getValue(0, 0));
		assertEquals("CLARK", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 7782));
		dept.first();
		emp.setValue("CLARKE", 0, 1);
		// Save writes the edit before the master moves.
		whenShowing(SaveChangesWindow.class, "Save");
		dept.next();
		assertEquals(20, dept.getValue(0, 0));
		assertEquals("CLARKE", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 7782));
	}

	@Test
	public void detailsRegisteredBeforeTheirMastersJoinOneTree() throws Exception
	{
		// TOP > MIDDLE > EMP > ONE, with EMP and ONE waiting for MIDDLE
		QueryNavigator top = navigator("example.Dept", "TOP", null);
		QueryNavigator emp = navigator("example.Emp", "EMP", "MIDDLE");
		QueryNavigator one = navigator("example.Emp", "ONE", "EMP");
		// MIDDLE is registered last, and the details waiting for it join the tree.
		navigator("example.Dept", "MIDDLE", "TOP");
		top.restart();
		// Moving TOP to department 20 reaches every level: EMP and ONE both land on employee 7369.
		top.next();
		assertEquals("SMITH", emp.getValue(0, 1));
		assertEquals(7369, one.getValue(0, 0));
		top.setValue("LABORATORY", 0, 1);
		// Saving all levels from the deepest navigator writes TOP's change too.
		one.saveAllLevels();
		assertEquals("LABORATORY", select("SELECT DNAME FROM DEPT WHERE DEPTNO = ?", 20));
	}

	@Test
	public void closeLetsGoAndANewNavigatorTakesTheAlias() throws Exception
	{
		QueryNavigator old = started("example.Dept", "DEPT");
		QueryNavigator replacement = started("example.Dept", "DEPT");
		old.next();
		// A second navigator on the same alias takes it over, so the first may no longer move.
		assertEquals("Attempt to navigate with a relationship pending.", messages.lastElement());
		replacement.next();
		assertEquals(20, replacement.getValue(0, 0));
		// a binding with no table on the bus does not keep the others from letting go
		MediatorTest.bind(new TextField(), "setText(Value)", "getText()", "DNAME");
		Mediator bound = MediatorTest.bind(new TextField(), "setText(Value)", "getText()", "DEPT@DNAME");
		// Closing releases the alias: the bound mediator loses its data item, and new bindings
		// find none.
		replacement.close();
		assertFalse(bound.hasFoundDI());
		assertFalse(MediatorTest.bind(new TextField(), "setText(Value)", "getText()", "DEPT@DNAME").hasFoundDI());
	}

	@Test
	public void aNavigatorTakesTheAliasAnotherGaveUp() throws Exception
	{
		QueryNavigator given = new QueryNavigator();
		given.setClassName("example.Dept");
		given.setAliasName("DEPT");
		// Setting the alias to null gives it up, so the next navigator starts without any message.
		given.setAliasName(null);
		QueryNavigator taker = started("example.Dept", "DEPT");
		assertTrue(messages.isEmpty());
		assertEquals(10, taker.getValue(0, 0));
	}
}
