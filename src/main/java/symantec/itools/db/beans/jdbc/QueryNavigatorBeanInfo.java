/*
 * Describes the QueryNavigator bean to a Java Beans builder tool. It supplies a descriptor placed
 * in a JDBC folder and toolbar, 16 and 32 pixel icons, four property descriptors, and a method
 * descriptor for each of twelve navigation and editing methods. Each method descriptor carries a
 * one-element list of connection descriptors. All lookups are made by reflection against
 * beanClass, so if a listed accessor or method is renamed in the bean, the matching getter here
 * throws an Error. The methods share no state except that constant class.
 */
package symantec.itools.db.beans.jdbc;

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

public class QueryNavigatorBeanInfo extends SimpleBeanInfo {


   /**
    * Every descriptor below is resolved by reflection against this class, so the bean's accessor
    * and method names must match the strings used here.
    */
   private static final Class beanClass = QueryNavigator.class;

		/**
		 *  Collects the BeanInfo of every superclass of the bean below Object.
		 */
		public BeanInfo[]	getAdditionalBeanInfo()
		{
			try
			{
				Vector v = new Vector();
				Class c = beanClass.getSuperclass();
				// Only Object itself passes isAssignableFrom(Object.class), so the loop climbs the
				// superclass chain and stops before Object. If the bean extends Object directly,
				// the result is an empty array.
				while(!c.isAssignableFrom(Object.class))
				{
					BeanInfo b = Introspector.getBeanInfo(c);
					v.addElement(b);
					c = c.getSuperclass();
				}
				BeanInfo rv[] = new BeanInfo[v.size()];
				v.copyInto(rv);
				return rv;
			}
			catch(IntrospectionException e){
				// Introspection failures become an unchecked Error, because the BeanInfo signature
				// declares no checked exceptions.
				throw new Error(e.toString());
			}
		}

		/***
		  * BeanInfo Methods
		 ***/

		/***
		 * Returns the Bean default property index
		 ***/
		public int getDefaultPropertyIndex()
		{
			// Index 0 points at className, the first element of the array built in
			// getPropertyDescriptors, so reordering that array changes the default property.
			return 0;
		}
		public BeanDescriptor getBeanDescriptor()
		{
			SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
			bd.setFolder("JDBC");
			bd.setToolbar("JDBC");
			// These extra attributes are stored as named values on the descriptor; the help id is
			// passed through as an opaque string.
			bd.setValue("VPO_Object",new Boolean(true));
			bd.setWinHelp("0x123D2");
			return bd;
		}

	    public Image getIcon(int iconKind)
		{
			Image img;
			// Mono requests get the same images as their colour counterparts. loadImage resolves
			// the file name as a resource next to this class, and any other icon kind yields null,
			// meaning no icon.
			switch(iconKind)
			{
				case BeanInfo.ICON_COLOR_16x16:
				case BeanInfo.ICON_MONO_16x16:
					img = loadImage("QueryNavigatorIconColor16.gif");
					return(img);
				case BeanInfo.ICON_COLOR_32x32:
				case BeanInfo.ICON_MONO_32x32:
					img = loadImage("QueryNavigatorIconColor32.gif");
					return(img);
				default:
					return null;
			}
		}

		/**
		 *  This method returns a description of the Bean's
		 *	properties.
		 *  @return Array of property Descriptors pointing to Bean properties
		 */
		public PropertyDescriptor[] getPropertyDescriptors()
		{

			// The PropertyDescriptor constructor looks up the bean's is/get and set accessors for
			// each name. If either is missing it throws IntrospectionException, which ends up here
			// as an Error.
			try {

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

				PropertyDescriptor autoStart = new PropertyDescriptor("autoStart", beanClass);
				// autoStart is the only property advertised as bound and constrained, which tells
				// tools it fires property change and vetoable change events; the other three are
				// plain.
				autoStart.setBound(true);
				autoStart.setConstrained(true);
                                autoStart.setDisplayName("AutoStart");

				// Array order matters, because position 0 is the default property reported by
				// getDefaultPropertyIndex.
				PropertyDescriptor rv[] = {
					className,
					aliasName,
					name,
					autoStart
				};

				return(rv);

			} catch (IntrospectionException ex) {
				throw new Error(ex.toString());
			}
		
		}

		/**
		 * This method returns a description of the Bean's methods and method
		 * argument and return value types.
		 * @return Array of method descriptors pointing to beans methods
		 */
		public MethodDescriptor[] getMethodDescriptors()
		{
			// Descriptors are appended in the order of the try blocks below, and the returned
			// array keeps that order.
			Vector md = new Vector();
			try {

				// A null parameter array makes getMethod look for a public method with no
				// parameters.
				Class []args = null;
				MethodDescriptor next = new MethodDescriptor(
					beanClass.getMethod("next",args));

				Vector connections = new Vector();

				// The single connection entry marks the method as an input with a void result. Its
				// consumer-code snippet contains a %name% placeholder.
				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.next();",					// consumer code
					"next");						// display name
				connections.addElement(connection);
				
				// The list is attached as a named value under the CONNECTIONS key; each method
				// descriptor here uses that key with a one-element list.
				next.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(next);
			}
			catch (Exception ex) {
				// A missing or inaccessible method aborts the whole call with an Error whose
				// message is prefixed by the method name, so no partial array is ever returned.
				throw new Error("next:: " + ex.toString());
			}
			try {

				Class []args = null;
				MethodDescriptor previous = new MethodDescriptor(
					beanClass.getMethod("previous",args));

				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.previous();",					// consumer code
					"previous");						// display name
				connections.addElement(connection);
				
