package com.torvitor.swing.jtextpane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class SwingPartsTest {

	@Test
	public void selectionEnablesCutAndCopy() {
		MyJTextPane pane = new MyJTextPane();
		LogEditorPop popup = LogEditorPop.getInstance(pane);
		pane.addCaretListener(new JTextPaneAction(pane, true));
		pane.setText("hello world");

		pane.select(0, 5);
		assertTrue(popup.getCutMenuItem().isEnabled());
		assertTrue(popup.getCopyMenuItem().isEnabled());

		pane.setCaretPosition(2);
		assertFalse(popup.getCutMenuItem().isEnabled());
		assertFalse(popup.getCopyMenuItem().isEnabled());
	}

	@Test
	public void paintsTheImage() {
		BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 8, 8);
		g.dispose();
		MyJTextPane pane = new MyJTextPane();
		pane.setSize(600, 400);
		pane.setImage(image);

		BufferedImage out = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
		Graphics og = out.getGraphics();
		pane.paint(og);
		og.dispose();
		int red = 0;
		for (int x = 0; x < 600; x++) {
			for (int y = 0; y < 400; y++) {
				if (out.getRGB(x, y) == Color.RED.getRGB()) {
					red++;
				}
			}
		}
		assertTrue(red > 0);
	}
}
