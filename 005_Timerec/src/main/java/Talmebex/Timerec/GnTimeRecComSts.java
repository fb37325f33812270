/*
 * Holds communication state for the recorder: link status, flags for member download and stamp
 * sending, the last request time, the stamp-send error time, a connection test result and Wi-Fi
 * readings, all in static fields shared by every instance. The four per-type counters are instance
 * fields, so each object keeps its own. Storing an error time moves the status to error and
 * clearing it moves the status to start, and isComStampOk checks both.
 */
package Talmebex.Timerec;

import java.util.Date;

public class GnTimeRecComSts {
	
	// 0: Ready
	// 1: Start
	// 2: Sending
	// 3: Error
	// 4: Stop
	enum enumCom {
		ready,		// 未使用
		start,		// 使用可能
		sending,	//            データ送信中 (定期含む)
		error,		//            エラー受信中 (未使用)
		stop		// 停止中 (オフライン)
	}
	
	enum enumMngComTest {
		non,		// 未実行
		ready,		// 実行完了
		error		// 実行時エラー
	}
	
	//---------Status de comunicação---------//
	static enumCom	statusCom = enumCom.ready;
	public enumCom getStatusCom() { return statusCom; }
	/**
	 * Replaces the status with no order check, so any state may follow any other.
	 */
	public synchronized void setStatusCom(enumCom sts) {
		statusCom = sts;
	}
	
	//---------Download de membros-------//
	static boolean	fComMemberDL = false;
	public void setComMemberDL() {
		fComMemberDL	= true;
	}
	public void resetComMemberDL() {
		fComMemberDL	= false;
	}
	public boolean getComMemberDL() {
		return fComMemberDL;
	}
	/**
	 * Empty until a request time is stored; the string is kept as given, with no parsing.
	 */
	static String	lastRequestTime = "";
	public void setLastRequestTime(String stTime) {
		lastRequestTime = stTime;
	}
	public String getLastRequestTime() {
		return lastRequestTime;
	}
	
	//---------mando do registro---------//
	static boolean fComStampSend	= false;
	public void setComStampSend() {	fComStampSend	= true; }
	public void resetComStampSend() { fComStampSend	= false; }
	public boolean getComStampSend() {
		return fComStampSend;
	}
	static Date errorTime = null;
	/**
	 * Storing an error time also forces status to error, so isComStampOk and isError report
	 * failure until clearErrTimeStampSnd runs.
	 */
	public void setErrTimeStampSnd(Date errTime) {
		errorTime = errTime;
		setStatusCom( enumCom.error );
	}
	public Date getErrTimeStampSnd() {
		return errorTime;
	}
	/**
	 * Clearing always sets status to start, even if it was stop before the error was recorded.
	 */
	public void clearErrTimeStampSnd() {
		errorTime = null;
		setStatusCom( enumCom.start );
	}
	/**
	 * Sending is refused while status is stop or error, or while an error time is still stored;
	 * ready, start and sending pass only when no error time is set.
	 */
	public boolean isComStampOk() {
		if( statusCom == enumCom.stop ) {
			return false;
		} else if( statusCom == enumCom.error ) {
			return false;
		} else if( errorTime != null ) {
			return false;
		}
		return true;
	}
	public boolean isStart() {
		if( statusCom == enumCom.start ) {
			return true;
		}
		return false;
	}
	public boolean isSending() {
		if( statusCom == enumCom.sending ) {
			return true;
		}
		return false;
	}
	public boolean isStop() {
		if( statusCom == enumCom.stop ) {
			return true;
		}
		return false;
	}
	public boolean isError() {
		if( statusCom == enumCom.error ) {
			return true;
		}
		return false;
	}
	
	// Contadores por tipo de comunicação
	int cntCOM_MEMBERDL	= 0;	// Download de membros
	int cntCOM_TEST		= 0;	// Teste de conexão
	int cntCOM_STAMP		= 0;	// Envio de registros
	int cntCOM_TIMESET	= 0;	// Ajuste de hora
	
	public int getCntCOM_MEMBERDL() { return cntCOM_MEMBERDL; }
	public void  upCntCOM_MEMBERDL() {
		cntCOM_MEMBERDL ++;
	}
	/**
	 * Resets any positive count to zero in one step, e.g. 3 becomes 0; a count of zero is left
	 * unchanged.
	 */
	public void  downCntCOM_MEMBERDL(){
		if( cntCOM_MEMBERDL > 0 ) {
			cntCOM_MEMBERDL = 0;
		}
	}
	public int getCntCOM_TEST() { return cntCOM_TEST; }
	public void  upCntCOM_TEST() {
		cntCOM_TEST++;
	}
	public void  downCntCOM_TEST(){
		if( cntCOM_TEST > 0 ) {
			cntCOM_TEST = 0;
		}
	}
	public int getCntCOM_STAMP() { return cntCOM_STAMP; }
	public void  upCntCOM_STAMP() {
		cntCOM_STAMP ++;
	}
	public void  downCntCOM_STAMP(){
		if( cntCOM_STAMP > 0 ) {
			cntCOM_STAMP = 0;
		}
	}
	public int getCntCOM_TIMESET() { return cntCOM_TIMESET; }
	public void  upCntCOM_TIMESET() {
		cntCOM_TIMESET ++;
	}
	public void  downCntCOM_TIMESET(){
		if( cntCOM_TIMESET > 0 ) {
			cntCOM_TIMESET = 0;
		}
	}
	
	/**
	 * Starts at non until setMngComTestRet records ready or error.
	 */
	static enumMngComTest mngComTestRet = enumMngComTest.non;
	public void setMngComTestRet(enumMngComTest ret) {
		mngComTestRet = ret;
	}
	public enumMngComTest getMngComTestRet() {
		return mngComTestRet;
	}
	
	//------------ função de supervisão WiFi ---------------//
	static int wifiSignal = -1;
	static int wifiSignalNgCnt = 0;
	public void setWifiSignal(int signal) {	wifiSignal = signal; }
	public int getWifiSignal() { return wifiSignal; }
	/**
	 * -1 marks no reading; this restores it and zeroes the failure count, whereas
	 * clrWifiSignalNgCnt zeroes only the count.
	 */
	public void clrWifiSignal() { wifiSignal = -1; wifiSignalNgCnt = 0; }
	public void incWifiSignalNgCnt() { wifiSignalNgCnt++; }
	public int getWifiSignalNgCnt() { return wifiSignalNgCnt; }
	public void clrWifiSignalNgCnt() { wifiSignalNgCnt = 0; }
}
