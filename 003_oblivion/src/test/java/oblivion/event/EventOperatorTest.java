/*
 * Registers the event and gesture operator families once, then builds expressions from them. One
 * expression makes a gesture pattern from segment operators and reads a segment's type back; other
 * operators read a match produced by dispatching mouse events. The helpers find registered
 * operators by class or by constant name and evaluate an enclosed copy of an expression over given
 * input values. The evaluated pattern is fed to AWTGestureTest.watch, so the match comes through
 * the same stream path as the AWT gesture tests.
 */
package oblivion.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import oblivion.db.Attribute;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.Expression;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.Operator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.awt.AWTEventProxy;
import oblivion.event.awt.AWTEventType;
import oblivion.event.db.op.constants.AWTEventConstants;
import oblivion.event.db.op.constants.EventPredicateConstants;
import oblivion.event.db.op.constants.FXEventConstants;
import oblivion.event.db.op.functions.EventPatternFunctions;
import oblivion.event.db.op.functions.EventPredicateFunctions;
import oblivion.event.db.op.functions.EventSegmentFunctions;
import oblivion.event.db.op.functions.EventTypeFunctions;
import oblivion.event.db.op.functions.GestureDecorationFunctions;
import oblivion.event.db.op.functions.GestureGeometryFunctions;
import oblivion.event.db.op.functions.GestureMatchFunctions;

/**
 * The event and gesture operator families, registered and evaluated in expressions.
 */
public class EventOperatorTest implements Types
{
    /**
     * Runs once for the class, so the families are in OperatorManager before either lookup helper
     * searches it.
     */
    @BeforeAll
    static void init()
    {
        AWTEventConstants.init();
        FXEventConstants.init();
        EventPredicateConstants.init();
        EventTypeFunctions.init();
        EventPredicateFunctions.init();
        EventSegmentFunctions.init();
        EventPatternFunctions.init();
        GestureMatchFunctions.init();
        GestureGeometryFunctions.init();
        GestureDecorationFunctions.init();
    }

