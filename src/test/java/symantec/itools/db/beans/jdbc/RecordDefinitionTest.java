/*
 * Tests row persistence through the example Emp class: how it reads its table's model, how read
 * values keep null, what the row enumeration does when the connection fails, and when save changes
 * zero rows or one. The execute helper runs SQL with parameters on the shared connection. The read
 * helper loads one employee by key.
 */
package symantec.itools.db.beans.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.PreparedStatement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.junit.Test;

import example.Emp;
import symantec.itools.db.beans.binding.PersistentObject;

public class RecordDefinitionTest extends NavigatorTestCase
{
	static void execute(String sql, Object... values) throws Exception
	{
		PreparedStatement statement = database().prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			statement.setObject(i + 1, values[i]);
		statement.executeUpdate();
		statement.close();
	}

	static Emp read(int empno) throws Exception
	{
		Emp example = new Emp();
		example.initDataStorage();
		// The key is passed as text; with no matching row, nextElement throws
		// NoSuchElementException.
		return (Emp) example.querySimilarObjects("EMPNO", new String[] {String.valueOf(empno)}).nextElement();
	}

	@Test
	public void templateRecordReadsItsTableModelAndKeepsNull() throws Exception
	{
		execute("INSERT INTO EMP VALUES (?, ?, ?)", 9999, null, 10);
		Emp example = new Emp();
		DataModel model = (DataModel) example.getDataModel();
		assertEquals("EMP", model.getTableName());
		// The data name is the table, then @, then the columns joined by the separator.
		assertEquals("EMP@EMPNO,ENAME,DEPTNO", example.getDataName(","));
		assertEquals(Types.INTEGER, model.getColumnMetaData(0).getType());
		assertEquals(Types.VARCHAR, model.getColumnMetaData(1).getType());
		assertTrue(model.getColumnMetaData(0).isPrimaryKey());
		assertFalse(model.getColumnMetaData(2).isPrimaryKey());
		example.initDataStorage();
		Enumeration rows = example.querySimilarObjects("EMPNO", new String[] {"9999"});
		Emp row = (Emp) rows.nextElement();
		// A null column stays null in the read row.
		assertNull(row.getValueAsObject(1, PersistentObject.ORIGINAL_VALUE));
		assertEquals(10, row.getValueAsObject(2, PersistentObject.MODIFIED_VALUE));
		// A row just read is not dirty.
		assertFalse(row.isDirty());
		assertFalse(rows.hasMoreElements());
		try
		{
			rows.nextElement();
			fail();
		}
		catch (NoSuchElementException e)
		{
		}
	}

	@Test
	public void aDatabaseErrorWhileReadingRowsIsThrownNotTakenForTheEnd() throws Exception
	{
		Emp example = new Emp();
		example.initDataStorage();
		Enumeration rows = example.querySimilarObjects("DEPTNO", new String[] {"10"});
		assertTrue(rows.hasMoreElements());
		database().close();
		try
		{
			// Once the connection is closed, reading fails with a RuntimeException instead of
			// NoSuchElementException, so the failure is not taken for the end of the rows.
			rows.nextElement();
			fail();
		}
		catch (NoSuchElementException e)
		{
			fail();
		}
		catch (RuntimeException e)
		{
		}
		try
		{
			// hasMoreElements also throws instead of answering false.
			rows.hasMoreElements();
			fail();
		}
		catch (RuntimeException e)
		{
		}
	}

	@Test
	public void updateOfARowChangedSinceItWasReadChangesNothing() throws Exception
	{
		Emp row = read(7782);
		execute("UPDATE EMP SET ENAME = ? WHERE EMPNO = ?", "CLARKSON", 7782);
		row.setValueAsObject(1, "CLARKE");
		// The update matches the row as it was read; the row has changed in the table since, so
		// nothing changes and save returns 0.
		assertEquals(0, row.save());
		assertEquals("CLARKSON", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 7782));
	}

	@Test
	public void deleteMatchesANullValueAndANewDeletedRowDoesNothing() throws Exception
	{
		execute("INSERT INTO EMP VALUES (?, ?, ?)", 9999, null, 10);
		Emp row = read(9999);
		row.setMarkedAsDeleted(true);
		// The delete matches the row even with ENAME null, so one row goes.
		assertEquals(1, row.save());
		assertEquals("", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 9999));
		Emp fresh = new Emp();
		fresh.initDataStorage();
		fresh.setValueAsObject(0, "9998");
		fresh.setMarkedAsNew(true);
		fresh.setMarkedAsDeleted(true);
		// A row marked both new and deleted was never stored, so save returns 0 and writes
		// nothing.
		assertEquals(0, fresh.save());
		assertEquals("", select("SELECT ENAME FROM EMP WHERE EMPNO = ?", 9998));
	}
}
