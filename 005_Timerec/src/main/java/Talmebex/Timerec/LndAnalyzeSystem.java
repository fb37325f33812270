/*
 * Builds an on-site analysis maintenance menu and runs the system command picked from it. The
 * constructor reads the screen title from the menu configuration and lays out the screen.
 * setMainObject fills ctrlList with one line per configured item, filtered by the maintenance
 * user's level and, for the two read-only items, by the SD read-only state. execActionEvent
 * receives the chosen item number: it opens a dialog for items 2 and 3, runs one ProcIfCmd command
 * for items 4 to 15, and reports a false result in an error dialog. The item indexes in
 * setMainObject and the case numbers in execActionEvent follow the same numbering, so an added
 * item needs both.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ProcIfCmd;

import java.awt.Container;

/*******************************************************************************/
/**
 * 現場解析メニュー画面
 */
public class LndAnalyzeSystem extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	/*** 現在のオブジェクトポイント */
	int			objItem		= 0;


	/**
	 * Menu entry for this screen's "MAIN" key, read once in the constructor; only its disp text is
	 * used, as the screen name.
	 */
	ConfigXmlMenu.MenuInfo miMain				= null;

	/*******************************************************************************/
	/**
	 * コンストラクタ<br>
	 * @param frame			親クラスオブジェクトのポインタ
	 * @param parentName	呼び出し元のプロセス名
	 * @param procName		自プロセス名
	 */
	public LndAnalyzeSystem(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);
		logger.debug(procName + "(start)");

		// The list is emptied before layout so that the lines appended in setMainObject are the
		// only lines on this screen.
		ctrlList.clear();
		pageType = SettingDlgBase.PageType.Normal;

		// A missing MAIN entry in the configuration is tolerated: miMain stays null and
		// procNameStr keeps the value the base class gave it.
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", "MAIN");
		if (miMain != null) {
			procNameStr = miMain.disp;
		}

		Container contentPane = this.getContentPane();
		setMainScreen(contentPane, false);
	}

	/*******************************************************************************/
	/**
	 * 権限とSDの状態に応じてメニュー項目を設定する
	 */
	@Override
	public void setMainObject() {
		ConfigXmlMenu.MenuInfo mi = null;
		// The read-only state is checked once against the temporary path, before any line is
		// built. Only items 14 and 15 depend on it, and both are hidden when it is false.
		boolean	sdRO = GnUtil.CheckSdRo(gtr.getGnBase().getGnTempPath());

		// 終了
		objItem = 0;
		// Every item follows this pattern: look up the entry whose key getItemString derives from
		// the index, and add a line only when the configuration has one, so removing an entry
		// hides that item. Indexing objLst[objItem] up to 15 requires objLst to hold at least 16
		// elements, or ArrayIndexOutOfBoundsException is thrown. Items 0, 2 and 3 have no user
		// check, so they are added for every user level when configured.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
		if( mi != null ){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
											, mi.disp, "", getLineRType(mi.action), objItem));
		}

		//仮設項目
		objItem = 1;
		// Only the super maintenance level passes this check, which item 1 shares with items 4 to
		// 10.
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "", getLineRType(mi.action), objItem));
			}
		}

		// 端末情報のSE送信
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
		if( mi != null ){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "", getLineRType(mi.action), objItem));
		}

		// ログのUSB出力
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
		if( mi != null ){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "", getLineRType(mi.action), objItem));
		}

		// シスアナ実行
		objItem = 4;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				// The fourth argument carries the "※自動再起動" note shown with the line. Items 4 to 8,
				// 12, 14 and 15 pass it; the rest pass an empty string.
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// サービス停止
		objItem = 5;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// サービス起動
		objItem = 6;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// ホスト名の設定
		objItem = 7;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// パスワードの設定
		objItem = 8;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// SSH停止
		objItem = 9;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "", getLineRType(mi.action), objItem));
			}
		}

		// SSH開始
		objItem = 10;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper() ){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
									, mi.disp, "", getLineRType(mi.action), objItem));
			}
		}

		// オーディオ設定テスト
		objItem = 11;
		// From item 11 on, the admin level is accepted as well as the super level.
		if( gtr.getSuperUserMnt() == gtr.getUserSuper()
			|| gtr.getSuperUserMnt() == gtr.getUserAdmin()){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					, mi.disp, "", getLineRType(mi.action), objItem));
			}
		}

		// リブート要求
		objItem = 12;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper()
			|| gtr.getSuperUserMnt() == gtr.getUserAdmin()){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// ネットワーク再起動
		objItem = 13;
		if( gtr.getSuperUserMnt() == gtr.getUserSuper()
			|| gtr.getSuperUserMnt() == gtr.getUserAdmin()){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					, mi.disp, "", getLineRType(mi.action), objItem));
			}
		}

		// 読み取り専用解除
		objItem = 14;
		// Both read-only items need sdRO to be true and a super or admin user. If the check at the
		// start returned false, neither line is added, even for a super user.
		if( sdRO == true
		   && (gtr.getSuperUserMnt() == gtr.getUserSuper()
		   || gtr.getSuperUserMnt() == gtr.getUserAdmin())){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}

		// 読み取り専用設定
		objItem = 15;
		if( sdRO == true
		   && (gtr.getSuperUserMnt() == gtr.getUserSuper()
		   || gtr.getSuperUserMnt() == gtr.getUserAdmin())){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndAnalyzeSystem", getItemString(objItem));
			if( mi != null ){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem]
					, mi.disp, "※自動再起動", getLineRType(mi.action), objItem));
			}
		}
	}

	/*******************************************************************************/
	/**
	 * 再表示時に呼ばれるリコール関数
	 * 派生クラスで設定画面の再表示時に特別な追加処理が必要な時に派生クラスで実装する<br>
	 */
	@Override
	public void startRePosAfter(){
	}

	/*******************************************************************************/
	/**
	 * 呼び出し元に戻る前に呼ばれるリターン関数
	 * 派生クラスで呼び出し元に戻る前に特別な処理が必要な時に派生クラスで実装する<br>
	 */
	@Override
	protected void setReturn(){
	}

	/*******************************************************************************/
	/**
	 * 各ボタンやメニューのイベント処理を実行
	 * @param		cmd  コマンド文字列
	 * @param		no   イベント番号
	 */
	@Override
	protected void execActionEvent(String cmd, int no) {
		// Every handled case starts the same way, with a click sound and then id.clear() on the
		// IfData from gtr, before any dialog or command runs. osVersion is read with toString for
		// the log, so it must not be null when an event arrives.
		IfData id = gtr.getIfData();
		//OSバージョンを取得
		logger.debug("osVersion:" + gtr.getGnBase().osVersion.toString());
		// osVer defaults to "0" and becomes "1" only when the base reports the stretch OS. For
		// example, a stretch device sends "1" to cmdStopService, cmdStartService and cmdSetSSH,
		// and any other OS sends "0".
		String osVer = "0";
		if( gtr.getGnBase().osVersion == GnBase.enumOS.stretch){
			osVer = "1";
		}
		switch(no){

		case 1:	/*** 設定項目 ***/
			gtr.getAudio().outClick();
			id.clear();
			gtr.dispDlg("警告", "<HTML>機能が実装されていません。<br>ヘルプデスクに、お問合せください。</HTML>", 0, false, 3);
			break;

		case 2:	// 端末情報のSE送信
			gtr.getAudio().outClick();
			id.clear();
			// Cases 2 and 3 open a dialog instead of running a command, and pass the fixed string
			// "AnalyzeSystem" rather than procNameStr.
			new DlgSendTermInfo(gtr, "AnalyzeSystem");
			break;

		case 3:	// ログのUSB出力
			gtr.getAudio().outClick();
			id.clear();
			new DlgUsbOutLog(gtr, "AnalyzeSystem");
			break;

		case 4:	// シスアナ実行
			gtr.getAudio().outClick();
			id.clear();
			// A new ProcIfCmd is built for each event from the process configuration and the
			// logger. A false return is the only failure signal handled: it is shown as an error
			// dialog, and the command is not retried.
			ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic.cmdSysAnalyze() ){
				gtr.dispDlg("エラー", "<HTML>システム解析コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 5:	// サービス停止
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic5 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic5.cmdStopService(osVer) ){
				gtr.dispDlg("エラー", "<HTML>サービス停止コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 6:	// サービス起動
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic6 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic6.cmdStartService(osVer) ){
				gtr.dispDlg("エラー", "<HTML>サービス開始コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 7:	// ホスト名の設定
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic7 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			// The new host name is the value of the SerialNo entry in the terminal configuration,
			// read at the moment of the event.
			if( !pic7.cmdSetHostname( gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.SerialNo).value ) ){
				gtr.dispDlg("エラー", "<HTML>ホスト名設定コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 8: //パスワード設定
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic8 = new ProcIfCmd(gtr.getConfigXmlProc(),logger);
			if( !pic8.cmdChgPiPasswd() ){
				gtr.dispDlg("エラー", "<HTML>パスワード設定コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 9: //SSH停止
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic9 = new ProcIfCmd(gtr.getConfigXmlProc(),logger);
			// Case 9 passes "0" to cmdSetSSH for the stop request and case 10 passes "1" for the
			// start request, both with the same osVer.
			if( !pic9.cmdSetSSH("0", osVer) ){
				gtr.dispDlg("エラー", "<HTML>SSH停止コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}

			break;

		case 10: //SSH開始
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic10 = new ProcIfCmd(gtr.getConfigXmlProc(),logger);
			if( !pic10.cmdSetSSH("1", osVer) ){
				gtr.dispDlg("エラー", "<HTML>SSH開始コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		case 11: //オーディオ設定テスト
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic11 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic11.cmdTestAudio() ){
				gtr.dispDlg("エラー", "<HTML>Audioテストコマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		// リブート要求
		case 12:
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic12 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			// Cases 12 to 15 follow the same pattern as case 4. Their menu lines are offered to
			// admin users as well as super users, so these commands can also run at admin level.
			if( !pic12.cmdExeReboot() ){
				gtr.dispDlg("エラー", "<HTML>リブート要求コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		// ネットワーク再起動
		case 13:
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic13 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic13.cmdRestartNetwork() ){
				gtr.dispDlg("エラー", "<HTML>ネットワーク再起動コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		// 読み取り専用解除
		case 14:
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic14 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic14.cmdClrReadOnly() ){
				gtr.dispDlg("エラー", "<HTML>ROM化解除コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		// 読み取り専用設定
		case 15:
			gtr.getAudio().outClick();
			id.clear();
			ProcIfCmd pic15 = new ProcIfCmd(gtr.getConfigXmlProc(), logger);
			if( !pic15.cmdSetReadOnly() ){
				gtr.dispDlg("エラー", "<HTML>ROM化設定コマンドの実行に失敗しました。</HTML>", 0, false, 1);
			}
			break;

		default:
			// Any number outside 1 to 15, including item 0, reaches this branch and is only logged
			// together with procNameStr.
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
			break;
		}
	}
	/*******************************************************************************/
}
