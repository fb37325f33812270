/*
 * Shows one month of time-stamp records for one card or member ID in an undecorated 800x480
 * dialog, twenty records per page, split into a left and a right block of ten rows each. The
 * constructor reads both IDs from the shared IfData and resolves a member label through DbMember.
 * It then loads the current month with getData, sizes the paging with setPage and, once every cell
 * label exists, fills page 0 through setPageData. getData turns DbTimeData rows into the stampData
 * string table and sets dataCnt and dispYyyymm; setPage, setPageData, setString and setBorder work
 * only from those fields and the label arrays. The month buttons reload the data and return to
 * page 0, while the up and down buttons added by setScroll move pageNo between pageNoMin and
 * pageNoMax.
 */
package Talmebex.Timerec;

import Talmebex.GnUtil;
import Talmebex.Util.ConfigXmlList;
import Talmebex.Util.DbMember;
import Talmebex.Util.DbTimeData;
import Talmebex.Util.RoundedCornerButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * <p>
 * 打刻データ一覧 クラス
 *
 */
public class SettingStampList extends SettingDlgBase {
	private static final long serialVersionUID = 1L;

	String procName = "";	// プロシージャ名
	String parentName = "";	// 呼び元名

	/**
	 * Index of the page on screen, counted from 0; page n covers stampData rows n*20 to n*20+19.
	 */
	int pageNo = 0;
	/**
	 * Page count computed by setPage as dataCnt divided by 20 and rounded up, or 0 with no data;
	 * the down button lets pageNo reach at most pageNoMax - 1.
	 */
	int pageNoMax = 0;
	/**
	 * Lowest page index; it is only ever set to 0, and the up button stops there.
	 */
	int pageNoMin = 0;
	/**
	 * Number of valid rows in stampData; setString and setBorder read stampData only for positions
	 * below this count, so a null stampData is never read while dataCnt is 0.
	 */
	int dataCnt = 0;
	/**
	 * Month heading text in the yyyy年M月 pattern, set by getData and copied into the yyyymm label.
	 */
	String dispYyyymm = "";
	/**
	 * getData replaces this list only when DbTimeData.init returns 0.
	 */
	List<DbTimeData.TimeData> tdList = null;	// 一覧データ
	/**
	 * One row per tdList entry, holding four display strings in the order date, division, time,
	 * send mark; only the first dataCnt rows are used.
	 */
	String[][] stampData = null;
	/**
	 * Any day inside the month on screen; getDateCalc moves it by whole months and getData uses
	 * only its year and month.
	 */
	Date dispDate = null;

	/**
	 * Both halves of the grid reuse these four captions, and their order matches the second index
	 * of stampData and of each row label array.
	 */
	private String[] columnNames = {
			"日付",
			"区分",
			"時刻",
			"送信"
		};

	// 区分によって、メイン画面で表示するボタンのパターン
	String divDispPatternMainBtn = "";

	ConfigXmlList.ListItemInfo lii = null;
	HashMap<String, String> liiVal = null;


	/**
	 * Root panel with a BorderLayout: the header band goes NORTH and the cell grid goes CENTER.
	 */
	final JLayeredPane contentPanel = new JLayeredPane();
	/**
	 * Set once in the constructor from the member lookup; month changes do not alter it.
	 */
	private JLabel memberInfo;
	/**
	 * Its text is replaced by each month button after getData has refreshed dispYyyymm.
	 */
	private JLabel yyyymm;
	/**
	 * Left block, one array per visible row from 1 to 10; index 0 is the date cell, 1 the
	 * division, 2 the time and 3 the send mark. setString fills them and setBorder draws their
	 * rules.
	 */
	JLabel[] l1_Col = new JLabel[4];
	JLabel[] l2_Col = new JLabel[4];
	JLabel[] l3_Col = new JLabel[4];
	JLabel[] l4_Col = new JLabel[4];
	JLabel[] l5_Col = new JLabel[4];
	JLabel[] l6_Col = new JLabel[4];
	JLabel[] l7_Col = new JLabel[4];
	JLabel[] l8_Col = new JLabel[4];
	JLabel[] l9_Col = new JLabel[4];
	JLabel[] l10_Col = new JLabel[4];

	/**
	 * Right block, laid out like the left arrays; for a page starting at pos these rows show
	 * entries pos+10 to pos+19.
	 */
	JLabel[] r1_Col = new JLabel[4];
	JLabel[] r2_Col = new JLabel[4];
	JLabel[] r3_Col = new JLabel[4];
	JLabel[] r4_Col = new JLabel[4];
	JLabel[] r5_Col = new JLabel[4];
	JLabel[] r6_Col = new JLabel[4];
	JLabel[] r7_Col = new JLabel[4];
	JLabel[] r8_Col = new JLabel[4];
	JLabel[] r9_Col = new JLabel[4];
	JLabel[] r10_Col = new JLabel[4];

