package oblivion.xml;

import java.io.Reader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Reading XML files into DOM documents.
 */

public final class XMLFileUtilities {

    private XMLFileUtilities() {
    }

    /**
     * Parses the whole reader into a document. A DOCTYPE is allowed, but no external DTD or entity
     * is loaded, so reading works offline.
     */
    public static Document readDocument(Reader reader) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(false);
        factory.setValidating(false);
        factory.setExpandEntityReferences(false);
        // An empty value allows no protocol, so a reference to an external DTD or schema fails
        // rather than being fetched.
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
        factory.setAttribute(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
        // This feature tells Xerces not to load an external DTD at all when not validating.
        // Without it, a DOCTYPE with a system id would be looked up.
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        try {
            return builder.parse(new InputSource(reader));
        } finally {
            // The reader is closed whether or not parsing throws.
            reader.close();
        }
    }

}
