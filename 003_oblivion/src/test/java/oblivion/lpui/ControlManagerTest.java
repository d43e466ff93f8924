/*
 * Runs TestControl through ControlManager: naming the class, creating an instance in a World,
 * cloning it, and deleting the original. The clone must keep the world name, title, radio
 * selection and annotation. After delete the original is out of its world and passes on no more
 * changes, while the copy stays. create is also checked for a class that is not a control and for
 * an explicit name.
 */
package oblivion.lpui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import oblivion.lp.Control;
import oblivion.lpui.TestControls.TestControl;
import oblivion.lpui.awt.ControlManager;
import oblivion.lpui.awt.ControlSettingsEditor;
import oblivion.lpui.meta.World;
import oblivion.util.Annotation;
import oblivion.util.AnnotationManager;

import org.junit.jupiter.api.Test;

class ControlManagerTest {
	@Test
	void createsClonesAndDeletesRegisteredControls() {
		// After this, the class appears among the named types, and new instances get "Test" as
		// their world name.
		ControlManager.putName(TestControl.class, "Test");
		assertTrue(Arrays.asList(ControlManager.getNamedTypes(true, true, true)).contains(TestControl.class));
		assertTrue(ControlManager.createEditor(TestControl.class) instanceof ControlSettingsEditor.Null);

		World world = new World();
		TestControl c = (TestControl) ControlManager.create(TestControl.class, world);
		assertEquals("Test", world.name(c));
		assertSame(world, World.world(c));
		c.setTitle("Sales");
		c.setRadioSelected("Eye", "Right", true);
		AnnotationManager.duplicate(c, new Annotation("note"));

		// The copy is a new object in the same world, with the same name, title, "Eye" selection
		// and note.
		TestControl copy = (TestControl) ControlManager.clone(c);
		assertNotSame(c, copy);
		assertEquals("Test", world.name(copy));
		assertEquals("Sales", copy.getTitle());
		assertTrue(copy.getRadioSelected("Eye", "Right"));
		assertEquals("note", AnnotationManager.create(copy).getText());

		ControlManager.delete(c);
		assertNull(World.world(c));
		assertNull(world.name(c));
		int heard = c.events.size();
		c.setTitle("gone");
		assertEquals(heard, c.events.size(), "a deleted control hears no more changes");
		// Deleting the original leaves the copy registered in the world.
		assertSame(world, World.world(copy));
	}

	@Test
	void createGivesNullForNonControls() {
		// String is not a Control, so create returns null instead of throwing.
		assertNull(ControlManager.create(String.class, new World()));
		Control c = ControlManager.create(TestControl.class, new World(), "Named");
		assertEquals("Named", World.world(c).name(c));
	}
}
