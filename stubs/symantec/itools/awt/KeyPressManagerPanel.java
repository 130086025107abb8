// Stand-in for the KeyPressManagerPanel of another component library: a plain panel.
package symantec.itools.awt;

import java.awt.Panel;

public class KeyPressManagerPanel extends Panel
{
}
