/*
 * A context menu with cut, copy, paste and select-all items for a text pane, kept as one shared
 * instance. Construction builds the items and registers the menu as an observer of
 * EditableChecker. Each later notification reads the checker's flags again and enables or disables
 * cut, copy and paste. The update code never changes the select-all item.
 */
package com.torvitor.swing.jtextpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.text.DefaultEditorKit;

/**
 * 文字编辑器右键菜单。
 */
public class LogEditorPop extends JPopupMenu implements Observer {
	
	private static final long serialVersionUID = -5545285924362532877L;
	
	//关联的JTextPane
    private JTextPane textpane;
    //单例模式
    private static LogEditorPop instance;
    
    //右键菜单功能（剪切，复制，粘贴，全选）
	private JMenuItem cutMenuItem;
	private JMenuItem copyMenuItem;
	private JMenuItem pasteMenuItem;
	private JMenuItem selectAllMenuItem;
	
	/**
	 * 创建右键菜单，关联JTextPane
	 * @param textpane
	 */
    private LogEditorPop(JTextPane textpane){
    	this.textpane = textpane;
    	
    	init();
    	
    	// Registering here makes the item states follow every later notifyAllObservers call. Until
    	// the first call, all items keep their default enabled state.
    	EditableChecker.getInstance().addObserver(this);
    }
    
	public static LogEditorPop getInstance(JTextPane textpane){
		if(instance == null){
			instance = new LogEditorPop(textpane);
		}
		return instance;
	}
	
	/**
	 * 初始化右键菜单功能。
	 */
	private void init(){
		cutMenuItem = new JMenuItem("剪切");                    // 剪切菜单项
		// The event source is the menu item, not a text component, so the DefaultEditorKit actions
		// act on the text component that has focus.
		cutMenuItem.addActionListener(new DefaultEditorKit.CutAction());
		// The icon path is relative, so it is resolved against the working directory. If the file
		// is missing, the item is shown without a visible image.
		cutMenuItem.setIcon(new ImageIcon("text_Icon/cut.png"));
		add(cutMenuItem);
		copyMenuItem = new JMenuItem("拷贝");                   // 复制菜单项
		copyMenuItem.addActionListener(new DefaultEditorKit.CopyAction());
		copyMenuItem.setIcon(new ImageIcon("text_Icon/copy.png"));
		add(copyMenuItem);
		pasteMenuItem = new JMenuItem("粘贴");            // 粘贴菜单项
		pasteMenuItem.addActionListener(new DefaultEditorKit.PasteAction());
		pasteMenuItem.setIcon(new ImageIcon("text_Icon/paste.png"));
		add(pasteMenuItem);
		addSeparator();                                    // 分隔符
		selectAllMenuItem = new JMenuItem("全选");              // 全选菜单项
		selectAllMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				LogEditorPop.this.textpane.selectAll();
			}
		});
		add(selectAllMenuItem);
	}
	
	public JMenuItem getCopyMenuItem() {
		return copyMenuItem;
	}

	public JMenuItem getCutMenuItem() {
		return cutMenuItem;
	}

	public JMenuItem getPasteMenuItem() {
		return pasteMenuItem;
	}

	public JMenuItem getSelectAllMenuItem() {
		return selectAllMenuItem;
	}

	@Override
	public void update(Observable o, Object arg) {
		EditableChecker editableChecker = EditableChecker.getInstance();
		cutMenuItem.setEnabled(editableChecker.isCuttable());
		copyMenuItem.setEnabled(editableChecker.isCopyable());
		pasteMenuItem.setEnabled(editableChecker.isPastable());
	}
}
