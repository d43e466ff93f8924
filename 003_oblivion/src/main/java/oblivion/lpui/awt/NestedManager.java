/*
 * Maps each nested control class to the context class its constructor takes, and uses that map to
 * build, delete and list nested controls. Creation calls the one-argument constructor with the
 * context, adds the control to the World, then registers it with the Pile that is the context's
 * parent. Deletion undoes these steps in reverse.
 */
package oblivion.lpui.awt;

import java.lang.reflect.Constructor;
import java.util.Enumeration;

import oblivion.lp.Control;
import oblivion.lpui.meta.World;
import oblivion.util.Bank;
import oblivion.util.ClassUtilities;
import oblivion.util.Hash;

public final class NestedManager {
    private static final Hash MAP = new Hash();

    public static Class get(Class nestedType) {
	return (Class) MAP.get(nestedType);
    }

    public static void put(Class nestedType, Class contextType) {
	MAP.put(nestedType, contextType);
    }

    public static NestedContainer create(Class type, ControlContainer context, World world, String name) {
	if (type != null && NestedContainer.class.isAssignableFrom(type)) {
	    try {
		Class contextType = get(type);
		Class[] types = { contextType };
		// The constructor is looked up by the registered context type, so the nested type must
		// first be registered through put.
		Constructor ctor = type.getConstructor(types);
		Object[] args = { context };
		Control control = (Control) ctor.newInstance(args);
		// The cast comes before the world sees the control, so a context whose parent is not a
		// Pile leaves world and pile untouched and yields null.
		Pile pile = (Pile) context.getParent();
		if (name == null) {
		    name = ClassUtilities.simpleName(control.getClass());
		}
		world.add(control, name);
		pile.addNested((NestedContainer) control);
		return (NestedContainer) control;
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

    public static NestedContainer create(Class type, ControlContainer context, World world) {
	return create(type, context, world, null);
    }

    /**
     * Removes the control from its pile, then from the world, then disposes it.
     */
    public static void delete(NestedContainer control) {
	World world = World.world(control);
	ControlContainer context = control.getContext();
	Pile pile = (Pile) context.getParent();
	pile.removeNested(control);
	world.remove(control);
	control.dispose();
    }

    public static Class[] getNestedTypes(Class contextType) {
	Enumeration e = MAP.keys();
	Bank v = new Bank();
	while (e.hasMoreElements()) {
	    Class nestedType = (Class) e.nextElement();
	    Class type = (Class) MAP.get(nestedType);
	    // A null contextType keeps every registered type; otherwise a type is kept when its
	    // registered context class is contextType or a supertype of it. Example: a type registered
	    // for ControlContainer is kept when queried with a subclass of ControlContainer.
	    if (contextType != null && !type.isAssignableFrom(contextType)) {
		continue;
	    }
	    v.add(nestedType);
	}
	return (Class[]) v.copyInto(new Class[v.size()]);
    }
}