	/**
	 *	コンストラクタ
	 *
	 * @param frame		呼び元Frame
	 * @param parentNameStr	呼び元名
	 * @param procNameStr	自プロシージャ名
	 */
	public SettingStampList(GnTimeRec frame, String parentNameStr, String procNameStr) {
		// The base constructor takes procNameStr before parentNameStr, the reverse of this
		// constructor's own parameter order.
		super(frame, procNameStr, parentNameStr);

		procName = procNameStr;
		parentName = parentNameStr;

		// str[0] is used as icId and str[1] as memId. An empty memId makes the member lookup here,
		// and the stamp query in getData, search by icId instead.
		IfData ifdt = gtr.getIfData();
		// Both IDs are final so the month-button listeners below can capture them and reload the
		// same person's data.
		final String icId = ifdt.str[0];
		final String memId = ifdt.str[1];

		logger.debug("SettingStampList:" + procName + "(start)");

		try {

			// Fixed 800x480 window at x = 300 with no title bar or frame.
			setBounds(300, 0, 800, 480);
			setUndecorated(true);
			setBackground(Color.WHITE);

			getContentPane().setLayout(new BorderLayout());
			contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
			contentPanel.setLayout(new BorderLayout());
			getContentPane().add(contentPanel, BorderLayout.CENTER);
			{
				// ヘッダ
				{
					JPanel memberPane = new JPanel();
					memberPane.setLayout(null);
					// Fixed 45-pixel header band; its children use absolute bounds because the
					// panel has no layout.
					memberPane.setPreferredSize(new Dimension(700, 45));
					contentPanel.add(memberPane, BorderLayout.NORTH);

					// 社員表示
					String dispMember = "";

					// The member text falls back in a set order. An init failure shows icId; a
					// null or empty lookup shows memId when it is set and icId otherwise; a found
					// record shows "memberId name", or just the name when its member ID is empty.
					DbMember dm = new DbMember(logger);
					int init = dm.init();
					// A nonzero init result counts as failure. The result code is passed on with
					// gtr.setResult, and the screen still opens showing the raw card ID.
					if (init != 0) {
						gtr.setResult(dm.getResult());
						logger.error("社員情報の取得で異常発生");
						dispMember = icId;
					} else {
						List<DbMember.MemberData> mdList = null;
						// An empty memId selects by card ID and anything else selects by member
						// ID, the same rule getData applies to the stamp query.
						if (memId.isEmpty()) {
							mdList = dm.select(icId);
						} else {
							mdList = dm.selectForMID(memId);
						}
						// null means the query itself failed, so the result code is passed on; an
						// empty list is an ordinary miss and is handled below without setting a
						// result.
						if (mdList == null) {
							gtr.setResult(dm.getResult());
							logger.error("社員情報の取得で異常発生(ID=" + icId + " MID=" + memId + ")");
							if (memId.isEmpty()) {
								dispMember = icId;
							} else {
								dispMember = memId;
							}
						} else {
							// Only the first match is shown, however many records come back.
							if (mdList.size() > 0) {
								if (mdList.get(0).getMemberId().isEmpty()) {
									dispMember = mdList.get(0).getName();
								} else {
									logger.debug("MID=" + mdList.get(0).getMemberId());
									dispMember = mdList.get(0).getMemberId() + " " + mdList.get(0).getName();
								}
							} else {
								if (memId.isEmpty()) {
									dispMember = icId;
								} else {
									dispMember = memId;
								}
							}
						}
					}

					// The first month shown is the one containing gtr.getNowDate().
					dispDate = gtr.getNowDate();
					// Data must load before the yyyymm label is created, because that label takes
					// its first text from dispYyyymm, which getData sets.
					getData(icId, dispDate, memId);
					// setPage only sizes the paging here; the cells are filled by setPageData at
					// the end of the grid build, once every label exists.
					setPage(dataCnt);

					memberInfo = new JLabel(dispMember);
					// Header positions across the 700-pixel band: member text from 0 to 330,
					// previous button 330 to 440, month heading 440 to 590, next button 590 to
					// 700.
					memberInfo.setBounds(0, 0, 330, 45);
					memberInfo.setHorizontalAlignment(SwingConstants.CENTER);
					memberInfo.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
					memberPane.add(memberInfo);

					// ボタン
					RoundedCornerButton prevMonth = new RoundedCornerButton("< 前月");

					prevMonth.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
					prevMonth.setBounds(330, 0, 110, 40);
					prevMonth.setFocusable(false);
					prevMonth.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// 効果音
							gtr.getAudio().outClick();

							// 前月
							dispDate = getDateCalc(dispDate, -1);

							// The steps run in order: step back one month, reload with the
							// captured IDs, then refresh the heading from the dispYyyymm that
							// getData just set.
							getData(icId, dispDate, memId);
							yyyymm.setText(dispYyyymm);

							// setPage resets pageNo to 0 and must run before setPageData, so the
							// new month always opens on its first page and never on a page index
							// left over from the previous month.
							setPage(dataCnt);
							setPageData(pageNo);

							// contentPanel contains both the header and the grid, so one repaint
							// covers every relabelled cell.
							contentPanel.repaint();
						}
					});
					memberPane.add(prevMonth);

					// 年月
					yyyymm = new JLabel(dispYyyymm);
					yyyymm.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
					yyyymm.setHorizontalAlignment(SwingConstants.CENTER);
					yyyymm.setBounds(440, 0, 150, 45);
					memberPane.add(yyyymm);

					// ボタン
					RoundedCornerButton nextMonth = new RoundedCornerButton("翌月 >");

					nextMonth.setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
					nextMonth.setBounds(590, 0, 110, 40);
					nextMonth.setFocusable(false);
					nextMonth.addActionListener(new ActionListener() {

						@Override
						public void actionPerformed(ActionEvent e) {
							// 効果音
							gtr.getAudio().outClick();

							// 翌月
							dispDate = getDateCalc(dispDate, 1);

							// Same sequence as the previous-month button but one month forward;
							// neither button checks a bound on the month.
							getData(icId, dispDate, memId);

							yyyymm.setText(dispYyyymm);

							setPage(dataCnt);
							setPageData(pageNo);

							contentPanel.repaint();
						}
					});
					memberPane.add(nextMonth);
				}

				// Grid area: a header row 40 high, then ten body rows 31 high, ending at y = 40 +
				// 31*10 = 350.
				JPanel gridPane = new JPanel();
				gridPane.setLayout(null);
				gridPane.setBounds(0, 65, 700, 360);
				contentPanel.add(gridPane, BorderLayout.CENTER);

				LineBorder border = new LineBorder(Color.BLACK, 1, true);

				// Column x positions: the left block starts at 5 and steps by 88 (5, 93, 181,
				// 269), and the right block is the same shifted by 355 (360, 448, 536, 624).
				int col1x = 5;
				int col2x = col1x + 88;
				int col3x = col2x + 88;
				int col4x = col3x + 88;
				int col5x = col1x + 355;
				int col6x = col2x + 355;
				int col7x = col3x + 355;
				int col8x = col4x + 355;

				int rowHead = 40;
				int rowCell = 31;

				// The send column is 83 wide instead of 88, so the left block spans 5 to 352 and
				// the right block 360 to 707, leaving an 8-pixel gap between them.
				int widthHead = 88;
				int widthCell = 88;
				int widthHead2 = 83;
				int widthCell2 = 83;

				// 左 1列目
				// 見出し
				JLabel headCol1 = new JLabel(columnNames[0]);
				// Only the first left header uses a rounded black LineBorder. The other headers
				// use GnBorderCellHead, except the first right header, which uses
				// GnBorderCellRow(1, 1, 1, 1).
				headCol1.setBounds(col1x, 0, widthHead, rowHead);
				headCol1.setBorder(border);
				headCol1.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol1.setHorizontalAlignment(SwingConstants.CENTER);
				headCol1.setBackground(Color.GRAY);
				gridPane.add(headCol1);

				JLabel headCol2 = new JLabel(columnNames[1]);
				headCol2.setBounds(col2x, 0, widthHead, rowHead);
				headCol2.setBorder(new GnBorderCellHead());
				headCol2.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol2.setHorizontalAlignment(SwingConstants.CENTER);
				headCol2.setBackground(Color.GRAY);
				gridPane.add(headCol2);

				JLabel headCol3 = new JLabel(columnNames[2]);
				headCol3.setBounds(col3x, 0, widthHead, rowHead);
				headCol3.setBorder(new GnBorderCellHead());
				headCol3.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol3.setHorizontalAlignment(SwingConstants.CENTER);
				headCol3.setBackground(Color.GRAY);
				gridPane.add(headCol3);

				JLabel headCol4 = new JLabel(columnNames[3]);
				headCol4.setBounds(col4x, 0, widthHead2, rowHead);
				headCol4.setBorder(new GnBorderCellHead());
				headCol4.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol4.setHorizontalAlignment(SwingConstants.CENTER);
				headCol4.setBackground(Color.GRAY);
				gridPane.add(headCol4);


