/*
 * Tests live properties held by a ControlProxy. Owner is a minimal Control that stores every
 * LivePropertyEvent its proxy passes on in a Bank, so tests can count and inspect them. A
 * Dependency copies a source property into a target on another owner until it is disposed. Editing
 * state changes and tag errors are checked separately.
 */
package oblivion.lp;

import static org.junit.jupiter.api.Assertions.*;

import oblivion.util.Bank;

import org.junit.jupiter.api.Test;

class LivePropertyTest {
	/**
	 * Integer property named "Size" with default value 1.
	 */
	private static final Prototype TYPE = new Prototype(Integer.class, "Size", 1);

	private static final class Owner implements Control {
		final ControlProxy proxy = new ControlProxy(this);
		final Bank events = new Bank();

		public ControlInfo describe() {
			return proxy.describe();
		}

		public void propertyChanged(LivePropertyEvent e) {
			events.add(e);
		}

		public void dispose() {
			proxy.dispose();
		}
	}

	@Test
	void dependencyMirrorsTheSourceUntilDisposed() {
		Owner context = new Owner();
		Owner nested = new Owner();
		LiveProperty source = context.proxy.add("Size", TYPE);
		context.proxy.setValue("Size", 5);
		// The target takes the source's prototype, and it already holds 5 once the Dependency
		// exists, before any further change.
		LiveProperty target = nested.proxy.add("Mirror", source.getPrototype());
		Dependency dependency = new Dependency(source, target);
		assertEquals(5, nested.proxy.getValue("Mirror"));

		context.proxy.setValue("Size", 7);
		assertEquals(7, target.getValue());
		// The newest event on the nested owner names the target and has no variable event, unlike
		// the editing change in the next test.
		LivePropertyEvent e = (LivePropertyEvent) nested.events.at(nested.events.size() - 1);
		assertSame(target, e.getLiveProperty());
		assertNull(e.getVariableEvent());

		// touchUpdate reaches dependents but not the owner itself.
		int heard = context.events.size();
		int mirrored = nested.events.size();
		context.proxy.touchUpdate();
		assertEquals(heard, context.events.size());
		assertEquals(mirrored + 1, nested.events.size());

		dependency.dispose();
		context.proxy.setValue("Size", 9);
		// After dispose, the change to 9 does not reach the target, which keeps 7.
		assertEquals(7, target.getValue());
	}

	@Test
	void editingChangesAreFiredOnceAndUnknownTagsRejected() {
		Owner owner = new Owner();
		owner.proxy.add("Size", TYPE);
		owner.describe().setActiveEditing(true);
		// The second call changes nothing, so the count stays at one event; that event's variable
		// event has type 4.
		owner.describe().setActiveEditing(true);
		assertEquals(1, owner.events.size());
		assertEquals(4, ((LivePropertyEvent) owner.events.at(0)).getVariableEvent().getType());
		assertTrue(owner.proxy.isEditing());
		assertThrows(IllegalArgumentException.class, () -> owner.proxy.getValue("Missing"));
		// Reading an unknown tag throws, and so does adding a tag that already exists.
		assertThrows(IllegalArgumentException.class, () -> owner.proxy.add("Size", TYPE));
	}
}
