package symantec.itools.db.beans.binding.databus;

import java.util.EventObject;

/**
 * since the events are established outside of the
 * normal order of things, the user doesn't need to
 * produce and fire the event, just to create the 
 * event, and allow the dataBus to event to all 
 * interested parties.
 */
public class DataBusEvent extends EventObject {

/**
 * Types must lie in 0..2; both constructors throw InvalidType otherwise.
 */
public static final int DATA_AVAILABLE = 0;
public static final int DATA_REVOKED = 1;
public static final int DATA_REQUEST = 2;

private int type;
private String itemName = null;
private DataItem dataItem = null;

public DataBusEvent(int type, String itemName, Object source)throws InvalidType{
    super(source);
    if( (type >= DATA_AVAILABLE) && (type <= DATA_REQUEST)){//legal value
	this.type = type;
	this.itemName = itemName;
    }
    else{//not
	throw (new InvalidType());
    }
}
/**
 * d may be null, as for a DATA_REQUEST that a member fills in.
 */
public DataBusEvent(int type, String itemName,Object source,DataItem d)throws InvalidType{
    super(source);
    if( (type >= DATA_AVAILABLE) && (type <= DATA_REQUEST)){//legal value
	this.type = type;
	this.itemName = itemName;
	dataItem = d;
    }
    else{//not
	throw (new InvalidType());
    }
}
public DataItem getDataItem(){
    return dataItem;
}
/**
 * Members answer a DATA_REQUEST through this; DataBus reads it back after each requestDataItem
 * call.
 */
public void setDataItem(DataItem d){
    dataItem = d;
}
/**
 * gets the type of the event.
 * This number must be one of the values DATA_AVAILABLE, DATA_REVOKED, DATA_REQUEST.
 * to satisfy the DATA_REQUEST type signals, the requested object
 * can be returned via the setDataItem event.
 */
public int getEventType(){
    return(type);
}
/**
 * gets the item name of the event.
 */
public String getDataItemName(){
    return(itemName);
}
}
