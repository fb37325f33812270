/*
 * Shows the terminal's current network state as read-only lines: wired and wireless MAC addresses,
 * DHCP use, IP addresses, subnet mask, default gateway and DNS servers. setMainObject gathers
 * every value first. It reads stored settings through ConfigXmlTerm and live values through
 * ComProc and ProcIfCmd, then adds one line for each menu item 0 to 8 found in the menu file. The
 * WIFI setting picks the device that mask, gateway and DNS are read from. The secondary-DNS
 * setting decides whether the second DNS line appears. execActionEvent treats every line number as
 * invalid and only logs it.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlMenu;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.ProcIfCmd;

import java.awt.Container;
import java.util.List;

/**
 * ネットワーク情報内容
 * 
 */
public class LndNetworkInfoContents extends SettingDlgBase {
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
	 * Set by setMainObject from the secondary DNS setting; it marks the first DNS caption as
	 * preferred and enables the second DNS line.
	 */
	boolean useDnsSecondary = false;
	
	//-----------------
	// コンストラクタ群 
	//-----------------
	/**
	 * コンストラクタ（ネットワーク情報内容）
	 * @param frame GnTimeRec
	 * @param parentName String 親画面処理名
	 * @param procName String	プロセス名
	 */
	public LndNetworkInfoContents(GnTimeRec frame,String parentName,String procName) {
		super( frame, procName ,parentName);
		logger.debug( procName + "(start)");
		//領域開放
		ctrlList.clear();

		//表示種別設定
		pageType = PageType.Normal;

		//XML設定メニューファイルから初期表示前データを取得
		miMain = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents","MAIN");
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
		ComProc procCom = new ComProc( gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), super.logger);
		// These ComProc MAC addresses are fallbacks, replaced below whenever the interface command
		// returns a non-empty address.
		String addrMacEth = procCom.getEthMyMac();
		String addrMacWlan = procCom.getWlanMyMac();
		String ethDev = gtr.getGnBase().ethDev;
		String wlanDev = gtr.getGnBase().wlanDev;
		ProcIfCmd pic = new ProcIfCmd(gtr.getConfigXmlProc(),super.logger);
		String macAddr = "";
		// The command helper receives "1" on stretch and "0" on any other OS version.
		String osVer = "0";
logger.debug("osVer=" + gtr.getGnBase().osVersion.toString());
		if(gtr.getGnBase().osVersion == GnBase.enumOS.stretch){
			osVer = "1";	//stretch
		}
		macAddr = pic.cmdGetMacAddr(ethDev,osVer);
		if(!macAddr.isEmpty()){
			addrMacEth = macAddr;
		}
		macAddr = pic.cmdGetMacAddr(wlanDev,osVer);
		if(!macAddr.isEmpty()){
			addrMacWlan = macAddr;
		}
		// "0" selects the wired device and the DHCP setting; any other value selects the wireless
		// device and WifiDHCP.
		String divLan = gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WIFI).value;
		String termDHCP = "";
		String termIpAddress = "";
		String termSubnetMask = "";
		String termDefaultGetway = "";
		String termDnsAddress = "";
		//実働設定のIPアドレスを取得
		List<String> addrList = procCom.getMyIp();
		// Several addresses are joined with " / ", so addresses a and b give "a / b"; an empty
		// list leaves the field empty.
		for(String addr : addrList){
			if(!termIpAddress.isEmpty()){
				termIpAddress += " / ";
			}
			termIpAddress += addr;
		}
		//DHCP／使用中Dev
		String getDevice = "";
		if(divLan.equals("0")){
			//有線
			String divDHCP = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DHCP).value);
			// The stored setting is converted to a usage code and then to its display name.
			termDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divDHCP).toName();
			getDevice = ethDev;
		}else{
			//無線
			String divDHCP = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDHCP).value);
			termDHCP = SettingDlgBaseDefine.DivUsages.toDivUsagesFromNo(divDHCP).toName();
			//Wifiデバイス
			getDevice = wlanDev;
		}
		// Mask, gateway and DNS are read only from the device chosen above, not from both.
		termSubnetMask = pic.cmdGetNetMask(getDevice,osVer);	//サブネットマスク
		termDefaultGetway = pic.cmdGetNetDgw(getDevice,osVer);	//デフォルトゲートウェイ
		//実働値設定のDNSアドレスを取得
		termDnsAddress = pic.cmdGetNetDnsView(getDevice);
		//取得アドレスをスペースで前後切り出し
		String[] dspDns =  termDnsAddress.split(" ");
		String dspDns1 = "";
		String dspDns2 = "";
		//表示対象項目の設定
		if(dspDns.length > 0){dspDns1=dspDns[0];}
		if(dspDns.length > 1){dspDns2=dspDns[1];}
		//セカンダリ設定有無の取得
		String divDnsSecondary = UpdateSystemInfo.cnvTermItem2UseDiv(gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.ExtDnsSecondary).value);
		// Only the ON code sets the flag; any other value leaves it as it is.
		if(divDnsSecondary.equals(SettingDlgBaseDefine.DivUsages.ON.toNo())){
			useDnsSecondary = true;
		}
		
		//------------------------------------
		// 縦可変部分 ここから 準備
		// 
		// 戻るライン/常時削除
		//------------------------------------
		//----------------------
		// 戻る個所
		//----------------------------------------
		objItem = 0;
		// Every line is added only if its menu entry exists; the caption, type and action come
		// from the entry and the value from the data gathered above.
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,"",getLineRType(mi.action),objItem));
		}

		objItem = 1;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,addrMacEth,getLineRType(mi.action),objItem));
		}

		objItem = 2;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,addrMacWlan,getLineRType(mi.action),objItem));
		}

		objItem = 3;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,termDHCP,getLineRType(mi.action),objItem));
		}

		objItem = 4;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,termIpAddress,getLineRType(mi.action),objItem));
		}

		objItem = 5;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,termSubnetMask,getLineRType(mi.action),objItem));
		}

		objItem = 6;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,termDefaultGetway,getLineRType(mi.action),objItem));
		}

		objItem = 7;
		mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
		if(mi != null){
			String dspStr = mi.disp;
			// With a secondary DNS configured, the first DNS line is labelled as the preferred
			// server.
			if(useDnsSecondary){
				dspStr = dspStr + "(優先)";
			}
			ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],dspStr,dspDns1,getLineRType(mi.action),objItem));
		}

		objItem = 8;
		// Item 8 is looked up only when the secondary DNS is enabled, so a second address that was
		// read stays hidden otherwise.
		if(useDnsSecondary){
			mi = gtr.getConfigXmlMenu().getMenuInfo("LndNetworkInfoContents",getItemString(objItem));
			if(mi != null){
				ctrlList.add(setLineData(getLineType(mi.type), objLst[objItem],mi.disp,dspDns2,getLineRType(mi.action),objItem));
			}
		}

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
	 * イベントアクション（変動部分のアクションコマンド毎にこのメソッドに必要分追加）
	 * @param cmd 必要時のみ
	 * @param no ラインNo
	 */
	@Override
	protected void execActionEvent(String cmd,int no){

		//イベントNOにより処理を分ける
		switch(no){
		// Every line number lands here: the screen name and number are logged as an error and
		// nothing else happens.
		default:
			logger.error("Invalid Event Code :" + procNameStr + "(" + no + ")" );
			return;
		}

	}

}
