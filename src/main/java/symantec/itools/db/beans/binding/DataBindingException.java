package symantec.itools.db.beans.binding;

/** The base of the data binding exceptions. */

public class DataBindingException extends Exception {
  /**
   * The reason becomes the exception's message.
   */
  public DataBindingException (String reason) {
    super (reason);
  }
}
