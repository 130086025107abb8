package symantec.itools.db.beans.binding;

/**
 * Edits a data binding name that may span rows, such as "alias@C1,C2%3", as text.
 */
public class NameEditorMultiRow extends NameEditor
{
}
