package symantec.itools.db.beans.binding.databus;

/**
 * an event listener interface that allows an object to receive
 * negotiation based data objects.
 */
public interface DataBusEventListener {
/**
 * called after the event has been populated when an event is passed to 
 * this interface implementation.
 */
public void handleDataBusEvent(DataBusEvent e);
/**
 * called when data needs to be requested and exchanged.
 */
public void requestDataItem(DataBusEvent e);
}
