/*
 * Derives a four-digit code from the current year, month and day and checks input against it.
 * getDailyPassword mixes the date parts with the weights 7, 11 and 17 and keeps two digits from
 * each of two weighted sums. checkDailyPassword recomputes the code on every call and compares
 * strings.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.util.Calendar;
import java.util.Locale;

public class DailyPassword {
	GnBase gnBase = new GnBase();
	// クラス変数
	protected LogOut logger  = null;						// ログ
	GnResult result = new GnResult();
	public GnResult getResult() { return this.result; }

	/**
	 * The weights are applied in rotated order in step3 and step4, so the two sums combine the
	 * same inputs differently.
	 */
	final int defA = 7;
	final int defB = 11;
	final int defC = 17;

	/****************************************************************************
	 * コンストラクタ
	 ***************************************************************************/
	public DailyPassword(LogOut logger) {
		// ログクラス
		this.logger = logger;
	}

	/****************************************************************************
	 * 現在年日付からDailyPasswordを取得する
	 ***************************************************************************/
	public String getDailyPassword() {
		int step1, step2, step3, step4;
		int dailyPass;
		String retStr = "";

		try {
			// カレンダー情報を取得
			Calendar calendar = Calendar.getInstance(Locale.JAPAN);
			// 年・月・日を取得
			int date01;
			int date10;
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int date = calendar.get(Calendar.DATE);
			step1 = month + date;
			System.out.println("Step1:" + step1);
			date01 = date % 10;
			date10 = date /10;
			// Swaps the digits of the day: day 7 gives 70 and day 25 gives 52.
			step2 = date01 * 10 + date10;											// 1の位と10の位を入れ替え
			System.out.println("Step2:" + step2);
			step3 = step2 * defA + step1 * defB + year * defC;
			System.out.println("Step3:" + step3);
			step4 = year * defA + step2 * defB + step1 * defC;
			System.out.println("Step4:" + step4);

			// Keeps the last two digits of each sum, so dailyPass falls in 0 to 9999; %04d pads
			// small values, for example 305 becomes 0305.
			step3 = step3 % 100;
			step4 = step4 % 100;
			dailyPass = step3 * 100 + step4;
			System.out.println("dailyPass:" + dailyPass);
			retStr = String.format("%04d", dailyPass);
		} catch (Exception e) {
			// On any exception retStr keeps its initial empty value, and that is what the method
			// returns.
			System.out.println("DailyPassword Exception:" + e);
		}

		return retStr;
	}

	/****************************************************************************
	 * パスワード一致確認
	 ***************************************************************************/
	public boolean checkDailyPassword(String inpPass) {
		String dailyPass;

		dailyPass = getDailyPassword();
		// A null input never matches, because equals returns false for null.
		if (dailyPass.equals(inpPass)) {
			return true;
		} else {
			return false;
		}
	}
}
