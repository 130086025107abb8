/*
 * Receives the ExceptionEvents that a QueryNavigator announces to its listeners.
 */
package symantec.itools.db.beans.binding;

import java.util.EventListener;

public interface ExceptionEventListener extends EventListener
{
	public void handleExceptionEvent(ExceptionEvent e);
}
