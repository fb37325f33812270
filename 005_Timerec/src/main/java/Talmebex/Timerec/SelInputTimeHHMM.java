/*
 * Shows a modal hour/minute picker seeded from an "HH:MM" string and returns the chosen time.
 * start splits the input, loads the hour and minute option maps into the IfData held by gtr, and
 * opens SettingSelListInpTime. It then reads the picks back from that same IfData. Calling
 * setUpdCode before start makes a changed time also be saved through UpdateSystemInfo.
 */
package Talmebex.Timerec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ＨＨ：ＭＭ 選択ダイアログ
 *
 */

public class SelInputTimeHHMM extends SettingDlgBase {

	private static final long serialVersionUID = 1L;

	public SelInputTimeHHMM(GnTimeRec	p_gtr,String pName,String procNameStr ){
		super( p_gtr, procNameStr, pName );
		gtr = p_gtr;
		procName = procNameStr;
		parentName = pName;
	}

	GnTimeRec	gtr = null;
	String		savFromStr="";

	String	fromHH	= "";
	String	fromMM	= "";

	int		updateCode	= -1;	// -1 未設定

	public void setUpdCode( int i ){
		updateCode = i;
	}

	String	procName	= "";
	String	parentName	= "";

	public String start(String fromStr ){

		savFromStr = fromStr;
		String retStr=fromStr;

		try{
			if( !fromStr.isEmpty() ){
				// Expects "HH:MM", e.g. "09:30" gives "09" and "30"; shorter input throws and
				// falls back to "--".
				fromHH = fromStr.substring(0, 2 );
				fromMM = fromStr.substring(3, 5);
			}else{
				fromHH = "--";
				fromMM = "--";
			}
		}catch( Exception e ){

			logger.error("SelInputTimeHHMM パラメータ不正",e);

			fromHH = "--";
			fromMM = "--";
		}

		IfData	id = gtr.getIfData();
		SettingSelListInpTime	ssl = null;

		String[] InitKey = { fromHH,fromMM };
		String[] indexString = {"（時）選択","（分）選択"};
		String[]	comment = { "※（時）を選択してください","※（分）を選択してください"	};
		List<HashMap<String,String>>	SelectList = new ArrayList<HashMap<String,String>>();

		SelectList.add( sdbd.mapDivHH );
		SelectList.add( sdbd.mapDivMM );

		// The IfData comes from gtr, so it is cleared before new parameters are set.
		id.clear();

		SettingSelListInpTime.setIfDataParam(
				id,InitKey,indexString,comment,SelectList,2);

		ssl = new SettingSelListInpTime(gtr,procNameStr,procNameStr,0);
		ssl.setModal(true);
		ssl.setVisible(true);

		String su = SettingSelList.getIfDataValue(id);
		// An empty result returns null, which the caller takes as no change.
		if( su.isEmpty() ){
			return null;
		}

		fromHH = SettingSelList.getIfDataValue(id, 0);
		fromMM = SettingSelList.getIfDataValue(id, 1);

		// When both parts are "--" the time is cleared and "" is returned.
		if( fromHH.equals("--") && fromMM.equals("--") ){
			retStr="";
		
		}else if( fromHH.equals("--") || fromMM.equals("--") ){
			gtr.dispDlg("警告",
					"<HTML>選択内容が不正です（省略項目あり）。<br>再度、選択してください。</HTML>",
					0, false, 3);
			// When only one part is chosen, the user is warned and the original string comes back
			// unchanged.
			return retStr;

		}else{
			String inpFrom = fromHH + ":" + fromMM;

			// An unchanged time returns null and skips the update.
			if (inpFrom.equals(savFromStr)) {
				return null;
			} else {
				retStr = inpFrom;

				if (updateCode != -1) {
					UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
					// A failed save returns null even though a new time was picked.
					if (usi.updSysInfo(updateCode, inpFrom) == false) {
						return null;
					}
				}
			}
		}
		return retStr;

	}
}
