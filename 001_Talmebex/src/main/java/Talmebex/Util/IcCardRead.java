/*
 * Runs an external card-reader program from a background thread and turns each line it prints into
 * an IcCardInfo record, which callers take from a bounded queue. The constructor starts the reader
 * thread in the init state. setOption writes the option file, and startIcCardRead switches the
 * thread to reading; from then on getIcCardInfo blocks until a card, error, PAUSE or END record
 * arrives. The reader thread and the caller methods share the status field, the queue and one
 * GnResult; once that result holds an error, the start, pause and get methods return early. The
 * external process is steered through two files in the temp directory: an option .ini and a
 * stop-request file that is created to end the current run and deleted before each launch.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.DatatypeConverter;

/**
 * One instance owns one reader thread, one queue of up to 10 records and one GnResult, all shared
 * between the caller's thread and the reader thread.
 */
public class IcCardRead {

	/**
	 * カード区分
	 *
	 */
	public enum CardDiv {
		/**
		 * Each label is exactly 13 characters long, which is why isDataValid and getDataDiv
		 * compare only the first 13 characters of a reader line against these values.
		 */
		FeliCa("[FeliCa-----]"),
		FCF_FeliCa("[FeliCa_FCF-]"),
		SSFC_FeliCa("[FeliCa_SSFC]"),
		OTH_FeliCa("[FeliCa_OTH-]"),
		MIFARE("[MIFARE-----]"),
		OPT_MIFARE("[MIFARE_Opt-]"),
		/**
		 * NullStop is the "no match" result of toCardDivFromDivStr rather than a real card kind.
		 */
		NullStop("");
		private final String divStr;
		CardDiv(String divStr){
			this.divStr = divStr;
		}
		public String toDivStr(){
			return divStr;
		}

		/**
		 * 区分文字列よりEnumを取得
		 * @param divStr 区分文字列（引数参照）
		 * @return CardDiv(NullStop:該当なし）
		 */
		public static CardDiv toCardDivFromDivStr(String divStr){
			// A linear scan over all constants in which the first equal label wins; a null
			// argument matches nothing, because equals(null) is false, so it yields NullStop.
			CardDiv result = null;
			for (CardDiv dl : CardDiv.values()) {
				if (dl.toDivStr().equals(divStr)) {
					result = dl;
					break;
				}
			}
			// For example, "[FeliCa_FCF-]" gives FCF_FeliCa, and any string that is not one of the
			// six labels gives NullStop.
			return (result != null) ? result : NullStop;
		}
	}

	/**
	 * 実行状態
	 *
	 */
	enum IC_STATUS {
		/**
		 * The caller sets these states. The reader thread idles in init and pause, launches and
		 * reads the reader process in start, and leaves its loop in end.
		 */
		init,
		start,
		pause,
		end
	}

	/**
	 * タスク状態
	 *
	 */
	enum IC_TASK_STATUS {
		/**
		 * The reader thread writes taskSts: start at the top of every loop pass and end in the
		 * final block of run.
		 */
		non,
		start,
		end
	}

	/**
	 * Supplies the environment mode used to pick the reader command, and the temp path where the
	 * stop and option files are written.
	 */
	GnBase gnBase = new GnBase();
	protected LogOut logger=null;

	/**
	 * 関数の処理結果を保持
	 */
	GnResult result = new GnResult();
	/**
	 * result取得
	 */
	public GnResult getResult(){
		// Returns the shared instance itself, so the caller also sees errors the reader thread
		// records later, such as an "[Error]" line or a failed launch.
		return result;
	}
	/**
	 * result初期化
	 */
	public void clrResult(){
		// Clearing the shared result lifts the IsError guard that makes startIcCardRead and
		// pauseIcCardRead return -1 and getIcCardInfo return null.
		result.clear();
	}

	/**
	 * IC情報構造
	 *
	 */
	public class IcCardInfo {
		/**
		 * Holds one of the ICR_STATUS_* codes below; 0 (NORMAL) is the default, and putQueueStatus
		 * leaves it in place for an unrecognised status string.
		 */
		public int status;
		/**
		 * Set to the first space-separated token of the reader line, which is the 13-character
		 * division label.
		 */
		public String type;
		public String id;
		public String name;
		/**
		 * Filled only for the FCF, SSFC, OTH and optional-MIFARE kinds; plain FeliCa and MIFARE
		 * reads leave it empty.
		 */
		public String mid;
		/**
		 * Stamped only on normal reads, just before queuing; control and error records keep null.
		 */
		public Date date;
		public IcCardInfo(){
			clear();
		}
		public void clear(){
			status = 0;
			type = "";
			id = "";
			name = "";
			mid = "";
			date = null;
		}
		/**
		 * These are instance fields rather than static ones, so the code reads them through a
		 * record, as in ici.ICR_STATUS_PAUSE.
		 */
		public final int ICR_STATUS_NORMAL = 0;		// 通常
		public final int ICR_STATUS_PAUSE = 1;		// 一時停止
		public final int ICR_STATUS_END = 2;		// 終了
		public final int ICR_STATUS_ERROR = 3;		// エラー
	}

	/**
	 * Holds configuration values as raw strings that makeOptionFile writes unchanged. The field
	 * groups follow the INI section names marked in the comments.
	 */
	public class IcCardOption{
		public String GetData = "";		//[GetData]
		public String TargetCardFelica = "";	//[TargetCard] Felica
		public String TargetCardMifare = "";	//[TargetCard] Mifare
		public String GetMember = "";	//[Option]
		public String FcfMemberPos = "";	//[FeliCa_FCF]
		public String FcfMemberLen = "";
		public String FcfSectionCheck = "";
		public String FcfSectionPos = "";
		public String FcfSectionLen = "";
		public String FcfSection = "";
		public String SSFCSystemCode = "";	//[FeliCa_SSFC]
		public String SSFCArea = "";
		public String SSFCMemberPos = "";
		public String SSFCMemberLen = "";
		public String SSFCSectionCheck = "";
		public String SSFCSectionPos = "";
		public String SSFCSectionLen = "";
		public String SSFCSection = "";
		public String OthSystemCode = "";	//[FeliCa_OTH]
		public String OthServiceCode = "";
		public String OthBlockNo = "";
		public String OthMemberPos = "";
		public String OthMemberLen = "";
		public String MiSecterNo = "";	//[MIFARE]
		public String MiBlockNo = "";
		public String MiKey = "";
		public String MiKeyVal = "";
		public String MiMemberPos = "";
		public String MiMemberLen = "";
		/**
		 * Empties every field; makeOptionFile would then write every key with an empty value.
		 */
		public void clear(){
			GetData = "";		//[GetData]
			TargetCardFelica = "";	//[TargetCard] Felica
			TargetCardMifare = "";	//[TargetCard] Mifare
			GetMember = "";	//[Option]
			FcfMemberPos = "";	//[FeliCa_FCF]
			FcfMemberLen = "";
			FcfSectionCheck = "";
			FcfSectionPos = "";
			FcfSectionLen = "";
			FcfSection = "";
			SSFCSystemCode = "";	//[FeliCa_SSFC]
			SSFCArea = "";
			SSFCMemberPos = "";
			SSFCMemberLen = "";
			SSFCSectionCheck = "";
			SSFCSectionPos = "";
			SSFCSectionLen = "";
			SSFCSection = "";
			OthSystemCode = "";	//[FeliCa_OTH]
			OthServiceCode = "";
			OthBlockNo = "";
			OthMemberPos = "";
			OthMemberLen = "";
			MiSecterNo = "";	//[MIFARE]
			MiBlockNo = "";
			MiKey = "";
			MiKeyVal = "";
			MiMemberPos = "";
			MiMemberLen = "";
		}
	}

