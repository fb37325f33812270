/*
 * Builds a dialog with a bordered center area and a bottom strip holding one to three control
 * buttons, and records which button closed it. The layout type given to dispDialog is stored
 * before the inherited display call, and setPanel later reads it to choose one or two center
 * panels. It then fills those panels through the empty setPaneSub and setPaneMain hooks. Each
 * button's listener plays audio, runs ctrlScreen and asks the matching checkBtn hook whether to
 * close. On close it stores the button's label in retValue and disposes the dialog.
 */
package Talmebex.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/*******************************************************************************
 *<br>
 *<b>InpDlgBase</b><br>
 *<br>
 *・ダイアログのベースクラス<br>
 *・コントロールボタンが1～3のダイアログを制御する<br>
 *<br>
 *<br>
 ******************************************************************************/

public class InpDlgBase extends InpDlg {
	private static final long serialVersionUID = 1L;

			/* 引数用 */
	protected enum MainType{
		OneGroup,
		TwoGroup,
	};
	
	/**
	 * Only the two NOCLS values keep the dialog open; PROC_OK and PROC_ERR are handled alike by
	 * the listeners, which both record the label and close.
	 */
	protected enum RetInpCheck{
		PROC_OK,
		PROC_ERR,
		PROC_OK_NOCLS,								// クローズはしない
		PROC_ERR_NOCLS,								// クローズはしない
	};
	/**
	 * An empty label means no button for that slot; labels must be non-null, since isEmpty is
	 * called on each of them.
	 */
	protected String btn1 = "";
	protected String btn2 = "";
	protected String btn3 = "";
	/**
	 * Read by setCenterPane while the panels are built, so it must be set before setPanel runs; it
	 * defaults to a single lower panel.
	 */
	MainType type = MainType.OneGroup;
	

	/** 返却値（押されたボタンの表示名） */
	String retValue = "";
	/**
	 * Holds "" until a button's listener closes the dialog, then holds that button's label.
	 */
	public String getRetValue(){return retValue;}
	
	
	/* UI */
	protected JLayeredPane contentPanel = new JLayeredPane();
	/**
	 * Kept as a field so repaintBtn can rebuild the buttons later; setPanel replaces this initial
	 * instance with a new panel.
	 */
	protected JPanel buttonPane = new JPanel();
	
	/*************************************************************************
	/*	ｺﾝｽﾄﾗｸﾀ
	/*************************************************************************/
	public InpDlgBase(ConfigXmlSys cxs,ConfigXmlProc cxp,String title,String btn1,String btn2,String btn3,Audio audio,ScreenCtrl sc,LogOut logger){
		super(cxs,cxp,title,audio,sc,logger);
		
		this.btn1 = btn1;
		this.btn2 = btn2;
		this.btn3 = btn3;

	}
	
	/**
	 * The type is stored first because setPanel reads the field rather than taking it as an
	 * argument.
	 */
	public void dispDialog(boolean modal,MainType type){
		this.type = type;
		super.dispDialog(modal);									// ダイアログ表示
	}
	
	/*************************************************************************
	/*	[UI] ダイアログ制御
    /************************************************************************/
	@Override
	protected void setPanel(final Container container) {

		/***********************************************
		* 1. 中心面設定
		***********************************************/

		/*************************************************
		 * 中心のレイヤーをペインに追加
		 ************************************************/

		contentPanel.setBounds(40, 80, 720, 320);
		contentPanel.setBorder(new LineBorder(Color.GRAY,1,false));
		
		container.add(contentPanel,BorderLayout.CENTER);

		setCenterPane(contentPanel,JLayeredPane.DEFAULT_LAYER,type);
		
		
		/*
		/* 2. ボタンパネル設定
		/*
		/************************************************
		/* 2-1. ボタンパネルを生成
		/***********************************************/
		buttonPane = new JPanel();
		// With no layout manager, each button keeps the bounds from getBtnInfo; the 60-pixel
		// height fits a 5-pixel top offset plus a 50-pixel button.
		buttonPane.setLayout(null);
		buttonPane.setPreferredSize( new Dimension( 720, 60 ));
		buttonPane.setBorder(new LineBorder(Color.GRAY,1,false));
		container.add( buttonPane, BorderLayout.SOUTH );

		/***********************************************
		* 2-2. ボタンを追加
		***********************************************/
		setCtrlBtn(buttonPane,btn1,btn2,btn3);
						
		return;
	}

	/*************************************************************************
	 *	ボタン表示定義
	 * <br><br>コントロールボタンの表示位置を決定する（ボタン数により位置が変わる）<br><br>
	 *************************************************************************/
	class BtnInfo{
		/**
		 * The number of non-empty labels; the arrays hold geometry for up to three slots, and
		 * slots beyond count stay at zero.
		 */
		int count = 0;
		public int btn_x []= new int[3];
		public int btn_y []= new int[3];
		public int btn_w []= new int[3];
		public int btn_h []= new int[3];
	};

