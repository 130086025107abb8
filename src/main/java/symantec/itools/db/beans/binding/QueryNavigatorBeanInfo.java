/*
 * Supplies the JavaBeans metadata a visual builder uses for QueryNavigator: a descriptor that
 * files it under JDBC, 16- and 32-pixel icons, a fixed list of callable methods, and four editable
 * properties, plus the bean info of each superclass above it. Every method and property is looked
 * up by name through reflection when the builder asks, so a member renamed or removed on
 * QueryNavigator surfaces here as an Error rather than as a silently shorter list.
 */
package symantec.itools.db.beans.binding;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

/**
 * This is the bean info class for <code>QueryNavigator</code>
 * 
 *
 * @see symantec.itools.db.beans.binding.QueryNavigator
 */
public class QueryNavigatorBeanInfo extends SimpleBeanInfo {

	/**
	 * All descriptors below are built against this class, so each name they use must exist on
	 * QueryNavigator itself or on a class it inherits from.
	 */
	private static final Class beanClass = QueryNavigator.class;

	/**
	 * 
	 * This populates the additional beaninfo of its superclass.
	 *
	 * @return BeanInfo This returns the beaninfo of its superclass.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			Vector v = new Vector();
			// Walks up the superclass chain and stops at Object, because only Object satisfies
			// isAssignableFrom(Object.class); if QueryNavigator extends Object directly, the loop
			// never runs and an empty array is returned.
			for (Class c = beanClass.getSuperclass(); !c.isAssignableFrom (Object.class); c = c.getSuperclass()) {
				BeanInfo b = Introspector.getBeanInfo (c);
				v.addElement (b);
			}
			BeanInfo[] rv = new BeanInfo[v.size()];
			v.copyInto (rv);
			return rv;
		} catch (IntrospectionException e) {
			// The checked introspection failure is rethrown as an Error, so the builder gets no
			// partial superclass list.
			throw new Error (e.toString());
		}
	}
	
	/** 
	 * @return bd This loads and returns the bean descriptor.
	 */
	public BeanDescriptor getBeanDescriptor() {
		SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
		bd.setFolder("JDBC");
		bd.setToolbar("JDBC");
		// Attaches a named boolean attribute to the descriptor for the builder tool to read; the
		// bean class itself never sees it.
		bd.setValue("VPO_Object", new Boolean(true));
		return bd;
	}
	
	/** 
	 * @return img This loads and returns the icon of the component.
	 * @param iconKind
	 */
	public Image getIcon (int iconKind) {
		// Colour and mono requests of the same size share one colour image; any other icon kind
		// returns null, meaning no icon.
		switch (iconKind) {
			case ICON_COLOR_16x16:
			case ICON_MONO_16x16:
				Image img = loadImage ("DataSourceIconColor16.gif");
				return img;
			case ICON_COLOR_32x32:
			case ICON_MONO_32x32:
				img = loadImage ("DataSourceIconColor32.gif");
				return img;
			default:
				return null;
		}
	}
	
