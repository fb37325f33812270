/*
 * Translates numeric setting IDs into writes on the device's stored configuration. Each public
 * updSysInfo overload pauses 100 ms, logs the request and then switches on the ID. The handled IDs
 * from 100 to 232, plus the single-value chime-time IDs, are written as SysInfoItem entries
 * through the base class's updSystemInfo. The handled IDs from 300 to 333 go to TermInfoItem
 * entries through updTermInfo. Many values first pass through a base-class cnv helper before they
 * are stored. Some IDs write two or three entries in a fixed order: they stop at the first write
 * that fails, and only the last write gets the caller's reset flag.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlSys.SysInfoItem;
import Talmebex.Util.ConfigXmlTerm.TermInfoItem;

/**
 * Holds no instance state of its own, only static ID constants. gtr, logger and the write and
 * conversion helpers all come from UpdateSystemInfoBase, so every call works on configuration
 * reached through the GnTimeRec passed to the constructor.
 */
public class UpdateSystemInfo extends UpdateSystemInfoBase {
	/**
	 * Both switch overloads return true for this ID without writing anything.
	 */
	final static int UPD_Non				= 0;	//処理なし
	
	/**
	 * From here up to 232 the IDs select SysInfoItem entries. The switches use these exact numbers
	 * as case labels, so each value must stay unique; Java rejects a repeated constant case label
	 * at compile time. Changing a value changes which stored item a caller's number reaches.
	 */
	final static int UPD_ConnectServer 		= 100;	//接続先サーバ
	final static int UPD_ConnectSite 		= 101;	//接続先サイト
	final static int UPD_PortNo 			= 102;	//ポート番号
	/**
	 * Extension, like most items in this block, is stored exactly as the caller passes it, with no
	 * conversion step.
	 */
	final static int UPD_Extension			= 103;	//拡張機能
	/**
	 * Choosing this ID also rewrites PortNo, so its case decides the stored port whenever the SSL
	 * mode is set.
	 */
	final static int UPD_SSL 				= 104;	//SSLモード
	final static int UPD_MaintePass			= 105;	//メンテナンスパスワード
	final static int UPD_ClickVolume		= 106;	//クリック音量
	final static int UPD_MelodyVolume		= 107;	//メロディ音量
	
	/**
	 * Setting this ID also rewrites the OffLine item, choosing its value from whether the USB
	 * collection choice was picked.
	 */
	final static int UPD_StampCollection	= 108;	//打刻データの収集
	final static int UPD_TargetCardFelica	= 109;	//カード区分 FeliCa
	final static int UPD_TargetCardMifare	= 110;	//カード区分 Mifare

	
	final static int UPD_DispFormatDay		= 119;	//日付表示形式
	final static int UPD_DispMode			= 120;	//表示モード
	final static int UPD_DispFormatSec		= 121;	//秒数表示形式
	final static int UPD_DispPatternMainBtn	= 122;	//メインボタン表示パターン

	/**
	 * ModeChange and ModeAuto can also be written together through UPD_ModeAutoWithModeChange,
	 * which uses the same converters as their single cases.
	 */
	final static int UPD_ModeChange			= 123;	//打刻区分の設定・変更
	final static int UPD_ModeAuto			= 124;	//自動判定
	final static int UPD_ModeChgTime		= 125;	//一定時間有効
	
	final static int UPD_PersonSensor		= 126;	//人感センサー
	final static int UPD_Backlight			= 127;	//バックライト消灯制御
	
	/**
	 * The backlight and screen-saver IDs here take one value each; their start and end times are
	 * written as pairs through the 1000-range IDs.
	 */
	final static int UPD_BlOffTimer			= 128;	//消灯タイマ
	final static int UPD_BlOffNon			= 129;	//使用しない
	
	final static int UPD_ScreenSaver			= 133;	//スクリーンセイバー表示制御
	final static int UPD_SsOnTimer			= 134;	//表示タイマ
	final static int UPD_SsOnNon			= 135;	//使用しない
	
	final static int UPD_MainKey1Wav			= 139;	//操作音スケール１
	final static int UPD_MainKey2Wav			= 140;	//操作音スケール２
	final static int UPD_MainKey3Wav			= 141;	//操作音スケール３
	final static int UPD_MainKey4Wav			= 142;	//操作音スケール４
	
	/**
	 * The choice is converted by cnvTimeSetType2SysItem before it is stored; the sync base time
	 * and interval use separate IDs.
	 */
	final static int UPD_TimeSetType			= 144;	//時刻同期処理
	final static int UPD_MemberUnRegist			= 145;	//未登録者打刻抑止
	final static int UPD_StampProcess			= 146;	//時刻反映・更新対象時刻の設定
	
	/**
	 * The single-value MasterDl ID sets only the on/off choice; its base time and interval are
	 * written through UPD_MasterDlBaseInterval.
	 */
	final static int UPD_MasterDl				= 147;	//マスタ情報をダウンロードする

	final static int UPD_ReSendWaitTime		= 148;	//未送信打刻データの再送待機時間
	final static int UPD_PreventTime		= 149;	//連続再打刻抑止
	
	/**
	 * The proxy server and port are stored raw, while the use choice is converted. The BASIC
	 * password IDs below are among the six that maskLogVal hides in the log.
	 */
	final static int UPD_Proxy				= 152;	//プロキシサーバの利用
	final static int UPD_ProxyServer		= 153;	//プロキシサーバ
	final static int UPD_ProxySvrPort		= 154;	//ポート番号
	
	final static int UPD_BasicVerify		= 155;	//BASIC認証を設定する
	final static int UPD_BasicVerifyUser	= 156;	//ユーザ名
	final static int UPD_BasicVerifyPass	= 157;	//パスワード
	
