/*
 * A text pane that can paint an image behind its text. Setting an image turns opacity off.
 * Painting then fills the background color and draws the image, stretched to the component size
 * through a rotated copy of the graphics, before the normal text is painted.
 */
package com.torvitor.swing.jtextpane;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JTextPane;

/**
 * 可绘制背景图片的文字编辑面板。
 */
public class MyJTextPane extends JTextPane {
	private static final long serialVersionUID = -4787946319200973545L;
	@Override
	public void paintComponent(Graphics g) {
		// 在画笔副本上先画背景图片，再画文字，旋转不留给之后的绘制
		Graphics2D g2 = (Graphics2D)g.create();
		// 旋转画笔
		g2.rotate(29.85, 300, 290);
		if (image != null) {
			// 有图片时面板设为透明，不再自绘背景，这里先填充背景色
			g.setColor(getBackground());
			g.fillRect(0, 0, this.getWidth(), this.getHeight());
			g2.drawImage(image, 0, 0, this.getWidth(), this.getHeight(), 0, 0, image.getWidth(null), image.getHeight(null), null);
		}
		
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.dispose();
		super.paintComponent(g);
	}
	private Image image;
	public Image getImage() {
		return image;
	}
	public void setImage(Image image) {
		this.image = image;
		// The pane is opaque only when there is no image, so the superclass paints the background
		// itself. With an image, paintComponent fills the background first.
		setOpaque(image == null);
	}
}
