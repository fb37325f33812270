/*
 * Shows a full-window error screen driven by the command line: the first argument becomes the
 * message text, and the optional second argument becomes the label of a button that ends the
 * process with status 0. main stores the arguments in static fields before the frame is built,
 * because the constructor reads them. It then prints a start marker on standard output and creates
 * the frame on the Swing event thread, taking the whole screen when GnBase reports the Raspbian
 * environment.
 */
package Talmebex.CommonFrame;

import Talmebex.GnBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class GnMessage extends JFrame {

	private static final long serialVersionUID = 1L;
	
	static GnBase gnBase = new GnBase();

	private JPanel contentPane;
	/**
	 * Stays empty until main copies args[0] into it. It is placed inside the label's HTML, so any
	 * markup it contains is rendered.
	 */
	static String msgString = "";
	/**
	 * When this is left empty, no button is added to the frame.
	 */
	static String btnString = "";

	private JButton btnButton;
	private JLabel lblLabel;
	private JLabel lblLabel2;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		if (args.length >= 1) {
			msgString = args[0];
		}
		if (args.length >= 2) {
			btnString = args[1];
		}

		try {
			// The start marker is written through an auto-flushing UTF-8 stream. If UTF-8 were
			// rejected, gn-error is printed and the process exits with status 1 before any window
			// is created.
			PrintStream out = new PrintStream(System.out, true, "UTF-8");
			out.println("gn-start");
		} catch (UnsupportedEncodingException e1) {
			System.out.println("gn-error");
			e1.printStackTrace();
			System.exit(1);
		}
		
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					GnMessage frame = new GnMessage();
					if (gnBase.envMode == GnBase.enumEnv.Raspbian) {
						GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().setFullScreenWindow(frame);
					}
					frame.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Create the frame.
	 */
	public GnMessage() {
		setResizable(false);
		setUndecorated(true);
		setSize(new Dimension(800, 480));

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// These bounds replace the size set above, so the frame ends up 798 by 481 at the screen
		// origin.
		setBounds(0, 0, 798, 481);
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		
        btnButton = new JButton("");
        btnButton.setFont(new java.awt.Font("Dialog", 1, 40));
        btnButton.setText(btnString);
        btnButton.setOpaque(true);
        btnButton.setBounds(600, 280, 180, 180);
        btnButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                System.exit(0);
            }
        });

        if (!btnString.isEmpty()) {
        	contentPane.add(btnButton);
        }

        lblLabel = new JLabel();
        lblLabel.setForeground(Color.RED);
        lblLabel.setHorizontalAlignment(SwingConstants.CENTER);
        lblLabel.setFont(new java.awt.Font("Dialog", 0, 40));
        // A fixed red heading sits at the top, and the argument message goes in the centre below
        // it.
        lblLabel.setText("<html>プログラムで異常が発生しました。</html>");
        contentPane.add(lblLabel, BorderLayout.NORTH);

        lblLabel2 = new JLabel();
        lblLabel2.setVerticalAlignment(SwingConstants.TOP);
        lblLabel2.setFont(new java.awt.Font("Dialog", 0, 40));
        // The leading line breaks push the message down, away from the heading.
        lblLabel2.setText("<html><br><br>" + msgString + "</html>");
        contentPane.add(lblLabel2, BorderLayout.CENTER);
	}

}
