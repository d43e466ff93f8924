/*
 * Draws a glyph view of the data, either directly on each paint or through an image that an
 * ImageCalculator builds for it. The choice between the two is made by the
 * Calculator.RENDER_DIRECT switch. In the queued path, requery packs the current view state into a
 * Query and hands it to this view's calculator on the shared driver. queryCompleted then stores
 * the returned query and result under the object's lock and triggers a repaint. renderQuery takes
 * a snapshot of that pair, draws the image centred in the view, and marks any lag behind the
 * latest request. The select methods build a throwaway query, ask the renderer for a Selection,
 * and merge it into the "Selection" property.
 */
package oblivion.view.space3D.view;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.SwingUtilities;

import oblivion.awt.AWTUtilities;
import oblivion.awt.StereoGraphics;
import oblivion.awt.image.ImageBufferManager;
import oblivion.db.Selection;
import oblivion.lp.ControlInfo;
import oblivion.lp.LivePropertyEvent;
import oblivion.lp.VariableEvent;
import oblivion.util.Utilities;
import oblivion.view.base.query.Calculator;
import oblivion.view.base.query.DefaultQueryDriver;
import oblivion.view.base.query.Query;
import oblivion.view.base.query.QueryDriver;
import oblivion.view.base.query.QueryEvent;
import oblivion.view.base.query.QueryListener;
import oblivion.view.base.query.Result;
import oblivion.view.space3D.renderer.GlyphRenderer;
import oblivion.view.space3D.renderer.ImageCalculator;