	final static int UPD_ProxyVerify		= 158;	//プロキシサーバ用BASIC認証を設定する
	final static int UPD_ProxyVerifyUser	= 159;	//ユーザ名
	final static int UPD_ProxyVerifyPass	= 160;	//パスワード

	final static int UPD_IcCardWav			= 161;	//ICカード読取音
	final static int UPD_MainBtnVolume		= 162;	//メインボタン操作音
	final static int UPD_OtherVolume		= 163;	//操作音
	final static int UPD_ClickWav			= 164;	//クリック音
	final static int UPD_ChimeWav			= 165;	//チャイム音
	/**
	 * UPD_Chime sets the chime flag on its own. The two-value chime-time cases rewrite this same
	 * flag after each time they store.
	 */
	final static int UPD_Chime				= 166;	//チャイム
	final static int UPD_MainClickWav		= 167;	//メインボタンクリック音

	final static int UPD_OffLine			= 181;	//オフライン同期

	
	/**
	 * FeliCa-format reader settings: the offset, length and key values are stored as given, and
	 * only the choice items pass through a cnv helper.
	 */
	final static int UPD_GetMember				= 182;	//使用者IDの取得方法
	final static int UPD_FcfMemberPos			= 183;	//使用者IDのオフセット
	final static int UPD_FcfMemberLen			= 184;	//使用者IDのバイト長(1-4)
	final static int UPD_FcfSectionCheck		= 185;	//照合用キー
	final static int UPD_FcfSectionPos			= 186;	//照合用キーオフセット
	final static int UPD_FcfSectionLen			= 187;	//照合用キー長さ
	final static int UPD_FcfSection				= 188;	//照合用キー値
	final static int UPD_FcfDispMember			= 189;	//ユーザIDの表示

	final static int UPD_OthSystemCode			= 190;	//システムコード
	final static int UPD_OthServiceCode			= 191;	//サービスコード
	final static int UPD_OthBlockNo				= 192;	//ブロック番号
	final static int UPD_OthMemberPos			= 193;	//使用者IDのオフセット
	final static int UPD_OthMemberLen			= 194;	//使用者IDのバイト長(1-4)
	final static int UPD_OthDispMember			= 195;	//ユーザIDの表示

	/**
	 * The time-server name is stored unchanged under SysInfoItem.NtpServerName.
	 */
	final static int UPD_NtpServerName			= 196;	//Timeサーバ

	final static int UPD_VoiceRecognition		= 197;	//音声認識 
	
	final static int UPD_ModeIcRet				= 199;	//カードの手動認証

	/**
	 * Mifare settings mirror the FeliCa ones but have their own get-member and display converters,
	 * plus cnvMiKey2SysItem for the key position.
	 */
	final static int UPD_GetMemberMi			= 200;	//使用者IDの取得方法（マイフェア）
	final static int UPD_MiSecterNo				= 201;	//セクタ番号 （マイフェア）
	final static int UPD_MiBlockNo				= 202;	//ブロック番号 （マイフェア）
	final static int UPD_MiKey					= 203;	//認証鍵位置 （マイフェア）
	final static int UPD_MiKeyVal				= 204;	//認証鍵値 （マイフェア）
	final static int UPD_MiMemberPos			= 205;	//使用者IDのオフセット
	final static int UPD_MiMemberLen			= 206;	//使用者IDのバイト数
	final static int UPD_MiDispMember			= 207;	//ユーザIDの表示

	final static int UPD_IcProc					= 208;	//ICカード処理
	final static int UPD_IcProcPassInput		= 209;	//パスワード入力
	final static int UPD_IcProcPassword			= 210;	//管理パスワード

	/**
	 * This writes the same SysInfoItem.TimeSetInterval entry that UPD_TimeSetBaseInterval writes
	 * as its second value.
	 */
	final static int UPD_TimeSetInterval			= 211;	//時刻同期間隔

	/**
	 * SONY FeliCa Standard settings: the area and display choices are converted, and the code,
	 * length, offset and key values are stored as given.
	 */
	final static int UPD_SSFCSystemCode			= 212;	//システムコード (SONY FeliCa Standard)
	final static int UPD_SSFCArea				= 213;	//エリア選択 (SONY FeliCa Standard)
	final static int UPD_SSFCMemberLen			= 214;	//使用者IDのバイト長(1-4) (SONY FeliCa Standard)
	final static int UPD_SSFCSectionCheck		= 215;	//照合用キー (SONY FeliCa Standard)
	final static int UPD_SSFCSectionLen			= 216;	//照合用キー長さ (SONY FeliCa Standard)
	final static int UPD_SSFCSection			= 217;	//照合用キー値 (SONY FeliCa Standard)
	final static int UPD_SSFCDispMember			= 218;	//ユーザIDの表示 (SONY FeliCa Standard)
	final static int UPD_SSFCMemberPos			= 219;	//使用者IDのオフセット (SONY FeliCa Standard)
	final static int UPD_SSFCSectionPos			= 220;	//照合用キーオフセット (SONY FeliCa Standard)
	final static int UPD_PgUpdServer			= 221;	//更新サーバ

	final static int UPD_ExtProcTop				= 222;	//常駐モード
	final static int UPD_PassTermInfo			= 223;	//端末管理
	
	final static int UPD_ConnectTerm			= 224;	//接続先端末

	final static int UPD_ConnectTermMac			= 225;	//接続先端末のMACアドレス

	final static int UPD_MasterFormat			= 226;	//マスタ形式

	final static int UPD_MasterEncode			= 227;	//マスタのエンコード

	final static int UPD_PassLocation			= 228;	//位置情報
	
	final static int UPD_ClickTime				= 229;	//クリック時間
	final static int UPD_ClickPos				= 230;	//クリック音位置

