/*
 * Scrolls one JLabel from right to left, one pixel per tick of a Swing Timer, wrapping back to a
 * fixed start once it has fully passed the left edge. setMoveInfo captures the label's row and
 * width, and the same start, stop and pause calls as MoveLabel control the timer through status
 * and fMovePuase.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

// **************************************
/**
 * ラベル移動<br>
 *
 */
//**************************************
public class MoveLabel2 {

	GnBase gnBase = new GnBase();

	/** ロガー */
	protected LogOut logger = null;

	/** 戻り値 */
	GnResult result = new GnResult();
	public GnResult getResult(){
		return result;
	}

	/** タイマー */
	Timer timer = null;
	/** 終了ステータス */
	final int STATUS_STOP = 0;
	/** 起動ステータス */
	final int STATUS_START = 1;
	/** 画像移動ステータス */
	int status = 0;
	/** 画像移動一時停止フラグ */
	boolean fMovePuase = false;

	JLabel movLbl = null;
	int posX = 0;
	int posY = 0;
	int posXLast = 0;
	/**
	 * posXDef is the X where every pass starts; posXLast is the negative label width, where a pass
	 * ends.
	 */
	int posXDef = 800;

	// --------------------------------------
	/**
	 * コンストラクタ
	 *
	 * @param speed ループ間隔(ミリ秒)
	 * @param logger ロガー
	 */
	// --------------------------------------
	public MoveLabel2(int speed, LogOut logger) {

		this.logger = logger;
		// The timer is created but not started; only moveStart or moveRestart starts it.
		timer = new Timer(speed, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if(status == STATUS_START && !fMovePuase) {
					//●画面非表示中の無駄な処理をさせないために制御する
					moveLabel();
				}
			}
		});
	}

	// --------------------------------------
	/**
	 * 対象オブジェクトセット<br>
	 *
	 * @param movLbl 移動対象ラベル
	 */
	// --------------------------------------
	public void setMoveInfo(JLabel movLbl) {
		// The Y and the width are read only once here, so the label needs its final size and
		// position before this call.
		this.movLbl = movLbl;
		posX = posXDef;
		posY = movLbl.getY();
		posXLast = movLbl.getWidth() * -1;
	}

	// --------------------------------------
	/**
	 * ラベル停止<br>
	 */
	// --------------------------------------
	public void moveStop() {
		status = STATUS_STOP;
		if(timer != null) {
			timer.stop();
		}
		movLbl = null;
	}

	// --------------------------------------
	/**
	 * ラベル開始<br>
	 */
	// --------------------------------------
	public void moveStart() {
		if(movLbl == null) {
			return;
		}

		status = STATUS_START;
		if(timer != null) {
			timer.start();
		}
	}

	// --------------------------------------
	/**
	 * ラベル一時停止<br>
	 * 非表示処理</br>
	 */
	// --------------------------------------
	public void movePause() {
		if(movLbl == null) {
			return;
		}

		status = STATUS_STOP;
		if(timer != null) {
			timer.stop();
			// posX is not reset, so moveRestart continues the scroll from where it stopped.
			movLbl.setLocation(0, 1000 );
		}
	}

	// --------------------------------------
	/**
	 * ラベル再開<br>
	 * 表示処理</br>
	 */
	// --------------------------------------
	public void moveRestart() {
		if(movLbl == null) {
			return;
		}

		status = STATUS_START;
		if(timer != null) {
			timer.start();
			moveLabel();
		}
	}

	// --------------------------------------
	/**
	 * ラベル表示停止<br>
	 */
	// --------------------------------------
	public void pauseMove() {
		fMovePuase = true;
	}

	// --------------------------------------
	/**
	 * ラベル表示再開<br>
	 */
	// --------------------------------------
	public void restartMove() {
		fMovePuase = false;
	}

	// --------------------------------------
	/**
	 * ラベル移動処理<br>
	 * 指定されたオブジェクトの移動を行う</br>
	 */
	// --------------------------------------
	private void moveLabel(){

		try{

			posX = posX - 1;
			// Example: with a width of 200, the label is drawn down to X -200, and the next tick
			// gives -201 < -200, which resets it to 800.
			if(posX < posXLast) {
				posX = posXDef;
			}

			movLbl.setLocation( posX, posY );

		} catch(Exception e) {
			// エラー通知
			// 画像は静止される
			logger.error("ラベル移動で異常発生", e);
		}
	}

} // class
