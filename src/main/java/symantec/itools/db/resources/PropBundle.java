/*
 * Maps property keys to the English captions shown for them, and is the base bundle that
 * PropBundle_ja falls back to. Because getContents exposes one static table, every instance
 * returns the same rows.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

/**
 * A ListResourceBundle containing property resource strings.
 */

public class PropBundle extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it builds its lookup map; the returned array is the
	 * shared static one.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Row order does not matter because lookup is by key; if a key were repeated, the later row's
	 * value would win in the map.
	 */
	static final Object[][] contents =
	{
		{"dataBinding", "Data Binding"},
		{"trueValue", "True String"},
		{"falseValue", "False String"},
		{"triggeringEvent", "Triggering Event"},
		{"treatBlankAs", "Treat Blank As"},
		{"checkboxGroup", "checkboxGroup"},
		{"emptyMeansNull", "Empty Means Null"},
		{"lookupName", "Lookup Name"},
		{"autoExpand", "Auto Expand"},
		{"displayFormat", "Format on Display"},
		{"entryFormat", "Format on Entry"},
		{"columnsNumber", "Number of columns"},
		{"rowsNumber", "Number of rows"},
		{"appendButton", "Button: Append"},
		{"insertButton", "Button: Insert"},
		{"gotoButton", "Button: Goto"},
		{"undoButton", "Button: Undo"},
		{"restartButton", "Button: Restart"},
		{"deleteButton", "Button: Delete"},
		{"undeleteButton", "Button: Undelete"},
		{"saveButton", "Button: Save"},
		{"toolbarBackground", "Toolbar Background"},
		{"dataSource", "Data Source Alias"},
		{"style", "Style"},
		{"state", "State"},
		{"relationView", "RelationView Name"},
		{"projection", "Projection Name"},
		{"dynamicUpdate", "Dynamic Update"}
	};
}
