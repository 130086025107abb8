/*
 * Checks, through java.beans.Introspector, that six bean classes each get a BeanInfo naming the
 * class, the "JDBC" folder, a help value, and 16x16 colour and 32x32 mono icons. It then picks
 * single BeanInfos out of infos by index to check root templates, method connection code, a write
 * method and property editors. The two helpers look up descriptors by name for those checks.
 */
package symantec.itools.db.beans.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

import org.junit.Test;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.db.beans.binding.Mediator;
import symantec.itools.db.beans.binding.MediatorDS;
import symantec.itools.db.beans.binding.NameEditor;
import symantec.itools.db.beans.binding.NameEditorMultiRow;
import symantec.itools.db.beans.binding.OutputEditor;

public class BeanInfoTest
{
	/**
	 * Matches the exact, case-sensitive name and returns null when none matches, so a check on a
	 * missing property fails with NullPointerException rather than an assertion.
	 */
	static PropertyDescriptor property(BeanInfo info, String name)
	{
		PropertyDescriptor[] properties = info.getPropertyDescriptors();
		for (int i = 0; i < properties.length; i++)
			if (properties[i].getName().equals(name))
				return properties[i];
		return null;
	}

	/**
	 * Takes the first method descriptor with the name, reads its "CONNECTIONS" value as a Vector
	 * and returns the code of element 0; returns null only when no method has that name.
	 */
	static String connectionCode(BeanInfo info, String method)
	{
		MethodDescriptor[] methods = info.getMethodDescriptors();
		for (int i = 0; i < methods.length; i++)
			if (methods[i].getName().equals(method))
				return ((ConnectionDescriptor) ((Vector) methods[i].getValue("CONNECTIONS")).elementAt(0)).getCode();
		return null;
	}

	@Test
	public void everyBeanInfoDescribesItsBean() throws Exception
	{
		Class[] beans = {ConnectionManager.class, RecordDefinition.class, QueryNavigator.class,
			symantec.itools.db.beans.binding.QueryNavigator.class, Mediator.class, MediatorDS.class};
		// Paired with beans by index; the binding package's QueryNavigator has null here, so its
		// bean descriptor must have no such value.
		String[] helpIds = {"0x123D0", "0x123D1", "0x123D2", null, "0x123CD", "0x123CE"};
		BeanInfo[] infos = new BeanInfo[beans.length];
		for (int i = 0; i < beans.length; i++)
		{
			infos[i] = Introspector.getBeanInfo(beans[i]);
			assertEquals(beans[i], infos[i].getBeanDescriptor().getBeanClass());
			assertEquals("JDBC", infos[i].getBeanDescriptor().getValue("Folder"));
			assertEquals(helpIds[i], infos[i].getBeanDescriptor().getValue("WinHelp"));
			assertNotNull(infos[i].getIcon(BeanInfo.ICON_COLOR_16x16));
			assertNotNull(infos[i].getIcon(BeanInfo.ICON_MONO_32x32));
		}
		// infos[0] is ConnectionManager and infos[1] is RecordDefinition; each template has to
		// declare a subclass of its own bean.
		assertTrue(((String) infos[0].getBeanDescriptor().getValue("RootTemplate")).contains("extends ConnectionManager"));
		assertTrue(((String) infos[1].getBeanDescriptor().getValue("RootTemplate")).contains("extends RecordDefinition"));
		assertEquals("%name%.go_to(%arg%);", connectionCode(infos[2], "go_to"));
		assertEquals("%name%.saveAllLevels();", connectionCode(infos[3], "saveAllLevels"));
		assertEquals("%name%.commit();", connectionCode(infos[4], "commit"));
		assertNotNull(property(infos[2], "autoStart").getWriteMethod());
		assertEquals(OutputEditor.class, property(infos[4], "output").getPropertyEditorClass());
		assertEquals(NameEditorMultiRow.class, property(infos[4], "dataBinding").getPropertyEditorClass());
		// The editor comes from MediatorDS's dataBinding and must give back the text set into it
		// as a quoted Java string literal.
		PropertyEditor editor = property(infos[5], "dataBinding").createPropertyEditor(null);
		assertEquals(NameEditor.class, editor.getClass());
		editor.setAsText("DEPT@DNAME");
		assertEquals("\"DEPT@DNAME\"", editor.getJavaInitializationString());
	}
}
