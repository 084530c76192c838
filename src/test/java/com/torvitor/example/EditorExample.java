/*
 * Starts a small editor on the Swing event thread. It parses an XML file into a styled document,
 * falling back to the bundled sample when no path is given. The document is shown in a MyJTextPane
 * inside a scrolling frame, with one JTextPaneAction serving as both caret and mouse listener. An
 * optional second argument names an image file that is set on the pane.
 */
package com.torvitor.example;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.torvitor.swing.jtextpane.JTextPaneAction;
import com.torvitor.swing.jtextpane.MyJTextPane;
import com.torvitor.swing.jtextpane.XML2StyleDoc;
import com.torvitor.xml.dom4j.Dom4j;

/**
 * 示例：把XML文档读入MyJTextPane并显示，右键弹出编辑菜单。
 * 参数：args[0] XML文件（默认为sample.xml），args[1] 背景图片（可选）。
 */
public class EditorExample {

	public static void main(final String[] args) {
		// All component creation is queued onto the event dispatch thread; an IOException is only
		// printed, and then no window appears.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					show(args);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private static void show(String[] args) throws IOException {
		Dom4j dom4j = args.length > 0 ? new Dom4j(args[0])
				: new Dom4j(EditorExample.class.getResourceAsStream("/sample.xml"));
		MyJTextPane pane = new MyJTextPane();
		pane.setStyledDocument(new XML2StyleDoc(dom4j.getDocument()).getStyledDocument());
		if (args.length > 1) {
			pane.setImage(ImageIO.read(new File(args[1])));
		}
		JTextPaneAction action = new JTextPaneAction(pane, true);
		pane.addCaretListener(action);
		pane.addMouseListener(action);

		JFrame frame = new JFrame("EditorExample");
		// DISPOSE_ON_CLOSE frees the window without calling System.exit.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(new JScrollPane(pane));
		frame.setSize(600, 400);
		frame.setVisible(true);
	}
}
