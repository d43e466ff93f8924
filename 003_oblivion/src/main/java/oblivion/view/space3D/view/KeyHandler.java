/*
 * Turns key presses on a SpaceView into changes of its viewing angles. The arrow keys change phi
 * and theta, numpad 4 and 6 change eta, and Home resets all three. Holding Shift switches each
 * step from the coarse size to the fine one, and A triggers a selection. Keys the handler does not
 * know return early, so the angles are not set.
 */
package oblivion.view.space3D.view;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import oblivion.awt.AWTConstants;
import oblivion.io.TimeTable;
import oblivion.math.StereoAngles;

/**
 * The <CODE>KeyHandler</CODE> class defines a
 * <CODE>KeyListener</CODE> interface for controls of type
 * <CODE>SpaceControl</CODE>.
**/
public final class KeyHandler extends KeyAdapter
  implements AWTConstants {
  // STATIC DATA FIELDS

  private static final double BLOCK = 0.2617993877991494;
  /**
   * The coarse step BLOCK is exactly fifteen times this fine step.
   */
  private static final double UNIT = 0.017453292519943295;
  private static final double NEGATIVE = -1.0;
  private static final double POSITIVE = 1.0;

  // DATA FIELDS

  private final SpaceView control;

  // CONSTRUCTORS

  /**
   * Constructs a key listener for a specified control.
   *
   * @param control The controllable object to bind to.
  **/
  public KeyHandler(final SpaceView control) {
    this.control = control;
    control.addKeyListener(this); }

  // INSTANCE METHODS

  // From interface KeyListener:

  public void keyPressed(final KeyEvent e) {
    // The handler only accepts events from the control it registered on.
    if (e.getSource() != control)
      throw new RuntimeException("Cannot handle foreign events");
    // Each handled press is logged in TimeTable as "Drag" for this control.
    TimeTable.add(control, "Drag");
    StereoAngles angles = control.getAngles();
    double phi = angles.getPhi();
    double theta = angles.getTheta();
    double eta = angles.getEta();
    // epc is never changed by any key and is passed through as it is.
    double epc = angles.getEpc();
    int action = e.getKeyCode();
    boolean fine = e.isShiftDown();
    switch (action) {
      case KeyEvent.VK_UP: {
        phi +=
         (fine ? UNIT : BLOCK) * POSITIVE;
        break; }
      case KeyEvent.VK_DOWN: {
        phi +=
         (fine ? UNIT : BLOCK) * NEGATIVE;
        break; }
      case KeyEvent.VK_LEFT: {
        theta +=
         (fine ? UNIT : BLOCK) * NEGATIVE;
        break; }
      case KeyEvent.VK_RIGHT: {
        theta +=
         (fine ? UNIT : BLOCK) * POSITIVE;
        break; }
      case KeyEvent.VK_NUMPAD4: {
        eta +=
         (fine ? UNIT : BLOCK) * NEGATIVE;
        break; }
      case KeyEvent.VK_NUMPAD6: {
        eta +=
         (fine ? UNIT : BLOCK) * POSITIVE;
        break; }
      case KeyEvent.VK_HOME: {
        phi = 0.0;
        theta = 0.0;
        eta = 0.0;
        break; }
      // Shift serves as the deselect flag here, so Shift+A replaces the selection and plain A adds
      // to it. The angles are then set again with their values unchanged.
      case KeyEvent.VK_A: {
        control.select(fine);
        break; }
      // Returning here skips setAngles, so other keys cause no property update.
      default: {
        return; } }
    control.setAngles(new StereoAngles(phi, theta, eta, epc)); }
}
