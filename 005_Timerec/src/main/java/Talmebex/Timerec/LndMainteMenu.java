/*
 * Builds and runs the maintenance menu dialog of the time recorder. setMainObject reads the
 * current system and terminal settings into the div fields and local display strings. It then
 * appends one row per menu item to ctrlList, provided the menu config has an entry for that item
 * and, for many rows, the user level or a feature flag allows it. execActionEvent dispatches on
 * the item number to open a modal sub-screen, a selection list or an input pad. It writes any
 * chosen value back into that row's label and, for selection rows, into the matching div field, so
 * later dialogs on the same visit start from the updated code.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.InpPaneCalc;
import Talmebex.Util.InpPaneStr;

import java.awt.Container;

import javax.swing.JLabel;

/**
 * メンテナンスメニュークラス
 *
 */
public class LndMainteMenu extends SettingDlgBase{
	private static final long serialVersionUID = 1L;

	/**
	 * Item number of the row being built. It is the key into the menu config (via getItemString),
	 * the row index into objLst, and the last argument to setLineData; execActionEvent's cases use
	 * the same numbers.
	 */
	int objItem = 0;
	/**
	 * Menu config entry for the MAIN key; when present, its disp text becomes the dialog title in
	 * procNameStr.
	 */
	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * The div fields hold setting codes, not display text. setMainObject fills them and they
	 * decide row visibility; execActionEvent seeds the selection dialogs with them and overwrites
	 * them with the user's choice.
	 */
	String divVoiceRecognition  = "";	// 音声認識オプション
	String divExtProcTop        = "";	// 拡張メニューを　true：使用する／false：使用しない
	String divPassTermInfo      = "";	// 端末情報表示パスワード保護を true：使用する／false：使用しない
	String divExtWebSetManual   = "";	// Web設定手動モード
	String divExtSetTool        = "";	// 設定ツールモード
	String divExtConnectTerm    = "";
	String divExtDnsSecondary   = "";
	String divClickPos          = "";	// false:左（ファンクション）／true:右（メイン）
	/**
	 * Stored raw from system info, without the use/not-use conversion; the code "0" is the one
	 * case that cnvRebootStr and case 39 treat as having no time attached.
	 */
	String divRebootDayOfWeek   = "";	// 再起動曜日
	String divRebootTime        = "";	// 再起動時刻

	/**
	 * メンテナンスメニュークラス
	 * @param gtr_t タイムレコーダデータクラス
	 * @param frm 親クラス名
	 * @param pName プロセス名
	 */
	public LndMainteMenu(GnTimeRec gtr_t, String frm, String pName) {
		super(gtr_t, pName, frm);
		logger.debug("" + pName + "(start)");

		// Emptied before the base screen is built, so only rows added for this instance are in the
		// list.
		ctrlList.clear();
		pageType = PageType.Normal;
		// If the menu config has no MAIN entry, procNameStr keeps whatever value it already had.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", "MAIN");
		if (null != miMain) {
			procNameStr = miMain.disp;
		}
		Container pane = this.getContentPane();
		setMainScreen(pane, false);
	}

