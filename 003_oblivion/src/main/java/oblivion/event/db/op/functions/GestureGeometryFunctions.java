/*
 * Builds and registers the database operators for the GESTURE_GEOMETRY type with OperatorManager.
 * init is the single entry point, and each operator is added under a family name. Most operators
 * are thin subclasses that bind a generic operator from GenericFunctions to this type. Switch,
 * Invoke, Apply and Mutate also take an argument count. Create is the only operator here with
 * evaluation logic of its own, reading a gesture match from its first argument.
 */
package oblivion.event.db.op.functions;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.GestureMatch;

/**
 * Functions (operators) available for use with the {@link Types#GESTURE_GEOMETRY}
 * type.
 * 
 */
public final class GestureGeometryFunctions implements Types {
    /**
     * The canonical name for the family of casts available for use with the
     * {@link Types#GESTURE_GEOMETRY} type.
     */
    public static final String FAMILY_CASTS = "Casts";
    /**
     * The canonical name for the family of basic operators.
     */
    public static final String FAMILY_BASIC = "Basic";
    /**
     * A canonical name for a catch all family of other operators.
     */
    public static final String FAMILY_OTHER = "Other";
    /**
     * The canonical name for the gesture geometry family of functions.
     */
    public static final String FAMILY_FOREIGN = "Other (Gesture Geometry)";
    
    /**
     * Registers the available operators associated with the type.
     */
    public static void init() {
        // Each call files one new operator instance under a family name. The casts, the generic
        // control operators, the ordering pair and Create land in four separate families, and the
        // ordering pair goes under the geometry-specific FAMILY_FOREIGN name.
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
    }
    
    /**
     * These subclasses only pass GESTURE_GEOMETRY to the generic base, so conversion, branching
     * and ordering behaviour all come from GenericFunctions.
     */
    public static final class FromObject extends GenericFunctions.FromObject {
        public FromObject() {
            super(GESTURE_GEOMETRY);
        }
    }
    
    public static final class ToObject extends GenericFunctions.ToObject {
        public ToObject() {
            super(GESTURE_GEOMETRY);
        }
    }
    
    public static final class Cond extends GenericFunctions.Cond {
        public Cond() {
            super(GESTURE_GEOMETRY);
        }
    }
    
    public static final class Switch extends GenericFunctions.Switch {
        /**
         * The count goes straight to the generic base. The no-argument constructor fixes it at 2,
         * and createInstance returns a fresh Switch for any other count; Invoke, Apply and Mutate
         * below repeat this same three-member pattern.
         */
        public Switch(int count) {
            super(GESTURE_GEOMETRY, count);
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
            super(GESTURE_GEOMETRY, count);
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
            super(GESTURE_GEOMETRY, count);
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
            super(GESTURE_GEOMETRY, count);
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
            super(GESTURE_GEOMETRY);
        }
        
        /**
         * Delegates unchanged to the generic comparison, so ordering for this type behaves exactly
         * as GenericFunctions defines it.
         */
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }
    
    public static final class Decreasing extends GenericFunctions.Decreasing {
        public Decreasing() {
            super(GESTURE_GEOMETRY);
        }
        
        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }
    }
    
    public static final class Create extends FunctionOperator {
        public Create() {
            // Declared with the name pattern, the geometry type's attr, the match type's s1 and
            // false; evaluate reads its one input from src[0].
            super("pattern", GESTURE_GEOMETRY.attr, GESTURE_MATCH.s1, false);
        }
        
        public void evaluate(Field dst, Field[] src) {
            // The cast means an object in src[0] that is not a GestureMatch throws
            // ClassCastException rather than being skipped.
            GestureMatch e = (GestureMatch)src[0].getObject();
            if ( e != null ) {
                dst.setObject(null);
            }
        }
        
        public String description() {
            return "Create an gesture geometry.";
        }
    }
}
