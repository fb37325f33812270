/*
 * Shows and edits the clock settings: the adjustment mode read from system config, the NTP server
 * name, a row for manual adjustment and a sync row that shows when the last sync happened.
 * setMainObject builds rows 0 to 4 from the LndSetAdjustTime menu entries, and execActionEvent
 * handles rows 1 to 4 by opening a modal selector, an input screen, or the manual or sync dialog.
 * divTimeSetType carries the chosen mode code between these methods and decides whether the sync
 * row is enabled. getLastSync builds the sync row's text from gtr's status.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;

import java.awt.Container;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;

/***
 * 時刻合わせ
 *
 */
public class LndSetAdjustTime extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	//明細データ格納オブジェクトリスト用

	int objItem = 0;	/* オブジェクト項目番号 */

	ConfigXmlMenu.MenuInfo miMain = null;
	/**
	 * Mode as a code, compared with DivTimeSetType.TIME_MNL.toNo(); it changes when a mode is
	 * picked in row 1.
	 */
	String divTimeSetType ="";
	/**
	 * Display name of the mode, assigned only in setMainObject; after a sync in row 4 it serves as
	 * fallback text when no sync time is recorded.
	 */
	String sysTimeSetType ="";

	/**
	 * 画面生成　
	 * @param frame			  - 親フレーム
	 * @param _parentName     - 親画面名
	 * @param _procName      - 処理名称
	 */
	public LndSetAdjustTime( GnTimeRec frame , String _parentName, String _procName ){
		super( frame , _procName, _parentName);
		logger.debug(  	_procName + "(start)" );
		//ヘッダーオブジェクトリスト
		ctrlList.clear();
		//一覧ページタイプ
		this.pageType = PageType.Normal;

		//■メニュー表の取得
		this.miMain = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", "MAIN");
		//表題はメニュー表記と合わせる
		if( this.miMain != null) this.procNameStr = this.miMain.disp;
		//メイン画面設定
	    Container contentPane = getContentPane();
		setMainScreen(contentPane, false );
	}

	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi  = null;

		//■初期表示データ取得

		//時刻合わせ種類
		divTimeSetType = UpdateSystemInfo.cnvSysItem2TimeSetType( this.gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.TimeSetType).value );
		// The config value is turned into a DivTimeSetType code and then into its name, so row 1
		// shows the name while divTimeSetType keeps the code.
		sysTimeSetType  = SettingDlgBaseDefine.DivTimeSetType.toDivTimeSetTypeFromNo(divTimeSetType).toName();

		//NTPサーバーＩＰＯＲホスト名
		String sysNtpServerName = this.gtr.getConfigXmlSys().getSystemInfo( ConfigXmlSys.SysInfoItem.NtpServerName).value;

		//■リストへ値を設定する
		//  [0]設定名称 [1]項目名 [2]値

		//no0:時刻合わせ種類
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType( mi.action ),objItem ));
		}

		//no1:時刻合わせ種類
		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData( getLineType(mi.type),objLst[objItem],mi.disp,sysTimeSetType,getLineRType( mi.action ),objItem ));
		}

		//no2:NTPサーバー名
		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,sysNtpServerName,getLineRType( mi.action ),objItem ));
		}

		//no3:アクションタイトル
		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", getItemString(objItem));
		if ( mi != null ) {
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,"",getLineRType( mi.action ),objItem ));
		}

		//no4:時刻同期実行
		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo( "LndSetAdjustTime", getItemString(objItem));
		if ( mi != null ) {
			// The row starts with the last sync text, or an empty string when gtr holds no sync
			// time.
			ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem],mi.disp,getLastSync(""),getLineRType( mi.action ),objItem ));
			//登録のみのばあい、時刻同期を無効
			if ( divTimeSetType.equals(SettingDlgBaseDefine.DivTimeSetType.TIME_MNL.toNo()) == true ) {
				setLineAttEnable( objLst[objItem], false);
			}
		}


	}

	/* 選択開始位置設定後処理 */
	@Override
	public void startRePosAfter(){
	}

	/* メイン画面戻り時処理 */
	@Override
	protected void setReturn() {
	}

	/**
	 * 押下イベント個別処理　mainPageのactionPerformedから呼び出しをする
	 * @param cmd  - 発動イベントコマンド
	 * @param no   - 選択位置No
	 */
	@Override
	protected void execActionEvent( String cmd , int no ) {
		//共有データ設定
		IfData id = this.gtr.getIfData();

		//テンポラリー
		SettingInput si = null;


		switch(  no ){
		case 1: /* no1:時刻合わせ方式 */
			//クリック音出力
			gtr.getAudio().outClick();

			//基本情報クラスで画面制御をする【ifData】
			id.clear();
			SettingSelListTimeSetType.setIfDataParam(	id, divTimeSetType,
					"時刻合わせ方式",		//画面ヘッダ
					"※時刻合わせ方式を選択してください",		//特記事項
					sdbd.mapDivTimeSetType,
					144);

			//選択用画面
			SettingSelListTimeSetType ssltst = new SettingSelListTimeSetType(gtr , procNameStr, "時刻合わせ方式");
			ssltst.setModal( true );
			ssltst.setVisible( true );

			// An empty selection leaves the label, the mode and row 4 unchanged; the value
			// returned is a code, which is mapped to its display name through
			// sdbd.mapDivTimeSetType.
			if ( SettingSelListTimeSetType.getIfDataValue(id).isEmpty() == false) {
				//選択値を次に渡す
				String dispName = sdbd.mapDivTimeSetType.get( SettingSelListTimeSetType.getIfDataValue(id));
				((JLabel)objLst[no][1]).setText( dispName );
				//時刻同期を実行した場合は、最終同期時刻を取得する
				//設定値はそのままにセット
				divTimeSetType = SettingSelListTimeSetType.getIfDataValue(id);
				// When the selector reports that a sync ran, row 4 is refreshed, using the newly
				// chosen name as fallback when gtr has no sync time.
				if ( ssltst.getStsSync() == true ) {
					//最終同期時刻から同期先を特定する
					((JLabel)objLst[4][1]).setText( getLastSync(dispName) );
				}
				//登録のみのばあい、時刻同期を無効
				if ( divTimeSetType.equals(SettingDlgBaseDefine.DivTimeSetType.TIME_MNL.toNo()) == true ) {
					setLineAttEnable( objLst[4], false);
				}else {
					setLineAttEnable( objLst[4], true);
				}
			}
			break;

		case 2: /* no2:NTPサーバー名 */
			//クリック音出力
			gtr.getAudio().outClick();
			//基本情報クラスで画面制御をする【ifData】
			id.clear();
			// The label text is the starting value, with at most 100 characters; an accepted value
			// is shown in the label as entered.
			SettingInput.setIfDataParam(id, ((JLabel)objLst[no][1]).getText(),
					"NTPサーバ名 or IPアドレスを入力してください",
					"",				/* 特記事項 */
					SettingInput.InputMode.STR_ALL.ordinal(),		/* 入力制限モード：英数記号全部 */
					SettingInput.StrDispPage.LowerStr.ordinal(),	/* 表示ページ：小文字 */
					100,				/* 最大桁数 */
					196,
					100
			);

			//文字入力画面
			si = new SettingInput(gtr , procNameStr, "NTPサーバホスト名入力");
			si.setModal(true);
			si.setVisible(true);
			//入力不正にならない限り変更
			if ( si.retValue.isEmpty() == false ) {
				((JLabel)objLst[no][1]).setText(si.inputValue);
			}
			break;

		case 3: /* no3:時刻合わせ登録 */
			//クリック音出力
			gtr.getAudio().outClick();
			//IFデータ初期化
			id.clear();
			//手入力時刻合わせ
			//現在時刻を取得
			Date now = gtr.getNowDate();
			// The initial values come from gtr's stored time rather than a fresh clock read.
			String nowDatet = GnUtil.getDateStr(now);
			String nowTime = GnUtil.getTimeStr(now);

			//入力コメント
			String[] comment = { "現在日付を入力してください(yyyy/MM/dd)",
								 "現在時刻を入力してください(HH:mm:ss)"
			};

			//初期値
			String[] datetime = { nowDatet,nowTime};
			//画面表示
			DlgSetDateTime dsdt = new DlgSetDateTime(gtr	,
							"日付・時刻設定",
									comment,		//入力コメント
									datetime		//初期値
							);

			// The end value and both inputs are read straight after the dialog is built, and
			// nothing runs unless the end value equals RET_OK.
			String retVal = dsdt.getEndValue() ;
			String date = dsdt.getInputValue1();
			String time = dsdt.getInputValue2();

			//実行
			if ( retVal.equals( dsdt.RET_OK )) {
				//取得データを確認する
				if ( date.isEmpty() == true || time.isEmpty() == true ) {
					// Reached when either field is empty; the error dialog is shown and
					// DlgSetTimeManual is not created.
					gtr.dispDlg("エラー",
								"<HTML>入力エラー<br><br>日付、時刻を必ず指定してください。</HTML>",	//メッセージ
								0,				//報知音
								false,					//メインからの呼び出しの場合にはtrueとすること
								1
								);
				}else {
					DlgSetTimeManual dstm = new DlgSetTimeManual(gtr , "時刻合わせ（手入力）" , date , time);
					dstm.exec();
				}
			}
			break;


		case 4: /* no4:時刻同期 */
			//クリック音出力
			gtr.getAudio().outClick();
			//IFデータ初期化
			id.clear();
			//時刻合わせ（時刻同期）
			DlgSetTimeSync dsts = new DlgSetTimeSync(gtr , "時刻合わせ（サーバ同期）" );
			// Only a check result of 0 refreshes row 4; any other result keeps the previous text.
			dsts.exec();
			//処理結果の場合は最終同期時刻を置き換える
			if ( dsts.getCheckResult() == 0 ) {
				((JLabel)objLst[no][1]).setText( getLastSync(this.sysTimeSetType));
			}
			break;


		default:
			//デバッグ
			logger.error( "Invalid Event Code :" + procNameStr+"("+no+")") ;
		}
	}

	/* システム時刻同期の履歴を取得 */
	private String getLastSync(String syncTyp) {
		//最終同期時刻を取得し、同期先を特定する
		Date time = gtr.getGtrStatus().getLastSyncTime();
		// With no recorded sync time, the argument is returned as it is: an empty string from
		// setMainObject, or a mode name after a selection or a sync.
		if ( time == null){
			return syncTyp;
		}

		//種別
		GnTimeRecStatus.SyncType st = gtr.getGtrStatus().getSyncType();

		//最終同期日時を作成
		String nowStr = new SimpleDateFormat("yyyy/M/d(E)").format(time);
		// The time is appended directly after the weekday with no space, so the text reads like
		// ...(E)9:05:07 before the suffix; the weekday name follows the default locale.
		nowStr = nowStr + new SimpleDateFormat("H:mm:ss").format(time);

		//同期先
		nowStr = nowStr + " " ;
		// A server or NTP sync adds its own suffix; any other SyncType leaves only the trailing
		// space.
		if ( st == GnTimeRecStatus.SyncType.server ) {
			nowStr = nowStr + "に接続先サーバと同期";
		}else if ( st == GnTimeRecStatus.SyncType.ntp ) {
			nowStr = nowStr + "にNTPサーバと同期";
		}
		return nowStr;
	}


}
