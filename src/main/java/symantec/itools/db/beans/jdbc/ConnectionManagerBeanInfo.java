/*
 * Describes ConnectionManager to a visual bean builder. It supplies a descriptor with folder,
 * toolbar, a flag value, a help reference and a source template for a generated subclass. It also
 * supplies icons for 16 and 32 pixel sizes, an empty property list and null method descriptors.
 * getAdditionalBeanInfo gathers BeanInfo for each superclass above the bean class, stopping at
 * Object.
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

public  class ConnectionManagerBeanInfo extends SimpleBeanInfo
{
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            Vector v = new Vector();
            // The test holds only when c is Object. Because ConnectionManager extends Object
            // directly, the loop body never runs and an empty array is returned.
            for( Class c = beanClass.getSuperclass(); !c.isAssignableFrom(Object.class); c = c.getSuperclass() ) {
                BeanInfo b = Introspector.getBeanInfo(c);
                v.addElement(b);
            }
            BeanInfo[] rv = new BeanInfo[v.size()]; v.copyInto(rv); return rv;
        } catch(IntrospectionException e) { throw new Error(e.toString()); }
    }

    public BeanDescriptor getBeanDescriptor()
    {
        SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
        // FOLDER VALUE
        bd.setFolder("JDBC");
        bd.setToolbar( "JDBC" );
        bd.setValue("VPO_Object",new Boolean(true));
        // The template text comes from getTemplate.
        bd.setRootTemplate(getTemplate());
        bd.setWinHelp("0x123D0");
        return bd;
    }

    private static final Class beanClass = ConnectionManager.class;

    // Template
    public static String getTemplate()
    {
        // Each piece is prefixed with a newline, so the generated source starts with a blank line
        // and ends with two extra newlines.
        String       template = "";
        String       EOL      = "\n";


        // Add import statements
        template += EOL
                 + "import symantec.itools.db.beans.jdbc.*;";
        template += EOL
                 + "import java.sql.*;";

        template += EOL;

        // Add class def
        template += EOL
                 + "public class ConnectionManager1 extends ConnectionManager";
        template += EOL
                 + "{";
        template += EOL;
        template += EOL
                 + "    public ConnectionManager1()";
        template += EOL
                 + "    {";
        template += EOL
                 + "        super();";
        template += EOL
                 + "        init();";
        template += EOL
                 + "    }";
        template += EOL;
        template += EOL
                 + "    public void init()";
        template += EOL
                 + "    {";
        // The generated init method and class body each contain an empty pair of marker comments.
        template += EOL
                 + "        //{{INIT_CONTROLS";
        template += EOL
                 + "        //}}";
        template += EOL
                 + "    }";
        template += EOL;
        template += EOL
                 + "//{{DECLARE_CONTROLS";
        template += EOL
                 + "//}}";
        template += EOL;
        template += EOL
                 + "}";

        template += EOL;
        template += EOL;

        return template;
    }

    public Image getIcon(int iconKind)
    {    // here are the different kinds of icons available for a bean
        // Mono requests get the same color image as color requests, and any other icon kind
        // returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16)
        {
            Image img = loadImage("ConnectionManagerIconColor16.gif");
            return img;
        }

        if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32)
        {
            Image img = loadImage("ConnectionManagerIconColor32.gif");
            return img;
        }

        return null;
    }

    public MethodDescriptor[] getMethodDescriptors()
    {    
        // Per SimpleBeanInfo convention, null lets the Introspector find methods by reflection,
        // whereas the empty array in getPropertyDescriptors exposes no properties at all.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {    
        // no properties for this bean
        return new PropertyDescriptor[0];
    }

    public int getDefaultPropertyIndex()
    {    // we have no default property
        return 0;
    }


}
