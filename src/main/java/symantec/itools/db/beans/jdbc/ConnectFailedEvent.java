package symantec.itools.db.beans.jdbc;

import java.util.EventObject;

/**
* This class is used for connectFailed events.
*/

public class ConnectFailedEvent extends EventObject
{
    int m_Type;
    String m_Reason;

    // Constants for the type of the event
    //
    public final static int DRIVERCLASSNOTKNOWN = 1;
    public final static int DRIVERCLASSNOTFOUND = 2;
    public final static int GENERALERROR = 3;

    // ConnectFailedEvent Constructor
    //
    // Params:
    //   conn   = The connection reporting the event
    //   type   = The type of the event
    //   reason = The text describing the failure
    //
    public ConnectFailedEvent (JdbcConnection conn, int type, String reason)
    {
        // The connection becomes the event source, and listeners cast getSource back to
        // JdbcConnection.
        super (conn);
        m_Type = type;
        m_Reason = reason;
    }

    // Get the type of this event
    //
    public int getType()
    {
        return m_Type;
    }

    public String getReason()
    {
        return m_Reason;
    }

}
