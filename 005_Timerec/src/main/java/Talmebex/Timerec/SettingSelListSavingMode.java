/*
 * Selection dialog that converts the chosen key into a DivSavingMode and applies it through
 * ConvSavingMode. The key is returned in retStr[0] only when that update succeeds; otherwise
 * execSelect returns false.
 */
package Talmebex.Timerec;

public class SettingSelListSavingMode extends SettingSelList {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Create the dialog.
	 */
	public SettingSelListSavingMode( GnTimeRec parent, String parentNameStr, String prcName) {
		super(parent,  parentNameStr, prcName);
	}
	
	@Override
	public boolean execSelect(String cmd){
		
		ConvSavingMode mode = new ConvSavingMode(gtr);
		
		if ( mode.updSysInfo( SettingDlgBaseDefine.DivSavingMode.toDivSavingModeFromNo(cmd) ) )
		{
			gtr.getIfData().retStr[0] = cmd;
			return true;
		}
		else
		{
			return false;
		}
		
	}
	
}
