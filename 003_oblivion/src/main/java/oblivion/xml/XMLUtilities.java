package oblivion.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Helpers for DOM elements.
 */
public final class XMLUtilities {
    /**
     * Returns the first child element with the tag, or null if there is none.
     */
    public static Element getChildElement(Element element, String tag) {
	for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
	    // Only direct children are searched, in document order. Text and comment nodes are
	    // skipped.
	    if (node instanceof Element && ((Element) node).getTagName().equals(tag)) {
		return (Element) node;
	    }
	}
	return null;
    }
}
