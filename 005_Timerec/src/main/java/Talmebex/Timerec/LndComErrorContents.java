/*
 * Builds a screen listing recent communication error history, with consecutive identical errors
 * merged into one line. The constructor reads the screen's MAIN menu entry and lays out the
 * screen. setMainObject adds the return line from menu entry 0, then calls editErrorList, which
 * reads records through DbErrorList and turns each run of records with the same message and error
 * code into one MsgInfo. The grouped list is kept in msgInfoLst, so execActionEvent can later map
 * a selected line number back to its entry. It then shows that entry's period, count, message and
 * code in a dialog.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.DbErrorList;
import Talmebex.Util.InpDlgDispString;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * 通信エラー内容（ライン付き）
 * 
 */
public class LndComErrorContents extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;
	///////////////////////////////////////////////////////////////////////////////////////////////
	/// コンストラクタ群/画面部品設定/リスナー設定
	///////////////////////////////////////////////////////////////////////////////////////////////

	//-----------------------------
	// 変数定義 
	//-----------------------------
	ConfigXmlMenu.MenuInfo miMain = null;	//	初期データ群設定後の"MAIN"位置
	List<MsgInfo> msgInfoLst = null;	// 再編集エラーリスト(行設定事)
	
	//-----------------
	// コンストラクタ群 
	//-----------------
	/**
	 * コンストラクタ（通信エラー内容）
	 * @param frame GnTimeRec
	 * @param parentName String 親画面処理名
	 * @param procName String	プロセス名
	 */
	public LndComErrorContents(GnTimeRec frame, String parentName,String procName) {
		super( frame, procName ,parentName);
		logger.debug( procName + "(start)");
		//領域開放
		ctrlList.clear();

		//表示種別設定
		pageType = PageType.Normal;

		//XML設定メニューファイルから初期表示前データを取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndComErrorContents","MAIN");
		if(miMain != null){
			procNameStr = miMain.disp;
		}

		//画面設定
		Container contentPane = getContentPane();
		setMainScreen(contentPane,false);	//設定画面表示メイン設定
	
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	/// オーバーライドメソッド
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 初期データ設定画面のスクリーンオブジェクト登録のスクリーン表記メイン設定
	 *  初期データ群　"OBJ_001"～
	 */
	@Override
	public void setMainObject(){
		ConfigXmlMenu.MenuInfo mi = null;

		//----------------------
		// スクリーンオブジェクト登録
		//----------------------------------------
		// 画面表示共通の箇所
		//----------------------------------------

		//------------------------------------
		// 縦可変部分 ここから 準備
		// 
		// 戻るライン/常時削除
		//------------------------------------
		//----------------------
		// 戻る個所
		//----------------------------------------
		objItem = 0;
		// The return line is added only when menu entry 0 exists; its type, caption and action all
		// come from that entry.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndComErrorContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		//----------------------
		// 表示内容
		//----------------------------------------
		//再編集エラーリスト(行設定事)
		msgInfoLst= editErrorList();
		// cnt is both the screen line number and the objLst index of each error row, starting at 1
		// so the rows follow the return line.
		int cnt = 0;
		for(MsgInfo msgInfo : msgInfoLst){
			if(++cnt > 34){break;}
			// A single occurrence becomes a plain label with the full error code; a repeated error
			// becomes a selectable dialog line showing its from time, its count and a code
			// shortened by editString.
			if(msgInfo.count == 1){
				//単一エラー
				ctrlList.add(setLineData(LineType.LABEL, objLst[cnt], msgInfo.fromDateTime + " " + msgInfo.msg, msgInfo.error, LineRType.NON, cnt));
			} else {
				//繰り返しエラー
				ctrlList.add(setLineData(LineType.VALID, objLst[cnt], msgInfo.fromDateTime + "～ " + "(" + msgInfo.count + "回) " + msgInfo.msg, editString(msgInfo.error), LineRType.DLG,cnt));
			}
		}//msgInfoLst_loop
	}//setMainObject

	/**
	 * 起動時画面変更後個別処理（必要時のみ）
	 */
	@Override
	public void startRePosAfter(){
	}

	/**
	 * 復帰(戻る地)設定
	 *  このメッソドは親画面にも子画面にも指定できる
	 */
	@Override
	protected void setReturn(){
	}

	/**
	 * イベントアクション（選択行のエラー詳細を表示）
	 * @param cmd 必要時のみ
	 * @param no ラインNo
	 */
	@Override
	protected void execActionEvent(String cmd,int no){
		IfData id = gtr.getIfData();
		// Error rows are numbered from 1, so no-1 is the matching list index; the dialog shows
		// both ends of the period and the full, unshortened code.
		MsgInfo mi = msgInfoLst.get(no-1);

		//キークリック音
		gtr.getAudio().outClick();

		id.clear();
		new InpDlgDispString(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "内容表示", "通信エラー情報",
				mi.fromDateTime + "～" + mi.toDateTime + " (" + mi.count + "回)",
				mi.msg + " (" + mi.error + ")",
				"ＯＫ", "", "", gtr.getAudio(), gtr.getScreenCtrl(), true, InpDlgDispString.DispType.Extension, logger);
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/// プライベートメソッド
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * エラーデータを整理
	 * @return List<MsgInfo> msgInfoLst
	 * 
	 */
	private List<MsgInfo> editErrorList() {
		// Stays null when init or select fails or an exception is thrown; the grouping then
		// returns an empty list and only the return line is shown.
		List<DbErrorList.ErrorListData> eldList = null;
		
		//エラー履歴取得
		try{
			// init() must return 0 before select(0) is called; on any failure the DbErrorList
			// result is copied into gtr and an error is logged.
			DbErrorList del = new DbErrorList(logger);
			//初期化
			if(del.init() == 0){
				//最新エラー履歴選択
				eldList = del.select(0);
				//選択結果判定
				if(eldList == null) {
					gtr.setResult(del.getResult());
					logger.error("エラー履歴の取得で異常発生(1)");
				}
			}else{
				gtr.setResult(del.getResult());
				logger.error("エラー履歴の取得で異常発生(2)");
			}
		}catch(Exception e){
			// The exception is only logged, with gtr's current result message, and grouping
			// continues with whatever eldList holds.
			logger.error(gtr.getResult().getMsgEx(),e);
		}
		// 画面に表示方の設定
		List<MsgInfo> list = new ArrayList<>();
		//データの再編集
		DbErrorList.ErrorListData eldBef 	 = null;	// 比較対象データ
		// Most recent record that matched in the current run, or null while the run holds one
		// record.
		DbErrorList.ErrorListData eldBefFrom = null;	// 同一エラーの最終一致データ
		// First record of the current run; its message and error code label the whole group.
		DbErrorList.ErrorListData eldBefTo   = null;	// 同一エラーの先頭データ
		int cntIdentity = 0;				// 同一メッセージ保持カウント
		boolean fTrgOn = false;				// 先頭データ設定済みの場合にtrue
		if(eldList == null || eldList.size() == 0){
			//関連データが一つも無い場合
		} else {
			//データが存在する場合
			for(DbErrorList.ErrorListData eldDb : eldList){
				if(!fTrgOn){
					//最初の場合の初期設定
					eldBef 	 = eldDb;
					eldBefTo = eldDb;
					eldBefFrom = null;
					cntIdentity = 1;
					fTrgOn = true;
					continue;
				}
				// Each record is compared with the run's first record by message plus error code;
				// a match extends the run and moves eldBefFrom to this record.
				if(getIfStr(eldBef.msg,eldBef.error).equals(getIfStr(eldDb.msg,eldDb.error))){
					//前回一致の場合
					eldBefFrom = eldDb;
					cntIdentity++;	// カウント
					continue;
				} else {
					//前回不一致(変化した場合)の場合
					if(eldBefFrom == null){
						//前回変化(1回目)
						MsgInfo msgInfo = new MsgInfo();
						// For a run of one record, only its own time is set, in fromDateTime;
						// toDateTime stays empty.
						msgInfo.setErrorListData(eldBefTo);
						msgInfo.count = cntIdentity;
						list.add(msgInfo);
						//ＢＥＦに現在データを設定
						eldBef 	 = eldDb;
						eldBefTo = eldDb;
						eldBefFrom = null;
						cntIdentity = 1;
						continue;
					} else {
						//前回変化(2回目以降)→リストに登録できる
						MsgInfo msgInfo = new MsgInfo();
						// For a run of several records, fromDateTime takes the run's last record
						// and toDateTime its first. Example: records A1, A2, B give A2's time as
						// from, A1's as to and count 2, and B opens a new run.
						msgInfo.fromDateTime = eldBefFrom.getDate() + " " + eldBefFrom.getTime();
						msgInfo.toDateTime = eldBefTo.getDate() + " " + eldBefTo.getTime();
						msgInfo.msg = eldBefTo.msg;
						msgInfo.error = eldBefTo.error;
						msgInfo.count = cntIdentity;
						list.add(msgInfo);
						//ＢＥＦに現在データを設定
						eldBef 	 = eldDb;
						eldBefTo = eldDb;
						eldBefFrom = null;
						cntIdentity = 1;
						continue;
					}
				}
			}// loop_eldList
			//ループアウト後の最後表示処理
			if(eldBefFrom == null){
				//前回変化なし(1回)
				MsgInfo msgInfo = new MsgInfo();
				// The run still open after the loop is emitted with the same rules; in the A1, A2,
				// B example this adds B with count 1.
				msgInfo.setErrorListData(eldBefTo);
				msgInfo.count = cntIdentity;
				list.add(msgInfo);
			} else {
				//前回変化未登録→リストに登録
				MsgInfo msgInfo = new MsgInfo();
				msgInfo.fromDateTime = eldBefFrom.getDate() + " " + eldBefFrom.getTime();
				msgInfo.toDateTime = eldBefTo.getDate() + " " + eldBefTo.getTime();
				msgInfo.msg = eldBefTo.msg;
				msgInfo.error = eldBefTo.error;
				msgInfo.count = cntIdentity;
				list.add(msgInfo);
			}
		}// none_loopEnd
		
		return list;
	}
	
	/**
	 * 一致判定のための文字列編集
	 * @param msg
	 * @param error
	 * @return 判定用文字列
	 */
	private String getIfStr(String msg, String error){
		// Two records belong to one run when these concatenations are equal.
		return msg + error;
	}
	
	/**
	 * 文字列編集 エラー後部分のみ表記の場合
	 * @param str 編集前文字列
	 * @return 編集後文字列
	 */
	private String editString(String str){
		// Example: a 20-character code becomes its first 13 characters plus "...", 16 in all; 16
		// or fewer pass unchanged.
		if(str.length() <= 16){
			return str;
		}
		
		return str.substring(0,13) + "...";	//１６文字以下
	}

	///////////////////////////////////////////////////////////////////////////////////////////////
	/// 内部定義 ：独自クラス
	///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * エラー編集データクラス
	 * 
	 */
	private class MsgInfo {
		public String	fromDateTime 	= "";	//エラー時間(開始)
		/**
		 * Stays empty for single errors; it is set only for runs of two or more records.
		 */
		public String	toDateTime 	= "";	//エラー時間(終了)
		public String	msg			 	= "";	//表示エラーメッセージ
		public String	error			= "";	//エラーコード
		public	int		count			 	=  0;	//エラーカウント値
		
		/**
		 * ErrorListDataクラスからの情報設定
		 * @param eld(ErrorListData)
		 */
		public void setErrorListData(DbErrorList.ErrorListData eld)
		{
			// Sets only the start time, message and code; count and toDateTime are left to the
			// caller.
			this.fromDateTime = eld.getDate() + " " + eld.getTime();
			this.msg		  = eld.msg;
			this.error		  = eld.error;
		}
	}
}