				// 右 1列目
				// 見出し
				JLabel headCol5 = new JLabel(columnNames[0]);
				// The right headers repeat the same four captions at col5x to col8x.
				headCol5.setBounds(col5x, 0, widthHead, rowHead);
				headCol5.setBorder(new GnBorderCellRow(1, 1, 1, 1));
				headCol5.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol5.setHorizontalAlignment(SwingConstants.CENTER);
				headCol5.setBackground(Color.GRAY);
				gridPane.add(headCol5);

				JLabel headCol6 = new JLabel(columnNames[1]);
				headCol6.setBounds(col6x, 0, widthHead, rowHead);
				headCol6.setBorder(new GnBorderCellHead());
				headCol6.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol6.setHorizontalAlignment(SwingConstants.CENTER);
				headCol6.setBackground(Color.GRAY);
				gridPane.add(headCol6);

				JLabel headCol7 = new JLabel(columnNames[2]);
				headCol7.setBounds(col7x, 0, widthHead, rowHead);
				headCol7.setBorder(new GnBorderCellHead());
				headCol7.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol7.setHorizontalAlignment(SwingConstants.CENTER);
				headCol7.setBackground(Color.GRAY);
				gridPane.add(headCol7);

				JLabel headCol8 = new JLabel(columnNames[3]);
				headCol8.setBounds(col8x, 0, widthHead2, rowHead);
				headCol8.setBorder(new GnBorderCellHead());
				headCol8.setFont(new Font(gtr.getFontName(), Font.BOLD, 20));
				headCol8.setHorizontalAlignment(SwingConstants.CENTER);
				headCol8.setBackground(Color.GRAY);
				gridPane.add(headCol8);





				// 左 1列目
				l1_Col[0] = new JLabel("");
				// Body row 1 sits directly under the header at y = rowHead. The date cell of every
				// row gets 1 as the second GnBorderCellRow argument, where the other three cells
				// get 0.
				l1_Col[0].setBounds(col1x, rowHead, widthCell, rowCell);
				l1_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l1_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l1_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l1_Col[0].setOpaque(true);
				l1_Col[0].setBackground(Color.WHITE);
				gridPane.add(l1_Col[0]);

				l1_Col[1] = new JLabel("");
				l1_Col[1].setBounds(col2x, rowHead, widthCell, rowCell);
				l1_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l1_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l1_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l1_Col[1].setOpaque(true);
				l1_Col[1].setBackground(Color.WHITE);
				gridPane.add(l1_Col[1]);

				l1_Col[2] = new JLabel("");
				l1_Col[2].setBounds(col3x, rowHead, widthCell, rowCell);
				l1_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l1_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l1_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l1_Col[2].setOpaque(true);
				l1_Col[2].setBackground(Color.WHITE);
				gridPane.add(l1_Col[2]);

				l1_Col[3] = new JLabel("");
				l1_Col[3].setBounds(col4x, rowHead, widthCell2, rowCell);
				l1_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l1_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l1_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l1_Col[3].setOpaque(true);
				l1_Col[3].setBackground(Color.WHITE);
				gridPane.add(l1_Col[3]);


				// 左 2列目
				l2_Col[0] = new JLabel("");
				// Row n is placed at y = rowHead + rowCell * (n - 1), so row 2 is at 40 + 31 = 71.
				l2_Col[0].setBounds(col1x, rowHead + (rowCell * 1), widthCell, rowCell);
				l2_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l2_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l2_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l2_Col[0].setOpaque(true);
				l2_Col[0].setBackground(Color.WHITE);
				gridPane.add(l2_Col[0]);

				l2_Col[1] = new JLabel("");
				l2_Col[1].setBounds(col2x, rowHead + (rowCell * 1), widthCell, rowCell);
				l2_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l2_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l2_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l2_Col[1].setOpaque(true);
				l2_Col[1].setBackground(Color.WHITE);
				gridPane.add(l2_Col[1]);

				l2_Col[2] = new JLabel("");
				l2_Col[2].setBounds(col3x, rowHead + (rowCell * 1), widthCell, rowCell);
				l2_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l2_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l2_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l2_Col[2].setOpaque(true);
				l2_Col[2].setBackground(Color.WHITE);
				gridPane.add(l2_Col[2]);

				l2_Col[3] = new JLabel("");
				l2_Col[3].setBounds(col4x, rowHead + (rowCell * 1), widthCell2, rowCell);
				l2_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l2_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l2_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l2_Col[3].setOpaque(true);
				l2_Col[3].setBackground(Color.WHITE);
				gridPane.add(l2_Col[3]);


				// 左 3列目
				l3_Col[0] = new JLabel("");
				l3_Col[0].setBounds(col1x, rowHead + (rowCell * 2), widthCell, rowCell);
				l3_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l3_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l3_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l3_Col[0].setOpaque(true);
				l3_Col[0].setBackground(Color.WHITE);
				gridPane.add(l3_Col[0]);

				l3_Col[1] = new JLabel("");
				l3_Col[1].setBounds(col2x, rowHead + (rowCell * 2), widthCell, rowCell);
				l3_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l3_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l3_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l3_Col[1].setOpaque(true);
				l3_Col[1].setBackground(Color.WHITE);
				gridPane.add(l3_Col[1]);

				l3_Col[2] = new JLabel("");
				l3_Col[2].setBounds(col3x, rowHead + (rowCell * 2), widthCell, rowCell);
				l3_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l3_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l3_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l3_Col[2].setOpaque(true);
				l3_Col[2].setBackground(Color.WHITE);
				gridPane.add(l3_Col[2]);

				l3_Col[3] = new JLabel("");
				l3_Col[3].setBounds(col4x, rowHead + (rowCell * 2), widthCell2, rowCell);
				l3_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l3_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l3_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l3_Col[3].setOpaque(true);
				l3_Col[3].setBackground(Color.WHITE);
				gridPane.add(l3_Col[3]);


				// 左 4列目
				l4_Col[0] = new JLabel("");
				l4_Col[0].setBounds(col1x, rowHead + (rowCell * 3), widthCell, rowCell);
				l4_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l4_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l4_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l4_Col[0].setOpaque(true);
				l4_Col[0].setBackground(Color.WHITE);
				gridPane.add(l4_Col[0]);

				l4_Col[1] = new JLabel("");
				l4_Col[1].setBounds(col2x, rowHead + (rowCell * 3), widthCell, rowCell);
				l4_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l4_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l4_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l4_Col[1].setOpaque(true);
				l4_Col[1].setBackground(Color.WHITE);
				gridPane.add(l4_Col[1]);

				l4_Col[2] = new JLabel("");
				l4_Col[2].setBounds(col3x, rowHead + (rowCell * 3), widthCell, rowCell);
				l4_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l4_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l4_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l4_Col[2].setOpaque(true);
				l4_Col[2].setBackground(Color.WHITE);
				gridPane.add(l4_Col[2]);

