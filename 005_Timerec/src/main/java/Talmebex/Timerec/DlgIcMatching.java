/*
 * Walks an operator through linking an IC card to an employee number. actCmd runs the step named
 * by the current action mode, and the two button handlers pick the next mode. The "DEFAULT" step
 * takes an employee number and asks the server for the name. The marker in the reply picks a
 * result panel, whose mode decides what the buttons do next. ICREAD reads a card under a 30-second
 * timer, CONF confirms it, and ADD sends the link to the server and then inserts it into the local
 * member table. memberId, memberName and icId carry values from step to step and are cleared
 * whenever the flow goes back to DEFAULT.
 */
package Talmebex.Timerec;

import Talmebex.Util.ComProc;
import Talmebex.Util.DbMember;
import Talmebex.Util.InpDlgAction;
import Talmebex.Util.InpDlgBase;
import Talmebex.Util.InpDlgIcRead;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.Timer;

/**
 * IC紐づけ画面
 */
public class DlgIcMatching extends InpDlgIcRead {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the configuration, audio, screen control, card reader and logger, and is also
	 * handed to the employee-number input dialog.
	 */
	GnTimeRec gtr = null;
	ComProc procCom = null;

	// アクション種別
	// ICカード読取
	static final String ACT_MODE_INIT = "ICREAD";
	// 登録確認
	static final String ACT_MODE_CONF = "CONF";
	// 紐づけ登録
	static final String ACT_MODE_ADD = "ADD";
	// 紐づけ完了
	static final String ACT_MODE_RET = "RET";
	// 戻る(NG)
	static final String ACT_MODE_RETNG = "RETNG";
	// 社員番号の再入力
	static final String ACT_MODE_REINPUT = "REINPUT";
	// 登録済みICカードの変更確認
	static final String ACT_MODE_REINPUTCONF = "REINPUTCONF";
	// 再IC読み取り処理
	static final String ACT_MODE_REIC = "REIC";
	// ICカード読取確認
	static final String ACT_MODE_INITCONF = "ICREADCONF";

	// 社員番号
	String memberId = "";
	// 社員名
	String memberName = "";
	// ICカードID
	String icId = "";

	/**
	 * Created anew on each ICREAD step; if it fires it stops reading and closes the whole dialog.
	 */
	private Timer timer = null;

	/**
	 * コンストラクタ
	 */
	public DlgIcMatching(GnTimeRec gtr, String trgDlg) {
		// Starts in mode "DEFAULT" with no button captions, so the first step is employee-number
		// entry.
		super(gtr.getConfigXmlSys(), gtr.getConfigXmlProc(),
			"ＩＣカード紐づけ", "氏名確認中・・・", "", "", "",
			gtr.getAudio(), gtr.getScreenCtrl(), gtr.getIcCardRead(),
			"DEFAULT", gtr.getLogger());
		// Set before dispActDialog, since every step in actCmd reads gtr for configuration and
		// devices.
		this.gtr = gtr;

		// 画面表示
		dispActDialog(true);
	}

