package com.torvitor.swing.jtextpane;

import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JTextPane;
import javax.swing.JToolBar;

/**
 * 文档编辑器装配组件的子接口。
 */
public interface TextInter extends ActionListener {
    
    /**
     * Get the picture.
     * @return the picture
     */
    File getPictrue();

    /**
     * Get the document file.
     * @return Document file
     */
    File getDocumentFile();

    /**
     * Get the text pane of the editor.
     *
     * @return the text pane.
     */
    JTextPane getPane();

    /**
     * Get the toolbar of the Frame.
     *
     * @return the toolbar of the Frame.
     */
    JToolBar getJToolBar();

    /**
     * Open the document.
     *
     * @param file the document file
     */
    void openDocument(File file);

    /**
     * Save the current document to the given file.
     */
    void saveDocument(File file);

    /**
     * 保存当前的文档
     */
    void saveDocument();
    /**
     * 导入文档
     * @param type 导入type(xml，txt),等文档
     */
    void importDocument(String type);
    
    /**
     * create the document
     */
    void createDocument(File file);

    /**
     * 设置文档的背景图片
     * @param image
     */
    void setBackImageForDoc(Image image);

    /**
     * 将文档导出为图片
     */
    void saveDocumentAsPictrue(File file);

}
