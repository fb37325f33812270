/*
 * Defines fixed option tables for settings choices: column and item index constants, a set of
 * enums that each pair a stored code string with a Japanese display label, and HashMaps built from
 * those same pairs. Each enum converts both ways. toNo and toName read a constant's pair, and the
 * static from-code and from-label lookups scan values() and fall back to that enum's NullStop
 * constant instead of returning null. Each instance builds its own maps from the same constants
 * and leaves NullStop out, so get on an unknown code returns null there while the enum lookup
 * returns NullStop. fromOrdinal maps a zero-based position back to a constant in declaration
 * order. Nothing here changes after construction unless a caller puts into the mutable maps.
 */
package Talmebex.Timerec;

import java.util.HashMap;

// 設定画面基本定義
public class SettingDlgBaseDefine {

	/**
	 * LINE_A, LINE_L and LINE_R are distinct compile-time int constants 0, 1 and 2. Being static
	 * final primitives with constant initialisers, they are inlined into any class that reads
	 * them, so changing a value means recompiling those classes as well as this one.
	 */
	static final int LINE_A = 0;
	static final int LINE_L = 1; // 左列
	static final int LINE_R = 2; // 右列

	// 画面アイテム定義
	static final int ITEM_00 = 0;
	/**
	 * ITEM_00 above through ITEM_40 below form an unbroken run in which each constant's value
	 * equals its two-digit suffix. Because they are compile-time constants, they can be used as
	 * case labels in a switch on an int position.
	 */
	static final int ITEM_01 = 1;
	static final int ITEM_02 = 2;
	static final int ITEM_03 = 3;
	static final int ITEM_04 = 4;
	static final int ITEM_05 = 5;
	static final int ITEM_06 = 6;
	static final int ITEM_07 = 7;
	static final int ITEM_08 = 8;
	static final int ITEM_09 = 9;

	static final int ITEM_10 = 10;
	static final int ITEM_11 = 11;
	static final int ITEM_12 = 12;
	static final int ITEM_13 = 13;
	static final int ITEM_14 = 14;
	static final int ITEM_15 = 15;
	static final int ITEM_16 = 16;
	static final int ITEM_17 = 17;
	static final int ITEM_18 = 18;
	static final int ITEM_19 = 19;

	static final int ITEM_20 = 20;
	static final int ITEM_21 = 21;
	static final int ITEM_22 = 22;
	static final int ITEM_23 = 23;
	static final int ITEM_24 = 24;
	static final int ITEM_25 = 25;
	static final int ITEM_26 = 26;
	static final int ITEM_27 = 27;
	static final int ITEM_28 = 28;
	static final int ITEM_29 = 29;

	static final int ITEM_30 = 30;
	static final int ITEM_31 = 31;
	static final int ITEM_32 = 32;
	static final int ITEM_33 = 33;
	static final int ITEM_34 = 34;
	static final int ITEM_35 = 35;
	static final int ITEM_36 = 36;
	static final int ITEM_37 = 37;
	static final int ITEM_38 = 38;
	static final int ITEM_39 = 39;

	/**
	 * ITEM_40 is the highest item index defined. A position above 40 has no named constant here.
	 */
	static final int ITEM_40 = 40;

	// 有効・無効区分
	public enum DivInvalid {
		/**
		 * Code "1" is labelled enabled and "2" disabled. NullStop carries empty strings for both
		 * fields. It is the value both lookups below return when nothing matches, so callers get a
		 * constant rather than null.
		 */
		ON("1", "有効"), OFF("2", "無効"), NullStop("", "");

		/**
		 * Each enum in this class has the same two final fields, set once in the constructor. no
		 * is the code string that is stored or compared, and name is the label text shown for it.
		 */
		private final String no;
		private final String name;

