/*
 * Shows a display-only dialog of terminal details: the serial number, terminal number, model name
 * and version, all read from the terminal configuration XML. Each value is paired with a label
 * from the menu XML under "LndTermInfoContents". The constructor follows the same order as the
 * menu screen: it clears ctrlList and sets the page type before calling setMainScreen. No event
 * number has a case of its own, so execActionEvent only logs whatever number it receives as
 * invalid.
 */
package Talmebex.Timerec;

import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;

import java.awt.Container;

/**
 * ［設定／端末情報表示］画面
 * 	BaseSettingDlg でカバーできないボタン有りパターン
 *
 */
public class LndTermInfoContents extends SettingDlgBase  {


	private static final long serialVersionUID = 1L;

	int objItem = 0;

	ConfigXmlMenu.MenuInfo miMain = null;

    public LndTermInfoContents(GnTimeRec frame,String parentName, String procName) {

    	super(frame, procName, parentName);


    	// 開始ログ出力
    	logger.debug(procName + "(start)");


    	// 項目制御データリストを初期化します
    	ctrlList.clear();

    	// ダイアログの種類を設定します
    	pageType = PageType.Normal;

    	// メニュー定義XMLより、タイトル文字を取得します
    	miMain = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfo", "MAIN");;
    	// The title is read from the "LndTermInfo" menu key, not "LndTermInfoContents", so this
    	// dialog shares its heading with the menu screen that opens it.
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

    	ConfigXmlMenu.MenuInfo mi = null;

    	// All four terminal values are read once, before any row is added.
    	String termSerialNo = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.SerialNo).value;
    	String termTermNo 	= gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.TermNo).value;
    	String termModelName= gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ModelName).value;
    	// A model name longer than nine characters is cut to its first nine, so a 12-character
    	// name keeps only characters 0 to 8. Shorter names pass unchanged.
    	if ( termModelName.length() > 9 ) termModelName = termModelName.substring(0, 9);
    	String termVersion 	= gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.Version).value;

   		objItem = 0;

   			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfoContents", getItemString(objItem));
   			// Row 0 has an empty right-hand value. Rows 1 to 4 carry the serial number, terminal
   			// number, model name and edited version, in that order.
   			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, "", getLineRType(mi.action), objItem));

   		objItem = 1;

    			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfoContents", getItemString(objItem));
	 		if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, termSerialNo, getLineRType(mi.action), objItem));


   		objItem = 2;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfoContents", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, termTermNo, getLineRType(mi.action), objItem));


   		objItem = 3;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfoContents", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, termModelName, getLineRType(mi.action), objItem));

   		objItem = 4;

			mi = gtr.getConfigXmlMenu().getMenuInfo("LndTermInfoContents", getItemString(objItem));
			if ( mi != null ) ctrlList.add(setLineData(getLineType(mi.type),objLst[objItem], mi.disp, editVersion(termVersion), getLineRType(mi.action), objItem));


    }

    // バージョン表示編集
    private String editVersion(String version) {

    	try {
    		// Splits the version into its first three and next three characters, so "012345"
    		// becomes "V012.R345". Any characters after the sixth are dropped.
    		return "V" + version.substring(0, 3) + ".R" + version.substring(3, 6);
    	} catch (Exception e) {
    		// A version shorter than six characters makes substring throw, and the raw string is
    		// shown instead.
    		return version;
    	}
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

        // There are no cases, so every event number falls through to default.
        switch (no) {

	    	default:

	    		// エラー
				logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")");
        }

	}

}