				l4_Col[3] = new JLabel("");
				l4_Col[3].setBounds(col4x, rowHead + (rowCell * 3), widthCell2, rowCell);
				l4_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l4_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l4_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l4_Col[3].setOpaque(true);
				l4_Col[3].setBackground(Color.WHITE);
				gridPane.add(l4_Col[3]);


				// 左 5列目
				l5_Col[0] = new JLabel("");
				l5_Col[0].setBounds(col1x, rowHead + (rowCell * 4), widthCell, rowCell);
				l5_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l5_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l5_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l5_Col[0].setOpaque(true);
				l5_Col[0].setBackground(Color.WHITE);
				gridPane.add(l5_Col[0]);

				l5_Col[1] = new JLabel("");
				l5_Col[1].setBounds(col2x, rowHead + (rowCell * 4), widthCell, rowCell);
				l5_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l5_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l5_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l5_Col[1].setOpaque(true);
				l5_Col[1].setBackground(Color.WHITE);
				gridPane.add(l5_Col[1]);

				l5_Col[2] = new JLabel("");
				l5_Col[2].setBounds(col3x, rowHead + (rowCell * 4), widthCell, rowCell);
				l5_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l5_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l5_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l5_Col[2].setOpaque(true);
				l5_Col[2].setBackground(Color.WHITE);
				gridPane.add(l5_Col[2]);

				l5_Col[3] = new JLabel("");
				l5_Col[3].setBounds(col4x, rowHead + (rowCell * 4), widthCell2, rowCell);
				l5_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l5_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l5_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l5_Col[3].setOpaque(true);
				l5_Col[3].setBackground(Color.WHITE);
				gridPane.add(l5_Col[3]);


				// 左 6列目
				l6_Col[0] = new JLabel("");
				l6_Col[0].setBounds(col1x, rowHead + (rowCell * 5), widthCell, rowCell);
				l6_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l6_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l6_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l6_Col[0].setOpaque(true);
				l6_Col[0].setBackground(Color.WHITE);
				gridPane.add(l6_Col[0]);

				l6_Col[1] = new JLabel("");
				l6_Col[1].setBounds(col2x, rowHead + (rowCell * 5), widthCell, rowCell);
				l6_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l6_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l6_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l6_Col[1].setOpaque(true);
				l6_Col[1].setBackground(Color.WHITE);
				gridPane.add(l6_Col[1]);

				l6_Col[2] = new JLabel("");
				l6_Col[2].setBounds(col3x, rowHead + (rowCell * 5), widthCell, rowCell);
				l6_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l6_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l6_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l6_Col[2].setOpaque(true);
				l6_Col[2].setBackground(Color.WHITE);
				gridPane.add(l6_Col[2]);

				l6_Col[3] = new JLabel("");
				l6_Col[3].setBounds(col4x, rowHead + (rowCell * 5), widthCell2, rowCell);
				l6_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l6_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l6_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l6_Col[3].setOpaque(true);
				l6_Col[3].setBackground(Color.WHITE);
				gridPane.add(l6_Col[3]);


				// 左 7列目
				l7_Col[0] = new JLabel("");
				l7_Col[0].setBounds(col1x, rowHead + (rowCell * 6), widthCell, rowCell);
				l7_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l7_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l7_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l7_Col[0].setOpaque(true);
				l7_Col[0].setBackground(Color.WHITE);
				gridPane.add(l7_Col[0]);

				l7_Col[1] = new JLabel("");
				l7_Col[1].setBounds(col2x, rowHead + (rowCell * 6), widthCell, rowCell);
				l7_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l7_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l7_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l7_Col[1].setOpaque(true);
				l7_Col[1].setBackground(Color.WHITE);
				gridPane.add(l7_Col[1]);

				l7_Col[2] = new JLabel("");
				l7_Col[2].setBounds(col3x, rowHead + (rowCell * 6), widthCell, rowCell);
				l7_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l7_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l7_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l7_Col[2].setOpaque(true);
				l7_Col[2].setBackground(Color.WHITE);
				gridPane.add(l7_Col[2]);

				l7_Col[3] = new JLabel("");
				l7_Col[3].setBounds(col4x, rowHead + (rowCell * 6), widthCell2, rowCell);
				l7_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l7_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l7_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l7_Col[3].setOpaque(true);
				l7_Col[3].setBackground(Color.WHITE);
				gridPane.add(l7_Col[3]);


				// 左 8列目
				l8_Col[0] = new JLabel("");
				l8_Col[0].setBounds(col1x, rowHead + (rowCell * 7), widthCell, rowCell);
				l8_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l8_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l8_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l8_Col[0].setOpaque(true);
				l8_Col[0].setBackground(Color.WHITE);
				gridPane.add(l8_Col[0]);

				l8_Col[1] = new JLabel("");
				l8_Col[1].setBounds(col2x, rowHead + (rowCell * 7), widthCell, rowCell);
				l8_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l8_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l8_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l8_Col[1].setOpaque(true);
				l8_Col[1].setBackground(Color.WHITE);
				gridPane.add(l8_Col[1]);

				l8_Col[2] = new JLabel("");
				l8_Col[2].setBounds(col3x, rowHead + (rowCell * 7), widthCell, rowCell);
				l8_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l8_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l8_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l8_Col[2].setOpaque(true);
				l8_Col[2].setBackground(Color.WHITE);
				gridPane.add(l8_Col[2]);

				l8_Col[3] = new JLabel("");
				l8_Col[3].setBounds(col4x, rowHead + (rowCell * 7), widthCell2, rowCell);
				l8_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l8_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l8_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l8_Col[3].setOpaque(true);
				l8_Col[3].setBackground(Color.WHITE);
				gridPane.add(l8_Col[3]);


				// 左 9列目
				l9_Col[0] = new JLabel("");
				l9_Col[0].setBounds(col1x, rowHead + (rowCell * 8), widthCell, rowCell);
				l9_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				l9_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l9_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l9_Col[0].setOpaque(true);
				l9_Col[0].setBackground(Color.WHITE);
				gridPane.add(l9_Col[0]);

				l9_Col[1] = new JLabel("");
				l9_Col[1].setBounds(col2x, rowHead + (rowCell * 8), widthCell, rowCell);
				l9_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l9_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l9_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l9_Col[1].setOpaque(true);
				l9_Col[1].setBackground(Color.WHITE);
				gridPane.add(l9_Col[1]);

				l9_Col[2] = new JLabel("");
				l9_Col[2].setBounds(col3x, rowHead + (rowCell * 8), widthCell, rowCell);
				l9_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l9_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l9_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l9_Col[2].setOpaque(true);
				l9_Col[2].setBackground(Color.WHITE);
				gridPane.add(l9_Col[2]);

				l9_Col[3] = new JLabel("");
				l9_Col[3].setBounds(col4x, rowHead + (rowCell * 8), widthCell2, rowCell);
				l9_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				l9_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l9_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l9_Col[3].setOpaque(true);
				l9_Col[3].setBackground(Color.WHITE);
				gridPane.add(l9_Col[3]);


