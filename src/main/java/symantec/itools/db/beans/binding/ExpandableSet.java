package symantec.itools.db.beans.binding;

/** A set of objects read by position, which may grow as positions are asked for. */

public interface ExpandableSet {
  /**
   * Throws for a position the set does not hold and cannot grow to.
   */
  public Object getElementAt(int position) throws PositionOutOfRangeException;
}
