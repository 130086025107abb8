package symantec.itools.db.beans.binding;

/** The navigating side of a Synchronizable. */

public interface NavigationalDataSource {
  public void executeQuery(Synchronizable masterReference);
  public void navigate(int typeNavigation, Integer rowNumber);
  public Object getCurrentObject();
}