	/**
	 * Reads the settings first, then adds rows in a fixed display order that is not numeric: 22
	 * follows 7, and 39 and 35 follow 9. Order in ctrlList follows the order of these blocks. Any
	 * item missing from the menu config is simply left out, with no error.
	 */
	@Override
	public void setMainObject() {
		// The sys locals hold the text shown in a row's right-hand column; rows with nothing to
		// show pass "" instead.
		String sysVoiceRecognition      = "";
		String sysExtProcTop            = "";
		String sysPassTermInfo          = "";
		String sysExtWebSetManual       = "";
		String sysExtSetTool            = "";
		String sysExtConnectTerm        = "";
		String sysExtDnsSecondary       = "";
		String sysClickPos              = "";
		String sysModelName             = "";
		String sysVersion               = "";
		String sysExtSetToolPort        = "";
		String sysExtSetToolPage        = "";
		String sysReboot                = "";
		boolean fAddPkg = false;
		ConfigXmlMenu.MenuInfo mi = null;

		// 音声認識オプション
		divVoiceRecognition = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.VoiceRecognition).value);
		// The code is mapped to its DivUsages constant, whose name becomes the right-column text
		// for row 19.
		sysVoiceRecognition = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divVoiceRecognition).toName();

		// 機種名
		sysModelName = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value;

		// Version
		sysVersion = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.Version).value;

		// 拡張メニューを　true：使用する／false：使用しない
		divExtProcTop = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ExtProcTop).value);
		sysExtProcTop = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divExtProcTop).toName();

		// 端末情報表示パスワード保護を true：使用する／false：使用しない
		divPassTermInfo = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PassTermInfo).value);
		sysPassTermInfo = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divPassTermInfo).toName();

		// 追加パッケージの確認
		for (String[] info : gtr.getAddPkgInfoList()) {
			logger.info("追加パッケージ(" + info[0] + info[1] + info[2] + ")");
			if (info[2].equals("OFF")) {
				// 追加パッケージが有効(セットOFF)の場合メニュー表示
				fAddPkg = true;
			}
		}

		// Web設定手動モード
		divExtWebSetManual = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtWebSetManual).value);
		sysExtWebSetManual = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divExtWebSetManual).toName();

		// 設定ツールモード
		divExtSetTool = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtSetTool).value);
		sysExtSetTool = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divExtSetTool).toName();

		// 設定ツールポート番号
		sysExtSetToolPort = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtSetToolPort).value;
		sysExtSetToolPage = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtSetToolPage).value;

		// Web設定接続許可設定
		divExtConnectTerm = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtConnectTerm).value);
		sysExtConnectTerm = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divExtConnectTerm).toName();

		// DNSセカンダリ設定
		divExtDnsSecondary = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value);
		sysExtDnsSecondary = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divExtDnsSecondary).toName();

		// メインボタン位置
		divClickPos = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ClickPos).value);
		sysClickPos = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divClickPos).toName();

		// 自動再起動設定
		divRebootDayOfWeek = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.RebootDayOfWeek).value;
		divRebootTime = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.RebootTime).value;
		// Must come after both reboot fields are read, since cnvRebootStr formats from the fields
		// rather than from arguments.
		sysReboot = cnvRebootStr();

		// 画面に応じたCtrlDataを設定
		// 各ラインの情報（格納しているCtrlDataの番号）を設定する
		/******************** 基本設定 ********************/
		objItem = 0;
		// Same pattern for every row: look up the item's menu entry and add a row only when it
		// exists.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			// Arguments in order: row type from the entry's type, the row's component array, label
			// text, right-column text (empty here), action type from the entry's action, and the
			// item number that comes back as no in execActionEvent.
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// ﾈｯﾄﾜｰｸ情報設定
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 接続先ｻｰﾊﾞ情報設定
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// Item 3 has no case in execActionEvent, so a click event for it reaches only the default
		// branch.
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 保守ﾊﾟｽﾜｰﾄﾞ設定
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 画面設定
		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 音設定
		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 時刻合わせ設定
		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// ICカード登録機能
		objItem = 22;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// ICカード読み取り設定
		objItem = 8;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 打刻データ収集・送信方法設定
		objItem = 9;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 自動再起動設定
		objItem = 39;
		// Row 39 is gated by the TOP-screen extension flag, not by any reboot setting, and it
		// shows the formatted reboot day and time.
		if (divExtProcTop.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysReboot
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 接続許可端末登録
		objItem = 35;
		// Checked only while building, so switching row 36 during this visit does not add or
		// remove this row until the rows are built again.
		if (divExtConnectTerm.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		objItem = 10;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 社員マスタダウンロード
		objItem = 11;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// プログラムアップデート
		objItem = 12;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// 追加パッケージダウンロード
		objItem = 13;
		// Shown to the super-user level, or to anyone when at least one package entry is "OFF".
		if (gtr.getSuperUserMnt() == gtr.getUserSuper() || fAddPkg) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 端末情報表示
		objItem = 14;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// システム解析
		objItem = 15;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
		if (null != mi) {
			ctrlList.add(
				setLineData(
					getLineType(mi.type)
					,objLst[objItem]
					,mi.disp
					,""
					,getLineRType(mi.action)
					,objItem
				)
			);
		}

		// バックアップ
		objItem = 16;
		// Rows 16 to 19, 26 to 28, 31 to 34 and 36 to 38 below all need the maintenance user to
		// equal the super-user level.
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// リストア
		objItem = 17;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 拡張モジュールアップデート
		objItem = 18;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 音声認識オプション
		objItem = 19;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				// Right column shows the current use/not-use name, so the row shows the setting
				// without opening it.
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysVoiceRecognition
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// TOP画面拡張機能
		objItem = 26;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtProcTop
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 端末情報表示パスワード保護
		objItem = 27;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysPassTermInfo
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// ﾌﾞﾗｳｻﾞ設定モード
		objItem = 28;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtWebSetManual
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 設定ツールモード
		objItem = 31;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtSetTool
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 設定ツールポート番号
		objItem = 33;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtSetToolPort
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 設定ツール送信ページ
		objItem = 34;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtSetToolPage
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 設定ツール送信ページ設定
		objItem = 32;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// Web設定接続許可設定
		objItem = 36;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtConnectTerm
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// DNSセカンダリ設定
		objItem = 37;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysExtDnsSecondary
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// メインボタン位置
		objItem = 38;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysClickPos
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 管理者ユーザーの場合表示にする
		objItem = 20;
		// Rows 20 and 21 also appear for the admin level, not just for the super-user level.
		if ((gtr.getSuperUserMnt() == gtr.getUserSuper()) || (gtr.getSuperUserMnt() == gtr.getUserAdmin())) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 初期化
		// 管理者ユーザーの場合表示にする
		objItem = 21;
		if ((gtr.getSuperUserMnt() == gtr.getUserSuper()) || (gtr.getSuperUserMnt() == gtr.getUserAdmin())) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// バージョン情報
		// 管理者ユーザーの場合表示にする
		objItem = 23;
		// Rows 23 to 25 pass only for the super-user level; the admin level is not checked here.
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// 機種名
		// 管理者ユーザーの場合表示にする
		objItem = 24;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysModelName
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// Version
		// 管理者ユーザーの場合表示にする
		objItem = 25;
		if (gtr.getSuperUserMnt() == gtr.getUserSuper()) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,sysVersion
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		objItem = 29;
		// Rows 29 and 30 compare the code with the literal "1" rather than with
		// DivUsages.ON.toNo(), and like row 35 they are fixed at build time.
		if (divExtWebSetManual.equals("1")) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}

		// ブラウザ手動モード詳細
		objItem = 30;
		if (divExtWebSetManual.equals("1")) {
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndMainteMenu", getItemString(objItem));
			if (null != mi) {
				ctrlList.add(
					setLineData(
						getLineType(mi.type)
						,objLst[objItem]
						,mi.disp
						,""
						,getLineRType(mi.action)
						,objItem
					)
				);
			}
		}
	}

	@Override
	protected void setReturn() {
	}

	@Override
	public void startRePosAfter() {
	}

	/**
	 * no is the row's item number. id is the shared IfData that carries parameters into selection
	 * and input dialogs and their results back out. Each case plays the click sound and clears id
	 * first, so a previous dialog's values cannot be read as this one's. setVisible(true) on a
	 * modal dialog blocks until it closes, which is why the result checks right after it see the
	 * user's answer.
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {
		IfData id = gtr.getIfData();
		SettingSelList   ssl  = null;
		SettingInput     si   = null;

		switch (no) {
		case 1:		// ﾈｯﾄﾜｰｸ情報設定
			gtr.getAudio().outClick();
			id.clear();
			// Every sub-screen gets "Mainte" as its parent name and its own title; these cases
			// read nothing back afterwards.
			LndSetNetworkInfo lsni = new LndSetNetworkInfo(gtr, "Mainte", "ネットワーク情報設定");
			lsni.setModal(true);
			lsni.setVisible(true);
			break;

		case 2:		// 接続先ｻｰﾊﾞ情報設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetServerInfo lssi = new LndSetServerInfo(gtr, "Mainte", "接続先サーバ情報設定");
			lssi.setModal(true);
			lssi.setVisible(true);
			break;

		case 4:		// 保守ﾊﾟｽﾜｰﾄﾞ設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetPasswordInfo lspassi = new LndSetPasswordInfo(gtr, "Mainte", "保守パスワード設定");
			lspassi.setModal(true);
			lspassi.setVisible(true);
			break;

		case 5:		// 画面設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetScreenInfo lsscri = new LndSetScreenInfo(gtr, "Mainte", "画面設定");
			lsscri.setModal(true);
			lsscri.setVisible(true);
			break;

		case 6:		// 音設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetAudioInfo lsai = new LndSetAudioInfo(gtr, "Mainte", "音設定");
			lsai.setModal(true);
			lsai.setVisible(true);
			break;

		case 7:		// 時刻合わせ設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetAdjustTime lsat = new LndSetAdjustTime(gtr, "Mainte", "時刻合わせ設定");
			lsat.setModal(true);
			lsat.setVisible(true);
			break;

		case 8:		// ICカード読み取り設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetIcCardInfo lsici = new LndSetIcCardInfo(gtr, "Mainte", "ICカード読み取り設定");
			lsici.setModal(true);
			lsici.setVisible(true);
			break;

		case 9:		// 打刻データ収集・送信方法設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetStampCollectInfo lssci = new LndSetStampCollectInfo(gtr, "Mainte", "打刻データ収集・送信方法設定");
			lssci.setModal(true);
			lssci.setVisible(true);
			break;

		case 11:	// 社員マスタダウンロード
			gtr.getAudio().outClick();
			id.clear();
			LndSetMemberDlInfo lsmdi = new LndSetMemberDlInfo(gtr, "Mainte", "社員マスタダウンロード");
			lsmdi.setModal(true);
			lsmdi.setVisible(true);
			break;

		case 12:	// プログラムアップデート
			gtr.getAudio().outClick();
			id.clear();
			LndSetProgramUpdInfo lspui = new LndSetProgramUpdInfo(gtr, "Mainte", "プログラムアップデート");
			lspui.setModal(true);
			lspui.setVisible(true);
			break;

		case 13:	// 追加パッケージダウンロード
			gtr.getAudio().outClick();
			id.clear();
			// Only constructed; no setModal or setVisible call follows, unlike the sub-screens
			// above.
			new DlgDownloadAddPkg(gtr, "Mainte");
			break;

		case 15:	// システム解析
			gtr.getAudio().outClick();
			id.clear();
			LndAnalyzeSystem las = new LndAnalyzeSystem(gtr, "Mainte", "システム解析");
			las.setModal(true);
			las.setVisible(true);
			break;

		case 17:	// リストア

			gtr.getAudio().outClick();
			id.clear();
			gtr.dispDlg("警告", "<HTML>機能が実装されていません。<br>ヘルプデスクに、お問合せください。</HTML>", 0, false, 3);
			break;

		case 19:	// 音声認識オプション
			gtr.getAudio().outClick();
			id.clear();
			// Seeds id with the current code, title, prompt text, code-to-name map and a screen
			// number; the list dialog reads these from id.
			SettingSelList.setIfDataParam(
					id
					,divVoiceRecognition
					,"音声認識オプション"
					,"※音声認識オプションの使用する／しないを選択してください"
					,sdbd.mapDivUsages
					,197
			);
			ssl = new SettingSelList(gtr, procNameStr, "音声認識オプション");
			ssl.setModal(true);
			ssl.setVisible(true);
			// An empty value from the list leaves both the label and the field unchanged.
			// Otherwise the label shows the map's name for the chosen code, and the field takes
			// the code so the next opening starts on it.
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divVoiceRecognition = SettingSelList.getIfDataValue(id);
			}
			break;

		case 21:	// 初期化
			gtr.getAudio().outClick();
			id.clear();
			new DlgInitialize(gtr, "Mainte");
			break;

		case 22:	// ICカード登録機能
			gtr.getAudio().outClick();
			id.clear();
			LndSetIcProc lsip = new LndSetIcProc(gtr, "Mainte", "ICカード登録機能");
			lsip.setModal(true);
			lsip.setVisible(true);
			break;

		case 24:	// モデル名
			gtr.getAudio().outClick();
			id.clear();
			// Starts from the model name in the terminal config, not from the label, so an earlier
			// edit on this visit is not the starting text.
			SettingInpDlgStr sids = new SettingInpDlgStr(
					gtr
					, gtr.getConfigXmlSys()
					, gtr.getConfigXmlProc()
					, "モデル変更"
					, gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value
					, "モデル名を入力してください"
					, InpPaneStr.DispPage.UpperStr
					, 12
					, InpPaneStr.InputType.ALL
					, ""
					, gtr.getAudio()
					, gtr.getScreenCtrl()
					, 313
					, logger
					);
			// Only the label changes on OK; sysModelName and the terminal config are not updated
			// in this class.
			if (sids.getEndButton().equals("OK")) {
				((JLabel)objLst[no][1]).setText(sids.getInputString());
			}
			break;

		case 25:	// Version
			gtr.getAudio().outClick();
			id.clear();
			SettingInpDlgNum sidn = new SettingInpDlgNum(
					gtr
					, gtr.getConfigXmlSys()
					, gtr.getConfigXmlProc()
					, "バージョン変更"
					, gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.Version).value
					, "バージョン番号を入力してください"
					, 6
					, InpPaneCalc.InputType.NUMBER
					, ""
					, gtr.getAudio()
					, gtr.getScreenCtrl()
					, 314
					, logger
					);
			// As in case 24, an OK result only replaces the label text.
			if (sidn.getEndButton().equals("OK")) {
				((JLabel)objLst[no][1]).setText(sidn.getInputString());
			}
			break;

		case 26:	// TOP画面拡張機能
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divExtProcTop
					,"TOP画面拡張機能"
					,"※TOP画面拡張機能の使用する／しないを選択してください"
					,sdbd.mapDivUsages
					,222
			);
			ssl = new SettingSelList(gtr, procNameStr, "TOP画面拡張機能");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				// Changing this code does not add or remove row 39 on this visit, because that
				// row's visibility was decided when the rows were built.
				divExtProcTop = SettingSelList.getIfDataValue(id);
			}
			break;

		case 27:	// 端末情報表示パスワード保護
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divPassTermInfo
					,"端末情報表示パスワード保護"
					,"※パスワード保護の使用する／しないを選択してください"
					,sdbd.mapDivUsages
					,223
			);
			ssl = new SettingSelList(gtr, procNameStr, "端末情報表示パスワード保護");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divPassTermInfo = SettingSelList.getIfDataValue(id);
			}
			break;

		case 28:	// ﾌﾞﾗｳｻﾞ設定モード
			gtr.getAudio().outClick();
			id.clear();
			// This overload takes an extra message line, used here to add the restart notice below
			// the prompt.
			SettingSelList.setIfDataParam(
					id
					,divExtWebSetManual
					,"Web設定手動モード"
					,"※Web設定手動モードの使用する／しないを選択してください"
					,"　設定を有効にするには再起動が必要です"
					,sdbd.mapDivUsages
					,316
			);
			ssl = new SettingSelList(gtr, procNameStr, "Web設定手動モード");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				// Rows 29 and 30 keep their build-time visibility even though this value has
				// changed.
				divExtWebSetManual = SettingSelList.getIfDataValue(id);
			}
			break;

		case 30:	// ブラウザ手動モード詳細
			gtr.getAudio().outClick();
			id.clear();
			new DlgExtWebSetManual(gtr, "Mainte");
			break;

		case 31:	// 設定ツールモード
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divExtSetTool
					,"設定ツールモード"
					,"※設定ツールモードの使用する／しないを選択してください"
					,"　設定を有効にするには再起動が必要です"
					,sdbd.mapDivUsages
					,318
			);
			ssl = new SettingSelList(gtr, procNameStr, "設定ツールモード");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divExtSetTool = SettingSelList.getIfDataValue(id);
			}
			break;

		case 32:	// 設定ツール送信ページ設定
			gtr.getAudio().outClick();
			id.clear();
			LndSetPageIdInfo lspi = new LndSetPageIdInfo(gtr, "Mainte", "送信ページ設定");
			lspi.setModal(true);
			lspi.setVisible(true);
			break;

		case 33:	// 設定ツールポート番号
			gtr.getAudio().outClick();
			id.clear();
			// The starting value comes from the label text rather than from a field, so a port
			// typed earlier on this visit is what the pad reopens with.
			SettingInput.setIfDataParam(
					id
					,((JLabel)objLst[no][1]).getText()
					,"設定ツール用ポート番号を入力してください"
					,""
					,SettingInput.InputMode.CALC_NUMBER.ordinal()
					,0
					,5
					,329
					,100
			);

			si = new SettingInput(gtr, procNameStr, "設定ツールポート番号入力");
			si.setModal(true);
			si.setVisible(true);

			// Success is judged by retValue, but the text shown is inputValue; an empty retValue
			// leaves the label as it was.
			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 34:	// 設定ツール送信ページ
			gtr.getAudio().outClick();
			id.clear();
			// Same flow as case 33, but in full-string mode with the lower-case page shown first.
			SettingInput.setIfDataParam(
					id
					,((JLabel)objLst[no][1]).getText()
					,"設定ツール用ページを入力してください"
					,""
					,SettingInput.InputMode.STR_ALL.ordinal()
					,SettingInput.StrDispPage.LowerStr.ordinal()
					,256
					,330
					,100
			);

			si = new SettingInput(gtr, procNameStr, "設定ツールページ入力");
			si.setModal(true);
			si.setVisible(true);

			if (!si.retValue.isEmpty()) {
				((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 35:	// 接続許可端末登録
			gtr.getAudio().outClick();
			id.clear();
			LndSetConnectTermInfo lscti = new LndSetConnectTermInfo(gtr, "Mainte", "接続許可端末登録");
			lscti.setModal(true);
			lscti.setVisible(true);
			break;

		case 36:	// Web設定接続許可設定
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divExtConnectTerm
					,"Web設定接続許可設定"
					,"※接続許可設定の使用する／しないを選択してください"
					,""
					,sdbd.mapDivUsages
					,331
			);
			// Only the code and label change here; row 35, which depends on this setting, keeps
			// its build-time visibility.
			ssl = new SettingSelList(gtr, procNameStr, "Web設定接続許可設定");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divExtConnectTerm = SettingSelList.getIfDataValue(id);
			}
			break;

		case 37:	// DNSセカンダリ設定
			// The old code is saved before the dialog so that a network reset runs only on a real
			// change; picking the same value again skips it.
			String saveExtDnsSecondary = divExtDnsSecondary;
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divExtDnsSecondary
					,"DNSセカンダリ設定"
					,"※DNSセカンダリの使用する／しないを選択してください"
					,""
					,sdbd.mapDivUsages
					,333
			);
			ssl = new SettingSelList(gtr, procNameStr, "DNSセカンダリ設定");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divExtDnsSecondary = SettingSelList.getIfDataValue(id);
				// DNSセカンダリ設定に変更があればネットワークを再設定する
				if (!saveExtDnsSecondary.equals(divExtDnsSecondary)) {
					// Runs only after the label and field already hold the new code.
					DlgResetNetwork drn = new DlgResetNetwork(gtr, "ネットワーク設定");
					drn.exec();
				}
			}
			break;

		case 38:	// メインボタン位置
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divClickPos
					,"メインボタン位置変更"
					,"※メインボタン位置変更の使用する／しないを選択してください"
					,sdbd.mapDivUsages
					,230
			);
			ssl = new SettingSelList(gtr, procNameStr, "メインボタン位置変更");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				((JLabel)objLst[no][1]).setText(sdbd.mapDivUsages.get(SettingSelList.getIfDataValue(id)));
				divClickPos = SettingSelList.getIfDataValue(id);
			}
			break;

		case 39:	// 再起動設定
			gtr.getAudio().outClick();
			id.clear();
			SettingSelList.setIfDataParam(
					id
					,divRebootDayOfWeek
					,"再起動曜日指定"
					,"※再起動する曜日を選択してください"
					,sdbd.mapDivRebootDayOfWeek
					,231
			);
			// The list is seeded with the current day code and the day-of-week map instead of the
			// use/not-use map.
			ssl = new SettingSelList(gtr, procNameStr, "再起動曜日指定");
			ssl.setModal(true);
			ssl.setVisible(true);
			if (!SettingSelList.getIfDataValue(id).isEmpty()) {
				// The day is stored and the label refreshed before asking for a time. If the time
				// pad is then cancelled, the label shows the new day with the old time.
				divRebootDayOfWeek = SettingSelList.getIfDataValue(id);
				// データ設定
				((JLabel)objLst[no][1]).setText(cnvRebootStr());
				// 曜日が「しない」でない場合は再起動時刻を設定させる
				if (!divRebootDayOfWeek.equals("0")) {
					id.clear();
					// The pad starts from the stored time passed through cnvLeftZeroDel, in
					// number-and-colon mode, and the prompt asks for HH:mm.
					SettingInput.setIfDataParam(
							id
							,GnUtil.cnvLeftZeroDel(divRebootTime)
							,"再起動する時刻を入力してください(HH:mm)"
							,""
							,SettingInput.InputMode.CALC_NUMBER_COLON.ordinal()
							,0
							,5
							,232
							,102
					);

					// The reboot-time subclass is held in the SettingInput variable, so the same
					// retValue and inputValue checks apply.
					si = new SettingInputRebootTime(gtr, procNameStr, "再起動時刻入力");
					si.setModal(true);
					si.setVisible(true);

					if (!si.retValue.isEmpty()) {
						// The field keeps the pad's text as entered and cnvRebootStr formats it;
						// the label is rebuilt so day and time stay consistent.
						divRebootTime = si.inputValue;
						((JLabel)objLst[no][1]).setText(cnvRebootStr());
					}
				}
			}
			break;

		default:
			// Item numbers with no case here, such as 0, 3, 10, 14, 16, 18, 20, 23 and 29, end up
			// here and are only logged.
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}

	/**
	 * 再起動曜日,再起動時刻を設定表示用データを編集する
	 * @return String 編集した表示データ
	 */
	private String cnvRebootStr() {
		// Looks up the day name from the current day code. If the code is "0", only that name is
		// returned. Otherwise the result is the name, a space, and the stored time passed through
		// GnUtil.cnvLeftZeroDel; for example, a non-zero day with time "09:30" gives that day's
		// name followed by cnvLeftZeroDel("09:30").
		String strRebootDayOfWeek =
			SettingDlgBaseDefine.DivRebootDayOfWeek.toDivRebootDayOfWeekFromNo(divRebootDayOfWeek).toName();
		String strRebootTime = GnUtil.cnvLeftZeroDel(divRebootTime);

		// Checked after the time is converted, so the conversion runs even when its result is not
		// used.
		if (divRebootDayOfWeek.equals("0")) {
			return strRebootDayOfWeek;
		}
		return strRebootDayOfWeek + " " + strRebootTime;
	}
}
