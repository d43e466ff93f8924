package oblivion.view.space3D.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import oblivion.db.Data;
import oblivion.db.MemoryTable;
import oblivion.db.Record;
import oblivion.db.RecordManager;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.lp.ControlInfo;
import oblivion.lpui.awt.ControlManager;
import oblivion.lpui.meta.World;
import oblivion.math.DoublePoint3D;
import oblivion.view.base.query.Calculator;
import oblivion.view.space.glyph.Functions;
import org.junit.jupiter.api.Test;

/**
 * A glyph space view made through ControlManager, in a 300x300 frame under Xvfb, with two red
 * squares: one half a unit right of the centre, one half a unit above it.
 */
class GlyphSpaceViewTest {
    static {
        // A first MouseEvent made on the event thread while the toolkit thread makes one can
        // deadlock on the class initialisation: initialise the class here, before any window, through
        // a method that MouseEvent declares itself (one inherited from InputEvent would not).
        MouseEvent.getMouseModifiersText(0);
    }


    /**
     * getRGB of a TYPE_INT_RGB image reports full alpha, as Color.RED.getRGB does, so the ints
     * compare directly.
     */
    private static final int RED = Color.RED.getRGB();

    private static GlyphSpaceView create() {
        Schema schema = new Schema(double.class, "x", double.class, "y", double.class, "z");
        MemoryTable table = new MemoryTable(schema);
        // Half a unit right of the origin and half a unit above it.
        double[][] points = { { 0.5, 0.0, 0.0 }, { 0.0, 0.5, 0.0 } };
        for (double[] p : points) {
            Record r = RecordManager.DEFAULT.get(schema);
            for (int i = 0; i < 3; i++)
                r.setDouble(i, p[i]);
            table.addWithID(r);
        }
        Expression glyph = new Expression(Functions.GLYPH.attr, schema);
        // CreateRect2 inputs: x, y, z from attributes 0 to 2, then width and height of 20 px, then
        // two colours.
        glyph.setOperator(new Functions.CreateRect2());
        for (int i = 0; i < 3; i++)
            glyph.at(i).assignAttribute(i);
        glyph.at(3).assignValue(20.0);
        glyph.at(4).assignValue(20.0);
        // Both colours are red, so a sampled pixel is red whichever of them covers it.
        glyph.at(5).assignValue(Color.RED);
        glyph.at(6).assignValue(Color.RED);

        GlyphSpaceView view = (GlyphSpaceView) ControlManager.create(GlyphSpaceView.class, new World(), "space");
        ControlInfo info = view.describe();
        info.getLiveProperty("Data").setValue(new Data(table));
        info.getLiveProperty("Glyph").setValue(glyph);
        // With the origin at zero the space origin shows at the view centre, (150, 150); half a
        // unit is 75 px.
        view.setOrigin(new DoublePoint3D().multiply(0.0));
        return view;
    }

    private static MouseEvent mouse(GlyphSpaceView view, int id, int x) {
        // Only x varies; y stays on the middle row, 150.
        return new MouseEvent(view, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, x, 150, 1, false,
                              MouseEvent.BUTTON1);
    }

    /** waits up to 5 s for the screen to show what test accepts **/
    private static void await(Robot robot, Point at, Predicate<BufferedImage> test) throws Exception {
        // 100 tries 50 ms apart make the 5 s limit.
        for (int i = 0; i < 100; i++) {
            robot.waitForIdle();
            // The frame is undecorated at (50, 50), so capture pixels equal view pixels.
            if (test.test(robot.createScreenCapture(new java.awt.Rectangle(at.x, at.y, 300, 300))))
                return;
            Thread.sleep(50);
        }
        throw new AssertionError("not shown");
    }

    @Test
    void dragRotatesAndArrowKeyStepsWhatTheViewShows() throws Exception {
        GlyphSpaceView[] view = new GlyphSpaceView[1];
        JFrame frame = new JFrame();
        SwingUtilities.invokeAndWait(() -> {
            view[0] = create();
            // Without decorations the view's corner is the frame's, which the capture offset
            // relies on.
            frame.setUndecorated(true);
            frame.add(view[0]);
            frame.setBounds(50, 50, 300, 300);
            frame.setVisible(true);
        });
        try {
            Robot robot = new Robot();
            Point at = new Point(50, 50);
            // The squares at (225, 150) and (150, 75); the centre shows the axes only.
            await(robot, at, img -> img.getRGB(225, 150) == RED && img.getRGB(150, 75) == RED
                                    && img.getRGB(150, 150) != RED);

            // 75 px left on a 300 px view turns theta by a quarter turn: the right square moves to
            // the centre, the upper one stays.
            SwingUtilities.invokeAndWait(() -> {
                // Dispatched on the event thread inside invokeAndWait, so the angles have changed
                // before the assertions read them.
                view[0].dispatchEvent(mouse(view[0], MouseEvent.MOUSE_PRESSED, 150));
                view[0].dispatchEvent(mouse(view[0], MouseEvent.MOUSE_DRAGGED, 75));
                view[0].dispatchEvent(mouse(view[0], MouseEvent.MOUSE_RELEASED, 75));
            });
            assertEquals(Math.PI / 2, view[0].getAngles().getTheta(), 1e-9);
            await(robot, at, img -> img.getRGB(150, 150) == RED && img.getRGB(225, 150) != RED
                                    && img.getRGB(150, 75) == RED);

            // The up arrow steps phi by π/12 and leaves theta alone.
            SwingUtilities.invokeAndWait(() -> view[0].dispatchEvent(
                new KeyEvent(view[0], KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP,
                             KeyEvent.CHAR_UNDEFINED)));
            assertEquals(Math.PI / 12, view[0].getAngles().getPhi(), 1e-9);
            assertEquals(Math.PI / 2, view[0].getAngles().getTheta(), 1e-9);
        }
        finally {
            // Disposed even when an await fails, so no window outlives the test.
            SwingUtilities.invokeAndWait(frame::dispose);
        }
    }

    @Test
    void directRenderingDrawsTheGlyphs() throws Exception {
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // A static flag, reset in finally so other tests keep the default.
        Calculator.RENDER_DIRECT = true;
        try {
            SwingUtilities.invokeAndWait(() -> {
                GlyphSpaceView view = create();
                // The size puts the view centre at (150, 150), where the checks expect the origin.
                view.setSize(300, 300);
                // Painted straight into the image; no frame is shown in this test.
                view.paint(img.getGraphics());
            });
        }
        finally {
            Calculator.RENDER_DIRECT = false;
        }
        assertEquals(RED, img.getRGB(225, 150));
        assertTrue(img.getRGB(150, 75) == RED);
        assertFalse(img.getRGB(150, 150) == RED);
    }
}
