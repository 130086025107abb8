package symantec.itools.db.beans.binding;

import java.beans.PropertyEditorSupport;

/**
 * Edits a mediator's output component. The output is an object of the form, which a builder
 * hands in as the value; it has no text form.
 */
public class OutputEditor extends PropertyEditorSupport
{
}
