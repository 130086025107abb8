package symantec.itools.db.beans.binding.databus;

/**
 * Provides a mechanism for traversing collections, and
 * their derivatives.  The traversal of these collections
 * is defined to go from one end of the collection to another,
 * visiting each element once, and only once.
 * It is up to the user to implement this however these semantics
 * are parsed. The resulting inability to handle null DataItems
 * is an oversite, but not a crucial oversite.
 * next previous and current DataItems are provided here, as this
 * stream may provide the only way to access the current data.
 */
public interface DataCursor {

/**
 * gets the next DataItem in this collection.
 * returns null when the end of the collection has been reached at
 * any future call.
 */
public DataItem getNextItem();

/**
 * gets the previous DataItem in this collection.
 * return null when the previous boundary of the array is reached.
 * At a point in time when a call to getPreviousItem() returns null, 
 * the next call to getCurrentItem() returns the first element in 
 * the collection.  Another call to getNextItem() must occur, and 
 * return the second element in the collection.
 */
public DataItem getPreviousItem();

/**
 * gets the current item.  This call doesn't affect the state of the cursor.
 * return null when the at a point in time when a call to getPreviousItem() 
 * returns null.  
 */
public DataItem getCurrentItem();

/**
 * alerts the stream that it should NORMALLY not do current.
 * Needs to be interpreted to be reflective or not.
 */
public void reset();
}
