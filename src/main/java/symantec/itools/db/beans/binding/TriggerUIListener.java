package symantec.itools.db.beans.binding;

import java.util.EventListener;

/*
 * TriggerUIListener
 * The interface used by TriggerDataUI clients to
 * represent the ability to create a bindable data ui.
 */

public interface TriggerUIListener extends EventListener 
{
    void commitUI(TriggerUIEvent e);

    /**
     * The binding arrives as a plain string, not as an event.
     */
    void setDataBinding(String e);
}
