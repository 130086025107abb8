package symantec.itools.db.beans.binding;

/**
 * This is the interface used to represent members of a data model.
 *
 * @see symantec.itools.db.beans.binding.PersistentObjectModel
 */
public interface PersistentObjectMemberModel 
{


	/**
	 * Name of a member
	@return get name Returns name of the specified member.
	 */
   public String getName();
   /**
	 Returns the type of a member.
	 */
   public int getType();
	/** 
	 Returns if the member is writable or not, based on the status of the column.
	 */
   public boolean isWritable();

}
