/*
 * Describes the RecordDefinition bean to a Java Beans builder tool: a descriptor in a JDBC folder
 * and toolbar, icons, no properties and no explicit method list. Most of the work is in
 * getTemplate. It builds the Java source text of a RecordDefinition subclass named
 * RecordDefinition1, and getBeanDescriptor hands that text to the descriptor as its root template.
 * The generated class caches a shared data model and prepares insert, update and delete statements
 * through inherited helpers. It also counts live instances, so that init runs when the count rises
 * from zero and the connection is released when it drops back. Superclass BeanInfo is collected by
 * walking the class chain.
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

import symantec.itools.beans.SymantecBeanDescriptor;

public class RecordDefinitionBeanInfo extends SimpleBeanInfo {


   /**
    * Every descriptor and the icon lookup are tied to this class.
    */
   private static final Class beanClass = RecordDefinition.class;

		/**
		 *  Collects the BeanInfo of every superclass of the bean below Object.
		 */
		public BeanInfo[]	getAdditionalBeanInfo()
		{
			try
			{
				Vector v = new Vector();
				Class c = beanClass.getSuperclass();
				// Stops before Object, since only Object passes isAssignableFrom(Object.class); if
				// the bean extends Object directly, the result is an empty array.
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
				// IntrospectionException is rethrown as an unchecked Error, because the BeanInfo
				// signature allows no checked exceptions.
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
			// This bean declares no properties, so it has no default one.
			return -1;
		}
		public BeanDescriptor getBeanDescriptor()
		{
			SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
			bd.setFolder("JDBC");
			bd.setToolbar("JDBC");
			// The root template is the generated source from getTemplate, rebuilt each time this
			// method is called.
			bd.setRootTemplate(RecordDefinitionBeanInfo.getTemplate());
			bd.setValue("VPO_Object",new Boolean(true));
			bd.setWinHelp("0x123D1");
			return bd;
		}

                /**
                 * Builds fixed source text line by line, ending each line with a newline. Because
                 * the method is public and static, the text can be obtained without a BeanInfo
                 * instance.
                 */
                public static String getTemplate() 
                {
                     StringBuffer template = new StringBuffer();
                     String EOL = "\n";
                     template.append("import symantec.itools.db.beans.jdbc.*;" + EOL);
                     template.append("import symantec.itools.db.beans.binding.*;" + EOL );
                     template.append("import java.util.*;" + EOL);
                     template.append("import java.sql.*;" + EOL);
                     template.append(EOL);
                     // The generated subclass is always named RecordDefinition1, and it relies on
                     // the imports above for RecordDefinition, DataModel, PersistentObjectModel,
                     // Statement and PreparedStatement.
                     template.append("public class RecordDefinition1 extends RecordDefinition" + EOL);
                     template.append("{" + EOL);
                     // In the generated class the insert statement field and the data model field
                     // are static, while the update and delete fields belong to each instance, so
                     // one data model is shared by all instances.
                     template.append("    public static   Statement m_InsertStatement=null;" + EOL);
                     template.append("    public          Statement m_UpdateStatement=null;" + EOL);
                     template.append("    public          Statement m_DeleteStatement=null;" + EOL);
                     template.append("    static          DataModel m_DataModel = null;" + EOL);
                     template.append(EOL);
                     // counter tracks live instances. The constructor and finalize both lock on
                     // the class object, so increments and decrements do not interleave.
                     template.append("    private static int counter = 0;" + EOL);
                     template.append(EOL);
                     template.append("    public RecordDefinition1()" + EOL);
                     template.append("    {" + EOL);
                     template.append("        synchronized (getClass()) {" + EOL);
                     // Only an instance created while counter is 0 runs init. With two instances
                     // alive, for example, init has run once; it runs again only after both are
                     // finalized and a new one is created.
                     template.append("            if (counter == 0) {" + EOL);
                     template.append("                init();" + EOL);
                     template.append("            }" + EOL);
                     template.append("            counter++;" + EOL);
                     template.append("        }" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("    public void init()" + EOL);
                     template.append("    {" + EOL);
                     // The generated init body is an empty region between INIT_CONTROLS and
                     // closing markers.
                     template.append("        //{{INIT_CONTROLS" + EOL);
                     template.append("        //}}" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("    public synchronized void setDataModel(PersistentObjectModel model)" + EOL);
                     template.append("    {" + EOL);
                     // The generated setDataModel casts to DataModel, so passing any other
                     // PersistentObjectModel throws ClassCastException, and the new model replaces
                     // the shared one for every instance.
                     template.append("        m_DataModel = (DataModel)model;" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("   // getDataModel" + EOL);
                     template.append("   // Returns the data model for this class." + EOL);
                     template.append("   // If the data model has not been generated call generateDataModel" + EOL);
                     template.append("   // generateDataModel executes a query and builds the data model from the result" + EOL);
                     template.append("   // If you want to customize the data model create it here instead of calling generate data model" + EOL);
                     template.append(EOL);
                     template.append("    public synchronized PersistentObjectModel getDataModel()" + EOL);
                     template.append("    {" + EOL);
                     // The generated getDataModel builds the model lazily on first use through
                     // generateDataModel. It rethrows any failure as a RuntimeException that
                     // carries only the message.
                     template.append("        if (m_DataModel == null) {" + EOL);
                     template.append("            try {" + EOL);
                     template.append("                m_DataModel = generateDataModel();" + EOL);
                     template.append("            }" + EOL);
                     template.append("            catch (Exception ex) {" + EOL);
                     template.append("                throw new RuntimeException(ex.getMessage());" + EOL);
                     template.append("            }" + EOL);
                     template.append("        }" + EOL);
                     template.append("        return m_DataModel;" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("   // getInsertStatement" + EOL);
                     template.append("   // Returns a Statement object used to perform an INSERT operation." + EOL);
                     template.append("   // If you want to customize the INSERT operation write your own code in this method." + EOL);
                     template.append("   // If you bypass getStatement, you should also bypass setParameterValues," + EOL);
                     template.append("   // since the parameters must be set in accordance with the Statement." + EOL);
                     template.append(EOL);
                     template.append("    protected synchronized Statement getInsertStatement() throws SQLException" + EOL);
                     template.append("    {" + EOL);
                     template.append("        PreparedStatement psmd = (PreparedStatement)m_InsertStatement;" + EOL);
                     // The generated insert and delete methods take the statement from their field
                     // and call getStatement only when it is null, while the update method always
                     // calls getStatement.
                     template.append("        if (psmd==null) {" + EOL);
                     template.append("            psmd = getStatement(psmd,INSERT_SQL);" + EOL);
                     template.append("        }" + EOL);
                     template.append("        setParameterValues(psmd);" + EOL);
                     template.append("        return psmd;" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("   // getUpdateStatement" + EOL);
                     template.append("   // Returns a Statement object used to perform an UPDATE operation." + EOL);
                     template.append("   // If you want to customize the UPDATE operation write your own code in this method." + EOL);
                     template.append("   // If you bypass getStatement, you should also bypass setParameterValues," + EOL);
                     template.append("   // since the parameters must be set in accordance with the Statement." + EOL);
                     template.append(EOL);
                     template.append("    protected synchronized Statement getUpdateStatement() throws SQLException" + EOL);
                     template.append("    {" + EOL);
                     template.append("        PreparedStatement psmd=(PreparedStatement)m_UpdateStatement;" + EOL);
                     template.append("        psmd = getStatement(psmd,UPDATE_SQL);" + EOL);
                     template.append("        setParameterValues(psmd);" + EOL);
                     // The update text binds twice: new values through setParameterValues, then
                     // original values through setParameters with getColModif(). The delete text
                     // binds only original values.
                     template.append("        setParameters(psmd,ORIGINAL_VALUE,getColModif(),false);" + EOL);
                     template.append("        return psmd;" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("   // getDeleteStatement" + EOL);
                     template.append("   // Returns a Statement object used to perform an DELETE operation." + EOL);
                     template.append("   // If you want to customize the DELETE operation write your own code in this method." + EOL);
                     template.append("   // If you bypass getStatement, you should also bypass setParameterValues," + EOL);
                     template.append("   // since the parameters must be set in accordance with the Statement." + EOL);
                     template.append(EOL);
                     template.append("    protected synchronized Statement getDeleteStatement() throws SQLException" + EOL);
                     template.append("    {" + EOL);
                     template.append("        PreparedStatement psmd=(PreparedStatement)m_DeleteStatement;" + EOL);
                     template.append("        if (psmd==null) {" + EOL);
                     template.append("            psmd = getStatement(psmd,DELETE_SQL);" + EOL);
                     template.append("        }" + EOL);
                     template.append("        setParameters(psmd,ORIGINAL_VALUE,0,false);" + EOL);
                     template.append("        return psmd;" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("   // save" + EOL);
                     template.append("   // This is the top level method for performing a save." + EOL);
                     template.append("   // If you want to customize DML you should write code in one of the above methods." + EOL);
                     template.append("   // You should modify the code of this method if you want to add additional functionality." + EOL);
                     template.append("   // For instance you may want to fire an event which indicates success or failure." + EOL);
                     template.append(EOL);
                     // The generated save just delegates to the inherited save and returns its int
                     // result.
                     template.append("    public synchronized int save()" + EOL);
                     template.append("    {" + EOL);
                     template.append("        return super.save();" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     template.append("    protected  void finalize() throws Throwable" + EOL);
                     template.append("    {" + EOL);
                     template.append("       synchronized( getClass())" + EOL);
                     template.append("       {" + EOL);
                     // Under the class lock, finalize undoes the constructor's increment and calls
                     // releaseConnection when the count reaches 0.
                     template.append("           counter--;" + EOL);
                     template.append("           if (counter == 0) {" + EOL);
                     template.append("               releaseConnection();" + EOL);
                     template.append("           }" + EOL);
                     template.append("       }" + EOL);
                     template.append("    }" + EOL);
                     template.append(EOL);
                     // The class body ends with an empty DECLARE_CONTROLS marker region before the
                     // closing brace.
                     template.append("//{{DECLARE_CONTROLS" + EOL);
                     template.append("//}}" + EOL);
                     template.append("}" + EOL);
                     return template.toString();

                }

	    public Image getIcon(int iconKind)
		{
			Image img;
			// Mono requests get the colour images, loaded as resources beside this class; any
			// other icon kind returns null.
			switch(iconKind)
			{
				case BeanInfo.ICON_COLOR_16x16:
				case BeanInfo.ICON_MONO_16x16:
					img = loadImage("RecordDefinitionIconColor16.gif");
					return(img);
				case BeanInfo.ICON_COLOR_32x32:
				case BeanInfo.ICON_MONO_32x32:
					img = loadImage("RecordDefinitionIconColor32.gif");
					return(img);
				default:
					return null;
			}
		}

		/**
		 *  This method returns a description of the Bean's
		 *	properties; this bean exposes none.
		 *  @return Empty array of property Descriptors
		 */
		public PropertyDescriptor[] getPropertyDescriptors()
		{
			// An empty array rather than null means the Introspector does not discover this
			// class's properties by reflection.
			PropertyDescriptor rv[] = {
			};
			return(rv);

		
		}

		/**
		 * This bean provides no method descriptors.
		 * @return null
		 */
		public MethodDescriptor[] getMethodDescriptors()
		{
			// By the BeanInfo contract, null leaves the Introspector to find the bean's methods by
			// low-level reflection, unlike the empty property array above.
			return null;
		}

}
