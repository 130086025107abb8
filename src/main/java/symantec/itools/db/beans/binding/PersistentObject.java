package symantec.itools.db.beans.binding;

import java.util.Enumeration;

/** An interface to allow for communication from the data base navigation to a record in the database.<p>
 *
 */
public interface PersistentObject
{

	/** Flag to request the original value of a member.
	*/
	public static final int ORIGINAL_VALUE = 0;
	/** Flag to request the modified value of a member.
	*/
	public static final int MODIFIED_VALUE = 1;
	/** Returns an index for a give member name. 
	@param szMemberName name of object element
	@return index Index of element
	 */
	public int getValueIndex(String szMemberName);
	/** Initializing datastorage for the record. 
	 */
	public void initDataStorage();
	/** Returns the connection class associated with this class. 
	@return connection
	 */
	public Connection getConnection();
	/** Returns an object value at a given index position. 
	@param nIndex index of element for which componennt's string value is needed.
	@param nFlag value flag, use nFlag = ORIGINAL_VALUE to get original values and MODIFIED_VALUE to get modified values.
	@return value String value of the component.
	 */
	public String   getValueAsString(int nIndex, int nFlag);
	/** Returns an object value at a given index position as object. 
	@param nIndex index of element for which the component's object is needed.
	@param nFlag value flag, use nFlag = ORIGINAL_VALUE to get original values and MODIFIED_VALUE to get modified values.
	@return value Object which is the value of member at given index.
	 */
	public Object   getValueAsObject(int nIndex, int nFlag);
	/** Sets the value of a given member. 
	A member can be of the type with the following data types integer, long, string, float, double, etc.
	But if the Object is of type Object then pass-in objects that is of a type supported from the
	value needs to be passed-in as a string value.
	@param nIndex index of element of which the value has to be set.
	@param szValue String value of the new element.
	*/
	public void     setValueAsString(int nIndex, String szValue);
	/** Sets the value of a given member as an integer. 
	@param nIndex index of element of which the value has to be set.
	@param oValue object whose value has to be set.
	*/
	public void 	setValueAsInteger(int nIndex, Integer oValue);
	/** Sets the value of a given member. 
	A member can be of a type Object. This should be called only when the data type of the value to be
	set is not supported by the container class.
	@param nIndex index of element of which the value has to be set.
	@param oValue object whose value has to be set.
	*/
	public void     setValueAsObject(int nIndex, Object oValue);
	/** Returns a column index for a give column name. 
	@param szMemberName name column for which the index is needed.
	@return nColumnIndex Index of the column.
	*/
	public int      getColumnIndex(String szMemberName);
	/** Returns an enumeration of similar objects. 
	This function returns objects of the similar type.
	@return enum enumeration of objects.
	 */
	public Enumeration querySimilarObjects();
	/** Returns an enumeration of similar objects based on the masterkeyname. 
	This function returns objects of the similar type.
   @param szMasterRelationalKeyName member name, based on which the objects have to returned.
	@return enum enumeration of objects.
	 */
	public Enumeration querySimilarObjects(String szMasterRelationalKeyName, String[] szMasterRelationalValue) throws Exception;
	// for relational key binding
	public Enumeration querySimilarObjects( String szFilterName, Synchronizable.JoinRecordList list, String[] szFilterValues) throws Exception;

	/** Saves the changes made to the object. 
	This function saves any changes made to the object.
	@return nOperation flag informing if the opereation was a update or an insert for newly added rows.
	 */
	public int      save();
	/** Undo the changes made to the object. 
	This function undoes the changes made to the object. The object's elements will be filled with 
	original values from the data base.
	*/
	public void      undoChanges();

	/** Returns the mark-as-new flag. 
	@return value returns true if the new flag is set.
	*/
	public boolean getMarkedAsNew();
	/** Returns the mark-as-deleted flag. 
	@return value returns true if the deleted flag is set.
	 */
	public boolean getMarkedAsDeleted();
	/** Returns the mark-as-modified flag. 
	@return indicates if the value of any of the element elements has changed.
	 */
	public boolean getMarkedAsModified();
	/** Returns the mark-as-misplaced flag. 
	@return indicates if the object has moved from a folder that matched the query criteria to another folder
	that of which does not meet the query criteria. Additionally, the mark-as-misplaced flag and the 
	mark-as-modified flags and both set/reset with same argument.
	 */
	public boolean getMarkedAsMisplaced();
	/** Sets the mark-as-new flag. 
	@param flag Sets the new flag value.
	 */
	public void setMarkedAsNew(boolean flag);
	/** Sets the mark-as-delete flag. 
	@param flag Sets the delete flag value.
	 */
	public void setMarkedAsDeleted(boolean flag);
	/** Sets the mark-as-modified flag. 
	@param flag Sets the modified flag value.
	 */
	public void setMarkedAsModified(boolean flag);
	/** Sets the mark-as-misplaced flag. 
	@param flag Sets the misplaced flag value.
	 */
	public void setMarkedAsDisplaced(boolean flag);//Additionally, the mark-as-misplaced flag and the mark-as-modified flags and both set/reset with same argument.
	/** Resets the mark-as and the modified flags. 
	This function will reset all the mark-as and the modified flags of the object.
	*/
	public void resetState();// resets the modified flags
	/** Checks if the object has any pending changes. 
	@return value Returns true if the object has any pending changes, else false.
	*/
	public boolean isDirty();
	/** Returns the logical name of an object. 
	This function translates the physical name to the logical name. This is of use when 
	dealing with multiple tables.
	@param szMemberName
	@return name Logical name of an object.
	*/
	public String getDataName(String szMemberName);
	/** Returns the data model for a object. 
	@return model data model for the object.
	*/
	public PersistentObjectModel getDataModel();


	/** An exception for cases related to record.
	*/
	public static class RecordException extends RuntimeException
	{
	}

}
