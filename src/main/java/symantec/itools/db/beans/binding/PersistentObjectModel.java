package symantec.itools.db.beans.binding;

/**
 * 
 * This interface represents a data model.
 *
 * @see symantec.itools.db.beans.binding.PersistentObjectMemberModel
 */
public interface PersistentObjectModel 
{

	/**
	 *  Returns the name of the data model.
	 */
   public String 								getModelName();
	/**
	 *  Returns the number of members in a data model.
	 */
   public int										getMemberCount();
	/**
	 *  Returns the model of a respective member.
	 */
   public PersistentObjectMemberModel 	getMemberModel(int iMember);

}
