package symantec.itools.db.beans.binding;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/*
 * SynchronizerNode:	A node in the QuerySynchronizer tree
 */

class SynchronizerNode extends DefaultMutableTreeNode
{
	// Enumeration types
	
	final static int	TOP_DOWN_INCLUSIVE = 0;
	final static int	TOP_DOWN_EXCLUSIVE = 1;
	final static int	BOTTOM_UP = 2;
	final static int	CURRENT_NODE_ONLY = 3;
	
	/**
	 * Enumerates the nodes.  This is a wrapper for the DefaultMutableTreeNode
	 * enumeration methods that lets us add some needed features such as
	 * differentiated leaf node enumerations.
	 */

	Enumeration enumerateNodes(int enumerationType)
	{
		Enumeration enumeration;

		// Leaves skip the tree walks: TOP_DOWN_INCLUSIVE and CURRENT_NODE_ONLY yield this node
		// alone, the other kinds yield nothing.
		if(isLeaf())														// Leaf enumeration is much easier
			return getSimpleEnumeration(enumerationType);

		switch(enumerationType)
		{
		case TOP_DOWN_INCLUSIVE:											// Default enumeration
			enumeration = preorderEnumeration();
			break;

		case TOP_DOWN_EXCLUSIVE:											// Strip off the root
			enumeration = preorderEnumeration();
			// Preorder always yields the root first, so discarding one element leaves only its
			// descendants.
			enumeration.nextElement();
			break;

		case BOTTOM_UP:														// Reordered and stripped postorder enumeration
			enumeration = postorderEnumeration();
			Vector temp = new Vector();
			int index = 0;
			while(enumeration.hasMoreElements())
			{
				temp.addElement(enumeration.nextElement());
				index++;
			}
			// Postorder visits the root last, and a non-leaf gives at least two elements, so
			// index-1 is always the root.
			temp.removeElementAt(index-1);									// The last element is the root
			enumeration = temp.elements();
			break;

		case CURRENT_NODE_ONLY:												// Single node only
		// Unknown types fall through here and yield this node only.
		default:
			temp = new Vector();
			temp.addElement(this);
			enumeration = temp.elements();
			break;
		}

		return enumeration;
	}

	/**
	 * Enumeration methods for leaf nodes.
	 */

	Enumeration getSimpleEnumeration(int enumerationType)
	{
		Vector temp = new Vector();

		// An unknown type adds nothing, so the enumeration is empty.
		switch(enumerationType)												// Add the node or not
		{
		case TOP_DOWN_INCLUSIVE:
		case CURRENT_NODE_ONLY:
			temp.addElement(this);
			break;
		
		case BOTTOM_UP:
		case TOP_DOWN_EXCLUSIVE:
			break;
		}
		
		return temp.elements();
	}
	
}
