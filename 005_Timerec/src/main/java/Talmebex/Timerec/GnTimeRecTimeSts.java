/*
 * Keeps the time status and the stamp-send continuation flag in static fields shared by every
 * instance, and writes a pending-count message into a label the caller supplies.
 */
package Talmebex.Timerec;

import javax.swing.JLabel;

public class GnTimeRecTimeSts {
	public enum enumDispMode {
		send,	// 未送信表示
		out		// 未出力表示
	};
	
	// 0: Ready
	// 1: Start
	// 2: Stop
	enum enumTime {
		ready,		// Pronto
		start,		// usar
		stop		// Desligado
	}
	
	//---------Status Membro---------//
	static enumTime statusTime = enumTime.ready;
	public enumTime getStatusTime() { return statusTime; }
	public synchronized void setStatusTime(enumTime sts) {
		statusTime = sts;
	}
	public boolean isStop() {
		if( statusTime == enumTime.stop ) {
			return true;
		}
		return false;
	}
	//----------Sobre a contagem não enviada----------//
	JLabel			outLbl		= null;
	public void setOutLabel(JLabel outLabel) {
		outLbl = outLabel;
	}
	/**
	 * Does nothing until setOutLabel gives a label; a count of 0 blanks it, send mode shows the
	 * unsent text, any other mode the unoutput text, e.g. count 4 in send mode gives 未送信 4件.
	 */
	public void dispOutLabel(int count, enumDispMode dispMode) {
		if( outLbl == null ) {
			return;
		}
		

		if( count == 0 ) {
			outLbl.setText("");
		} else if( dispMode == enumDispMode.send ) {
			outLbl.setText("未送信 "+ count + "件");
		} else {
			outLbl.setText("未出力 "+ count + "件");
		}
	}
	
	//--------- Continuação do envio de registros---------//
	static boolean sendStampContinue = false;
	public void setSendStampContinue() {
		sendStampContinue = true;
	}
	public void clrSendStampContinue() {
		sendStampContinue = false;
	}
	public boolean getSendStampContinue() {
		return sendStampContinue;
	}

}
