package symantec.itools.db.beans.binding;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/** Keeps master-detail synchronizables in step when saving and navigating. */

public class QuerySynchronizer {

  /**
   * The constructor is private, so addSynchronizable is the only place a synchronizer is created,
   * and each new one registers itself in the global list here.
   */
  private QuerySynchronizer() {
    addSynchronizer (this);
  }

  // Static maintenance stuff
  private static QuerySynchronizer[] m_AllSynchronizers = new QuerySynchronizer[255];
  /**
   * Maps each alias to its link across all synchronizers. addLink keeps the first link for an
   * alias, and findLink returns null for an unknown alias.
   */
  private static Hashtable m_AllLinks = new Hashtable();
  /**
   * A single dialog instance is shared by navigate in every synchronizer.
   */
  private static SaveChangesWindow m_SaveChangesWindow = new SaveChangesWindow();

  // Constants
  private static final int SAVE_DELETED_CHILDREN = 1;
  /**
   * These are action codes for orderAndProcessNodes. That method turns each code into a node order
   * and a saveAll operation number, and the code itself is never passed on.
   */
  private static final int SAVE_CURRENT = 2;
  private static final int SAVE_DELETED = 3;
  private static final int SAVE_NEW_OR_MODIFIED_CHILDREN = 4;
  private static final int COMMIT_STATE = 5;
  private static final int QUERY_CHILDREN = 6;
  private static final int CLEAR_CHILDREN = 7;
  private static final int SAVE_NEW_OR_MODIFIED = 8;
  private static final int CLOSE = 9;

  // Instance vars
  private SynchronizerTree m_Tree;
  private SynchronizerLink m_RootLink;
  private Hashtable m_AllConnections;

  // ------- Class Methods

  // TEST
  static void testTrees() {

    System.out.println ("Testing trees!");

    for (int i = 0; i < m_AllSynchronizers.length; i++) {
      if (m_AllSynchronizers[i] != null) {
        System.out.println (m_AllSynchronizers[i].toString());
      }
    }
  }

