/*
 * Registers the database operators for the GESTURE_MATCH type and defines accessors that read data
 * out of a GestureMatch and its Node parts. init adds every operator to OperatorManager under a
 * family name. The control, cast and ordering operators bind generic versions to this type. The
 * accessors share one convention: a null input gives a fixed fallback (null, -1 or false) instead
 * of throwing. Typical use chains them: GetGestureNode walks from a match's root to a Node, and
 * GetPartCount, GetItemValue, GetHeadValue and GetTailValue then read that node's events.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.GestureMatch;

public final class GestureMatchFunctions implements Types {
    public static final String FAMILY_CASTS = "Casts";
    
    public static final String FAMILY_BASIC = "Basic";
    
    public static final String FAMILY_OTHER = "Other";
    
    public static final String FAMILY_FOREIGN = "Other (Gesture Match)";
    
    /**
     * Generic and cast operators use the same family strings as the geometry functions. The
     * accessors and the ordering pair share the match-specific FAMILY_FOREIGN name.
     */
    public static void init() {
        OperatorManager.add(FAMILY_CASTS, new FromObject());
        OperatorManager.add(FAMILY_CASTS, new ToObject());
        
        OperatorManager.add(FAMILY_OTHER, new Invoke());
        OperatorManager.add(FAMILY_OTHER, new Apply());
        OperatorManager.add(FAMILY_OTHER, new Mutate());
        OperatorManager.add(FAMILY_OTHER, new Switch());
        OperatorManager.add(FAMILY_OTHER, new Cond());
        
        OperatorManager.add(FAMILY_FOREIGN, new Increasing());
        OperatorManager.add(FAMILY_FOREIGN, new Decreasing());
        
        OperatorManager.add(FAMILY_BASIC, new Create());
        
        OperatorManager.add(FAMILY_FOREIGN, new GetPattern());
        OperatorManager.add(FAMILY_FOREIGN, new GetSequenceID());
        OperatorManager.add(FAMILY_FOREIGN, new IsComplete());
        OperatorManager.add(FAMILY_FOREIGN, new GetGestureNode());
        OperatorManager.add(FAMILY_FOREIGN, new GetPartCount());
        OperatorManager.add(FAMILY_FOREIGN, new GetItemValue());
        OperatorManager.add(FAMILY_FOREIGN, new GetHeadValue());
        OperatorManager.add(FAMILY_FOREIGN, new GetTailValue());
    }
    
    /**
     * Pure type bindings: each passes GESTURE_MATCH to a generic base from GenericFunctions and
     * adds no logic.
     */
    public static final class FromObject extends GenericFunctions.FromObject {
        public FromObject() {
            super(GESTURE_MATCH);
        }
    }
    
    public static final class ToObject extends GenericFunctions.ToObject {
        public ToObject() {
            super(GESTURE_MATCH);
        }
    }
    
    public static final class Cond extends GenericFunctions.Cond {
        public Cond() {
            super(GESTURE_MATCH);
        }
    }
    
    public static final class Switch extends GenericFunctions.Switch {
        /**
         * The count is forwarded to the base. The default constructor uses 2, and createInstance
         * yields a new operator for another count, as in Invoke, Apply and Mutate.
         */
        public Switch(int count) {
            super(GESTURE_MATCH, count);
        }
        
        public Switch() {
            this(2);
        }
        
        public FunctionOperator createInstance(int count) {
            return new Switch(count);
        }
    }
    
    public static final class Invoke extends GenericFunctions.Invoke {
        public Invoke(int count) {
            super(GESTURE_MATCH, count);
        }
        
        public Invoke() {
            this(2);
        }
        
        public FunctionOperator createInstance(int count) {
            return new Invoke(count);
        }
    }
    
    public static final class Apply extends GenericFunctions.Apply {
        public Apply(int count) {
            super(GESTURE_MATCH, count);
        }
        
        public Apply() {
            this(2);
        }
        
        public FunctionOperator createInstance(int count) {
            return new Apply(count);
        }
    }
    
    public static final class Mutate extends GenericFunctions.Mutate {
        public Mutate(int count) {
            super(GESTURE_MATCH, count);
        }
        
        public Mutate() {
            this(2);
        }
        
        public FunctionOperator createInstance(int count) {
            return new Mutate(count);
        }
    }
    
    public static final class Increasing extends GenericFunctions.Increasing {
        public Increasing() {
            super(GESTURE_MATCH);
        }
        
        /**
         * Delegates unchanged, so ordering follows the generic comparison.
         */
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }
    
    public static final class Decreasing extends GenericFunctions.Decreasing {
        public Decreasing() {
            super(GESTURE_MATCH);
        }
        
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }
    
    public static final class Create extends FunctionOperator {
        public Create() {
            // Declared with CLASS.s1, and evaluate casts src[0] to Class, so its input is a class
            // object rather than a match.
            super("pattern", GESTURE_MATCH.attr, CLASS.s1, false);
        }
        
        public void evaluate(Field dst, Field[] src) {
            Class e = (Class)src[0].getObject();
            if ( e != null ) {
                dst.setObject(null);
            }
        }
        
        public String description() {
            return "Create an gesture match.";
        }
    }
    
    public static final class GetPattern extends FunctionOperator {
        public GetPattern() {
            super("pattern",
                  EVENT_PATTERN.attr,
                  GESTURE_MATCH.s1,
                  false);
        }
        
        /**
         * A missing match gives a null pattern rather than an exception.
         */
        public void evaluate(Field dst, Field[] src) {
            GestureMatch v = (GestureMatch)src[0].getObject();
            if ( v != null ) {
                dst.setObject(v.getEventPattern());
            } else {
                dst.setObject(null);
            }
        }
        
        public String description() {
            return "Gets the event pattern of a gesture match.";
        }
    }
    
    public static final class GetSequenceID extends FunctionOperator {
        public GetSequenceID() {
            super("sequenceID",
                  I.attr,
                  GESTURE_MATCH.s1,
                  false);
        }
        
        /**
         * A null match yields -1, so callers can tell a missing match by a negative id only if
         * real ids are never negative.
         */
        public void evaluate(Field dst, Field[] src) {
            GestureMatch v = (GestureMatch)src[0].getObject();
            if ( v != null ) {
                dst.setInt(v.getSequenceID());
            } else {
                dst.setInt(-1);
            }
        }
        
        public String description() {
            return "Gets the sequence identifier of a gesture match.";
        }
    }
    
    public static final class IsComplete extends FunctionOperator {
        public IsComplete() {
            super("isComplete",
                  Q.attr,
                  GESTURE_MATCH.s1,
                  false);
        }
        
        /**
         * A null match reads as not complete, which is indistinguishable from a real incomplete
         * match.
         */
        public void evaluate(Field dst, Field[] src) {
            GestureMatch v = (GestureMatch)src[0].getObject();
            if ( v != null ) {
                dst.setBoolean(v.getComplete());
            } else {
                dst.setBoolean(false);
            }
        }
        
        public String description() {
            return "Gets whether a gesture match is complete or not.";
        }
    }
    
    public static final class GetGestureNode extends FunctionOperator {
        /**
         * The count includes the match itself; the Schema is built with count-1. evaluate treats
         * every entry after src[0] as one path segment, so the default of 2 means a single
         * child-name step.
         */
        public GetGestureNode(int count) {
            super("node",
                  GESTURE_NODE.attr,
                  new Schema(GESTURE_MATCH.attr, null, S.attr, count-1),
                  false, 0, count);
        }
        
        public GetGestureNode() {
            this(2);
        }
        
        public FunctionOperator createInstance(int count) {
            return new GetGestureNode(count);
        }

        public void evaluate(Field dst, Field[] src) {
            // Cleared first so that every early return below leaves null in dst rather than a
            // stale value.
            dst.setObject(null);
            GestureMatch v = (GestureMatch)src[0].getObject();
            if ( v == null )
                return;
                
            // The walk starts at the root and follows one child name per argument. For example,
            // with src = [match, "a", "b"] it yields root.getChild("a").getChild("b"). If the path
            // has no segments, the root itself is returned.
            GestureMatch.Node node = v.getRoot();
            for (int i = 1; i < src.length; i++) {
                // Stops as soon as a step finds no child, so a broken path yields null. A null
                // from the final step is also stored as null below.
                if ( node == null ) return;
                node = node.getChild(src[i].getString());
            }
            dst.setObject(node);
            
        }
        
        public String description() {
            return "Gets the node of a gesture match at a given path.";
        }
    }
    
    public static final class GetPartCount extends FunctionOperator {
        public GetPartCount() {
            super("count",
                  I.attr,
                  GESTURE_NODE.s1,
                  false);
        }
        
        /**
         * A null node reports -1 events, separating it from a real node with zero events.
         */
        public void evaluate(Field dst, Field[] src) {
            GestureMatch.Node v = (GestureMatch.Node)src[0].getObject();
            if ( v != null ) {
                dst.setInt(v.getEventCount());
            } else {
                dst.setInt(-1);
            }
        }
        
        public String description() {
            return "Gets the number of events in a gesture part.";
        }
    }
    
    public static final class GetItemValue extends FunctionOperator {
        public GetItemValue() {
            super("item",
                  OBJECT.attr,
                  new Schema(GESTURE_NODE.attr, I.attr, S.attr, 1),
                  false);
        }
        
        public void evaluate(Field dst, Field[] src) {
            GestureMatch.Node v = (GestureMatch.Node)src[0].getObject();
            final String name = src[1].getString();
            final int index = src[2].getInt();
            // Treating a null node as having zero events makes the range check below reject every
            // index in that case.
            final int count = v != null ? v.getEventCount() : 0;
            // Returns null on a null node, a null name or an index outside 0..count-1. For
            // example, with count 3, index 2 is read and index 3 or -1 gives null. Only in range
            // is getEventValue called, so it never sees a bad index from here.
            if (    v == null
                 || name == null
                 || !(0<=index && index<count) )
            {
                dst.setObject(null);
            } else {
                dst.setObject(v.getEventValue(index,name));
            }
        }
        
        public String description() {
            return "Gets the named value of the event at the given index in a gesture part.";
        }
    }
    
    public static final class GetHeadValue extends FunctionOperator {
        public GetHeadValue() {
            super("head",
                  OBJECT.attr,
                  new Schema(GESTURE_NODE.attr, S.attr),
                  false);
        }
        
        /**
         * Reads the named value of event 0. A null node, a null name or a node with no events
         * gives null instead of an out-of-range read.
         */
        public void evaluate(Field dst, Field[] src) {
            GestureMatch.Node v = (GestureMatch.Node)src[0].getObject();
            final String name = src[1].getString();
            final int count = v != null ? v.getEventCount() : 0;
            if (    v == null
                 || name == null
                 || count <= 0 )
            {
                dst.setObject(null);
            } else {
                dst.setObject(v.getEventValue(0,name));
            }
        }
        
        public String description() {
            return "Gets the named value of the first event in a gesture part.";
        }
    }
    
    public static final class GetTailValue extends FunctionOperator {
        public GetTailValue() {
            super("tail",
                  OBJECT.attr,
                  new Schema(GESTURE_NODE.attr, S.attr),
                  false);
        }
        
        public void evaluate(Field dst, Field[] src) {
            GestureMatch.Node v = (GestureMatch.Node)src[0].getObject();
            final String name = src[1].getString();
            // Uses count 0 for a null node so the count <= 0 guard also covers that case.
            final int count = v != null ? v.getEventCount() : 0;
            if (    v == null
                 || name == null
                 || count <= 0 )
            {
                dst.setObject(null);
            } else {
                // The last event is at count-1. For example, a node with 4 events reads index 3,
                // and the guard above ensures count is at least 1 here.
                dst.setObject(v.getEventValue(count-1,name));
            }
        }
        
        public String description() {
            return "Gets the named value of the last event in a gesture part.";
        }
    }

}
