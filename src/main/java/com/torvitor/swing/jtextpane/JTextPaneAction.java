/*
 * Listens to a text pane's caret and mouse presses, keeps the shared EditableChecker flags current
 * and shows the context menu. A caret move sets copy and cut from whether text is selected, then
 * notifies observers. A mouse press marks paste as available when the clipboard holds a string. On
 * a right-button press with showing enabled, it then shows the singleton LogEditorPop at the click
 * point. The last selection range is kept so that later caret events over the same selection
 * return early.
 */
package com.torvitor.swing.jtextpane;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.StyledDocument;

/**
 * 文字编辑器的事件处理器，处理光标移动和鼠标右键事件。
 */
public class JTextPaneAction extends MouseAdapter implements CaretListener {

	private JTextPane textPane;
	// 是否显示右键菜单
	private boolean show ;
	public JTextPaneAction(JTextPane textPane,boolean show) {
		this.show =show;
		this.textPane = textPane;
	}

	// 用来保存上一次选中的属性
	private int oldSelectionStart = -1;
	private int oldSelectionEnd = -1;

	@Override
	public void caretUpdate(CaretEvent e) {
		
        // 获取选择的起点和终点位置
        int selectionStart = textPane.getSelectionStart();
        int selectionEnd = textPane.getSelectionEnd();
        
        EditableChecker editableChecker = EditableChecker.getInstance();
		
        // A positive width means text is selected, so all three flags are turned on. With no
        // selection only copy and cut are turned off, and paste keeps whatever state the mouse
        // handler last gave it.
        int selected = selectionEnd - selectionStart;
        if(selected > 0){
        	editableChecker.setCopyable(true);
        	editableChecker.setCuttable(true);
        	editableChecker.setPastable(true);
        }else{
        	editableChecker.setCopyable(false);
        	editableChecker.setCuttable(false);
        }
        editableChecker.notifyAllObservers();
        
        if (selectionStart == selectionEnd) {
            // 如果没有选择文本，则不做处理
            return;
        }
        
        if (oldSelectionStart == selectionStart && oldSelectionEnd == selectionEnd) {
        	// 如果选择的文本未发生变化，则不做处理
        	return;
        }
        
        // 更新上一次选中文本的开始位置和结束位置
        oldSelectionStart = selectionStart;
        oldSelectionEnd = selectionEnd;
        
        // 获取选中文本的起始位置的属性
        StyledDocument doc = (StyledDocument) textPane.getDocument();
        doc.getCharacterElement(selectionStart).getAttributes();
        
	}



	@Override
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	/**
	 * 获取剪切板中的字符串。
	 * @return String
	 */
	String getClipboardString() {
		Clipboard cod = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable clipData = cod.getContents(this);
		// Stays null when the clipboard content has no string flavor or the read fails with
		// IOException. maybeShowPopup treats null as nothing to paste and leaves the paste flag
		// unchanged.
		String clipString = null;
		try {
			clipString = (String) (clipData.getTransferData(DataFlavor.stringFlavor));
		} catch (UnsupportedFlavorException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return clipString;
	}

	/**
	 * 鼠标右键事件，弹出菜单（剪切、复制、粘贴），并做响应的判定（copy\paste）。
	 */
	private void maybeShowPopup(MouseEvent e) {
		// 判断系统剪切板是否有字符串
		if (getClipboardString() != null) {
			EditableChecker editableChecker = EditableChecker.getInstance();
			editableChecker.setPastable(true);
			editableChecker.notifyAllObservers();
		}
		// Once the menu exists, getInstance ignores its argument, so Select All keeps acting on
		// the first pane passed here.
		LogEditorPop popupMenu = LogEditorPop.getInstance(textPane);
		if(e.getButton() == MouseEvent.BUTTON3){
			if(show){
				int xPosition = e.getX();// 相对textpane的坐标
				int yPosition = e.getY();
				popupMenu.show(e.getComponent(), xPosition, yPosition);
			}else{
				return;
			}
		}
	}
}
