package symantec.itools.db.beans.binding;

import java.beans.PropertyEditorSupport;

/**
 * Edits a data binding name, such as "alias@COLUMN", as text.
 */
public class NameEditor extends PropertyEditorSupport
{
	public void setAsText(String text)
	{
		setValue(text);
	}

	/**
	 * The name as a Java string literal.
	 */
	public String getJavaInitializationString()
	{
		Object value = getValue();
		if (value == null)
		{
			return "null";
		}
		// Backslashes are escaped before quotes; the other order would double the quote's escape.
		// For example, a"b becomes "a\"b".
		return "\"" + value.toString().replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