/**
 * The <CODE>GlyphSpaceView</CODE> class implements a
 * glyph view within the view platform.
**/
public final class GlyphSpaceView extends SpaceView
  implements QueryListener {
  // DATA FIELDS

  private final GlyphRenderer renderer = new GlyphRenderer();
  /**
   * The driver is shared by every view that uses ImageCalculator, and id names this view's own
   * calculator on it, so queryCompleted must filter events by id.
   */
  private final QueryDriver driver;
  private final String id;

  /**
   * query and result always change together inside synchronized (this), and time is the timestamp
   * of the latest request sent. Readers compare time with the "__Time" of the query behind the
   * shown result.
   */
  private transient Query query;
  private transient Result result;
  private transient Long time;

  // CONSTRUCTORS

  /**
   * Initializes this object.
  **/
  public GlyphSpaceView() {
    // The proxy is registered with the renderer before any query is built, and dispose undoes this
    // with termProxy.
    renderer.initProxy(proxy);
    driver = DefaultQueryDriver.getDriver(ImageCalculator.class);
    id = driver.createCalculator();
    driver.addQueryListener(id, this); }

  /**
   * Clones the specified GlyphSpaceView object.
   *
   * @param that The control to clone.
  **/
  public GlyphSpaceView(final GlyphSpaceView that) {
    // Calling this() gives the copy its own renderer, calculator and listener registration; only
    // the options and control info are then copied from the source.
    this();
    options.transduce(that.options);
    ControlInfo.transduce(that, this); }

  // INSTANCE METHODS

  /**
   * Releases all computer resources allocated by this object.
  **/
  public void dispose() {
    // Resources are released in reverse order of setup: renderer proxy, then calculator, then the
    // superclass.
    renderer.termProxy(proxy);
    driver.destroyCalculator(id);
    super.dispose(); }

  // From class SpaceView:

  public void render(final StereoGraphics sg) {
    if (Calculator.RENDER_DIRECT) {
      renderDirect(sg); }
    else renderQuery(sg); }

  private void renderDirect(final StereoGraphics sg) {
    Rectangle r = SwingUtilities.getLocalBounds(this);
    Query query = new Query();
    renderer.initQuery(proxy, query);
    drawBackground(sg, r);
    renderer.render(query, sg, r);
    renderer.termQuery(proxy, query);
    Toolkit.getDefaultToolkit().sync(); }

  private void renderQuery(final StereoGraphics sg) {
    Rectangle r = SwingUtilities.getLocalBounds(this);
    Image image;
    Graphics g;
    Dimension size;
    Result result;
    Long qtime = null;
    // recalc is set by propertyChanged. requery only sends a request, so this paint still shows
    // the previous result until queryCompleted replaces it.
    if (recalc) requery();
    // The result and its query's time are read under the same lock that queryCompleted uses when
    // writing them, so the pair stays consistent.
    synchronized (this) {
      result = this.result;
      if (result != null) qtime = (Long) query.get("__Time"); }
    // Until the first result arrives, only the background and the optional axes are painted.
    if (result == null) drawBackground(sg, r);
    else {
      size = (Dimension) result.get("Size");
      image = (Image) result.get("Image");
      g = sg.getGraphics();
      drawImage(image, g, r, size);
      // The marker carries the gap in milliseconds between the latest request and the shown
      // result. For example, a request at 1500 and a shown result from 1200 give a gap of 300.
      if (time != qtime) AWTUtilities.drawLagMarker(g, r, (int) (time - qtime));
      Toolkit.getDefaultToolkit().sync(); } }

  /**
   * A null selection from the renderer leaves the property untouched. When deselect is false, the
   * new hits are ORed with the existing selection and so add to it. When deselect is true, they
   * replace the selection outright.
   */
  public void select(final boolean deselect) {
    Query query = new Query();
    renderer.initQuery(proxy, query);
    Selection selected = renderer.select(query);
    renderer.termQuery(proxy, query);
    if (selected != null) {
      String name = "Selection";
      Selection selection = (Selection) proxy.getValue(name);
      if (!deselect) selected.or(selection);
      proxy.setValue(name, selected); } }

  public void select(final boolean deselect, final Point p) {
    Query query = new Query();
    renderer.initQuery(proxy, query);
    Selection selected = renderer.select(query, p);
    renderer.termQuery(proxy, query);
    if (selected != null) {
      String name = "Selection";
      Selection selection = (Selection) proxy.getValue(name);
      if (!deselect) selected.or(selection);
      proxy.setValue(name, selected); } }

  // From interface QueryListener:

  /**
   * Handles the event indicating that a <CODE>Query</CODE> object
   * has completed its execution.
   *
   * @param e The event to be handled.
  **/
  public void queryCompleted(final QueryEvent e) {
    String id = e.getID();
    Query query = e.getQuery();
    Result result = e.getResult();
    Image image;
    Dimension size;
    // Results for other calculators on the same driver are ignored.
    if (!this.id.equals(id)) return;
    synchronized (this) {
      // The previous query is terminated, and the image it produced goes back to
      // ImageBufferManager.DEFAULT under its size before the new pair is stored.
      if (this.query != null) renderer.termQuery(proxy, this.query);
      if (this.result != null) {
        image = (Image) this.result.get("Image");
        size = (Dimension) this.result.get("Size");
        ImageBufferManager.DEFAULT.put(size, image); }
      this.query = query;
      this.result = result;
      proxy.touchUpdate(); }
    // repaint is called outside the lock, so painting never runs while this object is held.
    repaint(); }

  // From interface LivePropertyListener:

  public void propertyChanged(final LivePropertyEvent e) {
    // When there is no variable event, the view recalculates and repaints fully. Type 2
    // recalculates too, but repaints the whole view only for the angles tag and otherwise just a
    // small corner region. Type 4 switches fast painting to follow the proxy's editing state.
    String tag = e.getLiveProperty().getTag();
    VariableEvent ve = e.getVariableEvent();
    if (ve == null) { recalc = true; repaint(); }
    else if (ve.getType() == 2) {
      recalc = true;
      if (tag == CTAG_ANGLES) repaint();
      else repaint(2,2,12,12); }
    else if (ve.getType() == 4)
      setFastPainting(proxy.isEditing()); }

  // PRIVATE INSTANCE METHODS

  private void requery() {
    Query query = new Query();
    // The same timestamp is kept in the field and in the query, so renderQuery can tell whether
    // the result shown is the newest one.
    time = new Long(System.currentTimeMillis());
    query.put("__Time", time);
    query.put("__Renderer", renderer);
    query.put("__Size", getSize());
    query.put("__Eye", Utilities.createInteger(getEye()));
    query.put("__Angles", getAngles());
    query.put("__Origin", getOrigin());
    query.put("__Scale", getScale());
    // The renderer adds its data after the view keys. This query is terminated later in
    // queryCompleted, once a newer one replaces it.
    renderer.initQuery(proxy, query);
    driver.runQuery(id, query);
    recalc = false; }

  private void drawBackground(final StereoGraphics sg, final Rectangle r) {
    Graphics g = sg.getGraphics();
    g.setColor(getBackground());
    g.fillRect(r.x, r.y, r.width, r.height);
    if (getCheckSelected(GROUP_SHOW, OPTION_AXES))
      sg.drawAxes(MINOR_COLOR, MAJOR_COLOR, true, true, true); }

  private void drawImage(final Image image, final Graphics g,
   final Rectangle r, final Dimension size) {
    // The image is centred, so a view 200 wide with an image 160 wide gives an x offset of 20. A
    // larger image gets a negative offset and is cropped evenly on both sides.
    g.drawImage(image, r.x + (r.width-size.width)/2,
    r.y + (r.height-size.height)/2, this); }
}
