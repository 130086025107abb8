package symantec.itools.db.beans.binding.databus;

import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * a singlton class to hold onto a bunch of weak
 * binding-type references.
 */
public class DataBus {

/*
 * Indicate if debug information is processed.
 */
private boolean debug =  false;
/**
 * Listeners and members are static, so every instance shares one list of each; initialize() resets
 * both.
 */
private static Vector listeners = new Vector();

/**
 * Only getDataBus builds an instance, which becomes the shared one and creates the member list if
 * it is absent.
 */
private DataBus() 
{
    if(members == null)
	members = new Vector();
    sharedBus = this;
}

private static Vector members = null;
private static DataBus sharedBus = null;

/**
 * Drops the shared instance and member list; the next instance built by getDataBus recreates the
 * list.
 */
public static void initialize(){
    sharedBus = null;
    members = null;
    listeners = new Vector();
}

/**
 * The shared instance always wins, over the member's own bus too; one is built while none is
 * shared, so a member still holding a bus from before initialize() joins the new one.
 */
private static DataBus getDataBus(){
    if(sharedBus == null)
	sharedBus = new DataBus();
    return sharedBus;
}

/**
 * joins the member to the shared data bus.
 */
public static synchronized void joinDataBus(DataBusMember dbm){
    try{
	// A veto is ignored and the member is still added.
	dbm.setDataBus(getDataBus());
    }catch(PropertyVetoException e){}
    // Vector keeps duplicates; a member joined twice is listed twice, and leaveDataBus removes
    // only the first entry.
    members.addElement(dbm);
}

/**
 * removes the member from the data bus.
 */
public static synchronized void leaveDataBus(DataBusMember dbm){
    members.removeElement(dbm);
}

/**
 * adds a new recipient into the multicaster so that they may
 * respond to an event
 */
public synchronized void addDataBusEventListener(DataBusEventListener listener) {

    listeners.addElement(listener);

}
/**
 *
 * removes a recipient from the list
 */
public synchronized void removeDataBusEventListener(DataBusEventListener listener) {

    listeners.removeElement(listener);

}
public synchronized void announceDataItem(DataBusEvent e)
{

    if(debug == true)
	System.err.println("Event type pressed: " + e.getEventType() + 
			   " , for the data item: " + e.getDataItemName() + 
			   " from: " + e.toString());
    Vector targets;
    synchronized(this) {
	// Dispatch runs over a copy, so listeners may add or remove themselves without disturbing this
	// loop.
	targets = (Vector)listeners.clone();
    }
    try{
	// Each listener receives a new event with the type, name and source, but no data item. The
	// type already passed the same range check, so this copy cannot throw InvalidType.
	DataBusEvent actionEvt = new DataBusEvent(e.getEventType(),e.getDataItemName(),e.getSource());
	for (int i = 0; i < targets.size(); i++) {
	    DataBusEventListener target =
		(DataBusEventListener)targets.elementAt(i);
	    target.handleDataBusEvent(actionEvt);
	}
    }
    catch(InvalidType x){
	System.err.println("Exception: "+x.getMessage());
    }
}
public
DataItem findDataItem(String dataItemName, DataBusMember consumer)
{
    DataItem di=null;
    try{
	try
	{
	    // One event is shared by all members; the first member to set a data item ends the search,
	    // and null means none answered or something was thrown.
	    DataBusEvent requestEvent = new DataBusEvent(DataBusEvent.DATA_REQUEST,dataItemName,consumer, di);
	    for (int i = 0; i < members.size(); i++) {
		DataBusEventListener member =
		    (DataBusEventListener)members.elementAt(i);
		member.requestDataItem(requestEvent);
		if((di = requestEvent.getDataItem()) != null)
		    break;
	    }
	}
	catch(InvalidType x){
	    System.err.println("Exception: "+x.getMessage());
	}
    }
    catch(Throwable e) {}
    return di;
}
public
synchronized DataItem[]
findAllDataItems(String dataItemName, DataBusMember consumer)
{
    DataItem[] dia=null;
    int index = 0;
    DataItem di=null;
    try{
	try
	{
	    DataBusEvent requestEvent = 
		new DataBusEvent(DataBusEvent.DATA_REQUEST,dataItemName,consumer,di);
	    // Sized to the member count; slots past the last answer stay null, and any Throwable
	    // returns what was built so far.
	    dia = new DataItem[members.size()];
	    for (int i = 0; i < members.size(); i++) {
		DataBusEventListener member =
		    (DataBusEventListener)members.elementAt(i);
		member.requestDataItem(requestEvent);
		if((di = requestEvent.getDataItem()) != null) {
		    dia[index++] = di;
		    requestEvent.setDataItem(null);
		}
	    }
	}
	catch(InvalidType x){
	    System.err.println("Exception: "+x.getMessage());
	}
    }
    catch(Throwable e) {}
    return dia;
}
/**
 * allows a user to pass a prebuilt event with their desired DataItem info
 * in it so that objects can interrogate whether they *can* provide the 
 * services requested
 */
public synchronized void findDataItem(DataBusEvent e)
{
    DataItem di = null;
    for (int i = 0; i <  members.size(); i++) {
	DataBusEventListener member =
	    (DataBusEventListener)members.elementAt(i);
	member.requestDataItem(e);
	if((di = e.getDataItem()) != null)
	    break;
    }
}

/**
 * Sets whether the debug mode should be set.
 * Debug mode will prompt the caller which signal has been passed.
 * @param x value to set as the new debug value.
 */
public void setDebug(boolean x){
    debug      = x;
}

/**
 * Gets whether the debug mode at is set at now.
 * @return the current state of the debug.
 */
public boolean getDebug(){return debug;
}
}
