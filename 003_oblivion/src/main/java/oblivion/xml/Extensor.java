package oblivion.xml;

import org.w3c.dom.Element;

/**
 * Reads and writes the objects of one class as the content of an XML element. An XMLContext
 * dispatches to the extensor registered for a value's class.
 */
public abstract class Extensor {
    /**
     * The class this extensor serves. XMLContext also uses it for subclasses that have no extensor
     * of their own.
     */
    private final Class type;

    public Extensor(Class type) {
	this.type = type;
    }

    public final Class getType() {
	return type;
    }

    public abstract Object readElement(Element element, XMLContext context);

    public abstract void writeElement(Element element, XMLContext context, Object object);
}
