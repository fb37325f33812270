package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.util.Date;

/**
 * The state fields are static, so every instance reads and changes the same status; only the
 * logger belongs to each instance.
 */
public class GnTimeRecStatus {
	
	public enum SyncType {
		server,
		ntp
	};
	
	// 0: Ready
	// 1: Start
	// 2: Wait Restart
	// 3: Wait ShutDown
	// 4: Error End
	public enum enumStat {
		ready,			// Pronto
		start,			// Início
		restart_wait,	// aguardando reinício
		shutdown_wait,	// aguardando desligamento
		error_end		// Erro Final
	}
	
	LogOut		logger		= null;			// Objeto de log
	//---------Member de status---------//
	static enumStat	status = enumStat.ready;
	public GnTimeRecStatus( LogOut logger ) {
		this.logger = logger;
	}
	public enumStat getStatus() { return status; }
	/**
	 * Order is ready, start, restart_wait, shutdown_wait, error_end. From shutdown_wait, a request
	 * for restart_wait or start is dropped, so once start is left the status never goes back to
	 * start or ready.
	 */
	public synchronized void setStatus(enumStat sts) {
		// O status só avança para um estado posterior
		if( status.ordinal() >= sts.ordinal() ) {
			return;
		}
		
		status = sts;
	}
	/**
	 * Blocks the caller, polling every 100 ms and logging on each pass, until another thread moves
	 * the status past ready. An interrupt is logged and the loop keeps waiting.
	 */
	public void waitStartStatus(String name) {
		while( status == enumStat.ready ) {
			logger.info("メイン処理開始待ち:" + name );
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				logger.error("メイン処理開始待ちエラー:" + name, e );
			}
		}
		logger.info("メイン処理開始:" + name );
	}
	// O principal retornará true enquanto for iniciado
	public boolean isStart() {
		if( status == enumStat.start ) {
			return true;
		}
		return false;
	}
	// Retorna true aguardando reinício ou desligamento, ou após erro final
	public boolean isEndWait() {
		if( status != enumStat.start &&
		    status != enumStat.ready ) {
			return true;
		}
		return false;
	}
	
	//---------Indica se ainda não foram feitas alterações---------//
	static boolean fInitTop = true;
	public void setInitTop( boolean sts ) {
		fInitTop = sts;
	}
	public boolean getInitTop() {
		return fInitTop;
	}
	
	//---------Se é da tela inicial para atualização---------//
	static boolean fDispTop = false;
	public void  setDispTop() {
		fDispTop	= true;
	}
	public void  resetDispTop() {
		fDispTop	= false;
	}
	public boolean getDispTop() {
		return fDispTop;
	}
	
	//---------O status da comunicação em primeria é atualizado---//
	static int stsComTop = 0;
	public void setStsComTop(int sts) {
		stsComTop	= sts;
	}
	public int getStsComTop() {
		return stsComTop;
	}
	
	//---------Último tempo de sincronização---------//
	static Date		lastSyncTime = null;
	public void setLastSyncTime(Date syncTime) {
		lastSyncTime		= syncTime;
	}
	public Date getLastSyncTime() {
		return lastSyncTime;
	}
	
	//---------Tipo de sincronização---------//
	static SyncType	st	= SyncType.server;
	public void setSyncType(SyncType syncType) {
		st		= syncType;
	}
	public SyncType getSyncType() {
		return st;
	}
	
	//---------情報のセット---------//
	public void setlastSync(Date syncTime, SyncType syncType) {
				      setLastSyncTime(syncTime) ;
				             setSyncType(syncType) ;
	}
	
	//---------valor anterior para visualing The time---------//
	static String beforeTimeSS	= "";
	public String getBeforeTimeSS() { return beforeTimeSS; }
	public void setBeforeTimeSS(String befTimeSS) {
					beforeTimeSS	= befTimeSS;
	}
	static String beforeTime	= "";
	public String getBeforeTime() { return beforeTime; }
	public void setBeforeTime(String befTime) {
					beforeTime	= befTime;
	}
	static String beforeTimeHH	= "";
	public String getBeforeTimeHH() { return beforeTimeHH; }
	public void setBeforeTimeHH(String befTimeHH) {
					beforeTimeHH	= befTimeHH;
	}
	
	//---------base time de execução appication---------//
	static Date baseTime	= null;
	public Date getBaseTime() { return baseTime; }
	/**
	 * Uses the time of this call; getBaseTime returns null until this has been called.
	 */
	public void setBaseTime() {
		baseTime	= new Date();
	}
	
}
