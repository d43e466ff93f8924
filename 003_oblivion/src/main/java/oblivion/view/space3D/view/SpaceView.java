package oblivion.view.space3D.view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

import oblivion.awt.StereoGraphics;
import oblivion.lp.LivePropertyEvent;
import oblivion.lp.VariableEvent;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;

/**
 * The <CODE>SpaceView</CODE> class is an abstract base class which
 * implements synchronization and event handling for all kinds of views.
**/
public abstract class SpaceView extends SpaceControl {
  // PUBLIC STATIC DATA FIELDS

  /**
   * The color used for the minor axes grid.
  **/
  public static final Color MINOR_COLOR = Color.lightGray;

  /**
   * The color used for the major axes grid.
  **/
  public static final Color MAJOR_COLOR = Color.darkGray;

  /**
   * The menu group for controlling the background painting.
  **/
  public static final String GROUP_SHOW = "Show";

  /**
   * The background option for controlling axes painting.
  **/
  public static final String OPTION_AXES = "Axes";

  /**
   * The menu group for controlling the camera eye.
  **/
  public static final String GROUP_EYE = "Eye";

  /**
   * The radio item for the mono camera eye.
  **/
  public static final String OPTION_CENTER = "Center";

  /**
   * The radio item for the left camera eye.
  **/
  public static final String OPTION_LEFT = "Left";

  /**
   * The radio item for the right camera eye.
  **/
  public static final String OPTION_RIGHT = "Right";

  // DATA FIELDS

  private transient StereoGraphics sg;

  /**
   * Each handler registers itself on this view in its constructor.
   */
  private final KeyHandler keyHandler;
  private final MouseHandler mouseHandler;

  // CONSTRUCTORS

  /**
   * Sets up the view options and the key and mouse handlers.
  **/
  protected SpaceView() {
    // Axes are shown and the centre eye is selected by default.
    options.addCheckGroup(GROUP_SHOW).addOptionListener(this);
    options.addCheckItem(GROUP_SHOW, OPTION_AXES, true);
    options.addRadioGroup(GROUP_EYE).addOptionListener(this);
    options.addRadioItem(GROUP_EYE, OPTION_CENTER, true);
    options.addRadioItem(GROUP_EYE, OPTION_LEFT, false);
    options.addRadioItem(GROUP_EYE, OPTION_RIGHT, false);
    // Created after the options, since the handlers receive this view during construction.
    keyHandler = new KeyHandler(this);
    mouseHandler = new MouseHandler(this);
    initFastPainting(); }

  // INSTANCE METHODS

  public int getEye() {
    // Centre maps to 0 and left to -1; anything else counts as right, 1.
    if (getRadioSelected(GROUP_EYE, OPTION_CENTER))
      return 0;
    if (getRadioSelected(GROUP_EYE, OPTION_LEFT))
      return -1;
    return 1;
  }

  /**
   * Values other than -1, 0 and 1 are ignored.
   */
  public void setEye(final int eye) {
    switch (eye) {
      case -1:
        setRadioSelected(GROUP_EYE, OPTION_LEFT, true);
        break;
      case 0:
        setRadioSelected(GROUP_EYE, OPTION_CENTER, true);
        break;
      case 1:
        setRadioSelected(GROUP_EYE, OPTION_RIGHT, true);
        break;
      default:
        break; } }

  // From class Component:

  public Dimension getMinimumSize() {
    // A 32x32 size lets layouts shrink the view freely.
    return new Dimension(32,32); }

  public Dimension getPreferredSize() {
    return new Dimension(32,32); }

  public void paintComponent(final Graphics g) {
    Rectangle r = SwingUtilities.getLocalBounds(this);
    int eye = getEye();
    StereoAngles angles = getAngles();
    DoublePoint3D origin = getOrigin();
    DoublePoint3D scale = getScale();
    // Created on first paint and reused afterwards, with only its parameters refreshed.
    if (sg == null)
      sg = new StereoGraphics(r, g, eye, angles, origin, scale);
    else sg.set(r, g, eye, angles, origin, scale);
    render(sg); }

  // From interface LivePropertyListener:

  public void propertyChanged(final LivePropertyEvent e) {
    VariableEvent ve = e.getVariableEvent();
    // With no variable event, or one of type 2, the view is marked for recalculation and
    // repainted. Type 4 switches fast painting on while the proxy is editing.
    if (ve == null) { recalc = true; repaint(); }
    else if (ve.getType() == 2) {
      recalc = true;
      repaint(); }
    else if (ve.getType() == 4)
      setFastPainting(proxy.isEditing()); }

  // ABSTRACT METHODS

  /**
   * Renders a control view into the specified object.
   *
   * @param sg The stereo graphics object to render into.
  **/
  public abstract void render(final StereoGraphics sg);
}
