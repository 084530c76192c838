/*
 * Exercises the pane, its popup and the caret listener together, and the pane's painting of a
 * background image. The first test expects caret changes seen by JTextPaneAction to reach the menu
 * items of the popup obtained for the same pane. The second paints the pane into an offscreen
 * buffer and judges the result by counting pixels.
 */
package com.torvitor.swing.jtextpane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;

import org.junit.Test;

public class SwingPartsTest {

	@Test
	public void selectionEnablesCutAndCopy() {
		MyJTextPane pane = new MyJTextPane();
		LogEditorPop popup = LogEditorPop.getInstance(pane);
		pane.addCaretListener(new JTextPaneAction(pane, true));
		pane.setText("hello world");

		// A five-character selection must enable cut and copy; moving the caret to 2 collapses the
		// selection, so both must turn off.
		pane.select(0, 5);
		assertTrue(popup.getCutMenuItem().isEnabled());
		assertTrue(popup.getCopyMenuItem().isEnabled());

		pane.setCaretPosition(2);
		assertFalse(popup.getCutMenuItem().isEnabled());
		assertFalse(popup.getCopyMenuItem().isEnabled());
	}

	@Test
	public void paintsTheImageUnderTheText() {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 8, 8);
		g.dispose();
		MyJTextPane pane = new MyJTextPane();
		pane.setSize(600, 400);
		pane.setBorder(BorderFactory.createLineBorder(Color.GREEN));
		pane.setText("hello world hello world");
		pane.setImage(image);

		BufferedImage out = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics og = out.getGraphics();
		pane.paint(og);
		og.dispose();
		int red = 0;
		int dark = 0;
		// Every pixel is scanned: exact red shows the image was drawn, and dark pixels from x=20
		// rightward count as text that must still show over it.
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 400; y++) {
				if (out.getRGB(x, y) == Color.RED.getRGB()) {
					red++;
				}
				Color c = new Color(out.getRGB(x, y));
				if (x >= 20 && c.getRed() < 128 && c.getGreen() < 128 && c.getBlue() < 128) {
					dark++;
				}
			}
		}
		assertTrue(red > 0);
		// 文字画在图片之上，边框不随图片旋转
		assertTrue(dark > 0);
		// Pixel (0,0) lies on the one-pixel line border, so it must stay exact green rather than
		// image red.
		assertEquals(Color.GREEN.getRGB(), out.getRGB(0, 0));
	}
}