	/**
	 * Counts the non-empty labels, then picks a fixed geometry for that count; for example, labels
	 * "OK", "Cancel" and "" give count 2 and the two-slot layout.
	 */
	private BtnInfo getBtnInfo(String btn1,String btn2,String btn3){
		BtnInfo btnInfo = new BtnInfo();

		// ボタンの表示数をカウント
		int cnt = 0;
		if(!btn1.isEmpty()) cnt++;
		if(!btn2.isEmpty()) cnt++;
		if(!btn3.isEmpty()) cnt++;
		btnInfo.count = cnt;
		
		// A single button spans x 200 to 500.
		if (cnt == 1) {
			btnInfo.btn_x[0] = 200;
			btnInfo.btn_y[0] = 5;
			btnInfo.btn_w[0] = 300;
			btnInfo.btn_h[0] = 50;
		}
		
		if (cnt == 2) {
			btnInfo.btn_x[0] = 50;
			btnInfo.btn_y[0] = 5;
			btnInfo.btn_w[0] = 270;
			btnInfo.btn_h[0] = 50;
	
			// The second slot starts at 50 + 270 + 60 = 380, which leaves a 60-pixel gap and ends
			// at 650.
			btnInfo.btn_x[1] = 50+270+60;
			btnInfo.btn_y[1] = 5;
			btnInfo.btn_w[1] = 270;
			btnInfo.btn_h[1] = 50;
		}
		
		// Three 200-wide slots cover x 30–230, 250–450 and 470–670, with 20-pixel gaps.
		if (cnt == 3) {
			btnInfo.btn_x[0] = 30;
			btnInfo.btn_y[0] = 5;
			btnInfo.btn_w[0] = 200;
			btnInfo.btn_h[0] = 50;
	
			btnInfo.btn_x[1] = 250;
			btnInfo.btn_y[1] = 5;
			btnInfo.btn_w[1] = 200;
			btnInfo.btn_h[1] = 50;
	
			btnInfo.btn_x[2] = 470;
			btnInfo.btn_y[2] = 5;
			btnInfo.btn_w[2] = 200;
			btnInfo.btn_h[2] = 50;
		}
		
		return btnInfo;
	}
	
	/*************************************************************************
	 *	上下のパネルを表示（1～2ブロックの場合あり）
	 * <br><br>TwoGroup の場合は上下のパネル、それ以外は下のパネルのみ表示する<br><br>
	 *************************************************************************/
	private void setCenterPane(JLayeredPane contentPanel,int layer,MainType type){
		
		/*
		/* 中心面設定
		/*************************************************/
		contentPanel.setLayout(new BorderLayout());
		
		if(type == MainType.TwoGroup){
			JPanel paneUp = new JPanel();
			// The upper height of 100 plus the lower height of 220 equals the 320 the lower panel
			// gets alone in OneGroup.
			paneUp.setPreferredSize( new Dimension( 720, 100));
			paneUp.setLayout(new FlowLayout(FlowLayout.CENTER));
			contentPanel.add(paneUp,BorderLayout.NORTH);
			
			contentPanel.setLayer(paneUp,layer);
			// The panel sits on the given layer, while the hook is handed MODAL_LAYER for whatever
			// it adds.
			setPaneSub(paneUp,JLayeredPane.MODAL_LAYER);
		}
		
		JPanel paneDn = new JPanel();
		if(type == MainType.TwoGroup){
			paneDn.setPreferredSize( new Dimension( 720, 220));
		}
		else{
			paneDn.setPreferredSize( new Dimension( 720, 320));
		}
		// With a null layout, anything setPaneMain adds needs explicit bounds to appear.
		paneDn.setLayout(null);
		paneDn.setOpaque(true);
		paneDn.setBackground(Color.WHITE);
		contentPanel.add(paneDn,BorderLayout.CENTER);
		contentPanel.setLayer(paneDn,layer);
		setPaneMain(paneDn,JLayeredPane.MODAL_LAYER);
	}

	/*************************************************************************
	 *	コントロールボタンを再表示
	 *************************************************************************/
	protected void repaintBtn(String btn1,String btn2,String btn3){
		setCtrlBtn(buttonPane,btn1,btn2,btn3);
		buttonPane.repaint();
	}

