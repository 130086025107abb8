/*
 * Carries just the reason string, which goes unchanged to SynchronizerException.
 */
package symantec.itools.db.beans.binding;

/** a subtype of SynchronizerException*/

public class ParentInvalidRecordException extends SynchronizerException {
  public ParentInvalidRecordException(String reason) {
    super (reason);
  }
}
