/*
 * Base error for synchronizer failures; the no-argument constructor supplies a generic message
 * rather than none.
 */
package symantec.itools.db.beans.binding;

/** subtype of DataBindingException*/

public class SynchronizerException extends DataBindingException {
  public SynchronizerException (String reason) {
    super (reason);
  }
  public SynchronizerException () {
    super ("Synchronizer exception.");
  }
}