    /**
     * Picks the operator whose class is exactly type, so a subclass does not match; the error
     * names the class that was not found.
     */
    static Operator registered(String family, Class type)
    {
        for (Operator op : OperatorManager.getOperators(family))
        {
            if (op.getClass() == type)
            {
                return op;
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Searches only the Basic family and matches both the name and the result type.
     */
    static Operator constant(String name, Class type)
    {
        for (Operator op : OperatorManager.getOperators("Basic"))
        {
            if (op.getName().equals(name) && op.getAttribute().getType() == type)
            {
                return op;
            }
        }
        throw new AssertionError(name);
    }

    /**
     * Each input fills a new field made from the copy's schema at the same index, so inputs must
     * follow the schema's attribute order. Evaluation then runs as the first row, with ID 0.
     */
    static Object evaluate(Expression e, Object... inputs)
    {
        Expression c = e.createEnclosedCopy(null);
        Field dst = c.getAttribute().newInstance();
        Field[] src = new Field[inputs.length];

        for (int i = 0; i < inputs.length; i++)
        {
            src[i] = c.getSchema().at(i).newInstance();
            src[i].setObject(inputs[i]);
        }
        c.evaluate(dst, src, 0, 0, true);
        return dst.getObject();
    }

    /** Sets e to segment(type, predicate) built by the operator of class op. */
    static void segment(Expression e, Class op, String type, String predicate)
    {
        // Child 0 takes an event type constant such as Mp, and child 1 takes a predicate constant
        // such as all.
        e.setOperator(registered("Basic", op));
        e.at(0).setOperator(constant(type, AWTEventType.class));
        e.at(1).setOperator(constant(predicate, EventPredicate.class));
    }

    @Test
    public void operatorsBuildAPatternThatMatchesAndReadItsParts()
    {
        // The match readers below are registered in this family, not in Basic.
        String foreign = GestureMatchFunctions.FAMILY_FOREIGN;

        // type(segmentAt(pattern(one(Mp, all), any(Md, all), one(Mr, all)), 1))
        Expression e = new Expression(EVENT_TYPE.attr);
        e.setOperator(registered(EventSegmentFunctions.FAMILY_FOREIGN, EventSegmentFunctions.GetType.class));
        e.at(0).setOperator(registered(EventPatternFunctions.FAMILY_FOREIGN, EventPatternFunctions.GetSegmentAt.class));
        // p is the pattern node inside segmentAt; it is also evaluated on its own below.
        Expression p = e.at(0, 0);
        p.setOperator(((FunctionOperator) registered("Basic", EventPatternFunctions.Create.class)).createInstance(4));
        segment(p.at(0), EventSegmentFunctions.CreateAWTOne.class, "Mp", "all");
        segment(p.at(1), EventSegmentFunctions.CreateAWTAny.class, "Md", "all");
        segment(p.at(2), EventSegmentFunctions.CreateAWTOne.class, "Mr", "all");
        // Index 1 selects the second segment, any(Md, all), so the type is MOUSE_DRAG.
        e.at(0, 1).assignValue(1);
        assertEquals("type(segmentAt(pattern(one(Mp, all), any(Md, all), one(Mr, all)), 1))",
                     e.toFormatString());
        assertEquals(AWTEventType.MOUSE_DRAG, evaluate(e));

        // the pattern matches press, drag, drag, release on a panel
        EventPattern pattern = (EventPattern) evaluate(p);
        JPanel panel = new JPanel();
        // watch ties the pattern to the panel's streams, and a press, two drags and a release
        // complete it.
        List<GestureMatch> matches = AWTGestureTest.watch(new AWTEventProxy(panel), pattern);
        panel.dispatchEvent(AWTGestureTest.mouse(panel, MouseEvent.MOUSE_PRESSED, 1, 0));
        panel.dispatchEvent(AWTGestureTest.mouse(panel, MouseEvent.MOUSE_DRAGGED, 2, 0));
        panel.dispatchEvent(AWTGestureTest.mouse(panel, MouseEvent.MOUSE_DRAGGED, 3, 0));
        panel.dispatchEvent(AWTGestureTest.mouse(panel, MouseEvent.MOUSE_RELEASED, 4, 0));
        GestureMatch match = matches.get(matches.size() - 1);
        assertTrue(match.getComplete());

        // item(node(match, "1"), "MouseX", 1) and the other readers of the drag part
        Schema in = new Schema(new Attribute[] { GESTURE_MATCH.attr });
        // The match is attribute 0 of this one-attribute schema, so evaluate(node, match) supplies
        // it; part "1" is the drag part.
        Expression node = new Expression(GESTURE_NODE.attr, in);
        node.setOperator(registered(foreign, GestureMatchFunctions.GetGestureNode.class));
        node.at(0).assignAttribute(0);
        node.at(1).assignValue("1");
        // The drag part holds the two drag events, at x 2 and x 3.
        assertEquals(2, ((GestureMatch.Node) evaluate(node, match)).getEventCount());

        // Expected values for the drag part: the item at index 1 is the second drag's x, 3; the
        // head and tail are the first and last x, 2 and 3; and the count is 2.
        Object[][] reads = {
            { GestureMatchFunctions.GetItemValue.class, 3 },
            { GestureMatchFunctions.GetHeadValue.class, 2 },
            { GestureMatchFunctions.GetTailValue.class, 3 },
            { GestureMatchFunctions.GetPartCount.class, 2 },
        };
        for (Object[] read : reads)
        {
            Operator op = registered(foreign, (Class) read[0]);
            Expression r = new Expression(op.getAttribute(), in);
            r.setOperator(op);
            // Each reader's first child repeats the node lookup, reading the match from attribute
            // 0 and the part name "1".
            r.at(0).setOperator(node.getOperator());
            r.at(0, 0).assignAttribute(0);
            r.at(0, 1).assignValue("1");
            // Readers are filled according to their size: a second child takes the value name and
            // a third the item index.
            if (r.size() > 1)
            {
                r.at(1).assignValue("MouseX");
            }
            if (r.size() > 2)
            {
                r.at(2).assignValue(1);
            }
            assertEquals(read[1], evaluate(r, match), op.getName());
        }

        // a geometry is made from a match, a decoration from a geometry; neither is built yet
        Operator geometry = registered("Basic", GestureGeometryFunctions.Create.class);
        // The operators are called here directly with one source field each, not through an
        // Expression.
        Field dst = geometry.getAttribute().newInstance();
        Field src = GESTURE_MATCH.attr.newInstance();
        src.setObject(match);
        geometry.evaluate(dst, new Field[] { src });
        assertNull(dst.getObject());
        Operator decoration = registered("Basic", GestureDecorationFunctions.Create.class);
        src = GESTURE_GEOMETRY.attr.newInstance();
        // The decoration gets a newly constructed GestureGeometry as its input.
        src.setObject(new GestureGeometry());
        decoration.evaluate(dst, new Field[] { src });
        assertNull(dst.getObject());
    }
}
