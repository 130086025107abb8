// Stand-in for the Shape of another component library, written from its callers.
package symantec.itools.awt.shape;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.beans.PropertyVetoException;

/**
 * A lightweight component that draws an outline; the bevel style chooses how its edge is drawn.
 */
public abstract class Shape extends Component
{
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;

	protected int bevelStyle = BEVEL_LINE;

	/**
	 * The outline stays beneath the other components of its container, so it frames them.
	 */
	public void addNotify()
	{
		super.addNotify();
		final Container parent = getParent();
		EventQueue.invokeLater(() -> parent.setComponentZOrder(this, parent.getComponentCount() - 1));
	}

	public void setBevelStyle(int style) throws PropertyVetoException
	{
		bevelStyle = style;
		repaint();
	}
}