		DivInvalid(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * Walks values() in declaration order and stops at the first constant whose code equals
		 * the argument exactly, with case and zero padding both significant. The comparison calls
		 * equals on the constant's own field, so a null argument matches nothing and yields
		 * NullStop rather than throwing. For example, "2" gives OFF, and "3" or " 1" give
		 * NullStop.
		 */
		public static DivInvalid toDivInvalidFromNo(String no) {
			DivInvalid result = null;
			for (DivInvalid dl : DivInvalid.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivInvalid.NullStop;
		}

		/**
		 * Works the same way on the label, so the text must match character for character,
		 * including full-width or half-width forms. Passing a label from a different enum, such as
		 * one from DivUsages, finds no match and returns NullStop.
		 */
		public static DivInvalid toDivInvalidFromName(String name) {
			DivInvalid result = null;
			for (DivInvalid dl : DivInvalid.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivInvalid.NullStop;
		}
	}

	// 使用・未使用区分
	public enum DivUsages {
		/**
		 * Code "1" is labelled use and "2" do not use. These labels are the same strings that
		 * DivLan uses, but each lookup only searches its own enum, so the shared text causes no
		 * clash.
		 */
		ON("1", "使用する"), OFF("2", "使用しない"), NullStop("", "");

		private final String no;
		private final String name;

		DivUsages(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * Linear scan with first-match-wins and a NullStop fallback. For example,
		 * toDivUsagesFromNo("1") returns ON and toDivUsagesFromNo("01") returns NullStop.
		 */
		public static DivUsages toDivUsagesFromNo(String no) {
			DivUsages result = null;
			for (DivUsages dl : DivUsages.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivUsages.NullStop;
		}

		/**
		 * Matches the label exactly. toDivUsagesFromName("使用する") returns ON, and any other text
		 * returns NullStop.
		 */
		public static DivUsages toDivUsagesFromName(String name) {
			DivUsages result = null;
			for (DivUsages dl : DivUsages.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivUsages.NullStop;
		}
	}

	// 音量
	public enum DivVol {
		/**
		 * Codes run "0" through "10" without zero padding, and the labels spell the level in
		 * full-width digits. VOL00 stands for no volume, and VOL10 has the code "10" with a
		 * two-character full-width number in its label.
		 */
		VOL00("0", "音量なし"), VOL01("1", "音量１"), VOL02("2", "音量２"), VOL03("3", "音量３"), VOL04("4", "音量４"), VOL05("5", "音量５"), VOL06("6", "音量６"),
		VOL07("7", "音量７"), VOL08("8", "音量８"), VOL09("9", "音量９"), VOL10("10", "音量１０"), NullStop("", "");

		private final String no;
		private final String name;

		DivVol(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * The code must match exactly. toDivVolFromNo("5") returns VOL05, but "05" returns
		 * NullStop because this enum, unlike DivHH, does not zero-pad its codes.
		 */
		public static DivVol toDivVolFromNo(String no) {
			DivVol result = null;
			for (DivVol dl : DivVol.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivVol.NullStop;
		}

		/**
		 * The label digits are full-width. A label written with ASCII digits, such as 音量10, finds
		 * no match and returns NullStop.
		 */
		public static DivVol toDivVolFromName(String name) {
			DivVol result = null;
			for (DivVol dl : DivVol.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivVol.NullStop;
		}
	}

	// LAN
	public enum DivLan {
		/**
		 * ETH has code "1" with the do-not-use label, and WLAN has code "2" with the use label.
		 * The option therefore reads as a yes or no choice whose yes answer is the WLAN constant.
		 */
		ETH("1", "使用しない"), WLAN("2", "使用する"), NullStop("", "");

		private final String no;
		private final String name;

		DivLan(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivLan toDivLanFromNo(String no) {
			DivLan result = null;
			for (DivLan dl : DivLan.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivLan.NullStop;
		}

		/**
		 * toDivLanFromName("使用する") returns WLAN and toDivLanFromName("使用しない") returns ETH. Callers
		 * that act on the constant must test for WLAN or ETH, not for a usage enum.
		 */
		public static DivLan toDivLanFromName(String name) {
			DivLan result = null;
			for (DivLan dl : DivLan.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivLan.NullStop;
		}
	}

	// 時計
	public enum DivClock {
		/**
		 * Code "1" selects a 12-hour display and "2" a 24-hour display. Any other stored code
		 * resolves to NullStop through the lookups.
		 */
		DISP12("1", "１２時間表示"), DISP24("2", "２４時間表示"), NullStop("", "");

		private final String no;
		private final String name;

		DivClock(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * A missing or corrupted stored value, for example "0", falls back to NullStop. A caller
		 * that switches on the result needs a branch for NullStop as well as for DISP12 and
		 * DISP24.
		 */
		public static DivClock toDivClockFromNo(String no) {
			DivClock result = null;
			for (DivClock dl : DivClock.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivClock.NullStop;
		}

		public static DivClock toDivClockFromName(String name) {
			DivClock result = null;
			for (DivClock dl : DivClock.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivClock.NullStop;
		}
	}

	// ボタンモード
	public enum DivButtonMode {
		/**
		 * Three modes: fixed ("1"), automatic ("2") and no initial display ("3"). The codes are
		 * consecutive, so a constant's ordinal is one less than its code, with NullStop at ordinal
		 * 3.
		 */
		STATIC("1", "固定"), AUTO("2", "自動"), NODISP("3", "初期表示なし"), NullStop("", "");

		private final String no;
		private final String name;

		DivButtonMode(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivButtonMode toDivButtonModeFromNo(String no) {
			DivButtonMode result = null;
			for (DivButtonMode dl : DivButtonMode.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivButtonMode.NullStop;
		}

		public static DivButtonMode toDivButtonModeFromName(String name) {
			DivButtonMode result = null;
			for (DivButtonMode dl : DivButtonMode.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivButtonMode.NullStop;
		}
	}

	// スタンプ集計
	public enum DivStampCollect {
		/**
		 * Codes "1" and "2" send over the network, in real time and manually, and "3" outputs to
		 * USB. The label for USB uses full-width Latin letters.
		 */
		AUTO("1", "ネットワーク・リアル送信"), MANUAL("2", "ネットワーク・手動送信"), USB("3", "ＵＳＢ出力"), NullStop("", "");

		private final String no;
		private final String name;

		DivStampCollect(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivStampCollect toDivStampCollectFromNo(String no) {
			DivStampCollect result = null;
			for (DivStampCollect dl : DivStampCollect.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivStampCollect.NullStop;
		}

		/**
		 * The USB label is written in full-width letters, so a lookup with ASCII "USB" text finds
		 * no match and returns NullStop.
		 */
		public static DivStampCollect toDivStampCollectFromName(String name) {
			DivStampCollect result = null;
			for (DivStampCollect dl : DivStampCollect.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivStampCollect.NullStop;
		}
	}

	// 表示・非表示区分
	public enum DivDisp {
		/**
		 * Show ("1") and hide ("2") labels for a display toggle. The lookups follow the same
		 * first-match and NullStop rules as the other enums.
		 */
		ON("1", "表示する"), OFF("2", "表示しない"), NullStop("", "");

		private final String no;
		private final String name;

		DivDisp(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivDisp toDivDispFromNo(String no) {
			DivDisp result = null;
			for (DivDisp dl : DivDisp.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDisp.NullStop;
		}

		public static DivDisp toDivDispFromName(String name) {
			DivDisp result = null;
			for (DivDisp dl : DivDisp.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDisp.NullStop;
		}
	}

	// autoモード
	public enum DivModeAuto {
		/**
		 * Five automatic-mode choices. "1" does not switch automatically, "2" switches by time,
		 * "3" is fixed to clock-in, "4" is fixed to clock-out, and "5" is always off. The constant
		 * NON has code "1", and OFF has code "5".
		 */
		NON("1", "自動切り替えしない"), TIME("2", "自動切り替えする"), START("3", "出勤固定"), END("4", "退勤固定"), OFF("5", "常にOFF"), NullStop("", "");

		private final String no;
		private final String name;

		DivModeAuto(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * For example, toDivModeAutoFromNo("4") returns END and toDivModeAutoFromNo("6") returns
		 * NullStop. The scan order matters only for duplicate codes, and there are none here.
		 */
		public static DivModeAuto toDivModeAutoFromNo(String no) {
			DivModeAuto result = null;
			for (DivModeAuto dl : DivModeAuto.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivModeAuto.NullStop;
		}

		public static DivModeAuto toDivModeAutoFromName(String name) {
			DivModeAuto result = null;
			for (DivModeAuto dl : DivModeAuto.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivModeAuto.NullStop;
		}
	}

	// スクリーンセーバ制御
	public enum DivScrSaverCtl {
		/**
		 * The screen saver is either unused ("1"), used and tied to a motion sensor ("2"), or used
		 * and tied to touch ("3"). The labels mix full-width parentheses with Japanese text.
		 */
		OFF("1", "使用しない"), SENSOR("2", "使用する（人感センサー連動）"), TOUCH("3", "使用する（タッチ連動）"), NullStop("", "");

		private final String no;
		private final String name;

		DivScrSaverCtl(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivScrSaverCtl toDivScrSaverCtlFromNo(String no) {
			DivScrSaverCtl result = null;
			for (DivScrSaverCtl dl : DivScrSaverCtl.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivScrSaverCtl.NullStop;
		}

		/**
		 * The label must include its full-width parentheses exactly. A label typed with ASCII
		 * parentheses does not match and returns NullStop.
		 */
		public static DivScrSaverCtl toDivScrSaverCtlFromName(String name) {
			DivScrSaverCtl result = null;
			for (DivScrSaverCtl dl : DivScrSaverCtl.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivScrSaverCtl.NullStop;
		}
	}

	// プログラム更新サーバ
	public enum DivPgUpdServer {
		/**
		 * The program-update server is either the support server ("1") or the configured
		 * connection server ("2"). Both labels are plain text, and the actual server addresses are
		 * not part of this enum.
		 */
		SUPPORT_SRV("1", "サポートサーバ"), TIMEMNG_SRV("2", "接続先サーバ（勤怠サーバ）"), NullStop("", "");

		private final String no;
		private final String name;

		DivPgUpdServer(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivPgUpdServer toDivPgUpdServerFromNo(String no) {
			DivPgUpdServer result = null;
			for (DivPgUpdServer dl : DivPgUpdServer.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivPgUpdServer.NullStop;
		}

		public static DivPgUpdServer toDivPgUpdServerFromName(String name) {
			DivPgUpdServer result = null;
			for (DivPgUpdServer dl : DivPgUpdServer.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivPgUpdServer.NullStop;
		}
	}

	// 再起動曜日
	public enum DivRebootDayOfWeek {
		/**
		 * Code "0" means no scheduled reboot, and "1" through "7" run from Sunday to Saturday.
		 * That numbering matches the day constants of java.util.Calendar, where SUNDAY is 1 and
		 * SATURDAY is 7.
		 */
		REBOOT_NON("0", "再起動しない"), REBOOT_SUNDAY("1", "日曜"), REBOOT_MONDAY("2", "月曜"), REBOOT_TUESDAY("3", "火曜"), REBOOT_WEDNESDAY("4", "水曜"),
		REBOOT_THURSDAY("5", "木曜"), REBOOT_FRIDAY("6", "金曜"), REBOOT_SATURDAY("7", "土曜"), NullStop("", "");

		private final String no;
		private final String name;

		DivRebootDayOfWeek(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * toDivRebootDayOfWeekFromNo("3") returns REBOOT_TUESDAY, and "0" returns REBOOT_NON
		 * rather than NullStop. Only a code outside "0" to "7" falls back.
		 */
		public static DivRebootDayOfWeek toDivRebootDayOfWeekFromNo(String no) {
			DivRebootDayOfWeek result = null;
			for (DivRebootDayOfWeek dl : DivRebootDayOfWeek.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivRebootDayOfWeek.NullStop;
		}

		public static DivRebootDayOfWeek toDivRebootDayOfWeekFromName(String name) {
			DivRebootDayOfWeek result = null;
			for (DivRebootDayOfWeek dl : DivRebootDayOfWeek.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivRebootDayOfWeek.NullStop;
		}
	}

	// マスタフォーマット
	public enum DivMasterFormat {
		/**
		 * Master data format is either normal ("1") or simple ("2"). Nothing else in this class
		 * depends on which one is chosen.
		 */
		FORMAT_NORMAL("1", "通常フォーマット"), FORMAT_SIMPLE("2", "簡易フォーマット"), NullStop("", "");

		private final String no;
		private final String name;

		DivMasterFormat(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivMasterFormat toDivMasterFormatFromNo(String no) {
			DivMasterFormat result = null;
			for (DivMasterFormat dl : DivMasterFormat.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMasterFormat.NullStop;
		}

		public static DivMasterFormat toDivMasterFormatFromName(String name) {
			DivMasterFormat result = null;
			for (DivMasterFormat dl : DivMasterFormat.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMasterFormat.NullStop;
		}
	}

	// マスタエンコード
	public enum DivMasterEncode {
		/**
		 * The labels are standard charset names that java.nio.charset.Charset.forName accepts:
		 * Shift_JIS, UTF-8, UTF-16 and EUC-JP. The stored value is the code "1" to "4", not the
		 * name.
		 */
		ENCODE_MS932("1", "Shift_JIS"), ENCODE_UTF8("2", "UTF-8"), ENCODE_UTF16("3", "UTF-16"), ENCODE_EUCJP("4", "EUC-JP"), NullStop("", "");

		private final String no;
		private final String name;

		DivMasterEncode(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivMasterEncode toDivMasterEncodeFromNo(String no) {
			DivMasterEncode result = null;
			for (DivMasterEncode dl : DivMasterEncode.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMasterEncode.NullStop;
		}

		/**
		 * The match is case-sensitive on the exact charset text. For example, "utf-8" in lower
		 * case returns NullStop even though Charset.forName would accept it.
		 */
		public static DivMasterEncode toDivMasterEncodeFromName(String name) {
			DivMasterEncode result = null;
			for (DivMasterEncode dl : DivMasterEncode.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMasterEncode.NullStop;
		}
	}

	// パスワード画面を出す位置
	public enum DivPassLocation {
		/**
		 * Chooses when the password screen appears: on clicking the maintenance button ("1") or on
		 * clicking the gear mark ("2").
		 */
		PASS_MENT("1", "保守ボタンのクリック時"), PASS_FUNC("2", "ギアマークのクリック時"), NullStop("", "");

		private final String no;
		private final String name;

		DivPassLocation(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivPassLocation toDivPassLocationFromNo(String no) {
			DivPassLocation result = null;
			for (DivPassLocation dl : DivPassLocation.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivPassLocation.NullStop;
		}

		public static DivPassLocation toDivPassLocationFromName(String name) {
			DivPassLocation result = null;
			for (DivPassLocation dl : DivPassLocation.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivPassLocation.NullStop;
		}
	}

	// 時刻設定タイプ
	public enum DivTimeSetType {
		/**
		 * The clock is synchronised with the connection server ("1"), synchronised with an NTP
		 * server ("2"), or entered by hand ("3"). The NTP label uses full-width letters.
		 */
		TIME_SRV("1", "接続先サーバと同期"), TIME_NTP("2", "ＮＴＰサーバと同期"), TIME_MNL("3", "手入力"), NullStop("", "");

		private final String no;
		private final String name;

		DivTimeSetType(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivTimeSetType toDivTimeSetTypeFromNo(String no) {
			DivTimeSetType result = null;
			for (DivTimeSetType dl : DivTimeSetType.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivTimeSetType.NullStop;
		}

		public static DivTimeSetType toDivTimeSetTypeFromName(String name) {
			DivTimeSetType result = null;
			for (DivTimeSetType dl : DivTimeSetType.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivTimeSetType.NullStop;
		}
	}

	// 未登録者カード読み込み時
	public enum DivMemberUnRegist {
		/**
		 * Reaction to a card from an unregistered person. The options are the normal stamp sound
		 * with a server send ("1"), an error sound with a send ("2"), an error sound without a
		 * send ("3"), or no reaction and no send ("4"). Each label states whether the record is
		 * sent.
		 */
		CARD_NORMAL("1", "通常の打刻音を鳴らす(サーバ送信する)"), CARD_ERR_SND("2", "エラー音を鳴らす(サーバ送信する)"), CARD_ERROR("3", "エラー音を鳴らす(サーバ送信しない)"), CARD_ERROR_OFF("4",
				"無反応にする(サーバ送信しない)"), NullStop("", "");

		private final String no;
		private final String name;

		DivMemberUnRegist(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * toDivMemberUnRegistFromNo("3") returns CARD_ERROR. The constant names alone do not show
		 * the send behaviour, so read the labels when deciding which branch sends.
		 */
		public static DivMemberUnRegist toDivMemberUnRegistFromNo(String no) {
			DivMemberUnRegist result = null;
			for (DivMemberUnRegist dl : DivMemberUnRegist.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMemberUnRegist.NullStop;
		}

		public static DivMemberUnRegist toDivMemberUnRegistFromName(String name) {
			DivMemberUnRegist result = null;
			for (DivMemberUnRegist dl : DivMemberUnRegist.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMemberUnRegist.NullStop;
		}
	}

	// スタンプ処理
	public enum DivStampProcess {
		/**
		 * PROCESS_ALL runs authentication, stamping and completion in sequence, and PROCESS_STAMP
		 * stamps only. The first label contains ASCII arrows with surrounding spaces.
		 */
		PROCESS_ALL("1", "認証 -> 打刻 -> 完了"), PROCESS_STAMP("2", "打刻のみ"), NullStop("", "");

		private final String no;
		private final String name;

		DivStampProcess(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivStampProcess toDivStampProcessFromNo(String no) {
			DivStampProcess result = null;
			for (DivStampProcess dl : DivStampProcess.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivStampProcess.NullStop;
		}

		/**
		 * The full label, including the " -> " separators and their spaces, must match for
		 * PROCESS_ALL to be found. Otherwise NullStop is returned.
		 */
		public static DivStampProcess toDivStampProcessFromName(String name) {
			DivStampProcess result = null;
			for (DivStampProcess dl : DivStampProcess.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivStampProcess.NullStop;
		}
	}

	// 社員番号読み取り
	public enum DivGetMember {
		/**
		 * Where an employee number is read from. "1" does not read one, "2" reads the FCF format,
		 * "3" reads the SSFC format, and "4" reads another format. DivDispMemberFcf,
		 * DivDispMemberSSFC and DivDispMemberOth below each hold a display choice for one of these
		 * formats.
		 */
		GET_MEMBER_NON("1", "社員番号読み取りなし"), GET_MEMBER_FCF("2", "FCFフォーマットから読み取り"), GET_MEMBER_SSFC("3", "SSFCフォーマットから読み取り"), GET_MEMBER_OTH(
				"4", "その他のフォーマットから読み取り"), NullStop("", "");

		private final String no;
		private final String name;

		DivGetMember(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivGetMember toDivGetMemberFromNo(String no) {
			DivGetMember result = null;
			for (DivGetMember dl : DivGetMember.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivGetMember.NullStop;
		}

		public static DivGetMember toDivGetMemberFromName(String name) {
			DivGetMember result = null;
			for (DivGetMember dl : DivGetMember.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivGetMember.NullStop;
		}
	}

	// FCF名前表示
	public enum DivDispMemberFcf {
		/**
		 * For the FCF format, either show the employee number as read ("1") or look up the
		 * employee master and show the name ("2"). The labels are identical in DivDispMemberSSFC,
		 * DivDispMemberOth and DivMiDispMember.
		 */
		DISP_FCF_READID("1", "読取社員番号を表示"), DISP_FCF_FINDNAME("2", "社員マスタを検索して社員名を表示"), NullStop("", "");

		private final String no;
		private final String name;

		DivDispMemberFcf(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivDispMemberFcf toDivDispMemberFcfFromNo(String no) {
			DivDispMemberFcf result = null;
			for (DivDispMemberFcf dl : DivDispMemberFcf.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberFcf.NullStop;
		}

		/**
		 * Because the same label text appears in several enums, the result type is decided by
		 * which enum's lookup is called, not by the text.
		 */
		public static DivDispMemberFcf toDivDispMemberFcfFromName(String name) {
			DivDispMemberFcf result = null;
			for (DivDispMemberFcf dl : DivDispMemberFcf.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberFcf.NullStop;
		}
	}

	// SSFC名前表示
	public enum DivDispMemberSSFC {
		/**
		 * The same two display choices as DivDispMemberFcf, with the same codes, kept as a
		 * separate type for the SSFC format.
		 */
		DISP_SSFC_READID("1", "読取社員番号を表示"), DISP_SSFC_FINDNAME("2", "社員マスタを検索して社員名を表示"), NullStop("", "");

		private final String no;
		private final String name;

		DivDispMemberSSFC(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivDispMemberSSFC toDivDispMemberSSFCFromNo(String no) {
			DivDispMemberSSFC result = null;
			for (DivDispMemberSSFC dl : DivDispMemberSSFC.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberSSFC.NullStop;
		}

		public static DivDispMemberSSFC toDivDispMemberSSFCFromName(String name) {
			DivDispMemberSSFC result = null;
			for (DivDispMemberSSFC dl : DivDispMemberSSFC.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberSSFC.NullStop;
		}
	}

	// その他名前表示
	public enum DivDispMemberOth {
		/**
		 * The same two display choices again, as a separate type for the other format.
		 */
		DISP_OTH_READID("1", "読取社員番号を表示"), DISP_OTH_FINDNAME("2", "社員マスタを検索して社員名を表示"), NullStop("", "");

		private final String no;
		private final String name;

		DivDispMemberOth(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivDispMemberOth toDivDispMemberOthFromNo(String no) {
			DivDispMemberOth result = null;
			for (DivDispMemberOth dl : DivDispMemberOth.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberOth.NullStop;
		}

		public static DivDispMemberOth toDivDispMemberOthFromName(String name) {
			DivDispMemberOth result = null;
			for (DivDispMemberOth dl : DivDispMemberOth.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivDispMemberOth.NullStop;
		}
	}

	// 社員番号読み取り(MI)
	public enum DivGetMemberMi {
		/**
		 * Either does not read an employee number ("1") or reads one ("2"). The constant name
		 * GET_MEMBER_NON repeats a name from DivGetMember, but the two belong to different enum
		 * types.
		 */
		GET_MEMBER_NON("1", "社員番号読み取りなし"), GET_MEMBER_FMT("2", "社員番号を読み取る"), NullStop("", "");

		private final String no;
		private final String name;

		DivGetMemberMi(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivGetMemberMi toDivGetMemberMiFromNo(String no) {
			DivGetMemberMi result = null;
			for (DivGetMemberMi dl : DivGetMemberMi.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivGetMemberMi.NullStop;
		}

		public static DivGetMemberMi toDivGetMemberMiFromName(String name) {
			DivGetMemberMi result = null;
			for (DivGetMemberMi dl : DivGetMemberMi.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivGetMemberMi.NullStop;
		}
	}

	// SSFC情報区分
	public enum DivAreaSSFC {
		/**
		 * Reads the SSFC employee number from the management information area ("1") or from the
		 * simple ID information area ("2").
		 */
		AREA_SSFC_MANAGE("1", "社員番号を管理情報領域から読み取る"), AREA_SSFC_SIMPLE("2", "社員番号を簡易ID情報領域から読み取る"), NullStop("", "");

		private final String no;
		private final String name;

		DivAreaSSFC(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivAreaSSFC toDivAreaSSFCFromNo(String no) {
			DivAreaSSFC result = null;
			for (DivAreaSSFC dl : DivAreaSSFC.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivAreaSSFC.NullStop;
		}

		public static DivAreaSSFC toDivAreaSSFCFromName(String name) {
			DivAreaSSFC result = null;
			for (DivAreaSSFC dl : DivAreaSSFC.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivAreaSSFC.NullStop;
		}
	}

	// キー選択(MI)
	public enum DivMiKey {
		/**
		 * Key selection with labels "A" and "B" under codes "1" and "2". toDivMiKeyFromName("a")
		 * in lower case returns NullStop.
		 */
		DISP_KEY_A("1", "A"), DISP_KEY_B("2", "B"), NullStop("", "");

		private final String no;
		private final String name;

		DivMiKey(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivMiKey toDivMiKeyFromNo(String no) {
			DivMiKey result = null;
			for (DivMiKey dl : DivMiKey.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMiKey.NullStop;
		}

		public static DivMiKey toDivMiKeyFromName(String name) {
			DivMiKey result = null;
			for (DivMiKey dl : DivMiKey.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMiKey.NullStop;
		}
	}

	// 名前表示(MI)
	public enum DivMiDispMember {
		/**
		 * Show the number as read ("1") or the name found in the employee master ("2"). This is
		 * the same choice as the format-specific display enums above.
		 */
		DISP_MI_READID("1", "読取社員番号を表示"), DISP_MI_FINDNAME("2", "社員マスタを検索して社員名を表示"), NullStop("", "");

		private final String no;
		private final String name;

		DivMiDispMember(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivMiDispMember toDivMiDispMemberFromNo(String no) {
			DivMiDispMember result = null;
			for (DivMiDispMember dl : DivMiDispMember.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMiDispMember.NullStop;
		}

		public static DivMiDispMember toDivMiDispMemberFromName(String name) {
			DivMiDispMember result = null;
			for (DivMiDispMember dl : DivMiDispMember.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMiDispMember.NullStop;
		}
	}

	// 節電モード
	public enum DivSavingMode {
		/**
		 * Power-saving modes: none ("1"), screen saver and backlight off together ("2"), screen
		 * saver only ("3"), or backlight off only ("4"). The label for "2" mixes half-width
		 * katakana with full-width text.
		 */
		NON("1", "節電モードを使用しない"), SAVER_BLOFF("2", "ｽｸﾘｰﾝｾｰﾊﾞｰ・ﾊﾞｯｸライトOFF共に使用"), SAVER("3", "スクリーンセーバーのみ使用"), BLOFF("4",
				"バックライトOFFのみ使用"), NullStop("", "");

		private final String no;
		private final String name;

		DivSavingMode(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivSavingMode toDivSavingModeFromNo(String no) {
			DivSavingMode result = null;
			for (DivSavingMode dl : DivSavingMode.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivSavingMode.NullStop;
		}

		/**
		 * Because part of the SAVER_BLOFF label is half-width katakana, text normalised to
		 * full-width forms will not match, and the lookup returns NullStop.
		 */
		public static DivSavingMode toDivSavingModeFromName(String name) {
			DivSavingMode result = null;
			for (DivSavingMode dl : DivSavingMode.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivSavingMode.NullStop;
		}
	}

	// ＩＣカード処理
	public enum DivIcProc {
		/**
		 * Function 1 sends only the IC card ID and the server does the linking ("1"). Function 2
		 * sends the employee number and the card ID, linked on the device ("2"). The labels use
		 * full-width colons and parentheses.
		 */
		DISP_PROC1("1", "機能１：ICカードIDのみをサーバに送る（サーバで紐づけ）"), DISP_PROC2("2", "機能２：社員番号とICカードIDをサーバに送る（本機で紐づけ）"), NullStop("", "");

		private final String no;
		private final String name;

		DivIcProc(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivIcProc toDivIcProcFromNo(String no) {
			DivIcProc result = null;
			for (DivIcProc dl : DivIcProc.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIcProc.NullStop;
		}

		public static DivIcProc toDivIcProcFromName(String name) {
			DivIcProc result = null;
			for (DivIcProc dl : DivIcProc.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIcProc.NullStop;
		}
	}

	// 入力設定
	public enum DivInput {
		/**
		 * Input on ("1") or off ("2").
		 */
		DISP_INPUT_ON("1", "入力する"), DISP_INPUT_OFF("2", "入力しない"), NullStop("", "");

		private final String no;
		private final String name;

		DivInput(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivInput toDivInputFromNo(String no) {
			DivInput result = null;
			for (DivInput dl : DivInput.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivInput.NullStop;
		}

		public static DivInput toDivInputFromName(String name) {
			DivInput result = null;
			for (DivInput dl : DivInput.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivInput.NullStop;
		}
	}

	// 数値コンボボックスdivHH
	public enum DivHH {
		/**
		 * Hour choices. VOLNO has code "--" and means omitted, and VOL00 to VOL23 have zero-padded
		 * codes "00" to "23". Labels for hours 0 to 9 carry a leading space so that they line up
		 * with the two-digit hours. Because VOLNO comes first, each hour constant's ordinal is its
		 * hour plus one.
		 */
		VOLNO("--", "省略"), VOL00("00", " 0時"), VOL01("01", " 1時"), VOL02("02", " 2時"), VOL03("03", " 3時"), VOL04("04", " 4時"), VOL05("05",
				" 5時"), VOL06("06", " 6時"), VOL07("07", " 7時"), VOL08("08", " 8時"), VOL09("09", " 9時"), VOL10("10", "10時"), VOL11("11",
						"11時"), VOL12("12", "12時"), VOL13("13", "13時"), VOL14("14", "14時"), VOL15("15", "15時"), VOL16("16", "16時"), VOL17("17",
								"17時"), VOL18("18", "18時"), VOL19("19", "19時"), VOL20("20", "20時"), VOL21("21", "21時"), VOL22("22", "22時"), VOL23("23",
										"23時"), NullStop("", "");

		private final String no;
		private final String name;

		DivHH(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * Codes are zero-padded, so toDivHHFromNo("07") returns VOL07 and "7" returns NullStop.
		 * Passing "--" returns VOLNO rather than NullStop.
		 */
		public static DivHH toDivHHFromNo(String no) {
			DivHH result = null;
			for (DivHH dl : DivHH.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivHH.NullStop;
		}

		/**
		 * Labels for single-digit hours include the leading space. toDivHHFromName(" 5時") returns
		 * VOL05, but "5時" without the space returns NullStop.
		 */
		public static DivHH toDivHHFromName(String name) {
			DivHH result = null;
			for (DivHH dl : DivHH.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivHH.NullStop;
		}
	}

	// 数値コンボボックスdivMM
	public enum DivMM {
		/**
		 * Minute choices in five-minute steps. The constant suffix counts steps, not minutes:
		 * VOL01 is "05", VOL02 is "10", and in general VOLk has the code 5×k zero-padded, up to
		 * VOL11 with "55". VOLNO ("--") means omitted.
		 */
		VOLNO("--", "省略"), VOL00("00", " 0分"), VOL01("05", " 5分"), VOL02("10", "10分"), VOL03("15", "15分"), VOL04("20", "20分"), VOL05("25",
				"25分"), VOL06("30", "30分"), VOL07("35", "35分"), VOL08("40", "40分"), VOL09("45", "45分"), VOL10("50", "50分"),
		VOL11("55", "55分"), NullStop("", "");

		private final String no;
		private final String name;

		DivMM(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * The lookup is by code, so toDivMMFromNo("10") returns VOL02, not VOL10, whose code is
		 * "50". A minute value that is not a multiple of five, such as "07", returns NullStop.
		 */
		public static DivMM toDivMMFromNo(String no) {
			DivMM result = null;
			for (DivMM dl : DivMM.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMM.NullStop;
		}

		public static DivMM toDivMMFromName(String name) {
			DivMM result = null;
			for (DivMM dl : DivMM.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivMM.NullStop;
		}
	}

	// 数値コンボボックス経過時間
	public enum DivElapsedTime {
		/**
		 * Elapsed-time choices of 5, 10, 20, 30 and 60 seconds, coded "05" to "60". There is no
		 * omitted entry, so an unknown code falls straight to NullStop.
		 */
		VOL00("05", " 5秒"), VOL01("10", "10秒"), VOL02("20", "20秒"), VOL03("30", "30秒"), VOL04("60", "60秒"), NullStop("", "");

		private final String no;
		private final String name;

		DivElapsedTime(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivElapsedTime toDivElapsedTimeFromNo(String no) {
			DivElapsedTime result = null;
			for (DivElapsedTime dl : DivElapsedTime.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivElapsedTime.NullStop;
		}

		public static DivElapsedTime toDivElapsedTimeFromName(String name) {
			DivElapsedTime result = null;
			for (DivElapsedTime dl : DivElapsedTime.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivElapsedTime.NullStop;
		}
	}

	// 数値コンボボックス再送間隔
	public enum DivIntervalReSend {
		/**
		 * Resend intervals. "00" means no resend, "01" to "05" are one to five minutes, and "10",
		 * "20", "30" and "60" follow. From VOL06 onward the suffix no longer equals the minutes:
		 * VOL06 is "10".
		 */
		VOL00("00", "再送なし"), VOL01("01", " 1分"), VOL02("02", " 2分"), VOL03("03", " 3分"), VOL04("04", " 4分"), VOL05("05", " 5分"), VOL06(
				"10", "10分"), VOL07("20", "20分"), VOL08("30", "30分"), VOL09("60", "60分"), NullStop("", "");

		private final String no;
		private final String name;

		DivIntervalReSend(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * toDivIntervalReSendFromNo("10") returns VOL06 and "06" returns NullStop, since there is
		 * no six-minute entry.
		 */
		public static DivIntervalReSend toDivIntervalReSendFromNo(String no) {
			DivIntervalReSend result = null;
			for (DivIntervalReSend dl : DivIntervalReSend.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalReSend.NullStop;
		}

		public static DivIntervalReSend toDivIntervalReSendFromName(String name) {
			DivIntervalReSend result = null;
			for (DivIntervalReSend dl : DivIntervalReSend.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalReSend.NullStop;
		}
	}

	// 数値コンボボックス間隔
	public enum DivIntervalTime {
		/**
		 * The interval codes are not all numeric. "30" and "60" are minutes, while "D1" is one day
		 * and "W1" is one week. Code that converts a code with Integer.parseInt would throw
		 * NumberFormatException on the last two.
		 */
		VOL00("30", "30分"), VOL01("60", "1時間"), VOL02("D1", "1日"), VOL03("W1", "1週間"), NullStop("", "");

		private final String no;
		private final String name;

		DivIntervalTime(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		/**
		 * toDivIntervalTimeFromNo("D1") returns VOL02. The match is case-sensitive, so "d1"
		 * returns NullStop.
		 */
		public static DivIntervalTime toDivIntervalTimeFromNo(String no) {
			DivIntervalTime result = null;
			for (DivIntervalTime dl : DivIntervalTime.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalTime.NullStop;
		}

		public static DivIntervalTime toDivIntervalTimeFromName(String name) {
			DivIntervalTime result = null;
			for (DivIntervalTime dl : DivIntervalTime.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalTime.NullStop;
		}
	}

	// 数値コンボボックス間隔(Dl)
	public enum DivIntervalDl {
		/**
		 * Download intervals from 1 to 60 minutes, coded "01" to "60", plus "D1" for one day. As
		 * with DivIntervalTime, only the day entry is non-numeric.
		 */
		VOL00("01", " 1分"), VOL01("02", " 2分"), VOL02("03", " 3分"), VOL03("05", " 5分"), VOL04("10", "10分"), VOL05("30", "30分"), VOL06("60",
				"1時間"), VOL07("D1", "1日"), NullStop("", "");

		private final String no;
		private final String name;

		DivIntervalDl(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivIntervalDl toDivIntervalDlFromNo(String no) {
			DivIntervalDl result = null;
			for (DivIntervalDl dl : DivIntervalDl.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalDl.NullStop;
		}

		public static DivIntervalDl toDivIntervalDlFromName(String name) {
			DivIntervalDl result = null;
			for (DivIntervalDl dl : DivIntervalDl.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivIntervalDl.NullStop;
		}
	}

	// カード区分
	public enum DivCardDiv {
		/**
		 * Card kinds. "1" to "3" read a FeliCa IDm, a MIFARE UID or either, and "4" to "7" read an
		 * employee number from FCF, SSFC, FeliCa or MIFARE. The FeliCa_MIFARE label joins its
		 * parts with a half-width middle dot.
		 */
		FeliCa_IDm("1", "FeliCa(IDm)"), MIFARE_UID("2", "MIFARE(UID)"), FeliCa_MIFARE("3", "FeliCa(IDm)･MIFARE(UID)"), FCF("4",
				"FCF(社員番号)"), SSFC("5", "SSFC(社員番号)"), FeliCa("6", "FeliCa(社員番号)"), MIFARE("7", "MIFARE(社員番号)"), NullStop("",
						"");

		private final String no;
		private final String name;

		DivCardDiv(String no, String name) {
			this.no = no;
			this.name = name;
		}

		public String toNo() {
			return no;
		}

		public String toName() {
			return name;
		}

		public static DivCardDiv toDivCardDivFromNo(String no) {
			DivCardDiv result = null;
			for (DivCardDiv dl : DivCardDiv.values())
				if (dl.toNo().equals(no)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivCardDiv.NullStop;
		}

		/**
		 * Labels contain mixed-case Latin text and parentheses, and the comparison is exact. For
		 * example, "felica(IDm)" returns NullStop.
		 */
		public static DivCardDiv toDivCardDivFromName(String name) {
			DivCardDiv result = null;
			for (DivCardDiv dl : DivCardDiv.values())
				if (dl.toName().equals(name)) {
					result = dl;
					break;
				}
			return (result != null) ? result : DivCardDiv.NullStop;
		}
	}

	/**
	 * Returns the constant at the given zero-based position of getEnumConstants, which lists
	 * constants in declaration order, so the result matches Enum.ordinal(). For DivClock, 0 gives
	 * DISP12, 1 gives DISP24 and 2 gives NullStop, since NullStop is declared last in every enum
	 * here. A negative ordinal, or one at or past the number of constants, throws
	 * ArrayIndexOutOfBoundsException rather than returning NullStop.
	 */
	public static <E extends Enum<E>> E fromOrdinal(Class<E> enumClass, int ordinal) {
		E[] enumArray = enumClass.getEnumConstants();
		// For DivHH, position 1 is VOL00 because VOLNO occupies position 0, so a list position
		// equals the hour plus one only when the omitted entry is listed first.
		return enumArray[ordinal];
	}

	/**
	 * Each map is an anonymous HashMap subclass filled by an instance initialiser, keyed by code
	 * with the label as the value. The maps are instance fields, so every new object builds its
	 * own copies and each anonymous map keeps a reference to its enclosing object. NullStop is
	 * never put, so get on an unknown code returns null. A HashMap does not keep put order, so
	 * iteration follows hash order.
	 */
	HashMap<String, String> mapDivUsages = new HashMap<String, String>() {
		// HashMap is Serializable, and the anonymous subclass declares its own version id as any
		// serializable class may.
		private static final long serialVersionUID = 1L;
		{
			// Keys come from toNo, so each key is unique only while the enum's codes are distinct.
			// A repeated code would make the later put replace the earlier label.
			put(DivUsages.ON.toNo(), DivUsages.ON.toName());
			put(DivUsages.OFF.toNo(), DivUsages.OFF.toName());
		}
	};

	/**
	 * Two entries, "1" and "2", for enabled and disabled.
	 */
	HashMap<String, String> mapDivInvalid = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivInvalid.ON.toNo(), DivInvalid.ON.toName());
			put(DivInvalid.OFF.toNo(), DivInvalid.OFF.toName());
		}
	};

	/**
	 * Eleven entries keyed "0" to "10" without zero padding, matching the DivVol codes exactly.
	 */
	HashMap<String, String> mapDivVol = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivVol.VOL00.toNo(), DivVol.VOL00.toName());
			put(DivVol.VOL01.toNo(), DivVol.VOL01.toName());
			put(DivVol.VOL02.toNo(), DivVol.VOL02.toName());
			put(DivVol.VOL03.toNo(), DivVol.VOL03.toName());
			put(DivVol.VOL04.toNo(), DivVol.VOL04.toName());
			put(DivVol.VOL05.toNo(), DivVol.VOL05.toName());
			put(DivVol.VOL06.toNo(), DivVol.VOL06.toName());
			put(DivVol.VOL07.toNo(), DivVol.VOL07.toName());
			put(DivVol.VOL08.toNo(), DivVol.VOL08.toName());
			put(DivVol.VOL09.toNo(), DivVol.VOL09.toName());
			put(DivVol.VOL10.toNo(), DivVol.VOL10.toName());
		}
	};

	/**
	 * Two entries: "1" with the do-not-use label and "2" with the use label, taken from ETH and
	 * WLAN.
	 */
	HashMap<String, String> mapDivLan = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivLan.ETH.toNo(), DivLan.ETH.toName());
			put(DivLan.WLAN.toNo(), DivLan.WLAN.toName());
		}
	};

	/**
	 * Two entries for the 12-hour and 24-hour clock display.
	 */
	HashMap<String, String> mapDivClock = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivClock.DISP12.toNo(), DivClock.DISP12.toName());
			put(DivClock.DISP24.toNo(), DivClock.DISP24.toName());
		}
	};

	/**
	 * Three entries, "1" to "3", for the button modes.
	 */
	HashMap<String, String> mapDivButtonMode = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivButtonMode.STATIC.toNo(), DivButtonMode.STATIC.toName());
			put(DivButtonMode.AUTO.toNo(), DivButtonMode.AUTO.toName());
			put(DivButtonMode.NODISP.toNo(), DivButtonMode.NODISP.toName());
		}
	};

	/**
	 * Three entries for the network real-time, network manual and USB collection modes.
	 */
	HashMap<String, String> mapDivStampCollect = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivStampCollect.AUTO.toNo(), DivStampCollect.AUTO.toName());
			put(DivStampCollect.MANUAL.toNo(), DivStampCollect.MANUAL.toName());
			put(DivStampCollect.USB.toNo(), DivStampCollect.USB.toName());
		}
	};

	HashMap<String, String> mapDivDisp = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivDisp.ON.toNo(), DivDisp.ON.toName());
			put(DivDisp.OFF.toNo(), DivDisp.OFF.toName());
		}
	};

	/**
	 * Five entries, "1" to "5", one for each automatic-mode constant.
	 */
	HashMap<String, String> mapDivModeAuto = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivModeAuto.NON.toNo(), DivModeAuto.NON.toName());
			put(DivModeAuto.TIME.toNo(), DivModeAuto.TIME.toName());
			put(DivModeAuto.START.toNo(), DivModeAuto.START.toName());
			put(DivModeAuto.END.toNo(), DivModeAuto.END.toName());
			put(DivModeAuto.OFF.toNo(), DivModeAuto.OFF.toName());
		}
	};

	HashMap<String, String> mapDivScrSaverCtl = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivScrSaverCtl.OFF.toNo(), DivScrSaverCtl.OFF.toName());
			put(DivScrSaverCtl.SENSOR.toNo(), DivScrSaverCtl.SENSOR.toName());
			put(DivScrSaverCtl.TOUCH.toNo(), DivScrSaverCtl.TOUCH.toName());
		}
	};

	/**
	 * Three entries for server sync, NTP sync and manual time entry.
	 */
	HashMap<String, String> mapDivTimeSetType = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivTimeSetType.TIME_SRV.toNo(), DivTimeSetType.TIME_SRV.toName());
			put(DivTimeSetType.TIME_NTP.toNo(), DivTimeSetType.TIME_NTP.toName());
			put(DivTimeSetType.TIME_MNL.toNo(), DivTimeSetType.TIME_MNL.toName());
		}
	};

	/**
	 * Four entries, one per unregistered-card reaction, keyed "1" to "4".
	 */
	HashMap<String, String> mapDivMemberUnRegist = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMemberUnRegist.CARD_NORMAL.toNo(), DivMemberUnRegist.CARD_NORMAL.toName());
			put(DivMemberUnRegist.CARD_ERR_SND.toNo(), DivMemberUnRegist.CARD_ERR_SND.toName());
			put(DivMemberUnRegist.CARD_ERROR.toNo(), DivMemberUnRegist.CARD_ERROR.toName());
			put(DivMemberUnRegist.CARD_ERROR_OFF.toNo(), DivMemberUnRegist.CARD_ERROR_OFF.toName());
		}
	};

	HashMap<String, String> mapDivStampProcess = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivStampProcess.PROCESS_ALL.toNo(), DivStampProcess.PROCESS_ALL.toName());
			put(DivStampProcess.PROCESS_STAMP.toNo(), DivStampProcess.PROCESS_STAMP.toName());
		}
	};

	/**
	 * Four entries keyed "1" to "4" for the employee-number source formats.
	 */
	HashMap<String, String> mapDivGetMember = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivGetMember.GET_MEMBER_NON.toNo(), DivGetMember.GET_MEMBER_NON.toName());
			put(DivGetMember.GET_MEMBER_FCF.toNo(), DivGetMember.GET_MEMBER_FCF.toName());
			put(DivGetMember.GET_MEMBER_SSFC.toNo(), DivGetMember.GET_MEMBER_SSFC.toName());
			put(DivGetMember.GET_MEMBER_OTH.toNo(), DivGetMember.GET_MEMBER_OTH.toName());
		}
	};

	/**
	 * The FCF, SSFC and other-format display maps below hold the same two labels under the same
	 * codes, but each is built from its own enum.
	 */
	HashMap<String, String> mapDivDispMemberFcf = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivDispMemberFcf.DISP_FCF_READID.toNo(), DivDispMemberFcf.DISP_FCF_READID.toName());
			put(DivDispMemberFcf.DISP_FCF_FINDNAME.toNo(), DivDispMemberFcf.DISP_FCF_FINDNAME.toName());
		}
	};

	HashMap<String, String> mapDivDispMemberSSFC = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivDispMemberSSFC.DISP_SSFC_READID.toNo(), DivDispMemberSSFC.DISP_SSFC_READID.toName());
			put(DivDispMemberSSFC.DISP_SSFC_FINDNAME.toNo(), DivDispMemberSSFC.DISP_SSFC_FINDNAME.toName());
		}
	};

	HashMap<String, String> mapDivDispMemberOth = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivDispMemberOth.DISP_OTH_READID.toNo(), DivDispMemberOth.DISP_OTH_READID.toName());
			put(DivDispMemberOth.DISP_OTH_FINDNAME.toNo(), DivDispMemberOth.DISP_OTH_FINDNAME.toName());
		}
	};

	HashMap<String, String> mapDivGetMemberMi = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivGetMemberMi.GET_MEMBER_NON.toNo(), DivGetMemberMi.GET_MEMBER_NON.toName());
			put(DivGetMemberMi.GET_MEMBER_FMT.toNo(), DivGetMemberMi.GET_MEMBER_FMT.toName());
		}
	};

	HashMap<String, String> mapDivAreaSSFC = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivAreaSSFC.AREA_SSFC_MANAGE.toNo(), DivAreaSSFC.AREA_SSFC_MANAGE.toName());
			put(DivAreaSSFC.AREA_SSFC_SIMPLE.toNo(), DivAreaSSFC.AREA_SSFC_SIMPLE.toName());
		}
	};

	/**
	 * Two entries: "1" maps to "A" and "2" maps to "B".
	 */
	HashMap<String, String> mapDivMiKey = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMiKey.DISP_KEY_A.toNo(), DivMiKey.DISP_KEY_A.toName());
			put(DivMiKey.DISP_KEY_B.toNo(), DivMiKey.DISP_KEY_B.toName());
		}
	};

	HashMap<String, String> mapDivMiDispMember = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMiDispMember.DISP_MI_READID.toNo(), DivMiDispMember.DISP_MI_READID.toName());
			put(DivMiDispMember.DISP_MI_FINDNAME.toNo(), DivMiDispMember.DISP_MI_FINDNAME.toName());
		}
	};

	/**
	 * Four entries for the power-saving modes, including the label with half-width katakana.
	 */
	HashMap<String, String> mapDivSavingMode = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivSavingMode.NON.toNo(), DivSavingMode.NON.toName());
			put(DivSavingMode.SAVER_BLOFF.toNo(), DivSavingMode.SAVER_BLOFF.toName());
			put(DivSavingMode.SAVER.toNo(), DivSavingMode.SAVER.toName());
			put(DivSavingMode.BLOFF.toNo(), DivSavingMode.BLOFF.toName());
		}
	};

	HashMap<String, String> mapDivIcProc = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivIcProc.DISP_PROC1.toNo(), DivIcProc.DISP_PROC1.toName());
			put(DivIcProc.DISP_PROC2.toNo(), DivIcProc.DISP_PROC2.toName());
		}
	};

	HashMap<String, String> mapDivInput = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivInput.DISP_INPUT_ON.toNo(), DivInput.DISP_INPUT_ON.toName());
			put(DivInput.DISP_INPUT_OFF.toNo(), DivInput.DISP_INPUT_OFF.toName());
		}
	};

	/**
	 * Twenty-five entries: the omitted choice "--" plus hours "00" to "23". get("--") returns the
	 * omitted label.
	 */
	HashMap<String, String> mapDivHH = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivHH.VOLNO.toNo(), DivHH.VOLNO.toName());
			put(DivHH.VOL00.toNo(), DivHH.VOL00.toName());
			put(DivHH.VOL01.toNo(), DivHH.VOL01.toName());
			put(DivHH.VOL02.toNo(), DivHH.VOL02.toName());
			put(DivHH.VOL03.toNo(), DivHH.VOL03.toName());
			put(DivHH.VOL04.toNo(), DivHH.VOL04.toName());
			put(DivHH.VOL05.toNo(), DivHH.VOL05.toName());
			put(DivHH.VOL06.toNo(), DivHH.VOL06.toName());
			put(DivHH.VOL07.toNo(), DivHH.VOL07.toName());
			put(DivHH.VOL08.toNo(), DivHH.VOL08.toName());
			put(DivHH.VOL09.toNo(), DivHH.VOL09.toName());
			put(DivHH.VOL10.toNo(), DivHH.VOL10.toName());
			put(DivHH.VOL11.toNo(), DivHH.VOL11.toName());
			put(DivHH.VOL12.toNo(), DivHH.VOL12.toName());
			put(DivHH.VOL13.toNo(), DivHH.VOL13.toName());
			put(DivHH.VOL14.toNo(), DivHH.VOL14.toName());
			put(DivHH.VOL15.toNo(), DivHH.VOL15.toName());
			put(DivHH.VOL16.toNo(), DivHH.VOL16.toName());
			put(DivHH.VOL17.toNo(), DivHH.VOL17.toName());
			put(DivHH.VOL18.toNo(), DivHH.VOL18.toName());
			put(DivHH.VOL19.toNo(), DivHH.VOL19.toName());
			put(DivHH.VOL20.toNo(), DivHH.VOL20.toName());
			put(DivHH.VOL21.toNo(), DivHH.VOL21.toName());
			put(DivHH.VOL22.toNo(), DivHH.VOL22.toName());
			put(DivHH.VOL23.toNo(), DivHH.VOL23.toName());
		}
	};

	/**
	 * The same hours as mapDivHH but without the "--" entry, so it has 24 entries and get("--")
	 * returns null. This map offers no omitted choice.
	 */
	HashMap<String, String> mapDivHHNon = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivHH.VOL00.toNo(), DivHH.VOL00.toName());
			put(DivHH.VOL01.toNo(), DivHH.VOL01.toName());
			put(DivHH.VOL02.toNo(), DivHH.VOL02.toName());
			put(DivHH.VOL03.toNo(), DivHH.VOL03.toName());
			put(DivHH.VOL04.toNo(), DivHH.VOL04.toName());
			put(DivHH.VOL05.toNo(), DivHH.VOL05.toName());
			put(DivHH.VOL06.toNo(), DivHH.VOL06.toName());
			put(DivHH.VOL07.toNo(), DivHH.VOL07.toName());
			put(DivHH.VOL08.toNo(), DivHH.VOL08.toName());
			put(DivHH.VOL09.toNo(), DivHH.VOL09.toName());
			put(DivHH.VOL10.toNo(), DivHH.VOL10.toName());
			put(DivHH.VOL11.toNo(), DivHH.VOL11.toName());
			put(DivHH.VOL12.toNo(), DivHH.VOL12.toName());
			put(DivHH.VOL13.toNo(), DivHH.VOL13.toName());
			put(DivHH.VOL14.toNo(), DivHH.VOL14.toName());
			put(DivHH.VOL15.toNo(), DivHH.VOL15.toName());
			put(DivHH.VOL16.toNo(), DivHH.VOL16.toName());
			put(DivHH.VOL17.toNo(), DivHH.VOL17.toName());
			put(DivHH.VOL18.toNo(), DivHH.VOL18.toName());
			put(DivHH.VOL19.toNo(), DivHH.VOL19.toName());
			put(DivHH.VOL20.toNo(), DivHH.VOL20.toName());
			put(DivHH.VOL21.toNo(), DivHH.VOL21.toName());
			put(DivHH.VOL22.toNo(), DivHH.VOL22.toName());
			put(DivHH.VOL23.toNo(), DivHH.VOL23.toName());
		}
	};

	/**
	 * Thirteen entries: "--" plus the twelve five-minute codes "00" to "55".
	 */
	HashMap<String, String> mapDivMM = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMM.VOLNO.toNo(), DivMM.VOLNO.toName());
			put(DivMM.VOL00.toNo(), DivMM.VOL00.toName());
			put(DivMM.VOL01.toNo(), DivMM.VOL01.toName());
			put(DivMM.VOL02.toNo(), DivMM.VOL02.toName());
			put(DivMM.VOL03.toNo(), DivMM.VOL03.toName());
			put(DivMM.VOL04.toNo(), DivMM.VOL04.toName());
			put(DivMM.VOL05.toNo(), DivMM.VOL05.toName());
			put(DivMM.VOL06.toNo(), DivMM.VOL06.toName());
			put(DivMM.VOL07.toNo(), DivMM.VOL07.toName());
			put(DivMM.VOL08.toNo(), DivMM.VOL08.toName());
			put(DivMM.VOL09.toNo(), DivMM.VOL09.toName());
			put(DivMM.VOL10.toNo(), DivMM.VOL10.toName());
			put(DivMM.VOL11.toNo(), DivMM.VOL11.toName());
		}
	};

	/**
	 * The twelve minute codes without "--". get("--") returns null, and get("05") returns the
	 * 5-minute label.
	 */
	HashMap<String, String> mapDivMMNon = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMM.VOL00.toNo(), DivMM.VOL00.toName());
			put(DivMM.VOL01.toNo(), DivMM.VOL01.toName());
			put(DivMM.VOL02.toNo(), DivMM.VOL02.toName());
			put(DivMM.VOL03.toNo(), DivMM.VOL03.toName());
			put(DivMM.VOL04.toNo(), DivMM.VOL04.toName());
			put(DivMM.VOL05.toNo(), DivMM.VOL05.toName());
			put(DivMM.VOL06.toNo(), DivMM.VOL06.toName());
			put(DivMM.VOL07.toNo(), DivMM.VOL07.toName());
			put(DivMM.VOL08.toNo(), DivMM.VOL08.toName());
			put(DivMM.VOL09.toNo(), DivMM.VOL09.toName());
			put(DivMM.VOL10.toNo(), DivMM.VOL10.toName());
			put(DivMM.VOL11.toNo(), DivMM.VOL11.toName());
		}
	};

	/**
	 * Five entries, keyed "05", "10", "20", "30" and "60".
	 */
	HashMap<String, String> mapDivElapsedTime = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivElapsedTime.VOL00.toNo(), DivElapsedTime.VOL00.toName());
			put(DivElapsedTime.VOL01.toNo(), DivElapsedTime.VOL01.toName());
			put(DivElapsedTime.VOL02.toNo(), DivElapsedTime.VOL02.toName());
			put(DivElapsedTime.VOL03.toNo(), DivElapsedTime.VOL03.toName());
			put(DivElapsedTime.VOL04.toNo(), DivElapsedTime.VOL04.toName());
		}
	};

	/**
	 * Four entries, including the non-numeric keys "D1" and "W1".
	 */
	HashMap<String, String> mapDivIntervalTime = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivIntervalTime.VOL00.toNo(), DivIntervalTime.VOL00.toName());
			put(DivIntervalTime.VOL01.toNo(), DivIntervalTime.VOL01.toName());
			put(DivIntervalTime.VOL02.toNo(), DivIntervalTime.VOL02.toName());
			put(DivIntervalTime.VOL03.toNo(), DivIntervalTime.VOL03.toName());
		}
	};

	/**
	 * Ten entries. Key "00" maps to the no-resend label, and the highest key is "60".
	 */
	HashMap<String, String> mapDivIntervalReSend = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivIntervalReSend.VOL00.toNo(), DivIntervalReSend.VOL00.toName());
			put(DivIntervalReSend.VOL01.toNo(), DivIntervalReSend.VOL01.toName());
			put(DivIntervalReSend.VOL02.toNo(), DivIntervalReSend.VOL02.toName());
			put(DivIntervalReSend.VOL03.toNo(), DivIntervalReSend.VOL03.toName());
			put(DivIntervalReSend.VOL04.toNo(), DivIntervalReSend.VOL04.toName());
			put(DivIntervalReSend.VOL05.toNo(), DivIntervalReSend.VOL05.toName());
			put(DivIntervalReSend.VOL06.toNo(), DivIntervalReSend.VOL06.toName());
			put(DivIntervalReSend.VOL07.toNo(), DivIntervalReSend.VOL07.toName());
			put(DivIntervalReSend.VOL08.toNo(), DivIntervalReSend.VOL08.toName());
			put(DivIntervalReSend.VOL09.toNo(), DivIntervalReSend.VOL09.toName());
		}
	};

	/**
	 * Eight entries from "01" through "60", plus "D1" for one day.
	 */
	HashMap<String, String> mapDivIntervalDl = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivIntervalDl.VOL00.toNo(), DivIntervalDl.VOL00.toName());
			put(DivIntervalDl.VOL01.toNo(), DivIntervalDl.VOL01.toName());
			put(DivIntervalDl.VOL02.toNo(), DivIntervalDl.VOL02.toName());
			put(DivIntervalDl.VOL03.toNo(), DivIntervalDl.VOL03.toName());
			put(DivIntervalDl.VOL04.toNo(), DivIntervalDl.VOL04.toName());
			put(DivIntervalDl.VOL05.toNo(), DivIntervalDl.VOL05.toName());
			put(DivIntervalDl.VOL06.toNo(), DivIntervalDl.VOL06.toName());
			put(DivIntervalDl.VOL07.toNo(), DivIntervalDl.VOL07.toName());

		}
	};

	/**
	 * Seven entries keyed "1" to "7" for the card kinds.
	 */
	HashMap<String, String> mapDivCardDiv = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivCardDiv.FeliCa_IDm.toNo(), DivCardDiv.FeliCa_IDm.toName());
			put(DivCardDiv.MIFARE_UID.toNo(), DivCardDiv.MIFARE_UID.toName());
			put(DivCardDiv.FeliCa_MIFARE.toNo(), DivCardDiv.FeliCa_MIFARE.toName());
			put(DivCardDiv.FCF.toNo(), DivCardDiv.FCF.toName());
			put(DivCardDiv.SSFC.toNo(), DivCardDiv.SSFC.toName());
			put(DivCardDiv.FeliCa.toNo(), DivCardDiv.FeliCa.toName());
			put(DivCardDiv.MIFARE.toNo(), DivCardDiv.MIFARE.toName());
		}
	};

	/**
	 * Two entries for the support server and the connection server.
	 */
	HashMap<String, String> mapDivPgUpdServer = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivPgUpdServer.SUPPORT_SRV.toNo(), DivPgUpdServer.SUPPORT_SRV.toName());
			put(DivPgUpdServer.TIMEMNG_SRV.toNo(), DivPgUpdServer.TIMEMNG_SRV.toName());
		}
	};

	/**
	 * Two entries for the normal and simple master formats.
	 */
	HashMap<String, String> mapDivMasterFormat = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMasterFormat.FORMAT_NORMAL.toNo(), DivMasterFormat.FORMAT_NORMAL.toName());
			put(DivMasterFormat.FORMAT_SIMPLE.toNo(), DivMasterFormat.FORMAT_SIMPLE.toName());
		}
	};

	/**
	 * Four entries whose values are the charset names, keyed "1" to "4".
	 */
	HashMap<String, String> mapDivMasterEncode = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivMasterEncode.ENCODE_MS932.toNo(), DivMasterEncode.ENCODE_MS932.toName());
			put(DivMasterEncode.ENCODE_UTF8.toNo(), DivMasterEncode.ENCODE_UTF8.toName());
			put(DivMasterEncode.ENCODE_UTF16.toNo(), DivMasterEncode.ENCODE_UTF16.toName());
			put(DivMasterEncode.ENCODE_EUCJP.toNo(), DivMasterEncode.ENCODE_EUCJP.toName());
		}
	};

