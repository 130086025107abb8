/*
 * Thrown by QuerySynchronizer when a save or navigation is attempted while the root link is still
 * open.
 */
package symantec.itools.db.beans.binding;

/** a subtype of SynchronizerException*/

public class RelationshipPendingException extends SynchronizerException {
  public RelationshipPendingException(String reason) {
    super (reason);
  }
  public RelationshipPendingException() {
  }
}
