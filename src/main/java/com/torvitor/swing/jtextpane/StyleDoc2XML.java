/*
 * Holds the element and attribute names that the style XML uses; the constants carry no logic.
 */
package com.torvitor.swing.jtextpane;

/**
 * XML中样式文档所用的元素名和属性名，XML2StyleDoc按这些名字读取。
 */
public class StyleDoc2XML {

    public static final String STYLES_NAME = "styles";// 命名样式的容器元素
    public static final String STYLE_NAME = "style";// 一个命名样式
    public static final String STYLE_ATTRIBUTE_NAME = "name";// 样式名，也是段落所用的样式
    public static final String BASEDON_ATTRIBUTE_NAME = "basedon";// 所基于的样式
}