				// 左 10列目
				l10_Col[0] = new JLabel("");
				l10_Col[0].setBounds(col1x, rowHead + (rowCell * 9), widthCell, rowCell);
				// Row 10 starts with 1 as the third argument, the value setBorder computes as
				// bottom, so each block is closed even before data arrives; setBorder(true, ...)
				// keeps it closed on every page.
				l10_Col[0].setBorder(new GnBorderCellRow(0, 1, 1, 1));
				l10_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l10_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				l10_Col[0].setOpaque(true);
				l10_Col[0].setBackground(Color.WHITE);
				gridPane.add(l10_Col[0]);

				l10_Col[1] = new JLabel("");
				l10_Col[1].setBounds(col2x, rowHead + (rowCell * 9), widthCell, rowCell);
				l10_Col[1].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				l10_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l10_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				l10_Col[1].setOpaque(true);
				l10_Col[1].setBackground(Color.WHITE);
				gridPane.add(l10_Col[1]);

				l10_Col[2] = new JLabel("");
				l10_Col[2].setBounds(col3x, rowHead + (rowCell * 9), widthCell, rowCell);
				l10_Col[2].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				l10_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l10_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				l10_Col[2].setOpaque(true);
				l10_Col[2].setBackground(Color.WHITE);
				gridPane.add(l10_Col[2]);

				l10_Col[3] = new JLabel("");
				l10_Col[3].setBounds(col4x, rowHead + (rowCell * 9), widthCell2, rowCell);
				l10_Col[3].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				l10_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				l10_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				l10_Col[3].setOpaque(true);
				l10_Col[3].setBackground(Color.WHITE);
				gridPane.add(l10_Col[3]);




				// 右 1列目
				r1_Col[0] = new JLabel("");
				// Right row 1 mirrors left row 1 at col5x; setPageData gives it entry pos + 10.
				r1_Col[0].setBounds(col5x, rowHead, widthCell, rowCell);
				r1_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r1_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r1_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r1_Col[0].setOpaque(true);
				r1_Col[0].setBackground(Color.WHITE);
				gridPane.add(r1_Col[0]);

				r1_Col[1] = new JLabel("");
				r1_Col[1].setBounds(col6x, rowHead, widthCell, rowCell);
				r1_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r1_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r1_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r1_Col[1].setOpaque(true);
				r1_Col[1].setBackground(Color.WHITE);
				gridPane.add(r1_Col[1]);

				r1_Col[2] = new JLabel("");
				r1_Col[2].setBounds(col7x, rowHead, widthCell, rowCell);
				r1_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r1_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r1_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r1_Col[2].setOpaque(true);
				r1_Col[2].setBackground(Color.WHITE);
				gridPane.add(r1_Col[2]);

				r1_Col[3] = new JLabel("");
				r1_Col[3].setBounds(col8x, rowHead, widthCell2, rowCell);
				r1_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r1_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r1_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r1_Col[3].setOpaque(true);
				r1_Col[3].setBackground(Color.WHITE);
				gridPane.add(r1_Col[3]);


				// 右 2列目
				r2_Col[0] = new JLabel("");
				r2_Col[0].setBounds(col5x, rowHead + (rowCell * 1), widthCell, rowCell);
				r2_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r2_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r2_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r2_Col[0].setOpaque(true);
				r2_Col[0].setBackground(Color.WHITE);
				gridPane.add(r2_Col[0]);

				r2_Col[1] = new JLabel("");
				r2_Col[1].setBounds(col6x, rowHead + (rowCell * 1), widthCell, rowCell);
				r2_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r2_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r2_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r2_Col[1].setOpaque(true);
				r2_Col[1].setBackground(Color.WHITE);
				gridPane.add(r2_Col[1]);

				r2_Col[2] = new JLabel("");
				r2_Col[2].setBounds(col7x, rowHead + (rowCell * 1), widthCell, rowCell);
				r2_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r2_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r2_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r2_Col[2].setOpaque(true);
				r2_Col[2].setBackground(Color.WHITE);
				gridPane.add(r2_Col[2]);

				r2_Col[3] = new JLabel("");
				r2_Col[3].setBounds(col8x, rowHead + (rowCell * 1), widthCell2, rowCell);
				r2_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r2_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r2_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r2_Col[3].setOpaque(true);
				r2_Col[3].setBackground(Color.WHITE);
				gridPane.add(r2_Col[3]);


				// 右 3列目
				r3_Col[0] = new JLabel("");
				r3_Col[0].setBounds(col5x, rowHead + (rowCell * 2), widthCell, rowCell);
				r3_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r3_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r3_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r3_Col[0].setOpaque(true);
				r3_Col[0].setBackground(Color.WHITE);
				gridPane.add(r3_Col[0]);

				r3_Col[1] = new JLabel("");
				r3_Col[1].setBounds(col6x, rowHead + (rowCell * 2), widthCell, rowCell);
				r3_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r3_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r3_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r3_Col[1].setOpaque(true);
				r3_Col[1].setBackground(Color.WHITE);
				gridPane.add(r3_Col[1]);

				r3_Col[2] = new JLabel("");
				r3_Col[2].setBounds(col7x, rowHead + (rowCell * 2), widthCell, rowCell);
				r3_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r3_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r3_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r3_Col[2].setOpaque(true);
				r3_Col[2].setBackground(Color.WHITE);
				gridPane.add(r3_Col[2]);

				r3_Col[3] = new JLabel("");
				r3_Col[3].setBounds(col8x, rowHead + (rowCell * 2), widthCell2, rowCell);
				r3_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r3_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r3_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r3_Col[3].setOpaque(true);
				r3_Col[3].setBackground(Color.WHITE);
				gridPane.add(r3_Col[3]);


				// 右 4列目
				r4_Col[0] = new JLabel("");
				r4_Col[0].setBounds(col5x, rowHead + (rowCell * 3), widthCell, rowCell);
				r4_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r4_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r4_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r4_Col[0].setOpaque(true);
				r4_Col[0].setBackground(Color.WHITE);
				gridPane.add(r4_Col[0]);

				r4_Col[1] = new JLabel("");
				r4_Col[1].setBounds(col6x, rowHead + (rowCell * 3), widthCell, rowCell);
				r4_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r4_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r4_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r4_Col[1].setOpaque(true);
				r4_Col[1].setBackground(Color.WHITE);
				gridPane.add(r4_Col[1]);

				r4_Col[2] = new JLabel("");
				r4_Col[2].setBounds(col7x, rowHead + (rowCell * 3), widthCell, rowCell);
				r4_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r4_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r4_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r4_Col[2].setOpaque(true);
				r4_Col[2].setBackground(Color.WHITE);
				gridPane.add(r4_Col[2]);

