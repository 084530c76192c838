/*
 * Wraps one dom4j Document that is parsed from a file or a stream, answers XPath queries for
 * attribute or element text, and writes changes back. The File and String constructors remember
 * the source file only when it exists and parses. That remembered xmlFile gates both getNodeValue
 * lookups and the no-argument formatXMLFile, which return null or false without it. The two setter
 * methods edit every node their XPath selects in the shared in-memory document, then call save to
 * rewrite xmlFile in full, so each edit is persisted at once. Every parse in the class uses a
 * reader built by createSaxReader.
 */
package com.torvitor.xml.dom4j;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

/**
 * 基于Dom4j开源框架对XML文件进行读写操作的类
 * <p/>
 * 这类用以操作XML文件，是以Dom4j为基础的。它可以对XML文件中的节点进行查找、
 * 修改。具体的可以查看里面的有关方法。最后祝大家使用愉快！
 */
public class Dom4j {
    // XML文档
    private Document document = null;
    // Sax解析器
    private SAXReader saxReader = null;
    // XML文件
    private File xmlFile = null;

    /**
     * 构造函数，构造时就读取有关的XML文件并将其作为Document文档，以便进行对节点进行操作
     *
     * @param xmlFile 精确的XML文件的全路径
     */
    public Dom4j(File xmlFile) {
        // Only an existing, well-formed file is kept. Otherwise xmlFile stays null, and the getters and
        // formatXMLFile() then return null or false.
        if (xmlFile != null && xmlFile.exists()) {
            this.xmlFile = xmlFile;
            // The reader is kept in a field but is used only for this one parse; later reads build
            // their own reader.
            saxReader = createSaxReader();
            try {
                // If parsing fails, xmlFile is cleared as for a missing file, and document stays null.
                document = saxReader.read(xmlFile);
            } catch (DocumentException e) {
                this.xmlFile = null;
                System.out.println("Read xml file is error!");
            }
        } else {
            this.xmlFile = null;
        }
    }

    /**
     * 构造函数，构造时就读取有关的XML文件并将其作为Document文档，以便进行对节点进行操作
     *
     * @param xmlPath 精确的XML文件的全路径
     */
    public Dom4j(String xmlPath) {
        // A path to a missing or malformed file leaves xmlFile null, exactly as the File
        // constructor does.
        this(new File(xmlPath));
    }

