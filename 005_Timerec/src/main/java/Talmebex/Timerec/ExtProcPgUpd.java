/*
 * Shows an 800x480 panel with no layout manager, then about one second after construction opens
 * the program update dialog from a Swing timer callback.
 */
package Talmebex.Timerec;

import Talmebex.Util.LogOut;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class ExtProcPgUpd extends JPanel{

	private static final long serialVersionUID = 1L;
	LogOut logger				= null;		// ログ
	private	GnTimeRec		gtr;			// 自フレームオブジェクト
	private Timer			timer		= null;		// タイマー

	public ExtProcPgUpd(GnTimeRec frame, String srcPnl, String trgPnl) {
		super();
		
		gtr 	= frame;	// 自フレームオブジェクトの退避
		logger	= gtr.getLogger();
        try {
    		// Panel 設定
    		setName(trgPnl);
    		setPreferredSize(new Dimension(800, 480));
    		setBorder(new EmptyBorder(5, 5, 5, 5));
    		setLayout(null);

        }
        catch (Exception e) {
        	logger.error("Message で例外発生", e);
        }

		// A javax.swing.Timer repeats by default, so only DispDlg stopping it keeps the dialog
		// from opening every second; the callback runs on the event dispatch thread.
		timer = new Timer( 1000, new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				DispDlg();
            } 
		});
         
		// タイマースタート
        timer.start();
	}

	private void DispDlg() {
		// Stopping and nulling the timer before building the dialog means a later tick cannot
		// reach this method again.
		if( timer != null ) {
			timer.stop();
			timer = null;
		}
		new DlgDownloadProgramRT( gtr, "ProgramUpdateRT" );
	}
}
