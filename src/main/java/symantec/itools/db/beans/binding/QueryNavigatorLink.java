package symantec.itools.db.beans.binding;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.tree.TreeNode;

/** This stores the references to the relationships and hierarchy for a particular query object.<p>
 *
 */
final class QueryNavigatorLink implements SynchronizerLink, PropertyChangeListener
{
	// Instance variables
	private String m_Alias = "";
	private String m_MasterAlias = "";
	private TreeNode m_Node;
	private Synchronizable m_Synchronizable;
	private QuerySynchronizer m_Synchronizer;
	/** Gets the alias for the specific <code>Synchronizable</code>.
		@return m_Alias returns the object alias name.
	 */
	public synchronized String getAlias()
	{
		return m_Alias;
	}
	/** Gets the master alias for the specific <code>Synchronizable</code>.
		This will return the master alias name for the specified object.
		@return m_MasterAlias master alias name of object.
	 */
	public synchronized String getMasterAlias()
	{
		return m_MasterAlias;
	}
	/**
	 *
	 * @return TreeNode the tree node of this link.
	 */
	public synchronized TreeNode getNode()
	{
		return m_Node;
	}
	/** Gets the <code>Synchronizable</code> of this link.
		@return synchronizable the <code>Synchronizable</code> of this link.
	 */
	public synchronized Synchronizable getSynchronizable()
	{
		return m_Synchronizable;
	}
	/**
	 *
	 * @return QuerySynchronizer the synchronizer of this link.
	 */
	public synchronized QuerySynchronizer getSynchronizer()
	{
		return m_Synchronizer;
	}
	/**
	 *
	 * Sets the alias for the specific <code>Synchronizable</code>.
	 * This will used to reference the object alais name for the specified object.
	 * The link is then registered with the <code>QuerySynchronizer</code>.
	 * @param value alias name of object.
	 *
	 */
	public synchronized void setAlias(String value)
	{
		m_Alias = value;
		// Registers with QuerySynchronizer on every call, including the call made from
		// setSynchronizable.
		QuerySynchronizer.addLink(this);
	}
	/** Sets the master alias for the specific <code>Synchronizable</code>.
		This will used to reference the master alais name for the specified object.
		@param value master alias name of object.
	 */
	public synchronized void setMasterAlias(String value)
	{
		m_MasterAlias = value;
	}
	public synchronized void setNode(TreeNode value)
	{
		m_Node = value;
	}
	/** Sets the <code>Synchronizable</code> of this link and takes over its alias names.
		@param value the <code>Synchronizable</code> to link.
	 */
	public synchronized void setSynchronizable(Synchronizable value)
	{
		// The Synchronizable is stored before setAlias, so the link is no longer open when it
		// registers. A null value throws at getAliasName after the field is already set. Listening
		// starts last.
		m_Synchronizable = value;
		setAlias(value.getAliasName());
		setMasterAlias(value.getMasterAliasName());
		m_Synchronizable.addPropertyChangeListener(this);
	}
	public synchronized void setSynchronizer(QuerySynchronizer value)
	{
		m_Synchronizer = value;
	}
	/** Checks if the link for the synchronizable is open.
		@return value returns true if no <code>Synchronizable</code> is linked, else false.
	 */
	public synchronized boolean isOpen()
	{
		// Open means no Synchronizable is attached: none has been set yet, or close has run.
		return (m_Synchronizable == null);
	}
	/** Returns a string of the object alias if the link is open, otherwise the string of the
		<code>Synchronizable</code> itself.
		@return value returns a string of the object alais or the string of the object
		 */
	public String toString()
	{
		return
			isOpen()
				? new StringBuffer().append("\t\tOPEN\t\t").append(m_Alias).toString()
				: m_Synchronizable.toString()
				;
	}
	/** Saves all the changes through the synchronizer.
		@exception RelationshipPendingException
		@exception ParentInvalidRecordException
	 */
	public void saveAll() throws RelationshipPendingException, ParentInvalidRecordException
	{
		m_Synchronizer.saveAll(this);
	}
	/**
	 Saves the changes at all levels through the synchronizer.
	 @exception RelationshipPendingException
	 @exception ParentInvalidRecordException  
	 */
	public void saveAllLevels() throws RelationshipPendingException, ParentInvalidRecordException
	{
		m_Synchronizer.saveAllLevels(this);
	}
	/** Saves the changes made to the object through the synchronizer.
	 @exception RelationshipPendingException
	 @exception ParentInvalidRecordException  

	 */
	public void save() throws RelationshipPendingException, ParentInvalidRecordException
	{
		m_Synchronizer.save(this);
	}
	/**
	 *
	 * @param type
	 * @param position
	 * @exception ParentInvalidRecordException
	 * @exception RelationshipPendingException  
	 */
	public void navigate(int type, Integer position)
		throws ParentInvalidRecordException, RelationshipPendingException
	{
		m_Synchronizer.navigate(this, type, position);
	}
	/**
	 * Unregisters the link, stops listening to the <code>Synchronizable</code>
	 * and notifies listeners with a "close" event.
	 */
	public void close()
	{
		// Order: unregister, stop listening, notify this link's own listeners, then clear. The old
		// and new values differ, so the close event is always fired. A second call throws
		// NullPointerException because m_Synchronizable is already null.
		QuerySynchronizer.removeLink(this);
		m_Synchronizable.removePropertyChangeListener(this);
		closes.firePropertyChange("close", new Boolean(false),
			new Boolean(true));
		m_Synchronizable = null;
	}
	/** Gets the parent link for the current object.
		 @return parentLink returns a parent link of the current object.
	 */
	public synchronized SynchronizerLink getParentLink()
	{
		// The node must be a SynchronizerNode whose parent, if any, holds a SynchronizerLink as
		// its user object. A root node yields null; if no node is set, this throws
		// NullPointerException.
		SynchronizerNode node  = (SynchronizerNode)getNode();
		SynchronizerNode parentNode  = (SynchronizerNode)node.getParent();
		SynchronizerLink parentLink = null;

		if ( parentNode != null )
		{
			parentLink = (SynchronizerLink) parentNode.getUserObject();
		}
		return parentLink;
	}
	//propertyChange implementation
	private PropertyChangeSupport closes =	new PropertyChangeSupport(this);
	/**
	 *
	 * @param listener 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		closes.addPropertyChangeListener(listener);
	}
	/**
	 *
	 * @param listener 
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		closes.removePropertyChangeListener(listener);
	}
	//PropertyChangeListener implementation
	/**
	 *
	 * @param event 
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// == compares String references, so this matches only when the event name is the same
		// instance as this literal, as compile-time constants like the one fired in close are.
		if (event.getPropertyName() == "close")
			close();
	}
}
