/*
 * Provides the default English texts for the record buttons, the user name, password and data
 * source labels, and a title. ResBundle_ja falls back to this class for any key it lacks.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

public class ResBundle extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Callers pass these keys to getString; the values are the texts displayed.
	 */
	static final Object[][] contents =
	{
		//Label and button texts
		{"Append", "Append"},
		{"Delete", "Delete"},
		{"Insert", "Insert"},
		{"Goto", "Goto >>>"},
		{"Save", "Save"},
		{"Restart", "Restart"},		
		{"Undo", "Undo"},		
		{"Undelete", "Undelete"},		
		{"Cancel", "Cancel"},		
		{"UserName", "User Name:"},
		{"Password", "Password:"},
		{"DataSourceName", "DataSource Name:"},
		{"Title", "Untitled"}
	};
}
