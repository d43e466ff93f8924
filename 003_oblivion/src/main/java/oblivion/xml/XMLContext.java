/*
 * Carries the shared state of one XML read or write and turns values into DOM elements and back.
 * writeChild and writeControl make child elements, then write turns strings, booleans and numbers
 * into text, an Annotation into its text and Options into nested radio and check groups, and hands
 * anything else to the Extensor found for its class or a superclass. A Control gets an id the
 * first time it is written and a ref after that. read resolves a ref through refs, which holds
 * only controls already read, so a control's full element must be read before any element that
 * refers to it.
 */
package oblivion.xml;

import java.util.IdentityHashMap;

import oblivion.awt.option.Options;
import oblivion.lp.Control;
import oblivion.lp.ControlInfo;
import oblivion.lp.LiveProperty;
import oblivion.util.Annotation;
import oblivion.util.ClassUtilities;
import oblivion.util.Hash;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The state of one XML read or write: objects under keys (such as the "world"), the extensors by
 * class, and the ids of the controls written or read so far. A control written a second time is
 * written as a reference to its id.
 */
public class XMLContext {
    /**
     * Attribute and tag names of the written XML; reading and writing must agree on them, so a
     * renamed one no longer reads files written with the old name.
     */
    public static final String XATT_ID = "id";
    public static final String XATT_REF = "ref";
    public static final String XATT_CLASS = "class";
    public static final String XATT_NAME = "name";
    public static final String XATT_SELECTED = "selected";
    public static final String XATT_TAG = "tag";
    public static final String XTAG_PROPERTY = "property";
    public static final String XTAG_CHECK = "check";
    public static final String XTAG_RADIO = "radio";
    public static final String XTAG_OPTION = "option";

    /**
     * Free-form values under string keys, set by callers with put and available to extensors
     * through get.
     */
    private final Hash values = new Hash();
    /**
     * Extensors keyed by their exact class; getExtensor walks up the superclasses to find one.
     */
    private final Hash extensors = new Hash();
    /**
     * Maps each Control written so far to its id string by identity, so two equal but distinct
     * controls still get separate ids.
     */
    private final IdentityHashMap ids = new IdentityHashMap();
    /**
     * Maps an id string to the object read at the element carrying that id, for resolving ref
     * attributes.
     */
    private final Hash refs = new Hash();

    public Object get(String key) {
	return values.get(key);
    }

    public void put(String key, Object value) {
	values.put(key, value);
    }

    /**
     * The extensor serves its type and the subclasses that have none of their own.
     */
    public void addExtensor(Extensor extensor) {
	extensors.put(extensor.getType(), extensor);
    }

    /**
     * Appends a child element with the tag holding the value; nothing for a null value. A type
     * with no way of writing throws IllegalArgumentException.
     */
    public void writeChild(Element element, String tag, Class type, Object value) {
	// A null value leaves no child, which readChild later reads back as null because it finds no
	// element.
	if (value == null) {
	    return;
	}
	Element child = element.getOwnerDocument().createElement(tag);
	element.appendChild(child);
	write(child, ClassUtilities.promoteType(type), value);
    }

    /**
     * Reads the first child element with the tag, or returns null if there is none.
     */
    public Object readChild(Element element, String tag, Class type) {
	// Only the first child with the tag counts; later ones with the same tag are ignored.
	Element child = XMLUtilities.getChildElement(element, tag);
	return (child == null) ? null : read(child, ClassUtilities.promoteType(type));
    }

    /**
     * Reads an element written by writeChild for a control: the control read earlier under the
     * referenced id, or the control written out in full there.
     */
    public Object readReference(Element element) {
	// With no type given, the element must carry a ref or a class attribute, or read throws
	// IllegalArgumentException.
	return read(element, null);
    }

    /**
     * Writes the value of every property that can be written.
     */
    public void writeControl(Element element, Control control) {
	LiveProperty[] properties = control.describe().getLiveProperties();
	for (int i = 0; i < properties.length; i++) {
	    Class type = ClassUtilities.promoteType(properties[i].getType());
	    Object value = properties[i].getValue();
	    // A property whose value is null or whose type write cannot handle is skipped rather than
	    // failing, so readControl later leaves it unchanged.
	    if (value != null && canWrite(type)) {
		Element child = element.getOwnerDocument().createElement(XTAG_PROPERTY);
		child.setAttribute(XATT_TAG, properties[i].getTag());
		element.appendChild(child);
		write(child, type, value);
	    }
	}
    }

