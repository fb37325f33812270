/*
 * Implements a two-sided exchange through files in the directory from gnBase.getGnTempPath(),
 * where the constructor gives host and client swapped read and write files. start must be called
 * first; until then every operation logs an error and returns STOP or false. setRequest writes the
 * outgoing file, and getRequest reads the first line of the incoming file into request and then
 * deletes it. That deletion is how each side learns, via isProcIfReception, that the peer consumed
 * its message, while isProcIf polls for incoming data. Failures are recorded in the shared result
 * and logged.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class ProcIfExec {
	public enum PROCIFDIV{HOST,CLIENT};
	/**
	 * STOP means start was not called, ALREADY means the outgoing file still exists, NODATA means
	 * no incoming file and INVALID means a file operation failed.
	 */
	public	static	enum	RETCODE {TIMEOUT, STOP, ALREADY, NODATA , INVALID, SUCCESS};
	enum	STATUS {non , start , end};
	protected	LogOut	logger = null;
	//リモート実行要求ファイル名
	final String REQUEST_FILE = "ProcIfExecReq.txt";
	//リモート実行状態通知ファイル名
	final String RESULT_FILE = "ProcIfExecRet.txt";
	//リモート実行要求メッセージ
	public static final String EXEC_CMD = "ExecCmd";
	public static final String EXEC_ADJTIME = "ExecAdjTime";
	public static final String EXEC_INVALID = "ExecInvalid";
	public static final String EXEC_SUCCESS = "ExecSuccess";
	//処理区分(ホスト側か？クライアント側か？）
	PROCIFDIV					pid = PROCIFDIV.CLIENT;
	//ファイル読み取りファイル名
	String						readFileName = "";
	//ファイル出力ファイル名
	String						writeFileName = "";
	//ファイル読み取り時のエラーメッセージ（内容）
	String						readErrorMsg = "";
	//ファイル出力時のエラーメッセージ（内容）
	String						writeErrorMsg = "";
	GnBase						gnBase = new GnBase();
	//ホスト・クライアントの起動状態
	STATUS status = STATUS.non;
	//リモート実行I/F処理結果
	GnResult result = new GnResult();
	/**
	 * Only failure paths set result, so after a SUCCESS it still holds the previous error.
	 */
	public GnResult getProcIfResult(){
		return result;
	}
	//リモート実行結果
	String execResult = "";
	public String getExecResult(){
		return execResult;
	}
	//リモート実行要求
	String request = "";
	/**
	 * Holds the last line read and keeps its old value when the incoming file is empty.
	 */
	public String getExecRequest(){
		return request;
	}	
	//処理区分に応じて読み書きするファイル名とメッセージを設定
	public ProcIfExec(PROCIFDIV pid,LogOut logger){
		this.pid = pid;
		this.logger = logger;
		//ホストの場合
		if(pid == PROCIFDIV.HOST){
			// The host reads ProcIfExecReq.txt and writes ProcIfExecRet.txt, and the client does
			// the reverse, so each side's write file is the other's read file.
			readFileName = REQUEST_FILE;
			writeFileName = RESULT_FILE;
			readErrorMsg = "リモート実行要求";
			writeErrorMsg = "リモート実行結果";
		}else{
			readFileName = RESULT_FILE;
			writeFileName = REQUEST_FILE;
			readErrorMsg = "リモート実行結果";
			writeErrorMsg = "リモート実行要求";
		}
	}
	//リモート実行I/F処理の起動
	public void start(){
		status = STATUS.start;
	}
	//リモート実行I/F処理の終了
	public void end(){
		status = STATUS.end;
	}
	//リモート実行I/F処理が動作しているか？（※結果は参照できない状態）
	public boolean isProcIf(){
		//起動していない場合エラーとする
		if(status != STATUS.start){
			result.setResult(-1, "リモート実行が起動していません", "009C0", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		// Only existence is tested here; the content is not read and the file is left in place.
		File file = new File(gnBase.getGnTempPath() + readFileName);
		//読み取りファイルが存在する
		if( file.exists() ){
			return true;
		}else{
			return false;
		}
	}
	//リモート実行要求取得
	/*
	Function:リモート実行要求の取得処理</br>
	－ファイルが存在しない場合ファイルなしでリターンする。
	－ファイルが取得できなければINVALIDでリターンする
	*/
	public RETCODE getRequest(){
		//起動していない場合エラーとする
		if(status != STATUS.start){
			result.setResult(-1, "リモート実行が起動していません", "009C0", "02");
			logger.error(result.getMsgEx());
			return RETCODE.STOP;
		}		
		File file = new File(gnBase.getGnTempPath() + readFileName);
		//要求ファイルが存在しない
		if( !file.exists() ){
			result.setResult(-1, readErrorMsg + "がありません", "009C0", "02");
			logger.error(result.getMsgEx());
			return RETCODE.NODATA;
		}
		//取得処理
		try {
			logger.info(readErrorMsg + "のゲット");
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			String str = null;
			//リモート自動実行要求ファイルを取得
			if( ( str = br.readLine() )!= null ){
				request = str;
			}
			br.close();
		} catch (Exception e) {
			result.setResult(-2, readErrorMsg + "の取得で例外発生:" + e.getMessage(), "009C0", "02");
			logger.error(result.getMsgEx(),e);
			return RETCODE.INVALID;
		}
		//取得ファイルは削除する
		if(file.delete()==false){
			result.setResult(-1, readErrorMsg + "の削除に失敗", "009C0", "02");
			logger.error(result.getMsgEx());
			return RETCODE.INVALID;
		}
		//読み取り終了
		return RETCODE.SUCCESS;
	}
	//リモート実行要求設定
	/*
	Function:リモート実行要求の設定処理</br>
	－既に要求ファイルが存在する場合、強制でなければエラーとする。
	－ファイル作成に失敗した場合、INVALIDでリターンする。
	*/
	public RETCODE setRequest(String str,boolean compulsion){
		//起動していない場合エラーとする
		if(status != STATUS.start){
			result.setResult(-1, "リモート実行が起動していません", "009C0", "03");
			logger.error(result.getMsgEx());
			return RETCODE.STOP;
		}
		File newfile = new File(gnBase.getGnTempPath() + writeFileName);
		//前回の処理実行ファイルがある場合
		if( newfile.exists() ){
			//強制ってない場合
			if( compulsion == false ){
				result.setResult(-1, writeErrorMsg + "が登録済みの為、新たな登録はできません", "009C0", "03");
				logger.error(result.getMsgEx());
				return RETCODE.ALREADY;
			}
			logger.info(writeErrorMsg + "を削除");
			// The delete result is not checked; if the file remains, createNewFile below returns
			// false and INVALID is returned.
			newfile.delete();
		}
		logger.info(writeErrorMsg + "のセット");
		//新規登録ファイル
		FileWriter filewriter = null;
		try {
			if(! newfile.createNewFile() ){
				result.setResult(-1, writeErrorMsg + "の登録に失敗に失敗", "009C0", "03");
				logger.error(result.getMsgEx());
				return RETCODE.INVALID;
			}
			filewriter = new FileWriter(newfile);
			// str is written with no line terminator, and the reader keeps only the first line, so
			// any text after a line break does not reach the peer.
			filewriter.write(str);
		} catch (Exception e) {
			result.setResult(-2, writeErrorMsg + "の登録に失敗（例外発生）:" + e.getMessage(), "009C0", "03");
			logger.error(result.getMsgEx(),e);
			return RETCODE.INVALID;
		}finally{
			// Closing in finally releases the file on both the success and exception paths, and
			// errors from close are ignored.
			if(filewriter != null){
				try {
					filewriter.close();
				} catch (Exception e) {
				}
			}
		}
		return RETCODE.SUCCESS;
	}
	//リモート実行I/F処理が少なくとも一度は受信したか？
	public boolean isProcIfReception(){
		//起動していない場合エラーとする
		if(status != STATUS.start){
			result.setResult(-1, "リモート実行が起動していません", "009C0", "01");
			logger.error(result.getMsgEx());
			return false;
		}
		File file = new File(gnBase.getGnTempPath() + writeFileName);
		//出力ファイルが存在しない（相手側が受信済み）
		if(! file.exists() ){
			return true;
		}else{
			return false;
		}
	}
}
