/*
 * Moves a set of Swing JLabel or JPanel objects on a Swing Timer, either bouncing each axis
 * between two bounds or jumping to random positions. A caller hands over a list of MoveInfo with
 * setMoveInfo, then controls it with moveStart, movePause, moveRestart and moveStop. On each tick,
 * moveLabel updates each object's current position in place, moves it down to a free row if its
 * vertical band overlaps an earlier object in the list, and calls setLocation. status and
 * fMovePuase both gate the ticks.
 */
package Talmebex.Util;

import Talmebex.GnBase;
import Talmebex.GnResult;
import Talmebex.GnUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Random;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

// **************************************
/**
 * ラベル移動<br>
 *
 */
//**************************************
public class MoveLabel {

	// --------------------------------------
	/**
	 * 移動タイプ
	 *
	 */
	// --------------------------------------
	public enum MoveType {
		/** ジグザグ */
		zigzag,
		/** ランダム */
		random,
	}

	// --------------------------------------
	/**
	 * 移動情報
	 *
	 */
	// --------------------------------------
	public class MoveInfo {
		/** 移動Xフラグ */
		boolean moveX = false;
		/** 移動Yフラグ */
		boolean moveY = false;
		/** 移動後対象Xポジション */
		int posNowX = 0;
		/** 移動後対象Yポジション */
		int posNowY = 0;
		/** 対象開始Xポジション */
		int posFirstX = 0;
		/** 対象終了Xポジション */
		int posLastX = 0;
		/** 対象移動Xポジション差分 */
		int posDistX = 0;
		/** 対象移動Xポジション方向 */
		int posWayX = 0;
		/** 対象開始Yポジション */
		int posFirstY = 0;
		/** 対象終了Yポジション */
		int posLastY = 0;
		/** 対象移動Yポジション差分 */
		int posDistY = 0;
		/** 対象移動Yポジション方向 */
		int posWayY = 0;
		/** 移動対象 */
		Object moveObj = null;
		/** 対象幅 */
		int objW = 0;
		/** 対象高さ */
		int objH = 0;
	}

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
	/** 移動情報 */
	List<MoveInfo> objList = null;
	/** 終了ステータス */
	final int STATUS_STOP = 0;
	/** 起動ステータス */
	final int STATUS_START = 1;
	/** 画像移動ステータス */
	int status = 0;
	/** 画像移動一時停止フラグ */
	boolean fMovePuase = false;
	/** 移動タイプ */
	MoveType mtyp = MoveType.zigzag;

