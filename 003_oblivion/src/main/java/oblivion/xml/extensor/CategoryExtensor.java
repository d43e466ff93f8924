package oblivion.xml.extensor;

import oblivion.util.Category;
import oblivion.xml.Extensor;
import oblivion.xml.XMLContext;

import org.w3c.dom.Element;

/**
 * Writes an item of a Category as its name.
 */
public class CategoryExtensor extends Extensor {
    private final Category category;

    public CategoryExtensor(Category category) {
	// Registered under the category's type, so that type and its subclasses without an extensor of
	// their own use it.
	super(category.getType());
	this.category = category;
    }

    /**
     * An unknown name gives null.
     */
    public Object readElement(Element element, XMLContext context) {
	return category.getItem(element.getTextContent().trim());
    }

    public void writeElement(Element element, XMLContext context, Object object) {
	// Reading back depends on toString giving the name that category.getItem looks up. Reading
	// trims surrounding whitespace.
	element.setTextContent(object.toString());
    }
}
