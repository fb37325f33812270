/*
 * A settings screen that takes its parameters from the frame's shared IfData, so setIfDataParam
 * must fill that object before this dialog is constructed. The InputMode decides whether a string
 * keyboard pane or a calculator pane is embedded. When OK is pressed in that pane, inputCheck
 * validates the text, a conversion hook may rewrite it, and an update hook stores it. On success
 * the value is published in IfData.retStr[0], where getIfDataValue reads it. Subclasses can
 * override the protected hooks to convert, store or add checks.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.Audio;
import Talmebex.Util.ConfigXmlSys;
import Talmebex.Util.InpPaneCalc;
import Talmebex.Util.InpPaneStr;
import Talmebex.Util.LogOut;
import Talmebex.Util.ScreenCtrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Talmebex.Timerec.SettingInput
 */
public class SettingInput extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	final JLayeredPane contentPanel = new JLayeredPane();
	JPanel inputArea = null;
	
	String procName = "英数字入力";
	String parentName = "";
	
	InpPaneStr ips = null;
	InpPaneCalc ipc = null;

	/**
	 * Holds PANE_STR or PANE_CALC; it decides which one of ips and ipc is created, while the other
	 * stays null.
	 */
	String usePane = "";
	InpPaneStr.DispPage paraStrDP = null;
	InpPaneStr.InputType paraStrIT = null;
	InpPaneCalc.InputType paraCalcIT = null;
	
	/**
	 * Item number handed to UpdateSystemInfo.updSysInfo when the value is stored.
	 */
	int updateType = 0;

	final String MSG_SPACE10 = "　　　　　　　　　　";

	static final String PANE_STR = "STR";
	static final String PANE_CALC = "CALC";

	public enum InputMode
	{
		CALC_NUMBER(PANE_CALC)
		, CALC_NUMBER_DOT(PANE_CALC)
		, CALC_NUMBER_SLASH(PANE_CALC)
		, CALC_NUMBER_COLON(PANE_CALC)
		, STR_NUMBER(PANE_STR)
		, STR_NUMBER_SYMBOL(PANE_STR)
		, STR_NO_SYMBOL(PANE_STR)
		, STR_ALL(PANE_STR);

		private final String usePane;
		InputMode(String usePane){
			this.usePane = usePane;
		}
		public String toUsePane(){
			return usePane;
		}
	}
	InputMode inpMode = InputMode.STR_ALL;

	public enum StrDispPage {
		UpperStr,
		LowerStr,
		Symbol
	};
	StrDispPage dispPage = StrDispPage.Symbol;

	static final int CHECK_NON = 0;
	static final int CHECK_DATE = 1;
	static final int CHECK_TIME = 2;
	static final int CHECK_TIMESEC = 3;
	static final int CHECK_NETADDR = 4;
	static final int CHECK_FIXLEN = 5;

	static final int CHECK_NOTOMI = 100;

	/**
	 * Holds a base check (CHECK_NON to CHECK_FIXLEN), plus CHECK_NOTOMI when empty input is not
	 * allowed; for example, 101 means a required date.
	 */
	int checkType = 0;
	/**
	 * A value of -1 means no bound; any other value is enforced only when the input parses as an
	 * integer.
	 */
	int minValue = -1;
	int maxValue = -1;
	/**
	 * Expected length for CHECK_FIXLEN, taken from the same inputLen that sizes the pane.
	 */
	int length = -1;
	public String retValue = "";
	public String inputValue = "";
	/**
	 * Slot layout: str[0..2] hold the initial value, comment and default; typ[0..4] hold the mode,
	 * page, length, update item and check type; obj[0..1] are null here, so no range check is
	 * applied.
	 */
	public static void setIfDataParam(IfData ifdt
			, String initValue, String comment, String defaultValue
			, int inputMode, int dispPage, int inputLen, int updateSystemInfoNo
			, int checkType
	){
		ifdt.clear();
		ifdt.str[0] = initValue;
		ifdt.str[1] = comment;
		ifdt.str[2] = defaultValue;
		ifdt.typ[0] = inputMode;
		ifdt.typ[1] = dispPage;
		ifdt.typ[2] = inputLen;
		ifdt.typ[3] = updateSystemInfoNo;
		ifdt.typ[4] = checkType;
		ifdt.obj[0] = null;
		ifdt.obj[1] = null;
	}
	/**
	 * The bounds are boxed into obj as Integer; the constructor casts them back and keeps -1 for
	 * any slot that is null.
	 */
	public static void setIfDataParam(IfData ifdt
			, String initValue, String comment, String defaultValue
			, int inputMode, int dispPage, int inputLen, int updateSystemInfoNo
			, int checkType
			, int minValue
			, int maxValue
	){
		ifdt.clear();
		ifdt.str[0] = initValue;
		ifdt.str[1] = comment;
		ifdt.str[2] = defaultValue;
		ifdt.typ[0] = inputMode;
		ifdt.typ[1] = dispPage;
		ifdt.typ[2] = inputLen;
		ifdt.typ[3] = updateSystemInfoNo;
		ifdt.typ[4] = checkType;
		ifdt.obj[0] = minValue;
		ifdt.obj[1] = maxValue;
	}
	public static String getIfDataValue(IfData ifdt){
		return ifdt.retStr[0];
	}

	/**
	 * Create the dialog.
	 */
	public SettingInput(GnTimeRec frame, String parentName, String procName) {
		super(frame, procName, parentName);
		this.parentName = parentName;
		this.procName = procName;
		IfData ifdt = gtr.getIfData();
		// typ[0] holds InputMode's ordinal; with the declared order, 0 selects CALC_NUMBER and 4
		// selects STR_NUMBER.
		InputMode paraMode = SettingDlgBaseDefine.fromOrdinal(InputMode.class, ifdt.typ[0]);
		usePane = paraMode.toUsePane();
		// The display page matters only for the keyboard pane, so paraStrDP stays null in
		// calculator modes.
		if(usePane.equals(PANE_STR)){
			paraStrDP = SettingDlgBaseDefine.fromOrdinal(InpPaneStr.DispPage.class, ifdt.typ[1]);
		}
		// Exactly one of paraCalcIT and paraStrIT is set, matching usePane.
		switch(paraMode)
		{
		case CALC_NUMBER:
			paraCalcIT =InpPaneCalc.InputType.NUMBER;
			break;
		case CALC_NUMBER_DOT:
			paraCalcIT =InpPaneCalc.InputType.NUMBER_DOT;
			break;
		case CALC_NUMBER_SLASH:
			paraCalcIT =InpPaneCalc.InputType.NUMBER_SLASH;
			break;
		case CALC_NUMBER_COLON:
			paraCalcIT =InpPaneCalc.InputType.NUMBER_COLON;
			break;
		case STR_NUMBER:
			paraStrIT = InpPaneStr.InputType.NUMBER;
			break;
		case STR_NUMBER_SYMBOL:
			paraStrIT = InpPaneStr.InputType.NUMBER_SYMBOL;
			break;
		case STR_NO_SYMBOL:
			paraStrIT = InpPaneStr.InputType.NO_SYMBOL;
			break;
		case STR_ALL:
			paraStrIT = InpPaneStr.InputType.ALL;
			break;
		default:
			break;
		}
		updateType = ifdt.typ[3];
		checkType = ifdt.typ[4];
		if(ifdt.obj[0] != null){ minValue = (Integer)ifdt.obj[0]; }
		if(ifdt.obj[1] != null){ maxValue = (Integer)ifdt.obj[1]; }
		length = ifdt.typ[2];

		logger.debug(procName + "(start)");
		try {
			// Fixed 800x480 frameless window placed at x=300.
			setBounds(300, 0, 800, 480);
			setUndecorated(true); // 枠を表示しない
			setBackground(Color.WHITE);
			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			getContentPane().add(contentPanel, BorderLayout.CENTER);

			pageType = SettingDlgBase.PageType.Free;

			inputArea = new JPanel();
			inputArea.setBounds(30, 15, 720, 390);
			inputArea.setBackground(Color.WHITE);
			inputArea.setOpaque(true);
			if(usePane.equals(PANE_STR)){
				ips = new InpStrPanel(gtr.getConfigXmlSys(), ifdt.str[0], ifdt.str[1], paraStrDP, ifdt.typ[2], paraStrIT, ifdt.str[2], gtr.getAudio(), gtr.getScreenCtrl(), logger);
				inputArea.add(ips);
			}
			if(usePane.equals(PANE_CALC)){
				ipc = new InpCalcPanel(gtr.getConfigXmlSys(), ifdt.str[0], ifdt.str[1], ifdt.typ[2], paraCalcIT, ifdt.str[2], gtr.getAudio(), gtr.getScreenCtrl(), logger);
				inputArea.add(ipc);
			}

			// 設定エリア
			contentPanel.add(inputArea);
			contentPanel.setLayer(inputArea, NormalLayer);
			// 設定ボタン
			topCnt = 0;
			setControlPos(contentPanel, topCnt, ctrlList);
			
			Container contentPane = getContentPane();
			setMainHeader(contentPane);
			
			startRePos(); 

		} catch (Exception e) {
			logger.error("Exception:"+procName,e);
			dispose();
		}
	}
	@Override
	public void startRePosAfter(){
		if(usePane.equals(PANE_STR)){
			ips.inputStart();
		}
		if(usePane.equals(PANE_CALC)){
			ipc.inputStart();
		}
	}
	/**
	 * Returns false after showing an error dialog. The required flag is checked first, then the
	 * format, then the numeric range, then the subclass check.
	 */
	private boolean inputCheck(String inputValue){
		
		boolean check_not_omi = false;
		int check_type = 0;
		if(checkType != CHECK_NON){
			if(checkType >= CHECK_NOTOMI){
				check_not_omi = true;
				check_type = checkType - CHECK_NOTOMI;
			} else {
				check_type = checkType;
			}
		}
		if(check_not_omi){
			if(inputValue.isEmpty()){
				gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>省略できません</HTML>"
						, 0, false, 1);
				return false;
			}
		} else {
			// Optional empty input is accepted at once, skipping the format, range and extra
			// checks.
			if(inputValue.isEmpty()){
				return true;
			}
		}

		if(check_type != CHECK_NON){
			// A base check outside 1..5 matches no case, so no format check is applied.
			switch(check_type){
			case CHECK_DATE:
				if(!GnUtil.chkDateFormat(inputValue)){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>日付フォーマットが正しくありません</HTML>"
							, 0, false, 1);
					return false;
				}
				break;
			case CHECK_TIME:
				if(!GnUtil.chkTimeFormat(inputValue)){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>時刻フォーマットが正しくありません</HTML>"
							, 0, false, 1);
					return false;
				}
				break;
			case CHECK_TIMESEC:
				if(!GnUtil.chkTimeSecFormat(inputValue)){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>時刻フォーマットが正しくありません</HTML>"
							, 0, false, 1);
					return false;
				}
				break;
			case CHECK_NETADDR:
				if(!GnUtil.isIpv4Address(inputValue)){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力フォーマットが正しくありません</HTML>"
							, 0, false, 1);
					return false;
				}
				break;
			case CHECK_FIXLEN:
				if(inputValue.length() != length){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力桁数が不正です（" + length + "）</HTML>"
							, 0, false, 1);
					return false;
				}
				break;
			}
		}

		try {
			// Range text for messages: min 1 and max 99 give "1～99"; min -1 and max 10 give "～10";
			// a max of 0 is still enforced but is not shown.
			String errMsg = (minValue >= 0?String.valueOf(minValue):"")
					+ "～"
					+ (maxValue>0?String.valueOf(maxValue):"");
			// If the text does not parse, the exception is caught and the range checks are
			// skipped, so non-numeric text passes here.
			int value = GnUtil.parseInt(inputValue);
			if(minValue != -1){
				if(minValue > value){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力値が不正です（" + errMsg + "）</HTML>"
							, 0, false, 1);
					return false;
				}
			}
			if(maxValue != -1){
				if(maxValue < value){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力値が不正です（" + errMsg + "）</HTML>"
							, 0, false, 1);
					return false;
				}
			}
		}
		catch(Exception ex) {
		}
		// An empty string from the subclass hook means success; any other text is shown inside the
		// error message.
		String msg = inputCheckEx(inputValue);
		if(!msg.isEmpty()){
			gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力値が不正です（" + msg + "）</HTML>"
					, 0, false, 1);
			return false;
		}

		return true;
	}

	/**
	 * Identity by default. An override that changes the value and returns "" makes checkOk reject
	 * it as a format error.
	 */
	protected String convCalcInputValue(String inputCalcValue)
	{
		return inputCalcValue;
	}
	
	protected String convStrInputValue(String inputStrValue)
	{
		return inputStrValue;
	}
	
	/**
	 * The returned flag decides whether retValue and IfData receive the new value.
	 */
	protected boolean updateCalcInput(int updateType, String inputCalcValue)
	{
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		return usi.updSysInfo(updateType, inputCalcValue);
	}

	protected boolean updateStrInput(int updateType, String inputCalcValue)
	{
		UpdateSystemInfo usi = new UpdateSystemInfo(gtr);
		return usi.updSysInfo(updateType, inputCalcValue);
	}
	
	protected String inputCheckEx(String inputValue){
		return "";
	}

	/**
	 * Calculator pane whose OK handler runs validation, conversion and update for this dialog.
	 */
	class InpCalcPanel extends InpPaneCalc {
		private static final long serialVersionUID = 1L;

		public InpCalcPanel(ConfigXmlSys cxs, String initValue, String comment, int inputLen, InpPaneCalc.InputType dispType, String defaultValue, Audio audio, ScreenCtrl sc, LogOut logger) {
			super(cxs, initValue, comment, inputLen, dispType, defaultValue, audio, sc, false, logger);
		}

		@Override
		protected int checkOk(String inputValuePane) {
			// A failed check returns before endRePos, so the pane stays open for correction.
			if(!inputCheck(inputValuePane)){
				return PROC_OK;
			}

			String afterValue = convCalcInputValue(inputValuePane);
			// An empty result counts as an error only when conversion changed the text, so an
			// allowed empty input still proceeds to the update.
			if(!inputValuePane.equals(afterValue)){
				if(afterValue.isEmpty()){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力形式に誤りがあります</HTML>"
							,0, false, 1);
					return PROC_OK;
				}
			}
			if(updateCalcInput(updateType, afterValue)){
				SettingInput.this.retValue = RET_OK;
				SettingInput.this.inputValue = afterValue;

				gtr.getIfData().retStr[0] = SettingInput.this.inputValue;
				gtr.setUpdate(true);
			}

			// Runs whether or not the update succeeded; after a failed update, retValue and
			// IfData.retStr[0] keep their earlier contents.
			endRePos();
			return PROC_OK;
		}
	}

	class InpStrPanel extends InpPaneStr {
		private static final long serialVersionUID = 1L;

		public InpStrPanel(ConfigXmlSys cxs, String initValue, String comment, InpPaneStr.DispPage dispPage, int inputLen, InpPaneStr.InputType dispType, String defaultValue, Audio audio, ScreenCtrl sc, LogOut logger) {
			super(cxs, initValue, comment, dispPage, inputLen, dispType, defaultValue, audio, sc, false, logger);
		}

		@Override
		protected int checkOk(String inputValuePane) {
			// Same flow as the calculator pane, but using the string conversion and update hooks.
			if(!inputCheck(inputValuePane)){
				return PROC_OK;
			}

			String afterValue = convStrInputValue(inputValuePane);
			if(!inputValuePane.equals(afterValue)){
				if(afterValue.isEmpty()){
					gtr.dispDlg("エラー", "<HTML>＜入力エラー＞" + MSG_SPACE10 + "<br><br>入力形式に誤りがあります</HTML>"
							,0, false, 1);
					return PROC_OK;
				}
			}
			if(updateStrInput(updateType, afterValue)){
				SettingInput.this.retValue = RET_OK;
				SettingInput.this.inputValue = afterValue;

				// Publishes the accepted value to the caller through the shared IfData that
				// getIfDataValue reads.
				gtr.getIfData().retStr[0] = SettingInput.this.inputValue;
				gtr.setUpdate(true);
			}

			endRePos();
			return PROC_OK;
		}
	}
}
