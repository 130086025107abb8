/*
 * Carries a row number and one of seven integer event types from a source object to
 * TriggerUIListener implementations.
 */
package symantec.itools.db.beans.binding;

import java.util.EventObject;

/*
 * TriggerUIEvent
 * The event object sent to TriggerUIListeners.
 */

public class TriggerUIEvent extends EventObject {

    public int m_Row;

    public int m_Type = RECORDSETCHANGED;

    // TriggerUI event types
	
    public static final int RECORDSETCHANGED = 1;
    public static final int RECORDNAVIGATION = 2;
    public static final int RECORDDELETED = 3;
    public static final int RECORDINSERTED = 4;
    public static final int RECORDSAVEDALL = 5;
    public static final int RECORDCHANGED = 6;
	public static final int FORCEREFRESH = 7;

    /*
     * Constructor 1
     */
    public TriggerUIEvent(Object source) 
	{
		// Leaves m_Row at 0 and m_Type at its default, RECORDSETCHANGED.
		super(source);
    }

    /*
     * Constructor 2
     */
    public TriggerUIEvent(Object source, int row, int type) 
	{
		super(source);
		m_Row  = row;
		// The type is stored as given, with no check against the constants 1 to 7.
		m_Type = type;
    }
}
