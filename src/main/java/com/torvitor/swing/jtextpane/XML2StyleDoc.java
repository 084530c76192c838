/*
 * Builds a Swing DefaultStyledDocument from a dom4j XML document, once, in the constructor. First,
 * paragraphs without an Alignment attribute get one. Next, each named style under the styles
 * element is registered in the StyleContext, and any style it is based on is built before it.
 * Finally, each child of the section element becomes a paragraph, and its child runs are inserted
 * as styled text. buildAttribute maps XML attribute names onto StyleConstants for styles,
 * paragraphs and runs alike.
 */
package com.torvitor.swing.jtextpane;

import java.awt.Color;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;

public class XML2StyleDoc {

    private Document xmlDoc;// XML文档对象
    private DefaultStyledDocument styleDoc;// 样式文档
    private StyleContext styleContext;// 样式上下文
    /**
     * Set when buildSection reaches its final child and never cleared afterwards, so it also
     * applies to every run nested in that paragraph.
     */
    private boolean lastParagraph;

    public XML2StyleDoc(Document xmlDoc) {

        this.xmlDoc = xmlDoc;
        styleContext = new StyleContext();
        styleDoc = new DefaultStyledDocument(styleContext);

        build();
    }

    /**
     * Gives each paragraph under /Document/section an Alignment of 0, which is
     * StyleConstants.ALIGN_LEFT, when it has none. This changes the XML tree itself. A null
     * document is skipped.
     */
    void mendParagraphStyle() {
        
        if (xmlDoc != null) {
			List head = xmlDoc.selectNodes("/Document/section/paragraph");
			for (int i = 0; i < head.size(); i++) {
				Element e = (Element) head.get(i);
				if (e.attributeValue("Alignment") == null) {
					e.addAttribute("Alignment", "0");
				}
			}
		}
    }

    public DefaultStyledDocument getStyledDocument(){
        return styleDoc;
    }

    /**
     * Mends the paragraphs first, then builds the named styles before the section, so that
     * paragraphs and runs find them in styleContext.
     */
    private void build(){

        mendParagraphStyle();
        buildStyles();
        buildSection();
    }

    private void buildStyles(){

        // The styles are processed in document order. A style can still name a later sibling as
        // its basis, because buildStyle looks that sibling up.
        Element stylesNode = xmlDoc.getRootElement().element(StyleDoc2XML.STYLES_NAME);
        List stylesList = stylesNode.elements();
        int size = stylesList.size();

        for(int i=0;i<size;i++){

            Element styleNode = (Element)stylesList.get(i);

            buildStyle(styleNode);
        }
    }

    private Style buildStyle(Element styleNode){

        String styleName = styleNode.attributeValue(StyleDoc2XML.STYLE_ATTRIBUTE_NAME);
        String basisStr = styleNode.attributeValue(StyleDoc2XML.BASEDON_ATTRIBUTE_NAME);

        Style basisStyle = null;

        if(basisStr != null && !basisStr.equals("")){

            basisStyle = styleContext.getStyle(basisStr);

            //如果没有定义且是父元素的子元素，则进行嵌套
            if(basisStyle == null){
                // When the basis is not registered yet, the sibling style element with that name
                // is built first and used as the parent. For example, if B is based on A and A is
                // listed after B, A is built while B is built. An unknown basis name leaves the
                // parent null.
                Element basisNode = null;
                List children = styleNode.getParent().elements(StyleDoc2XML.STYLE_NAME);
                for(int i=0;i<children.size();i++){
                    Element node = (Element)children.get(i);
                    String name = node.attributeValue(StyleDoc2XML.STYLE_ATTRIBUTE_NAME);
                    if(name != null && name.equals(basisStr)){
                        basisNode = node;
                        break;
                    }
                }

                if(basisNode != null){
                    basisStyle = buildStyle(basisNode);
                }
            }


        }else{
            basisStyle = null;
        }

        // addStyle registers the style under its name, replacing any earlier style of that name.
        // It returns the style so that a caller building a derived style can use it as the parent.
        Style style = styleContext.addStyle(styleName, basisStyle);

        // Every XML attribute is passed on, including the name and basis attributes, and
        // buildAttribute ignores names it does not recognize.
        List attrsList = styleNode.attributes();
        int size = attrsList.size();
        for(int i=0;i<size;i++){
            Attribute attribute = (Attribute)attrsList.get(i);
            buildAttribute(style,attribute);
        }

        return style;
    }

