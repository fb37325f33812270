/*
 * Groups fixed-size arrays for kinds, strings, numeric results, string results and general
 * objects; the constructor and clear() reset them to 0, empty strings and null.
 */
package Talmebex.Timerec;

import java.util.Arrays;

class IfData {
	// 主に使用するパラメータ
	int		typ[]	= new int	[5];	// 種別
	String	str[]	= new String[10];	// 文字列
	int		ret[]	= new int	[5];	// 数値（戻り値）
	String	retStr[]= new String[5];	// 文字列（戻り値）
	Object	obj[]	= new Object[5];	// 汎用・クラス受け渡し

	IfData() {
		clear();
	}
	public void clear() {
		Arrays.fill(typ,	0);
		Arrays.fill(str,	"");
		Arrays.fill(ret,	0);
		Arrays.fill(retStr,	"");
		Arrays.fill(obj,	null);
	}
}
