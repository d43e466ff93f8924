/*
 * Reads and writes a Control as an XML element, using a World stored in the XML context under the
 * "world" key; with no world, reading yields null and writing emits nothing. Reading creates the
 * control through ControlManager under the stored name and copies any stored annotation onto it.
 * It then lets read and the context fill in the rest, and deletes the half-built control if any
 * step throws. Writing follows the same order: name, optional annotation, subclass data via write,
 * then the context's own control data.
 */
package oblivion.lpui.awt;

import oblivion.awt.option.Options;
import oblivion.lp.Control;
import oblivion.lpui.meta.World;
import oblivion.util.Annotation;
import oblivion.util.AnnotationManager;
import oblivion.xml.Extensor;
import oblivion.xml.XMLContext;

import org.w3c.dom.Element;

public class ControlExtensor extends Extensor {
    public static final String XTAG_NAME = "name";
    public static final String XTAG_NOTE = "annotation";
    public static final String XTAG_OPTIONS = "options";
    public static final String XKEY_WORLD = "world";

    public ControlExtensor(Class type) {
	super(type);
    }

    /**
     * Child elements are read before the control exists, so a null name passes through to
     * ControlManager's default naming.
     */
    public Object readElement(Element element, XMLContext context) {
	World world = (World) context.get(XKEY_WORLD);
	if (world == null) {
	    return null;
	}
	Object name = context.readChild(element, XTAG_NAME, String.class);
	Object note = context.readChild(element, XTAG_NOTE, Annotation.class);
	Control control = null;
	try {
	    control = ControlManager.create(getType(), world, (String) name);
	    if (note != null) {
		AnnotationManager.duplicate(control, (Annotation) note);
	    }
	    read(element, context, control);
	    context.readControl(element, control);
	    return control;
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	    // A control that failed to read leaves the world again.
	    if (control != null) {
		ControlManager.delete(control);
	    }
	    return null;
	}
    }

    /**
     * The name written is the one the world holds for the control; the annotation child is written
     * only when the control has one, which is why readElement treats it as optional.
     */
    public void writeElement(Element element, XMLContext context, Object object) {
	World world = (World) context.get(XKEY_WORLD);
	if (world == null) {
	    return;
	}
	Control control = (Control) object;
	String name = world.name(control);
	context.writeChild(element, XTAG_NAME, String.class, name);
	if (AnnotationManager.hasAnnotation(control)) {
	    context.writeChild(element, XTAG_NOTE, Annotation.class, AnnotationManager.create(control));
	}
	write(element, context, control);
	context.writeControl(element, control);
    }

    /**
     * Subclass hook: for ControlComponent controls, a stored options element replaces the current
     * options, and a missing one leaves them as created.
     */
    protected void read(Element element, XMLContext context, Control control) {
	if (control instanceof ControlComponent) {
	    Object options = context.readChild(element, XTAG_OPTIONS, Options.class);
	    if (options != null) {
		((ControlComponent) control).setOptions((Options) options);
	    }
	}
    }

    protected void write(Element element, XMLContext context, Control control) {
	if (control instanceof ControlComponent) {
	    context.writeChild(element, XTAG_OPTIONS, Options.class, ((ControlComponent) control).getOptions());
	}
    }
}
