/*
 * Prompt whose run() answers YES, NO or CANCEL; QuerySynchronizer.navigate acts on the answer.
 */
package symantec.itools.db.beans.binding;

/** interface presented to QuerySynchronizer*/

public interface SaveChangesDialog {
  public static final int YES = 1;
  public static final int NO = 2;
  public static final int CANCEL = 3;

  public int run();
}
