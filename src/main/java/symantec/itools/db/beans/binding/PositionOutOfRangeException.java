package symantec.itools.db.beans.binding;

/** This just extends the Exception class to report that the position is Out of Range.
 *
 */
public class PositionOutOfRangeException extends Exception
{
  /**
   * Always carries the same fixed message; no position detail is included.
   */
  public PositionOutOfRangeException()
  {
	super("Position out of range");
  }
}
