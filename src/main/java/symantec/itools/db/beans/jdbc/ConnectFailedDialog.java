/*
 * Shows a modal AWT dialog that asks for a user name and password after a connection attempt
 * fails, with the connection URL above the fields. The caller sets the URL, user name and password
 * before showing it, and addNotify builds the controls at fixed positions and copies those values
 * into them. OK copies the edited text back, sets the retry flag and hides the dialog. Cancel
 * clears the flag and hides it. Once show returns, the caller reads getShouldRetry and the
 * credentials.
 */
package symantec.itools.db.beans.jdbc;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import symantec.itools.awt.KeyPressManagerPanel;
import symantec.itools.awt.util.dialog.ModalDialog;

public  class ConnectFailedDialog extends ModalDialog
{
    /**
    * Method: ConnectFailedDialog
    * Description: Constructor
    */
    public ConnectFailedDialog()
    {
        // The owner is a new Frame and the title is empty. hide keeps the dialog from appearing
        // while it is being constructed.
        super(new Frame(),"");
        hide();
    }

    /**
    * Method: addNotify
    * Description: Construct dialog
    */
    public void addNotify()
    {
        super.addNotify();
        setLayout(null);
        setVisible(false);
        // The 360 by 152 content area is enlarged by the border insets, so the panel placed at the
        // inset offset fits inside the frame.
        setSize(insets().left + insets().right + 360, insets().top + insets().bottom + 152);
        setBackground(new Color(12632256));
        keyPressManagerPanel1 = new KeyPressManagerPanel();
        keyPressManagerPanel1.setLayout(null);
        keyPressManagerPanel1.setBounds(insets().left,insets().top,360,152);
        add(keyPressManagerPanel1);
        OK = new Button();
        OK.setLabel("OK");
        OK.setBounds(68,108,85,25);
        keyPressManagerPanel1.add(OK);
        Cancel = new Button();
        Cancel.setLabel("Cancel");
        Cancel.setBounds(164,108,85,25);
        keyPressManagerPanel1.add(Cancel);
        UserNameEdit = new TextField(28);
        UserNameEdit.setBounds(164,37,166,23);
        keyPressManagerPanel1.add(UserNameEdit);
        UserPasswordEdit = new TextField(28);
        // Each typed character is shown as an asterisk.
        UserPasswordEdit.setEchoChar('*');
        UserPasswordEdit.setBounds(164,65,166,23);
        keyPressManagerPanel1.add(UserPasswordEdit);
        label3 = new Label("User Name:");
        label3.setBounds(56,40,90,15);
        keyPressManagerPanel1.add(label3);
        label4 = new Label("Password:");
        label4.setBounds(64,68,90,15);
        keyPressManagerPanel1.add(label4);
        m_URLLabel = new Label("URL:");
        m_URLLabel.setBounds(16,5,40,15);
        keyPressManagerPanel1.add(m_URLLabel);
        m_URLDisplay = new Label("URL value");
        m_URLDisplay.setBounds(55,5,270,15);
        keyPressManagerPanel1.add(m_URLDisplay);
        // Replaces the empty title that the constructor passes to the superclass.
        setTitle("Untitled");
        // The stored values are copied into the controls only here, so setters called after the
        // dialog has been built do not change what is on screen.
        UserNameEdit.setText(m_UserName);
        UserPasswordEdit.setText(m_Password);
        m_URLDisplay.setText(m_URL);

        // Register the Action Listeners
        ConnectFailedDialog.Action lAction = new ConnectFailedDialog.Action();
        OK.addActionListener(lAction);
        Cancel.addActionListener(lAction);

    }

    /**
    * Panel holding all controls of the dialog
    */
    KeyPressManagerPanel keyPressManagerPanel1;

    /**
    * Class: Action
    * Description: Class for dispatching action events
    */
    class Action implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
              Object object = event.getSource();
            // Compares the source by identity with the two buttons and ignores any other source.
            if (object == OK)
                clickedOK();
            else if (object == Cancel)
                clickedCancel();
        }
    }

    // Event Handler Methods
    public void clickedOK()
    {
        // Reads the fields back so that getUserName and getPassword return the edited values after
        // show returns.
        setUserName(UserNameEdit.getText() );
        setPassword(UserPasswordEdit.getText() );
        m_ShouldRetry = true;
        hide();
    }

    public void clickedCancel()
    {
        // Cancel leaves the stored user name and password as they were.
        m_ShouldRetry = false;
        hide();
    }

    public void setUserName(String value)
    {
        m_UserName = value;
    }

    public String getUserName()
    {
        return m_UserName;
    }

    public void setPassword(String value)
    {
        m_Password = value;
    }

    public String getPassword()
    {
        return m_Password;
    }

    public void setURL(String value)
    {
        m_URL = value;
    }

    public String getURL()
    {
        return m_URL;
    }

    public void setReason(String value)
    {
        m_Reason = value;
    }
    public String getReason()
    {
        return m_Reason;
    }

    public boolean getShouldRetry()
    {
        return m_ShouldRetry;
    }

    // Control Declarations
    Button OK;
    Button Cancel;
    TextField UserNameEdit;
    TextField UserPasswordEdit;
    Label label3;
    Label label4;
    Label m_URLLabel;
    Label m_URLDisplay;

    boolean m_ShouldRetry;
    String m_UserName;
    String m_Password;
    String m_URL;
    String m_Reason;

}
