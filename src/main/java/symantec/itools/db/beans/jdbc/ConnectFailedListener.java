package symantec.itools.db.beans.jdbc;

import java.util.EventListener;

/**
* This is the Interface class for the ConnectFailed events.
*/

public interface ConnectFailedListener extends EventListener
{
    /* Event method for the ConnectFailed event.
     */
    public void connectFailed(ConnectFailedEvent evt) throws Exception ;
}
