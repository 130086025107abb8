/*
 * Holds only a reason text, which its constructor passes up unchanged.
 */
package symantec.itools.db.beans.binding;

/** a subtype of SynchronizerException*/

public class IllegalRelationshipException extends SynchronizerException {
  public IllegalRelationshipException(String reason) {
    super (reason);
  }
}
