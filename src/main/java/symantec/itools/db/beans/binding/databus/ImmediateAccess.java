package symantec.itools.db.beans.binding.databus;

/**
 * a DataItem which allows immediate access to read values.
 */
public interface ImmediateAccess extends DataItem {
/**
 * this returns the prettyprinted result in cases where this
 * is applicable.  The user should still be responsible for representing the 
 * values properly.  This call is the same as the call to getValueAsObject().
 */
abstract public String getValueAsString();
/**
 * Raw value; per the note above, getValueAsString returns the same data as text.
 */
abstract public Object getValueAsObject();
public String getPresentationString();
}