	// --------------------------------------
	/**
	 * コンストラクタ
	 *
	 * @param interval ループ間隔(ミリ秒)
	 * @param mtyp 移動タイプ
	 * @param logger ロガー
	 */
	// --------------------------------------
	public MoveLabel(int interval, MoveType mtyp, LogOut logger) {

		// The timer is created here but not started; only moveStart or moveRestart starts it. Its
		// listener runs on the Swing event thread.
		this.mtyp = mtyp;
		this.logger = logger;
		timer = new Timer(interval, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The two gates differ: moveStop and movePause stop the timer, while pauseMove
				// only turns each tick into a no-op and leaves the timer firing.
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
	 * @param objList 移動情報
	 */
	// --------------------------------------
	public void setMoveInfo(List<MoveInfo> objList) {
		logger.debug("setMoveInfo");
		if(this.objList != null) {
			this.objList = null;
		}
		// The list is kept by reference, and moveLabel writes posNowX and posNowY back into the
		// caller's MoveInfo objects.
		this.objList = objList;
	}

	// --------------------------------------
	/**
	 * ラベル停止<br>
	 */
	// --------------------------------------
	public void moveStop() {
		logger.debug("moveStop");
		status = STATUS_STOP;
		if(timer != null) {
			timer.stop();
		}
		// Dropping the list means moveStart, movePause and moveRestart return at once until
		// setMoveInfo is called again.
		objList = null;
	}

	// --------------------------------------
	/**
	 * ラベル開始<br>
	 */
	// --------------------------------------
	public void moveStart() {
		logger.debug("moveStart");
		if(objList == null) {
			return;
		}

		logger.debug("moveStart - set");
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
		logger.debug("movePause");
		if(objList == null) {
			return;
		}

		logger.debug("movePause - set");
		status = STATUS_STOP;
		if(timer != null) {
			timer.stop();
			// Each object is parked at (0, 1000), while its posNow values are kept, so moveRestart
			// resumes from the last positions.
			for(MoveInfo mi : objList) {
				String clsName = mi.moveObj.getClass().getName();
				// The type is found by substring of the runtime class name; an object whose class
				// name contains neither string is not moved.
				if(clsName.indexOf("JLabel") >= 0) {
					((JLabel)mi.moveObj).setLocation(0, 1000 );
				}
				if(clsName.indexOf("JPanel") >= 0) {
					((JPanel)mi.moveObj).setLocation(0, 1000);
				}
			}
		}
	}

	// --------------------------------------
	/**
	 * ラベル再開<br>
	 * 表示処理</br>
	 */
	// --------------------------------------
	public void moveRestart() {
		logger.debug("moveRestart");
		if(objList == null) {
			return;
		}

		logger.debug("moveRestart - set");
		status = STATUS_START;
		if(timer != null) {
			timer.start();
			// Moving at once puts the objects back without waiting one timer interval.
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

		// The arrays only hold objects already handled in this tick, so resetPos compares each
		// object with the ones before it in the list.
		int[] objX = null;
		int[] objY = null;
		int[] objW = null;
		int[] objH = null;
		int idx = 0;

		try{

			objX = new int[objList.size()];
			objY = new int[objList.size()];
			objW = new int[objList.size()];
			objH = new int[objList.size()];

			for(MoveInfo mi : objList) {

				// An axis that does not move keeps its current position here, and the overlap
				// check below uses that position.
				objX[idx] = mi.posNowX;
				objY[idx] = mi.posNowY;
				objW[idx] = mi.objW;
				objH[idx] = mi.objH;

				if(mi.moveX) {
					if(mtyp == MoveType.zigzag) {
						// Zigzag example: first 0, last 100, step 10; at 100 the direction turns
						// to -1 and the next position is 90, and at 0 it turns back to +1.
						if(mi.posNowX >= mi.posLastX){
							mi.posWayX = -1;
						}
						if(mi.posNowX <= mi.posFirstX){
							mi.posWayX = 1;
						}
						mi.posNowX += (mi.posDistX * mi.posWayX);
					}
					if(mtyp == MoveType.random) {
						Random rand = new Random();
						// The result falls in [first, last); nextInt needs a positive bound, so if
						// last equals first it throws, the catch at the end logs it, and the
						// remaining objects are not moved this tick.
						int numX = rand.nextInt(mi.posLastX - mi.posFirstX);

						mi.posNowX = mi.posFirstX + numX;
					}
					objX[idx] = mi.posNowX;
				}
				if(mi.moveY) {
					if(mtyp == MoveType.zigzag) {
						if(mi.posNowY >= mi.posLastY){
							mi.posWayY = -1;
						}
						if(mi.posNowY <= mi.posFirstY){
							mi.posWayY = 1;
						}
						mi.posNowY += (mi.posDistY * mi.posWayY);
					}

					if(mtyp == MoveType.random) {
						Random rand = new Random();
						int numY = rand.nextInt(mi.posLastY - mi.posFirstY);

						mi.posNowY = mi.posFirstY + numY;
					}
					objY[idx] = mi.posNowY;
				}

				// 重複チェック(Y座標を見て、空いている位置にずらす)
				// 同じ所に表示したくないので…
				int[] newPos = resetPos(idx, objX, objY, objW, objH);
				// Only Y is corrected; X keeps its new value even when the row changes.
				if(newPos != null) {
					objY[idx] = newPos[1];
					mi.posNowY = newPos[1];
				}

				// 移動
				String clsName = mi.moveObj.getClass().getName();
				if(clsName.indexOf("JLabel") >= 0) {
					((JLabel)mi.moveObj).setLocation( mi.posNowX, mi.posNowY );
				}
				if(clsName.indexOf("JPanel") >= 0) {
					((JPanel)mi.moveObj).setLocation( mi.posNowX, mi.posNowY );
				}

				idx = idx + 1;
			}

		} catch(Exception e) {
			// エラー通知
			// 画像は静止される
			logger.error("ラベル移動で異常発生", e);
		}
	}

	// --------------------------------------
	/**
	 * ラベル位置調整<br>
	 * 他のオブジェクトと重なった場合重ならない位置に補正</br>
	 */
	// --------------------------------------
	private int[] resetPos(int idx, int[] objX, int[] objY, int[] objW, int[] objH){

		// objPos[0] is filled but only objPos[1] is read by moveLabel.
		int[] objPos = new int[2];
		boolean chkDup = false;

		try{

			objPos[0] = objX[idx];
			objPos[1] = objY[idx];

			// 簡単な重複アルゴリズム
			// 移動対象のＹ座標が他のオブジェクトの開始地点から終了地点の間にかぶるようであれば、
			// 移動対象のＹ座標を画面の上から１０単位ずらして値を計算し直して返す
			// これは、Ｘ座標が同じであることが前提条件
			if(isDuplication(idx, objY[idx], objY, objH)) {

				chkDup = true;

				// 画面上のスペースをチェックして未使用地点を見つける
				for( int j = 0; j < GnUtil.getScrH(); j = j + 10 ) {
					if(!isDuplication(idx, j, objY, objH)) {
						objPos[1] = j;
						return objPos;
					}
				}
			}
		} catch(Exception e) {
			logger.warn("補正失敗：" ,  e);
		}
		// This warning is logged when an overlap was found but no free row was found, or when an
		// exception was thrown after the overlap was found; null tells moveLabel to keep the
		// current Y.
		if(chkDup) {
			logger.warn("補正失敗(再割り当て失敗)");
		}

		return null;
	}

	// --------------------------------------
	/**
	 * オブジェクト重複判定<br>
	 * 重複している場合はtrue</br>
	 */
	// --------------------------------------
	private boolean isDuplication(int idx, int trgPosY, int[] objY, int[] objH){

		// The bands are half-open [y, y+h), so objects whose edges only touch, such as Y 0 with
		// height 30 and Y 30, do not count as overlapping.
		boolean result = false;
		int chkPosY = trgPosY;
		int chkPosH = objH[idx];

		// 重複チェック
		for(int i = 0; i < idx; i++) {
			// 開始Ｙ座標を比較
			// 終了Ｙ座標を比較
			if(chkPosY + chkPosH > objY[i] &&
			   chkPosY < objY[i] + objH[i]) {
				result = true;
				break;
			}
		}

		return result;
	}


} // class