	/**
	 * 処理実行部（実装必須メソッド）
	 *   （アクション種別により処理を分岐する）
	 * 
	 * @param actMode アクション種別（"DEFAULT", ACT_MODE_INIT, ACT_MODE_ADD）
	 * @return 常にnull
	 */
	@Override
	protected List<String> actCmd(String actMode) {
		// Any exception from a step is only logged, and the panel stays as the last step left it.
		try{

			// 初期表示（社員番号入力）
			if (actMode.equals("DEFAULT")) {

				// 社員番号入力ダイアログを開く
				DlgInputMemberId dimi = new DlgInputMemberId(
					gtr,
					"社員番号入力",
					"社員番号を入力してください");

				// ダイアログの終了キーと戻り値を取得
				String retKey = dimi.getEndValue();
				String retVal = dimi.getInputValue1();
				// Any end other than RET_OK closes the matching dialog without contacting the
				// server.
				if (!retKey.equals(dimi.RET_OK)) {
					dispose();
					return null;
				} else {
					this.memberId = retVal;
				}

				// サーバーと通信して社員名称を取得
				ComProc procCom = new ComProc(gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), logger);
				// The reply is sorted in this order: null for a communication failure,
				// "@PAGENOTFOUND@", the server-error text, "@ICMATMRE@", "@ICMATMWRN@", then
				// everything else as success. A reply holding several markers takes the first
				// match.
				String ret = procCom.sendIcMatchMem("AsyncCom", memberId);
				if (ret == null) {
					// 【エラー終了】サーバーとの通信エラー

					// 本画面の状態更新
					updateComment("氏名確認が失敗しました");

					// 本画面の実行結果を設定（実行結果エリアとして）
					setResultErrParam(procCom.getErrCode(), procCom.getResult().getMsg(), InpDlgAction.DISP_MODE.TextArea);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");
				// サーバー未実装を判定
				} else if (ret.indexOf("@PAGENOTFOUND@") >= 0) {

					// 本画面の状態更新
					updateComment("氏名確認が失敗しました");

					// 実行結果設定（ラベル形式）
					String msg = "<HTML>" + "機能が未実装です" + "<br>" + "サポートセンターにお問い合わせください" + "</HTML>";
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");

				// サーバーエラー
				} else if (ret.indexOf("サーバエラー") >= 0) {

					// 本画面の状態更新
					updateComment("氏名確認が失敗しました");

					// 失敗理由
					setResultErrParam(ret, InpDlgAction.DISP_MODE.TextArea);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");

				// 該当社員番号なし：再入力(REINPUT)
				} else if (ret.indexOf("@ICMATMRE@") >= 0) {

					// 本画面の状態更新
					updateComment("氏名確認が終了しました");

					// 実行結果設定（ラベル形式）
					String msg = "<HTML>" +
						"該当社員が存在しません" + "<br>" + "社員番号を再入力してください"
						+ "</HTML>";
					// REINPUT makes button 1 clear the fields and restart from DEFAULT.
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_REINPUT, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");

				// すでに登録されている社員番号の場合（ICMATMWRN）
				} else if (ret.indexOf("@ICMATMWRN@") >= 0) {

					// 社員名称取得
					String tmpVal = ret.substring(ret.indexOf("@ICMATMWRN@") + "@ICMATMWRN@".length());
					// The name is all the text after the marker, trimmed; for example,
					// "@ICMATMWRN@ NAME " gives "NAME".
					this.memberName = tmpVal.trim();

					// 本画面の状態更新
					updateComment("氏名確認が終了しました");

					// 実行結果設定（ラベル形式）
					String msg = "<HTML>" +
						memberId + " " + memberName + "<br>" +  // 社員情報
						"さんには既にICカードが登録されています" + "<br>" +
						"新しいICカードに変更しますか？" +
						"</HTML>";
					// REINPUTCONF: Cancel closes the dialog, and OK keeps the employee and goes on
					// to card reading.
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_REINPUTCONF, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("キャンセル", "ＯＫ", "");

				// 通信OK
				} else {
					// 【正常終了】

					// 社員名称取得
					String tmpVal = ret.substring(ret.indexOf("@ICMATM@") + "@ICMATM@".length());
					// The marker is not checked in this branch; if "@ICMATM@" is absent, indexOf
					// gives -1, and the name becomes the reply from index 7 onward.
					this.memberName = tmpVal.trim();

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("キャンセル", "ＯＫ", "");

					// 本画面の状態更新
					updateComment("ＩＣカード読取を行います。よろしいですか？");

					// 社員情報設定
					String msg = "<HTML>" +
						"社員番号：" + memberId + "<br>" + "氏名：" + memberName + "</HTML>";
					// INITCONF: button 1 clears the fields and restarts, and button 2 starts card
					// reading.
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_INITCONF, true);
				}
			}

