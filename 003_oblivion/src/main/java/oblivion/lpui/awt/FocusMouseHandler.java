/*
 * Gives a ControlContainer and every component nested in it at construction time focus that
 * follows the mouse. Entering requests focus for the component under the mouse and exiting passes
 * it on, while the container's ControlInfo active-focusing flag tracks the pointer.
 */
package oblivion.lpui.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public final class FocusMouseHandler extends MouseInputAdapter {
    private final ControlContainer control;

    public FocusMouseHandler(ControlContainer control) {
	this.control = control;
	// The tree is walked only once here, so children added later get no listener.
	recursiveAddMouseListener(control);
    }

    public void mouseEntered(MouseEvent e) {
	Component component = e.getComponent();
	if (component instanceof JComponent && !((JComponent) component).hasFocus()) {
	    ((JComponent) component).requestFocus();
	}
	control.describe().setActiveFocusing(true);
    }

    public void mouseExited(MouseEvent e) {
	Component component = e.getComponent();
	if (component instanceof JComponent && ((JComponent) component).hasFocus()) {
	    ((JComponent) component).transferFocus();
	}
	control.describe().setActiveFocusing(false);
    }

    /**
     * Depth-first: registers on the component itself, then recurses into each child.
     */
    private void recursiveAddMouseListener(Component component) {
	component.addMouseListener(this);
	if (component instanceof Container) {
	    Container container = (Container) component;
	    int n = container.getComponentCount();
	    for (int i = 0; i < n; i++) {
		recursiveAddMouseListener(container.getComponent(i));
	    }
	}
    }
}
