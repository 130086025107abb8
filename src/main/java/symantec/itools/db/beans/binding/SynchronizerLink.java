/*
 * Binds one Synchronizable to its tree node and owning QuerySynchronizer, which registers links by
 * alias and reassigns their synchronizer when trees merge.
 */
package symantec.itools.db.beans.binding;

import java.beans.PropertyChangeListener;

import javax.swing.tree.TreeNode;

/** Connects a synchronizable to its node in a QuerySynchronizer tree. */

interface SynchronizerLink {

  String getAlias();
  void setAlias (String alias);

  String getMasterAlias();
  void setMasterAlias (String masterAlias);

  TreeNode getNode();
  void setNode (TreeNode node);

  Synchronizable getSynchronizable();
  void setSynchronizable(Synchronizable synchronizable);

  QuerySynchronizer getSynchronizer();
  void setSynchronizer(QuerySynchronizer synchronizer);

  void saveAll() throws RelationshipPendingException, ParentInvalidRecordException;
  void saveAllLevels() throws RelationshipPendingException, ParentInvalidRecordException;
  void save() throws RelationshipPendingException, ParentInvalidRecordException;

  void navigate(int navigationConstant, Integer nPosition) throws ParentInvalidRecordException, RelationshipPendingException;
  /**
   * An open link may be re-added under a different master alias; an open root link makes
   * QuerySynchronizer refuse saves and navigation.
   */
  boolean isOpen();
  void close();

  /**
   * addSynchronizable merges trees when this differs from the requested master's link.
   */
  SynchronizerLink getParentLink();

  public void addPropertyChangeListener (PropertyChangeListener listener);
  public void removePropertyChangeListener (PropertyChangeListener listener);
}
