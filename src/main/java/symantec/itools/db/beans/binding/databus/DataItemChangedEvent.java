package symantec.itools.db.beans.binding.databus;

import java.util.EventObject;

/**
 * event for when the value of some data item that is
 * being viewed has changed.
 *
 */
public class DataItemChangedEvent extends EventObject{

/**
 * Change types must lie in 0..2; anything else throws InvalidType, so getChangeType returns only
 * these.
 */
public static final int DATA_SIZE_CHANGE = 0;
public static final int DATA_VALUE_CHANGE = 1;
public static final int DATA_DELETED = 2;

int changeType;

public DataItemChangedEvent(int changeType, Object source)throws InvalidType{
    super(source);
    if( (changeType >= DATA_SIZE_CHANGE) && (changeType <= DATA_DELETED)){//legal value
	this.changeType = changeType;
    }
    else{//not
	throw (new InvalidType());
    }
}
public int getChangeType(){return changeType;}
}
