/*
 * Parses one XML string with named styles and three paragraphs through XML2StyleDoc, then checks
 * the text, the character runs, the paragraph attributes and a change written back into the source
 * XML. The cases cover inline run attributes and a style used before it is declared. They also
 * check paragraph attributes that must not carry into the next paragraph, and a paragraph that
 * takes a named style.
 */
package com.torvitor.swing.jtextpane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class XML2StyleDocTest {

    /**
     * The caret in Hi^there must come out as a space, and each paragraph ends in a newline except
     * the last, giving "Hi there\nX\nEnd".
     */
    private static final String XML = "<Document><styles>"
            + "<style name=\"Title\" basedon=\"Body\" size=\"20\"/>"
            + "<style name=\"Body\" family=\"Serif\" foreground=\"0,0,255\"/>"
            + "<style name=\"Note\" italic=\"true\"/>"
            + "</styles><section>"
            + "<paragraph Alignment=\"1\" LeftIndent=\"10\">"
            + "<content bold=\"true\" size=\"16\" foreground=\"255,0,0\">Hi^there</content></paragraph>"
            + "<paragraph><content basedon=\"Title\">X</content></paragraph>"
            + "<paragraph name=\"Note\" Alignment=\"2\"><content>End</content></paragraph>"
            + "</section></Document>";

    @Test
    public void buildsTextRunsAndParagraphs() throws Exception {
        Document xml = DocumentHelper.parseText(XML);
        DefaultStyledDocument doc = new XML2StyleDoc(xml).getStyledDocument();

        assertEquals("Hi there\nX\nEnd", doc.getText(0, doc.getLength()));

        // Offset 0 lies in the first content run, whose own attributes set bold, size 16 and red.
        AttributeSet run = doc.getCharacterElement(0).getAttributes();
        assertTrue(StyleConstants.isBold(run));
        assertEquals(16, StyleConstants.getFontSize(run));
        assertEquals(Color.RED, StyleConstants.getForeground(run));

        // "Title" is based on "Body", which is declared after it
        AttributeSet based = doc.getCharacterElement(9).getAttributes();
        assertEquals(20, StyleConstants.getFontSize(based));
        assertEquals("Serif", StyleConstants.getFontFamily(based));
        assertEquals(Color.BLUE, StyleConstants.getForeground(based));

        AttributeSet first = doc.getParagraphElement(0).getAttributes();
        assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(first));
        assertEquals(10f, StyleConstants.getLeftIndent(first), 0f);
        // Offset 9 is the X after "Hi there\n" (eight characters plus the newline); its paragraph
        // must fall back to left alignment and zero indent instead of keeping the first
        // paragraph's center and 10.
        AttributeSet second = doc.getParagraphElement(9).getAttributes();
        assertEquals(StyleConstants.ALIGN_LEFT, StyleConstants.getAlignment(second));
        assertEquals(0f, StyleConstants.getLeftIndent(second), 0f);
        // Offset 11 starts End, after X and its newline; the Note style supplies italic while the
        // paragraph's own Alignment of 2 gives right.
        AttributeSet third = doc.getParagraphElement(11).getAttributes();
        assertEquals(StyleConstants.ALIGN_RIGHT, StyleConstants.getAlignment(third));
        assertTrue(StyleConstants.isItalic(third));

        // The second paragraph had no Alignment attribute, yet afterwards the source holds
        // Alignment="0", so parsing changes the XML in place.
        Element mended = (Element) xml.selectSingleNode("/Document/section/paragraph[2]");
        assertEquals("0", mended.attributeValue("Alignment"));
    }
}
