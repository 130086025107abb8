package symantec.itools.db.beans.binding;

import java.beans.PropertyChangeListener;
import java.util.Enumeration;

/** methods are called by synchronizer;
extends PersistentDataSource, NavigationalDataSource*/

public interface Synchronizable extends PersistentDataSource, NavigationalDataSource {
  // This should get the database and table alias
  // for this synchronizable object
  public String getAliasName();

  // This should get the database and table alias
  // for this synchronizable object's master
  public String getMasterAliasName();

  // Sets the synchronizerLink reference for a synchronizable
  public void setLink(SynchronizerLink synchronizerLink);

  /**
   * These let a synchronizer and its link observe changes to the synchronizable.
   */
  public void addPropertyChangeListener (PropertyChangeListener listener);
  public void removePropertyChangeListener (PropertyChangeListener listener);

  // a JoinRecordList enumerates JoinRecords, each of which describes
  // one master-detail column pairing of the join
  abstract class JoinRecordList {
    /**
     * Each element is expected to be a JoinRecord.
     */
    public abstract Enumeration getJoinRecords();
  }

  // detail to master
  abstract class JoinRecord {
    /**
     * One detail-to-master pairing: a detail column, its operator and the value taken from the
     * master.
     */
    public abstract Object getMasterCurrentValue();
    public abstract String getDetailColumnName();
    public abstract int getDetailColumnNumber();
    public abstract String getOperator();
  }
}
