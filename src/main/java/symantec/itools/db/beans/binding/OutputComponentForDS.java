package symantec.itools.db.beans.binding;

/**
 * The output component Mediator makes for a BasicDataSource; it is called as any other.
 */
public class OutputComponentForDS extends OutputComponent
{
	public OutputComponentForDS(Object output)
	{
		super(output);
	}
}
