package symantec.itools.db.beans.binding;

/** What a MediatorDS reads from the data source it binds to the data bus. */

public interface BasicDataSource {
  public int getCurrentRowNumber();
  public int getTotalNumberOfRows();
  public void addTriggerUIListener(TriggerUIListener listener);
}