    /**
     * Sets the properties written by writeControl; tags the control lacks are skipped.
     */
    public void readControl(Element element, Control control) {
	ControlInfo info = control.describe();
	for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
	    // Text nodes and child elements with other tags are ignored.
	    if (node instanceof Element && ((Element) node).getTagName().equals(XTAG_PROPERTY)) {
		Element child = (Element) node;
		LiveProperty property = info.getLiveProperty(child.getAttribute(XATT_TAG));
		if (property != null) {
		    // A ref attribute on the element takes precedence over the property's type.
		    property.setValue(read(child, ClassUtilities.promoteType(property.getType())));
		}
	    }
	}
    }

    private boolean canWrite(Class type) {
	// Matches the branches of write; the ref branch needs no check because only a control that
	// already had an extensor can have an id.
	return isText(type) || type == Annotation.class || type == Options.class || getExtensor(type) != null;
    }

    private static boolean isText(Class type) {
	return type == String.class || type == Boolean.class || type == Integer.class || type == Long.class
		|| type == Float.class || type == Double.class;
    }

    private Extensor getExtensor(Class type) {
	// Walks from the class up through its superclasses, so the nearest registered ancestor wins;
	// interfaces are not searched.
	for (Class c = type; c != null; c = c.getSuperclass()) {
	    Extensor extensor = (Extensor) extensors.get(c);
	    if (extensor != null) {
		return extensor;
	    }
	}
	return null;
    }

    private void write(Element element, Class type, Object value) {
	// Text types, Annotation and Options are tested before the ids lookup, so such values are
	// never written as refs.
	if (isText(type)) {
	    element.setTextContent(value.toString());
	}
	else if (type == Annotation.class) {
	    element.setTextContent(((Annotation) value).getText());
	}
	else if (type == Options.class) {
	    writeOptions(element, (Options) value);
	}
	else if (ids.get(value) != null) {
	    element.setAttribute(XATT_REF, (String) ids.get(value));
	}
	else {
	    Extensor extensor = getExtensor(type);
	    if (extensor == null) {
		throw new IllegalArgumentException("No extensor for " + type.getName());
	    }
	    // The given type's name, not the value's runtime class, goes into the class attribute;
	    // read loads it back with Class.forName.
	    element.setAttribute(XATT_CLASS, type.getName());
	    if (value instanceof Control) {
		// Ids count up from 1 in write order: the first control gets "1" and the third gets "3",
		// and since entries are never removed, ids stay distinct within one context.
		String id = String.valueOf(ids.size() + 1);
		// Recorded before writeElement, so a reference back to this control made while its
		// extensor writes it becomes a ref instead of another full copy.
		ids.put(value, id);
		element.setAttribute(XATT_ID, id);
	    }
	    extensor.writeElement(element, this, value);
	}
    }

    /**
     * A null type is taken from the element's class attribute.
     */
    private Object read(Element element, Class type) {
	String text = element.getTextContent();
	// The ref check comes before any type test, so a ref overrides whatever type the caller asked
	// for.
	if (element.hasAttribute(XATT_REF)) {
	    return refs.get(element.getAttribute(XATT_REF));
	}
	else if (type == String.class) {
	    return text;
	}
	else if (type == Boolean.class) {
	    // Boolean.valueOf gives true only for "true" in any letter case; any other text gives
	    // false, not an error.
	    return Boolean.valueOf(text.trim());
	}
	else if (type == Integer.class) {
	    // Malformed numeric text throws NumberFormatException from these valueOf calls.
	    return Integer.valueOf(text.trim());
	}
	else if (type == Long.class) {
	    return Long.valueOf(text.trim());
	}
	else if (type == Float.class) {
	    return Float.valueOf(text.trim());
	}
	else if (type == Double.class) {
	    return Double.valueOf(text.trim());
	}
	else if (type == Annotation.class) {
	    return new Annotation(text);
	}
	else if (type == Options.class) {
	    return readOptions(element);
	}
	try {
	    if (element.hasAttribute(XATT_CLASS)) {
		// The class attribute replaces the passed type, so the class that was written decides
		// which extensor reads the element.
		type = Class.forName(element.getAttribute(XATT_CLASS));
	    }
	}
	catch (ClassNotFoundException ex) {
	    throw new IllegalArgumentException("Unknown class " + element.getAttribute(XATT_CLASS));
	}
	Extensor extensor = (type == null) ? null : getExtensor(type);
	if (extensor == null) {
	    throw new IllegalArgumentException("No extensor for " + element.getTagName());
	}
	Object value = extensor.readElement(element, this);
	if (element.hasAttribute(XATT_ID)) {
	    // The id is stored only after the extensor has built the value, so refs to it resolve for
	    // elements read after this one.
	    refs.put(element.getAttribute(XATT_ID), value);
	}
	return value;
    }

    private void writeOptions(Element element, Options options) {
	String[] groups = options.getGroups();
	for (int i = 0; i < groups.length; i++) {
	    // Each group becomes a radio or check element named after the group, holding one option
	    // element per item with its selected flag as "true" or "false".
	    boolean radio = options.isRadioGroup(groups[i]);
	    Element group = element.getOwnerDocument().createElement(radio ? XTAG_RADIO : XTAG_CHECK);
	    group.setAttribute(XATT_NAME, groups[i]);
	    element.appendChild(group);
	    String[] items = options.getItems(groups[i]);
	    for (int j = 0; j < items.length; j++) {
		Element item = element.getOwnerDocument().createElement(XTAG_OPTION);
		item.setAttribute(XATT_NAME, items[j]);
		boolean selected = radio ? options.isRadioSelected(groups[i], items[j])
			: options.isCheckSelected(groups[i], items[j]);
		item.setAttribute(XATT_SELECTED, String.valueOf(selected));
		group.appendChild(item);
	    }
	}
    }

    private Options readOptions(Element element) {
	Options options = new Options();
	for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
	    if (!(node instanceof Element)) {
		continue;
	    }
	    Element group = (Element) node;
	    // Any tag other than radio is read as a check group.
	    boolean radio = group.getTagName().equals(XTAG_RADIO);
	    String name = group.getAttribute(XATT_NAME);
	    if (radio) {
		options.addRadioGroup(name);
	    }
	    else {
		options.addCheckGroup(name);
	    }
	    for (Node n = group.getFirstChild(); n != null; n = n.getNextSibling()) {
		if (n instanceof Element) {
		    Element item = (Element) n;
		    // A missing selected attribute reads as false.
		    boolean selected = Boolean.valueOf(item.getAttribute(XATT_SELECTED)).booleanValue();
		    if (radio) {
			options.addRadioItem(name, item.getAttribute(XATT_NAME), selected);
		    }
		    else {
			options.addCheckItem(name, item.getAttribute(XATT_NAME), selected);
		    }
		}
	    }
	}
	return options;
    }
}