	/**
	 * 実行状態
	 */
	IC_STATUS status = IC_STATUS.init;
	/**
	 * statusのset(スレッドセーブ）
	 * @param psts 設定する実行状態
	 */
	synchronized void setStatusIcRead(IC_STATUS psts) {
		// Only writes are synchronized. The reader thread and the caller methods read status
		// directly.
		status = psts;
	}
	// 外部スレッド共通領域
	Process process = null;		// IcRead Prosess
	/**
	 * Created once, by IcCardReadInit, from the constructor; no other shown code starts another
	 * reader thread.
	 */
	IcCardReadTask it = null;
	IC_TASK_STATUS taskSts = IC_TASK_STATUS.non;
	/**
	 * Capacity 10. put blocks when the queue is full, so with 10 untaken records both the reader
	 * thread and a pause or end request wait until a consumer calls getIcCardInfo.
	 */
	BlockingQueue<IcCardInfo> queue = new ArrayBlockingQueue<>(10);

	ConfigXmlProc cxp;

	/**
	 * When non-null, the reader thread asks it for the backlight state and discards cards while
	 * isBacklightStatus() is true. pauseIcCardRead resets it to null.
	 */
	ScreenCtrl sc = null;
	ProcIf pif = null;
	/**
	 * Built in the constructor as "/dev/bus/usb/" followed by the USB info from ProcIfCmd, and
	 * appended to the reader command on every launch.
	 */
	String deviceIcReader = "";
	IcCardOption ico = new IcCardOption();
	/**
	 * "0" means FeliCa and MIFARE, "1" FeliCa only, "2" MIFARE only.
	 */
	String targetCard = "0";
	/**
	 * Maps the two "0"/"1" flags to targetCard; any other combination, including both "0", falls
	 * back to "0". It then creates the stop file so that the running reader process is asked to
	 * stop and the thread relaunches it.
	 */
	public void setTargetCard(String felica,String mifare){
		logger.debug("setTargetCard felica="
				+ felica
				+ " mifare="
				+ mifare);
		// Example: felica "1" with mifare "0" gives "1", and felica "0" with mifare "0" reaches
		// the else branch and gives "0".
		if (felica.equals("1") && mifare.equals("1")) {
			targetCard = "0";  //Felica+Mifare
		} else if (felica.equals("1") && mifare.equals("0")) {
			targetCard = "1";  //Felica
		} else if (felica.equals("0") && mifare.equals("1")) {
			targetCard = "2";  //Mifare
		} else {
			targetCard = "0";
		}
		// モードを変えた場合は読取プロセスを終了
		makeStopReqFile();
	}
	/**
	 * Copies configuration into ico, writes the option file, then calls setTargetCard. That order
	 * matters: the stop request comes after the new file exists, so a process relaunched after the
	 * stop can read the updated options.
	 */
	public void setOption(ConfigXmlSys cxs){
		String getMemFeliCa = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.GetMember).value;
		String getMemMIFARE = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.GetMemberMi).value;
		// GetData is "0" only when both the FeliCa and the MIFARE member settings are "0"; any
		// other value on either side gives "1".
		if (getMemFeliCa.equals("0") && getMemMIFARE.equals("0")){
			ico.GetData = "0";		//[GetData]
		} else {
			ico.GetData = "1";
		}
		ico.TargetCardFelica = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.TargetCardFelica).value;	//[TargetCard] Felica
		ico.TargetCardMifare = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.TargetCardMifare).value;	//[TargetCard] Mifare

		// The FeliCa setting wins: "1"→"0", "2"→"1", "3"→"2". The MIFARE setting "1"→"3" applies
		// only when the FeliCa setting is none of those. Example: FeliCa "0" with MIFARE "1" gives
		// "3", while FeliCa "2" with MIFARE "1" gives "1".
		ico.GetMember = "0";	//[Option]
		if (getMemFeliCa.equals("1")){
			ico.GetMember = "0";
		} else if (getMemFeliCa.equals("2")) {
			ico.GetMember = "1";
		} else if (getMemFeliCa.equals("3")) {
			ico.GetMember = "2";
		} else if (getMemMIFARE.equals("1")) {
			ico.GetMember = "3";
		}

		ico.FcfMemberPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfMemberPos).value;
		ico.FcfMemberLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfMemberLen).value;
		ico.FcfSectionCheck = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionCheck).value;
		ico.FcfSectionPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionPos).value;
		ico.FcfSectionLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSectionLen).value;
		ico.FcfSection = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.FcfSection).value;

		ico.SSFCSystemCode = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSystemCode).value;
		ico.SSFCArea = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCArea).value;
		ico.SSFCMemberPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberPos).value;
		ico.SSFCMemberLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCMemberLen).value;
		ico.SSFCSectionCheck = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionCheck).value;
		ico.SSFCSectionPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionPos).value;
		ico.SSFCSectionLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSectionLen).value;
		ico.SSFCSection = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.SSFCSection).value;
		
		ico.OthSystemCode = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OthSystemCode).value;
		ico.OthServiceCode = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OthServiceCode).value;
		ico.OthBlockNo = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OthBlockNo).value;
		ico.OthMemberPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberPos).value;
		ico.OthMemberLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OthMemberLen).value;

		ico.MiSecterNo = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiSecterNo).value;
		ico.MiBlockNo = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiBlockNo).value;
		ico.MiKey = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiKey).value;
		ico.MiKeyVal = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiKeyVal).value;
		ico.MiMemberPos = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiMemberPos).value;
		ico.MiMemberLen = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MiMemberLen).value;
		// The file is written before setTargetCard creates the stop file, so the reader process
		// sees the new options on its next launch.
		makeOptionFile(ico);

		setTargetCard(ico.TargetCardFelica, ico.TargetCardMifare);
	}

	/**
	 * コンストラクタ
	 * インスタンス生成時に読取スレッド起動
	 */
	public IcCardRead(ConfigXmlProc cxp,LogOut logger) {
		this.cxp = cxp;
		this.logger = logger;
		sc = null;
		// ProcIf builds and runs the reader command for the thread; it is kept for the life of
		// this object.
		pif = new ProcIf(logger);
		// 読取機のIC関連情報の設定
		ProcIfCmd pic = new ProcIfCmd(cxp,logger);
		// Resolved once here. A reader attached later at another USB address is not picked up
		// without a new instance.
		this.deviceIcReader = "/dev/bus/usb/";
		this.deviceIcReader +=	pic.cmdGetIcUsbInfo();		// IC読取機のUSB情報
		logger.info("IC Reader Device="+this.deviceIcReader);
		// スレッド起動
		IcCardReadInit(cxp);
	}

	/**
	 * 初期処理
	 * @param cxp
	 */
	private void IcCardReadInit(ConfigXmlProc cxp){
		// The thread starts in the init state, so it only idles until startIcCardRead switches the
		// status to start.
		try{
			// タスク生成
			it = new IcCardReadTask();
			// スレッド状態を初期へセット
			setStatusIcRead(IC_STATUS.init);
			// 優先度設定
			it.setPriority(Thread.MAX_PRIORITY);
			// スレッド起動
			it.start();
		} catch(Exception e){
			// Failing to create or start the thread records error -2, after which startIcCardRead
			// and pauseIcCardRead return -1 and getIcCardInfo returns null.
			result.setResult(-2,
					"ICカード読取処理生成で例外発生:"+e.getMessage(),"00930","01");
			logger.error(result.getMsgEx(),e);
		}
	}

	/**
	 * IcCardRead処理開始制御
	 *
	 */
	public int startIcCardRead(){
		// Returns -1 without changing state when the shared result already holds an error.
		logger.debug("IcCardReadの開始要求");
		if (result.IsError())
			return -1;
		// Drops leftover records, such as the PAUSE marker from an earlier pause or cards read
		// before it, so the first take after starting sees only fresh data.
		queue.clear();
		setStatusIcRead(IC_STATUS.start);
		return 0;
	}

	/**
	 * startの上書き
	 * @param sc画面制御クラス
	 * @return
	 */
	public int startIcCardRead(ScreenCtrl sc){
		// Stores the screen for the backlight check before switching to start; passing null turns
		// the check off.
		this.sc = sc;
		return startIcCardRead();
	}

	/**
	 * IcCardRead処理一時停止制御
	 *
	 */
	public int pauseIcCardRead(){
		logger.debug("IcCardReadの一時停止要求");
		if (result.IsError())
			return -1;
		// A pause after endIcCardRead is refused, so the end state is never turned back into pause
		// by this method.
		if (status == IC_STATUS.end) {
			logger.warn("ステータス不正（ STATUS:END ）");
			return -1;
		}
		// The PAUSE record wakes a consumer that may be blocked in getIcCardInfo's take, and the
		// stop file asks the current reader process to quit.
		setStatusIcRead(IC_STATUS.pause);
		// Gives -1 only if the put is interrupted; a full queue makes this call block instead.
		int ret = putQueueStatus("PAUSE");
		sc = null;
		makeStopReqFile();
		return ret;
	}

	/**
	 * IcCardRead処理終了制御
	 *
	 */
	public void endIcCardRead() {
		logger.debug("IcCardReadの終了要求");
		// No IsError guard here, so ending always proceeds: it queues END, asks the process to
		// stop, then waits for it.
		setStatusIcRead(IC_STATUS.end);
		putQueueStatus("END");
		makeStopReqFile();
		if (process != null) {
			try {
				logger.info("ICカード読取プロセス終了待ち開始");
				// With a timeout, waitFor returns after at most 1000 ms whether or not the process
				// has exited; destroy is reached only if the wait is interrupted.
				process.waitFor(1000,TimeUnit.MILLISECONDS);
				logger.info("ICカード読取プロセス終了待ち終了");
			} catch (InterruptedException e) {
				logger.error("ICカード読取プロセス終了待ちで例外発生", e);
				process.destroy();
			}
		}
	}

	/**
	 * キューへステータスを投入
	 * @param status
	 * @return
	 */
	private int putQueueStatus(String status) {
		// A fresh record has status NORMAL (0) and empty fields; only "PAUSE" and "END" change the
		// status.
		IcCardInfo ici = new IcCardInfo();
		if (status.equals("PAUSE")) {
			ici.status = ici.ICR_STATUS_PAUSE;
		}
		if (status.equals("END")) {
			ici.status = ici.ICR_STATUS_END;
		}
		try {
			// Blocks while 10 records are pending; an interrupt during the wait gives -1 and
			// queues nothing.
			queue.put(ici);
		} catch (InterruptedException e) {
			logger.error("putQueueStatusに失敗("+status+")", e);
			return -1;
		}
		return 0;
	}

	/**
	 * 読取スレッドからICカード情報の取得
	 * @return 取得した場合：ICカード情報クラス(IcCardInfo)
	 */
	public IcCardInfo getIcCardInfo(){
		// The caller must check the returned status: NORMAL for a card, PAUSE or END for control
		// markers, ERROR after an "[Error]" line from the reader.
		if (this.result.IsError()) {
			return null;
		}
		// Checked only before blocking; a pause or end that arrives while the caller waits in take
		// comes back as a PAUSE or END record, not as null.
		if (status != IC_STATUS.start) {
			logger.warn("ステータス不正（ NON START ）");
			return null;
		}
		IcCardInfo ici;
		try {
			logger.debug("IcCardRead Queue Take");
			ici = queue.take();
			logger.debug("queue count="+queue.size());
		} catch (InterruptedException e) {
			// An interrupt is recorded as error -2, so later calls return null until clrResult.
			result.setResult(-2,
					"ICカードの読取結果の取得で例外発生:"+e.getMessage(),"00930","02");
			logger.error(result.getMsgEx());
			return null;
		}
		logger.debug("IcCardRead Queue Take End("+ici.status+")");
		return ici;
	}

	/**
	 *
	 * @return queue.size()
	 */
	public int getIcCardInfoCnt(){
		// A snapshot that can change as soon as it is returned, because the reader thread keeps
		// putting records.
		return queue.size();
	}

	/**
	 * IcCardReadから取得したデータの有効判定
	 *
	 * @param inputData データ
	 * @return
	 */
	public boolean isDataValid(String inputData){
		// Lines shorter than 13 characters are rejected first, so substring cannot fail. Example:
		// "[MIFARE-----] ID=01AB" is valid, and "[MIFARE] ID=01AB" is rejected.
		if (inputData.length()<13)
			return false;
		String tempDivStr = inputData.substring(0, 13);
		if (CardDiv.toCardDivFromDivStr(tempDivStr) == CardDiv.NullStop)
			return false;
		return true;
	}

	/**
	 * IcCardReadから取得したデータの区分取得
	 *
	 * @param inputData データ
	 * @return
	 */
	public CardDiv getDataDiv(String inputData){
		// Same test as isDataValid, but gives the matched kind, or null where isDataValid would
		// give false.
		if (inputData.length()<13)
			return null;
		String tempDivStr = inputData.substring(0, 13);
		CardDiv cd;
		if ((cd = CardDiv.toCardDivFromDivStr(tempDivStr)) == CardDiv.NullStop)
			return null;
		return cd;
	}

	/**
	 * IcCardReadTaskクラス
	 *  ICカードの読取制御
	 *
	 */
	private class IcCardReadTask extends Thread {
		private BufferedReader br;		// カード読取用Reader

		public IcCardReadTask() {

		}

		/**
		 * Each pass of the outer loop either idles or launches the reader process, reads its
		 * output until one line is handled, then closes the stream and creates the stop file in
		 * the inner finally, and starts over. So each launch yields at most one queued card.
		 */
		public void run() {
			int sleepCnt = 0;
			try {
				logger.debug("IcCardReadTask 開始");
				l1:while (true) {
					// スレッド開始（taskSts）をセット
					taskSts = IC_TASK_STATUS.start;
					// The only normal exit from the loop; the outer finally then marks taskSts as
					// end.
					if (status == IC_STATUS.end) {
						logger.warn("終了要求検知（１）");
						break;
					}
					// スレッド状態を判定
					if (status != IC_STATUS.start) {
						// 開始指示以外はSleep
						if (sleepCnt > 60) {
							// sleepCnt passes 60 only after 61 idle passes of 500 ms, so this
							// message appears about every 30 seconds while the thread waits.
							logger.debug("start wait...");
							sleepCnt = 0;
						}
						sleepCnt++;
						Thread.sleep(500);
						continue;
					}
					// The 300 ms wait also spaces out relaunches, since every handled line leads
					// back here.
					sleepCnt = 0;
					// 入力確認の次は300ms待つ
					Thread.sleep(300);

					// 処理開始
					IcCardInfo ici = new IcCardInfo();

					// コマンド取得
					String cmdName = "ExeIcReader";
					// A missing program entry returns from run and so ends the thread for good,
					// with error -1 recorded; the outer finally still sets taskSts to end.
					if (gnBase.envMode == GnBase.enumEnv.Windows)
						cmdName = "IcReaderWin";
					ConfigXmlProc.ProgramInfo pi = cxp.getProgramInfo(cmdName);
					if (pi == null) {
						result.setResult(-1,
								"ICカード読取コマンドの取得失敗",
								"00930","03");
						logger.error(result.getMsgEx());
						return;
					}
					// The device path is appended after the program's act string, separated by a
					// space, for example act followed by "/dev/bus/usb/" and the USB info.
					String[] commands = pif.createExeString(cxp, pi.type,
							pi.act + " " + deviceIcReader);
					if (commands == null) {
						result.setResult(-1,
								"ICカード読取コマンドの変換失敗",
								"00930","03");
						logger.error(result.getMsgEx());
						return;
					}
					// 停止要求ファイルをクリア
					deleteStopReqFile();
					// The stop file is deleted just before this launch, so a request left over
					// from a pause or target change does not stop the new process at once.
					process = pif.executeSH(true,commands);
					if (process == null) {
						result.setResult(-1,
								"ICカード読取プロセスの起動失敗",
								"00930","03");
						logger.error(result.getMsgEx());
						return;
					}
					// Reads the process's standard output; each readLine returns one line the
					// reader printed.
					BufferedReader br = new BufferedReader(new InputStreamReader(
							process.getInputStream()));
					// ic_card_read開始
					try {
						String line;
						while (true) {
							// 終了要求検知
							if (status == IC_STATUS.end) {
								logger.warn("終了要求検知（２）");
								continue l1;
							}
							// 読込待ち
							line = br.readLine();
							if (line == null) {
								Thread.sleep(500);
								logger.warn("readLine結果NULL");
								continue l1;
							}
							logger.warn("InputStream読込:"+line);
							
							// 処理中断（リトライ）？
							if (line.indexOf("[RetryOut]") > -1) {
								continue l1;
							}
							// 終了要求の結果？
							if (line.indexOf("[StopReq]") > -1) {
								continue l1;
							}
							// エラーデータ？
							if (line.indexOf("[Error]") > -1) {
								logger.error("エラーデータ検出:"+line);
								result.setResult(-1,
										"ICカードプロセス読取でエラーデータを検出",
										"00930","03");
								ici.status = ici.ICR_STATUS_ERROR;
								queue.put(ici);
								logger.error(result.getMsgEx());
								Thread.sleep(1000);
								continue l1;
							}
							// 読込データ確認
							if(isDataValid(line) == false){
								continue;
							}
							boolean getId = false;
							// データ区分、ID、MID　抜き出し処理
							// ************************************************************
							// (ICカード区分) スペース ID=xxxxxx スペース BLK...=xxxxxxxx...
							// 								  MID=xxxxxx
							// ************************************************************
							String[] strlst = line.split(" ");
							ici.type = strlst[0];
							CardDiv cd = getDataDiv(line);
							// cd holds one value, so at most one of these six branches runs; plain
							// FeliCa and MIFARE take only the ID.
							if (cd == CardDiv.FeliCa) {
								ici.id = getID(strlst);
								getId = true;
								logger.info("FeliCa id["+ici.id+"]");
							}
							if (cd == CardDiv.MIFARE) {
								ici.id = getID(strlst);
								getId = true;
								logger.info("MIFARE id["+ici.id+"}");
							}
							// The FCF division is read first because getFcfMID and getFcfSection
							// choose their end limits from it.
							if (cd == CardDiv.FCF_FeliCa) {
								ici.id = getID(strlst);
								String div = getFcfDiv(strlst);
								ici.mid = getFcfMID(strlst, div, ico.FcfMemberPos, ico.FcfMemberLen);
								ici.name = getFcfNAME(strlst);
								if (ico.FcfSectionCheck.equals("1")) {
									String section = getFcfSection(strlst, div, ico.FcfSectionPos, ico.FcfSectionLen);
									// The extracted section is already trimmed, and the configured
									// one is trimmed here; a mismatch discards the card and
									// relaunches without queuing.
									if (!section.equals(ico.FcfSection.trim())) {
										logger.info("FCF_FeliCa Section Invalid="+section);
										continue l1;
									}
								}
								getId = true;
								logger.info("FCF_FeliCa id["+ici.id+"]MID["+ici.mid+"]NAME["+ici.name+"]");
							}
							if (cd == CardDiv.SSFC_FeliCa) {
								ici.id = getID(strlst);
								// Area "0" takes the member number and section from the decrypted
								// BLK1–BLK3 data, keyed with the card ID; any other value reads
								// the plain BLK0 and BLK2 hex.
								if (ico.SSFCArea.equals("0")) {	// Manage
									decodeSSFC1(strlst, ici.id);
									String decBlk2 = decodeSSFC2(strlst, ici.id);
									ici.mid = getSsfcManageMID(decBlk2, ico.SSFCMemberPos, ico.SSFCMemberLen);
									if (ico.SSFCSectionCheck.equals("1")) {
										String section = getSsfcManageSection(decBlk2, ico.SSFCSectionPos, ico.SSFCSectionLen);
										if (!section.equals(ico.SSFCSection.trim())) {
											logger.info("SSFC_FeliCa manage Section Invalid="+section);
											continue l1;
										}
									}
									logger.info("SSFC_FeliCa manage id["+ici.id+"]MID["+ici.mid+"]");
								} else {						// Simple
									ici.mid = getSsfcSimpleMID(strlst, ico.SSFCMemberPos, ico.SSFCMemberLen);
									if (ico.SSFCSectionCheck.equals("1")) {
										String section = getSsfcSimpleSection(strlst, ico.SSFCSectionPos, ico.SSFCSectionLen);
										if (!section.equals(ico.SSFCSection.trim())) {
											logger.info("SSFC_FeliCa simple Section Invalid="+section);
											continue l1;
										}
									}
									logger.info("SSFC_FeliCa simple id["+ici.id+"]MID["+ici.mid+"]");
								}
								getId = true;
							}
							if (cd == CardDiv.OTH_FeliCa) {
								ici.id = getID(strlst);
								ici.mid = getOthMID(strlst, ico.OthMemberPos, ico.OthMemberLen);
								getId = true;
								logger.info("OTH_FeliCa id["+ici.id+"]MID["+ici.mid+"]");
							}
							if (cd == CardDiv.OPT_MIFARE) {
								ici.id = getID(strlst);
								ici.mid = getMifareMID(strlst, ico.MiMemberPos, ico.MiMemberLen);
								getId = true;
								logger.info("OPT_MIFARE id["+ici.id+"]MID["+ici.mid+"]");
							}

							// スレッドの状態判定（以外は破棄）
							if (status != IC_STATUS.start) {
								logger.warn("ステータス読取開始以外（読み捨て）"+ici.id);
								ici = null;
								continue l1;
							}
							if (!getId) {
								result.setResult(-1,
										"ICカードプロセス読取でエラーデータを検出（idなし）",
										"00930","03");
								logger.error(result.getMsgEx());
								ici = null;
								continue l1;
							}
							// バックライトオフ確認（以外は破棄）
							if (sc != null) {
								if (sc.isBacklightStatus()) {
									logger.warn("バックライトOFF中（読み捨て）"+ici.id);
									ici = null;
									continue l1;
								}
							}
							// Locale.JAPAN affects only the calendar object; getTime gives the
							// current instant, whatever the locale.
							ici.status = ici.ICR_STATUS_NORMAL;	// 読取完了（通常）
							try {
								Date ntime = Calendar.getInstance(Locale.JAPAN).getTime();
								ici.date = ntime;
								// Blocks while 10 records are pending, so the reader process stays
								// open until a consumer takes one.
								queue.put(ici);
							} catch (Exception e) {
								logger.error("Queueへの書き込み失敗（データ読み飛ばし）", e);
								ici = null;
							}
							// 1件処理したら読取プロセスを起動し直す
							continue l1;
						}
					} catch (IOException e) {
						// A read failure records error -2, but the outer loop continues, so the
						// thread relaunches the reader on its next pass.
						result.setResult(-2,
								"InputStream読込で例外発生:"+e.getMessage(),
								"00930","03");
						logger.error(result.getMsgEx(),e);
					} finally {
						// Runs after every launch: it closes the output stream, and if a process
						// was started it creates the stop file and drops the reference, after
						// which endIcCardRead has nothing to wait for.
						try {
							br.close();
							br = null;
						} catch (IOException e) {
							logger.warn("close失敗",e);
						}
						if (process != null) {
							makeStopReqFile();
							process = null;
						}
						logger.debug("readIcCard終了");
					}
				}
			} catch (Exception e) {
				// Any other exception, including an interrupt during a sleep or put, records error
				// -2 and is rethrown, which ends the reader thread.
				result.setResult(-2,
						"IcCardを読み込むスレッドで例外発生:"+e.getMessage(),
						"00930","03");
				logger.error(result.getMsgEx(),e);
				throw new RuntimeException(e);
			} finally {
				try {
				if (br != null) {
					br.close();
				}
				} catch (IOException e) {
					logger.warn("close失敗",e);
				}
				// Reached on break, on return and on exception alike, so taskSts always ends as
				// end once run finishes.
				taskSts = IC_TASK_STATUS.end;
			}
			logger.debug("IcCardReadTask 終了");
		}

		/**
		 * IDの取得
		 * **************************************************
		 * ID=xxxxxxxxxxxxxxxx（大文字に変換して返す）
		 * **************************************************
		 * @param strlst
		 * @return IDの値
		 */
		private String getID(String[] strlst) {
			// Takes the first token that is longer than 3 and starts with "ID=", and returns the
			// rest trimmed and upper-cased. Example: "ID=01ab" gives "01AB". A bare "ID=" is
			// skipped, and a line with no ID gives "".
			try{
				for (String str : strlst) {
					if (str.length() > 3) {
						if (str.substring(0, 3).equals("ID=")) {
							return(str.substring(3,str.length()).trim().toUpperCase());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getID Exception:",e);
			}
			return"";
		}

		/**
		 * FCFカード区分の取得
		 * **************************************************
		 * BLK0の先頭2バイトをAsciiに変換
		 * **************************************************
		 * @param strlst
 		 * @return カード区分
		 */
		private String getFcfDiv(String[] strlst) {
			// Characters 5–8 of the BLK0 token are the first two bytes in hex, decoded with the
			// default charset. Example: hex "3030" gives "00", the value that getFcfMID and
			// getFcfSection test for. A short token or bad hex gives "".
			String strDiv = "";
			try{
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK0=")) {
							String tempStrDiv = "";
							int sPos = 5;	// 開始位置
							int ePos = 4;	// 長さ
							tempStrDiv = str.substring(sPos, sPos + ePos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempStrDiv);
							strDiv = (new String(sbyte));
							return(strDiv);
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getFcfDiv Exception:",e);
			}
			return("");
		}

		/**
		 * FCFカードの会員番号の取得（BLK0の区分2バイト以降）
		 * @param strlst
		 * @param div 区分
		 * @param pos 開始位置（1〜）
		 * @param len 桁数（0も可）
		 * @return 会員番号
		 */
		private String getFcfMID(String[] strlst, String div, String pos, String len) {
			// pos is a 1-based byte position and len a byte count, both doubled into hex-character
			// offsets after "BLK0=" and the 4 division characters. Example: div "00", pos 1, len 8
			// gives sPos 9 and iLen 16; 25 < 37, so substring(9,25) decodes 8 bytes. len 0 gives
			// an empty string. With a non-"00" division, the end is capped at 33.
			String strMid = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK0=")) {
							String tempStrNo = "";
							int sPos = 5 + 4 + iPos;  // 開始位置
							int ePos = 0;
							if (div.equals("00")) {	// 区分'00'
								ePos = 32 + 5;
								if (sPos + iLen < ePos) ePos = sPos + iLen;
								tempStrNo = str.substring(sPos, ePos);
								// Hex → Ascii
								byte[] sbyte = DatatypeConverter.parseHexBinary(tempStrNo);
								strMid = new String(sbyte);
								return(strMid.trim());
							} else {				// 区分'00'以外
								ePos = 28 + 5;
								if (sPos + iLen < ePos) ePos = sPos + iLen;
								tempStrNo = str.substring(sPos, ePos);
								// Hex → Ascii
								byte[] sbyte = DatatypeConverter.parseHexBinary(tempStrNo);
								strMid = new String(sbyte);
								return(strMid.trim());
							}
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getFcfMID Exception:",e);
			}
			return("");
		}

		/**
		 * FCFカードのカード名の取得
		 * **************************************************
		 * BLK1をJIS_X0201で文字列に変換
		 * **************************************************
		 * @param strlst
		 * @return カード名
		 */
		private String getFcfNAME(String[] strlst) {
			// Decodes everything after "BLK1=" with the JIS_X0201 charset; if the runtime lacks
			// that charset or the hex is bad, the exception is caught and "" is returned.
			String strNAME = "";
			try{
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK1=")) {
							int sPos = 5;	// 開始位置
							String tempName = str.substring(sPos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempName);
							strNAME = (new String(sbyte, "JIS_X0201"));
							return(strNAME.trim());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getFcfNAME Exception:",e);
			}
			return("");
		}

		/**
		 * FCFカードの割引区分の取得（BLK2）
		 * @param strlst
		 * @param div 区分
		 * @param pos 開始位置（1〜）
		 * @param len 桁数（0も可）
		 * @return 割引区分
		 */
		private String getFcfSection(String[] strlst, String div, String pos, String len) {
			// Offsets start right after "BLK2=". For division "00" the end is capped at 37 and
			// decoded as JIS_X0201; otherwise it is capped at 21 and uses the default charset.
			// Example: div "01", pos 1, len 2 gives sPos 5; 9 < 21, so substring(5,9) decodes 2
			// bytes.
			String strSection = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK2=")) {
							String tempSection = "";
							int sPos = 5 + iPos;  // 開始位置
							int ePos = 0;
							if (div.equals("00")) {	// 区分'00'
								ePos = 32 + 5;
								if (sPos + iLen < ePos) ePos = sPos + iLen;
								tempSection = str.substring(sPos, ePos);
								// Hex → Ascii
								byte[] sbyte = DatatypeConverter.parseHexBinary(tempSection);
								strSection = (new String(sbyte, "JIS_X0201"));
								return(strSection.trim());
							} else {				// 区分'00'以外
								ePos = 16 + 5;
								if (sPos + iLen < ePos) ePos = sPos + iLen;
								tempSection = str.substring(sPos, ePos);
								// Hex → Ascii
								byte[] sbyte = DatatypeConverter.parseHexBinary(tempSection);
								strSection = (new String(sbyte));
								return(strSection.trim());
							}
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getFcfSection Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードのBLK0の復号
		 * @param strlst
		 * @param id カードID（復号の鍵に使用）
		 * @return 復号したデータの16進文字列
		 */
		private String decodeSSFC1(String[] strlst,String id) {
			// Decrypts the hex after "BLK0=" with a GnCipher built from the card ID and gives the
			// result back as hex; "" if BLK0 is absent or any step throws.
			String tempBuff1 = "";
			try{
				GnCipher gc = new GnCipher(id);
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK0=")) {
							tempBuff1 = str.substring(5);
							byte[] decByt = gc.decrypt(GnUtil.hex2bin(tempBuff1));
							String ret16Str = GnUtil.bin2hex(decByt);
							System.out.println(new String(decByt,"UTF-8"));
							System.out.println(GnUtil.bin2hex(decByt));
							return ret16Str;
						}
					}
				}
			} catch (Exception e) {
				logger.warn("decodeSSFC1 Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードのBLK1〜BLK3を連結して復号
		 * @param strlst
		 * @param id カードID（復号の鍵に使用）
		 * @return 復号したデータの16進文字列
		 */
		private String decodeSSFC2(String[] strlst,String id) {
			// Concatenates the BLK1, BLK2 and BLK3 hex in token order and decrypts only when BLK3
			// is reached, so BLK1 and BLK2 must come before BLK3 in the line; with no BLK3 it
			// returns "".
			String tempBuff2 = "";
			try{
				GnCipher gc = new GnCipher(id);
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK1=")) {
							tempBuff2 = str.substring(5);
						}
						if (str.length() > 5) {
							if (str.substring(0, 5).equals("BLK2=")) {
								tempBuff2 = tempBuff2 + str.substring(5);
							}
							if (str.length() > 5) {
								if (str.substring(0, 5).equals("BLK3=")) {
									tempBuff2 = tempBuff2 + str.substring(5);
									byte[] decByt = gc.decrypt(GnUtil.hex2bin(tempBuff2));
									String ret16Str = GnUtil.bin2hex(decByt);
									System.out.println(new String(decByt,"UTF-8"));
									System.out.println(GnUtil.bin2hex(decByt));
									return ret16Str;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				logger.warn("decodeSSFC2 Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードの会員番号の取得（ManageMode)
		 * @param data 復号したBLK1〜BLK3の16進文字列
		 * @return SSFCカードの会員番号
		 */
		private String getSsfcManageMID(String data, String pos, String len) {
			// Offsets count from the start of the decrypted hex, and the end is capped at 28 hex
			// characters (14 bytes). Example: pos 3, len 4 gives sPos 4 and iLen 8; 12 < 28, so
			// substring(4,12). Data shorter than the span throws, which is caught, giving "".
			String strMid = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				int sPos = iPos;  // 開始位置
				int ePos = 28;
				if (sPos + iLen < ePos) ePos = sPos + iLen;
				String tempStrNo = data.substring(sPos, ePos);
				// Hex → Ascii
				byte[] sbyte = DatatypeConverter.parseHexBinary(tempStrNo);
				strMid = new String(sbyte);
				return(strMid.trim());
			} catch (Exception e) {
				logger.warn("getSsfcManageMID Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードの割引区分の取得（ManageMode)
		 * @param data 復号したBLK1〜BLK3の16進文字列（40バイト目から）
		 * @return SSFCカードの割引区分
		 */
		private String getSsfcManageSection(String data, String pos, String len) {
			// The window starts at byte 40 of the decrypted data (hex offset 80) and is capped at
			// hex 96, which is 8 bytes. Example: pos 1, len 2 gives sPos 80; 84 < 96, so
			// substring(80,84).
			String strSection = "";
			int iPos = 0;
			int iLen = 0;
			int aPos = 40;  // アスキーの位置
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				int sPos = aPos * 2 + iPos;  // 開始位置
				int ePos = 96;
				if (sPos + iLen < ePos) ePos = sPos + iLen;
				String tempStr = data.substring(sPos, ePos);
				// Hex → Ascii
				byte[] sbyte = DatatypeConverter.parseHexBinary(tempStr);
				strSection = new String(sbyte);
				return(strSection.trim());
			} catch (Exception e) {
				logger.warn("getSsfcManageSection Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードの会員番号の取得（SimpleMode）
		 * **************************************************
		 * BLK0のHexをAsciiに変換
		 * **************************************************
		 * @param strlst
		 * @return SSFCカードの会員番号
		 */
		private String getSsfcSimpleMID(String[] strlst, String pos, String len) {
			// Offsets start right after "BLK0=", with the end capped at index 33. Example: pos 1,
			// len 8 gives sPos 5 and iLen 16; 21 < 33, so substring(5,21) decodes 8 bytes.
			String strMid = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK0=")) {
							String tempStrNo = "";
							int sPos = 5 + iPos;  // 開始位置
							int ePos = 0;
							ePos = 32 + 1;
							if (sPos + iLen < ePos) ePos = sPos + iLen;
							tempStrNo = str.substring(sPos, ePos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempStrNo);
							strMid = new String(sbyte);
							return(strMid.trim());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getSsfcSimpleMID Exception:",e);
			}
			return("");
		}

		/**
		 * SSFCカードの割引区分の取得（SimpleMode）
		 * **************************************************
		 * BLK2の9バイト目以降のHexをAsciiに変換
		 * **************************************************
		 * @param strlst
		 * @return SSFCカードの割引区分
		 */
		private String getSsfcSimpleSection(String[] strlst, String pos, String len) {
			// Skips "BLK2=" and the first 16 hex characters (8 bytes), with the end capped at 37.
			// Example: pos 1, len 4 gives sPos 21 and iLen 8; 29 < 37, so substring(21,29) decodes
			// 4 bytes.
			String strSection = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK2=")) {
							String tempStr = "";
							int sPos = 5 + 16 + iPos;
							int ePos = 32 + 5;
							if (sPos + iLen < ePos) ePos = sPos + iLen;
							tempStr = str.substring(sPos, ePos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempStr);
							strSection = new String(sbyte);
							return(strSection.trim());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getFcfMID Exception:",e);
			}
			return("");
		}

		/**
		 * その他FeliCaカードの会員番号の取得
		 * **************************************************
		 * BLK0のHexをAsciiに変換
		 * **************************************************
		 * @param strlst
		 * @param pos
		 * @param len
		 * @return 会員番号
		 */
		private String getOthMID(String[] strlst, String pos, String len) {
			// The start is 5 + iPos, right after "BLK0=", and the end is capped at 37. Example:
			// pos 2, len 3 gives sPos 7 and iLen 6; 13 < 37, so substring(7,13).
			String strMid = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 5) {
						if (str.substring(0, 5).equals("BLK0=")) {
							String tempStr = "";
							int sPos = 5 + + iPos;  // 開始位置
							int ePos = 0;
							ePos = 32 + 5;
							if (sPos + iLen < ePos) ePos = sPos + iLen;
							tempStr = str.substring(sPos, ePos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempStr);
							strMid = new String(sbyte);
							return(strMid.trim());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getSsfcSimpleMID Exception:",e);
			}
			return("");
		}

		/**
		 * MIFAREカードの会員番号の取得
		 * **************************************************
		 * MID=...のHexをAsciiに変換
		 * **************************************************
		 * @param strlst
		 * @param pos
		 * @param len
		 * @return MIFAREカードの会員番号
		 */
		private String getMifareMID(String[] strlst, String pos, String len) {
			// Reads the "MID=" token instead of a block. The start is 4 + iPos, and the end is
			// capped at 36, which is 16 bytes. Example: pos 2, len 3 gives sPos 6 and iLen 6; 12 <
			// 36, so substring(6,12).
			String strMid = "";
			int iPos = 0;
			int iLen = 0;
			try{
				iPos = (Integer.parseInt(pos) - 1) * 2;
				iLen = Integer.parseInt(len) * 2;
				for (String str : strlst) {
					if (str.length() > 4) {
						if (str.substring(0, 4).equals("MID=")) {
							String tempStr = "";
							int sPos = 4 + + iPos;  // 開始位置
							int ePos = 0;
							ePos = 32 + 4;
							if (sPos + iLen < ePos) ePos = sPos + iLen;
							tempStr = str.substring(sPos, ePos);
							// Hex → Ascii
							byte[] sbyte = DatatypeConverter.parseHexBinary(tempStr);
							strMid = new String(sbyte);
							return(strMid.trim());
						}
					}
				}
			} catch (Exception e) {
				logger.warn("getSsfcSimpleMID Exception:",e);
			}
			return("");
		}

	}	// end IcCardReadTask クラス


	/*
	 * 終了要求ファイル処理（プロセス終了用）
	 */
	final String STOPFILENAME = "ic_read_stop.txt";
	/**
	* 停止要求用のファイル作成
	* @return
	*/
	private boolean makeStopReqFile() {
		// The name is joined to getGnTempPath() by plain concatenation, the same way
		// deleteStopReqFile builds it, so both refer to one file.
		File newfile = new File(gnBase.getGnTempPath() + STOPFILENAME);
		try {
			logger.info("ICカード読取プロセスの終了指示用ファイル作成");
			// createNewFile returns false when the file already exists, and that is not treated as
			// an error, so repeated stop requests do no harm.
			newfile.createNewFile();
	    } catch (IOException e) {
	    	result.setResult(-2,
	    			"終了指示用ファイル作成で例外発生:"+e.getMessage(),
	    			"00930","04");
	    	logger.error(result.getMsgEx(),e);
	    	return false;
	    }
	    return true;
	}

	/**
	 * A missing file counts as success. If deleting fails, error -1 is recorded, which makes
	 * getIcCardInfo return null until clrResult.
	 */
	private boolean deleteStopReqFile() {
		File newfile = new File(gnBase.getGnTempPath() + STOPFILENAME);
		logger.info("ICカード読取プロセスの終了指示用ファイル削除");
		if (!newfile.exists()) return true;
		if (!newfile.delete()) {
			result.setResult(-1, "終了指示用ファイル削除に失敗","00930","05");
			logger.error(result.getMsgEx());
			return false;
		}
		return true;
	}

	/**
	 * Written to the same temp directory as the stop file.
	 */
	final String INIFILENAME = "ic_read_option.ini";
	/**
	* Option情報用のファイル作成
	* @return
	*/
	private boolean makeOptionFile(IcCardOption ico) {
		// Deletes and recreates the file each time, so it holds only the latest options, in the
		// same section and key order as IcCardOption.
		File newfile = new File(gnBase.getGnTempPath() + INIFILENAME);
		try {
			if (newfile.exists()) newfile.delete();
			logger.debug("ICカード読取プロセスのOption情報ファイル作成");
			newfile.createNewFile();
			logger.debug("ICカード読取プロセスのOption情報ファイルのライター生成");
			FileWriter filewriter = new FileWriter(newfile);
			// [GetData]
			filewriter.write("[GetData]\n");
			filewriter.write("GetData=" + ico.GetData + "\n");
			filewriter.write("[TargetCard]\n");
			filewriter.write("Felica=" + ico.TargetCardFelica + "\n");
			filewriter.write("Mifare=" + ico.TargetCardMifare + "\n");
			// [Option]
			filewriter.write("[Option]\n");
			filewriter.write("GetMember=" + ico.GetMember + "\n");
			// [FeliCa_FCF]
			filewriter.write("[FeliCa_FCF]\n");
			filewriter.write("FcfMemberPos=" + ico.FcfMemberPos + "\n");
			filewriter.write("FcfMemberLen=" + ico.FcfMemberLen + "\n");
			filewriter.write("FcfSectionCheck=" + ico.FcfSectionCheck + "\n");
			filewriter.write("FcfSectionPos=" + ico.FcfSectionPos + "\n");
			filewriter.write("FcfSectionLen=" + ico.FcfSectionLen + "\n");
			filewriter.write("FcfSection=" + ico.FcfSection + "\n");
			// [FeliCa_SSFC]
			filewriter.write("[FeliCa_SSFC]\n");
			filewriter.write("SSFCSystemCode=" + ico.SSFCSystemCode + "\n");
			filewriter.write("SSFCArea=" + ico.SSFCArea + "\n");
			filewriter.write("SSFCMemberPos=" + ico.SSFCMemberPos + "\n");
			filewriter.write("SSFCMemberLen=" + ico.SSFCMemberLen + "\n");
			filewriter.write("SSFCSectionCheck=" + ico.SSFCSectionCheck + "\n");
			filewriter.write("SSFCSectionPos=" + ico.SSFCSectionPos + "\n");
			filewriter.write("SSFCSectionLen=" + ico.SSFCSectionLen + "\n");
			filewriter.write("SSFCSection=" + ico.SSFCSection + "\n");
			// [FeliCa_OTH]
			filewriter.write("[FeliCa_OTH]\n");
			filewriter.write("OthSystemCode=" + ico.OthSystemCode + "\n");
			filewriter.write("OthServiceCode=" + ico.OthServiceCode + "\n");
			filewriter.write("OthBlockNo=" + ico.OthBlockNo + "\n");
			filewriter.write("OthMemberPos=" + ico.OthMemberPos + "\n");
			filewriter.write("OthMemberLen=" + ico.OthMemberLen + "\n");
			// [MIFARE]
			filewriter.write("[MIFARE]\n");
			filewriter.write("MiSecterNo=" + ico.MiSecterNo + "\n");
			filewriter.write("MiBlockNo=" + ico.MiBlockNo + "\n");
			filewriter.write("MiKey=" + ico.MiKey + "\n");
			filewriter.write("MiKeyVal=" + ico.MiKeyVal + "\n");
			filewriter.write("MiMemberPos=" + ico.MiMemberPos + "\n");
			filewriter.write("MiMemberLen=" + ico.MiMemberLen + "\n");
			// Closing the writer flushes it, so the file is complete before the logging below and
			// before setTargetCard requests a relaunch.
			filewriter.close();
			logger.info("makeOptionFile>[GetData]");
			logger.info("makeOptionFile>GetData=" + ico.GetData);
			logger.info("makeOptionFile>[TargetCard]");
			logger.info("makeOptionFile>Felica=" + ico.TargetCardFelica);
			logger.info("makeOptionFile>Mifare=" + ico.TargetCardMifare);
			logger.info("makeOptionFile>[Option]");
			logger.info("makeOptionFile>GetMember=" + ico.GetMember);
			logger.info("makeOptionFile>[FeliCa_FCF]");
			logger.info("makeOptionFile>FcfMemberPos=" + ico.FcfMemberPos);
			logger.info("makeOptionFile>FcfMemberLen=" + ico.FcfMemberLen);
			logger.info("makeOptionFile>FcfSectionCheck=" + ico.FcfSectionCheck);
			logger.info("makeOptionFile>FcfSectionPos=" + ico.FcfSectionPos);
			logger.info("makeOptionFile>FcfSectionLen=" + ico.FcfSectionLen);
			logger.info("makeOptionFile>FcfSection=" + ico.FcfSection);
			logger.info("makeOptionFile>[FeliCa_SSFC]");
			logger.info("makeOptionFile>SSFCSystemCode=" + ico.SSFCSystemCode);
			logger.info("makeOptionFile>SSFCArea=" + ico.SSFCArea);
			logger.info("makeOptionFile>SSFCMemberPos=" + ico.SSFCMemberPos);
			logger.info("makeOptionFile>SSFCMemberLen=" + ico.SSFCMemberLen);
			logger.info("makeOptionFile>SSFCSectionCheck=" + ico.SSFCSectionCheck);
			logger.info("makeOptionFile>SSFCSectionPos=" + ico.SSFCSectionPos);
			logger.info("makeOptionFile>SSFCSectionLen=" + ico.SSFCSectionLen);
			logger.info("makeOptionFile>SSFCSection=" + ico.SSFCSection);
			logger.info("makeOptionFile>[FeliCa_OTH]");
			logger.info("makeOptionFile>OthSystemCode=" + ico.OthSystemCode);
			logger.info("makeOptionFile>OthServiceCode=" + ico.OthServiceCode);
			logger.info("makeOptionFile>OthBlockNo=" + ico.OthBlockNo);
			logger.info("makeOptionFile>OthMemberPos=" + ico.OthMemberPos);
			logger.info("makeOptionFile>OthMemberLen=" + ico.OthMemberLen);
			logger.info("makeOptionFile>[MIFARE]");
			logger.info("makeOptionFile>MiSecterNo=" + ico.MiSecterNo);
			logger.info("makeOptionFile>MiBlockNo=" + ico.MiBlockNo);
			logger.info("makeOptionFile>MiKey=" + ico.MiKey);
			// 鍵の値はログに出さない
			logger.info("makeOptionFile>MiKeyVal=********");
			logger.info("makeOptionFile>MiMemberPos=" + ico.MiMemberPos);
			logger.info("makeOptionFile>MiMemberLen=" + ico.MiMemberLen);
	    } catch (IOException e) {
	    	// Any write failure records error -2 and returns false, leaving whatever part of the
	    	// file was already written.
	    	result.setResult(-2,
	    			"終了指示用ファイル作成で例外発生:"+e.getMessage(),
	    			"00930","04");
	    	logger.error(result.getMsgEx(),e);
	    	return false;
	    }
	    return true;
	}




}
