/*
 * Keeps a set of persistent-object rows for data-bound UI components and moves through them with
 * cursors. The rows arrive lazily from an enumeration and are copied into a vector only as
 * positions are asked for. Most calls for navigation and saving go out to the SynchronizerLink,
 * which calls back into navigate or saveAll; the matching Intern method then moves the cursor and
 * fires a TriggerUI event so listeners refresh. Edits are tracked in the updated and deleted
 * vectors until commitState applies them. Errors are not thrown to callers but go out as
 * ExceptionEvents, and the navigator listens for its own events.
 */
package symantec.itools.db.beans.binding;

import java.applet.Applet;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The navigator is a data source for a MediatorDS, a member of the query synchronizer, a listener
 * for its own exception events, and a listener for close notifications. m_CurrentCursor only ever
 * refers to the navigation cursor or the QBE cursor. The variable cursor is a scratch cursor that
 * reads rows at other positions without moving the navigation cursor.
 */
public class QueryNavigator implements 
	Synchronizable,
	ExpandableSet,
	BasicDataSource,
	ExceptionEventListener,
	PropertyChangeListener
{
	// The Query By Example Cursor
	protected Cursor                	m_QBECursor;

	// The Current Cursor
	private Cursor			   			m_CurrentCursor;

	// The Variable Cursor
	private Cursor						m_VariableCursor;

	// The Navigation Cursor
	private Cursor						m_NavigationCursor;

	// Data support
	protected java.util.Vector     		m_ObjectVector;                

	// The Updated Objects
	protected java.util.Vector			m_UpdatedRecordsVector			= new java.util.Vector();

	// The Deleted Objects
	protected java.util.Vector			m_DeletedRecordsVector			= new java.util.Vector();

	// Data Support
	protected java.util.Enumeration 	m_ObjectEnumeration;

	// Class Name Data Members
	protected String               		m_POClassName                  	= "";

	// Full name
	protected String               		fullname                  		= "";

	// Alias name
	private String                  	m_AliasName;
   
	// Persistent Object Factory
	protected Class                 	m_POFactory;

	// Event Listeners for Exceptions
	private java.util.Vector      		listenersExceptions          	= new java.util.Vector();
	// The tags for the rows
	public static final String 			markedAsNewString       		= "New row";
	/**
	 * Labels returned by getRowState for the row's persistent state.
	 */
	public static final String 			markedAsDeletedString   		= "Deleted row";
	public static final String 			markedAsModifiedString  		= "Modified row";
	public static final String 			markedAsExistingString  		= "Existing row";

	private static final String			WARNING_MESSAGE_ALIAS_NAME		= "The alias name is already set";
	private static final String			WARNING_MESSAGE_MASTER_ALIAS_NAME	= "The Master's alias name is already set";

	/**
	 * Row numbers shown to users start at 1 and cursor positions start at 0, so position 2 is
	 * shown as row 3, and goToRow(3) moves to position 2.
	 */
	private static final int BASE_FOR_ROW_NUMBER = 1;
	/**
	 * The names of the four extra columns added after the data columns of every binding.
	 * getSpecialFeature compares them with ==, which works because SpecialFeatures holds these
	 * same constant references.
	 */
	static final String RowNumber 		= "RowNumber";
	static final String RowState 		= "RowState";
	static final String NumberOfRows 	= "NumberOfRows";
	static final String CurrentDataSource	= "CurrentDataSource";

	// Name special features
	protected final String SpecialFeatures[] =
	{
		RowNumber,
		RowState,
		NumberOfRows,
		CurrentDataSource
	};
		
	// Number of special features
	public final int numberOfSpecialFeatures = SpecialFeatures.length;

	// Automatic Query by Example Executor
	private boolean	autoStart	=false; 

	// MediatorDS
	private MediatorDS				mediatords;

	// Trigger UI listeners
	private java.util.Vector      	triggerListeners     	= new java.util.Vector();

	// new set
	protected boolean				newSet					=false;

	// start
	private boolean                 isStarted   =false;
	
	// The name of the query navigator
	private String					name;

	// The Master's alias name
	private String					m_MasterAliasName;

	// The Synchronize Link used to connect to another Query Navigator.
	private SynchronizerLink 		m_SynchronizerLink;

	// Keeps the names for the aliases
	private	static Hashtable		m_AliasesName	= new Hashtable();

	// True if the data have changed.
	private boolean	dataChanged					=false;

	// The applet containing the bean if any
	Applet	applet;

	/**
	 * In design mode the constructor returns at once, so the cursors and the mediator stay null,
	 * and any run-time method that uses them must not be called there.
	 */
	public QueryNavigator()
	{
		if (Beans.isDesignTime())
		{
			return;
		}
		// Initialization
		m_QBECursor				= new Cursor("QBE", this);
		// The navigation cursor starts as the current cursor, so reads and writes go to loaded
		// rows until startQueryByExample switches to the QBE cursor.
		m_VariableCursor		= new Cursor("variable", this);
		m_NavigationCursor		= new Cursor("navigation", this);
		m_CurrentCursor			= m_NavigationCursor;
		mediatords 				= new MediatorDS();
		mediatords.setOutput(this);
		// The mediator is told to read through getValue and write through setValue, with the row
		// argument used as an offset from the current row.
		String getm[] = {"getValue(Row,Col)"};
		String setm[] = {"setValue(Value,Row,Col)"};
		mediatords.setSetMethods(setm);
		mediatords.setGetMethods(getm);
		// Registering itself as a listener means every announced exception reaches
		// handleExceptionEvent, which shows it in the status bar and prints it.
		this.addExceptionEventListener(this);
	}

	public void setApplet(Applet app)
	{
		applet=app;
	}

	/**
	 * The alias can be set only once at run time. Any later non-null value is refused with a
	 * warning, and the first alias stays.
	 */
	public synchronized void setAliasName(String aName)
	{
		// In design mode the name is only stored, with no registration and no checks.
		if (Beans.isDesignTime())
		{
			m_AliasName = aName;
			return;
		}
		// Inform the user that he cannot set the alias name twice.
		if (m_AliasName != null && aName != null)
		{
			announceException(new ExceptionEvent(1, WARNING_MESSAGE_ALIAS_NAME, this, null));
			return;
		}
		// The alias table is static, so aliases are unique across every navigator in the class
		// loader. Another navigator that already holds this alias is closed and evicted before
		// this one takes its place.
		if (m_AliasName == null && aName != null)
		{
			// If there is an another query navigator with the same name then
			// get rid of it.
			if (m_AliasesName.containsKey(aName) == true)
			{
				((QueryNavigator) m_AliasesName.get(aName)).close();
				m_AliasesName.remove(aName);
			}
			m_AliasName	= aName;
			m_AliasesName.put(aName, this);
			try
			{
				// The navigator joins the synchronizer only after it is registered under its
				// alias. If the relationship is refused, the alias stays registered, but autoStart
				// is skipped.
				QuerySynchronizer.addSynchronizable(this);
			}
			catch (IllegalRelationshipException e)
			{
				announceException(new ExceptionEvent(1, e.getMessage(), this, null));
			return;
			}
			// With autoStart on, naming the navigator is enough to run the first query.
			if (autoStart == true)
			{
				restart();
			}
		}
		else if (m_AliasName != null && aName == null)
		{
			// Passing null only removes the table entry, and m_AliasName keeps its old value.
			m_AliasesName.remove(m_AliasName);
		}
		return;
	}

	/**
	 * Get the alias name of the master Query Navigator
	 */
	public String getMasterAliasName() 
	{
		return m_MasterAliasName;	
	}

	/**
	 * This method is an alias for the function setMasterAliasName below
	 */
	public synchronized void setMasterName(String aName) 
	{
		setMasterAliasName(aName);	
	}

	/**
	 * Set the name of the master Query Navigator
	 */
	public synchronized void setMasterAliasName(String aName) 
	{
		if (Beans.isDesignTime())
		{
			m_MasterAliasName = aName;
			return;
		}
		// Inform the user that he cannot set the alias name twice.
		if (m_MasterAliasName != null && aName != null)
		{
			announceException(new ExceptionEvent(1, WARNING_MESSAGE_MASTER_ALIAS_NAME, this, null));
			return;
		}
		// As with the alias, only the first non-null master name is kept, and null never clears
		// it.
		if (m_MasterAliasName == null && aName != null)
		{
			m_MasterAliasName = aName;
		}
		else if (m_MasterAliasName != null && aName == null) 
		{
		}
		return;
	}

	/**
	 * Set the current SynchronizerLink
	 * This method is used to connect two Query Navigators.
	 */
	public synchronized void setLink(SynchronizerLink sLink) 
	{
		m_SynchronizerLink = sLink;
		// The navigator listens on the link so that a "close" property change from it reaches
		// propertyChange.
		m_SynchronizerLink.addPropertyChangeListener(this);
	}

	/**
	 * Get the current SynchronizerLink.
	 */
	public SynchronizerLink getLink() 
	{
		return m_SynchronizerLink;	
	}

	/**
	 * Save, delete or clear the rows in memory according to the resolve type.
	 */
	public int saveAll(int resolveType) throws java.sql.SQLException
	{
		int rowsUpdated=0;
		try
		{
			// Resolve types: 1 saves only rows marked deleted, 2 saves every other row, 4 drops
			// all rows and the pending enumeration, and 5 saves just the current row. If a
			// RelationshipPendingException is thrown, it is announced and 0 is returned.
			switch (resolveType)
			{
				case 1:
					rowsUpdated=saveDelete();
					break;
				case 2:
					rowsUpdated=saveAllIntern(2);
					break;
                case 4:
                    // Clearing both the vector and the enumeration leaves the set empty, so
                    // getElementAt fails for every position until new data arrives.
                    m_ObjectVector    =   null;
                    m_ObjectEnumeration =   null;
                    moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.FORCEREFRESH);

					System.gc();
                    break;
                case 5:
					rowsUpdated=saveIntern();
                    break;
				default:
					throw new RuntimeException("INVALID CALL IN SAVE ALL QN");
			}
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
		return rowsUpdated;
	}


	/**
	 * Does the data have modifications.
	 */
	public boolean isDirty()
	{
		boolean isDataDirty = false;
		if (m_ObjectVector == null)
		{
			return false;
		}
		// dataChanged is a fast path. Until setValue, setValueFromFirst or delete sets it, the
		// rows are not scanned at all, and commitState clears it again.
		if (dataChanged == false)
		{
			return false;
		}
		Enumeration allRecords = m_ObjectVector.elements();
		while (allRecords.hasMoreElements())
		{
			PersistentObject anPO = (PersistentObject) allRecords.nextElement();
			isDataDirty = anPO.isDirty();
			if (isDataDirty == true)
			{
				break;
			}
		}
		return isDataDirty;
	}
	/**
	 * Is the current record a record filled with empty values.
	 */
	public boolean isEmpty() 
	{
		boolean empty = false;
		// The QBE row and a missing row both count as empty, so saveIntern never saves the query
		// template.
		if (getCurrentObject() != m_QBECursor.getFocusObject() && getCurrentObject() != null)
		{
			empty = false;
		}
		else
		{
			empty = true;
		}
		return empty;
	}

	public Connection getConnection() 
	{
		return getQBEObject().getConnection();	
	}

	/**
	 * Navigation types 1 next, 2 previous, 3 first, 4 restart, 5 go to rowNumber, 7 insert.
	 * rowNumber is used only for type 5. A position out of range is swallowed here, since the
	 * Intern methods announce it themselves; any other exception is announced.
	 */
	public synchronized void navigate(int typeNavigation, Integer rowNumber) 
	{
		try
		{
			// For type 5 a null rowNumber raises a NullPointerException, which lands in the
			// general catch below and is announced.
			switch (typeNavigation) 
			{
				case 1:
                    nextIntern(true);
					break;
				case 2:
					previousIntern(true);
					break;
				case 3:
					firstIntern();
					break;
				case 4:
					restartIntern();
					break;
				case 5:
    				goToIntern(rowNumber.intValue());
					break;
				case 7:
					insertIntern();
					break;
				default:
					throw new RuntimeException("INVALID CALL IN NAVIGATE QN");
			}
		}
		catch (PositionOutOfRangeException e)
		{
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
		return;
	}


	/**
	 * Hook for executing the query; does nothing in this class.
	 */
	public void executeQuery(Synchronizable masterReference)
	{
		return;
	}

	protected String getRowState(PersistentObject po)
	{
		if (po != null)
		{
			// Deleted takes precedence over new, and new over modified. A new row that was then
			// deleted reports "Deleted row".
			if (po.getMarkedAsDeleted())
			{
				return markedAsDeletedString;
			}
			else if (po.getMarkedAsNew())
			{
				return markedAsNewString;
			}
			else if (po.getMarkedAsModified())
			{
				return markedAsModifiedString;
			}
			else
			{
				return markedAsExistingString;
			}
		}
		else
		{
			return "No rows";
		}
	}
	
	public String getRowState() throws PositionOutOfRangeException 
	{
		// The scratch cursor is moved to the current position so the current row can be read
		// without touching the navigation cursor.
		m_VariableCursor.setPosition(m_CurrentCursor.getPosition());
		PersistentObject po = (PersistentObject) m_VariableCursor.getFocusObject();
		return getRowState(po);
	}
	/**
	 * The column is an index into SpecialFeatures, not a binding column. NumberOfRows and
	 * CurrentDataSource do not depend on the position. The other two need a valid position and
	 * give "" without one.
	 */
	protected Object getSpecialFeature(int column, int offset)
	{
		if (SpecialFeatures[column] == NumberOfRows)
			return  Integer.toString(getTotalNumberOfRows());

		if (SpecialFeatures[column] == CurrentDataSource)
			return this;

		int pos = m_CurrentCursor.getPosition();
		
		if (pos < 0)
			return "";
		else if (SpecialFeatures[column]==RowNumber)
		{
			
			// For example, at position 0 with offset 2 this returns 3, the 1-based number of the
			// row two below the current one.
			return new Integer(pos+BASE_FOR_ROW_NUMBER+offset);
		}
		else if (SpecialFeatures[column]==RowState)
		{
			try
			{
				// Reading the state at an offset may have to load more rows. A failure there
				// returns "" rather than announcing.
				m_VariableCursor.setPosition(m_CurrentCursor.getPosition()+offset);
				PersistentObject po=(PersistentObject)m_VariableCursor.getFocusObject();
				return getRowState(po);
			}
			catch (Exception e)
			{
				return "";
			}
		}
		return "";
	}
	/**
	 * Only RowNumber is writable. Writing it jumps to that 1-based row through go_to. A String
	 * value is parsed, and a NumberFormatException from that reaches setValue's handler.
	 */
	protected void setSpecialFeature(int column, int offset, Object value) throws PositionOutOfRangeException
	{
		int pos = m_CurrentCursor.getPosition();
		
		if (pos < 0) return;
		
		if (SpecialFeatures[column]==RowNumber)
		{
			if (value instanceof Integer)
				go_to(((Integer)value).intValue());
			else
				go_to((new Integer((String)value)).intValue());
		}
	}
	/**
	 * The offset is relative to the navigation cursor, and the column indexes the full binding,
	 * which ends with the special features. With 6 binding columns, columns 0 and 1 are data and
	 * columns 2 to 5 map to SpecialFeatures 0 to 3. Returns null when no row exists at that
	 * offset.
	 */
	public Object getValue(int offset, int column)
	{
		PersistentObject po = null;
		Name name = new Name(mediatords.getDataBinding());
		// For example, with 6 binding columns, column 4 gives 4 - 6 + 4 = 2, which is
		// NumberOfRows. Column 1 gives -1, which marks a data column.
		int current=column-name.getNumberOfCols()+SpecialFeatures.length;
		
		try
		{
			// CurrentDataSource is answered before any row lookup, so the navigator is returned
			// even when the set is empty.
			if (current>=0 && 
					SpecialFeatures[current].equals(CurrentDataSource))
			{
				return this;
			}

			// With no current row, only offset 0 or less goes on to be looked up.
			if (m_CurrentCursor.getPosition() == -1 && offset > 0)
			{
				return null;
			}
			int newNavigationPosition	= m_NavigationCursor.getPosition() + offset;
			// While in QBE mode, every offset reads the single QBE row.
			if (m_CurrentCursor == m_QBECursor)
			{
				po	= (PersistentObject) m_CurrentCursor.getFocusObject();
			}
			else
			{
				// Negative target positions leave po null, so rows above the first read as null.
				if (newNavigationPosition >= 0)
				{
					m_VariableCursor.setPosition(newNavigationPosition);
					po	= (PersistentObject) m_VariableCursor.getFocusObject();
				}
			}	
		}
		catch (PositionOutOfRangeException e)
		{
		}
		// A position out of range is swallowed above and also leaves po null.
		if (po != null)
		{
			if (current<0)
			{
				return po.getValueAsObject(column, PersistentObject.MODIFIED_VALUE);
			}
			else
			{
				return getSpecialFeature(current, offset);
			}
		}
		return null;
	}
	/**
	 * Offset 0 writes to the current cursor's row, which may be the QBE row. Any other offset
	 * writes to the loaded row at that distance from the navigation cursor. Failures are
	 * announced, not thrown.
	 */
	public final synchronized void setValue(Object value, int offset, int column)
	{
		try
		{
			PersistentObject po;
			if (offset != 0)
			{
				m_VariableCursor.setPosition(m_NavigationCursor.getPosition()+offset);
				po= (PersistentObject) m_VariableCursor.getFocusObject();
			}
			else
			{
				po = (PersistentObject) m_CurrentCursor.getFocusObject();
			}
			if (po != null)
			{
				Name name = new Name(mediatords.getDataBinding());
				// Only data columns are stored in the row. Columns from numberOfCols minus four
				// upward are passed to setSpecialFeature as a SpecialFeatures index.
				if (column<name.getNumberOfCols()-SpecialFeatures.length)
				{
					po.setValueAsObject(column, value);
					// The value is read back from the row after the set, so setDisplaced sees the
					// value as the row stored it.
					setDisplaced(column, po.getValueAsObject(column, PersistentObject.MODIFIED_VALUE),po);
					dataChanged = true;
					moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDCHANGED);
				}
				else
				{
					setSpecialFeature(column-name.getNumberOfCols()+SpecialFeatures.length, offset, value);
				}
			}
		}
		catch (NumberFormatException e)
		{
			// On a bad number, listeners are told to refresh so they show the stored value again,
			// and the column is reported as a 1-based number.
			moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.FORCEREFRESH);
			announceException(new ExceptionEvent(2,  "Invalid value for the column: " + (column+1), this, e));
		}
		catch (java.lang.ArrayIndexOutOfBoundsException e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
		catch (PositionOutOfRangeException e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
		catch (Exception e)
		{
			// Of the other exceptions, only RecordException is announced, and the rest are
			// dropped.
			if (e instanceof PersistentObject.RecordException)
			{
				announceException(new ExceptionEvent(1, e.getMessage(), this, e));
			}
		}
	}

	/**
	 * Hook called after each stored cell change with the row's new value. It does nothing in this
	 * class.
	 */
	protected void setDisplaced(int column, Object value, PersistentObject po)
	{
	}
	
	/**
	 * Unlike getValue, the offset here is an absolute position from the first row, and a missing
	 * row gives "" instead of null.
	 */
	public Object getValueFromFirst(int offset, int column) 
	{
		try
		{
			m_VariableCursor.setPosition(offset);
			PersistentObject po = (PersistentObject) m_VariableCursor.getFocusObject();
			if (po != null)
			{
				return po.getValueAsObject(column, PersistentObject.MODIFIED_VALUE);
			}
		}
		catch (PositionOutOfRangeException e)
		{
		}
		return "";
	}

	public void setValueFromFirst(Object value, int offset, int column) 
	{
		try
		{
			m_VariableCursor.setPosition(offset);
			PersistentObject po = (PersistentObject) m_VariableCursor.getFocusObject();
			if (po != null)
			{
				po.setValueAsObject(column, value);
				setDisplaced(column, po.getValueAsObject(column, PersistentObject.MODIFIED_VALUE),po);
				dataChanged = true;
				moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDCHANGED);
			}
		}
		catch (PositionOutOfRangeException e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
	}

    /**
     * Loads rows from the enumeration one at a time until the vector covers the position or the
     * enumeration runs out. For example, with 3 rows loaded, asking for position 5 expands three
     * times to reach 6 rows. Throws PositionOutOfRangeException for a negative position or one
     * past the end of the data.
     */
    public Object getElementAt(int position) throws PositionOutOfRangeException
	{
		if ( position >= 0 )
		{
			// Rows are only appended, so the vector index always matches the order of the
			// enumeration.
			while (poSetIsLargeEnough(position) == false && isExpandable() == true)
			{
				expandPOSet();
			}
			if (poSetIsLargeEnough(position) == true)
			{
				return m_ObjectVector.elementAt(position);
			}
		}
		throw new PositionOutOfRangeException();
	}


	synchronized boolean isExpandable()
   	{
   		return m_ObjectEnumeration != null && m_ObjectEnumeration.hasMoreElements();
	}

	boolean poSetIsLargeEnough(int position)
    {
      	return m_ObjectVector != null && m_ObjectVector.size() > position;
    }

	/**
	 * Returns true only when an element was moved, and creates the vector on the first move.
	 */
	protected boolean expandPOSet()
    {
		boolean retValue = false;
      	// The assignment inside the condition records whether the enumeration had more elements,
      	// which is also the return value.
      	if (m_ObjectEnumeration != null && (retValue = m_ObjectEnumeration.hasMoreElements()) == true)
       	{
       		if( m_ObjectVector == null )
          	{
           		m_ObjectVector = new java.util.Vector();
          	}
           	m_ObjectVector.addElement(m_ObjectEnumeration.nextElement());
       	}
       	return retValue;
    }

	/**
	 * Moves only through the link, so a navigator without a link does not move. Errors from the
	 * link are announced as types 7 and 8.
	 */
	public final void next() throws PositionOutOfRangeException
 	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(1, null);
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}

	/**
	 * Loads the target row before moving the cursor, so on failure the cursor stays where it was.
	 * The exception is always rethrown, and announce only controls the "NO MORE ROWS" event, which
	 * commitState suppresses.
	 */
	private final void nextIntern(boolean announce) throws PositionOutOfRangeException
	{
		int position = m_NavigationCursor.getPosition();
		try
		{
			getElementAt(position+1);
			m_NavigationCursor.setPosition(position+1);
			m_CurrentCursor	= m_NavigationCursor;
			moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDNAVIGATION);
		}
		catch (PositionOutOfRangeException e)
		{
			if (announce)
				announceException(new ExceptionEvent(6, "NO MORE ROWS", this, e));
			throw e;
		}
	}

	public final void first() throws PositionOutOfRangeException
 	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(3, null);
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}

	private final void firstIntern() throws PositionOutOfRangeException
	{
		int position = 0;
		try
		{
			getElementAt(position);
			m_NavigationCursor.setPosition(position);
			m_CurrentCursor = m_NavigationCursor;
			moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDNAVIGATION);
		}
		catch (PositionOutOfRangeException e)
		{
			// An empty set switches to QBE mode, tells listeners to show row 0, and rethrows so
			// navigate can swallow it.
			startQueryByExample();
			announceException(new ExceptionEvent(3, "NO ROWS", this, e));
			moveDataToUI(0, TriggerUIEvent.RECORDNAVIGATION);
			throw e;
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
	}

	/**
	 * The row is 1-based, and 0 or less is ignored. A row past the data is announced, and the
	 * cursor is left where it was.
	 */
	private final void goToRow(int row) 
	{
		if (row <= 0)
		{
			return;
		}
		try
		{
			getElementAt(row-1);
			m_NavigationCursor.setPosition(row-1);
			m_CurrentCursor = m_NavigationCursor;
		}
		catch (PositionOutOfRangeException e)
		{
			announceException(
				new ExceptionEvent(6, "NO ROWS", this, e));
		}
	}

	public void go_to(int row)
	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(5, new Integer(row));
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}
	private void goToIntern(int row) 
	{
		goToRow(row);
		// Listeners are refreshed even when goToRow did not move.
		moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDNAVIGATION);
	}
	
	/**
	 * Get the row number of the current row 
	 */
	 public int getCurrentRowNumber()
	 {
	 	return m_CurrentCursor.getPosition();
	 }

    /**
     * Move one position backward.
     */
	 public final void previous() throws PositionOutOfRangeException
   	 {
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(2, null);
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}

	private final void previousIntern(boolean announce) throws PositionOutOfRangeException
   	{
		int position = m_NavigationCursor.getPosition();
		try
		{
			getElementAt(position-1);
			m_NavigationCursor.setPosition(position-1);
			m_CurrentCursor = m_NavigationCursor;
			moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDNAVIGATION);
		}
		catch (PositionOutOfRangeException e)
		{
			if (announce)
				announceException(new ExceptionEvent(5, "FIRST ROW", this, e));
			throw e;
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
	}
    /**
     * get the Alias Name
     */
    public String getAliasName()
    {
    	return m_AliasName;
    }
    /**
     * Set the name of the persistent object
     * @param POCName                   Name of the persistent class
     */
    public void setClassName(String POCName)
    {	
		m_POClassName = POCName;
		// In design mode only the name is kept, and no class is loaded.
		if (Beans.isDesignTime() == true)
		{
			return;
		}
		
    	try 
    	{
            // If loading fails, m_POFactory keeps its previous value.
            m_POFactory = Class.forName(POCName);
        } 
        catch (ClassNotFoundException e) 
        {
        	announceException(new ExceptionEvent(1, e.getMessage(), this, e));
        }
        return;
    }
    /**
     * get the current class name
     */
    public String getClassName()
    {
    	return m_POClassName;
    }    
    /**
     * get the data name of the object
     */
    public String getDataName()
    {	
    	return getClassName();
    }
	/**
	 * Initialize the PersistentObject, any instance that is created
	 * must go through here.
	 *
	 * @param newPO The newly created PersistentObject.
	 */
	synchronized void initPO(PersistentObject newPO)
	{
		newPO.initDataStorage();
	}

    /**
     * Create a Query by example row
     */
    public void createQueryByExampleRow()
    {
		PersistentObject newPO = null;
        // The class is loaded on demand when setClassName ran in design mode or has not run yet.
        if (m_POFactory == null)
        {
            setClassName(m_POClassName);
        }
       	try
        {
        	newPO = (PersistentObject) m_POFactory.newInstance();
			initPO(newPO);
        }
        catch (java.lang.InstantiationException e)
        {
        	System.out.println(e.getMessage());
        	return;
        }
        catch (java.lang.IllegalAccessException e)
        {
            return;
        }
   		// The new row replaces any earlier QBE row, since the QBE cursor holds one focus object.
   		m_QBECursor.setFocusObject(newPO);
		// The binding is built from the row's data name with "," as separator: the part after "@"
		// is kept, the four special feature names are appended, and the result is qualified by
		// this navigator's alias.
		String name = newPO.getDataName(",");
		String Special = "";

		for (int i=0;i<SpecialFeatures.length;i++)
		{
			Special+=","+SpecialFeatures[i];
		}
		// The listeners are copied first so that a listener may add or remove listeners during
		// setDataBinding.
		Vector l = (Vector)triggerListeners.clone();
		for (int i=0; i<l.size(); i++)
		{
			Name iName = new Name(m_AliasName, name.substring(name.indexOf("@")+1,name.length())+Special);
			((TriggerUIListener)l.elementAt(i)).setDataBinding(iName.getFullName());
		}
    }
	/**
	 * When the user presses the QBE key in the user interface,
	 * the starting event will look like this.
	 */
	public void startQueryByExample()
	{
		// Creates the QBE row if it is missing before switching, so the QBE cursor always has a
		// row to show.
		getQBEObject();
		m_CurrentCursor=m_QBECursor;
	}

    /**
     * Hook for executing the query by example; does nothing in this class.
     */
    public void executeQueryByExample()
    {
    }

    /**
     * Mark the current row as deleted.
     */
	public void delete()
	{
		// Deletion only marks the row, and nothing is removed until a save and commitState.
		setMarkedAsDeleted();
		dataChanged = true;
		moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDDELETED);
	}
	public synchronized void save()
	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.save();
			}
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
	}
	
	public synchronized int saveIntern() throws java.sql.SQLException
    {
		int noRowsSaved=0;

		PersistentObject po=(PersistentObject)getCurrentObject();
		
		// The QBE row is never saved.
		if (isEmpty()) return noRowsSaved;
		
		if (po==null) return noRowsSaved;
		// The flags are read before save so the row is filed by its state before saving, which
		// save itself may change.
		boolean isDeleted=po.getMarkedAsDeleted();
		boolean isMisplaced = po.getMarkedAsMisplaced();

		
		try
		{
			noRowsSaved=po.save();
			// Rows that are deleted or misplaced go to the deleted vector, so commitState removes
			// them from the set. The others are only reset.
			if (!isDeleted && !isMisplaced)
				m_UpdatedRecordsVector.addElement(po);
			else
				m_DeletedRecordsVector.addElement(po);

			Connection connection = po.getConnection();
			// The state is committed at once only under autocommit, and for a delete only when it
			// deleted a row; otherwise it waits for a later commitState.
			if ((!isDeleted || (noRowsSaved > 0)) && connection.isAutoCommit())
			{
				commitState();
			}

			moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDCHANGED);
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
			throw new SQLException(e.getMessage());
        }
        return noRowsSaved;
    }
    /**
     * Set the current record's state to marked as deleted.
     *
     */
	public void setMarkedAsDeleted()
	{
		try
		{
			PersistentObject po = (PersistentObject)m_CurrentCursor.getFocusObject();
			if (po != null)
			{
				po.setMarkedAsDeleted(true);
			}
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
	}
	public void undoChanges()
	{
		try
		{
			PersistentObject po = (PersistentObject)m_CurrentCursor.getFocusObject();
			if (po != null)
			{
				po.undoChanges();
				moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDCHANGED);
			}
		}
		catch (Exception e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
		}
	}

    private int saveDelete() throws RelationshipPendingException, java.sql.SQLException
    {
		return saveAllIntern(1);
	}
    /**
     * Saves loaded rows only, since rows still in the enumeration are not touched. Type 1 saves
     * the rows marked deleted, and type 2 saves the others. The lock is held only while the
     * enumeration is taken and the first row's connection is checked, so the loop runs without it.
     */
    private int saveAllIntern(int saveType) throws RelationshipPendingException, java.sql.SQLException
    {
        int rowsSaved=0;
    	boolean success;
    	Enumeration allObjects;

		if (m_ObjectVector == null)
		{
			return rowsSaved;
		}

		// Synchronize
		synchronized (m_ObjectVector)
		{	
			// An empty set returns 0 without checking the connection.
			if (m_ObjectVector.size() == 0)
			{
				return rowsSaved;
			}

			// Check to see if the connection exists before going into the loop
		 	PersistentObject object = (PersistentObject) m_ObjectVector.elementAt(0);
			try
			{
				// Only the first row's connection is checked before the loop. A failure is
				// announced and turned into a RuntimeException.
				object.getConnection();
			}
			catch (Exception e)
			{
				announceException(new ExceptionEvent(1, e.getMessage(), this, e));
				throw new RuntimeException(e.getMessage());
			}

			allObjects	= m_ObjectVector.elements();
			// Assume true, we'll try for false
			success	= true;
		}
		// Loop through all of the records
		int index = 1;
		while (allObjects.hasMoreElements())
		{
			PersistentObject anPO = (PersistentObject) allObjects.nextElement();
			// Misplaced is read before save, as in saveIntern, so the flag reflects the row before
			// it was saved.
			boolean isMisplaced = anPO.getMarkedAsMisplaced();
	        try
	        {
	        	switch (saveType)
	        	{
	        		case 1:
						// Type 1 saves only rows marked deleted. Each is filed for removal by
						// commitState.
						if (anPO.getMarkedAsDeleted())
						{
							rowsSaved=rowsSaved + anPO.save();
							m_DeletedRecordsVector.addElement(anPO);	
						}
						break;
					case 2:
						// Type 2 files each row before saving it. Misplaced rows are filed for
						// removal, the rest for a state reset.
						if (!anPO.getMarkedAsDeleted())
						{
							if (isMisplaced)
								m_DeletedRecordsVector.addElement(anPO);	
							else
								m_UpdatedRecordsVector.addElement(anPO);
							rowsSaved=rowsSaved + anPO.save();
					 	}
					 	break;
					default:
						 new RuntimeException("INVALID CALL IN SAVEALL QN");
				}
	        }
   	        catch (Exception e)
   	        {
				success 	= false;
				// The index is the 1-based place in the loaded order. The first failure stops the
				// loop, and rows saved before it stay filed in the vectors.
				String reason = "Save record ["+ index+"] failed.\n" +
					e.getMessage();
				announceException(new ExceptionEvent(1, reason, this, e));
				throw new SQLException(e.getMessage());
       		}
			index++;
		}
		
		return rowsSaved;
	}

	public int saveAll()
	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.saveAll();
			}
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		return 0;
	}
	public int saveAllLevels()
	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.saveAllLevels();
			}
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		return 0;
	}


    /**
     * Restart will fire the events associated with a query by example() and Execute()
     * of the event that occurs following query by example.
     */
    public void restart()
	{
		// The QBE switch happens here even when there is no link to carry the restart.
		startQueryByExample();
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(4, null);
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}
    /**
     * Implementation for restart()
     */
    void restartIntern()
	{
		startQueryByExample();
        executeQueryByExample();
		System.gc();
   	}

	public void insert()
	{
		try
		{
			if (m_SynchronizerLink != null)
			{
				m_SynchronizerLink.navigate(7, null);
			}
		}
		catch (ParentInvalidRecordException e)
		{
			announceException(new ExceptionEvent(7, e.getMessage(), this, e));
		}
		catch (RelationshipPendingException e)
		{
			announceException(new ExceptionEvent(8, e.getMessage(), this, e));
		}
	}
    /**
     * Implementation for insert()
     */
	protected void insertIntern()
	{
		PersistentObject newPO = null;
		try
		{
			// Needs m_POFactory set through setClassName or createQueryByExampleRow, since it is
			// not loaded here.
			newPO = (PersistentObject) m_POFactory.newInstance();
			initPO(newPO);
		}
		catch (java.lang.InstantiationException e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
			return;
		}
		catch (java.lang.IllegalAccessException e)
		{
			announceException(new ExceptionEvent(1, e.getMessage(), this, e));
			return;
		}
		// The row is marked new, so getRowState reports it as "New row".
		newPO.setMarkedAsNew(true);
		synchronized (this)
		{
			if (m_ObjectVector == null)
			{
				m_ObjectVector = new java.util.Vector();
			}
			int position = m_NavigationCursor.getPosition();
			// With no current row, the new row goes to the top of the set.
			if (position == -1)
			{
				position = 0;
			}
			// Inserting at the current index pushes the current row down, so the unchanged cursor
			// index now points at the new row.
			m_ObjectVector.insertElementAt(newPO, position);
			try
			{
				// Setting the position again makes the cursor refocus on the row now at that
				// index.
				m_NavigationCursor.setPosition(position);
			}
			catch (PositionOutOfRangeException e)
			{
			}
			m_CurrentCursor = m_NavigationCursor;
		}
		moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDINSERTED);
	}    
	
	protected synchronized void moveDataToUI(int row, int type)
    {
    	TriggerUI(row, type);
    }

	/**
	 * Add a TriggerUIListener.
	 */
	public synchronized void addTriggerUIListener(TriggerUIListener mds)
	{
		triggerListeners.addElement(mds);
	}
	public synchronized void removeTriggerUIListener(TriggerUIListener mds)
	{
		triggerListeners.removeElement(mds);
	}
	/**
	 * Fire a TriggerUI event to all the TriggerUI listeners.
	 */
	protected void TriggerUI(int row, int type)
	{
		TriggerUIEvent tuie = new TriggerUIEvent(this, row, type);
		Vector l;
		synchronized (this)
		{
			// The listeners are copied so that a listener can add or remove listeners during
			// commitUI without disturbing this loop.
			l = (Vector)triggerListeners.clone();
		}
		for (int i=0; i<l.size(); i++)
		{
			((TriggerUIListener)l.elementAt(i)).commitUI(tuie);
		}
	}
	
    public void setAutoStart(boolean value)
	{
	   	autoStart	= value;
	}
    public boolean getAutoStart()
	{
	   	return autoStart;
	}

	public synchronized void addExceptionEventListener(ExceptionEventListener listener)
	{
		listenersExceptions.addElement(listener);
	}
	public synchronized void removeExceptionEventListener(ExceptionEventListener listener)
	{
      	listenersExceptions.removeElement(listener);
	}
	public synchronized void announceException(ExceptionEvent e)
    {
		java.util.Vector targets = null;
		synchronized(this)
		{
			targets = (java.util.Vector) listenersExceptions.clone();
		}
        // A new event is built from type, message and source only, so listeners never get the
        // original exception object.
        ExceptionEvent actionEvt = new ExceptionEvent(e.getEventType(), e.getExceptionName(), e.getSource());
		for (int i = 0; i < targets.size(); i++) 
		{
			ExceptionEventListener target = (ExceptionEventListener) targets.elementAt(i);
            target.handleExceptionEvent(actionEvt);
       	}
	}

	public void finalize() throws Throwable
	{
		super.finalize();
	}

    /**
     * Return the total number of rows, fetching all of them first if the set is new.
     *
     */
    public int getTotalNumberOfRows()
    {
        // newSet forces a full load: every remaining row is pulled from the enumeration before
        // counting, then the flag is cleared so later calls just return the vector size.
        if (newSet)
        {
		    int rows=0;
            try
            {
		    	while (true)
		    	{
		    		getElementAt(rows);
                	rows++;
		    	}
            }
            catch (PositionOutOfRangeException e)
            {
            }
            newSet=false;
        }
        if (m_ObjectVector == null)
        {
			return 0;
		}
        else
   		{     
        	return m_ObjectVector.size();
		}
    }

	public synchronized Object getCurrentObject()
	{
		if (m_CurrentCursor != null)
		{
			return m_CurrentCursor.getFocusObject();
		}
		return null;
	}

	public String getName() 
	{
		return name;	
	}

	public void setName(String value) 
	{
		name = value;	
	}
    /**
     * commit Changes
     *
     */
	public synchronized void commitState()
	{
		// The position is read before deleted rows are removed, so the cursor can be moved back by
		// their number.
		int currentPosition=m_NavigationCursor.getPosition();

		boolean hasDeleted=false;
	    Enumeration updatedRecords=m_UpdatedRecordsVector.elements();
		// Saved rows that stay in the set get their state reset.
		while (updatedRecords.hasMoreElements())
		{
			((PersistentObject)updatedRecords.nextElement()).resetState();
		}

	    Enumeration deletedRecords=m_DeletedRecordsVector.elements();
		while (deletedRecords.hasMoreElements())
		{
			hasDeleted=true;
			// Deleted and misplaced rows are taken out of the loaded set.
			m_ObjectVector.removeElement(deletedRecords.nextElement());
		}
		dataChanged=false;
		if (hasDeleted)
		{
			try
			{
				// For example, at position 5 with two rows removed, the cursor is asked for
				// position 3, and nextIntern below then moves it to 4. A position out of range is
				// ignored.
				m_NavigationCursor.setPosition(currentPosition-m_DeletedRecordsVector.size());
			}
			catch (PositionOutOfRangeException e)
			{
			
			}
			m_CurrentCursor	= m_NavigationCursor;
			try
			{
				// nextIntern loads the next row if needed. Passing false suppresses the "NO MORE
				// ROWS" event.
				nextIntern(false);
			}
			catch (PositionOutOfRangeException e)
			{
				// Only a cursor left at -1, meaning no row at all, switches to QBE mode and
				// reports "NO ROWS".
				if (m_NavigationCursor.getPosition() == -1)
				{
					startQueryByExample();
					announceException(new ExceptionEvent(3, "NO ROWS", this, e));
				}
			}
		}
		moveDataToUI(getCurrentRowNumber(), TriggerUIEvent.RECORDCHANGED);

		// Fresh vectors start the next round of saves, so each saved row is committed once.
		m_UpdatedRecordsVector = new java.util.Vector();
		m_DeletedRecordsVector = new java.util.Vector();
	}

	public synchronized void close()
	{
		// Closing
		m_AliasesName.remove(m_AliasName);
		try
		{
			// Any failure, even an Error, from killing the mediators is announced, and closing
			// continues.
			mediatords.killAll();

		}
		catch (Throwable e)
		{
			announceException(new ExceptionEvent(1, "Couldn't kill the mediators" , this, null));
		}
		// The navigator stops listening to its link first, so later close events from the link do
		// not reach it.
		m_SynchronizerLink.removePropertyChangeListener(this);
		// Listeners registered through addPropertyChangeListener get a "close" change from false
		// to true.
		closes.firePropertyChange("close", new Boolean(false), new Boolean(true));

		// Finalize the InstantiatedObject
		try
		{
			finalize();
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * Creates the QBE row on first use, so callers get a row as long as the persistent class can
	 * be created.
	 */
	protected PersistentObject getQBEObject()
	{
		Object obj = m_QBECursor.getFocusObject();
		if (obj == null)
		{
			createQueryByExampleRow();
			obj = m_QBECursor.getFocusObject();
		}
		return (PersistentObject) obj;
	}

	/**
	 * The message goes to the applet's status bar when an applet was given and is always printed.
	 */
	public void handleExceptionEvent(ExceptionEvent e)
	{
		if (applet!=null)
			applet.getAppletContext().showStatus(e.getExceptionName());
		System.out.println(e.getExceptionName());
	}
	public String toString()
	{
		return getAliasName();
	}

	private java.beans.PropertyChangeSupport closes=new java.beans.PropertyChangeSupport(this);
	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
		closes.addPropertyChangeListener(listener);
	}
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener)
	{
		closes.removePropertyChangeListener(listener);
	}
	public void propertyChange(java.beans.PropertyChangeEvent event)
	{
		// A "close" property change from a source this navigator listens to, such as the link
		// registered in setLink, closes this navigator as well.
		if (event.getPropertyName() == "close")
		{
			close();
		}
	}
}
