/*
 * Asks the user in a modal AWT dialog whether to save pending detail changes, offering Save,
 * Discard and, when requested, Cancel. The constructor places components with absolute bounds, and
 * addNotify later shifts them by the window insets. A shared SymAction listener routes each click
 * to a handler that stores YES, NO or CANCEL in returnval and closes the dialog. run shows the
 * dialog and returns that stored answer.
 */
package symantec.itools.db.beans.binding;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import symantec.itools.awt.shape.Shape;
import symantec.itools.awt.util.dialog.ModalDialog;

/*
Builds a modal dialog containing a Panel containing three buttons
with return values. A button click closes the dialog and execution
resumes in the run method.
*/

public class SaveChangesWindow extends ModalDialog implements SaveChangesDialog {

  /**
   * showCancel picks a three-column grid and adds Cancel, or a two-column grid with wider gaps and
   * no Cancel; button3 is still built and wired in both cases.
   */
  public SaveChangesWindow(boolean showCancel) {


    // A fresh hidden Frame serves as the dialog's owner, so no caller window is needed.
    super (new Frame(), "");

    setLayout(null);
    setVisible(false);
    setSize (insets().left + insets().right + 320, insets().top + insets().bottom + 160);
    super.getParent().setBounds(20,20,insets().left + insets().right + 320, insets().top + insets().bottom + 160);
     setBackground(new java.awt.Color(12632256));
    panel1 = new java.awt.Panel();
    panel1.setLayout(null);
    panel1.setBounds(0,0,320,110);
     panel1.setBackground(new java.awt.Color(12632256));
    add(panel1);
    rect1 = new symantec.itools.awt.shape.Rect();
    try {
      ((Shape)rect1).setBevelStyle(0);
    }
    catch (java.beans.PropertyVetoException e) {}
    rect1.setBounds(5,12,310,90);
     panel1.add(rect1);
    label1 = new java.awt.Label("Warning", java.awt.Label.CENTER);
    label1.setBounds(14,4,54,18);
     label1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    panel1.add(label1);
    label2 = new java.awt.Label("You have made some changes in your details.", java.awt.Label.CENTER);
    label2.setBounds(17,30,285,23);
    panel1.add(label2);
    label3 = new java.awt.Label("Do you wish to save them before proceeding ?", java.awt.Label.CENTER);
    label3.setBounds(17,58,285,23);
    panel1.add(label3);
    panel2 = new java.awt.Panel();
    if (showCancel) {
      panel2.setLayout(new java.awt.GridLayout(1,3,20,0));
    }
    else {
      panel2.setLayout(new java.awt.GridLayout(1,2,40,0));
    }
    panel2.setBounds(10,110,300,40);
     panel2.setBackground(new java.awt.Color(12632256));
    add(panel2);
    button1 = new java.awt.Button();
    button1.setLabel("Save");
    // panel2 has a GridLayout, so these button bounds are replaced when the panel lays itself out.
    button1.setBounds(0,0,300,40);
     button1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    button1.setBackground(new java.awt.Color(12632256));
    panel2.add(button1);
    button2 = new java.awt.Button();
    button2.setLabel("Discard");
    button2.setBounds(106,0,140,40);
     button2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    button2.setBackground(new java.awt.Color(12632256));
    panel2.add(button2);
    button3 = new java.awt.Button();
    button3.setLabel("Cancel");
    button3.setBounds(212,0,86,40);
     button3.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    button3.setBackground(new java.awt.Color(12632256));
    if (showCancel)
      panel2.add(button3);

    setTitle("Untitled");

    SymAction lSymAction = new SymAction();
    button1.addActionListener(lSymAction);
    button2.addActionListener(lSymAction);
    button3.addActionListener(lSymAction);

  }

  public SaveChangesWindow() {
    this (true);

    // Set the button which just closes the window
    SymAction lSymAction = new SymAction();
    button2.addActionListener(lSymAction);
  }


  public SaveChangesWindow(String title) {
    this();

    setTitle(title);
  }

  /**
   * Each time the dialog is shown it is moved back to 50,50.
   */
  public void setVisible(boolean b) {
    if(b)
      setLocation(50, 50);
    super.setVisible(b);
  }

  /**
   * Size is read before super.addNotify because insets are only reliable once the native peer
   * exists; the window then grows by the insets and each child moves right and down by the left
   * and top insets.
   */
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();

    super.addNotify();

    // Without this guard a later addNotify, for example after removeNotify, would shift the
    // children a second time.
    if (fComponentsAdjusted)
      return;

    // Adjust components according to the insets
     setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
    Component components[] = getComponents();
    for (int i = 0; i < components.length; i++){
      Point p = components[i].getLocation();
       p.translate(insets().left, insets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }


  // Used for addNotify check
  boolean fComponentsAdjusted = false;
  java.awt.Panel panel1;
  symantec.itools.awt.shape.Rect rect1;
  java.awt.Label label1;
  java.awt.Label label2;
  java.awt.Label label3;
  java.awt.Panel panel2;
  java.awt.Button button1;
  java.awt.Button button2;
  java.awt.Button button3;

  /**
   * Starts at 0, which equals none of YES, NO or CANCEL; only the button handlers set it, and it
   * is never reset between runs.
   */
  int returnval;

  /**
   * show() on the modal dialog returns once a handler calls closeDialog, so returnval then holds
   * that click's answer.
   */
  public int run() {

    super.show();

    return returnval;
  }

  /**
   * Save answers YES, after which QuerySynchronizer.navigate saves and stops if the save fails.
   */
  void button1_ActionPerformed(java.awt.event.ActionEvent event) {
    returnval = YES;
    closeDialog( );    // hide the dialog
  }

  /**
   * Discard answers NO, so navigation goes ahead with the changes unsaved.
   */
  void button2_ActionPerformed(java.awt.event.ActionEvent event) {
    returnval = NO;
    closeDialog( );    // hide the dialog
  }

  /**
   * Cancel answers CANCEL, so navigate returns without moving.
   */
  void button3_ActionPerformed(java.awt.event.ActionEvent event) {
    returnval = CANCEL;
    closeDialog( );    // hide the dialog
  }

  // Registered callback idiom, with small space savings
  class SymAction implements java.awt.event.ActionListener {
    /**
     * Dispatches by identity of the event source; a source matching no button is ignored.
     */
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();

      if (object == button1)
        button1_ActionPerformed(event);
      else if (object == button3)
        button3_ActionPerformed(event);
      else if (object == button2)
        button2_ActionPerformed(event);
    }
  }

}
