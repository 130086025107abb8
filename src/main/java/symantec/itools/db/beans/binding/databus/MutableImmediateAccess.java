package symantec.itools.db.beans.binding.databus;

/**
 * DataItem that allows the setting of new values.
 * queries can be immediate access.
 */
public interface MutableImmediateAccess extends ImmediateAccess{

/**
 * sets the value in this object.
 */
abstract public void setValue(ImmediateAccess i);

}
