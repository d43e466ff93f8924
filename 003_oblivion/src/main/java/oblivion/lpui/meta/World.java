package oblivion.lpui.meta;

import oblivion.lp.Control;
import oblivion.util.Hash;

/**
 * The controls of one document, each under a display name. Every control belongs to at most one
 * world, which world(control) finds.
 */
public final class World {
    private static final Hash WORLDS = new Hash();

    private final Hash names = new Hash();

    public void add(Control control, String name) {
	names.put(control, name);
	// WORLDS keeps the world a control was last added to.
	WORLDS.put(control, this);
    }

    public void remove(Control control) {
	// Only a control in this world is taken out of WORLDS.
	if (names.remove(control) != null) {
	    WORLDS.remove(control);
	}
    }

    /**
     * Returns null for a control not in this world.
     */
    public String name(Control control) {
	return (String) names.get(control);
    }

    public static World world(Control control) {
	return (World) WORLDS.get(control);
    }
}