  /**
   * Registers sync under its alias, in one of three ways: it reuses an existing link, it starts a
   * new tree with sync as the root, or it grafts sync below its master. An existing link that is
   * not open may not change its master.
   */
  static synchronized
  void addSynchronizable (Synchronizable sync) throws IllegalRelationshipException {

    SynchronizerLink synchronizerLink;
    SynchronizerLink masterLink;
    QuerySynchronizer newSynchronizer = null;
    String alias = sync.getAliasName();
    String masterAlias = sync.getMasterAliasName();

    // A null master alias is replaced so the checks below deal with only one form of "no master".
    if (masterAlias == null) {
      masterAlias = "";
    }

    // if masterSync name same as name throw
    if (masterAlias.equals(alias)) {
      throw new IllegalRelationshipException ("Attempt to add a self-referencing master-detail relationship.");
    }

    // Find synchronizerLink for alias
    synchronizerLink = findLink (alias);

    // Find synchronizerLink for masteralias
    if (masterAlias.length() != 0) {
      masterLink = findLink (masterAlias);
    }
    else {
      masterLink = null;
    }

    // 1. synchronizerLink exists
    if (synchronizerLink != null) {
      // unless the link is open, its master alias must match;
      // otherwise there is an attempt to modify, throw exception
      if (synchronizerLink.isOpen() || masterAlias.equals(synchronizerLink.getMasterAlias() == null ? "" : synchronizerLink.getMasterAlias())) {

        // if an existing masterLink differs from the one we requested
        // we must merge the synchronizers identified by masterlink
        // and the synchronizerlink's existing master link
        if (masterLink != null) {
          // Merging only when the parent differs means that adding the same link again under the
          // same master does not move it.
          if ( synchronizerLink.getParentLink() != masterLink ) {
            merge (masterLink, synchronizerLink);
          }
        }
      }
      else {
        throw new IllegalRelationshipException ("Attempt to alter an existing master-detail relationship.");
      }
    }
    // 2. synchronizerLink does not exist
    else {
      // 2 a. no master link: create a new synchronizer with its root link
      if (masterLink == null) {

        // The new synchronizer's root node stays out of the tree as a child; its tree holds only
        // this node.
        newSynchronizer = new QuerySynchronizer();
        SynchronizerNode synchronizerNode = new SynchronizerNode();
        SynchronizerTree synchronizerTree = new SynchronizerTree (synchronizerNode);

        synchronizerLink = new QueryNavigatorLink();

        newSynchronizer.m_Tree = synchronizerTree;
        newSynchronizer.m_RootLink = synchronizerLink;
        synchronizerNode.setUserObject (synchronizerLink);
        synchronizerLink.setNode (synchronizerNode);

        // this node has no parent, no children
        // attach this synchronizer to the node, but dont add it to the tree
        synchronizerLink.setSynchronizer (newSynchronizer);
      }

      // 2 b. no masterAlias: this link is the root of the new synchronizer
      if (masterAlias.length() == 0) {
        // With no master alias, masterLink is always null at this point, so newSynchronizer was
        // just created above.
        synchronizerLink = newSynchronizer.m_RootLink;
      }

      // 2 c. if masterAlias specified, we must create a node link
      //      and graft ourselves onto the master
      else {
        SynchronizerNode synchronizerNode = new SynchronizerNode();
        synchronizerLink = new QueryNavigatorLink();
        synchronizerNode.setUserObject (synchronizerLink);
        synchronizerLink.setNode (synchronizerNode);

        // if we have no master link the new root link becomes the master
        if (masterLink == null) {
          // The master is not registered yet. The new root link takes the master alias, and this
          // link is hung below it as the first child.
          masterLink = newSynchronizer.m_RootLink;
          masterLink.setAlias(masterAlias);

          SynchronizerNode masterNode = (SynchronizerNode) masterLink.getNode();
          synchronizerNode = (SynchronizerNode) synchronizerLink.getNode();
          masterNode.add(synchronizerNode);
          synchronizerLink.setSynchronizer(newSynchronizer);
        }
        // ok, we already have a master node
        else {
          // add node and recursively add any children
          merge (masterLink, synchronizerLink);
        }
      }
    }
    // Both directions of the reference are set last, after whichever branch chose the link.
    synchronizerLink.setSynchronizable (sync);
    sync.setLink (synchronizerLink);
  }

  private static
  SynchronizerLink findLink (Object alias) {
    SynchronizerLink synchronizerLink;
    if (m_AllLinks.containsKey (alias)) {
      synchronizerLink = (SynchronizerLink) m_AllLinks.get (alias);
    }
    else {
      synchronizerLink = null;
    }
    return synchronizerLink;
  }

  // Only need to add to m_AllSynchronizers
  // at time of creation, and to take a
  // synch out when merge joins its tree to another
  private static synchronized
  void addSynchronizer (QuerySynchronizer sync) {
    // Slots emptied by removeSynchronizer are reused before the array grows.
    for (int i = 0; i < m_AllSynchronizers.length; i++) {
      if (m_AllSynchronizers[i] == null) {
        m_AllSynchronizers[i] = sync;
        return;
      }
    }
    // Reset size to accomodate new synchronizers; the free slots are at the front
    QuerySynchronizer [] tempArray = new QuerySynchronizer [m_AllSynchronizers.length + 255];
    // Example: a full array of 255 becomes 510 entries, with old entries at 255..509 and the new
    // one at 0, which leaves 1..254 free.
    System.arraycopy (m_AllSynchronizers, 0, tempArray, 255, m_AllSynchronizers.length);
    m_AllSynchronizers = tempArray;
    m_AllSynchronizers[0] = sync;
  }

  private static synchronized
  void removeSynchronizer (QuerySynchronizer sync) {
    for (int i = 0; i < m_AllSynchronizers.length; i++) {
      if (m_AllSynchronizers[i] == sync) {
        // Only the slot is cleared: the links stay registered, since merge hangs the tree below
        // another synchronizer.
        m_AllSynchronizers[i] = null;
        return;
      }
    }
  }

