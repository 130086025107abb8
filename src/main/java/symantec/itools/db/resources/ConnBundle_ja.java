/*
 * Holds Japanese labels for the same keys as ConnBundle. For a Japanese locale, getBundle loads
 * this class with ConnBundle as its parent, so a key missing here resolves to the English text.
 */
package symantec.itools.db.resources;

import java.util.ListResourceBundle;

public class ConnBundle_ja extends ListResourceBundle
{
	/**
	 * Hands back the static table below, which ListResourceBundle reads once into its lookup map.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
	
	/**
	 * Keys must be spelled exactly as in ConnBundle; a key that does not match is not found here,
	 * and the lookup falls back to the parent.
	 */
	static final Object[][] contents =
	{
		// Checkbox style values
		{"TWO_STATE", "ｽﾀｲﾙ: 2点切替"},
		{"THREE_STATE", "ｽﾀｲﾙ: 3点切替"},
		
		// Checkbox state values
		{"STATE_UNCHECKED", "ﾁｪｯｸ ｵﾌ"},
		{"STATE_CHECKED", "ﾁｪｯｸ ｵﾝ"},
		{"STATE_DEFAULT", "ﾃﾞﾌｫﾙﾄ"},
		
		// Checkbox methods
		{"setStyle", "ｽﾀｲﾙを設定する"},
		{"getStyle", "ｽﾀｲﾙを取得する"},
		{"setStateValue", "状態を設定する"},
		{"setStateUnCheck", "ﾁｪｯｸﾏｰｸをｸﾘｱする"},
		{"setStateCheck", "ﾁｪｯｸﾏｰｸをｾｯﾄする"},
		{"getState", "状態を取得する"},
		{"IscheckboxOn", "ﾁｪｯｸﾏｰｸがｾｯﾄされているならば"},
		{"IscheckboxOff", "ﾁｪｯｸﾏｰｸがｸﾘｱされているならば"},	
		
		// Date/time methods
		{"actionPerformed", "ｱｸｼｮﾝを発生させる"},
		{"printTstamp", "表示文字列の更新"},
		{"setDisplayFormat", "表示ﾌｫｰﾏｯﾄの文字列を設定する"},
		{"getDisplayFormat", "表示ﾌｫｰﾏｯﾄの文字列を取得する"},
		{"setEntryFormat", "入力ﾌｫｰﾏｯﾄの文字列を設定する"},
		{"getEntryFormat", "入力ﾌｫｰﾏｯﾄの文字列を取得する"},
		{"setTstampString", "ﾀｲﾑｽﾀﾝﾌﾟを設定する（文字列）"},
		{"setTstampDate", "ﾀｲﾑｽﾀﾝﾌﾟを設定する（Date）"},
		{"setinequalout", "入力ﾌｫｰﾏｯﾄの文字列を表示ﾌｫｰﾏｯﾄの文字列と同じにする"},
		{"getDate", "日付を取得する"}
	};
}
