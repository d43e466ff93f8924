/*
 * Writes a TestControl and its nested TestNested into a DOM, serializes it to text and parses it
 * back, then reads both into a new World. The test checks that the name, the title, the radio and
 * check selections, the annotation and the nested component's link to its control all survive. The
 * control is written and read before the nested component, which is then read against the restored
 * control. The work runs on the Swing event thread, and checked exceptions are rethrown wrapped so
 * that they fail the test.
 */
package oblivion.xml;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oblivion.awt.layout.PileConstraints;
import oblivion.lpui.TestControls.TestControl;
import oblivion.lpui.TestControls.TestNested;
import oblivion.lpui.awt.ControlContainer;
import oblivion.lpui.awt.ControlExtensor;
import oblivion.lpui.awt.NestedExtensor;
import oblivion.lpui.awt.NestedManager;
import oblivion.lpui.awt.Pile;
import oblivion.lpui.meta.World;
import oblivion.util.Annotation;
import oblivion.util.AnnotationManager;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

class ControlXmlTest {
	/**
	 * The writer and the reader are built by this one helper, so both carry the same world key and
	 * extensors.
	 */
	private static XMLContext context(World world) {
		XMLContext context = new XMLContext();
		context.put("world", world);
		context.addExtensor(new ControlExtensor(TestControl.class));
		context.addExtensor(new NestedExtensor(TestNested.class));
		return context;
	}

	@Test
	void controlsRoundTripThroughXmlIntoANewWorld() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				// Registers the container class for TestNested before NestedManager.create is
				// asked for one.
				NestedManager.put(TestNested.class, ControlContainer.class);
				World world = new World();
				TestControl c = new TestControl();
				PileConstraints.constrain(new Pile(), c, -1);
				world.add(c, "Main");
				// The angle brackets check that text needing XML escaping is read back unchanged.
				c.setTitle("Sales <2024>");
				c.setRadioSelected("Eye", "Right", true);
				AnnotationManager.duplicate(c, new Annotation("first view"));
				TestNested n = (TestNested) NestedManager.create(TestNested.class, c, world, "Legend");
				n.setCheckSelected("Show", "Frame", true);

				Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
				Element root = doc.createElement("world");
				doc.appendChild(root);
				XMLContext out = context(world);
				// The control is written before the nested component, because reading the nested
				// one needs the control already in world2.
				out.writeChild(root, "control", TestControl.class, c);
				out.writeChild(root, "nested", TestNested.class, n);
				StringWriter text = new StringWriter();
				// Serializing to a string and parsing it again makes the round trip go through
				// real XML text, not just the in-memory DOM.
				TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(text));

				Element back = DocumentBuilderFactory.newInstance().newDocumentBuilder()
						.parse(new InputSource(new StringReader(text.toString()))).getDocumentElement();
				World world2 = new World();
				XMLContext in = context(world2);
				TestControl c2 = (TestControl) in.readChild(back, "control", TestControl.class);
				// Reading makes a new object rather than returning the one written.
				assertNotSame(c, c2);
				assertEquals("Main", world2.name(c2));
				assertEquals("Sales <2024>", c2.getTitle());
				assertTrue(c2.getRadioSelected("Eye", "Right"));
				assertFalse(c2.getRadioSelected("Eye", "Left"));
				assertEquals("first view", AnnotationManager.create(c2).getText());

				// The reader places the control in a pile before its nested components are read.
				PileConstraints.constrain(new Pile(), c2, -1);
				TestNested n2 = (TestNested) in.readChild(back, "nested", TestNested.class);
				// The nested component is linked to the restored control, not to the original.
				assertSame(c2, n2.getContext());
				assertEquals("Legend", world2.name(n2));
				assertTrue(n2.getCheckSelected("Show", "Frame"));
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
		});
	}
}
