package symantec.itools.db.awt;

/**
 * Marks an output component that shows a projection; Mediator gives such an output an
 * OutputComponentForProj.
 */
public interface ProjectionBean
{
}