	/**
	 * This loads and fills the methods that are accessible from visual programming.
	 * @return MethodDescriptor List of the method trapped
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		// Each block below follows one pattern: find the public method by name, wrap it in a
		// MethodDescriptor, and attach under the key CONNECTIONS a one-element Vector holding a
		// ConnectionDescriptor whose call template uses the %name% placeholder.
		Vector md = new Vector();
		Class[] args;
		Vector connections;
		ConnectionDescriptor connection;
		try	{
			// A null parameter array is treated by getMethod as an empty one, so this selects the
			// no-argument overload.
			args = null;
			MethodDescriptor next = new MethodDescriptor(beanClass.getMethod("next", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.next();", "next");
			connections.addElement(connection);
			next.setValue("CONNECTIONS", connections);
			md.addElement(next);
		} catch (Exception e) {
			// A missing method (NoSuchMethodException) or a security refusal aborts the whole
			// list, and the message starts with the method name being registered.
			throw new Error("next:: "+e.toString());
		}
		try	{
			args = null;
			MethodDescriptor previous = new MethodDescriptor(beanClass.getMethod("previous", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.previous();", "previous");
			connections.addElement(connection);
			previous.setValue("CONNECTIONS", connections);
			md.addElement(previous);
		} catch (Exception e) {
			throw new Error("previous:: "+e.toString());
		}
		try	{
			args = null;
			MethodDescriptor insert = new MethodDescriptor(beanClass.getMethod("insert", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.insert();", "insert");
			connections.addElement(connection);
			insert.setValue("CONNECTIONS", connections);
			md.addElement(insert);
		} catch (Exception e) {
			throw new Error("insert:: "+e.toString());
		}
		try	{
			args = null;
			MethodDescriptor save = new MethodDescriptor(beanClass.getMethod("save", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.save();", "save");
			connections.addElement(connection);
			save.setValue("CONNECTIONS", connections);
			md.addElement(save);
		} catch (Exception e) {
			throw new Error("save:: "+e.toString());
		}
		try	{
			args = null;
			MethodDescriptor saveAll = new MethodDescriptor(beanClass.getMethod("saveAll", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.saveAll();", "saveAll");
			connections.addElement(connection);
			saveAll.setValue("CONNECTIONS", connections);
			md.addElement(saveAll);
		} catch (Exception e) {
			throw new Error("saveAll:: "+e.toString());
		}
		try	{
			args = null;
			MethodDescriptor saveAllLevels = new MethodDescriptor(beanClass.getMethod("saveAllLevels", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.saveAllLevels();", "saveAllLevels");
			connections.addElement(connection);
			saveAllLevels.setValue("CONNECTIONS", connections);
			md.addElement(saveAllLevels);
		} catch (Exception e) {
			throw new Error("saveAllLevels:: "+e.toString());
		}
		try {
			args = null;
			MethodDescriptor undoChanges = new MethodDescriptor(beanClass.getMethod("undoChanges", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.undoChanges();", "undoChanges");
			connections.addElement(connection);
			undoChanges.setValue("CONNECTIONS", connections);
			md.addElement(undoChanges);
		} catch(Exception e) {
			throw new Error("save:: "+e.toString()) ;
		}
		try {
			args = null;
			MethodDescriptor first = new MethodDescriptor(beanClass.getMethod("first", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.first();", "first");
			connections.addElement(connection);
			first.setValue("CONNECTIONS", connections);
			md.addElement(first);
		} catch(Exception e) {
			throw new Error("save:: "+e.toString()) ;
		}
		try {
			// go_to takes a primitive int, so Integer.TYPE is needed here; Integer.class would
			// find no method. The connection matches this with the type "int" and an %arg%
			// placeholder in its template.
			args = new Class [1];
			args[0] = Integer.TYPE;
			MethodDescriptor go_to = new MethodDescriptor(beanClass.getMethod("go_to", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "int", "", "%name%.go_to(%arg%);", "go_to");
			connections.addElement(connection);
			go_to.setValue("CONNECTIONS", connections);
			md.addElement(go_to);
		} catch(Exception e) {
			throw new Error("go_to:: "+e.toString()) ;
		}
		try {
			args = null;
			MethodDescriptor delete = new MethodDescriptor(beanClass.getMethod("delete", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.delete();", "delete");
			connections.addElement(connection);
			delete.setValue("CONNECTIONS", connections);
			md.addElement(delete);
		} catch(Exception e) {
			throw new Error("save:: "+e.toString()) ;
		}

		try {
			args = null;
			MethodDescriptor restart = new MethodDescriptor(beanClass.getMethod("restart", args));
			connections = new Vector();
			connection = new ConnectionDescriptor("input", "void", "", "%name%.restart();", "restart");
			connections.addElement(connection);
			restart.setValue("CONNECTIONS", connections);
			md.addElement(restart);
		} catch (Exception e) {
		throw new Error ("restart:: "+e.toString());
		}
		try {
				args = null;
				MethodDescriptor startQueryByExample = new MethodDescriptor(beanClass.getMethod ("startQueryByExample", args));
				connections = new Vector();
				connection = new ConnectionDescriptor ("input", "void", "", "%name%.startQueryByExample();", "startQueryByExample");
				connections.addElement(connection);
				startQueryByExample.setValue("CONNECTIONS", connections);
				md.addElement (startQueryByExample);
			} catch (Exception e) {
				throw new Error ("startQueryByExample:: "+e.toString());
			}
		try {
				args = null;
				MethodDescriptor executeQueryByExample = new MethodDescriptor(beanClass.getMethod ("executeQueryByExample", args));
				connections = new Vector();
				connection = new ConnectionDescriptor ("input", "void", "", "%name%.executeQueryByExample();", "executeQueryByExample");
				connections.addElement(connection);
				executeQueryByExample.setValue("CONNECTIONS", connections);
				md.addElement (executeQueryByExample);
			} catch (Exception e) {
				throw new Error ("executeQueryByExample:: "+e.toString());
			}
		// The array keeps insertion order, so the builder lists these methods in the order
		// registered above, next first and executeQueryByExample last.
		MethodDescriptor[] rv = new MethodDescriptor[md.size()];
		md.copyInto (rv);
		return rv;
	}

	/**
	 *
	 * @return int index of default property methods
	 */
	public int getDefaultPropertyIndex()
	{
		// Index 0 selects the first entry of the array built in getPropertyDescriptors, which is
		// className.
		return 0;
	} 

	/**
	 *
	 * This populates the propertydescriptors array with 
	 * properties accessible from visual programming of the component.
	 *
	 * @return PropertyDescriptor array of property descriptors of the component.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// This constructor derives getClassName and setClassName from the property name and
			// throws IntrospectionException if QueryNavigator lacks either one.
			PropertyDescriptor className = new PropertyDescriptor("className", beanClass);
			className.setBound(false);
			className.setConstrained(false);
			className.setDisplayName("Class Name");
			PropertyDescriptor aliasName = new PropertyDescriptor("aliasName", beanClass);
			aliasName.setBound(false);
			aliasName.setConstrained(false);
			aliasName.setDisplayName("Alias Name");
			PropertyDescriptor name = new PropertyDescriptor("name", beanClass);
			name.setBound(false);
			name.setConstrained(false);
			name.setDisplayName("Name");
            // autoStart is the only property declared bound and constrained, which tells the
            // builder that changing it fires property change events and that its setter can be
            // vetoed.
            PropertyDescriptor autoStart = new PropertyDescriptor("autoStart", beanClass);
			autoStart.setBound(true);
			autoStart.setConstrained(true);
			autoStart.setDisplayName("AutoStart");
			// The order here fixes the indexes the builder uses; moving className out of the first
			// slot changes what getDefaultPropertyIndex points at.
			PropertyDescriptor rv[] = {className, aliasName, name, autoStart};
			return rv;
		} catch (IntrospectionException e) {
			// As in getAdditionalBeanInfo, any missing accessor becomes an Error, so no partial
			// property list is ever returned.
			throw new Error(e.toString());
		}
	}
}
