/*
 * Runs a network connection test as soon as the dialog opens, starting in the "DEFAULT" mode
 * handed to the base dialog. In that mode actCmd builds a ComProc and sends a test message. A
 * reply carrying the "@PLACE@" marker counts as success and shows the location; any other reply is
 * shown as an error. A null reply switches the pane to the DETAIL mode, which pings the gateway,
 * DNS, proxy and connect server, tries a socket to the server, and shows a short coded summary.
 * The DETAIL branch and the ping and socket helpers reuse the procCom created in DEFAULT, so
 * DEFAULT must run first.
 */
package Talmebex.Timerec;

import Talmebex.GnBase;
import Talmebex.Util.ComProc;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.ConfigXmlTerm;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.ProcIfCmd;

import java.util.List;

public class DlgComTest extends InpDlgAction {
	private static final long serialVersionUID = 1L;

	GnTimeRec gtr=null;
	ComProc  procCom=null;
	
	/**
	 * Set to true only in the DEFAULT branch, after a reply containing the place marker; the
	 * constructor resets it, so each new dialog starts as failed.
	 */
	boolean fComSuccess = false;
	/**
	 * 通信テストが成功したかどうか
	 * @return	true:通信テスト成功（設置場所を取得）
	 * 			false:通信テスト失敗
	 */
	public boolean isSuccess(){return fComSuccess;}
	
	/**
	 * 通信テストダイアログ
	 * @param gtr	タイムレコーダーMain
	 * @param trgDlg	呼び出し元ダイアログアクション名
	 */
	public DlgComTest(GnTimeRec gtr,String trgDlg){
		// "DEFAULT" here is the starting action mode, which selects the first branch of actCmd.
		super(gtr.getConfigXmlSys(),gtr.getConfigXmlProc(),
				"通信テスト","通信テスト中・・・","","","",gtr.getAudio(),gtr.getScreenCtrl(),"DEFAULT",gtr.getLogger());
		
		this.gtr=gtr;
		fComSuccess=false;
		//自動実行
		dispActDialog(true);
	}
	
	
	