				r4_Col[3] = new JLabel("");
				r4_Col[3].setBounds(col8x, rowHead + (rowCell * 3), widthCell2, rowCell);
				r4_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r4_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r4_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r4_Col[3].setOpaque(true);
				r4_Col[3].setBackground(Color.WHITE);
				gridPane.add(r4_Col[3]);


				// 右 5列目
				r5_Col[0] = new JLabel("");
				r5_Col[0].setBounds(col5x, rowHead + (rowCell * 4), widthCell, rowCell);
				r5_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r5_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r5_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r5_Col[0].setOpaque(true);
				r5_Col[0].setBackground(Color.WHITE);
				gridPane.add(r5_Col[0]);

				r5_Col[1] = new JLabel("");
				r5_Col[1].setBounds(col6x, rowHead + (rowCell * 4), widthCell, rowCell);
				r5_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r5_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r5_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r5_Col[1].setOpaque(true);
				r5_Col[1].setBackground(Color.WHITE);
				gridPane.add(r5_Col[1]);

				r5_Col[2] = new JLabel("");
				r5_Col[2].setBounds(col7x, rowHead + (rowCell * 4), widthCell, rowCell);
				r5_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r5_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r5_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r5_Col[2].setOpaque(true);
				r5_Col[2].setBackground(Color.WHITE);
				gridPane.add(r5_Col[2]);

				r5_Col[3] = new JLabel("");
				r5_Col[3].setBounds(col8x, rowHead + (rowCell * 4), widthCell2, rowCell);
				r5_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r5_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r5_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r5_Col[3].setOpaque(true);
				r5_Col[3].setBackground(Color.WHITE);
				gridPane.add(r5_Col[3]);


				// 右 6列目
				r6_Col[0] = new JLabel("");
				r6_Col[0].setBounds(col5x, rowHead + (rowCell * 5), widthCell, rowCell);
				r6_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r6_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r6_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r6_Col[0].setOpaque(true);
				r6_Col[0].setBackground(Color.WHITE);
				gridPane.add(r6_Col[0]);

				r6_Col[1] = new JLabel("");
				r6_Col[1].setBounds(col6x, rowHead + (rowCell * 5), widthCell, rowCell);
				r6_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r6_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r6_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r6_Col[1].setOpaque(true);
				r6_Col[1].setBackground(Color.WHITE);
				gridPane.add(r6_Col[1]);

				r6_Col[2] = new JLabel("");
				r6_Col[2].setBounds(col7x, rowHead + (rowCell * 5), widthCell, rowCell);
				r6_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r6_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r6_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r6_Col[2].setOpaque(true);
				r6_Col[2].setBackground(Color.WHITE);
				gridPane.add(r6_Col[2]);

				r6_Col[3] = new JLabel("");
				r6_Col[3].setBounds(col8x, rowHead + (rowCell * 5), widthCell2, rowCell);
				r6_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r6_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r6_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r6_Col[3].setOpaque(true);
				r6_Col[3].setBackground(Color.WHITE);
				gridPane.add(r6_Col[3]);


				// 右 7列目
				r7_Col[0] = new JLabel("");
				r7_Col[0].setBounds(col5x, rowHead + (rowCell * 6), widthCell, rowCell);
				r7_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r7_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r7_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r7_Col[0].setOpaque(true);
				r7_Col[0].setBackground(Color.WHITE);
				gridPane.add(r7_Col[0]);

				r7_Col[1] = new JLabel("");
				r7_Col[1].setBounds(col6x, rowHead + (rowCell * 6), widthCell, rowCell);
				r7_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r7_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r7_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r7_Col[1].setOpaque(true);
				r7_Col[1].setBackground(Color.WHITE);
				gridPane.add(r7_Col[1]);

				r7_Col[2] = new JLabel("");
				r7_Col[2].setBounds(col7x, rowHead + (rowCell * 6), widthCell, rowCell);
				r7_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r7_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r7_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r7_Col[2].setOpaque(true);
				r7_Col[2].setBackground(Color.WHITE);
				gridPane.add(r7_Col[2]);

				r7_Col[3] = new JLabel("");
				r7_Col[3].setBounds(col8x, rowHead + (rowCell * 6), widthCell2, rowCell);
				r7_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r7_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r7_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r7_Col[3].setOpaque(true);
				r7_Col[3].setBackground(Color.WHITE);
				gridPane.add(r7_Col[3]);


				// 右 8列目
				r8_Col[0] = new JLabel("");
				r8_Col[0].setBounds(col5x, rowHead + (rowCell * 7), widthCell, rowCell);
				r8_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r8_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r8_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r8_Col[0].setOpaque(true);
				r8_Col[0].setBackground(Color.WHITE);
				gridPane.add(r8_Col[0]);

				r8_Col[1] = new JLabel("");
				r8_Col[1].setBounds(col6x, rowHead + (rowCell * 7), widthCell, rowCell);
				r8_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r8_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r8_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r8_Col[1].setOpaque(true);
				r8_Col[1].setBackground(Color.WHITE);
				gridPane.add(r8_Col[1]);

				r8_Col[2] = new JLabel("");
				r8_Col[2].setBounds(col7x, rowHead + (rowCell * 7), widthCell, rowCell);
				r8_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r8_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r8_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r8_Col[2].setOpaque(true);
				r8_Col[2].setBackground(Color.WHITE);
				gridPane.add(r8_Col[2]);

				r8_Col[3] = new JLabel("");
				r8_Col[3].setBounds(col8x, rowHead + (rowCell * 7), widthCell2, rowCell);
				r8_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r8_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r8_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r8_Col[3].setOpaque(true);
				r8_Col[3].setBackground(Color.WHITE);
				gridPane.add(r8_Col[3]);


				// 右 9列目
				r9_Col[0] = new JLabel("");
				r9_Col[0].setBounds(col5x, rowHead + (rowCell * 8), widthCell, rowCell);
				r9_Col[0].setBorder(new GnBorderCellRow(0, 1, 0, 1));
				r9_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r9_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r9_Col[0].setOpaque(true);
				r9_Col[0].setBackground(Color.WHITE);
				gridPane.add(r9_Col[0]);

				r9_Col[1] = new JLabel("");
				r9_Col[1].setBounds(col6x, rowHead + (rowCell * 8), widthCell, rowCell);
				r9_Col[1].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r9_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r9_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r9_Col[1].setOpaque(true);
				r9_Col[1].setBackground(Color.WHITE);
				gridPane.add(r9_Col[1]);

				r9_Col[2] = new JLabel("");
				r9_Col[2].setBounds(col7x, rowHead + (rowCell * 8), widthCell, rowCell);
				r9_Col[2].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r9_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r9_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r9_Col[2].setOpaque(true);
				r9_Col[2].setBackground(Color.WHITE);
				gridPane.add(r9_Col[2]);

				r9_Col[3] = new JLabel("");
				r9_Col[3].setBounds(col8x, rowHead + (rowCell * 8), widthCell2, rowCell);
				r9_Col[3].setBorder(new GnBorderCellRow(0, 0, 0, 1));
				r9_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r9_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r9_Col[3].setOpaque(true);
				r9_Col[3].setBackground(Color.WHITE);
				gridPane.add(r9_Col[3]);


