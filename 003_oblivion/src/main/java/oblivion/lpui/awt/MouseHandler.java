/*
 * Drives a ControlContainer's ControlInfo from mouse events on that container alone. Pressing sets
 * active editing and releasing clears it; entering takes keyboard focus and sets active focusing,
 * and exiting transfers focus and clears it. The constructor registers the handler for both mouse
 * and motion events.
 */
package oblivion.lpui.awt;

import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import oblivion.awt.PopupMouseHandler;
import oblivion.lp.ControlInfo;

public final class MouseHandler extends MouseInputAdapter {
    private final ControlContainer control;
    /**
     * Taken once from describe() at construction, so every flag update goes to that same
     * ControlInfo.
     */
    private final ControlInfo info;

    public MouseHandler(ControlContainer control) {
	this.control = control;
	info = control.describe();
	control.addMouseListener(this);
	control.addMouseMotionListener(this);
    }

    public void mousePressed(MouseEvent e) {
	// Every handler throws on events from any other source, so this handler must not be added to
	// other components.
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
	// Popup-trigger presses leave the editing flag untouched, while the matching release still
	// clears it.
	if (PopupMouseHandler.isPopupTrigger(e)) {
	    return;
	}
	info.setActiveEditing(true);
    }

    public void mouseReleased(MouseEvent e) {
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
	info.setActiveEditing(false);
    }

    public void mouseEntered(MouseEvent e) {
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
	if (!control.hasFocus()) {
	    control.requestFocus();
	}
	info.setActiveFocusing(true);
    }

    public void mouseExited(MouseEvent e) {
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
	if (control.hasFocus()) {
	    control.transferFocus();
	}
	info.setActiveFocusing(false);
    }

    public void mouseDragged(MouseEvent e) {
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
    }

    public void mouseMoved(MouseEvent e) {
	if (e.getSource() != control) {
	    throw new RuntimeException("Cannot handle foreign events");
	}
    }
}