	final String ACT_MODE_RET="RET";
	final String ACT_MODE_DETAIL="DETAIL";
	final String ACT_MODE_ERRRET="ERRRET"; //エラー戻る
	/**	1画面に対する処理を実行メソッド
	 * @param p_actMode	actMode
	 * */
	@Override
	protected List<String> actCmd(String p_actMode){
		try{
			if(p_actMode.equals("DEFAULT")){
				// Stored in a field because the DETAIL branch and pingSrv and sockSrv use this
				// same instance later.
				procCom = new ComProc(gtr.getConfigXmlTerm(),gtr.getConfigXmlSys(),gtr.getConfigXmlProc(),logger);
				//※通信スレッドが起動するまで待つ
				gtr.isNetworkStart(10,2000);
				//通信テスト
				String testRet=procCom.sendTest("ComTest");
				// With no reply there is no result to show, so the buttons are cleared and the
				// dialog moves on to the DETAIL diagnosis.
				if(testRet==null){
					//詳細確認へ
					repaintBtn("","","");
					updateComment("通信テスト（詳細確認）中・・・");
					setActionParam(PARAM_MODE.Default,"","");//無処理(遷移のみ)
					setPaneMainAction(ACT_MODE_DETAIL,true);
					return null;
				}
				// A reply without the marker is an error text, and only the presence of "サーバエラー"
				// decides whether it is shown as a server error or a normal result. Both paths
				// record the error code through comSetError.
				if(testRet.indexOf("@PLACE@")<0){
					//エラー
					//※＠は付かずにエラーメッセージにある
					if(testRet.indexOf("サーバエラー")==-1){
						//一般エラー
						repaintBtn("ＯＫ","","");
						updateComment("通信テストが終了しました");
						setResultParam(testRet,DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_RET,true);
						procCom.comSetError("AsyncCom","通信テスト",procCom.getErrCode());
						return null;
					}
					else{
						//サーバエラー
						repaintBtn("ＯＫ","","");
						updateComment("通信テストが失敗しました");
						setResultErrParam(testRet,DISP_MODE.TextArea);
						setPaneMainResult(ACT_MODE_RET,true);
						procCom.comSetError("AsyncCom","通信テスト",procCom.getErrCode());
						return null;
					}
				}
				String retStr="";
				// Drops the first seven characters, so the marker is expected at the start. For
				// example, "@PLACE@Tokyo" (12 characters, at least 8) gives "Tokyo". A bare
				// "@PLACE@" (7 characters) leaves retStr empty.
				if(testRet.length() >= "@PLACE@".length()+1){
					retStr=testRet.substring("@PLACE@".length());
				}
				repaintBtn("ＯＫ","","");
				updateComment("通信テストが成功しました");
				setResultParam("設置場所："+retStr,DISP_MODE.TextArea);
				setPaneMainResult(ACT_MODE_RET,true);
				fComSuccess=true;
			}
			if(p_actMode.equals(ACT_MODE_DETAIL)){
				//各サーバに対してpingを打つ
				//設定情報取得
				ConfigXmlSys.SystemInfo siConnectServer=gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ConnectServer);
				ConfigXmlSys.SystemInfo siPortNo=gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.PortNo);
				ConfigXmlSys.SystemInfo siProxy=gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.Proxy);
				ConfigXmlSys.SystemInfo siProxyServer=gtr.getConfigXmlSys().getSystemInfo(ConfigXmlSys.SysInfoItem.ProxyServer);
				String ethDev =gtr.getGnBase().ethDev;
				String wlanDev =gtr.getGnBase().wlanDev;
				//各コマンド実行インスタンス
				ProcIfCmd pic=new ProcIfCmd(gtr.getConfigXmlProc(),logger);
				String divLan=gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WIFI).value;
				ConfigXmlTerm.TermInfo tiDefaultGetway=null;
				ConfigXmlTerm.TermInfo tiDnsAddress=null;
				String getDevice="";
				// A WIFI value of "0" selects the wired device and the wired gateway and DNS
				// settings; any other value selects the wireless ones.
				if(divLan.equals("0")){
					tiDefaultGetway=gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DefaultGetway);
					tiDnsAddress=gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.DnsAddress);
					getDevice=ethDev;
				}else{
					tiDefaultGetway=gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDefaultGetway);
					tiDnsAddress=gtr.getConfigXmlTerm().getTermInfo(ConfigXmlTerm.TermInfoItem.WifiDnsAddress);
					getDevice=wlanDev;
				}
				// Passed on to cmdGetNetDgw; it is "1" only on the stretch OS version.
				String osVer="0";
				if(gtr.getGnBase().osVersion == GnBase.enumOS.stretch){
					osVer="1";
				}
				
				// ゲートウェイ取得
				String termDefaultGetway = pic.cmdGetNetDgw(getDevice,osVer);
				// When the command yields nothing, the address from the terminal settings is used
				// instead.
				if(termDefaultGetway.isEmpty()){
					termDefaultGetway=tiDefaultGetway.value;
				}
				// ＤＮＳ取得
				String termDnsAddress = pic.cmdGetNetDns(getDevice);
				if(termDnsAddress.isEmpty()){
					termDnsAddress=tiDnsAddress.value;
				}
				
				//自分のIPアドレス
				List<String> addrList = procCom.getMyIp();
				String ipAddr="";
				// Joins all local addresses; for example, two addresses give "a / b".
				for(String addr: addrList){
					if(!ipAddr.isEmpty()){
						ipAddr += " / ";
					}
					ipAddr += addr;
				}
				// With no local address, no pings are sent and the fixed code A005 is reported
				// with "-----" in place of the detail digits.
				if(ipAddr.isEmpty()){
					updateComment("通信テストが失敗しました");
					setResultParam("<html>自IPアドレス：<br>エラーコード：A005<br>詳細確認結果：-----</html>",DISP_MODE.Label);
					setPaneMainResult(ACT_MODE_ERRRET,true);
					repaintBtn("ＯＫ","","");
					procCom.comSetError("AsyncCom","通信テスト","A005 -----");
					return null;
				}
				
				//各コマンド実行
				String retDefaultGetway=pingSrv(termDefaultGetway);
				String retDnsAddress=pingSrv(termDnsAddress);
				String paraProxyServer="";
				// The proxy is pinged only when the Proxy setting is "1". Otherwise the empty
				// address makes pingSrv return "無効", which shows as "-".
				if(siProxy.value.equals("1")){
					//プロクシ利用
					paraProxyServer=siProxyServer.value;
				}
				String retProxyServer=pingSrv(paraProxyServer);
				String retConnectServer=pingSrv(siConnectServer.value);
				String retSockCommect=sockSrv(siConnectServer.value,siPortNo.value);
					
				//エラーメッセージ生成
				String retCode=procCom.getErrCode();
				updateComment("通信テストが失敗しました");
				// The detail part is five characters in a fixed order: gateway, DNS, proxy, server
				// ping, socket. For example, gateway OK, DNS NG, no proxy, server OK and socket NG
				// give "01-01".
				setResultParam("<html>自IPアドレス："+ipAddr
								+"<br>エラーコード："+retCode
								+"<br>詳細確認結果："+chgOutDetailRet(retDefaultGetway)
								+chgOutDetailRet(retDnsAddress)
								+chgOutDetailRet(retProxyServer)
								+chgOutDetailRet(retConnectServer)
								+chgOutDetailRet(retSockCommect)
								+"</html>",DISP_MODE.Label);
				setPaneMainResult(ACT_MODE_ERRRET,true);
				repaintBtn("ＯＫ","","");
				procCom.comSetError("AsyncCom","通信テスト",retCode
						+" "+chgOutDetailRet(retDefaultGetway)
						+chgOutDetailRet(retDnsAddress)
						+chgOutDetailRet(retProxyServer)
						+chgOutDetailRet(retConnectServer)
						+chgOutDetailRet(retSockCommect) );
				return null;
			}
		}
		catch (Exception e) {
			logger.error("処理実行で例外発生："+p_actMode,e);
		}
		return null;
	}

	/**
	 * Any other text, including the "無効" that pingSrv and sockSrv return for skipped targets, also
	 * maps to "-".
	 */
	private String chgOutDetailRet(String ret){
		//null:-,empty:-,OK:0,NG:1
		if(ret==null)return "-";
		if(ret.isEmpty())return "-";
		if(ret.equals("ＯＫ"))return "0";
		if(ret.equals("ＮＧ"))return "1";
		return "-";
	}
	
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String p_actMode) {
		if(p_actMode.equals(ACT_MODE_RET)){
			//何もしないでendDialogへ
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		if(p_actMode.equals(ACT_MODE_ERRRET)){
			//何もしないでendDialogへ
			return InpDlgBase.RetInpCheck.PROC_OK;
		}
		return InpDlgBase.RetInpCheck.PROC_OK;
	}
	/**
	 * Returns "無効" without sending anything when the address is empty or all zeros; otherwise the
	 * result of sendPing becomes "ＯＫ" or "ＮＧ".
	 */
	private String pingSrv(String ip){
		if(ip.isEmpty()){
			return "無効";
		}
		if(ip.equals("000.000.000.000") || ip.equals("0.0.0.0")){
			return "無効";
		}
		boolean ping = procCom.sendPing(ip);
		if(ping){
			return "ＯＫ";
		}
		return "ＮＧ";
	}
	/**
	 * Uses the same guards as pingSrv, then reports whether sendSock connected to the given
	 * address and port.
	 */
	private String sockSrv(String ip,String port){
		if(ip.isEmpty()){
			return "無効";
		}
		if(ip.equals("000.000.000.000") || ip.equals("0.0.0.0")){
			return "無効";
		}
		boolean ret = procCom.sendSock(ip,port);
		if(ret){
			return "ＯＫ";
		}
		return "ＮＧ";
	}
}
