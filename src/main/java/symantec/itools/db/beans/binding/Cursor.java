package symantec.itools.db.beans.binding;

/**
 * A position in an ExpandableSet. -1 is no row; any other position must be one the set holds.
 * The focus object is the set's object at the position, or, at -1, an object handed to
 * setFocusObject, as the query-by-example cursor holds its row.
 */
public class Cursor
{
	private String m_Name;
	private ExpandableSet m_Set;
	private int m_Position = -1;
	private Object m_FocusObject;

	public Cursor(String name, ExpandableSet set)
	{
		m_Name = name;
		m_Set = set;
	}

	public int getPosition()
	{
		return m_Position;
	}

	public void setPosition(int position) throws PositionOutOfRangeException
	{
		// Reading the position first throws PositionOutOfRangeException before the cursor moves;
		// the set may grow in doing so.
		if (position != -1)
		{
			m_Set.getElementAt(position);
		}
		m_Position = position;
	}

	public Object getFocusObject()
	{
		// At -1 the set is not read.
		if (m_Position == -1)
		{
			return m_FocusObject;
		}
		try
		{
			return m_Set.getElementAt(m_Position);
		}
		catch (PositionOutOfRangeException e)
		{
			// A position the set no longer holds gives null, not an exception.
			return null;
		}
	}

	public void setFocusObject(Object focusObject)
	{
		m_FocusObject = focusObject;
	}

	public String toString()
	{
		return m_Name + " " + m_Position;
	}
}
