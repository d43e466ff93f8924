/*
 * Maps mouse input on a SpaceView to rotation, zoom, selection and focus. A press records the
 * start point, the mode (Shift means zoom) and copies of the current angles and scale. Each drag
 * is then computed from those copies rather than step by step, so it does not build up drift.
 * Release clears the start point and ends active editing. Entering and leaving the view swaps the
 * cursor, moves focus so that key input reaches the view, and toggles active focusing.
 */
package oblivion.view.space3D.view;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

import oblivion.awt.AWTConstants;
import oblivion.awt.PopupMouseHandler;
import oblivion.io.TimeTable;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;

/**
 * The <CODE>MouseHandler</CODE> class defines a
 * <CODE>MouseListener</CODE> interface for controls of type
 * <CODE>SpaceControl</CODE>.
**/
public final class MouseHandler extends MouseInputAdapter
  implements AWTConstants {
  // STATIC DATA FIELDS

  private static final double SPREAD = 1.0/32.0;

  // DATA FIELDS

  private final SpaceView control;

  /**
   * These are set by mousePressed. A null start means no drag is in progress, and mouseDragged
   * ignores motion in that case.
   */
  private transient Point start;
  private transient boolean isZooming;
  private transient StereoAngles angles;
  private transient DoublePoint3D scale;

  // CONSTRUCTORS

  /**
   * Constructs a mouse listener for a specified control.
   *
   * @param control The controllable object to bind to.
  **/
  public MouseHandler(final SpaceView control) {
    this.control = control;
    control.addMouseListener(this);
    control.addMouseMotionListener(this); }

  // INSTANCE METHODS

  // From interface MouseListener:

  public void mouseClicked(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    Point p = e.getPoint();
    // A plain click passes deselect true and replaces the selection, while a Shift-click passes
    // false and adds to it.
    control.select(!e.isShiftDown(), p); }

  public void mousePressed(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    // A popup-trigger press leaves start as the last release left it, normally null, so the drag
    // that follows does nothing.
    if (PopupMouseHandler.isPopupTrigger(e)) return;
    Point p = e.getPoint();
    start = new Point(p);
    isZooming = e.isShiftDown();
    // Copies are taken so that the baseline stays fixed while setAngles and setScale change the
    // live values during the drag.
    angles = new StereoAngles(control.getAngles());
    scale = new DoublePoint3D(control.getScale());
    // This is paired with setActiveEditing(false) in mouseReleased.
    control.describe().setActiveEditing(true); }

  public void mouseReleased(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    if (PopupMouseHandler.isPopupTrigger(e)) return;
    start = null;
    control.describe().setActiveEditing(false); }

  public void mouseEntered(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    control.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    // Focus is taken here so that the KeyHandler receives key presses while the pointer is over
    // the view.
    if (!control.hasFocus()) control.requestFocus();
    control.describe().setActiveFocusing(true); }

  public void mouseExited(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    control.setCursor(Cursor.getDefaultCursor());
    if (control.hasFocus()) control.transferFocus();
    control.describe().setActiveFocusing(false); }

  // From interface MouseMotionListener:

  public void mouseDragged(final MouseEvent e) {
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    if (start == null) return;
    TimeTable.add(control, "Drag");
    Point p = e.getPoint();
    if (isZooming) {
      // The scale factor is 2^((y − startY)/32). Dragging 32 pixels down doubles the scale, and
      // dragging 32 pixels up halves it.
      double sf = Math.pow(2.0, +SPREAD*(p.y-start.y));
      control.setScale(scale.multiply(sf)); }
    else {
      // A drag across the full width or height turns the view by 2π. For example, with a width of
      // 400, a drag 100 pixels left gives dx = 0.25 and so dthe = π/2.
      double dx = (double) (start.x-p.x) / control.getWidth();
      double dy = (double) (start.y-p.y) / control.getHeight();
      double dphi = dy*Math.PI*2.0;
      double dthe = dx*Math.PI*2.0;
      StereoAngles a = angles.rotate(dphi, dthe, 0.0);
      // New angles are set only when they differ from the current ones, which avoids redundant
      // property updates.
      if (!control.getAngles().equals(a))
        control.setAngles(new StereoAngles(a)); } }
}