			// IC情報読み取り
			if (actMode.equals(ACT_MODE_INIT)) {
				// タイマ起動（30秒で読取を中断）
				timer = new javax.swing.Timer(30000, new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						logger.info("ICカード読取を中断");
						timer.stop();
						icReadStop();
						dispose();
					}

				});
				timer.start();
				// The result is checked as soon as icReadStart returns.
				icReadStart();

				// IC読取結果取得
				if (getIcCardResult().equals("ERROR")) {
					logger.error("ICカード読取で異常が発生（icReadStart）：" + actMode);
					timer.stop();
					icReadStop();
					dispose();
					return null;
				} else if (getIcCardResult().equals("SUCCESS")) {
					// Kept for the ADD step, which sends it together with memberId.
					this.icId = getIcCardValue();
					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("キャンセル", "ＯＫ", "");

					// 本画面の状態更新
					updateComment("登録を行います。よろしいですか？");

					// IC情報設定
					String msg = "<HTML>" +
						"社員番号：" + memberId + "<br>" +
						"氏名：" + memberName + "<br>" +
						"カードＩＤ：" + icId +
						"</HTML>";
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_CONF, true);
				}
				// Stopped here on every path that falls through, so the timeout cannot close the
				// dialog after a read has finished.
				timer.stop();
			}

			// IC紐づけ情報追加
			if (actMode.equals(ACT_MODE_ADD)) {

				// サーバーと通信してIC紐づけ情報追加
				ComProc procCom = new ComProc(gtr.getConfigXmlTerm(), gtr.getConfigXmlSys(), gtr.getConfigXmlProc(), logger);
				// Sorted like the name lookup, but with "@ICMATE@" for a card already linked; the
				// other markers are checked first.
				String ret = procCom.sendIcMatchIc("AsyncCom", icId, memberId);
				if (ret == null) {
					// 【エラー終了】サーバーとの通信エラー

					// 本画面の状態更新
					updateComment("ICカード紐づけが失敗しました");

					// 本画面の実行結果を設定（実行結果エリアとして）
					setResultErrParam(procCom.getErrCode(), procCom.getResult().getMsg(), InpDlgAction.DISP_MODE.TextArea);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");
				// サーバー未実装を判定
				} else if (ret.indexOf("@PAGENOTFOUND@") >= 0) {

					// 本画面の状態更新
					updateComment("ICカード紐づけが失敗しました");

					// 実行結果設定（ラベル形式）
					String msg = "<HTML>" + "機能が未実装です" + "<br>" + "ヘルプデスクにお問い合わせください" + "</HTML>";
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");

				// サーバーエラー
				} else if (ret.indexOf("サーバエラー") >= 0) {

					// 本画面の状態更新
					updateComment("ICカード紐づけが失敗しました");

					// 失敗理由
					setResultErrParam(ret, InpDlgAction.DISP_MODE.TextArea);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_RETNG, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");


				// すでに登録されているＩＣカードの場合
				} else if (ret.indexOf("@ICMATE@") >= 0) {

					// 本画面の状態更新
					// （エラー）
					updateComment("ICカード紐づけが失敗しました");

					// エラー内容設定（ラベル HTML 形式）
					String msg = "<html>" + ret.substring(ret.indexOf("@ICMATE@") + "@ICMATE@".length()) + "</html>";
					// The server's text after the marker is shown as HTML. REIC lets OK clear icId
					// and read a card again.
					setResultParam(msg, InpDlgAction.DISP_MODE.Label);

					// メイン処理パネルを結果表示モードに
					setPaneMainResult(ACT_MODE_REIC, true);

					// 【実装必須】ボタンの見出しの再設定
					// （メインパネルのボタン）
					repaintBtn("ＯＫ", "", "");

				// 通信OK
				} else {
					// 【正常終了】

					// 社員マスタへ登録（0：正常）
					String msgTmp = "";
					// The local insert runs only after the server accepted the link. init must
					// return 0 before insert is tried, and any non-zero result from either call is
					// recorded in msgTmp.
					DbMember dm = new DbMember(logger);
					if (dm.init() == 0) {
						DbMember.MemberData md = dm.new MemberData();
						md.idCard = icId;
						md.memberId = memberId;
						md.name = memberName;
						if (dm.insert(md) != 0) {
							logger.error("社員マスタの作成に失敗");
							msgTmp = "社員マスタの登録に失敗：" + dm.getResult().getMsg();
						}
					} else {
						logger.error("社員マスタの初期化に失敗");
						msgTmp = "社員マスタの初期化に失敗：" + dm.getResult().getMsg();
					}

					// 登録結果判定
					if (msgTmp.isEmpty() == false) {
						// 【社員マスタの初期化or登録に失敗】

						// 本画面の状態更新
						// （エラー）
						updateComment("ICカード紐づけが失敗しました");

						// 実行結果設定（ テキストエリア 形式）
						setResultParam(msgTmp, InpDlgAction.DISP_MODE.TextArea);

						// メイン処理パネルを結果表示モードに
						setPaneMainResult(ACT_MODE_RETNG, true);

						// 【実装必須】ボタンの見出しの再設定
						// （メインパネルのボタン）
						repaintBtn("ＯＫ", "", "");
					} else {
						// 【正常終了】

						// 本画面の状態更新
						updateComment("ICカード紐づけが完了しました");

						// 実行結果設定（ラベル形式）
						String msg = "<HTML>" +
							"社員番号：" + memberId + "<br>" +
							"氏名：" + memberName + "<br>" +
							"カードＩＤ：" + icId +
							"</HTML>";
						setResultParam(msg, InpDlgAction.DISP_MODE.Label);

						// メイン処理パネルを結果表示モードに
						setPaneMainResult(ACT_MODE_RET, true);

						// 【実装必須】ボタンの見出しの再設定
						// （メインパネルのボタン）
						repaintBtn("連続登録", "ＯＫ", "");
					}
				}
			}

		}
		catch (Exception e) {
			// The action mode is logged with the exception to show which step failed.
			logger.error("処理実行で例外発生：" + actMode, e);
		}
		return null;
	}

	/**
	 * 【実装必須】ボタン1押下時の処理
	 * @param actMode アクション種別
	 * @return 処理結果ステータス
	 */
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn1(String actMode) {
		// Cancel during reading stops the reader and returns PROC_OK; the 30-second timer is not
		// stopped here.
		if (actMode.equals(ACT_MODE_INIT)) {
			icReadStop();
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_CONF)) {
			// 【キャンセル】ＩＣ読み取り後
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_RET)) {
			// 【連続登録】紐づけ完了後
			this.memberId = "";
			this.memberName = "";
			this.icId = "";
			repaintBtn("", "", "");
			updateComment("氏名確認中・・・");
			setPaneMainAction("DEFAULT", true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		} else if (actMode.equals(ACT_MODE_REINPUT)) {
			// 【OK】指定社員無し
			this.memberId = "";
			this.memberName = "";
			this.icId = "";
			repaintBtn("", "", "");
			updateComment("氏名確認中・・・");
			setPaneMainAction("DEFAULT", true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		} else if (actMode.equals(ACT_MODE_RETNG)) {
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_REINPUTCONF)) {
			// 【キャンセル】指定社員確認済
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_REIC)) {
			// 【OK】登録済みICカード
			this.icId = "";
			repaintBtn("キャンセル", "", "");
			updateComment("<HTML>" +
				"ＩＣカードをどうぞ・・・" + "<br>" +
				"<font size=6>　社員番号：" + memberId + "<br>" +
				"　氏名：" + memberName +
				"</font></HTML>");
			setActionParam(InpDlgAction.PARAM_MODE.Other, "IC_READ.gif", "", false);
			setPaneMainAction(ACT_MODE_INIT, true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		} else if (actMode.equals(ACT_MODE_INITCONF)) {
			// 【キャンセル】指定社員確認済
			this.memberId = "";
			this.memberName = "";
			this.icId = "";
			repaintBtn("", "", "");
			updateComment("氏名確認中・・・");
			setPaneMainAction("DEFAULT", true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		// Modes with no branch, such as ADD, return PROC_OK.
		return InpDlgBase.RetInpCheck.PROC_OK;
	}

	/**
	 * 【実装必須】ボタン2押下時の処理
	 * @param actMode アクション種別
	 * @return 処理結果ステータス
	 */
	@Override
	protected InpDlgBase.RetInpCheck checkActBtn2(String actMode) {
		// Confirming the read card moves to ADD with default action parameters (no image) and
		// keeps the dialog open.
		if (actMode.equals(ACT_MODE_CONF)) {
			// 【OK】ＩＣ読み取り後
			//   紐づけ確定
			repaintBtn("", "", "");
			updateComment("ＩＣカード紐づけ中・・・");
			// 紐づけ処理へ
			setActionParam(InpDlgAction.PARAM_MODE.Default, "", "");
			setPaneMainAction(ACT_MODE_ADD, true);
			// 画面を閉じない
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		} else if (actMode.equals(ACT_MODE_RET)) {
			// 【OK】紐づけ完了後
			return InpDlgBase.RetInpCheck.PROC_OK;
		} else if (actMode.equals(ACT_MODE_REINPUTCONF)) {
			// 【OK】指定社員確認済
			repaintBtn("キャンセル", "", "");
			updateComment("<HTML>" +
				"ＩＣカードをどうぞ・・・" + "<br>" +
				"<font size=6>　社員番号：" + memberId + "<br>" +
				"　氏名：" + memberName +
				"</font></HTML>");
			setActionParam(InpDlgAction.PARAM_MODE.Other, "IC_READ.gif", "", false);
			setPaneMainAction(ACT_MODE_INIT, true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		} else if (actMode.equals(ACT_MODE_INITCONF)) {
			// 【OK】指定社員確認済
			repaintBtn("キャンセル", "", "");
			updateComment("<HTML>" +
				"ＩＣカードをどうぞ・・・" + "<br>" +
				"<font size=6>　社員番号：" + memberId + "<br>" +
				"　氏名：" + memberName +
				"</font></HTML>");
			setActionParam(InpDlgAction.PARAM_MODE.Other, "IC_READ.gif", "", false);
			setPaneMainAction(ACT_MODE_INIT, true);
			return InpDlgBase.RetInpCheck.PROC_OK_NOCLS;
		}
		// Button 2 has no branch for ICREAD, REINPUT, RETNG or REIC, so those return PROC_OK.
		return InpDlgBase.RetInpCheck.PROC_OK;
	}

}
