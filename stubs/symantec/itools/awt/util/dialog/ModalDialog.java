// Stand-in for the ModalDialog of another component library, written from its callers.
package symantec.itools.awt.util.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal dialog: show() blocks until closeDialog() or the window's close box hides it.
 */
public class ModalDialog extends Dialog
{
	public ModalDialog(Frame parent, String title)
	{
		super(parent, title, true);
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				closeDialog();
			}
		});
	}

	public void closeDialog()
	{
		setVisible(false);
	}
}
