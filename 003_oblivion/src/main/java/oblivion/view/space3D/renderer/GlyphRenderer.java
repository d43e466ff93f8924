package oblivion.view.space3D.renderer;

import java.awt.Point;
import java.awt.Rectangle;

import oblivion.awt.StereoGraphics;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Record;
import oblivion.db.Selection;
import oblivion.db.TableIterator;
import oblivion.db.op.EvaluationContext;
import oblivion.db.op.Expression;
import oblivion.lp.ControlProxy;
import oblivion.lp.Prototype;
import oblivion.view.base.query.Query;
import oblivion.view.space.glyph.Glyph;

/**
 * Draws one space glyph per record of a data set: the glyph expression is evaluated over each
 * record. Data, glyph expression and the selected record IDs are live properties of the view.
 */
public final class GlyphRenderer {

    public static final String CTAG_DATA = "Data";
    public static final String CTAG_GLYPH = "Glyph";
    public static final String CTAG_SELECTION = "Selection";

    public static final Prototype TYPE_DATA = new Prototype(Data.class, CTAG_DATA, null);
    public static final Prototype TYPE_GLYPH = new Prototype(Expression.class, CTAG_GLYPH, null);
    public static final Prototype TYPE_SELECTION = new Prototype(Selection.class, CTAG_SELECTION, null);

    /**
     * The projection drawn last. Picks are tested against it, so a click finds what is shown.
     */
    private volatile StereoGraphics frame;

    /**
     * All three properties are added with the same flag, and termProxy removes the same three
     * tags.
     */
    public void initProxy(ControlProxy proxy) {
        proxy.add(CTAG_DATA, TYPE_DATA, true);
        proxy.add(CTAG_GLYPH, TYPE_GLYPH, true);
        proxy.add(CTAG_SELECTION, TYPE_SELECTION, true);
    }

    public void termProxy(ControlProxy proxy) {
        proxy.remove(CTAG_DATA);
        proxy.remove(CTAG_GLYPH);
        proxy.remove(CTAG_SELECTION);
    }

    /**
     * Puts the data and a private copy of the glyph expression into the query, so that the query
     * can be run on another thread while the properties change.
     */
    public void initQuery(ControlProxy proxy, Query query) {
        // Data goes in even when null. The glyph goes in only when set, so scan returns null until
        // both are present.
        Expression glyph = (Expression) proxy.getValue(CTAG_GLYPH);
        query.put(CTAG_DATA, proxy.getValue(CTAG_DATA));
        if (glyph != null) {
            // The enclosed copy belongs to the query and is disposed in termQuery.
            query.put(CTAG_GLYPH, glyph.createEnclosedCopy(new EvaluationContext()));
        }
    }

    public void termQuery(ControlProxy proxy, Query query) {
        // Must follow initQuery on the same query, or the copy taken there is never disposed.
        Expression glyph = (Expression) query.remove(CTAG_GLYPH);
        if (glyph != null) {
            glyph.dispose();
        }
        query.remove(CTAG_DATA);
    }

    /**
     * Draws the glyphs that meet r.
     */
    public void render(Query query, StereoGraphics sg, Rectangle r) {
        // Saved before the scan, so a later pick tests against this projection.
        frame = sg;
        scan(query, sg, r, null);
    }

    /**
     * Every record; null without data.
     */
    public Selection select(Query query) {
        Data data = (Data) query.get(CTAG_DATA);
        if (data == null) {
            return null;
        }
        Selection selection = new Selection();
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance()) {
            selection.set(i.getRecord().getID());
        }
        return selection;
    }

    /**
     * The records whose glyph, as drawn last, contains p; null before anything was drawn.
     */
    public Selection select(Query query, Point p) {
        // Read once into a local so the null test and the scan use the same frame, even if render
        // replaces it meanwhile.
        StereoGraphics sg = frame;
        if (sg == null) {
            return null;
        }
        return scan(query, sg, null, p);
    }

    /**
     * Draws each glyph (p null) or collects the IDs of those containing p.
     */
    private static Selection scan(Query query, StereoGraphics sg, Rectangle r, Point p) {
        Data data = (Data) query.get(CTAG_DATA);
        Expression glyph = (Expression) query.get(CTAG_GLYPH);
        if (data == null || glyph == null) {
            return null;
        }
        Selection selection = new Selection();
        // One field is reused for every record, and each evaluation overwrites it.
        Field dst = glyph.getAttribute().newInstance();
        int n = 0;
        // n counts every record, including those whose glyph is null, so n == 0 marks only the
        // first record of the table.
        for (TableIterator i = data.getTable().scan(); !i.atEnd(); i.advance(), n++) {
            Record record = i.getRecord();
            glyph.evaluate(dst, record.getFields(), record.getID(), n, n == 0);
            Glyph g = (Glyph) dst.getObject();
            // A record whose glyph is null is neither drawn nor pickable.
            if (g == null) {
                continue;
            }
            // When drawing, the selection stays empty, and render ignores it.
            if (p == null) {
                g.draw(sg, r);
            }
            else if (g.contains(sg, p)) {
                selection.set(record.getID());
            }
        }
        return selection;
    }
}
