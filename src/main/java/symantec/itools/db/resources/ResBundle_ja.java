/*
 * Japanese texts for the same button and label keys as ResBundle; getBundle chooses this class for
 * a Japanese locale.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

public class ResBundle_ja extends ListResourceBundle
{
	public Object[][] getContents()
	{
		return contents;
	}

	/**
	 * Every key in ResBundle appears here too, so none of them falls back to English.
	 */
	static final Object[][] contents =
	{
		//Label and button texts
		{"Append", "追加"},
		{"Delete", "削除"},
		{"Insert", "挿入"},
		{"Goto", "移動 >>>"},
		{"Save", "保存"},
		{"Restart", "再開"},
		{"Undo", "元に戻す"},		
		{"Undelete", "削除取り消し"},
		{"Cancel", "ｷｬﾝｾﾙ"},		
		{"UserName", " ﾕｰｻﾞ名："},
		{"Password", "ﾊﾟｽﾜｰﾄﾞ："},
		{"DataSourceName", "ﾃﾞｰﾀｿｰｽ名："},
		{"Title", "ﾕｰｻﾞ認証"}
	};
}
