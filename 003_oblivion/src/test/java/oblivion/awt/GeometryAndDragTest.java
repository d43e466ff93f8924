package oblivion.awt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.List;

import org.junit.jupiter.api.Test;

/** AWTUtilities builds a Frame when it loads, so this runs under Xvfb. */
class GeometryAndDragTest {

    @Test
    void compassDirections() {
        // Directions run clockwise from 1 for north: 3 is east and 8 is northwest. An unknown name
        // gives −1. Inverting 2 (northeast) gives 6 through the centre, 8 across the vertical axis
        // and 4 across the horizontal one.
        assertEquals("East", AWTUtilities.toDirectionString(3));
        assertEquals(8, AWTUtilities.fromDirectionString("Northwest"));
        assertEquals(-1, AWTUtilities.fromDirectionString("Up"));
        assertEquals(6, AWTUtilities.invertCenter(2));
        assertEquals(8, AWTUtilities.invertHorizontal(2));
        assertEquals(4, AWTUtilities.invertVertical(2));
        assertEquals(Cursor.N_RESIZE_CURSOR, AWTUtilities.getCursorType(1));
    }

    @Test
    void ngonsMatchTheCircleTheyStandFor() {
        // Plain: the vertices lie on the circle of radius r, the first straight below the centre.
        Shape square = GeomUtilities.createNgon(0, 0, 4, 10, false);
        // The vertices sit on the axes, so the square is a diamond. (0, 9.9) is inside it, while
        // (9, 9) is outside because 9 + 9 > 10.
        assertEquals(20.0, square.getBounds2D().getWidth(), 1e-6);
        assertTrue(square.contains(0, 9.9) && !square.contains(9, 9));
        // Normalized: the area of a circle of radius r, on both sides of the 64-side switch to an oval.
        double w63 = GeomUtilities.createNgon(0, 0, 63, 10, true).getBounds2D().getWidth();
        double w64 = GeomUtilities.createNgon(0, 0, 64, 10, true).getBounds2D().getWidth();
        assertEquals(w64, w63, 0.1);
        Shape normalSquare = GeomUtilities.createNgon(0, 0, 4, 10, true);
        // The bounds' width is the diagonal, so side = width / √2, and side² must equal π·10².
        double side = normalSquare.getBounds2D().getWidth() / Math.sqrt(2);
        assertEquals(Math.PI * 100, side * side, 1e-6);
    }

    @Test
    void cardinalSplinePassesThroughItsPoints() {
        float[] pts = { 0, 0, 10, 10, 20, 0, 30, 10 };
        GeneralPath p = GeomUtilities.cardinalSpline(pts, 0.5f, false);
        float[] c = new float[6];
        int segments = 0;
        for (PathIterator i = p.getPathIterator(null); !i.isDone(); i.next()) {
            int type = i.currentSegment(c);
            // Segment i ends on point i, at coordinates 2i and 2i + 1. There are four points: one
            // moveto and three cubics.
            int k = 2 * segments;
            if (type == PathIterator.SEG_MOVETO)
                assertEquals(List.of(pts[0], pts[1]), List.of(c[0], c[1]));
            else {
                assertEquals(PathIterator.SEG_CUBICTO, type);
                assertEquals(List.of(pts[k], pts[k + 1]), List.of(c[4], c[5]));
            }
            segments++;
        }
        assertEquals(4, segments);
    }

    @Test
    void inEllipseTestsTheWholeEllipse() {
        Rectangle r = new Rectangle(0, 0, 100, 20);
        // Centre (50, 10), half-axes 50 and 10. (90, 10) gives 0.64 and (50, 1) gives 0.81, both
        // inside. (95, 3) gives 0.81 + 0.49 > 1, so it is outside.
        assertTrue(AWTUtilities.inEllipse(r, new Point(90, 10)));
        assertTrue(AWTUtilities.inEllipse(r, 50, 1));
        assertFalse(AWTUtilities.inEllipse(r, 95, 3));
        assertFalse(AWTUtilities.inEllipse(r, 50, 21));
    }

    @Test
    void dragHandlesOfAFrame() {
        Rectangle r = new Rectangle(0, 0, 100, 100);
        Rectangle s = new Rectangle(10, 10, 80, 80);
        // The border cells around s.
        assertEquals(1, Dragging.direction(r, s, new Point(50, 5)));
        assertEquals(4, Dragging.direction(r, s, new Point(95, 95)));
        assertEquals(7, Dragging.direction(r, s, new Point(5, 50)));
        assertEquals(-1, Dragging.direction(r, s, new Point(50, 50)));
        // The n by n handles centred on the cells.
        assertEquals(2, Dragging.direction(r, s, 6, new Point(95, 5)));
        assertEquals(5, Dragging.direction(r, s, 6, new Point(50, 95)));
        assertEquals(-1, Dragging.direction(r, s, 6, new Point(30, 5)));
        // An inner rectangle that does not fit has no handles.
        assertEquals(-1, Dragging.direction(r, new Rectangle(50, 50, 80, 80), 6, new Point(95, 5)));
        // Dragging moves only the axes of the direction.
        assertEquals(new Point(1, 7), Dragging.drag(new Point(1, 2), 5, new Point(3, 5)));
        assertEquals(new Point(4, 2), Dragging.drag(new Point(1, 2), 11, new Point(3, 5)));
    }
}
