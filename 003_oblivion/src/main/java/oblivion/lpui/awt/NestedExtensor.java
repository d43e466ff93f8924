/*
 * Reads and writes a NestedContainer as an XML element, needing a World under the "world" key in
 * the XML context. The element holds a reference to the parent ControlContainer and the control's
 * name. Reading resolves the parent, creates the control through NestedManager, applies subclass
 * and context data, and deletes the control again if any step throws. Without a world, reading
 * returns null and writing does nothing.
 */
package oblivion.lpui.awt;

import oblivion.awt.option.Options;
import oblivion.lpui.meta.World;
import oblivion.xml.Extensor;
import oblivion.xml.XMLContext;
import oblivion.xml.XMLUtilities;

import org.w3c.dom.Element;

public class NestedExtensor extends Extensor {
    public static final String XTAG_PARENT = "parent";
    public static final String XTAG_NAME = "name";
    public static final String XTAG_OPTIONS = "options";
    public static final String XKEY_WORLD = "world";

    public NestedExtensor(Class type) {
	super(type);
    }

    public Object readElement(Element element, XMLContext context) {
	World world = (World) context.get(XKEY_WORLD);
	if (world == null) {
	    return null;
	}
	Element parentElement = XMLUtilities.getChildElement(element, XTAG_PARENT);
	// The parent is read as a reference, so it must already be resolvable in this context; the
	// cast to ControlContainer sits inside the try, so a wrong type is caught and yields null.
	Object p = context.readReference(parentElement);
	Object name = context.readChild(element, XTAG_NAME, String.class);
	NestedContainer control = null;
	try {
	    ControlContainer parent = (ControlContainer) p;
	    control = NestedManager.create(getType(), parent, world, (String) name);
	    read(element, context, control);
	    context.readControl(element, control);
	    return control;
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	    // A control that failed to read leaves its pile and the world again.
	    if (control != null) {
		NestedManager.delete(control);
	    }
	    return null;
	}
    }

    public void writeElement(Element element, XMLContext context, Object object) {
	World world = (World) context.get(XKEY_WORLD);
	if (world == null) {
	    return;
	}
	NestedContainer control = (NestedContainer) object;
	ControlContainer parent = control.getContext();
	String name = world.name(control);
	// The parent is written with its runtime class as the declared type.
	context.writeChild(element, XTAG_PARENT, parent.getClass(), parent);
	context.writeChild(element, XTAG_NAME, String.class, name);
	write(element, context, control);
	context.writeControl(element, control);
    }

    /**
     * Only NestedComponent controls carry options; a missing options element keeps the defaults.
     */
    protected void read(Element element, XMLContext context, NestedContainer control) {
	if (control instanceof NestedComponent) {
	    Object options = context.readChild(element, XTAG_OPTIONS, Options.class);
	    if (options != null) {
		((NestedComponent) control).setOptions((Options) options);
	    }
	}
    }

    protected void write(Element element, XMLContext context, NestedContainer control) {
	if (control instanceof NestedComponent) {
	    context.writeChild(element, XTAG_OPTIONS, Options.class, ((NestedComponent) control).getOptions());
	}
    }
}
