/*
 * Checks that XmlDocument loads from a file path, a file URL, a stream and a string, and checks
 * its XPath and child lookups and its serialisation. Every source is built from the same text, so
 * each must find the two a elements under root.
 */
package idb.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

public class XmlDocumentTest {

    private static final String TEXT = "<root><a id=\"1\"><b/></a><a id=\"2\" name=\"second\"/></root>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void documentsComeFromEverySourceAndAnswerLookUps() throws Exception {
        File file = folder.newFile("doc.xml");
        Files.writeString(file.toPath(), TEXT);
        XmlDocument[] documents = {
                XmlDocument.createByUrl(file.getAbsolutePath()),
                XmlDocument.createByUrl(file.toURI().toURL().toString()),
                XmlDocument.createByStream(new FileInputStream(file)),
                XmlDocument.createByString(TEXT)};
        for (XmlDocument document : documents)
            assertEquals(2, document.findNodesByXPath("root/a").getLength());
        // The same factory also resolves /idb/test/widgets.xml, which has six widget elements
        // under root.
        assertEquals(6, XmlDocument.createByUrl("/idb/test/widgets.xml").findNodesByXPath("root/widget").getLength());

        XmlDocument document = documents[0];
        assertEquals("second", document.findNodeByAttributeValue("root/a", "id", "2").getAttribute("name"));
        assertEquals("b", document.getNodeByXPath("root/a/b").getNodeName());
        Element root = document.getDocument().getDocumentElement();
        // b sits under a, not directly under root, so the search reaches descendants.
        assertNotNull(XmlDocument.getChildByTagName(root, "b"));
        assertEquals("1", XmlDocument.getChildByAtrributeValue(root, "id", "1").getAttribute("id"));
        assertNull(XmlDocument.getChildByAtrributeValue(root, "id", "3"));

        assertTrue(document.toString().contains("<b/>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.toStream(out, true);
        // Writing to a stream and parsing the UTF-8 bytes again gives back both a elements.
        assertEquals(2, XmlDocument.createByString(out.toString("UTF-8")).findNodesByXPath("root/a").getLength());
        // An empty document has no root element.
        assertNull(XmlDocument.createEmpty().getDocument().getDocumentElement());
    }

    @Test
    public void missingDocumentGivesNull() {
        // A missing file gives null rather than an exception.
        assertNull(XmlDocument.createByUrl(new File(folder.getRoot(), "missing.xml").getAbsolutePath()));
    }
}
