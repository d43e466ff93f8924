package oblivion.xml.extensor;

import oblivion.xml.Extensor;
import oblivion.xml.XMLContext;

import org.w3c.dom.Element;

/**
 * Writes an enum constant as its name.
 */
public class EnumExtensor extends Extensor {
    public EnumExtensor(Class enumType) {
	super(enumType);
    }

    /**
     * An unknown name throws IllegalArgumentException.
     */
    public Object readElement(Element element, XMLContext context) {
	return Enum.valueOf(getType(), element.getTextContent().trim());
    }

    public void writeElement(Element element, XMLContext context, Object object) {
	// Enum.valueOf matches only the declared name, so name() is written rather than toString(),
	// which an enum may override.
	element.setTextContent(((Enum) object).name());
    }
}