  static
  synchronized void addLink (SynchronizerLink link) {
    Object key = link.getAlias();

    // If a link already exists for this alias, it stays registered and the new link is not added.
    if (!m_AllLinks.containsKey (key)) {
      m_AllLinks.put (key, link);
    }
  }

  static
  synchronized void removeLink (SynchronizerLink link) {
    // get node
    SynchronizerNode node = (SynchronizerNode) link.getNode();
    SynchronizerNode parentNode = (SynchronizerNode) node.getParent();
    QuerySynchronizer synchronizer = link.getSynchronizer();

    // remove global ref to link
    m_AllLinks.remove (link.getAlias());
    if (parentNode != null) {
      try {         // this can throw an exception...
        // The subtree is closed before the node is detached from its parent.
        synchronizer.orderAndProcessNodes (node, CLOSE);
      }
      catch (SQLException sqlex) {}
      parentNode.remove (node);
    }
  }

  private static synchronized
  void merge (SynchronizerLink masterLink, SynchronizerLink detailLink) {

    // remove detail synch from global list
    QuerySynchronizer detailSync = detailLink.getSynchronizer();
    if (detailSync != null) {
      removeSynchronizer (detailSync);
    }

    // merge the detailLink node into the masterLink node
    SynchronizerNode masterNode = (SynchronizerNode) masterLink.getNode();
    SynchronizerNode detailNode = (SynchronizerNode) detailLink.getNode();
    masterNode.add (detailNode);
    detailLink.setSynchronizer (masterLink.getSynchronizer());
    // The master's transactions must take in the connections of the nodes added.
    masterLink.getSynchronizer().m_AllConnections = null;

    // traverse detail links, NOT the detail node which is now part of master
    Enumeration nEnum = detailNode.enumerateNodes (SynchronizerNode.TOP_DOWN_EXCLUSIVE);
    // Every node below detailNode, at any depth, gets the master's synchronizer.
    while (nEnum.hasMoreElements()) {
      SynchronizerNode node = (SynchronizerNode) nEnum.nextElement();
      SynchronizerLink link = (SynchronizerLink) node.getUserObject();
      link.setSynchronizer (masterLink.getSynchronizer());
    }
  }

  // saves all records below startLink, then requeries from there
  boolean saveAll (SynchronizerLink startLink) throws RelationshipPendingException, ParentInvalidRecordException {

    // On success, navigate with SAVE_NEW_OR_MODIFIED_CHILDREN re-runs the start node's query
    // against its parent, then requeries the children.
    boolean success = saveTree ( (SynchronizerNode) startLink.getNode(), true);

    if (success) {
      navigate (startLink, SAVE_NEW_OR_MODIFIED_CHILDREN, null);
    }

    return success;
  }

  boolean saveAllLevels (SynchronizerLink startLink) throws RelationshipPendingException, ParentInvalidRecordException {
    // startLink is not used; the save always starts at the root of this tree.
    return saveAll ( (SynchronizerLink) ( (SynchronizerNode) m_Tree.getRoot()).getUserObject());
  }

  boolean save (SynchronizerLink startLink) throws RelationshipPendingException, ParentInvalidRecordException {

    // Passing false saves only the start node's own level plus its children, not deletions and
    // changes at every level.
    boolean success = saveTree ( (SynchronizerNode) startLink.getNode(), false); // not all levels

    // on success requery the children of startNode
    if (success) {
      try {
        orderAndProcessNodes ( (SynchronizerNode) startLink.getNode(), QUERY_CHILDREN);
      }
      catch (SQLException sqlex) {}
    }

    return success;
  }

