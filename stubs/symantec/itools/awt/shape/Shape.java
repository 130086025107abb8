// Stand-in for the Shape of another component library, written from its callers.
package symantec.itools.awt.shape;

import java.awt.Canvas;
import java.beans.PropertyVetoException;

/**
 * A component that draws an outline; the bevel style chooses how its edge is drawn.
 */
public abstract class Shape extends Canvas
{
	public static final int BEVEL_LOWERED = 0;
	public static final int BEVEL_RAISED = 1;
	public static final int BEVEL_LINE = 2;

	protected int bevelStyle = BEVEL_LINE;

	public void setBevelStyle(int style) throws PropertyVetoException
	{
		bevelStyle = style;
		repaint();
	}
}
