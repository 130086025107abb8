package symantec.itools.db.beans.jdbc;

/**
 * On a general error, asks the user for new credentials and retries the connect with them.
 */
public  class DefaultConnectFailedListener implements ConnectFailedListener
{
    public void connectFailed( ConnectFailedEvent evt ) throws Exception
    {
        // Check the type of the event
        if( evt.getType() != ConnectFailedEvent.GENERALERROR )
        {
            // Driver problem: only print the reason
            System.out.println( evt.getReason() );
            return;
        }

        if( m_Dialog==null )
        {
            // One dialog is reused per listener, so later prompts keep the previous entries.
            m_Dialog = new ConnectFailedDialog();
        }

        // preset the dialog with the URL and ErrorText

        m_Connection = (JdbcConnection) evt.getSource();
        m_Dialog.setURL( m_Connection.getURL() );
        m_Dialog.setReason( evt.getReason() );

        // show the Dialog modal
        m_Dialog.show();
        // The modal show blocks until OK or Cancel. Only OK reconnects, using the values entered.
        if( m_Dialog.getShouldRetry() )
        {
            JdbcConnection cb = (JdbcConnection) evt.getSource();
            cb.setUserName( m_Dialog.getUserName() );
            cb.setPassword( m_Dialog.getPassword() );
            cb.connect();
        }
    }

    ConnectFailedDialog m_Dialog;
    JdbcConnection m_Connection;
}
