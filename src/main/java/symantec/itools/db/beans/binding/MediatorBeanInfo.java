/*
 * Describes the Mediator bean to builder tools. It supplies bean info for each ancestor class, a
 * descriptor that files the bean under "JDBC", icons by size, one method descriptor for commit()
 * with a connection template, and five property descriptors. Every descriptor is built against the
 * same class constant, and an introspection failure is thrown as an Error instead of being
 * returned.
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
import java.util.ResourceBundle;
import java.util.Vector;

import symantec.itools.beans.ConnectionDescriptor;
import symantec.itools.beans.SymantecBeanDescriptor;

public class MediatorBeanInfo extends SimpleBeanInfo
{
      private final static Class beanClass = Mediator.class;

      public BeanInfo[]  getAdditionalBeanInfo() 
      {
        try {
          Vector v = new Vector();
          Class c = beanClass.getSuperclass();

          // Walks up from the superclass and stops once it reaches Object. Mediator names no
          // superclass, so c starts as Object, the test is false at once, and an empty array comes
          // back.
          while (!c.isAssignableFrom(Object.class)) {
            BeanInfo b = Introspector.getBeanInfo(c);
            v.addElement(b);
            c = c.getSuperclass();
          }
          BeanInfo[] rv = new BeanInfo[v.size()];
          v.copyInto(rv);
          return rv;
        } catch (IntrospectionException e) {
          // The checked exception is wrapped in an Error, so getAdditionalBeanInfo declares
          // nothing.
          throw new Error (e.toString());
        }
      }

      public BeanDescriptor getBeanDescriptor()
      {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass  );
        bd.setFolder ("JDBC");
        bd.setToolbar("JDBC");
        bd.setWinHelp("0x123CD");
        return bd;
      }
      
      public Image getIcon(int iconKind)
      {
        // Mono requests get the same colour image as colour requests of that size; any other kind
        // gets null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ) {
          Image img = loadImage("MediatorIconColor16.gif");
          return img;
        }
        if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32 ) {
          Image img = loadImage("MediatorIconColor32.gif");
          return img;
        }
           return null;
      }
    
  
  

       public MethodDescriptor[]  getMethodDescriptors()
       {
           MethodDescriptor[] rv;
           Vector md = new Vector();

           try
           {
             // A null parameter array makes getMethod look up the no-argument commit().
             Class[] args = null;
             MethodDescriptor commit = new MethodDescriptor(beanClass.getMethod("commit", args));

             Vector connections = new Vector();

             // The connection exposes commit() as an input whose generated code calls it on the
             // named instance. It is attached below under the "CONNECTIONS" key.
             ConnectionDescriptor connection = new ConnectionDescriptor("input", "void", "", "%name%.commit();", "Commit Data Changes");
             connections.addElement(connection);

             commit.setValue("CONNECTIONS", connections);
             md.addElement(commit);

           }
           catch (Exception e)
           {
             // Any failure here, including a missing commit() method, becomes an Error prefixed
             // with "commit::".
             throw new Error("commit:: " + e.toString());
           }

          rv = new MethodDescriptor[md.size()];
          md.copyInto(rv);
          return rv;
       }
      public PropertyDescriptor[]  getPropertyDescriptors()
      {
        // The emptyMeansNull display name is read from this bundle; a missing bundle or key is not
        // caught here.
        ResourceBundle prop = ResourceBundle.getBundle("symantec.itools.db.resources.PropBundle");

        try {
             // Each PropertyDescriptor needs a matching getter and setter on Mediator, or it
             // throws IntrospectionException.
             PropertyDescriptor output = new PropertyDescriptor("output",
                beanClass);
               
            output.setBound(false);
            output.setConstrained(false);
            output.setDisplayName("Output");
            output.setPropertyEditorClass(OutputEditor.class);
              
             PropertyDescriptor setMethods = new PropertyDescriptor("setMethods",
                beanClass);
               
            setMethods.setBound(true);
            setMethods.setConstrained(true);
            setMethods.setDisplayName("Setter Methods");
            
             PropertyDescriptor getMethods = new PropertyDescriptor("getMethods",
                beanClass);
               
            getMethods.setBound(true);
            getMethods.setConstrained(true);
            getMethods.setDisplayName("Getter Methods");
            
             PropertyDescriptor dataBinding = new PropertyDescriptor("dataBinding",
                beanClass);
               
            dataBinding.setBound(false);
            dataBinding.setConstrained(false);
            dataBinding.setDisplayName("Data Binding");
            dataBinding.setPropertyEditorClass(NameEditorMultiRow.class);
              
             PropertyDescriptor emptyMeansNull = new PropertyDescriptor("emptyMeansNull",
                beanClass);
               
            emptyMeansNull.setBound(false);
            emptyMeansNull.setConstrained(false);
            emptyMeansNull.setDisplayName(prop.getString("emptyMeansNull"));
          

        
             // This order fixes the indexes: output is 0, dataBinding 1, setMethods 2, getMethods
             // 3, emptyMeansNull 4.
             PropertyDescriptor[] rv = {output, dataBinding, setMethods, getMethods, emptyMeansNull };
             return rv;
      }
      catch (IntrospectionException e)
      {
          throw new Error (e.toString());
      }
    }
    

      public  int getDefaultPropertyIndex()
      {
        // Index 0 in the array above, so output is the default property.
        return 0;
      }
}