	/**
	 * Two entries for when the password screen appears: the maintenance button or the gear mark.
	 */
	HashMap<String, String> mapDivPassLocation = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivPassLocation.PASS_MENT.toNo(), DivPassLocation.PASS_MENT.toName());
			put(DivPassLocation.PASS_FUNC.toNo(), DivPassLocation.PASS_FUNC.toName());
		}
	};

	/**
	 * Eight entries. Key "0" maps to the no-reboot label, and keys "1" to "7" map to Sunday
	 * through Saturday.
	 */
	HashMap<String, String> mapDivRebootDayOfWeek = new HashMap<String, String>() {
		private static final long serialVersionUID = 1L;
		{
			put(DivRebootDayOfWeek.REBOOT_NON.toNo(), DivRebootDayOfWeek.REBOOT_NON.toName());
			put(DivRebootDayOfWeek.REBOOT_SUNDAY.toNo(), DivRebootDayOfWeek.REBOOT_SUNDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_MONDAY.toNo(), DivRebootDayOfWeek.REBOOT_MONDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_TUESDAY.toNo(), DivRebootDayOfWeek.REBOOT_TUESDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_WEDNESDAY.toNo(), DivRebootDayOfWeek.REBOOT_WEDNESDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_THURSDAY.toNo(), DivRebootDayOfWeek.REBOOT_THURSDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_FRIDAY.toNo(), DivRebootDayOfWeek.REBOOT_FRIDAY.toName());
			put(DivRebootDayOfWeek.REBOOT_SATURDAY.toNo(), DivRebootDayOfWeek.REBOOT_SATURDAY.toName());
		}
	};

}