  private
  boolean saveTree (SynchronizerNode startNode, boolean saveAll) throws RelationshipPendingException, ParentInvalidRecordException {

    if (isOpen()) {
      throw new RelationshipPendingException ("Attempt to saveAll with a relationship pending.");
    }

    if (isParentOnNewRecord ( (SynchronizerLink) startNode.getUserObject())) {
      throw new ParentInvalidRecordException ("Parent record has not been committed. Data changes are not permitted at this time.");
    }

    boolean success;
    // One transaction spans every connection in the tree, so the whole save commits or rolls back
    // together.
    beginAllTransactions();

    try {

      // Save deleted records
      orderAndProcessNodes (startNode, SAVE_DELETED_CHILDREN);

      // Update but dont commit objects yet
      if (saveAll) {
        orderAndProcessNodes (startNode, SAVE_DELETED);             // do all levels if saveAll

        orderAndProcessNodes (startNode, SAVE_NEW_OR_MODIFIED);
      }

      else {
        orderAndProcessNodes (startNode, SAVE_CURRENT);
      }

      orderAndProcessNodes (startNode, SAVE_NEW_OR_MODIFIED_CHILDREN);          // save operation

      // dont query children!

      success = true;         // no failure, assume

      // Commit all states
      orderAndProcessNodes (startNode, COMMIT_STATE);

    }

    catch (SQLException sqlex) {
      System.out.println ("Transaction failed due to SQL failure, will be rolled back.");
      success = false;
    }

    catch (Exception ex) {
      success = false;
    }

    // Transactions are always ended; success decides between commit and rollback.
    endAllTransactions (success);

    return success;
  }

  synchronized void navigate (SynchronizerLink startLink, int navigationDirection, Integer nPosition) throws RelationshipPendingException, ParentInvalidRecordException {

    if (isOpen()) {
      throw new RelationshipPendingException ("Attempt to navigate with a relationship pending.");
    }

    if (isParentOnNewRecord (startLink)) {
      throw new ParentInvalidRecordException ("Parent record has not been committed. Data changes are not permitted at this time.");
    }

    SynchronizerNode startNode = (SynchronizerNode) startLink.getNode();
    int resolution;

    // A dirty subtree asks the user first. YES saves and stops if the save fails, CANCEL stops,
    // and any other answer goes on without saving.
    if (isDirty (startLink) && m_SaveChangesWindow != null) {
      resolution = m_SaveChangesWindow.run();
      switch (resolution) {
        case SaveChangesDialog.YES :
          boolean success = save (startLink);
          if (!success) {
            return;
          }
          break;
        case SaveChangesDialog.CANCEL :
          return;
      }
      // resolution = NO -> no action
    }
    else {
      resolution = SaveChangesDialog.NO;
    }

    try {
      SynchronizerLink link = (SynchronizerLink) startNode.getUserObject();
      Synchronizable sync = link.getSynchronizable();

      // Here SAVE_NEW_OR_MODIFIED_CHILDREN means "re-run this node's query against the parent's
      // current row" instead of moving the cursor.
      if (navigationDirection == SAVE_NEW_OR_MODIFIED_CHILDREN) {
        SynchronizerNode parentNode = (SynchronizerNode) startNode.getParent();
        Synchronizable parentSync;
        if (parentNode != null) {
          SynchronizerLink parentLink = (SynchronizerLink) parentNode.getUserObject();
          parentSync = parentLink.getSynchronizable();
        }
        else {
          parentSync = null;
        }
        sync.executeQuery (parentSync);
      }
      else {
        sync.navigate (navigationDirection, nPosition);
      }
      // After every move, the children are requeried or cleared to follow the new current row.
      orderAndProcessNodes (startNode, QUERY_CHILDREN);
    }

    catch (SQLException sqlex) {}
  }

  // lists the nodes of this synchronizer's tree
  public String toString() {

    SynchronizerNode root = (SynchronizerNode) m_Tree.getRoot();
    Enumeration nEnum = root.enumerateNodes(SynchronizerNode.TOP_DOWN_INCLUSIVE);

    String outPut = super.toString();
    outPut += "\nQuerySynchronizer nodes: ";

    while (nEnum.hasMoreElements()) {
      Object node = nEnum.nextElement();
      outPut += "\n\t" + node.toString();
    }
    return outPut;
  }

