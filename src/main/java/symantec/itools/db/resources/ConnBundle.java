/*
 * Supplies the default English labels for checkbox styles, states and a set of checkbox and
 * date/time method names. ResourceBundle.getBundle uses this class when no more specific locale
 * variant exists, and variants such as ConnBundle_ja fall back to it for any key they lack.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

public class ConnBundle extends ListResourceBundle
{
	/**
	 * Returns the shared static table itself, not a copy; ListResourceBundle reads it on the first
	 * key lookup and builds its key map from it.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Each row pairs a String key with its label; a null key or value makes that first load throw.
	 */
	static final Object[][] contents =
	{
		// Checkbox style values
		{"TWO_STATE", "Style: TWO_STATE"},
		{"THREE_STATE", "Style: THREE_STATE"},
	
		// Checkbox state values
		{"STATE_UNCHECKED", "STATE_UNCHECKED"},
		{"STATE_CHECKED", "STATE_CHECKED"},
		{"STATE_DEFAULT", "STATE_DEFAULT"},

		// Checkbox methods
		{"setStyle", "Set the checkbox style"},
		{"getStyle", "Get the checkbox style"},
		{"setStateValue", "Set the checkbox state"},
		{"setStateUnCheck", "Clear the checkbox"},
		{"setStateCheck", "Check the checkbox"},
		{"getState", "Get the checkbox state"},
		{"IscheckboxOn", "Is checkbox On?"},
		{"IscheckboxOff", "Is checkbox Off?"},
		
		// Date/time methods
		{"actionPerformed", "Invoke actionPerformed event"},
		{"printTstamp", "Update the text using the current day/time and display format"},
		{"setDisplayFormat", "Set display format"},
		{"getDisplayFormat", "Get display format"},
		{"setEntryFormat", "Set entry format"},
		{"getEntryFormat", "Get entry format"},
		{"setTstampString", "Set value to the given date (String)"},
		{"setTstampDate", "Set value to the given date (Date)"},
		{"setinequalout", "Set the text entry format to the same as the display format"},
		{"getDate", "Get current value as a Date"}
	};
}