    /**
     * Matches attribute names without regard to case and writes the parsed value into the set. A
     * malformed number makes Integer.valueOf or Float.valueOf throw NumberFormatException. A
     * boolean becomes true only for the text "true" in any case; any other text gives false.
     */
    private void buildAttribute(MutableAttributeSet style,Attribute attribute){

        String attributeName = attribute.getName();
        String attributeValue = attribute.getValue();

        if(attributeName.equalsIgnoreCase("family")){
            StyleConstants.setFontFamily(style, attributeValue);
        }

        if(attributeName.equalsIgnoreCase("size")){
            StyleConstants.setFontSize(style, Integer.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("bold")){
            StyleConstants.setBold(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("italic")){
            StyleConstants.setItalic(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("underline")){
            StyleConstants.setUnderline(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("strikethrough")){
            StyleConstants.setStrikeThrough(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("subscript")){
            StyleConstants.setSubscript(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("superscript")){
            StyleConstants.setSuperscript(style, Boolean.valueOf(attributeValue));
        }

        if(attributeName.equalsIgnoreCase("foreground")){

            // A color is written as red,green,blue; for example, "255,128,0" gives
            // Color(255,128,0). Fewer than three parts throws ArrayIndexOutOfBoundsException, and
            // a component outside 0 to 255 makes Color throw IllegalArgumentException.
            String[] rgbStrs = attributeValue.split(",");
            int redInt = Integer.valueOf(rgbStrs[0]);
            int greenInt = Integer.valueOf(rgbStrs[1]);
            int blueInt = Integer.valueOf(rgbStrs[2]);

            Color color = new Color(redInt,greenInt,blueInt);

            StyleConstants.setForeground(style, color);
        }

        if(attributeName.equalsIgnoreCase("background")){

            String[] rgbStrs = attributeValue.split(",");
            int redInt = Integer.valueOf(rgbStrs[0]);
            int greenInt = Integer.valueOf(rgbStrs[1]);
            int blueInt = Integer.valueOf(rgbStrs[2]);

            Color color = new Color(redInt,greenInt,blueInt);

            StyleConstants.setBackground(style, color);
        }

        //////////////////////////////////// paragraph attribute ////////////////////////////////
        if(attributeName.equalsIgnoreCase("FirstLineIndent")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setFirstLineIndent(style, value);
            return ;
        }

        if(attributeName.equalsIgnoreCase("LeftIndent")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setLeftIndent(style, value);
        }

        if(attributeName.equalsIgnoreCase("RightIndent")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setRightIndent(style, value);
        }

        if(attributeName.equalsIgnoreCase("LineSpacing")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setLineSpacing(style, value);
        }

        if(attributeName.equalsIgnoreCase("SpaceAbove")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setSpaceAbove(style, value);
        }

        if(attributeName.equalsIgnoreCase("SpaceBelow")){
            float value = Float.valueOf(attributeValue);
            StyleConstants.setSpaceBelow(style, value);
        }

        if(attributeName.equalsIgnoreCase("Alignment")){
            // Expects a StyleConstants alignment constant as an integer, for example 0 for left,
            // which is the value mendParagraphStyle supplies.
            int value = Integer.valueOf(attributeValue);
            StyleConstants.setAlignment(style, value);
        }

        if(attributeName.equalsIgnoreCase("TabSet")){
            
        }

        if(attributeName.equalsIgnoreCase("Orientation")){
        }


    }

    private void buildSection(){

        // For a DefaultStyledDocument the root element is named section, the same name the XPath
        // in mendParagraphStyle uses, so this finds the XML section element.
        String sectionName = styleDoc.getDefaultRootElement().getName();
        Element sectionNode = xmlDoc.getRootElement().element(sectionName);
        List sectionList = sectionNode.elements();
        int size = sectionList.size();

        //按段落的方式加入
        for(int i=0;i<size;i++){

            // The flag is set before the last child is built, so buildElement adds no newline
            // after that paragraph and drops its blank runs.
            if(i == size-1){
                lastParagraph = true;
            }

            Element node = (Element)sectionList.get(i);

            buildElement(node);
        }

    }

    private void buildElement(Element node){

        // An element with child elements is treated as a paragraph, and one without is treated as
        // a text run, whatever its tag name.
        int childrenSize = node.elements().size();
        if(childrenSize > 0){//paragraph

            String basedStyleStr = node.attributeValue(StyleDoc2XML.STYLE_ATTRIBUTE_NAME);
            //基于的样式
            Style basedStyle;
            // The paragraph's named style is only looked up here, never built. A name that is not
            // registered gives null, and then no logical style is set.
            if( basedStyleStr != null && !basedStyleStr.equals(""))
                 basedStyle = styleContext.getStyle(basedStyleStr);
            else
                 basedStyle = null;

            //构建段落属性
            Style paragraphStyle = styleContext.addStyle(null, null);
            List attrsList = node.attributes();
            int size = attrsList.size();
            for(int i=0;i<size;i++){
                Attribute attribute = (Attribute)attrsList.get(i);
                buildAttribute(paragraphStyle,attribute);
            }

            // The paragraph starts at the current length; getEndPosition() is one past it because
            // the document keeps a trailing implicit newline.
            int start = styleDoc.getLength();

            List childrenList = node.elements();
            int elementSize = childrenList.size();
            for(int i=0;i<elementSize;i++){
                buildElement((Element)childrenList.get(i));
            }
            // 不是最后一段时在末尾插入换行，使本段的结束位置等于下一段的开始位置；
            // 最后一段不插入换行。
            if (!lastParagraph) {
				try {
					styleDoc.insertString(styleDoc.getLength(), "\n", null);
				} catch (BadLocationException e) {}
			}
            
            int end = styleDoc.getLength();
            // The range is the characters this paragraph added. For example, "ab\n" gives a
            // length of 3.
            styleDoc.setParagraphAttributes(start, end - start, paragraphStyle, false);
            // The logical style goes on the paragraph that holds the last character added. For
            // "ab\n" starting at 0, the offset is 2, the newline of this paragraph. An empty
            // paragraph, where end equals start, gets no logical style.
            if(basedStyle != null && end-start > 0)//添加基于样式
                styleDoc.setLogicalStyle(styleDoc.getLength()-1,basedStyle);

        }else{//src

            // The run's style copies the attributes of its basis style instead of using it as
            // resolve parent, and the run's own attributes, applied afterwards, override them.
            Style charactorStyle = styleContext.addStyle(null, null);

            String basedStyleStr = node.attributeValue(StyleDoc2XML.BASEDON_ATTRIBUTE_NAME);
            //基于的样式
            if( basedStyleStr != null && !basedStyleStr.equals("")){
                Style basisStyle = styleContext.getStyle(basedStyleStr);
                if(basisStyle != null){
                    charactorStyle.addAttributes(basisStyle);
                }
            }

            List attrsList = node.attributes();
            for(int i=0;i<attrsList.size();i++){
                Attribute attribute = (Attribute)attrsList.get(i);
                buildAttribute(charactorStyle,attribute);
            }

            String contentStr = node.getText();
            contentStr = contentStr.replace("^", " ");

            // In the last paragraph, a run that is empty or only a line break is dropped. In
            // earlier paragraphs only empty runs are skipped, so line-break runs are kept.
            if( lastParagraph && (
            		contentStr == null ||
            		contentStr.equals("") ||
            		contentStr.equals("\r\n") ||
            		contentStr.equals("\n"))
                    ){

            }else if(contentStr != null && !contentStr.equals("")){
                try {
                    styleDoc.insertString(styleDoc.getLength(), contentStr, charactorStyle);
                } catch (BadLocationException ex) {
                }
            }
        }

    }
}