				previous.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(previous);
			}
			catch (Exception ex) {
				throw new Error("previous:: " + ex.toString());
			}
 			try {

				Class []args = null;

				MethodDescriptor insert = new MethodDescriptor(
					beanClass.getMethod("insert",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.insert();",					// consumer code
					"insert");						// display name
				connections.addElement(connection);
				
				insert.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(insert);
			}
			catch (Exception ex) {
				throw new Error("insert:: " + ex.toString());

			}
			try {	

				Class []args = null;

				MethodDescriptor save = new MethodDescriptor(
					beanClass.getMethod("save",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.save();",					// consumer code
					"save");						// display name
				connections.addElement(connection);
				
				save.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(save);

			}
			catch (Exception ex) {
				throw new Error("save:: " + ex.toString());
			}

			try {

				Class []args = null;

				MethodDescriptor saveAll = new MethodDescriptor(
					beanClass.getMethod("saveAll",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.saveAll();",					// consumer code
					"saveAll");						// display name
				connections.addElement(connection);
				
				saveAll.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(saveAll);

			}
			catch (Exception ex) {
				throw new Error("saveAll:: " + ex.toString());
			}

			try {

				Class []args = null;

				MethodDescriptor undoChanges = new MethodDescriptor(
					beanClass.getMethod("undoChanges",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.undoChanges();",					// consumer code
					"undoChanges");						// display name
				connections.addElement(connection);
				
				undoChanges.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(undoChanges);

			}
			catch (Exception ex) {
				throw new Error("save:: " + ex.toString());
			}
			try {

				Class []args = null;

				MethodDescriptor first = new MethodDescriptor(
					beanClass.getMethod("first",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.first();",					// consumer code
					"first");						// display name
				connections.addElement(connection);
				
				first.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(first);

			}
			catch (Exception ex) {
				throw new Error("save:: " + ex.toString());
			}
			try {

				// go_to is the only method looked up with a parameter, a single primitive int, so
				// a variant taking Integer would not match.
				Class []args = new Class[1];
				args[0] = Integer.TYPE;

				MethodDescriptor go_to = new MethodDescriptor(
					beanClass.getMethod("go_to",args));



				Vector connections = new Vector();

				// The snippet for go_to also carries a %arg% placeholder for its int argument.
				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"int",								// return type
					"",									// description
					"%name%.go_to(%arg%);",					// consumer code
					"go_to");						// display name
				connections.addElement(connection);
				
				go_to.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(go_to);

			}
			catch (Exception ex) {
				throw new Error("go_to:: " + ex.toString());
			}
			try {

				Class []args = null;



				MethodDescriptor delete = new MethodDescriptor(
					beanClass.getMethod("delete",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.delete();",					// consumer code
					"delete");						// display name
				connections.addElement(connection);
				
				delete.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(delete);

			}
			catch (Exception ex) {
				throw new Error("save:: " + ex.toString());
			}
			try {

				Class []args = null;

				MethodDescriptor restart = new MethodDescriptor(
					beanClass.getMethod("restart",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.restart();",					// consumer code
					"restart");						// display name
				connections.addElement(connection);
				
				restart.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(restart);

			}
			catch (Exception ex) {
				throw new Error("restart:: " + ex.toString());
			}

			try {

				Class []args = null;

				MethodDescriptor startQueryByExample = new MethodDescriptor(
					beanClass.getMethod("startQueryByExample",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.startQueryByExample();",					// consumer code
					"startQueryByExample");						// display name
				connections.addElement(connection);
				
				startQueryByExample.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(startQueryByExample);

			}
			catch (Exception ex) {
				throw new Error("startQueryByExample:: " + ex.toString());
			}

			try {

				Class []args = null;

				MethodDescriptor executeQueryByExample = new MethodDescriptor(
					beanClass.getMethod("executeQueryByExample",args));



				Vector connections = new Vector();

				ConnectionDescriptor connection = new ConnectionDescriptor(
					"input",							// type
					"void",								// return type
					"",									// description
					"%name%.executeQueryByExample();",					// consumer code
					"executeQueryByExample");						// display name
				connections.addElement(connection);
				
				executeQueryByExample.setValue(
					"CONNECTIONS",
					connections);

				md.addElement(executeQueryByExample);

			}
			catch (Exception ex) {
				throw new Error("executeQueryByExample:: " + ex.toString());
			}

			// The array is sized to the count collected, which is twelve whenever this line is
			// reached, since any failed lookup has already thrown.
			MethodDescriptor rv[] = new MethodDescriptor[md.size()];
			md.copyInto(rv);
			return rv;
		}

}
