package symantec.itools.db.beans.binding.databus;

/**
 * The MultiDimensional is a DataItem which
 * allows random access to any point on a grid.
 * Any multidimensional collection must allow
 * for n-dimensional array access, and should 
 * allow for treating the multidimensional data
 * as a 1-dimensional data.
 * As this is a keyed access, the access mechanism
 * is an n-dimensional array.
 */
public interface ArrayAccess extends CollectionAccess {
/**
 * gets the number dimensions of this array.
 * This value must be [1,inf).  A multidimensional
 * return value ([1,inf)) would mean that some of the
 * items in this array are themselves array accessors
 *
 */
public int[] getDimensions();

/**
 * gets the item out of the n-dimensional array at coordinates n.
 */
public DataItem getItemByCoordinates(int[] coordinates) throws ArrayIndexOutOfBoundsException;

/**
 * Subdivides the n-dimensional array into another n-dimensional array of n dimensions.
 * @param base_coordinates the base set of coordinates
 * @param subdiv_coordinates the subdivison set of coordinates
 *                           which are relative to the base coordinates.
 * @return the n-dimension array
 */
public ArrayAccess subdivide(int[] base_coordinates, int[] subdiv_coordinates) 
    throws ArrayIndexOutOfBoundsException;
}
