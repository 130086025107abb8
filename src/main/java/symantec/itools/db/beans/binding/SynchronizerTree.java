package symantec.itools.db.beans.binding;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/*
 * SynchronizerTree	The tree model which
 * 					simply keeps track of the current synchronizer.
 */

final class SynchronizerTree extends DefaultTreeModel
{
	/**
	 * Null until setSynchronizer is called; access is synchronized so other threads see the latest
	 * value.
	 */
	private QuerySynchronizer m_Synchronizer;

	SynchronizerTree(TreeNode root)
	{
		super(root);
	}

	synchronized QuerySynchronizer getSynchronizer()
	{
		return m_Synchronizer;
	}

	synchronized void setSynchronizer(QuerySynchronizer sync)
	{
		m_Synchronizer = sync;
	}
}
