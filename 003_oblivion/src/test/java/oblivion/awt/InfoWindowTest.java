/*
 * Opens a glyph space view's help page from the first item of its menu on the event thread, finds
 * the info window that appears, and waits for its HTML page to load. It then checks that the page
 * fills the window and that the close button hides it.
 */
package oblivion.awt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import oblivion.lpui.awt.ControlManager;
import oblivion.lpui.meta.World;
import oblivion.view.space3D.view.GlyphSpaceView;

/** Needs a display (Xvfb). */
class InfoWindowTest {

    @Test
    void helpItemOfAViewShowsItsPageAndCloseHidesIt() throws Exception {
        // A one-element array carries the window out of the lambda that runs on the event thread.
        InfoWindow[] w = new InfoWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            GlyphSpaceView view = (GlyphSpaceView) ControlManager.create(GlyphSpaceView.class, new World(), "space");
            JMenu menu = view.createMenu();
            JMenuItem help = menu.getItem(0);
            assertTrue(help.isEnabled(), "the view has a help page");
            help.doClick();
            // The showing InfoWindow is taken as the one the help item opened.
            for (Window window : Window.getWindows())
                if (window instanceof InfoWindow && window.isShowing())
                    w[0] = (InfoWindow) window;
        });
        JEditorPane pane = find(w[0], JEditorPane.class);
        // The close button is searched for only inside the content pane's third component.
        JButton close = find(w[0].getContentPane().getComponent(2), JButton.class);
        // An HTML page loads on a thread of its own: wait for it.
        String[] text = new String[1];
        // Polls every 20 ms for up to 5 seconds, reading the text on the event thread each time.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            SwingUtilities.invokeAndWait(() -> text[0] = pane.getText());
            if (text[0].contains("Glyph space view"))
                break;
        }
        assertTrue(text[0].contains("Glyph space view"));
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(pane.getWidth() > 300 && pane.getHeight() > 100, "the page fills the window");
            close.doClick();
            assertFalse(w[0].isVisible());
            // Disposed so the window does not outlive the test.
            w[0].dispose();
        });
    }

    /**
     * Depth-first search that returns the first component of the type, c itself included, or null
     * if none matches.
     */
    static <T> T find(Component c, Class<T> type) {
        if (type.isInstance(c))
            return type.cast(c);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                T t = find(child, type);
                if (t != null)
                    return t;
            }
        return null;
    }
}
