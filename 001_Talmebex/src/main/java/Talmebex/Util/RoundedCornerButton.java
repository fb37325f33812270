/*
 * Button that paints its own rounded body in the background colour, darker while pressed and
 * brighter when disabled, with a grey outline. It then lets `JButton` draw the text and icon on
 * top. The constructor turns off the standard fill, border and focus painting, so only this custom
 * shape shows.
 */
package Talmebex.Util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * 角丸ボタン
 * 背景色で角の丸い本体を塗り、その上に文字・アイコンを描く
 */
public class RoundedCornerButton extends JButton {
	private static final long serialVersionUID = 1L;

	/** 角の丸み */
	private static final int ARC = 20;

	public RoundedCornerButton() {
		this(null, null);
	}

	public RoundedCornerButton(String text) {
		this(text, null);
	}

	public RoundedCornerButton(Icon icon) {
		this(null, icon);
	}

	/**
	 * Turning off the content fill and opacity stops the standard rectangle from being painted,
	 * which would otherwise cover the rounded corners.
	 */
	private RoundedCornerButton(String text, Icon icon) {
		super(text, icon);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setBorderPainted(false);
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		// Draws on a copy, so the antialiasing hint and colours do not leak into the graphics
		// object that `super.paintComponent` uses.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Color body = getBackground();
		// 押下中は暗く、無効時は薄く表示
		if (getModel().isPressed()) {
			body = body.darker();
		} else if (!isEnabled()) {
			body = body.brighter();
		}
		g2.setColor(body);
		// Width and height minus 1 keep the right and bottom edges of the outline inside the
		// component.
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.setColor(Color.GRAY);
		g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, ARC, ARC);
		g2.dispose();
		// Called last, so the text and icon are drawn over the rounded body.
		super.paintComponent(g);
	}
}
