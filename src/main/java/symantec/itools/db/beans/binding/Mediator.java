package symantec.itools.db.beans.binding;

import java.awt.Dimension;
import java.beans.Beans;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import symantec.itools.db.awt.ProjectionBean;
import symantec.itools.db.beans.binding.databus.CollectionAccess;
import symantec.itools.db.beans.binding.databus.DataBus;
import symantec.itools.db.beans.binding.databus.DataBusEvent;
import symantec.itools.db.beans.binding.databus.DataBusEventListener;
import symantec.itools.db.beans.binding.databus.DataBusMember;
import symantec.itools.db.beans.binding.databus.DataCursor;
import symantec.itools.db.beans.binding.databus.DataItem;
import symantec.itools.db.beans.binding.databus.DataItemChangedEvent;
import symantec.itools.db.beans.binding.databus.DataItemChangedListener;
import symantec.itools.db.beans.binding.databus.ImmediateAccess;
import symantec.itools.db.beans.binding.databus.MutableCollectionAccess;
import symantec.itools.db.beans.binding.databus.MutableImmediateAccess;

/*
* Mediator:   link a DataItem to a database component
*
*
* The Mediator assures the communication between DataItems and the database 
* component in which it is found. 
*/

 public class Mediator implements DataItemChangedListener, DataBusEventListener, DataBusMember
 {



      public final static int Default = 0;
      public final static int Null = 1;
      public final static int Blank = 2;

                                                                                       // The Mediator Variables:
      protected DataItem Input;							// The actual DataItem from the DataBus that corresponds to the Data Binding name

      protected String dataBinding;						// The name of the DataItem gotten from Properties (to be found on the DataBus)

      protected Object output = this;						// The graphic component object as a property (for Beans)
      protected String[] setMethods;						// the setter method list as a property (This is according to the graphic component object) (for Beans)
      protected String[] getMethods;						// the getter method list as a property (This is according to the graphic component object) (for Beans)

      protected           OutputComponent Component;			// The actual OutputComponent that coresponds to the output Object                   (from here on you should only call methods on this component, nothing else.)
      protected DataBus DBus;							// The actual data bus that has been found

      protected boolean hasFoundSetMethod   = false;			// Is true when a matching set method has been found for the specified output Object
      protected boolean hasFoundGetMethod   = false;			// Is true when a matching get method has been found for the specified output Object

      private   VetoableChangeSupport vetos = new VetoableChangeSupport(this);



                                                                                       // The Mediator Variables (for data update)
      static boolean notifyOnStatic = false;					// To determine if data update is activated
      protected       boolean notifyOn = true;

      static boolean notifySizeOnStatic = true;                               // To determine if the data should be updated when a delete or update call is made
      
                                                                                       // Other necessary Variables
      protected int currentCursorNumber;					// Used for updates of collection items. Sets the cursor depth.
      protected int offset;
      protected int recursionLevel;



                                                                                       // The constructors:

     public Mediator()
     {
            killActualInput();
            dataBinding = new String();
     }

     public Mediator(Object Out, String name)
     {
            setOutput(Out);						// Find the available setMethods and getMethods that correspond to the specified output object
            setDataBinding(name);
     }


                                                                                       // ********************************************************************************
                                                                                       // Methods for connecting or disconnecting from the DataBus
                                                                                       // ********************************************************************************

      // This permits the event to be vetoable when trying to change the DataBus.
      public void setDataBus(DataBus b) throws PropertyVetoException
      {
            // The veto fires before DBus is assigned, so a veto leaves the old bus in place. b
            // must not be null: it is dereferenced right after the assignment.
            vetos.fireVetoableChange("DataBus", DBus, b);					// Fire the veto
            if (DBus != null)
                  DBus.removeDataBusEventListener(this);				// Leave the old bus
            DBus = b;								// Change the object instance
            DBus.addDataBusEventListener(this);				// Add this to the bus
      }

      // This gets the corrent DataBus that we are connected to
      public DataBus getDataBus()
      {
            return DBus;
      }

      // Set the vetoable change listener for DataBus changes.
      public void addVetoableChangeListener(VetoableChangeListener listener)
      {
            vetos.addVetoableChangeListener(listener);
      }

      // Remove the vetoable change listener for DataBus changes.
      public void removeVetoableChangeListener(VetoableChangeListener listener)
      {
            vetos.removeVetoableChangeListener(listener);
      }


      public void handleDataBusEvent(DataBusEvent ibe)
      {
            // An item is looked up on an addition only while none is bound and the event is not
            // our own. An item missing at bind time is therefore picked up later,
            // when it appears on the bus.
            if (ibe.getEventType() == DataBusEvent.DATA_AVAILABLE)			// A data item was added to the bus
                  if (ibe.getSource() != this && Input == null)			// There was a data item addition on the bus while we were not connected (called the findDI())
                        findDI();
                    
            // On a removal, only the part of dataBinding before '@' is compared: for
            // "abc@x" that is "abc", and for a binding with no '@' it is "".
            if (ibe.getEventType() == DataBusEvent.DATA_REVOKED)			// A data item was removed from the bus
                  if (ibe.getSource() != this)
                        if (Name.getTableName(dataBinding).equals(ibe.getDataItemName())) // A synchronized removal from the bus for this specified data item name.
                              suicide();
      }

      public void requestDataItem(DataBusEvent ibe)
      {
            // We are not a row source, we don't do anything here
      }
                                                                                       // ********************************************************************************
                                                                                       // Methods to find the DataItem on the DataBus
                                                                                       // ********************************************************************************

      protected void findDI()
      {
            // You are in design-time mode, please stop.
            if (Beans.isDesignTime())
                  return;

            // Detach from the old item first, so a rebind never leaves this listening to two
            // items. If nothing is found, Input stays null and the next addition event retries.
            killActualInput();

            DataItem DI = DBus.findDataItem(dataBinding, this);
            if (DI != null)
                  {
                        Input = DI;
                        // Size the output before filling it, so every cell written by update has a
                        // slot.
                        setOutputSize(getCollectionSize(DI));
                        Input.addDataItemChangedListener(this);
                        update(Input);
                        // Drawn now, so its items no longer count as new changes: a later change
                        // redraws, and writes back, only what it changed.
                        if (Input instanceof DataItemAddition)
                              ((DataItemAddition)Input).cleanUp();
                  }
      }

      protected void killActualInput()
      {
            if (Input != null) {
                  Input.removeDataItemChangedListener(this);
                  Input = null;
            }
      }



                                                                                       // ********************************************************************************
                                                                                       // Methods used to handle a notification on a change of data
                                                                                       // ********************************************************************************

      public void notifyDataItemChanged(DataItemChangedEvent e)
      {
            // A value change redraws; a deletion resizes and redraws; a size change resizes and
            // redraws only when notifySizeOnStatic is set. Both notify flags off, or no setter
            // found, ignores every change.
            if ((notifyOn || notifyOnStatic) && hasFoundSetMethod)
                  if (e.getSource() == Input)	// This should be replaced by a comparison through object properties in the future(?)
                  {
                        if (e.getChangeType() == DataItemChangedEvent.DATA_VALUE_CHANGE)
                              update(Input);
                        if (e.getChangeType() == DataItemChangedEvent.DATA_DELETED)
                        {
                              setOutputSize(getCollectionSize(Input));
                              update(Input);								// This is probably very inneficient and there could possibly be a better procedure than update()
                        }
                        if (e.getChangeType() == DataItemChangedEvent.DATA_SIZE_CHANGE)
                        {
                              setOutputSize(getCollectionSize(Input));
                              if (notifySizeOnStatic)
                                    update(Input);								// This is probably very inneficient and there could possibly be a better procedure than update()
                        }
                  }
      }

      public void commit()
      {
            if (hasFoundGetMethod && hasFoundSetMethod && Input != null)
            {
				Object printout = Component.getPrintOut();
				// The component's printout must be an Object[][], or this cast throws
				// ClassCastException.
				createDataItemFromArray(Input, (Object[][])printout);
			}
      }


                                                                                       // ********************************************************************************
                                                                                       // Methods used to gain information about the Mediator
                                                                                       // ********************************************************************************

      public void commitUI(TriggerUIEvent trui)
      {
            commit();
      }

      public boolean hasFoundDI()
      {
            if (Input != null)
                  return true;
            else
                  return false;
      }


                                                                                       // ********************************************************************************
                                                                                       // Methods used to set the outputs for the mediators
                                                                                       // ********************************************************************************

      public void setOutput(Object Out)
      {
            output = Out;

            if (Out instanceof ProjectionBean)		// Is the output a ProjectionBean?
                  Component = new OutputComponentForProj(Out);
            else
            if (Out instanceof BasicDataSource)
                  Component = new OutputComponentForDS(Out);
            else
                  Component = new OutputComponent(Out);		// This is the regular case.

            // The found-method flags and the item lookup belong to the old component, so they are
            // redone against the new one.
            if (dataBinding != null && !dataBinding.equals(""))
                  setDataBinding(dataBinding);
            if (setMethods != null)
                  setSetMethods(setMethods);
            if (getMethods != null)
                  setGetMethods(getMethods);
      }

      public Object getOutput()
      {
            return output;
      }

      public void setSetMethods(String[] methodNames)
      {
            setMethods = methodNames;

            if (Component != null)
            {
                  // When a setter matches and an item is already bound, the new output is filled
                  // at once.
                  hasFoundSetMethod = Component.setSetMethods(setMethods);
                  if (hasFoundSetMethod && hasFoundDI())
                       update(Input);
             }
      }

      public void setGetMethods(String[] methodNames)
      {
            getMethods = methodNames;

            if (Component != null)
                  hasFoundGetMethod = Component.setGetMethods(getMethods);
      }

      public String[] getSetMethods()
      {
            return setMethods;
      }

      public String[] getGetMethods()
      {
            return getMethods;
      }

                                                                                       // ********************************************************************************
                                                                                       // Set or Get the output Size
                                                                                       // ********************************************************************************

      protected void setOutputSize(Dimension size)
      {
            Component.setOutputSize(size);
      }

      public Dimension getOutputSize()
      {
            return Component.getOutputSize();
      }

      public int getNumberOfRows()
      {
            return getOutputSize().height;
      }



                                                                                       // ********************************************************************************
                                                                                       // THIS PART OF MEDIATOR HANDLES DATAITEM OPERATIONS
                                                                                       // ********************************************************************************


                                                                                       // ********************************************************************************
                                                                                       // Huge method that takes a DataItem and tells the OutputComponent what to print depending on the type of data
                                                                                       // ********************************************************************************
      protected void update(DataItem Input)
      {
            update(Input, 0, 0);				// Call the next update method
      }

      protected void update(DataItem Input, int xcursor, int ycursor)
      {
            // Depth counting restarts at zero for each full redraw. Drawing always starts at cell
            // (0,0), whatever cursor values are passed.
            currentCursorNumber = 0;

            update(Input, null, 0, 0);				// Call the next update method
      }

      protected void update(DataItem Input, int[] columns, int xcursor, int ycursor)
      {
            boolean OutPutSet = false;

            if (Input instanceof ImmediateAccess)
            {
                  // A leaf writes one cell: row ycursor minus offset, and column xcursor, or
                  // columns[xcursor] when a column map is given.
                  int outputColumn = xcursor;
                  if (columns != null)
                        outputColumn = columns[xcursor];

                  Component.setPrintOut(((ImmediateAccess)Input).getValueAsObject(), ycursor - offset, outputColumn);
                  return;
            }

            if (Input instanceof CollectionAccess)
            {
                  DataItem DI;
                  DataCursor cursor = ((CollectionAccess)Input).getCursor();
                  // Depth 1 means the children are rows, so y advances. Depth 2 means the children
                  // are cells, so x advances. Deeper levels advance neither. The cursors are
                  // locals, so each row starts again at the x it was given. For example, a 2x3
                  // table draws rows at y 0 and 1, each with cells at x 0, 1 and 2.
                  currentCursorNumber = currentCursorNumber + 1;							// This is done so that there are never any confusions between the x or y values in coordinates (if a collection of collection..)

                  for(DI = cursor.getCurrentItem(); DI != null; DI = cursor.getNextItem())
                  {
                        // THIS IS A REALLY UGLY PATCH.........
                        // What this does is that it stops the editor to re-enter a DataItemAddition if that DataItemAddition is not there anymore.
                        if (DI instanceof DataItemAddition)
                        {
                              int flag = ((DataItemAddition)DI).getStatusFlag();
                              // An item whose flag is 0 is not drawn, but it still takes its row
                              // or column slot, because the cursor advances below anyway.
                              if (flag != 0)
                                    update(DI, columns, xcursor, ycursor);
                        }
                        else
                              update(DI, columns, xcursor, ycursor);

                        if(currentCursorNumber == 1)							// If this is a table, increase row number by one
                              ycursor = ycursor + 1;

                        if(currentCursorNumber == 2)							// If this is a row, increase column number by one
                              xcursor = xcursor + 1;
                  }

                  // Restore the depth so the caller's level keeps advancing its own axis.
                  currentCursorNumber = currentCursorNumber - 1;					// This is done so that there are never any confusions between the x or y values in coordinates (if a collection of collection..)
            }
      }

                                                                                       // ********************************************************************************
                                                                                       // Methods for the data binding (specification, gettting and size calculation)
                                                                                       // ********************************************************************************


      public void setDataBinding(String name)
      {
            dataBinding = name;

            if (Component != null)
            {
                  // Join the bus only once; later calls just redo the lookup.
                  if (DBus == null)
                        DataBus.joinDataBus(this);
                  findDI();
            }
      }

      public String getDataBinding()
      {
            return dataBinding;
      }

      protected void notifyEnabled(boolean value)
      {
            notifyOn = value;
      }

      public void setEmptyMeansNull(boolean propertyValue)
      {
		Component.setEmptyMeansNull(propertyValue);
      }

      public boolean getEmptyMeansNull()
      {
	    return Component.getEmptyMeansNull();
      }

      protected Dimension getCollectionSize(DataItem DI)
      {
            Dimension size;

            if (DI instanceof ImmediateAccess)
                  return new Dimension(1,1);

            size = new Dimension(0,0);

            if (DI instanceof CollectionAccess)
            {
                  DataCursor cursor = ((CollectionAccess)DI).getCursor();	// Let's verify if the current cursor is defined
                  DataItem DI2;

                  // Height is the number of top-level items. Width is counted from the first child
                  // only, so rows are taken to be equally long. For example, 3 rows of 4 cells
                  // give Dimension(4, 3). An empty collection gives (0, 0).
                  if ((DI2 = cursor.getCurrentItem()) != null)
                  {
                        size.height = size.height + 1;
                        while (cursor.getNextItem() != null)
                              size.height = size.height + 1;

                        if (DI2 instanceof CollectionAccess)
                        {
                              cursor = ((CollectionAccess)DI2).getCursor();

                              size.width = size.width + 1;			// First take the very first and last size item
                              while (cursor.getNextItem() != null)
                                    size.width = size.width + 1;
                        }
                  }
            }
            return size;
      }


      // Take a defined 2 dimentional array and use it to build a dataItem
      // cut data into pieces according to the data
      // List of partial dataItem

      protected DataItem createDataItemFromArray(DataItem DI, Object[][] obj)
      {
			// A MediatorDS is silenced while it writes back, so the change events caused by its
			// own writes do not redraw it.
			if (this instanceof MediatorDS)
			{
				((MediatorDS)this).notifyEnabled(false);
				notifyOnStatic = false;
			}

			boolean New = false;
	        
                  int rows = 0;
	        int cols = 0;

      	// A null array or one with no rows throws here. It is then treated as a single null cell.
      	// An array with an empty first row does not throw: it gives 0 columns.
      	try {
		      cols = obj[0].length;
		      rows = obj.length;
      	}
      	catch (Exception e) {
		      obj = new Object[1][1];
                  cols = 1;
                  rows = 1;
		}


            int dif = 0;
            // A single cell is written in place into a mutable leaf. When there is no leaf, a new
            // DataInput is created to hold it.
            if (cols == 1 && rows == 1 && (DI == null || DI instanceof MutableImmediateAccess))
			{
                  if (DI == null)
            		{
		            	New = true;
			            DI = new DataInput();
                      
                  }
            	
				Object ValueToSet = obj[0][0];

                  // Own notification is switched off around setValue, so this mediator does not
                  // react to the change it causes.
                  notifyEnabled(false);
            	((MutableImmediateAccess)DI).setValue(new NewValue(ValueToSet));									// Fire the set value case... important.
                  notifyEnabled(true);
                  if (New) {
			            New = false;
        	            if (DI instanceof DataItemAddition)
                              ((DataItemAddition)DI).setStatusFlag(2);
      	      }
      	      return DI;
      	}
		
                  // Level 1 is the top table and deeper levels are rows. The single-cell return
                  // above happens before this increment, so each increment is matched by the
                  // decrement at the end.
                  recursionLevel++;

			if (DI == null)
			{
                  // A collection built from scratch is marked with flag 2, like a new leaf.
                  DI = new MutableCollectionItem();		// This needs to be defined according to what type of collection was found.
                  ((DataItemAddition)DI).setStatusFlag(2);
            }

            DataItem DI2;
            DataCursor cursor = ((CollectionAccess)DI).getCursor();		// Let's verify if the current cursor is defined
            DI2 = cursor.getCurrentItem();
            int limit = rows;
            // Below the top level, a single-row array is split into its cells; everywhere else it
            // is split into rows. For example, a top-level 3x2 array gives three 1x2 slices, and
            // each of those gives two 1x1 cells.
            if (rows == 1 && recursionLevel > 1)
            	limit = cols;

            if (recursionLevel == 1)
            {
            	// we want to delete exeding rows (make the new collection the same size as the oldone)
			int oldRows = getCollectionSize(DI).height;
            	// dif is old rows minus new rows, computed at the top level only. The next dif
            	// items are flagged 1, and the cursor is left on the item where writing starts. A
            	// negative dif skips this step, and the extra rows are appended below.
            	dif = oldRows - rows;
                  for (int t = 0; t < dif; t++)
            	{
	            	DI2 = cursor.getNextItem();
		            if (DI2 instanceof DataItemAddition)
        	        	((DataItemAddition)DI2).setStatusFlag(1);
                  }
            }

// replace the data iff type is the same else create new dataItem if DI2 == null and put in collectionaccess
// then delete remains 0,0 1,0 2,0

            for (int j = 0; j < limit; j++)
            {
            	Object[][] a;

                  if (rows == 1 && recursionLevel > 1)
                        a = getSlice(0, obj, j);
                  else
                        a = getSlice(1, obj, j);
                  
	            if (DI2 != null)
		      {
                        DataItem oldDI = DI2;
                        // oldDI keeps the old child, so a child that comes back different can be
                        // swapped in at the cursor.
                        DI2 = createDataItemFromArray(DI2, a);

                        if(DI2 instanceof DataItemAddition)
                        	if (dif != 0)
                  		((DataItemAddition)DI2).setStatusFlag(1);

                        if (DI2 != oldDI)
                        {
                        			((MutableCollectionAccess)DI).insertBeforeCursor(cursor, DI2);
				      ((MutableCollectionAccess)DI).removeAtCursor(cursor);
                        			if(DI2 instanceof DataItemAddition)
                        				((DataItemAddition)DI).setStatusFlag(((DataItemAddition)DI2).getStatusFlag());
                        }

	            	DI2 = cursor.getNextItem();
      		}
	            else
			{
                  	DI2 = createDataItemFromArray(null, a);
        	              // A new child needs its parent as a change listener, so DI must
        	              // implement DataItemChangedListener. Clearing DI2 keeps later slices
        	              // appending and skips the trailing removal.
        	              DI2.addDataItemChangedListener((DataItemChangedListener)DI);         // Adding the parent to be a changedListener of the DataItem
                        ((MutableCollectionAccess)DI).addDataItem(DI2);
                        DI2 = null;
			}
      	}

            // Old children beyond the array's length are removed and detached from their parent.
            while (DI2 != null)
		{
			((MutableCollectionAccess)DI).removeAtCursor(cursor);
                  
                  DI2.removeDataItemChangedListener((DataItemChangedListener)DI);   // Removing the parent as a changedListener of the DataItem

            	DI2 = cursor.getNextItem();
      	}

      	if (recursionLevel == 1)
		{
			cursor.reset();
                  for (int t = 0; t < dif; t++)
                  {
                  	// Every removal except the last turns off the redraw on size events, so a
                  	// batch of dif removals repaints once. The flag is static and shared by all
                  	// mediators.
                  	if (t != dif-1)
                  		notifySizeOnStatic = false;
                        else
                        	notifySizeOnStatic = true;
                  	
                        ((MutableCollectionAccess)DI).removeAtCursor(cursor);

			      // The flag is restored after each removal, so an exception cannot leave it off.
			      notifySizeOnStatic = true;
                  }
      	}
      	recursionLevel--;
            // Leave the cursor on the first item for whoever reads the collection next.
            cursor.reset();

            return DI;
      }

      protected Object[][] getSlice(int type, Object[][] obj, int j)
      {
            // Type 0 takes cell j of row 0 as a 1x1 array. Any other type takes row j as a one-row
            // array of its original width.
            if (type == 0)
            {
                  Object a[][] = { { obj[0][j] } };
                  return a;
            }

            else
            {
                  Object a[][] = { obj[j] };
                  return a;
            }
      }

      protected void finalize() throws Throwable
      {
            super.finalize();
      }

      protected void suicide()
      {
            // The mediator is taken off the bus as a listener and as a member, and lets go of its
            // item. Calling finalize directly does not free the object.
            killActualInput();
            DBus.removeDataBusEventListener(this);
            DataBus.leaveDataBus(this);

            try {
                  finalize();
            }

            catch(Throwable e)
            {
                  System.out.println("could'nt do it");
            }
      }
}
