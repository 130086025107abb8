// Stand-in for the Rect of another component library: a rectangle outline.
package symantec.itools.awt.shape;

import java.awt.Dimension;
import java.awt.Graphics;

public class Rect extends Shape
{
	public void paint(Graphics g)
	{
		Dimension d = getSize();
		if (bevelStyle == BEVEL_LINE)
		{
			g.setColor(getForeground());
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
		else
		{
			g.draw3DRect(0, 0, d.width - 1, d.height - 1, bevelStyle == BEVEL_RAISED);
		}
	}
}
