/*
 * Selection dialog that records the chosen key in selectCmd, retStr[0], paraKey and paraValue
 * without writing any system setting. Callers read the result back through getSelectCmd.
 */
package Talmebex.Timerec;

public class SettingSelListNoUpdate extends SettingSelList{
	
	private static final long serialVersionUID = 1L;
	
	String selectCmd = "";
	
	public String getSelectCmd() {
		return selectCmd;
	}
	
	/**
	 *  Create the dialog.
	 */
	public SettingSelListNoUpdate( GnTimeRec parent, String parentNameStr, String prcName) {
		super(parent,  parentNameStr, prcName);
	}
		
	@Override
	public boolean execSelect(String cmd){

			selectCmd = cmd;
			gtr.getIfData().retStr[0] = cmd;
			paraKey = cmd;
			paraValue = paraMap.get(cmd);
			return true;

	}
	
}
