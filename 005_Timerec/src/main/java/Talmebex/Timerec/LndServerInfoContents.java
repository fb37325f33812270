package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpDlgDispString;

import java.awt.Container;

/**
 * サーバ情報内容
 * 
 */
public class LndServerInfoContents extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	int objItem = 0;
	///////////////////////////////////////////////////////////////////////////////////////////////
	/// コンストラクタ群/画面部品設定/リスナー設定
	///////////////////////////////////////////////////////////////////////////////////////////////

	//-----------------------------
	// 変数定義 
	//-----------------------------
	ConfigXmlMenu.MenuInfo miMain = null;	//	初期データ群設定後の"MAIN"位置
	/**
	 * Set in setMainObject only when menu entry 1 exists; execActionEvent reads it to show the
	 * full URL.
	 */
	String serverURL = "";						//	システムファイルから編集した接続先ＵＲＬ
	//-----------------
	// コンストラクタ群 
	//-----------------
	/**
	 * コンストラクタ（サーバ情報内容）
	 * @param frame GnTimeRec
	 * @param parentName String 親画面処理名
	 * @param procName String	プロセス名
	 */
	public LndServerInfoContents(GnTimeRec frame, String parentName,String procName) {
		super( frame, procName ,parentName);
		logger.debug( procName + "(start)");
		//領域開放
		ctrlList.clear();

		//表示種別設定
		pageType = PageType.Normal;

		//XML設定メニューファイルから初期表示前データを取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents","MAIN");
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
		String sysConnectServer = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectServer).value;
		String sysConnectSite = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectSite).value;
		String sysPortNo = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PortNo).value;
		// SSL and proxy settings are converted to usage codes and then to display names;
		// editServerURL later compares the SSL name with the OFF name.
		String divSSL = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.SSL).value);
		String sysSSL = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divSSL).toName();
		String divProxy = UpdateSystemInfo.cnvSysItem2UseDiv(gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Proxy).value);
		String sysProxy = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divProxy).toName();
		String sysProxyServer = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyServer).value;
		String sysProxySvrPort = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxySvrPort).value;
		// Optional suffix; when non-empty it is appended to the URL after a dot.
		String sysExtension = gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Extension).value;

		//------------------------------------
		// 縦可変部分 ここから 準備
		// 
		// 戻るライン/常時削除
		//------------------------------------
		//----------------------
		// 戻る個所
		//----------------------------------------
		objItem = 0;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			// The full URL is stored for the dialog, while the line itself shows at most 35
			// characters.
			serverURL = editServerURL(sysConnectServer,sysConnectSite,sysPortNo,sysSSL,sysExtension);	//情報開示用
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,editString(serverURL),getLineRType(mi.action),objItem));
		}

		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,sysProxy,getLineRType(mi.action),objItem));
		}

		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,sysProxyServer,getLineRType(mi.action),objItem));
		}

		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,sysProxySvrPort,getLineRType(mi.action),objItem));
		}

		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndServerInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,sysSSL,getLineRType(mi.action),objItem));
		}

	}//setMainObject

	/**
	 * サーバURL設定
	 * @param sysConnectServer
	 * @param sysConnectSite
	 * @param sysPortNo
	 * @param sysSSL
	 * @param sysExtension
	 * @return サーバURL
	 */
	private String editServerURL(String sysConnectServer, String sysConnectSite, String sysPortNo, String sysSSL, String sysExtension) {
		String serverURL = "";

		//プロトコル部
		if(sysSSL.equals(SettingDlgBaseDefine.DivUsages.OFF.toName())){
			// Any SSL name other than the OFF name gives HTTPS.
			serverURL = "HTTP";
		} else {
			serverURL = "HTTPS";
		}

		// The site part is converted by GnUtil before it is placed between the port and the fixed
		// name McSrvs01.
		sysConnectSite = GnUtil.cnvServerSiteUrl(sysConnectSite);

		//編集
		serverURL = serverURL + "://" + sysConnectServer  + ":" + sysPortNo + "/" + sysConnectSite + "McSrvs01";

		//拡張情報が乗っている場合
		if(!sysExtension.isEmpty()){
			serverURL = serverURL + "." + sysExtension;
		}

		return serverURL;
	}

	/**
	 * 文字列編集 35文字まで
	 * @param str 編集前文字列
	 * @return 編集後文字列
	 */
	private String editString(String str){
		// Example: a 40-character URL becomes its first 32 characters plus "...", exactly 35; 35
		// or fewer pass unchanged.
		if(str.length() <= 35){
			return str;
		}
		
		return str.substring(0,32) + "...";	//35文字以下
	}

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
	 * イベントアクション（変動部分のアクションコマンド毎にこのメソッドに必要分追加）
	 * @param cmd 必要時のみ
	 * @param no ラインNo
	 */
	@Override
	protected void execActionEvent(String cmd,int no){
		IfData id = gtr.getIfData();

		//イベントNOにより処理を分ける
		//ここではobjlstに指定しないので登録順と一致しなくても良い
		switch(no){
		case 1:	//サーバＵＲＬ表示(テキストボックス縦表記)
			//キークリック音
			gtr.getAudio().outClick();
			id.clear();
			new InpDlgDispString(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), "内容表示","接続先ＵＲＬ（端末認証）", serverURL, "", "ＯＫ", "", "", gtr.getAudio(),gtr.getScreenCtrl(), true, InpDlgDispString.DispType.Normal, logger);
			break;

		// Any other line number is logged as an error with the screen name and otherwise ignored.
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")" );
			return;
		}

	}

}
