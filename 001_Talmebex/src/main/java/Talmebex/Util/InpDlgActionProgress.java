package Talmebex.Util;

import java.awt.Font;

import javax.swing.JProgressBar;

/**
 * 入力ダイアログ（独自）　進捗バーダイアログ部品クラス
 */
public class InpDlgActionProgress {
	
/**
* 	プログレスオブジェクト
*/
	JProgressBar bar = null;
	
/**
* 	初期表示値
*/
	int initVal = 0;

	
/**
*コンストラクタ
*@param {int} initVal 初期表示値
*/
	public InpDlgActionProgress(int initVal) {

		//	初期表示値を保管
		this.initVal = initVal;

		//	進捗バー部品を作成
		bar = new JProgressBar(0, 100);
		bar.setBounds(100, 80, 530, 50);
		bar.setStringPainted(true);
		bar.setFont(new Font("Dialog", Font.PLAIN, 30));
		// The range is fixed at 0 to 100, and JProgressBar's model clamps values outside it,
		// including initVal here.
		bar.setValue(initVal);
	}

	
/**
* getDlgProgress: プログレスバーオブジェクトを返す
*@return JProgressBar プログレスバーオブジェクト
*/
	public JProgressBar getDlgProgress() {
		return bar;
	}


/**
* setValue:プログレスバーを変更
*@param {int} value 変更後の値
*/
	public void setValue(int value) {
		bar.setValue(value);
	}

/**
* upValue:プログレスバーを変更
*@param {int} upValue 変更単位
*/
	public void upValue(int upValue) {
		int nowVal = bar.getValue();
		nowVal += upValue;
		// Results past 0 or 100 are clamped by the bar's model rather than rejected.
		bar.setValue(nowVal);
	}

/**
* resetValue:プログレスバーを初期表示値に戻す
*/
	public void resetValue() {
		bar.setValue(initVal);
	}

	
/**
* calcValue:引数からプログレスバーの変更値を算出
*@param {int} total 全体の件数
*@param {int} now 今の値
*@param {int} max プログレスバー最大値の表示単位
*@return {int} int 算出値
*/
	public int calcValue(int total, int now, int max) {
		
		//	変換値を算出
		float calcVal = max * ((float)now / (float)total); 

		System.out.println("total = " + total + " now = " + now + " max = " + max + " calc = " + calcVal);	//デバッグ用

		// For example, total 3, now 1, max 100 gives 33.33, which floors to 33. With total 0 and
		// now above 0, the result is Infinity and max is returned. With now 0 it is NaN, which
		// converts to 0. Negative results are not clamped here.
		if (calcVal > max) {
			return max;
		}
		
		int ret = (int)Math.floor(calcVal);
		
		System.out.println("ret = " + ret);	//デバッグ用
		
		return ret;
	}

}
