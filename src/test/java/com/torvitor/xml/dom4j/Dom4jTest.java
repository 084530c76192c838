/*
 * Tests the Dom4j wrapper against a small UTF-8 file written fresh before each test in a temporary
 * folder. The tests cover reading attribute and element values by XPath, picking a child by an
 * attribute match, writing changes back, and pretty-formatting. Each write is checked by reopening
 * the file with a new Dom4j, so the test sees what reached disk rather than in-memory state. A
 * missing or malformed file must give null results and false returns rather than exceptions.
 */
package com.torvitor.xml.dom4j;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Dom4jTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File xmlFile;

    @Before
    public void writeFile() throws Exception {
        xmlFile = folder.newFile("items.xml");
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<list><item id=\"a\"><name>改过</name></item><item id=\"B\"><name>未改</name></item></list>";
        Files.write(xmlFile.toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsAttributesTextsAndChildTextByAttribute() {
        Dom4j dom4j = new Dom4j(xmlFile);
        // true is used with an attribute path and false with element text; both return values in
        // document order.
        assertArrayEquals(new String[] {"a", "B"}, dom4j.getNodeValue("//item/@id", true));
        assertArrayEquals(new String[] {"改过", "未改"}, dom4j.getNodeValue("//item/name", false));
        // Matching the id against "b" finds the item whose id is "B", so the match ignores case;
        // the named child's text is returned.
        assertArrayEquals(new String[] {"未改"}, dom4j.getNodeValue("//item/@id", "b", "name"));
    }

    @Test
    public void missingFileGivesNullAndFalse() {
        Dom4j dom4j = new Dom4j(new File(folder.getRoot(), "none.xml").getPath());
        assertNull(dom4j.getNodeValue("//item/name", false));
        assertFalse(dom4j.formatXMLFile());
    }

    @Test
    public void malformedFileGivesNullAndFalseAndStaysAsItWas() throws Exception {
        // The truncated file must stay byte-for-byte as it was, so a failed parse must not lead to
        // a rewrite.
        Files.write(xmlFile.toPath(), "<list><item>".getBytes(StandardCharsets.UTF_8));
        Dom4j dom4j = new Dom4j(xmlFile);
        assertNull(dom4j.getNodeValue("//item", false));
        assertFalse(dom4j.formatXMLFile());
        assertEquals("<list><item>", new String(Files.readAllBytes(xmlFile.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void settersWriteTheFile() {
        // Every matched id is set, so both become "c".
        new Dom4j(xmlFile).setAttriAndNode("//item/@id", "c", false);
        assertArrayEquals(new String[] {"c", "c"}, new Dom4j(xmlFile).getNodeValue("//item/@id", true));

        // "C" matches both ids "c" ignoring case, so both names become "new".
        new Dom4j(xmlFile).setNodeByAttriNodeValue("//item", "id", "C", "name", "new");
        assertArrayEquals(new String[] {"new", "new"}, new Dom4j(xmlFile).getNodeValue("//item/name", false));
    }

    @Test
    public void formatKeepsChineseText() {
        // Formatting must rewrite the file without garbling the Chinese text; this is checked once
        // in place and once with an explicit target path.
        assertTrue(new Dom4j(xmlFile).formatXMLFile());
        assertArrayEquals(new String[] {"改过", "未改"}, new Dom4j(xmlFile).getNodeValue("//item/name", false));
        assertTrue(new Dom4j(xmlFile).formatXMLFile(xmlFile.getPath()));
        assertArrayEquals(new String[] {"改过", "未改"}, new Dom4j(xmlFile).getNodeValue("//item/name", false));
    }
}
