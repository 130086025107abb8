/*
 * Gives Japanese captions for PropBundle's property keys. Under a Japanese locale, getBundle loads
 * this class with PropBundle as its parent.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

public class PropBundle_ja extends ListResourceBundle
{
	/**
	 * Returns the static table; it is read once, on the first key lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * There is no emptyMeansNull row, so that key resolves through the parent to the English
	 * caption. Several of the rows here hold English text of their own.
	 */
	static final Object[][] contents =
	{
		{"dataBinding", "入力名"},
		{"trueValue", "True String"},
		{"falseValue", "False String"},
		{"triggeringEvent", "Triggering Event"},
		{"treatBlankAs", "空白の扱い"},
		{"checkboxGroup", "checkboxGroup"},
		{"lookupName", "ﾙｯｸｱｯﾌﾟ名"},
		{"autoExpand", "自動拡張"},
		{"displayFormat", "表示ﾌｫｰﾏｯﾄ"},
		{"entryFormat", "入力ﾌｫｰﾏｯﾄ"},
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
		{"dataSource", "ﾃﾞｰﾀｿｰｽ別名"},
		{"style", "ｽﾀｲﾙ"},
		{"state", "状態"},
		{"relationView", "RelationView名"},
		{"projection", "射影名"},
		{"dynamicUpdate", "動的更新"}
	};
}