	/*************************************************************************
	 *	コントロールボタンを表示
	 *************************************************************************/
	private void setCtrlBtn(JPanel btnPane,String btn1,String btn2,String btn3) {
		// Existing buttons are removed first, so a rebuild through repaintBtn replaces them
		// instead of stacking new ones on top.
		btnPane.removeAll();
		
		/* 図形描画および位置設定 */
		BtnInfo btnInfo = getBtnInfo(btn1,btn2,btn3);				// ﾎﾞﾀﾝの表示数をカウントし、位置を設定
		// Slots are filled from btn1 onward, and count decides how many buttons are created.
		if(btnInfo.count>=1){
			RoundedCornerButton btn1Button = new RoundedCornerButton(btn1);
			btn1Button.setFont(new Font(font,Font.BOLD, 30));
			btn1Button.setBounds(btnInfo.btn_x[0], btnInfo.btn_y[0],btnInfo.btn_w[0], btnInfo.btn_h[0]);
			btn1Button.setMargin(new java.awt.Insets(8, 5,8, 5));
			btn1Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Sound and screen handling run before the check, so they happen even when the
					// check keeps the dialog open.
					playAudio();
					ctrlScreen();
					
					/* ボタンのチェック */
					RetInpCheck ret = checkBtn1();
					// Returning here leaves the dialog open and retValue unchanged.
					if(ret == RetInpCheck.PROC_OK_NOCLS || ret == RetInpCheck.PROC_ERR_NOCLS){
						return;			// クローズしない場合は、何もせず帰る
					}

					/* 処理実行 */
					retValue = btn1;				// 返却値を設定
					dispose();							// ダイアログを閉じる
				}
			});
			btn1Button.setFocusable(false);		// フォーカス削除
			btnPane.add(btn1Button);					// ボタンをパネルに追加
		}
		
		if(btnInfo.count>=2){
			RoundedCornerButton btn2Button = new RoundedCornerButton(btn2);
			btn2Button.setFont(new Font(font,Font.BOLD, 30));
			btn2Button.setBounds(btnInfo.btn_x[1], btnInfo.btn_y[1],btnInfo.btn_w[1], btnInfo.btn_h[1]);
			btn2Button.setMargin(new java.awt.Insets(8, 5,8, 5));
			btn2Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					playAudio();
					ctrlScreen();
					
					/* ボタンのチェック */
					RetInpCheck ret = checkBtn2();
					if(ret == RetInpCheck.PROC_OK_NOCLS || ret == RetInpCheck.PROC_ERR_NOCLS){
						return;			// クローズしない場合は、何もせず帰る
					}

					/* 処理実行 */
					retValue = btn2;				// 返却値を設定
					dispose();							// ダイアログを閉じる
				}
			});
			btn2Button.setFocusable(false);		// フォーカス削除
			btnPane.add(btn2Button);					// ボタンをパネルに追加
		}

		if(btnInfo.count>=3){
			RoundedCornerButton btn3Button = new RoundedCornerButton(btn3);
			btn3Button.setFont(new Font(font,Font.BOLD, 30));
			btn3Button.setBounds(btnInfo.btn_x[2], btnInfo.btn_y[2],btnInfo.btn_w[2], btnInfo.btn_h[2]);
			btn3Button.setMargin(new java.awt.Insets(8, 5,8, 5));
			btn3Button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					playAudio();
					ctrlScreen();
					
					/* ボタンのチェック */
					RetInpCheck ret = checkBtn3();
					if(ret == RetInpCheck.PROC_OK_NOCLS || ret == RetInpCheck.PROC_ERR_NOCLS){
						return;			// クローズしない場合は、何もせず帰る
					}

					/* 処理実行 */
					retValue = btn3;				// 返却値を設定
					dispose();							// ダイアログを閉じる
				}
			});
			btn3Button.setFocusable(false);		// フォーカス削除
			btnPane.add(btn3Button);					// ボタンをパネルに追加
		}

		return;
	}
	

	/***********************************************************************
	 * 	表示するボタン名の一覧を取得
	 **********************************************************************/
	protected List<String> getBtnInfo(){
		// Returns the stored labels that are not empty, in order btn1 to btn3; the list is empty
		// if all three are empty.
		List<String> btnList = new ArrayList<String>();
		if(!btn1.isEmpty()) btnList.add(btn1);
		if(!btn2.isEmpty()) btnList.add(btn2);
		if(!btn3.isEmpty()) btnList.add(btn3);
		
		return btnList;
	}
	
	/*************************************************************************
	 *	上下パネルの内容設定（サブクラスで実装）
	 *************************************************************************/
	protected void setPaneSub(JPanel pane,int layer){}
	/**
	 * Both hooks do nothing by default, so a subclass that does not override them gets blank
	 * center panels.
	 */
	protected void setPaneMain(JPanel pane,int layer){}

	/***********************************************************************
	 * 	ボタンのチェック
	 **********************************************************************/
	protected RetInpCheck checkBtn1(){return RetInpCheck.PROC_OK;}
	/**
	 * The default checks return PROC_OK, so any button closes the dialog and records its label
	 * unless a subclass overrides the check.
	 */
	protected RetInpCheck checkBtn2(){return RetInpCheck.PROC_OK;}
	protected RetInpCheck checkBtn3(){return RetInpCheck.PROC_OK;}

}
