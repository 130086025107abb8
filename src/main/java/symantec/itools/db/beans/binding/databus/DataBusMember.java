package symantec.itools.db.beans.binding.databus;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

/**
 * Interface which allows an implementor to alter the current
 * data bus that it is joining.
 */
public interface DataBusMember {

/**
 * DataBus.joinDataBus ignores a PropertyVetoException thrown here and still adds the member.
 */
void setDataBus(DataBus db)throws PropertyVetoException;
DataBus getDataBus();
void addVetoableChangeListener(VetoableChangeListener l);
void removeVetoableChangeListener(VetoableChangeListener l);
}