  // instance methods

  private boolean isOpen() {
    // The open state of the root link governs the whole tree.
    SynchronizerNode root = (SynchronizerNode) m_Tree.getRoot();
    SynchronizerLink link = (SynchronizerLink) root.getUserObject();
    return link.isOpen();
  }

  private boolean isDirty (SynchronizerLink startLink) {
    boolean isDirty = false;
    Synchronizable sync;

    SynchronizerNode startNode = (SynchronizerNode) startLink.getNode();
    // The search stops at the first dirty synchronizable found.
    Enumeration nEnum = startNode.enumerateNodes (SynchronizerNode.TOP_DOWN_EXCLUSIVE);

    while (nEnum.hasMoreElements()) {
      SynchronizerNode node = (SynchronizerNode) nEnum.nextElement();
      SynchronizerLink link = (SynchronizerLink) node.getUserObject();
      sync = link.getSynchronizable();
      if (sync.isDirty()) {
        isDirty = true;
        break;
      }
    }
    return isDirty;
  }

  private void beginAllTransactions() {
    // Call everyone's beginTransaction method

    Enumeration nEnum = enumerateConnections();

    while (nEnum.hasMoreElements()) {
      Connection connection = (Connection) nEnum.nextElement();
      connection.beginTransaction();
    }
  }

  private void endAllTransactions (boolean success) {
    // Call everyone's endTransaction method

    Enumeration nEnum = enumerateConnections();

    while (nEnum.hasMoreElements()) {
      Connection connection = (Connection) nEnum.nextElement();
      connection.endTransaction (success);
    }
  }

  /**
   * The table counts how many nodes use each connection, so beginTransaction is called once per
   * connection, not once per node.
   */
  private synchronized void addConnection (Connection connection) {

    Integer nbrUsers;

    // if already in table increment # of users
    if (m_AllConnections.containsKey (connection)) {
      nbrUsers = (Integer) m_AllConnections.get (connection);
      m_AllConnections.remove (connection);
      // Example: a count of 2 becomes 3.
      nbrUsers = new Integer (nbrUsers.intValue() + 1);
    }
    // if not in table - new connection
    else {
      nbrUsers = new Integer (1);
    }

    m_AllConnections.put (connection, nbrUsers);
  }

  // remove from connection table, decrement #users
  private synchronized void removeConnection (Connection connection) {
    Integer nbrUsers;

    // decrement # of users, drop the entry when none are left
    nbrUsers = (Integer) m_AllConnections.get (connection);
    m_AllConnections.remove (connection);

    // When the count reaches 0, the entry is not put back, so the connection leaves the table.
    nbrUsers = new Integer (nbrUsers.intValue() - 1);

    if (nbrUsers.intValue() > 0) {
      m_AllConnections.put (connection, nbrUsers);
    }
  }

  private
  Enumeration enumerateConnections() {

    // The table is built on first use, and again after a merge has added nodes to the tree.
    if (m_AllConnections == null) {
      m_AllConnections = new Hashtable();

      SynchronizerNode root = (SynchronizerNode) m_Tree.getRoot();
      Enumeration nEnum = root.enumerateNodes (SynchronizerNode.TOP_DOWN_INCLUSIVE);
      while (nEnum.hasMoreElements()) {
        root = (SynchronizerNode) nEnum.nextElement();
        SynchronizerLink link = (SynchronizerLink) root.getUserObject();
        Synchronizable sync = link.getSynchronizable();
        Connection conn = sync.getConnection();
        addConnection (conn);
      }
    }
    return m_AllConnections.keys();
  }

  // Used to remove any global refs to this synchronizer
  void removeAllLinks() {
    SynchronizerNode root = (SynchronizerNode) m_Tree.getRoot();
    Enumeration nEnum = root.enumerateNodes (SynchronizerNode.TOP_DOWN_INCLUSIVE);
    while (nEnum.hasMoreElements()) {
      root = (SynchronizerNode) nEnum.nextElement();
      SynchronizerLink link = (SynchronizerLink) root.getUserObject();
      removeLink (link);
    }
  }

