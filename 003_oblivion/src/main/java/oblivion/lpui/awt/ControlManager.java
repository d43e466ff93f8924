/*
 * Keeps registries keyed by control class in static Hash tables shared by every caller: a display
 * name, a view flag and a settings editor class. Creation builds a Control with its no-argument
 * constructor and adds it to a World. Its name falls back first to the registered name and then to
 * ClassUtilities.simpleName of the class. Delete and clone keep the World in step with the
 * control's lifetime. The listing methods snapshot registry keys or values into arrays, optionally
 * filtered and sorted by registered name.
 */
package oblivion.lpui.awt;

import java.util.Enumeration;

import oblivion.lp.Control;
import oblivion.lpui.meta.World;
import oblivion.util.AnnotationManager;
import oblivion.util.Bank;
import oblivion.util.ClassUtilities;
import oblivion.util.Comparator;
import oblivion.util.Hash;
import oblivion.util.SortUtilities;

public final class ControlManager {
    /**
     * Orders classes by their registered names, so it is meant for types present in NAMES.
     */
    public static final Comparator LESS_NAME = new LessName();

    private static final Hash NAMES = new Hash();
    private static final Hash VIEWS = new Hash();
    private static final Hash EDITORS = new Hash();

    public static String getName(Class type) {
	return (String) NAMES.get(type);
    }

    public static void putName(Class type, String name) {
	NAMES.put(type, name);
    }

    /**
     * A type with no entry counts as not a view.
     */
    public static boolean isView(Class type) {
	Object test = VIEWS.get(type);
	if (test == null) {
	    return false;
	}
	else {
	    return ((Boolean) test).booleanValue();
	}
    }

    public static void setView(Class type, boolean isView) {
	VIEWS.put(type, isView);
    }

    /**
     * Returns null rather than throwing when type is null, not a Control, or cannot be
     * instantiated; the exception is printed.
     */
    public static Control create(Class type, World world, String name) {
	if (type != null && Control.class.isAssignableFrom(type)) {
	    try {
		Control control = (Control) type.newInstance();
		if (name == null) {
		    name = getName(type);
		}
		if (name == null) {
		    name = ClassUtilities.simpleName(type);
		}
		// The control joins the world only after a name is settled, so a failing constructor
		// leaves the world unchanged.
		world.add(control, name);
		return control;
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
		return null;
	    }
	}
	else {
	    return null;
	}
    }

    public static Control create(Class type, World world) {
	return create(type, world, null);
    }

    /**
     * Looks up the control's world, removes the control from it, then disposes it; World.world
     * must find a world for the control.
     */
    public static void delete(Control control) {
	World world = World.world(control);
	world.remove(control);
	control.dispose();
    }

    public static boolean canClone(Control control) {
	return ClassUtilities.hasCopyConstructor(control.getClass());
    }

    public static boolean canClone(Class type) {
	return Control.class.isAssignableFrom(type) && ClassUtilities.hasCopyConstructor(type);
    }

    /**
     * The copy is added under the original's name and receives the original's annotations; a null
     * copy is returned without touching the world.
     */
    public static Control clone(Control original) {
	World world = World.world(original);
	String name = world.name(original);

	Control copy = (Control) ClassUtilities.invokeCopyConstructor(original);
	if (copy != null) {
	    world.add(copy, name);
	    AnnotationManager.transduce(original, copy);
	}
	return copy;
    }

    /**
     * onlyClonables drops types without a copy constructor, and onlyNonNested drops types not
     * assignable to ControlContainer. Example: with A registered as "Zeta" and B as "Alpha",
     * sorted output is {B, A}.
     */
    public static Class[] getNamedTypes(boolean sorted, boolean onlyClonables, boolean onlyNonNested) {
	Enumeration e = NAMES.keys();
	Bank v = new Bank();
	while (e.hasMoreElements()) {
	    Class type = (Class) e.nextElement();
	    // Extra conditions
	    if ((onlyClonables && !canClone(type)) || (onlyNonNested && !ControlContainer.class.isAssignableFrom(type))) {
		continue;
	    }
	    v.add(type);
	}
	if (sorted) {
	    SortUtilities.sort(v, LESS_NAME);
	}
	return (Class[]) v.copyInto(new Class[v.size()]);
    }

    public static Class[] getNamedTypes(boolean sorted) {
	return getNamedTypes(sorted, false, false);
    }

    public static Class[] getNamedTypes() {
	// Defaults to a sorted, unfiltered list.
	return getNamedTypes(true);
    }

    /**
     * Order follows the hash's enumeration, and a name shared by several types appears once per
     * type.
     */
    public static String[] getNames() {
	Enumeration e = NAMES.values();
	Bank v = new Bank();
	while (e.hasMoreElements()) {
	    v.add(e.nextElement());
	}
	return (String[]) v.copyInto(new String[v.size()]);
    }

    public static Class getEditorType(Class targetType) {
	if (targetType != null && Control.class.isAssignableFrom(targetType)) {
	    return (Class) EDITORS.get(targetType);
	}
	else {
	    return null;
	}
    }

    /**
     * Only Control subtypes are stored; any other target is silently ignored.
     */
    public static void putEditorType(Class targetType, Class editorType) {
	if (targetType != null && Control.class.isAssignableFrom(targetType)) {
	    EDITORS.put(targetType, editorType);
	}
    }

    /**
     * Returns null for a non-Control target or an editor class that fails to instantiate. Returns
     * a Null editor when no editor class is registered, and otherwise a fresh instance of the
     * registered class via its no-argument constructor.
     */
    public static ControlSettingsEditor createEditor(Class targetType) {
	if (targetType != null && Control.class.isAssignableFrom(targetType)) {
	    Class editorType = (Class) EDITORS.get(targetType);
	    if (editorType == null) {
		return new ControlSettingsEditor.Null();
	    }
	    else {
		try {
		    return (ControlSettingsEditor) editorType.newInstance();
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		    return null;
		}
	    }
	}
	else {
	    return null;
	}
    }

    public static ControlSettingsEditor createNullEditor() {
	return new ControlSettingsEditor.Null();
    }

    public static Class[] getEditedTypes() {
	Enumeration e = EDITORS.keys();
	Bank v = new Bank();
	while (e.hasMoreElements()) {
	    v.add(e.nextElement());
	}
	return (Class[]) v.copyInto(new Class[v.size()]);
    }

    public static Class[] getEditorTypes() {
	Enumeration e = EDITORS.values();
	Bank v = new Bank();
	while (e.hasMoreElements()) {
	    v.add(e.nextElement());
	}
	return (Class[]) v.copyInto(new Class[v.size()]);
    }

    // Nested Classes

    public static class LessName implements Comparator {
	public boolean execute(Object first, Object second) {
	    String s1 = getName((Class) first);
	    String s2 = getName((Class) second);
	    // Strict less-than on registered names, so equal names compare as not less in either
	    // direction.
	    return s1.compareTo(s2) < 0;
	}
    }
}
