/*
 * Describes MediatorDS to bean builder tools. It chains in the BeanInfo of each superclass, files
 * the bean under a "JDBC" folder with a help id, and supplies 16- and 32-pixel icons. It exposes
 * four properties, of which only output is visible, and output is the default property.
 */
package symantec.itools.db.beans.binding;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

import symantec.itools.beans.SymantecBeanDescriptor;

/**
 BeanInfo for component integration.
 */

public  class  MediatorDSBeanInfo extends SimpleBeanInfo {
   private static final Class beanClass = MediatorDS.class;

   /**
    Bean infos of the superclasses, excluding java.lang.Object.
    */
public BeanInfo[] getAdditionalBeanInfo()    {
      try {
         Vector v = new Vector();
         // Walks from the nearest superclass upward, nearest first. isAssignableFrom(Object.class)
         // holds only for Object, so Object itself is excluded.
         for (Class c = beanClass.getSuperclass();
                    !c.isAssignableFrom(Object.class);
                    c = c.getSuperclass())   {
            BeanInfo b = Introspector.getBeanInfo(c);
            v.addElement(b);
         }
         BeanInfo[] rv = new BeanInfo[v.size()];
         v.copyInto(rv);
         return rv;
      } catch (IntrospectionException e) {
         // Introspection failure is turned into an unchecked Error, so callers see no checked
         // exception.
         throw new Error(e.toString());
      }
   }

   /**
    BeanDescriptor for component integration.
    */
public BeanDescriptor getBeanDescriptor()    {
      SymantecBeanDescriptor bd = new SymantecBeanDescriptor(beanClass);
      bd.setFolder("JDBC");
      bd.setWinHelp("0x123CE");
      return bd;
   }

    /**
    Loads an image to be used as an icon to depict this
    Bean in a toolbox.
    */
public Image getIcon(int iconKind)    {
      // Mono and colour requests of one size share the colour image; any other icon kind yields
      // null.
      if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16) {
         Image img = loadImage("MediatorDSIconColor16.gif");
         return img;
      }
      if (iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
         Image img = loadImage("MediatorDSIconColor32.gif");
         return img;
      }
      return null;
   }

public PropertyDescriptor[] getPropertyDescriptors()    {
      // Each descriptor needs matching get and set accessors on MediatorDS or a superclass; if one
      // is missing, the IntrospectionException becomes the Error below.
      try {
         PropertyDescriptor output = new PropertyDescriptor("output", beanClass);
         output.setBound(false);
         output.setConstrained(false);
         output.setDisplayName("Output");
         output.setPropertyEditorClass(OutputEditor.class);
         PropertyDescriptor setMethods = new PropertyDescriptor("setMethods", beanClass);
         setMethods.setBound(false);
         setMethods.setConstrained(false);
         setMethods.setDisplayName("Setter Method");
         setMethods.setHidden(true);
         PropertyDescriptor getMethods = new PropertyDescriptor("getMethods", beanClass);
         getMethods.setBound(false);
         getMethods.setConstrained(false);
         getMethods.setDisplayName("Getter Method");
         getMethods.setHidden(true);
         PropertyDescriptor dataBinding = new PropertyDescriptor("dataBinding", beanClass);
         dataBinding.setBound(false);
         dataBinding.setConstrained(false);
         dataBinding.setDisplayName("Data Binding");
         // The property is hidden from the sheet but still has NameEditor attached for editing the
         // binding string.
         dataBinding.setPropertyEditorClass(NameEditor.class);
         dataBinding.setHidden(true);
         // Array order fixes the default index: position 0 is output.
         PropertyDescriptor[] rv = {output, dataBinding, setMethods, getMethods};
         return rv;
      } catch (IntrospectionException e) {
         throw new Error(e.toString());
      }
   }

public int getDefaultPropertyIndex()    {
      return 0;
   }
}
