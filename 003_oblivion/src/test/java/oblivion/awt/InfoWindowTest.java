package oblivion.awt;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Needs a display (Xvfb). */
class InfoWindowTest {

    @TempDir
    File dir;

    @Test
    void showsThePageAtTheUrlAndHidesOnClose() throws Exception {
        File page = new File(dir, "help.html");
        Files.writeString(page.toPath(), "<html><body><h1>Help</h1><p>Drag the handles.</p></body></html>");
        URL url = page.toURI().toURL();
        InfoWindow[] w = new InfoWindow[1];
        SwingUtilities.invokeAndWait(() -> {
            w[0] = new InfoWindow("About", url);
            w[0].setVisible(true);
        });
        JEditorPane pane = find(w[0], JEditorPane.class);
        JButton close = find(w[0].getContentPane().getComponent(2), JButton.class);
        // An HTML page loads on a thread of its own: wait for it.
        String[] text = new String[1];
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            SwingUtilities.invokeAndWait(() -> text[0] = pane.getText());
            if (text[0].contains("Drag the handles."))
                break;
        }
        assertTrue(text[0].contains("Drag the handles."));
        SwingUtilities.invokeAndWait(() -> {
            assertTrue(w[0].isShowing());
            assertTrue(pane.getWidth() > 300 && pane.getHeight() > 100, "the page fills the window");
            close.doClick();
            assertFalse(w[0].isVisible());
            w[0].dispose();
        });
    }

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
