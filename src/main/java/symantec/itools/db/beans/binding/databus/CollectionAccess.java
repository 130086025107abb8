package symantec.itools.db.beans.binding.databus;

/**
 * Interface used when a single DataItem needs to
 * be a logical grouping of more than one DataItem.
 * This allows for a mixture of heterogeneous DataItems, and
 * homogeneous DataItems to be represented as a single value.
 * Provides access to DataItems in the collection in
 * sequential, and random access (potentially) fashion.
 */
public interface CollectionAccess extends DataItem {
/**
 * Gets an optionally reflective (will have changes
 * to this DataItem be reflected in the collection
 * that provided the data) cursor for this collection.  
 */
public DataCursor getCursor();
}