	final static int UPD_RebootDayOfWeek		= 231;	//自動再起動 曜日
	final static int UPD_RebootTime				= 232;	//自動再起動 時刻

	
	/**
	 * From 300 onward the IDs select TermInfoItem entries. They are written through updTermInfo,
	 * which takes three arguments, and on/off choices are converted by cnvUseDiv2TermItem instead
	 * of the SysItem converter.
	 */
	final static int UPD_WIFI				= 300;	//Wi-Fiを使用する
	final static int UPD_DHCP				= 301;	//DHCPを使用する
	final static int UPD_IpAddress			= 302;	//IPアドレス
	final static int UPD_SubnetMask			= 303;	//ネットワーク部マスク
	final static int UPD_DefaultGetway		= 304;	//デフォルトゲートウェイ
	final static int UPD_DnsAddress			= 305;	//DNSサーバ
	final static int UPD_SSID				= 306;	//SSID

	final static int UPD_WifiDHCP				= 307;	//DHCPを使用する
	final static int UPD_WifiIpAddress			= 308;	//IPアドレス
	final static int UPD_WifiSubnetMask			= 309;	//ネットワーク部マスク
	final static int UPD_WifiDefaultGetway		= 310;	//デフォルトゲートウェイ
	final static int UPD_WifiDnsAddress			= 311;	//DNSサーバ
	final static int UPD_WifiPassword			= 312;	//Wi-Fiパスワード
	final static int UPD_ModelName			= 313;	//型番
	final static int UPD_Version			= 314;	//バージョン
	final static int UPD_WifiSecurity		= 315;	//Wi-Fiセキュリティ
	
	final static int UPD_ExtWebSetManual		= 316;	//ウェブ設定の利用
	final static int UPD_ExtPageChg				= 317;	//ページ切り替え制御
	final static int UPD_ExtSetTool				= 318;	//設定ツールの利用
	final static int UPD_ExtPageID01			= 319;	//ページ切り替えID（１）
	final static int UPD_ExtPageID02			= 320;	//ページ切り替えID（２）
	final static int UPD_ExtPageID03			= 321;	//ページ切り替えID（３）
	final static int UPD_ExtPageID04			= 322;	//ページ切り替えID（４）
	final static int UPD_ExtPageID05			= 323;	//ページ切り替えID（５）
	final static int UPD_ExtPageID06			= 324;	//ページ切り替えID（６）
	final static int UPD_ExtPageID07			= 325;	//ページ切り替えID（７）
	final static int UPD_ExtPageID08			= 326;	//ページ切り替えID（８）
	final static int UPD_ExtPageID10			= 327;	//ページ切り替えID（１０）
	final static int UPD_ExtPageID11			= 328;	//ページ切り替えID（１１）
	final static int UPD_ExtSetToolPort			= 329;	//設定ツール　ポート番号
	final static int UPD_ExtSetToolPage			= 330;	//設定ツール　トップページ

	final static int UPD_ExtConnectTerm			= 331;	//接続端末とID連携する
	final static int UPD_ExtPageID12			= 332;	//ページ切り替えID（１２）
	/**
	 * Turning this flag from on to off also rewrites both DNS address entries in the same call.
	 */
	final static int UPD_ExtDnsSecondary		= 333;	//DNSセカンダリ自動取得
	
										
	// 複数の項目をまとめて書き込む場合に使用
	final static int UPD_BlOffNon1FromTo		= 1000;	//消灯タイマ1開始から終了
	/**
	 * IDs 1000 to 1009 are only meaningful to the two-value overload: val goes to the first item
	 * and val2 to the second. Sent to the single-value overload, they reach its default branch and
	 * return true without writing.
	 */
	final static int UPD_BlOffNon2FromTo		= 1001;	//消灯タイマ2開始から終了
	final static int UPD_BlOffNon3FromTo		= 1002;	//消灯タイマ3開始から終了
	
	final static int UPD_SsOnNon1FromTo		= 1003;	//表示タイマ1開始から終了
	final static int UPD_SsOnNon2FromTo		= 1004;	//表示タイマ2開始から終了
	final static int UPD_SsOnNon3FromTo		= 1005;	//表示タイマ3開始から終了
	
	final static int UPD_ModeChgFromTo		= 1006;	//区分切り替え
	final static int UPD_TimeSetBaseInterval	= 1007;	//時刻同期 基準時刻と間隔
	final static int UPD_MasterDlBaseInterval	= 1008;	//マスタダウンロード 基準時刻と間隔
	final static int UPD_ModeAutoWithModeChange	= 1009;	//自動判定
	
	/**
	 * Chime-time IDs are handled by both overloads. With one value only the time is stored; with
	 * two, the shared Chime flag is rewritten from val2 after the time.
	 */
	final static int UPD_ChimeTime0	= 1010;	//音が鳴る時刻０
	final static int UPD_ChimeTime1	= 1011;	//音が鳴る時刻１
	final static int UPD_ChimeTime2	= 1012;	//音が鳴る時刻２
	final static int UPD_ChimeTime3	= 1013;	//音が鳴る時刻３
	final static int UPD_ChimeTime4	= 1014;	//音が鳴る時刻４
	final static int UPD_ChimeTime5	= 1015;	//音が鳴る時刻５
	final static int UPD_ChimeTime6	= 1016;	//音が鳴る時刻６
	final static int UPD_ChimeTime7	= 1017;	//音が鳴る時刻７
	final static int UPD_ChimeTime8	= 1018;	//音が鳴る時刻８
	final static int UPD_ChimeTime9	= 1019;	//音が鳴る時刻９

	final static int UPD_SavingMode			= 2001;