				// 右 10列目
				r10_Col[0] = new JLabel("");
				r10_Col[0].setBounds(col5x, rowHead + (rowCell * 9), widthCell, rowCell);
				r10_Col[0].setBorder(new GnBorderCellRow(0, 1, 1, 1));
				r10_Col[0].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r10_Col[0].setHorizontalAlignment(SwingConstants.CENTER);
				r10_Col[0].setOpaque(true);
				r10_Col[0].setBackground(Color.WHITE);
				gridPane.add(r10_Col[0]);

				r10_Col[1] = new JLabel("");
				r10_Col[1].setBounds(col6x, rowHead + (rowCell * 9), widthCell, rowCell);
				r10_Col[1].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				r10_Col[1].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r10_Col[1].setHorizontalAlignment(SwingConstants.CENTER);
				r10_Col[1].setOpaque(true);
				r10_Col[1].setBackground(Color.WHITE);
				gridPane.add(r10_Col[1]);

				r10_Col[2] = new JLabel("");
				r10_Col[2].setBounds(col7x, rowHead + (rowCell * 9), widthCell, rowCell);
				r10_Col[2].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				r10_Col[2].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r10_Col[2].setHorizontalAlignment(SwingConstants.CENTER);
				r10_Col[2].setOpaque(true);
				r10_Col[2].setBackground(Color.WHITE);
				gridPane.add(r10_Col[2]);

				r10_Col[3] = new JLabel("");
				r10_Col[3].setBounds(col8x, rowHead + (rowCell * 9), widthCell2, rowCell);
				r10_Col[3].setBorder(new GnBorderCellRow(0, 0, 1, 1));
				r10_Col[3].setFont(new Font(gtr.getFontName(), Font.PLAIN, 25));
				r10_Col[3].setHorizontalAlignment(SwingConstants.CENTER);
				r10_Col[3].setOpaque(true);
				r10_Col[3].setBackground(Color.WHITE);
				gridPane.add(r10_Col[3]);

