package symantec.itools.db.beans.binding.databus;

/**
 * Mechanism to let interfaces know when a data item has changed.
 */
public interface DataItemChangedListener {
/**
 * called when what the interface dependent upon has changed in some way.
 * This may be when the shape or value of the data item changes.
 */
public void notifyDataItemChanged(DataItemChangedEvent event);
}
