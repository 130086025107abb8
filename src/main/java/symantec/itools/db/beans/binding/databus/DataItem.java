package symantec.itools.db.beans.binding.databus;

/**
 * this is a fundamental type that allows creators
 * to use this interface to represent a bean to an editor
 * in a generic fashion.
 */
public interface DataItem {

/**
 * Listeners are notified when the item's size or value changes, or when it is deleted.
 */
void addDataItemChangedListener(DataItemChangedListener l);

void removeDataItemChangedListener(DataItemChangedListener l);
}