	/**
	 * Passes gtr to the base constructor. This class then reaches gtr, logger and the helpers only
	 * through the base.
	 */
	public UpdateSystemInfo(GnTimeRec gtr) {
		super(gtr);
	}

	/**
	 * Convenience form that passes true as fReset, so the final write of the chosen case receives
	 * true.
	 */
	public boolean updSysInfo(int id, String val) {
		return updSysInfo(id, val, true);
	}

	/**
	 * Writes one item by its SysInfoItem key through the base's two-argument updSystemInfo. There
	 * is no ID lookup, conversion, 100 ms pause or logging here, and whatever the base returns is
	 * not passed back to the caller.
	 */
	public void forcedUpdSysInfo(SysInfoItem sii, String val) {
		updSystemInfo(sii, val);
	}

	/**
	 * Returns true when the write that decides the case returns RES_OK; for UPD_Non and for any ID
	 * without a case it returns true without writing. Example: updSysInfo(UPD_PortNo, "8080",
	 * false) stores "8080" under SysInfoItem.PortNo with fReset false, and returns true only if
	 * the base answers RES_OK.
	 */
	public boolean updSysInfo(int id, String val, boolean fReset) {
		// fRet starts false, so every path that does not reach an explicit success assignment
		// returns false.
		int iRet = 0;
		boolean fRet = false;
		try {
			// Pauses 100 ms before every update, so a batch of ten calls takes at least one
			// second. An exception from the sleep, such as an interruption, is caught and ignored,
			// and the update still runs.
			Thread.sleep(100);
		} catch (Exception e) {
		}
		
		// The value goes through maskLogVal only for this log line; the unmasked val is still what
		// gets stored.
		logger.info("updSysInfo id<" + id + ">:val<" + maskLogVal(id, val) + ">");
		// Each ID reaches exactly one case, and every case ends with break, so no update falls
		// through into another.
		switch (id) {
		case UPD_Non:
		    fRet = true;
		    break;
			
		case UPD_ConnectServer:
			// This is the pattern most cases follow: store val under the matching SysInfoItem,
			// pass the caller's fReset, pass false as the fourth base argument, and set fRet only
			// when the base returns RES_OK.
			iRet = updSystemInfo(SysInfoItem.ConnectServer, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ConnectSite:
			iRet = updSystemInfo(SysInfoItem.ConnectSite, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PortNo:
			iRet = updSystemInfo(SysInfoItem.PortNo, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_Extension:
			iRet = updSystemInfo(SysInfoItem.Extension, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSL:
			// The converted choice goes to the SSL item with fReset false because a port write
			// follows, while the raw val picks the port.
			iRet = updSystemInfo(SysInfoItem.SSL, cnvUseDiv2SysItem(val), false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				// A raw val equal to the OFF number stores PortNo "80", and any other value stores
				// "443". val must not be null here, since equals is called on it. Because this
				// overwrites any saved port, an UPD_PortNo update meant to stick has to come after
				// UPD_SSL.
				if ( val.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo()) ) {
					logger.info("updSysInfo PortNo >80");
					iRet = updSystemInfo(SysInfoItem.PortNo, "80", fReset, false);
				}
				else {
					logger.info("updSysInfo PortNo >443");
					iRet = updSystemInfo(SysInfoItem.PortNo, "443", fReset, false);
				}
				fRet = true;
			}
			break;
		case UPD_MaintePass:
			// The maintenance password is stored as given, and the log line above shows it masked.
			iRet = updSystemInfo(SysInfoItem.MaintePass, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ClickVolume:
			iRet = updSystemInfo(SysInfoItem.ClickVolume, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MelodyVolume:
			iRet = updSystemInfo(SysInfoItem.MelodyVolume, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_StampCollection:
			// This follows the same two-step shape as SSL. The converted collection choice is
			// stored without reset, then the raw val decides OffLine: the USB number stores "1"
			// and anything else stores "0", and that second write carries the caller's fReset.
			iRet = updSystemInfo(SysInfoItem.StampCollection, cnvStampCollectDiv2SysItem(val), false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				if ( val.equals(SettingDlgBaseDefine.DivStampCollect.USB.toNo()) ) {
					logger.info("updSysInfo StampCollection > USB");
					iRet = updSystemInfo(SysInfoItem.OffLine, "1", fReset, false);
				}
				else {
					logger.info("updSysInfo StampCollection > Network");
					iRet = updSystemInfo(SysInfoItem.OffLine, "0", fReset, false);
				}
				fRet = true;
			}
			break;
		case UPD_TargetCardFelica:
			// Card-type, display-format and most on/off items go through cnvUseDiv2SysItem, the
			// same converter the SSL and chime cases use.
			iRet = updSystemInfo(SysInfoItem.TargetCardFelica, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_TargetCardMifare:
			iRet = updSystemInfo(SysInfoItem.TargetCardMifare, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DispFormatDay:
			iRet = updSystemInfo(SysInfoItem.DispFormatDay, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DispMode:
			// The display mode has its own converter, cnvClock2SysItem, rather than the generic
			// on/off one.
			iRet = updSystemInfo(SysInfoItem.DispMode, cnvClock2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DispFormatSec:
			iRet = updSystemInfo(SysInfoItem.DispFormatSec, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DispPatternMainBtn:
			// The main-button pattern is stored as given, without conversion.
			iRet = updSystemInfo(SysInfoItem.DispPatternMainBtn, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ModeChange:
			iRet = updSystemInfo(SysInfoItem.ModeChange, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ModeAuto:
			// cnvModeAuto2SysItem here is also the converter applied to val2 in
			// UPD_ModeAutoWithModeChange.
			iRet = updSystemInfo(SysInfoItem.ModeAuto, cnvModeAuto2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ModeChgTime:
			// The time span for the mode change is stored exactly as passed.
			iRet = updSystemInfo(SysInfoItem.ModeChgTime, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PersonSensor:
			iRet = updSystemInfo(SysInfoItem.PersonSensor, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_Backlight:
			// Backlight and ScreenSaver both use cnvScrSaverCtl2SysItem for their control choice.
			iRet = updSystemInfo(SysInfoItem.Backlight, cnvScrSaverCtl2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_BlOffTimer:
			// The timer value is stored unchanged; its from/to windows are set through the
			// 1000-range pair IDs.
			iRet = updSystemInfo(SysInfoItem.BlOffTimer, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_BlOffNon:
			iRet = updSystemInfo(SysInfoItem.BlOffNon, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;

		case UPD_ScreenSaver:
			iRet = updSystemInfo(SysInfoItem.ScreenSaver, cnvScrSaverCtl2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SsOnTimer:
			iRet = updSystemInfo(SysInfoItem.SsOnTimer, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SsOnNon:
			iRet = updSystemInfo(SysInfoItem.SsOnNon, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;

		case UPD_MainKey1Wav:
			iRet = updSystemInfo(SysInfoItem.MainKey1Wav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MainKey2Wav:
			iRet = updSystemInfo(SysInfoItem.MainKey2Wav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MainKey3Wav:
			iRet = updSystemInfo(SysInfoItem.MainKey3Wav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MainKey4Wav:
			iRet = updSystemInfo(SysInfoItem.MainKey4Wav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_TimeSetType:
			// The time-sync type, the unregistered-member setting and the stamp process each use
			// their own cnv helper.
			iRet = updSystemInfo(SysInfoItem.TimeSetType, cnvTimeSetType2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MemberUnRegist:
			iRet = updSystemInfo(SysInfoItem.MemberUnRegist, cnvMemberUnRegist2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_StampProcess:
			iRet = updSystemInfo(SysInfoItem.StampProcess, cnvStampProcess2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MasterDl:
			iRet = updSystemInfo(SysInfoItem.MasterDl, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ReSendWaitTime:
			iRet = updSystemInfo(SysInfoItem.ReSendWaitTime, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PreventTime:
			iRet = updSystemInfo(SysInfoItem.PreventTime, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_Proxy:
			iRet = updSystemInfo(SysInfoItem.Proxy, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ProxyServer:
			iRet = updSystemInfo(SysInfoItem.ProxyServer, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ProxySvrPort:
			iRet = updSystemInfo(SysInfoItem.ProxySvrPort, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_BasicVerify:
			iRet = updSystemInfo(SysInfoItem.BasicVerify, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_BasicVerifyUser:
			iRet = updSystemInfo(SysInfoItem.BasicVerifyUser, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_BasicVerifyPass:
			// The BASIC-auth password is stored raw, and maskLogVal hides it only in the log.
			iRet = updSystemInfo(SysInfoItem.BasicVerifyPass, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ProxyVerify:
			iRet = updSystemInfo(SysInfoItem.ProxyVerify, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ProxyVerifyUser:
			iRet = updSystemInfo(SysInfoItem.ProxyVerifyUser, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ProxyVerifyPass:
			iRet = updSystemInfo(SysInfoItem.ProxyVerifyPass, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_IcCardWav:
			iRet = updSystemInfo(SysInfoItem.IcCardWav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MainBtnVolume:
			iRet = updSystemInfo(SysInfoItem.MainBtnVolume, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OtherVolume:
			iRet = updSystemInfo(SysInfoItem.OtherVolume, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ClickWav:
			iRet = updSystemInfo(SysInfoItem.ClickWav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeWav:
			iRet = updSystemInfo(SysInfoItem.ChimeWav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_Chime:
			iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MainClickWav:
			iRet = updSystemInfo(SysInfoItem.MainClickWav, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_GetMember:
			// FeliCa-format and Mifare readers take their get-member choice through different
			// converters: cnvGetMember2SysItem here and cnvGetMemberMi2SysItem for Mifare.
			iRet = updSystemInfo(SysInfoItem.GetMember, cnvGetMember2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfMemberPos:
			iRet = updSystemInfo(SysInfoItem.FcfMemberPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfMemberLen:
			iRet = updSystemInfo(SysInfoItem.FcfMemberLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfSectionCheck:
			iRet = updSystemInfo(SysInfoItem.FcfSectionCheck, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfSectionPos:
			iRet = updSystemInfo(SysInfoItem.FcfSectionPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfSectionLen:
			iRet = updSystemInfo(SysInfoItem.FcfSectionLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfSection:
			iRet = updSystemInfo(SysInfoItem.FcfSection, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_FcfDispMember:
			// Each card family has its own display converter (Fcf, Oth, Mi and SSFC), so a display
			// choice must be sent with the ID of the family it belongs to.
			iRet = updSystemInfo(SysInfoItem.FcfDispMember, cnvDispMemberFcf2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
			
		case UPD_OthSystemCode:
			iRet = updSystemInfo(SysInfoItem.OthSystemCode, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OthServiceCode:
			iRet = updSystemInfo(SysInfoItem.OthServiceCode, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OthBlockNo:
			iRet = updSystemInfo(SysInfoItem.OthBlockNo, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OthMemberPos:
			iRet = updSystemInfo(SysInfoItem.OthMemberPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OthMemberLen:
			iRet = updSystemInfo(SysInfoItem.OthMemberLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_OthDispMember:
			iRet = updSystemInfo(SysInfoItem.OthDispMember, cnvDispMemberOth2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;

		case UPD_NtpServerName:
			iRet = updSystemInfo(SysInfoItem.NtpServerName, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_VoiceRecognition:
			iRet = updSystemInfo(SysInfoItem.VoiceRecognition, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ModeIcRet:
			iRet = updSystemInfo(SysInfoItem.ModeIcRet, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_GetMemberMi:
			iRet = updSystemInfo(SysInfoItem.GetMemberMi, cnvGetMemberMi2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiSecterNo:
			iRet = updSystemInfo(SysInfoItem.MiSecterNo, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiBlockNo:
			iRet = updSystemInfo(SysInfoItem.MiBlockNo, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiKey:
			iRet = updSystemInfo(SysInfoItem.MiKey, cnvMiKey2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiKeyVal:
			// The Mifare key value is stored as given and is one of the six IDs masked in the log.
			iRet = updSystemInfo(SysInfoItem.MiKeyVal, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiMemberPos:
			iRet = updSystemInfo(SysInfoItem.MiMemberPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiMemberLen:
			iRet = updSystemInfo(SysInfoItem.MiMemberLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MiDispMember:
			iRet = updSystemInfo(SysInfoItem.MiDispMember, cnvDispMemberMi2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_IcProc:
			// The IC processing choice and its password-input choice each use a dedicated
			// converter, while the management password below is stored raw and masked in the log.
			iRet = updSystemInfo(SysInfoItem.IcProc, cnvIcProc2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_IcProcPassInput:
			iRet = updSystemInfo(SysInfoItem.IcProcPassInput, cnvInput2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_IcProcPassword:
			iRet = updSystemInfo(SysInfoItem.IcProcPassword, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_TimeSetInterval:
			iRet = updSystemInfo(SysInfoItem.TimeSetInterval, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCSystemCode:
			iRet = updSystemInfo(SysInfoItem.SSFCSystemCode, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCArea:
			iRet = updSystemInfo(SysInfoItem.SSFCArea, cnvAreaSSFC2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCMemberLen:
			iRet = updSystemInfo(SysInfoItem.SSFCMemberLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCSectionCheck:
			iRet = updSystemInfo(SysInfoItem.SSFCSectionCheck, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCSectionLen:
			iRet = updSystemInfo(SysInfoItem.SSFCSectionLen, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCSection:
			iRet = updSystemInfo(SysInfoItem.SSFCSection, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCDispMember:
			iRet = updSystemInfo(SysInfoItem.SSFCDispMember, cnvDispMemberSSFC2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCMemberPos:
			iRet = updSystemInfo(SysInfoItem.SSFCMemberPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSFCSectionPos:
			iRet = updSystemInfo(SysInfoItem.SSFCSectionPos, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PgUpdServer:
			// The update-server choice is converted by cnvPgUpdServer2SysItem before storage.
			iRet = updSystemInfo(SysInfoItem.PgUpdServer, cnvPgUpdServer2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtProcTop:
			iRet = updSystemInfo(SysInfoItem.ExtProcTop, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PassTermInfo:
			iRet = updSystemInfo(SysInfoItem.PassTermInfo, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ConnectTerm:
			iRet = updSystemInfo(SysInfoItem.ConnectTerm, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ConnectTermMac:
			iRet = updSystemInfo(SysInfoItem.ConnectTermMac, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MasterFormat:
			// The master format, master encoding and location choices each go through their own
			// cnv helper.
			iRet = updSystemInfo(SysInfoItem.MasterFormat, cnvMasterFormat2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_MasterEncode:
			iRet = updSystemInfo(SysInfoItem.MasterEncode, cnvMasterEncode2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_PassLocation:
			iRet = updSystemInfo(SysInfoItem.PassLocation, cnvPassLocation2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ClickTime:
			iRet = updSystemInfo(SysInfoItem.ClickTime, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ClickPos:
			iRet = updSystemInfo(SysInfoItem.ClickPos, cnvUseDiv2SysItem(val), fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_RebootDayOfWeek:
			iRet = updSystemInfo(SysInfoItem.RebootDayOfWeek, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_RebootTime:
			iRet = updSystemInfo(SysInfoItem.RebootTime, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
			
			//
			// 端末情報の更新はここから後
			//
		case UPD_WIFI:
			// Terminal items are written through updTermInfo, which takes only the caller's fReset
			// and has no fourth flag.
			iRet = updTermInfo(TermInfoItem.WIFI, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DHCP:
			iRet = updTermInfo(TermInfoItem.DHCP, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_IpAddress:
			// Address values such as IP, mask, gateway and DNS are stored as given, with no format
			// check in this class.
			iRet = updTermInfo(TermInfoItem.IpAddress, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SubnetMask:
			iRet = updTermInfo(TermInfoItem.SubnetMask, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DefaultGetway:
			iRet = updTermInfo(TermInfoItem.DefaultGetway, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_DnsAddress:
			iRet = updTermInfo(TermInfoItem.DnsAddress, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_SSID:
			iRet = updTermInfo(TermInfoItem.SSID, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;

		case UPD_WifiDHCP:
			iRet = updTermInfo(TermInfoItem.WifiDHCP, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiIpAddress:
			iRet = updTermInfo(TermInfoItem.WifiIpAddress, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiSubnetMask:
			iRet = updTermInfo(TermInfoItem.WifiSubnetMask, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiDefaultGetway:
			iRet = updTermInfo(TermInfoItem.WifiDefaultGetway, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiDnsAddress:
			iRet = updTermInfo(TermInfoItem.WifiDnsAddress, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiPassword:
			// The Wi-Fi password is stored raw and masked only in the log.
			iRet = updTermInfo(TermInfoItem.WifiPassword, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		
		case UPD_ModelName:
			// The model name and version are written as given, in the same way as any other
			// terminal item.
			iRet = updTermInfo(TermInfoItem.ModelName, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_Version:
			iRet = updTermInfo(TermInfoItem.Version, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_WifiSecurity:
			iRet = updTermInfo(TermInfoItem.WifiSecurity, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtWebSetManual:
			iRet = updTermInfo(TermInfoItem.ExtWebSetManual, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtSetTool:
			iRet = updTermInfo(TermInfoItem.ExtSetTool, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID01:
			iRet = updTermInfo(TermInfoItem.ExtPageID01, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID02:
			iRet = updTermInfo(TermInfoItem.ExtPageID02, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID03:
			iRet = updTermInfo(TermInfoItem.ExtPageID03, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID04:
			iRet = updTermInfo(TermInfoItem.ExtPageID04, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID05:
			iRet = updTermInfo(TermInfoItem.ExtPageID05, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID06:
			iRet = updTermInfo(TermInfoItem.ExtPageID06, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID07:
			iRet = updTermInfo(TermInfoItem.ExtPageID07, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID08:
			iRet = updTermInfo(TermInfoItem.ExtPageID08, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID10:
			iRet = updTermInfo(TermInfoItem.ExtPageID10, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID11:
			iRet = updTermInfo(TermInfoItem.ExtPageID11, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtSetToolPort:
			iRet = updTermInfo(TermInfoItem.ExtSetToolPort, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtSetToolPage:
			iRet = updTermInfo(TermInfoItem.ExtSetToolPage, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtConnectTerm:
			iRet = updTermInfo(TermInfoItem.ExtConnectTerm, cnvUseDiv2TermItem(val), fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtPageID12:
			iRet = updTermInfo(TermInfoItem.ExtPageID12, val, fReset);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ExtDnsSecondary:
			{
				// Reads the stored flag before writing, to detect an on-to-off change. Only the
				// exact string "1" counts as previously on.
				String oldDiv = gtr.getConfigXmlTerm().getTermInfo(TermInfoItem.ExtDnsSecondary).value;
				// Only a change from stored "1" to the OFF choice takes the three-write path.
				// Off-to-off, off-to-on and on-to-on all go to the else branch and write the flag
				// alone.
				if ( oldDiv.equals("1") && val.equals(SettingDlgBaseDefine.DivUsages.OFF.toNo()) ) {
					// オフになる
					String newDns = GnUtil.cutStringSepSpace(gtr.getConfigXmlTerm().getTermInfo(TermInfoItem.DnsAddress).value);
					// Both DNS strings are read and passed through GnUtil.cutStringSepSpace before
					// the flag changes, so they are taken from the configuration as it stood while
					// the flag was on.
					String newDnsWifi = GnUtil.cutStringSepSpace(gtr.getConfigXmlTerm().getTermInfo(TermInfoItem.WifiDnsAddress).value);
					logger.debug("newDns["+newDns+"] newDnsWifi["+newDnsWifi+"]");
					// The flag and the wired DNS are stored with fReset false, and the Wi-Fi DNS
					// write, last in the chain, carries the caller's fReset. A failed write stops
					// the chain and keeps the earlier writes: for example, if the DnsAddress write
					// fails, ExtDnsSecondary is already off and WifiDnsAddress keeps its old
					// value.
					iRet = updTermInfo(TermInfoItem.ExtDnsSecondary, cnvUseDiv2TermItem(val), false);
					if ( iRet == gtr.getGnBase().RES_OK ) {
						iRet = updTermInfo(TermInfoItem.DnsAddress, newDns, false);
						if ( iRet == gtr.getGnBase().RES_OK ) {
							iRet = updTermInfo(TermInfoItem.WifiDnsAddress, newDnsWifi, fReset);
							if ( iRet == gtr.getGnBase().RES_OK ) {
								fRet = true;
							}
						}
					}
				}
				else {
					// オンにしたときなど
					iRet = updTermInfo(TermInfoItem.ExtDnsSecondary, cnvUseDiv2TermItem(val), fReset);
					if ( iRet == gtr.getGnBase().RES_OK ) {
						fRet = true;
					}
				}
			}
			break;

		case UPD_ChimeTime0:
			// With a single value, a chime-time ID stores only the time and leaves the Chime flag
			// unchanged.
			iRet = updSystemInfo(SysInfoItem.ChimeTime0, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime1:
			iRet = updSystemInfo(SysInfoItem.ChimeTime1, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime2:
			iRet = updSystemInfo(SysInfoItem.ChimeTime2, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime3:
			iRet = updSystemInfo(SysInfoItem.ChimeTime3, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime4:
			iRet = updSystemInfo(SysInfoItem.ChimeTime4, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime5:
			iRet = updSystemInfo(SysInfoItem.ChimeTime5, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime6:
			iRet = updSystemInfo(SysInfoItem.ChimeTime6, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime7:
			iRet = updSystemInfo(SysInfoItem.ChimeTime7, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime8:
			iRet = updSystemInfo(SysInfoItem.ChimeTime8, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		case UPD_ChimeTime9:
			iRet = updSystemInfo(SysInfoItem.ChimeTime9, val, fReset, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				fRet = true;
			}
			break;
		// Any ID without a case, including numbers inside the named ranges that have no case,
		// returns true without writing. The debug log line is the only trace of it.
		default:
			// 処理不要
			logger.debug("updSysInfo default");
		    fRet = true;
			break;
		}

		return fRet;
	}

	/**
	 * Returns eight asterisks for the six IDs that hold passwords or a key value, and returns null
	 * unchanged so the log still shows that no value was given. Every other ID is returned as is.
	 * Example: (UPD_WifiPassword, "abc") logs ********, while (UPD_PortNo, "80") logs 80.
	 */
	private static String maskLogVal(int id, String val) {
		switch (id) {
		case UPD_MaintePass:
		case UPD_BasicVerifyPass:
		case UPD_ProxyVerifyPass:
		case UPD_WifiPassword:
		case UPD_IcProcPassword:
		case UPD_MiKeyVal:
			// The mask is fixed at eight characters whatever the input length, so the log also
			// hides how long the secret is.
			return ( val == null ) ? null : "********";
		default:
			return val;
		}
	}

	/**
	 * Convenience form for paired updates that passes true as fReset to the second write.
	 */
	public boolean updSysInfo(int id, String val, String val2) {
		return updSysInfo(id, val, val2, true);
	}
	
	/**
	 * Handles IDs whose update spans two stored items. val is written first with reset false, and
	 * val2 second with the caller's fReset; the second write runs only if the first returned
	 * RES_OK. Returns true when both succeed, for UPD_Non, and for any ID without a case.
	 */
	public boolean updSysInfo(int id, String val, String val2, boolean fReset) {
		int iRet = 0;
		boolean fRet = false;
		// Uses the same 100 ms pause as the single-value overload, and an interruption is likewise
		// ignored.
		try {
			Thread.sleep(100);
		} catch (Exception e) {
		}
		
		// Both values are logged as given, without maskLogVal; the pairs handled here carry times,
		// choices and intervals.
		logger.info("updSysInfo(2) id<" + id + ">:val<" + val + ">:val2<" + val2 + ">");
		switch (id) {
		case UPD_Non:
		    fRet = true;
		    break;
			
		case UPD_BlOffNon1FromTo:
			// Example: updSysInfo(UPD_BlOffNon1FromTo, from, to) stores from under BlOffNon1From
			// and then to under BlOffNon1To. If the first write fails, the end time is not touched
			// and the call returns false.
			iRet = updSystemInfo(SysInfoItem.BlOffNon1From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.BlOffNon1To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_BlOffNon2FromTo:
			iRet = updSystemInfo(SysInfoItem.BlOffNon2From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.BlOffNon2To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_BlOffNon3FromTo:
			iRet = updSystemInfo(SysInfoItem.BlOffNon3From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.BlOffNon3To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_SsOnNon1FromTo:
			// Screen-saver windows follow the same from-then-to order as the backlight windows
			// above.
			iRet = updSystemInfo(SysInfoItem.SsOnNon1From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.SsOnNon1To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_SsOnNon2FromTo:
			iRet = updSystemInfo(SysInfoItem.SsOnNon2From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.SsOnNon2To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_SsOnNon3FromTo:
			iRet = updSystemInfo(SysInfoItem.SsOnNon3From, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.SsOnNon3To, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ModeChgFromTo:
			// The mode-change window stores its start before its end, and only the end write
			// carries fReset.
			iRet = updSystemInfo(SysInfoItem.ModeChgFrom, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.ModeChgTo, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_TimeSetBaseInterval:
			// val becomes the sync base time, and val2 goes to the same TimeSetInterval item that
			// the single-value UPD_TimeSetInterval writes.
			iRet = updSystemInfo(SysInfoItem.TimeSetBase, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.TimeSetInterval, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_MasterDlBaseInterval:
			// val is stored under MasterDlBase and val2 under MastDlInterval.
			iRet = updSystemInfo(SysInfoItem.MasterDlBase, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.MastDlInterval, val2, fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ModeAutoWithModeChange:
			// Both parts are converted: val through cnvUseDiv2SysItem for ModeChange, and val2
			// through cnvModeAuto2SysItem for ModeAuto, matching the single-value cases.
			iRet = updSystemInfo(SysInfoItem.ModeChange, cnvUseDiv2SysItem(val), false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.ModeAuto, cnvModeAuto2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;

		case UPD_ChimeTime0:	//音が鳴る時刻０
			// Each chime-time pair writes its own time and then the one shared Chime flag, so the
			// most recent call sets the flag for all ten times. For example, a ChimeTime3 call
			// with the OFF choice, made after a ChimeTime0 call with ON, leaves Chime converted
			// from OFF.
			iRet = updSystemInfo(SysInfoItem.ChimeTime0, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime1:	//音が鳴る時刻１
			iRet = updSystemInfo(SysInfoItem.ChimeTime1, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime2:	//音が鳴る時刻２
			iRet = updSystemInfo(SysInfoItem.ChimeTime2, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime3:	//音が鳴る時刻３
			iRet = updSystemInfo(SysInfoItem.ChimeTime3, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime4:	//音が鳴る時刻４
			iRet = updSystemInfo(SysInfoItem.ChimeTime4, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime5:	//音が鳴る時刻５
			iRet = updSystemInfo(SysInfoItem.ChimeTime5, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime6:	//音が鳴る時刻６
			iRet = updSystemInfo(SysInfoItem.ChimeTime6, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime7:	//音が鳴る時刻７
			iRet = updSystemInfo(SysInfoItem.ChimeTime7, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime8:	//音が鳴る時刻８
			iRet = updSystemInfo(SysInfoItem.ChimeTime8, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		case UPD_ChimeTime9:	//音が鳴る時刻９
			iRet = updSystemInfo(SysInfoItem.ChimeTime9, val, false, false);
			if ( iRet == gtr.getGnBase().RES_OK ) {
				iRet = updSystemInfo(SysInfoItem.Chime, cnvUseDiv2SysItem(val2), fReset, false);
				if ( iRet == gtr.getGnBase().RES_OK ) {
					fRet = true;
				}
			}
			break;
		// As in the single-value overload, an ID without a case writes nothing and still returns
		// true.
		default:
			// 処理不要
			logger.debug("updSysInfo default");
		    fRet = true;
			break;
		}

		return fRet;
	}
	
}
