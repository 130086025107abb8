package symantec.itools.db.beans.binding;

import java.util.EventObject;

/**
 * The event a QueryNavigator announces to its ExceptionEventListeners: a type and a message,
 * with the exception behind it where there is one.
 */
public class ExceptionEvent extends EventObject
{
	private int m_Type;
	private String m_Name;
	private Exception m_Exception;

	/**
	 * e may be null, as the three-argument constructor passes it.
	 */
	public ExceptionEvent(int type, String name, Object source, Exception e)
	{
		super(source);
		m_Type = type;
		m_Name = name;
		m_Exception = e;
	}

	public ExceptionEvent(int type, String name, Object source)
	{
		this(type, name, source, null);
	}

	public int getEventType()
	{
		return m_Type;
	}

	public String getExceptionName()
	{
		return m_Name;
	}
}
