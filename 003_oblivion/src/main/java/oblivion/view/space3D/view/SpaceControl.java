package oblivion.view.space3D.view;

import java.awt.Point;

import oblivion.lp.Prototype;
import oblivion.lpui.awt.ControlComponent;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;

/**
 * The <CODE>SpaceControl</CODE> class is an abstract base class which
 * supports the minimal functionality for controls of type space view.
**/
public abstract class SpaceControl extends ControlComponent {
  // PUBLIC STATIC DATA FIELDS

  /**
   * The control tag for the angles cursor.
  **/
  public static final String CTAG_ANGLES = "Angles";

  /**
   * The control tag for the origin cursor.
   **/
  public static final String CTAG_ORIGIN = "Origin";

  /**
   * The control tag for the scale cursor.
   **/
  public static final String CTAG_SCALE = "Scale";

  /**
   * Each prototype binds a value class, a tag and a default value. The getters below cast to these
   * classes.
   */
  public static final Prototype TYPE_ANGLES = new Prototype(
      StereoAngles.class, CTAG_ANGLES, new StereoAngles());

  public static final Prototype TYPE_ORIGIN = new Prototype(
      DoublePoint3D.class, CTAG_ORIGIN, new DoublePoint3D());

  public static final Prototype TYPE_SCALE = new Prototype(
      DoublePoint3D.class, CTAG_SCALE, new DoublePoint3D());

  // CONSTRUCTORS

  /**
   * The constructor only establishes the variable descriptor array.
  **/
  protected SpaceControl() {
    // Registers the three properties on the proxy. The getters and setters assume these tags
    // exist.
    proxy.add(CTAG_ANGLES, TYPE_ANGLES, true);
    proxy.add(CTAG_ORIGIN, TYPE_ORIGIN, true);
    proxy.add(CTAG_SCALE, TYPE_SCALE, true); }

  // INSTANCE METHODS

  public StereoAngles getAngles() {
    return (StereoAngles) proxy.getValue(CTAG_ANGLES); }

  public void setAngles(final StereoAngles angles) {
    proxy.setValue(CTAG_ANGLES, angles); }

  public DoublePoint3D getOrigin() {
    return (DoublePoint3D) proxy.getValue(CTAG_ORIGIN); }

  public void setOrigin(final DoublePoint3D origin) {
    proxy.setValue(CTAG_ORIGIN, origin); }

  public DoublePoint3D getScale() {
    return (DoublePoint3D) proxy.getValue(CTAG_SCALE); }

  public void setScale(final DoublePoint3D scale) {
    proxy.setValue(CTAG_SCALE, scale); }

  /**
   * With deselect true the new selection replaces the current one; otherwise it is merged into it.
   */
  public abstract void select(final boolean deselect);

  public abstract void select(final boolean deselect, final Point p);
}
