/*
 * Plays short WAV sound effects for UI events on a separate background thread. At construction,
 * setInit reads volumes and sound IDs from the system config, setWavList maps sound IDs to file
 * names, readyWavFile preloads a fixed set of clips, and a PlayAudio thread starts taking requests
 * from a shared queue. The public out* methods only put a play request on that queue. PlayAudio
 * then calls play, which takes a preloaded clip by ID or opens one on demand, sets its gain from
 * the volume and plays it once. stopAudio queues an end request that stops the thread's loop, and
 * refreshInfo and refreshWavFile reload the config and the clips.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Mixer;

public class Audio {
	/**
	 * Indexes into volume and into the first dimension of wavNo, and each constant's id equals its
	 * ordinal. CARD's slot holds the five melody sounds rather than a single one.
	 */
	private static enum WavDiv {
	    CLICK(0),
	    CHIME(1),
	    ERROR(2),
	    MAINBTN(3),
	    CARD(4);
	    
		private final int id;
		
		private WavDiv(int id) { this.id = id; }
		
		public int getId() { return id; }
	}
	
	/**
	 * Used here only for the WAV directory path in setWavFile.
	 */
	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	/**
	 * Holds the last error code and message, and is written both from calling threads and from the
	 * PlayAudio thread.
	 */
	GnResult result = new GnResult();
	public GnResult getResult() { return result;}
	
	HashMap<String, String> wavLst = new HashMap<String, String>();
	/**
	 * Volume per WavDiv index, filled by setInit. A value of 0 means silent, because every out*
	 * method and play return early on 0.
	 */
	private int[] volume = {0,0,0,0,0};
	/**
	 * Sound IDs per WavDiv index, resolved to file names through wavLst. Rows 0 to 3 hold one ID
	 * each and row 4 holds five, and setInit replaces these initial entries.
	 */
	private String[][] wavNo = {{"000"},
							    {"000"},
							    {"000"},
							    {"000"},
							    {"000", "000", "000", "000", "000"}
	}; 
	/**
	 * Fallback ID used when another sound's ID can't be read, and also the sound played by
	 * outFixSound.
	 */
	String sound0No = "";

	/**
	 * Kept parallel to clipFileList: the clip at index i was opened from the sound ID at index i,
	 * and getClip relies on this pairing.
	 */
	private List<Clip> clipList = new ArrayList<>();
	private List<String> clipFileList = new ArrayList<String>();
	/**
	 * Clip that play opened on demand for an ID with no preloaded clip. It is closed at the start
	 * of the next play, so at most one such clip stays open.
	 */
	private Clip clipNow = null;
	
	
	/**
	 * コンストラクタ
	 * @param cxs システム情報
	 * @param cxl　リスト情報
	 */
	public Audio(ConfigXmlSys cxs,ConfigXmlList cxl,LogOut logger) {
		this.logger = logger;	
		logger.info("Audio Class Start");
		
		// Order matters, because setInit and setWavList must fill wavNo and wavLst before
		// readyWavFile resolves IDs to file names.
		setInit(cxs);
		setWavList(cxl);

		//wavの準備
		readyWavFile();

		// 再生タスク起動
		try {
	        // Drops any leftover requests before the consumer thread starts.
	        queue.clear();
	        PlayAudio paTask = new PlayAudio();
	        paTask.setPriority(Thread.MAX_PRIORITY);		// 再生優先度を上げる
	        paTask.start();														
		} catch (Exception e) {
			result.setResult(-2, "再生タスク開始で例外発生:" + e.getMessage(), "00920", "01");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	
	/**
	 * 初期情報設定
	 * @param cxs
	 */
	public void setInit(ConfigXmlSys cxs) {
    	// ★★★★★★★★★★★★★★★★(システム情報)
    	ConfigXmlSys.SystemInfo si = null;
    	
    	//無音音
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.InfoWav);
		// Read outside any try, so it is set before the fallbacks below use it.
		sound0No	 = si.value;
		
		//Volume
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ClickVolume);
		volume[0] = GnUtil.parseInt(si.value);
		// Chime (index 1) and error (index 2) share the OtherVolume setting.
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.OtherVolume);
		volume[1] = GnUtil.parseInt(si.value);
		volume[2] = GnUtil.parseInt(si.value);
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainBtnVolume);
		volume[3] = GnUtil.parseInt(si.value);
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MelodyVolume);
		volume[4] = GnUtil.parseInt(si.value);
		
		//Click
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ClickWav);
		// If reading si.value throws, for example when si is null, the sound falls back to
		// sound0No. Each sound below repeats this pattern.
		try {
			wavNo[0][0] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[0][0] = sound0No;
		}

		//Chime
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ChimeWav);
		try {
			wavNo[1][0] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[1][0] = sound0No;
		}
		
		//Error
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.ErrorWav);
		try {
			wavNo[2][0] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[2][0] = sound0No;
		}
		
		//MainBtn
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainClickWav);
		try {
			wavNo[3][0] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[3][0] = sound0No;
		}

		//メロディ
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey1Wav);
		try {
			wavNo[4][0] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[4][0] = sound0No;
		}
		// Melody slots are not in key order: slot 1 takes MainKey4, slots 2 and 3 take MainKey2
		// and MainKey3, and slot 4 takes the IC card sound. So outMelody(2) plays the MainKey4
		// sound.
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey4Wav);
		try {
			wavNo[4][1] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[4][1] = sound0No;
		}
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey2Wav);
		try {
			wavNo[4][2] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[4][2] = sound0No;
		}
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.MainKey3Wav);
		try {
			wavNo[4][3] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[4][3] = sound0No;
		}
		si = cxs.getSystemInfo(ConfigXmlSys.SysInfoItem.IcCardWav);
		try {
			wavNo[4][4] = si.value;
		} catch (Exception e) {
			logger.error("System情報取得失敗", e);
			wavNo[4][4] = sound0No;
		}
	}
	
	
	
	/**
	 * Wavファイルリスト設定
	 */
	public void setWavList(ConfigXmlList cxl) {
		//設定
		wavLst.clear();
    	// Rebuilds the ID-to-file map from the MAINWAV list, and a later duplicate ID overwrites
    	// an earlier one.
    	List<ConfigXmlList.ListItemInfo> liiList = cxl.getListItemLst(ConfigXmlList.ListItemInfoParent.MAINWAV);
    	for (ConfigXmlList.ListItemInfo lii : liiList) {
    		wavLst.put(lii.id, lii.value);
	    	logger.info("再生可能 Wavリスト:" +  lii.id + ":" + lii.value);
    	}
	}
	
	
	/**
	 * Wavファイル再生初期化
	 * @return
	 */
	public boolean readyWavFile() {
		logger.info("Wavファイル再生の準備");
		
		//マルチ再生対応
		if (clipList.size() > 0) {
			return true;
		}
		
		//Clip作成
		if (setClip() == false) {
			//未登録Clipの削除
			removeWavFile();
			// removeWavFile has just closed any clips loaded before the failure, so both lists end
			// empty rather than half filled.
			return false;
		}
		
		return true;
	}
	
	//ClipリストへClip登録
	private boolean setClip() {	
		// Preloads seven clips in this order: click, the five melody sounds, then the main button
		// sound. Chime and error are not preloaded, so play opens them on demand. The first ID
		// with no file name or no clip stops the whole load with false.
		String fname = "";
		Clip clip = null;
				
		//Click音
		fname = getFileName(wavNo[WavDiv.CLICK.getId()][0]);
		// An empty name means the ID is missing from wavLst; see getFileName.
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CLICK.getId()][0]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CLICK.getId()][0]);
		} else {
			return false;
		}
		
		//カード音
		fname = getFileName(wavNo[WavDiv.CARD.getId()][0]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CARD.getId()][0]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CARD.getId()][0]);
		} else {
			return false;
		}

		fname = getFileName(wavNo[WavDiv.CARD.getId()][1]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CARD.getId()][1]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CARD.getId()][1]);
		} else {
			return false;
		}

		fname = getFileName(wavNo[WavDiv.CARD.getId()][2]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CARD.getId()][2]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CARD.getId()][2]);
		} else {
			return false;
		}

		fname = getFileName(wavNo[WavDiv.CARD.getId()][3]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CARD.getId()][3]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CARD.getId()][3]);
		} else {
			return false;
		}
		
		fname = getFileName(wavNo[WavDiv.CARD.getId()][4]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.CARD.getId()][4]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.CARD.getId()][4]);
		} else {
			return false;
		}
		
		//メインボタン音
		fname = getFileName(wavNo[WavDiv.MAINBTN.getId()][0]);
		if (fname.isEmpty()) {
			result.setResult(-1, "Wavファイル設定が不正"+"(" +wavNo[WavDiv.MAINBTN.getId()][0]+ ")", "00920", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		clip = setWavFile(fname);
		if (clip != null) {
			clipList.add(clip);
			clipFileList.add(wavNo[WavDiv.MAINBTN.getId()][0]);
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Opens fname under the GnBase WAV path as a Clip on the first mixer that getMixerInfo lists;
	 * all mixer names are only logged. If the file can't be read or no line is obtained, the error
	 * goes into result and null is returned.
	 */
	private Clip setWavFile(String fname) {
		
		Clip clip = null;
		AudioInputStream audioInputStream;

		try {
			//Fileオープン
			File soundFile = new File(gnBase.getGnWavPath() + fname);
			logger.debug("open wav file >> " +fname);
			audioInputStream = AudioSystem.getAudioInputStream(soundFile);
			AudioFormat audioFormat = audioInputStream.getFormat();
			
			//再生デバイス作成
			DataLine.Info info = new DataLine.Info(Clip.class, audioFormat);
			
			//再生デバイスのミキサの取得(情報だけ)
			Mixer.Info[] mixerInfo = AudioSystem.getMixerInfo();
			Mixer.Info finalMixerInfo = null;
			for (Mixer.Info aMixerInfo : mixerInfo) {
				logger.debug(aMixerInfo.getName());
			}
			// Always the first mixer; an empty mixer list throws here and ends in the catch below.
			finalMixerInfo = mixerInfo[0];
			
			//再生デバイスのミキサの取得
			Mixer mixer = AudioSystem.getMixer(finalMixerInfo);
			clip = (Clip)mixer.getLine(info);

			clip.open(audioInputStream);
			
			// Clip.open has already loaded the audio data, so the stream is no longer needed.
			audioInputStream.close();
			
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルのオープン失敗("+fname+"):" + e.getMessage(), "00920", "01");
			logger.error(result.getMsgEx(), e);
		} 
	    
		return clip;
	}
	
	//Clipの終了
	public void removeWavFile() {
		logger.info("Wavファイル再生の終了");
		// Closes every preloaded clip. clipNow is not in clipList and is left as it is.
		for (Clip clip : clipList) {
			clip.close();					// release system resources
		}
		clipList.clear();
		clipFileList.clear();
	}
	
	//Clipの終了
	public void refreshWavFile() {
		// Does the same teardown as removeWavFile, then preloads again from the current wavNo and
		// wavLst.
		logger.info("Wavファイルリフレッシュ Start");
		for(Clip clip : clipList){
			clip.close();					// release system resources
		}
		clipList.clear();
		clipFileList.clear();
		
		//再生準備
		readyWavFile();
		logger.info("Wavファイルリフレッシュ End");
	}

	//情報Refresh
	public void refreshInfo(ConfigXmlSys cxs,ConfigXmlList cxl,boolean fFull) {
	    logger.info("システム情報リフレッシュ Start");

		//全情報設定
		setInit(cxs);
		// Without fFull only IDs and volumes change. The preloaded clips stay keyed by their old
		// IDs, and play opens any new ID on demand.
		if (fFull) {
			//wavファイルリスト設定
			setWavList(cxl);
			
			//wavファイル再設定
			refreshWavFile();
		}
		
		logger.info("システム情報リフレッシュ End");
	}

	
	//--------------------------- ここから再生タスク ----------------------------
	// ★★★★★★★★★★★★★　処理は本タスクが行う　①本タスクを起動　②処理要求をキューイング
	
	//キュー項目用クラス
	class QueueMsg {
		String type;		// 要求種類(PLY:wavファイル再生要求、 END:終了処理が要求)
		/**
		 * Sound ID that play resolves through wavLst; it is empty for END requests.
		 */
		String no;
		int vol;

		public QueueMsg(String type, String no, int vol) {
			this.type = type;
			this.no = no;
			this.vol = vol;
		}
		
		public static final String TYP_PLAY_REQ = "PLY";
		public static final String TYP_END_REQ = "END";	
	}
	
	//インカミングキュー
	BlockingQueue<QueueMsg> queue = new ArrayBlockingQueue<QueueMsg>(10);

	//再生タスク処理
	class PlayAudio extends Thread {
	    /**
	     * take blocks until a request arrives on the 10-slot queue. An END request leaves the loop
	     * and ends the thread. An exception from one request is recorded, and the loop goes on
	     * with the next request.
	     */
	    public void run() {
	        logger.info("PlayAudio Task Start");

	        while (true) {
	        	QueueMsg req = null;
	        	try {
	        		req = queue.take();

	        		if (req.type.equals(QueueMsg.TYP_END_REQ)) {
	        			logger.info("PlayAudio end request");
	        			break;
	        		}
	        		
	        		if (req.type.equals(QueueMsg.TYP_PLAY_REQ)) {
	        			logger.info("PlayAudio play request");
	        			play(req.no, req.vol);
	        		}

	        		req = null;
				} catch (Exception e) {
					result.setResult(-2, "再生タスクで例外発生:" + e.getMessage(), "00920", "01");
					logger.error(result.getMsgEx(), e);
				}	        	
	        }
	        
	        logger.info("PlayAudio Task End");
	    }
	}
	//--------------------------- ここまで再生タスク ----------------------------
	
	//Wav Audio再生
	private boolean play(String wavId, int volume) {
		// Runs on the PlayAudio thread. It fails when no clips were preloaded, even if the
		// requested ID could be opened on demand.
		if (clipList.size() == 0) {
			result.setResult(-1, "Wavファイルの準備が行われていない。", "00920", "03");
			logger.error(result.getMsgEx());
			return false;
		}
		// A volume of 0 would make log10 negative infinity in the gain formula below, so nothing
		// is played.
		if (volume == 0) {
			return false;
		}

		// IDs with no file in wavLst are ignored without logging an error.
		String fName = getFileName(wavId);
		if (fName.isEmpty()) {
			return false;
		}

		logger.debug("Wavファイルの再生 --- in");
		Clip clip = null;

		//再生中のclip停止
		if (clipNow != null) {
			// The previous on-demand clip is stopped and closed before any new sound, whether or
			// not the next sound is preloaded.
			if (clipNow.isRunning()) {
				logger.debug("Wavファイルの再生中");
				clipNow.stop();
			}
			clipNow.close();
		}

		logger.debug("Clip準備開始");
		//再生するWavファイルのClipを取得
		clip = getClip(wavId);
		// A preloaded clip is stopped, rewound and reused without being closed. clipNow is cleared
		// because that clip was just closed.
		if (clip != null) {
			if(clip.isRunning()) {
				logger.debug("Wavファイルの再生中");
				clip.stop();
			}
			clipNow = null;
		} else {
			// IDs without a preloaded clip, such as chime and error, get a new clip that the next
			// play closes.
			clip = setWavFile(fName);
			clipNow = clip;
		}
		logger.debug("Clip準備完了");

		FloatControl control = (FloatControl)clip.getControl(FloatControl.Type.MASTER_GAIN);
		
		//音量
		double vol = volume;
		double fmim = control.getMinimum();
		double fmax = control.getMaximum();
		
	    // Gain uses a log scale: v = min + f * (1 + log10(vol)), where f is half the gain range.
	    // For a control from -80 to 6, f = 43, so vol 10 gives 6 (the maximum) and vol 1 gives
	    // -37.
	    double f = (fmax - fmim) / 2.0;
	    double log = Math.log10(vol);
	    double c = f * log;
	    float v = (float)(c + f + fmim);

		control.setValue(v);
		
		clip.setFramePosition(0);	 // 毎回再生位置を先頭に戻す
		clip.loop(0);				 // 1回再生

		logger.debug("Wavファイルの再生 --- out");
		
		return true;
	}

	
	//wavLstからWavファイル名を取得
	private String getFileName(String wavId) {
		String fname = "";
		
		try {
			 fname =  wavLst.get(wavId);
		} catch (Exception e) {
			logger.error("wavId non audio file");
		}
		// Returns an empty string instead of null for an unknown ID, and setClip and play treat an
		// empty string as missing.
		String retFname = "";
		if (fname != null) {
			retFname = fname;
		}
		
		return retFname;
	}


	//WavIDにて、Clip検索
	private Clip getClip(String wavId) {
		// Searches clipFileList for the first equal ID and uses its index to pick from clipList,
		// or returns null when the ID is absent.
		int count = 0;
		int idx = -1;
		for (String trgWavId : clipFileList) {
			if (trgWavId.equals(wavId)) {
				idx = count;
				break;
			}
			count++;
		}
		
		if (idx == -1) {
			return null;
		} else {
			Clip clip = clipList.get(idx); 
			return clip;
		}
	}
	
	
	/**
	 * 全停止
	 */
	public void stopAudio() {
		try {
	        logger.info("stopAudio Request");
			//既に処理要求があるようであれば、キューをクリア
	        queue.clear();
	        
	        // Clearing first discards pending play requests, so END is handled next and put has
	        // room to add it without waiting. Once the thread ends, nothing takes from the queue
	        // any more.
	        QueueMsg req = new QueueMsg(QueueMsg.TYP_END_REQ, "", 0);
			queue.put(req);
		} catch (Exception e) {
			result.setResult(-2, "再生タスクの終了で例外発生:" + e.getMessage(), "00920", "03");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	
	/**
	 * Wavファイルの再生
	 * @param wavNo 再生WavID
	 * @param cnt 不使用
	 */
	private void playWavFile(String wavNo, int cnt, int vol) {
		try {
			//既に処理要求があるようであれば、再生要求は行わない(キューイングは１件のみ)
			if (queue.size() <= 0) {
				// A request is added only when the queue is empty, so at most one play request
				// waits. A request made while one is pending is dropped, not queued for later.
				QueueMsg req = new QueueMsg(QueueMsg.TYP_PLAY_REQ, wavNo, vol);
				queue.put(req);	
			} else {
				logger.info("再生遅延。。。");
			}
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生で例外発生:" + e.getMessage(), "00920", "03");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	//音声出力 クリック音
	public void outClick() {
		outClick(volume[WavDiv.CLICK.getId()]);
	}

	/**
	 * Returns before queuing when vol is 0, and the other out* methods follow the same pattern.
	 */
	public void outClick(int vol) {
		if (vol == 0) {
			return;
		}

		try {
			//再生要求
			playWavFile(wavNo[WavDiv.CLICK.getId()][0], 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "11");
			logger.error(result.getMsgEx(), e);
		}

	}

	//音声出力 メロディ
	public void outMelody(int no) {
		outMelody(no, volume[WavDiv.CARD.getId()]);
	}

	public void outMelody(int no, int vol) {
		if (vol == 0) {
			return;
		}

		// no is 1-based over the five melody slots of wavNo, and values outside 1 to 5 are
		// ignored.
		if (no < 1 || no > 5) {
			return;
		}
		
		try {
			String wavFlNo = wavNo[WavDiv.CARD.getId()][no - 1];

			//再生要求
			playWavFile(wavFlNo, 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "12");
			logger.error(result.getMsgEx(), e);
		}

	}
	
	//音声出力 Chime音
	public void outChime() {
		outChime(volume[WavDiv.CHIME.getId()]);
	}

	public void outChime(int vol) {
		if (vol == 0) {
			return;
		}

		try {
			//再生要求
			playWavFile(wavNo[WavDiv.CHIME.getId()][0], 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "13");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	//音声出力 Error音
	public void outError() {
		outError(volume[WavDiv.ERROR.getId()]);
	}

	public void outError(int vol) {
		if (vol == 0) {
			return;
		}

		try {
			//再生要求
			playWavFile(wavNo[WavDiv.ERROR.getId()][0], 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "14");
			logger.error(result.getMsgEx(), e);
		}
	}
	
	//音声出力
	public void outMainBtnClick(int no) {
		outMainBtnClick(no, volume[WavDiv.MAINBTN.getId()]);
	}

	public void outMainBtnClick(int no, int vol) {
		if (vol == 0) {
			return;
		}

		// no is only range-checked, and every accepted value plays the same main button sound.
		if (no < 1 || no > 4) {
			return;
		}
		
		try {
			String wavFlNo = wavNo[WavDiv.MAINBTN.getId()][0]; 
			
			//再生要求
			playWavFile(wavFlNo, 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "15");
			logger.error(result.getMsgEx(), e);
		}

	}
	
	
	/**
	 * wavファイルの再生
	 * @param wavNo
	 */
	public void outSound(String wavNo) {
		// Uses the click volume as the default. The parameter is any ID from wavLst, not the wavNo
		// field.
		outSound(wavNo, volume[WavDiv.CLICK.getId()]);
	}

	public void outSound(String wavNo, int vol) {
		if (vol == 0) {
			return;
		}
		
		try {
			//再生要求
			playWavFile(wavNo, 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "16");
			logger.error(result.getMsgEx(), e);
		}

	}

	public void outFixSound() {
		outFixSound(volume[WavDiv.CLICK.getId()]);
	}

	/**
	 * Plays the sound0No sound, so its ID needs a wavLst entry like any other sound.
	 */
	public void outFixSound(int vol) {
		if (vol == 0) {
			return;
		}
		
		try {
			//再生要求
			playWavFile(sound0No, 0, vol);
		} catch (Exception e) {
			result.setResult(-2, "Wavファイルの再生に失敗："+e.getMessage(), "00920", "17");
			logger.error(result.getMsgEx(), e);
		}

	}
}
