/*
 * Holds one shared set of paste, copy and cut flags. Writers call the setters, then
 * notifyAllObservers, and registered observers such as the popup menu read the flags again.
 */
package com.torvitor.swing.jtextpane;

import java.util.Observable;

/**
 * 编辑状态检查器，用来监测当前文字编辑器的编辑状态，以便设置相应功能的可用状态。
 */
public class EditableChecker extends Observable {

	private boolean pastable;
	private boolean copyable;
	private boolean cuttable;
	
	private static EditableChecker instance;
	
	public static EditableChecker getInstance(){
		if(instance == null){
			instance = new EditableChecker();
		}
		return instance;
	}

	public boolean isPastable() {
		return pastable;
	}

	public void setPastable(boolean pastable) {
		this.pastable = pastable;
	}

	public boolean isCopyable() {
		return copyable;
	}

	public void setCopyable(boolean copyable) {
		this.copyable = copyable;
	}

	public boolean isCuttable() {
		return cuttable;
	}

	public void setCuttable(boolean cuttable) {
		this.cuttable = cuttable;
	}

	/**
	 * setChanged must come first, because Observable.notifyObservers does nothing unless the
	 * changed flag is set, and it clears that flag afterwards.
	 */
	public void notifyAllObservers(){
		setChanged();
		notifyObservers();
	}
}
