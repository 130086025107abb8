package symantec.itools.db.beans.binding;

/** The transactions of a record's connection, as QuerySynchronizer runs them. */

public interface Connection {
  /** Starts a transaction: changes wait for endTransaction. */
  public void beginTransaction();

  /** Commits on success, rolls back otherwise, and goes back to auto-commit. */
  public void endTransaction(boolean success);

  /**
   * true outside a transaction, when each statement commits on its own.
   */
  public boolean isAutoCommit();
}