				// Runs only after all twenty row arrays are built, because setString and setBorder
				// write to every one of them.
				setPageData(pageNo);	// 最初の一覧の表示設定

			}

			// setScroll puts the page buttons in BorderLayout.EAST of the content pane, beside
			// contentPanel in CENTER.
			Container contentPane = getContentPane();
			setMainHeader(contentPane);
			setScroll(contentPane);
			startRePos();
		} catch (Exception e) {
			// Any exception while building the screen is logged and the dialog is closed instead
			// of being shown half built.
			logger.error("Exception:" + procName, e);
			dispose();
		}
	}

	/**
	 * Loads one month of stamps for the person and turns them into display strings, writing
	 * dispYyyymm, tdList, dataCnt and stampData. Callers must then call setPage and setPageData to
	 * refresh the view.
	 */
	private void getData(String icId, Date trgDate, String mid) {

		// 年月 表示用
		SimpleDateFormat dateFormat0 = new SimpleDateFormat("yyyy年M月");
		dispYyyymm = dateFormat0.format(trgDate);

		// yyyyMM
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMM");
		// The query key is the year and month as six digits, so the day part of trgDate has no
		// effect on which rows load.
		String yyyymm = dateFormat1.format(trgDate);

		DbTimeData dtd = new DbTimeData(logger);
		int init = dtd.init();
		// A nonzero init result only logs an error; tdList then keeps whatever the previous call
		// left, and the counting below runs on that list.
		if (init != 0) {
			logger.error("打刻データの取得失敗");
		} else {
			if (mid.isEmpty()) {
				tdList = dtd.select(icId, yyyymm);
			} else {
				tdList = dtd.selectForMID(mid, yyyymm);
			}
		}

		// dataCnt is reset before counting, so a null or empty result shows zero rows; stampData
		// is then left as it was and is not read.
		dataCnt = 0;
		if (tdList != null && tdList.size() > 0) {
			dataCnt = tdList.size();
			// A new table sized to the list, so rows from a previous month never sit inside the
			// range below dataCnt.
			stampData = new String[tdList.size()][4];
			int dayIdx = 0;
			for (DbTimeData.TimeData td : tdList) {
				// Each stamp date is parsed from yyyy/MM/dd text and written back as day of month
				// plus weekday in the default locale; setString compares these strings to detect a
				// change of date.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");

				try {
					Date now = sdf.parse(td.getStampDate());
					stampData[dayIdx][0] = new SimpleDateFormat("d(E)").format(now);
					stampData[dayIdx][1] = gtr.gerStampDivStringEx(td.kind);
					stampData[dayIdx][2] = GnUtil.cnvLeftSpace(td.getStampTime());
					// Send status "0" shows a dash and any other value shows a circle.
					stampData[dayIdx][3] = td.sendSts.equals("0")?"－":"〇";
					dayIdx++;
				} catch (ParseException e) {
					logger.error("SettingStampList:getDataで例外発生", e);
					stampData[dayIdx][0] = "";
					stampData[dayIdx][1] = "";
					stampData[dayIdx][2] = "";
					stampData[dayIdx][3] = "";
					dayIdx++;
				}
			}
		}
	}

	/**
	 * Computes the page count as count / 20 rounded up and always restarts on page 0. For example,
	 * 45 rows give 45 / 20 = 2 plus 1 for the remainder of 5, so 3 pages numbered 0 to 2.
	 */
	private void setPage(int count) {
		pageNo = 0;
		if (count > 0) {
			pageNoMax = count / 20;
			if (count % 20 > 0) {
				pageNoMax += 1;
			}
		} else {
			// With no rows pageNoMax is 0, so the down button's pageNo + 1 >= pageNoMax check
			// stops it at once.
			pageNoMax = 0;
		}
		pageNoMin = 0;
	}

	/**
	 * Fills one visible row from stampData[pos], or blanks it when pos is at or past dataCnt. The
	 * date cell shows text only on the top row of a block (fTop) or where the date differs from
	 * the previous entry, so three entries dated A, A, B display as A, blank, B.
	 */
	private void setString(boolean fTop, int pos, JLabel[] lbl) {
		boolean fSet = false;
		if (pos >= dataCnt) {
			fSet = false;
			// The date cell is cleared too, because fSet stays false for rows past the data.
			lbl[1].setText("");
			lbl[2].setText("");
			lbl[3].setText("");
		} else {
			// 日付
			if (fTop) {
				fSet = true;
			} else if (stampData[pos][0].equals(stampData[pos - 1][0])) {
				fSet = false;
			} else {
				fSet = true;
			}
			lbl[1].setText(stampData[pos][1]);
			lbl[2].setText(stampData[pos][2]);
			lbl[3].setText(stampData[pos][3]);
		}

		if (fSet) {
			lbl[0].setText(stampData[pos][0]);
		} else {
			lbl[0].setText("");
		}
	}

	/**
	 * Sets the bottom rule of one row. It is drawn on the last row of a block (fBottom), after the
	 * last entry of the data, and where the next entry has a different date. It is not drawn
	 * between entries of the same date or on rows past the data, so entries A, A, B get bottoms 0,
	 * 1, 1.
	 */
	private void setBorder(boolean fBottom, int pos, JLabel[] lbl) {
		int bottom = 0;

		if (fBottom) {
			bottom = 1;
		} else {
			if (pos >= dataCnt) {
				bottom = 0;
			} else if (fBottom) {
				bottom = 1;
			} else if ((pos + 1) < dataCnt) {
				// This looks one entry ahead, and pos + 1 < dataCnt was checked above, so the
				// comparison never reads past the valid rows.
				if (stampData[pos][0].equals(stampData[pos + 1][0])) {
					bottom = 0;
				} else {
					bottom = 1;
				}
			} else {
				bottom = 1;
			}
		}
		// New border objects are set on all four cells with the computed bottom; only the date
		// cell has 1 as the second argument, and all four keep 1 as the fourth.
		lbl[0].setBorder(new GnBorderCellRow(0, 1, bottom, 1));
		lbl[1].setBorder(new GnBorderCellRow(0, 0, bottom, 1));
		lbl[2].setBorder(new GnBorderCellRow(0, 0, bottom, 1));
		lbl[3].setBorder(new GnBorderCellRow(0, 0, bottom, 1));
	}

	/**
	 * Maps one page onto the grid: pos = pageNo * 20, the left block shows entries pos to pos + 9
	 * and the right block pos + 10 to pos + 19, so page 1 shows 20 to 29 on the left and 30 to 39
	 * on the right. The parameter shadows the pageNo field, and every caller passes that field.
	 */
	private void setPageData(int pageNo) {
		int pos = pageNo * 20;
		// 左側
		setString(true, pos, l1_Col);
		// Each setString is paired with a setBorder on the same position, so text and rules always
		// describe the same entry.
		setBorder(false, pos, l1_Col);
		setString(false, pos + 1, l2_Col);
		setBorder(false, pos + 1, l2_Col);
		setString(false, pos + 2, l3_Col);
		setBorder(false, pos + 2, l3_Col);
		setString(false, pos + 3, l4_Col);
		setBorder(false, pos + 3, l4_Col);
		setString(false, pos + 4, l5_Col);
		setBorder(false, pos + 4, l5_Col);
		setString(false, pos + 5, l6_Col);
		setBorder(false, pos + 5, l6_Col);
		setString(false, pos + 6, l7_Col);
		setBorder(false, pos + 6, l7_Col);
		setString(false, pos + 7, l8_Col);
		setBorder(false, pos + 7, l8_Col);
		setString(false, pos + 8, l9_Col);
		setBorder(false, pos + 8, l9_Col);
		setString(false, pos + 9, l10_Col);
		// fBottom is true for row 10 of each block, so the rule closing each block does not depend
		// on the data.
		setBorder(true, pos + 9, l10_Col);

		// 右側
		setString(true, pos + 10, r1_Col);
		setBorder(false, pos + 10, r1_Col);
		setString(false, pos + 11, r2_Col);
		setBorder(false, pos + 11, r2_Col);
		setString(false, pos + 12, r3_Col);
		setBorder(false, pos + 12, r3_Col);
		setString(false, pos + 13, r4_Col);
		setBorder(false, pos + 13, r4_Col);
		setString(false, pos + 14, r5_Col);
		setBorder(false, pos + 14, r5_Col);
		setString(false, pos + 15, r6_Col);
		setBorder(false, pos + 15, r6_Col);
		setString(false, pos + 16, r7_Col);
		setBorder(false, pos + 16, r7_Col);
		setString(false, pos + 17, r8_Col);
		setBorder(false, pos + 17, r8_Col);
		setString(false, pos + 18, r9_Col);
		setBorder(false, pos + 18, r9_Col);
		setString(false, pos + 19, r10_Col);
		setBorder(true, pos + 19, r10_Col);

	}

	/**
	 * Shifts the date by add months with Calendar.add, which clamps the day to the length of the
	 * target month, e.g. day 31 moved back into a 30-day month becomes day 30. getData reads only
	 * the year and month, so the clamp does not change which month loads.
	 */
	private Date getDateCalc(Date dispDate, int add) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dispDate);
		cal.add(Calendar.MONTH, add);
		java.util.Date time = cal.getTime();

		return time;
	}

	/**
	 * スクロールボタン
	 *
	 * @param contentPane
	 */
	private void setScroll(Container contentPane) {
		// ボタンの周りに色を付ける
		JPanel ScrollPane = new JPanel();
		// Two equal cells, the up button above the down button, placed on the EAST side of the
		// content pane.
		ScrollPane.setLayout(new GridLayout(2, 1));
		ScrollPane.setBackground(Color.GRAY);
		contentPane.add(ScrollPane, BorderLayout.EAST);

		// アップボタン
		Icon iconUp = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_pgup.png");

		JButton btnNewButton = new JButton(iconUp);
		btnNewButton.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton.setFocusable(false);
		// setOpaque(true) lets the gray button background paint behind the icon.
		btnNewButton.setOpaque(true);
		btnNewButton.setForeground(Color.WHITE);
		btnNewButton.setBackground(Color.GRAY);
		btnNewButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 効果音
				gtr.getAudio().outClick();

				// The up button stops at pageNoMin; the click sound still plays when the page does
				// not change.
				if (pageNo - 1 < pageNoMin) {
					return;
				}
				// Only pageNo changes here; dataCnt and stampData stay as they are, so moving
				// between pages does not query the database again.
				pageNo -= 1;

				setPageData(pageNo);

				contentPanel.repaint();
			}
		});
		ScrollPane.add(btnNewButton);

		// ダウンボタン
		Icon iconDown = new ImageIcon(gtr.getGnBase().getGnImgPath() + "setting_pgdown.png");

		JButton btnNewButton2 = new JButton(iconDown);
		btnNewButton2.setFont(new Font(gtr.getFontName(), Font.BOLD, 25));
		btnNewButton2.setFocusable(false);
		btnNewButton2.setOpaque(true);
		btnNewButton2.setForeground(Color.WHITE);
		btnNewButton2.setBackground(Color.GRAY);
		btnNewButton2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// 効果音
				gtr.getAudio().outClick();

				// The down button stops at the last page, pageNoMax - 1: with 3 pages, a click on
				// page 2 finds 3 >= 3 and returns.
				if (pageNo + 1 >= pageNoMax) {
					return;
				}
				pageNo += 1;

				// setPageData blanks the rows of the last page that lie past dataCnt, so a short
				// final page shows no leftovers from the page before it.
				setPageData(pageNo);

				contentPanel.repaint();
			}
		});
		ScrollPane.add(btnNewButton2);

	}

}
