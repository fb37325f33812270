/*
 * Builds a settings menu dialog whose rows come from the menu definition XML under the
 * "LndTermInfo" key, and opens a modal sub-dialog when one of its rows is chosen. The constructor
 * clears ctrlList, sets the page type and title, and then calls setMainScreen. setMainObject fills
 * ctrlList with up to six rows. execActionEvent maps row numbers 2 to 5 onto the terminal,
 * network, server and communication-error dialogs. Before each sub-dialog opens, the shared IfData
 * from gtr is cleared, so those dialogs start from empty interface data.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;

import java.awt.Container;

/**
 * ［設定／端末情報］画面
 * 	BaseSettingDlg でカバーできないボタン有りパターン
 *
 */
public class LndTermInfo extends SettingDlgBase  {


	private static final long serialVersionUID = 1L;

	int objItem = 0;

	ConfigXmlMenu.MenuInfo miMain = null;

    public LndTermInfo(GnTimeRec frame,String parentName, String procName) {

    	super(frame, procName, parentName);


    	// 開始ログ出力
    	logger.debug(procName + "(start)");


    	// 項目制御データリストを初期化します
    	ctrlList.clear();

    	// ダイアログの種類を設定します
    	pageType = PageType.Normal;

    	// メニュー定義XMLより、タイトル文字を取得します
    	miMain = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", "MAIN");;
    	// procNameStr is left unchanged when the menu XML has no MAIN entry for this screen.
    	if ( miMain != null ) procNameStr = miMain.disp;

    	Container contentPane = getContentPane();

    	// 画面を再配置します
        setMainScreen(contentPane, false);

    }

    /**
     * オブジェクトデータを設定します
     * （派生クラスで、概ねGeneralSettingDlg を実装します）
     *
     */
    @Override
    public void setMainObject() {

    	// Each row looks up its menu entry by getItemString(objItem) and is added only when that
    	// entry exists, so a row missing from the XML is skipped rather than shown blank. objItem
    	// is passed to setLineData and is also the index into objLst.
    	ConfigXmlMenu.MenuInfo mi = null;

   		objItem = 0;

   			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
   			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

   		objItem = 1;

	        	mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
	 		// Row 1 shows gtr.getCountNoSend() followed by " 件" as its right-hand value, read at
	 		// the moment the rows are built.
	 		if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, gtr.getCountNoSend() + " 件", getLineRType(mi.action), objItem));

   		objItem = 2;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

   		objItem = 3;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

   		objItem = 4;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

		objItem = 5;
   			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", getItemString(objItem));
   			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

    }

	/**
	 * スレッド起動直後の画面再構築後に、行う具体的な処理を記述します<br>
	 * （sleep 後の最初の処理を記述するイメージ）<br>
	 *
	 * (StartThread のメインから呼び出されます)<br>
	 * <b>ただし、スレッド起動直後の位置づけで、最初に一回のみの起動直下の処理を想定しているため、<br>
	 * 画面再描画後の処理の場合は、別途記述してください。</b><br>
	 *
	 *
	 */
	 @Override
	public void startRePosAfter() {

	}

    @Override
    protected void setReturn() {

    }

    /**
     * 自画面の画面遷移イベント処理を行います
     *
     * （派生クラスで、概ねGeneralSettingDlg を実装します）
     *
     * @param cmd ボタンの処理名
     * @param no ボタンに割り振った番号 （オブジェクト数と同数）
     *
     */
    @Override
    protected void execActionEvent(String cmd, int no) {

    	// 登録データの読み込みを行います
		IfData id = gtr.getIfData();

        // Any number other than 2 to 5, including 0 and 1, reaches default and is logged as an
        // invalid event code. Cases 2 to 5 each play the click sound, clear IfData and then wait
        // on a modal dialog.
        switch (no) {

	        case 2:
	        	// 端末情報表示
	        	gtr.getAudio().outClick();

	        	// 編集用
	        	id.clear();

	        	// 端末情報ダイアログをモーダルで開きます
		    	LndTermInfoContents ltic = new LndTermInfoContents(gtr, "端末情報表示", "端末情報");

		    	// With setModal(true) before setVisible(true), setVisible waits until the
		    	// sub-dialog closes, so this case returns only after the user leaves it.
		    	ltic.setModal(true);
		    	ltic.setVisible(true);

		    	break;
	        case 3:
	        	// ネットワーク情報
	        	gtr.getAudio().outClick();

	        	// 編集用
	        	id.clear();

	        	// ネットワーク情報ダイアログをモーダルで開きます
		    	LndNetworkInfoContents lnic = new LndNetworkInfoContents(gtr, "端末情報表示", "ネットワーク情報");

		    	lnic.setModal(true);
		    	lnic.setVisible(true);

		    	break;
	        case 4:
	        	// 接続先サーバ情報
	        	gtr.getAudio().outClick();

	        	// 編集用
	        	id.clear();

	        	// 接続先サーバ情報ダイアログをモーダルで開きます
		    	LndServerInfoContents lsic = new LndServerInfoContents(gtr, "端末情報表示", "接続先サーバ情報");

		    	lsic.setModal(true);
		    	lsic.setVisible(true);

		    	break;

	        case 5:
	        	// 通信エラー履歴
	        	gtr.getAudio().outClick();

	        	// 編集用
	        	id.clear();

	        	// 通信エラー履歴ダイアログをモーダルで開きます
		    	LndComErrorContents lcec = new LndComErrorContents(gtr, "端末情報表示", "通信エラー履歴");

		    	lcec.setModal(true);
		    	lcec.setVisible(true);

		    	break;
	    	// The log line names the screen through procNameStr, so it shows the XML title when
	    	// one was found.
	    	default:

	    		// エラー
				logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
        }

	}

}
