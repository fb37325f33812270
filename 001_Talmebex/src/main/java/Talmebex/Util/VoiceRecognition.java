/*
 * Runs an external speech recognition command in a background thread and turns its standard output
 * into words that callers can take from a queue. The thread parses the output in two steps: it
 * waits for a "wseq1:" line whose text equals an entry in listWord, then for the next "cmscore1:"
 * line, and queues the saved word only if the score beats chkScore. Callers construct the object,
 * call start(), then call get() in a loop until it returns VR_END. That marker is queued by stop()
 * or by any launch or read failure, and endReq is shared by both threads.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class VoiceRecognition {

	GnBase gnBase = new GnBase();
	protected LogOut logger = null;
	GnResult result = new GnResult();
	public GnResult getResult() {
		return result;
	}

	String[] listWord = null;
	boolean endReq = false;
	/**
	 * The check is strictly greater than, so with the default a score of 0.8 is rejected and 0.81
	 * is accepted.
	 */
	float chkScore = (float) 0.8;
	public void setScore(float chkScore) {
		this.chkScore = chkScore;
	}
	
	public VoiceRecognition(String[] listWord, LogOut logger) {
		this.listWord = listWord;
		this.logger = logger;
	}
	
	public void refresh(String[] listWord) {
		this.listWord = listWord;
	}

	VRTask vrt = null;
	java.lang.Process process = null;

	public boolean start() {
		try {
			vrt = new VRTask();
			vrt.start();
			return true;
		} catch (Exception e) {
			result.setResult(-2, " 音声認識スレッド生成で例外発生:"+e.getMessage(),
					"009A0", "01");
			logger.error(result.getMsgEx(), e);
			return false;
		}
	}
	
	/**
	 * endReq is set before the process is destroyed, so the reader thread treats the closed stream
	 * as a requested stop rather than an error. Later get() calls return VR_END without blocking.
	 */
	public void stop() {
		// JULIUSを強制終了
		endReq = true;
		putEndQueue();
		if (process != null) {
			process.destroy();
		}
		if (vrt != null) {
			vrt.interrupt();
		}
	}
	private class VRTask extends Thread{
		public void run() {
			logger.info("音声認識スレッド開始");
			//JULIUSを起動する
			String act = "";
			String para1 = "";
			String para2 = "";
			if (gnBase.envMode == GnBase.enumEnv.Windows) {
				act = "C:\\pleiades\\workspace\\tool2.bat";
			} else {
				act = "julius";
				para1 = "-C";
				para2 = "/home/pi/Talmebex/bin/gnvr.jconf";
			}
			logger.debug("VRTask Command Start");
			ProcIf pi = new ProcIf(logger);
	        process = pi.executeSH(true, act, para1, para2);
			if (process == null) {
				result.setResult(-1, "音声認識コマンドの起動失敗", "009A0", "03");
				logger.error(result.getMsgEx());
				endReq = true;
				putEndQueue();
		        return;
			}
			
			InputStream is = null;
			BufferedReader br = null;
			try {
				String line = "";
				int findStep = 0;
				String savStr = "";
				is = process.getInputStream();
				br = new BufferedReader(new InputStreamReader(is));
				while (endReq == false) {
					line = br.readLine();
					// A null line means the command's output has ended. That is only an error when
					// no stop was requested.
					if(line == null) {
						if (endReq == true) {
							break;
						}
						result.setResult(-1, "標準出力読取失敗", "009A0", "03");
						logger.error(result.getMsgEx());
						endReq = true;
						putEndQueue();
						break;
					}
					logger.debug( "VRTask readLine->"+line);
					if (findStep == 0) {	//対象文字列を待ち受ける状態
						logger.debug("Step0");
						savStr = "";
						findStep = 0;
						int pos = line.indexOf("wseq1:");
						if (pos >= 0) {	//対象文字列の開始を発見した
							logger.debug( "VRL:" + line);
							try {
								//最初の対象文字列がAAだった場合、
								//wseq1: AA
								//とあらわれる
								String vrStr = line.substring(7);	//先頭の"wseq1: "を排除
								
								//リスト中のAA、BBとのマッチを確認する
								for (String findStr : listWord) {
									if (findStr == null) {
										continue;
									}
									// The match is exact and case sensitive, so "AA" on the line
									// never matches an entry such as "aa" or "AA ".
									if (vrStr.equals(findStr)) {
										//合致した場合

										findStep = 1;
										savStr = vrStr;	//対象文字列を保存
										logger.debug("Step0→Step1");
										break;
									}
								}
							} catch (Exception e) {
								logger.error("対象文字列取得失敗(1)", e);
							}
						}
					} else if (findStep == 1) {	//スコア待ち受ける状態
						logger.debug("Step1");

						//スコアより先にwseq1:があらわれた場合は初期化する
						int pos = line.indexOf("wseq1:");
						// The new hypothesis line is discarded here because of the continue; it is
						// not checked against the list in this pass.
						if (pos >= 0) {
							logger.debug("Step1→Step0");
							savStr = "";
							findStep = 0;
							continue;
						}
						pos = line.indexOf("cmscore1:");
						if (pos >= 0) {
							logger.debug( "VRL:" + line);
							String cmsStr = "";
							try {
								// For "cmscore1: 0.92" the text after the tag parses to 0.92. A
								// line holding several scores fails to parse, is logged, and is
								// then discarded by the reset below.
								cmsStr = line.substring(10);
								float cmsFloat = Float.parseFloat(cmsStr);
								if (cmsFloat > chkScore) {
									if (!savStr.isEmpty()) {
										logger.debug( "VRL:putQueue:" + savStr);
										putQueue(savStr);
									}
								}
							} catch (Exception e) {
								logger.error("対象文字列取得失敗(2)", e);
							}
							// The state resets whether or not the word was queued, so each match
							// uses only the first score line after it.
							savStr = "";					//対象文字列は初期化
							findStep = 0;	//状態をStep0にする
							logger.debug("Step1→Step0");
						}
					}
				}


			} catch (Exception e) {
				// Exceptions raised after stop() are expected from the destroyed stream and are
				// not reported.
				if (endReq == false) {
					result.setResult(-2, "標準出力取得失敗："+e.getMessage(),
							"009A0", "03");
					logger.error(result.getMsgEx(), e);
					endReq = true;
					putEndQueue();
				}
			} finally {
				try {
					if (br != null) {
						br.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					logger.error("音声認識コマンドのクローズ失敗", e);
				}
			}
			logger.info("音声認識スレッド終了");
		}
	}
	
	public final String VR_END  = "GN_VR_END";
	/**
	 * With capacity 10, putQueue blocks the reader thread once ten words are waiting and no caller
	 * is taking them.
	 */
	BlockingQueue<String> queue = new ArrayBlockingQueue<String>(10);
	private boolean putQueue(String str) {
		try {
			logger.debug("putQueue:" + str);
			queue.put(str);
			return true;
		} catch (InterruptedException e) {
			logger.error("putQueueに失敗(" + str + ")", e);
			return false;
		}
	}
	private boolean putEndQueue() {
		try {
			// Clearing the queue first makes room, so the put cannot block, and it puts the end
			// marker ahead of any stale words.
			queue.clear();	//終了要求を優先させるためにクリア
			logger.debug("putEndQueue:" + VR_END);
			queue.put(VR_END);
			return true;
		} catch (InterruptedException e) {
			logger.error("putEndQueueに失敗("+ VR_END + ")", e);
			return false;
		}
	}
	public String get() {
		logger.debug("VoiceRecognition Queue Take");
		if (endReq == true) {
			logger.debug("VoiceRecognition Queue Take End(VR_END)");
			return VR_END;
		}
		String str = "";
		try {
			// If this thread is interrupted while waiting, the result is set and an empty string
			// is returned instead of a word.
			str = queue.take();
		} catch (InterruptedException e) {
			result.setResult(-2, "音声認識結果の取得で例外発生:"+e.getMessage(),
					"009A0", "02");
			logger.error(result.getMsgEx(), e);
			return str;
		} 
		logger.debug("VoiceRecognition Queue Take End("+ str + ")");
		return str;
	}



}
