package symantec.itools.db.beans.binding;

/**
 * The output component Mediator makes for a symantec.itools.db.awt.ProjectionBean; it is called as any other.
 */
public class OutputComponentForProj extends OutputComponent
{
	public OutputComponentForProj(Object output)
	{
		super(output);
	}
}
