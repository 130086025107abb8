// Stand-in for the bean descriptor of another component library: the builder settings are kept as
// named values that a builder reads back with getValue.
package symantec.itools.beans;

import java.beans.BeanDescriptor;

public class SymantecBeanDescriptor extends BeanDescriptor
{
	public SymantecBeanDescriptor(Class beanClass)
	{
		super(beanClass);
	}

	public void setFolder(String folder)
	{
		setValue("Folder", folder);
	}

	public void setToolbar(String toolbar)
	{
		setValue("Toolbar", toolbar);
	}

	public void setRootTemplate(String template)
	{
		setValue("RootTemplate", template);
	}

	public void setWinHelp(String helpId)
	{
		setValue("WinHelp", helpId);
	}
}
