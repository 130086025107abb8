package symantec.itools.db.beans.binding.databus;

/**
 * DataItem that allows the changing of a value after the fact.
 * This allows a user to implement batched changes if that is desired.
 */
public interface MutableCollectionAccess extends CollectionAccess{

public void addDataItem(DataItem i);

/**
 * The position is given by a cursor; the item goes before or after the cursor's position.
 */
public void insertBeforeCursor(DataCursor pos, DataItem i);

public void insertAfterCursor(DataCursor pos, DataItem i);

public void removeDataItem(DataItem i);

public void removeAtCursor(DataCursor pos);

}
