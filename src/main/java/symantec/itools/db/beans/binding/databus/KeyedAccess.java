package symantec.itools.db.beans.binding.databus;

/**
 * provides access to a DataItem using an identifier.
 * This String may be thought of as a more intimate
 * access mechanism than the ArrayAccess's access via
 * numeric key.
 */
public interface KeyedAccess extends CollectionAccess {
/**
 * gets the item out of the collection by a alphanumerical key.
 */
DataItem getItemByKey(String key);
/**
 * gets the mapping to the keys tied to the values themselves.
 *
 */
CollectionAccess getKeyList();
}