  // tests to see if parent is on invalid record (to prevent child inserts)
  boolean isParentOnNewRecord (SynchronizerLink link) {
    // Returns true when the parent has no current object or its current object is marked as new. A
    // root node has no parent, so it returns false.
    SynchronizerNode node = (SynchronizerNode) link.getNode();
    SynchronizerNode parentNode = (SynchronizerNode) node.getParent();
    boolean parentOnNewRecord;
    if (parentNode != null) {
      SynchronizerLink parentLink = (SynchronizerLink) parentNode.getUserObject();
      Synchronizable parentSync = parentLink.getSynchronizable();

      // if we have a persistent obj, and it is not marked as new...
      PersistentObject obj = (PersistentObject) parentSync.getCurrentObject();
      if (obj != null && !obj.getMarkedAsNew()) {
        parentOnNewRecord = false;
      }
      else {
        parentOnNewRecord = true;
      }
    }
    else {
      parentOnNewRecord = false;
    }

    return parentOnNewRecord;
  }

  private void orderAndProcessNodes (SynchronizerNode startNode, int action) throws SQLException {
    int order;
    int operation;

    // order selects the node enumeration, operation is passed to saveAll()
    switch (action) {
      case SAVE_DELETED_CHILDREN :
        order = SynchronizerNode.BOTTOM_UP;
        operation = 1;
        break;
      case SAVE_CURRENT :
        order = SynchronizerNode.CURRENT_NODE_ONLY;
        operation = 5;
        break;
      case SAVE_DELETED :
        order = SynchronizerNode.CURRENT_NODE_ONLY;
        operation = 1;
        break;
      case SAVE_NEW_OR_MODIFIED_CHILDREN :
        order = SynchronizerNode.TOP_DOWN_EXCLUSIVE;
        operation = 2;
        break;
      case COMMIT_STATE :
        order = SynchronizerNode.TOP_DOWN_INCLUSIVE;
        operation = 5;
        break;
      case SAVE_NEW_OR_MODIFIED :
        order = SynchronizerNode.CURRENT_NODE_ONLY;
        operation = 2;
        break;
      case CLOSE :
        order = SynchronizerNode.TOP_DOWN_EXCLUSIVE;
        operation = 9;
        break;
      default :
        order = SynchronizerNode.TOP_DOWN_EXCLUSIVE;
        // query children unless the current object is missing or new; then clear them instead
        SynchronizerLink link = (SynchronizerLink) startNode.getUserObject();
        Synchronizable sync = link.getSynchronizable();
        PersistentObject obj = (PersistentObject) sync.getCurrentObject();
        if (obj != null && !obj.getMarkedAsNew()) {
          operation = 6;
          break;
        }
        // The action is rewritten so the loop below takes the saveAll branch with operation 4.
        action = CLEAR_CHILDREN;
        operation = 4;
        break;
    }

    Enumeration nEnum = startNode.enumerateNodes (order);

    while (nEnum.hasMoreElements()) {
      SynchronizerNode node = (SynchronizerNode) nEnum.nextElement();
      SynchronizerLink link = (SynchronizerLink) node.getUserObject();
      Synchronizable sync = link.getSynchronizable();

      // The commit, close and query actions ignore operation.
      if (action == COMMIT_STATE) {
        sync.commitState();
      }
      else if (action == CLOSE) {
        link.close();
      }
      else if (action == QUERY_CHILDREN) {
        // always query a node from its parent; a node without parent is skipped
        SynchronizerNode parentNode = (SynchronizerNode) node.getParent();
        // A root start node is skipped here because it has no parent to query against.
        if (parentNode != null) {
          SynchronizerLink parentLink = (SynchronizerLink) parentNode.getUserObject();
          Synchronizable parentSync = parentLink.getSynchronizable();
          sync.executeQuery (parentSync);
        }
      }

      else {
        sync.saveAll (operation);
      }
    }
  }
}
