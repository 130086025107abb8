package symantec.itools.db.beans.binding;

import java.sql.SQLException;

/** The saving side of a Synchronizable. */

public interface PersistentDataSource {
  public int saveAll(int resolveType) throws SQLException;
  public void commitState();
  public boolean isDirty();
  /**
   * The connection whose transactions QuerySynchronizer runs.
   */
  public Connection getConnection();
}