    /**
     * 主要是从内存中读取XML文件
     *
     * @param xmlFileInputStream XML文件的输入流
     */
    public Dom4j(InputStream xmlFileInputStream) {
        // No file is recorded here, so xmlFile stays null. getNodeValue then returns null and
        // formatXMLFile() returns false even after a successful parse. A parse failure leaves
        // document null.
        saxReader = createSaxReader();
        try {
            document = saxReader.read(xmlFileInputStream);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建不解析外部实体的Sax解析器
     *
     * @return Sax解析器
     */
    private static SAXReader createSaxReader() {
        SAXReader reader = new SAXReader();
        try {
            // Turning off external general entities, external parameter entities and external DTD
            // loading stops the reader from opening resources that the document refers to, so only
            // the supplied input is parsed.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            // 解析器不支持这些特性时沿用其默认设置
        }
        return reader;
    }

    /**
     * 这里用来格式化xml文件
     */
    public boolean formatXMLFile(String xmlFileName) {
        // A missing file is checked first and yields false without an exception. Any later parse
        // or write failure is caught below and also yields false.
        if (!new File(xmlFileName).exists()) return false;
        boolean returnValue = false;
        // 读取并格式化XML文档
        try {
            SAXReader saxReader = createSaxReader();
            // The whole document is read before the output stream opens, because opening it empties
            // the same file.
            Document document = saxReader.read(new File(xmlFileName));
            // 格式化XML
            XMLWriter writer = null;
            // Pretty printing re-indents the tree, and the file is rewritten in GBK whatever
            // encoding the input had. The document held by this object is not touched.
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("GBK");
            writer = new XMLWriter(new FileOutputStream(new File(xmlFileName)), format);
            writer.write(document);
            writer.close();
            // Reached only after close returns, so true means the whole rewritten file was
            // flushed.
            returnValue = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * 格式化已经选定的XML文档
     */
    public boolean formatXMLFile() {
        boolean returnValue = false;
        // 如果xmlFile为空，那么返回false,同时，这个函数只能是在用第一个构造函数时才能有效的运行
        if (this.xmlFile == null) return returnValue;
        // 格式化XML
        try {
            XMLWriter writer = null;
            OutputFormat format = OutputFormat.createPrettyPrint();
            format.setEncoding("GBK");
            // Writes the in-memory document, including edits made through the setters, over the
            // file it was parsed from.
            writer = new XMLWriter(new FileOutputStream(this.xmlFile), format);
            writer.write(document);
            writer.close();
            returnValue = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return returnValue;
    }

    /**
     * 获取属性值或节点值
     *
     * @param cdata        节点字符串 //cs/j/j/csList/csType/@length  //cs/j/j/csList/csType/@length(注意，这里如果想要獲取corpusType節點，cdata應該爲//cs/j/j/csList/csType)
     * @param attriBute    是否是属性值，如果真为属性值，否则是节点的值
     * @return 属性值或节点值
     */
    public String[] getNodeValue(String cdata, boolean attriBute) {
        if (xmlFile == null) return null;
        // Example: with cdata //cs/@length matching length="3" and length="5" and attriBute true,
        // the result is {"3","5"}. The flag must match what the XPath selects, because every node
        // is cast to that one type.
        Iterator iter = document.selectNodes(cdata).iterator();
        ArrayList array = new ArrayList();
        // 如果是属性值
        if (attriBute) {
            while (iter.hasNext()) {
                Attribute attribute = (Attribute) iter.next();
                array.add(attribute.getValue());
            }
        } else {
            // 如果是节点值
            while (iter.hasNext()) {
                Element element = (Element) iter.next();
                array.add(element.getText());
            }
        }
        // A query that matches nothing returns null, not an empty array, so callers must check for
        // null.
        if (array.size() != 0)
            return (String[])array.toArray(new String[array.size()]);
        else
            return null;
    }

    /**
     * 获取特殊属性值的节点值
     *
     * @param attriButeValue 属性值
     * @param node           子节点名称
     * @param cdata          节点字符串
     * @return 属性值的节点值
     */
    public String[] getNodeValue(String cdata, String attriButeValue, String node) {
        if (xmlFile == null) return null;
        Iterator iter = document.selectNodes(cdata).iterator();
        ArrayList array = new ArrayList();
        while (iter.hasNext()) {
            // cdata must select attributes, for example //item/@type. With type="A" and type="b"
            // and attriButeValue "a", only the first attribute's owner element is used.
            // elementText gives the text of its first child named node, or null when it has no
            // such child.
            Attribute attribute = (Attribute) iter.next();
            if (attribute.getValue().equalsIgnoreCase(attriButeValue)) {
                Element element = attribute.getParent();
                array.add(element.elementText(node));
            }
        }
        if (array.size() != 0)
            return (String[])array.toArray(new String[array.size()]);
        else
            return null;
    }


    /**
     * 保存XML文件,这个方法最好时多加小心调用它，因为此方法调用的时候，需要自己手动提供Document
     * 文档解析器和File xmlURL,这些都需要自己手动进行设置，而不是默认就定的。这就给XML文件的存在
     * 带来了很大的不安全。当然，如果使用默认的就需要使用本类的第一个构造函数。
     *
     * @param doc Document 对象
     * @param xmlURL Document的路径地址
     */
    public void save(Document doc, File xmlURL) {
        XMLWriter writer = null;
        try {
            // Unlike formatXMLFile, this writes with FileWriter's default charset and XMLWriter's
            // default compact format.
            writer = new XMLWriter(new FileWriter(xmlURL));
            writer.write(doc);
            writer.close();
        } catch (IOException e) {
            System.out.println("save XML-File error!");
        }
    }

    /**
     * 设置节点或属性的值
     *
     * @param cdata 节点字符串 如果是属性，(命名空间::)//@属性名称(注意名称哪里也必须加&quot;@&quot;) 如果是节点，(命名空间::)//节点名称
     * @param value 属性值或者节点的值
     * @param isNode 如果属性为真，那么修改的是节点的值，否则修改的是属性值
     */
    public void setAttriAndNode(String cdata, String value, boolean isNode) {
        // Changes go straight into the shared document, so later lookups see them even if the save
        // below fails, because save only prints its IOException.
        List list = document.selectNodes(cdata);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            // isNode picks the cast for every selected node, so the XPath must select only
            // elements or only attributes.
            if (isNode) {
                Element node = (Element) iter.next();
                node.setText(value);
            } else {
                Attribute attribute = (Attribute) iter.next();
                attribute.setValue(value);
            }
        }
        // 开始写入xml文档
        save(document, xmlFile);
    }

    /**
     * 设置某一节点下的子节点属性内容
     *
     * @param cdata  节点字符串
     * @param attri_Name  节点下的属性名称
     * @param attri_Value 节点下的属性名称对应的节点下的值
     * @param attriOrNode 此处是节点，不是属性
     * @param value 节点的值
     */
    public void setNodeByAttriNodeValue(String cdata, String attri_Name,
                                        String attri_Value, String attriOrNode, String value) {
        List list = document.selectNodes(cdata);
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Element node = (Element) iter.next();
            // The comparison ignores case, so attri_Value "ON" matches on="on". Only the first
            // child element named attriOrNode under each matching element receives the text.
            if (node.attributeValue(attri_Name).equalsIgnoreCase(attri_Value)) {
                node.element(attriOrNode).setText(value);
            }
        }
        // 开始写入xml文档
        save(document, xmlFile);
    }

    /**
     * 创建document,默认是创建新的document
     *
     * @return Document
     */
    public Document createDocument() {
        // Returns a new empty document that is not linked to the one this object holds; it can be
        // filled and then written with save.
        return DocumentHelper.createDocument();
    }

    /**
     * 获取Document文档
     *
     * @return Document
     */
    public Document getDocument() {
        // This is null when parsing failed.
        return document;
    }

    /**
     * 获取XML文件
     *
     * @return XML文件
     */
    public File getXmlFile() {
        return xmlFile;
    }
}
