/*
 * Provides the glyph operators for the database expression layer and registers them with
 * OperatorManager, each under a family label. None of them are added until init runs. The generic
 * operators from GenericFunctions are turned into glyph operators by passing GLYPH to their
 * constructors. Each Create operator reads its source fields in the order of a glyph class's
 * schema and stores the new glyph object in the destination field. Operators that take a variable
 * number of inputs start with two and build copies for another count through createInstance.
 */
package oblivion.view.space.glyph;

import java.awt.Color;

import oblivion.db.Comparison;
import oblivion.db.Field;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Type;
import oblivion.db.op.Types;
import oblivion.geo.shape.GeoShape;

/**
 * Has only static members and nested operator classes, so it is used without instances.
 */
public final class Functions implements Types {

    /**
     * Operator type for Glyph values. Its attr is the result attribute of every Create operator
     * and of Compound, and it is also the attribute of each Compound input.
     */
    public static final Type GLYPH = new Type(Glyph.class);

    /**
     * Family labels that init passes to OperatorManager.add. The two comparison operators go under
     * FAMILY_FOREIGN, while FAMILY_OTHER holds both the generic control operators and Compound.
     */
    public static final String FAMILY_CASTS = "Casts";
    public static final String FAMILY_BASIC = "Basic";
    public static final String FAMILY_FANCY = "Fancy";
    public static final String FAMILY_OTHER = "Other";
    public static final String FAMILY_FOREIGN = "Other (Glyph.Space)";

    /**
     * Adds one instance of each of the eighteen nested operator classes. The classes that take a
     * count are built through their no-argument constructors, so each is registered with two
     * inputs.
     */
    public static void init() {
        // casts
        OperatorManager.add(FAMILY_CASTS, new FromObject());
        OperatorManager.add(FAMILY_CASTS, new ToObject());
        // other
        OperatorManager.add(FAMILY_OTHER, new Invoke());
        OperatorManager.add(FAMILY_OTHER, new Apply());
        OperatorManager.add(FAMILY_OTHER, new Mutate());
        OperatorManager.add(FAMILY_OTHER, new Switch());
        OperatorManager.add(FAMILY_OTHER, new Cond());
        OperatorManager.add(FAMILY_OTHER, new Cascade());
        // comparisons
        OperatorManager.add(FAMILY_FOREIGN, new Increasing());
        OperatorManager.add(FAMILY_FOREIGN, new Decreasing());
        // glyphs
        OperatorManager.add(FAMILY_BASIC, new CreatePoint());
        OperatorManager.add(FAMILY_BASIC, new CreateLine());
        OperatorManager.add(FAMILY_BASIC, new CreateRect());
        OperatorManager.add(FAMILY_BASIC, new CreateOval());
        // CreateRect2 and CreateOval2 reuse the operator names "rect" and "oval" from CreateRect
        // and CreateOval but take the width-and-height schemas. Each of those names is therefore
        // added twice, once per input schema.
        OperatorManager.add(FAMILY_BASIC, new CreateRect2());
        OperatorManager.add(FAMILY_BASIC, new CreateOval2());
        OperatorManager.add(FAMILY_FANCY, new CreateGeoShape());
        OperatorManager.add(FAMILY_OTHER, new Compound());

    }

    /**
     * Cast operator typed to GLYPH. All of its behavior is inherited from GenericFunctions.
     */
    public static final class FromObject
        extends GenericFunctions.FromObject
    {

        public FromObject() {
            super(GLYPH);
        }

    }

    /**
     * Cast operator typed to GLYPH. All of its behavior is inherited from GenericFunctions.
     */
    public static final class ToObject
        extends GenericFunctions.ToObject
    {

        public ToObject() {
            super(GLYPH);
        }

    }

    /**
     * Cond typed to GLYPH. All of its behavior is inherited.
     */
    public static final class Cond
        extends GenericFunctions.Cond
    {

        public Cond() {
            super(GLYPH);
        }

    }

    /**
     * Switch typed to GLYPH with count inputs. The no-argument constructor uses two.
     */
    public static final class Switch
        extends GenericFunctions.Switch
    {

        public Switch(int count) {
            super(GLYPH, count);
        }

        public Switch() {
            this(2);
        }

        /**
         * Returns a new Switch for the requested count, so an operator rebuilt with another input
         * count keeps the GLYPH type. For example, a count of 3 yields new Switch(3).
         */
        public FunctionOperator createInstance(int count) {
            return new Switch(count);
        }

    }

    /**
     * Follows the same pattern as Switch: typed to GLYPH, two inputs by default, and
     * createInstance builds a Cascade of the requested count.
     */
    public static final class Cascade
        extends GenericFunctions.Cascade
    {

        public Cascade(int count) {
            super(GLYPH, count);
        }

        public Cascade() {
            this(2);
        }

        public FunctionOperator createInstance(int count) {
            return new Cascade(count);
        }

    }

    /**
     * Follows the same pattern as Switch: typed to GLYPH, two inputs by default, and
     * createInstance builds an Invoke of the requested count.
     */
    public static final class Invoke
        extends GenericFunctions.Invoke
    {

        public Invoke(int count) {
            super(GLYPH, count);
        }

        public Invoke() {
            this(2);
        }

        public FunctionOperator createInstance(int count) {
            return new Invoke(count);
        }

    }

    /**
     * Follows the same pattern as Switch: typed to GLYPH, two inputs by default, and
     * createInstance builds an Apply of the requested count.
     */
    public static final class Apply
        extends GenericFunctions.Apply
    {

        public Apply(int count) {
            super(GLYPH, count);
        }

        public Apply() {
            this(2);
        }

        public FunctionOperator createInstance(int count) {
            return new Apply(count);
        }
    }

    /**
     * Follows the same pattern as Switch: typed to GLYPH, two inputs by default, and
     * createInstance builds a Mutate of the requested count.
     */
    public static final class Mutate
        extends GenericFunctions.Mutate
    {

        public Mutate(int count) {
            super(GLYPH, count);
        }

        public Mutate() {
            this(2);
        }

        public FunctionOperator createInstance(int count) {
            return new Mutate(count);
        }

    }

    /**
     * Ordering comparison typed to GLYPH. createComparison passes the source field unchanged to
     * the inherited implementation.
     */
    public static final class Increasing
        extends GenericFunctions.Increasing
    {

        public Increasing() {
            super(GLYPH);
        }

        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }

    }

    /**
     * Ordering comparison typed to GLYPH. createComparison passes the source field unchanged to
     * the inherited implementation.
     */
    public static final class Decreasing
        extends GenericFunctions.Decreasing
    {

        public Decreasing() {
            super(GLYPH);
        }

        public Comparison createComparison(Field src) {
            return super.createComparison(src);
        }

    }

    /**
     * Operator "line", which builds a LineGlyph from seven inputs laid out by LineGlyph.SCHEMA.
     */
    public static final class CreateLine
        extends FunctionOperator
    {

        public CreateLine() {
            super("line", GLYPH.attr, LineGlyph.SCHEMA, false);
        }

        /**
         * Indices follow the schema order x1, y1, z1, x2, y2, z2, foreground. For example, inputs
         * 0, 0, 0, 1, 2, 3 and red give a red segment from (0,0,0) to (1,2,3). An object at index
         * 6 that is not a Color throws ClassCastException. A null color is accepted, and the glyph
         * then draws nothing.
         */
        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new LineGlyph(src[0].getDouble(),
                                        src[1].getDouble(),
                                        src[2].getDouble(),
                                        src[3].getDouble(),
                                        src[4].getDouble(),
                                        src[5].getDouble(),
                                        (Color) src[6].getObject()));
        }

        public String description() {
            return
                "Constructs a line space glyph." +
                " The line segment from (x1, y1, z1) to (x2, y2, z2) is drawn in the specified color.";
        }

    }

    /**
     * Operator "point", which builds a PointGlyph from inputs x, y, z and foreground, in
     * PointGlyph.SCHEMA order.
     */
    public static final class CreatePoint
        extends FunctionOperator
    {

        public CreatePoint() {
            super("point", GLYPH.attr, PointGlyph.SCHEMA, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new PointGlyph(src[0].getDouble(),
                                         src[1].getDouble(),
                                         src[2].getDouble(),
                                         (Color) src[3].getObject()));
        }

        public String description() {
            return
                "Constructs a point space glyph." +
                " The point at (x, y, z) is drawn in the specified color.";
        }

    }

    /**
     * Operator "rect" for the older six-input schema, which has a single integer size instead of a
     * width and a height.
     */
    public static final class CreateRect
        extends FunctionOperator
    {

        public CreateRect() {
            super("rect", GLYPH.attr, RectGlyph.SCHEMA_OLD, false);
        }

        /**
         * The size at index 3 is read twice, once as the width and once as the height, so a size
         * of 10 yields a 10 by 10 square. Index 4 is the foreground and index 5 the background,
         * which matches the argument order of RectGlyph's constructor.
         */
        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new RectGlyph(src[0].getDouble(),
                                        src[1].getDouble(),
                                        src[2].getDouble(),
                                        src[3].getInt(),
                                        src[3].getInt(),
                                        (Color) src[4].getObject(),
                                        (Color) src[5].getObject()));
        }

        public String description() {
            return
                "Constructs a rectangle space glyph." +
                " A rectangle of the specified size is drawn centered at (x, y, z) in the" +
                " foreground color and filled with the background color.";
        }

    }

    /**
     * Operator "oval" for the older six-input schema, which has a single integer size.
     */
    public static final class CreateOval
        extends FunctionOperator
    {

        public CreateOval() {
            super("oval", GLYPH.attr, OvalGlyph.SCHEMA_OLD, false);
        }

        /**
         * The size at index 3 is read twice, once as the width and once as the height, so a size
         * of 6 gives a 6 by 6 oval. Indices 4 and 5 are the foreground and background colors.
         */
        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new OvalGlyph(src[0].getDouble(),
                                        src[1].getDouble(),
                                        src[2].getDouble(),
                                        src[3].getInt(),
                                        src[3].getInt(),
                                        (Color) src[4].getObject(),
                                        (Color) src[5].getObject()));
        }

        public String description() {
            return
                "Constructs an oval space glyph." +
                " An oval of the specified size is drawn centered at (x, y, z) in the" +
                " foreground color and filled with the background color.";
        }

    }

    /**
     * Seven-input form of "rect". The width and height are separate doubles at indices 3 and 4,
     * and the foreground and background colors are at indices 5 and 6.
     */
    public static final class CreateRect2
        extends FunctionOperator
    {

        public CreateRect2() {
            super("rect", GLYPH.attr, RectGlyph.SCHEMA, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new RectGlyph(src[0].getDouble(),
                                        src[1].getDouble(),
                                        src[2].getDouble(),
                                        src[3].getDouble(),
                                        src[4].getDouble(),
                                        (Color) src[5].getObject(),
                                        (Color) src[6].getObject()));
        }

        public String description() {
            return
                "Constructs a rectangle space glyph." +
                " A rectangle of size (width, height) is drawn centered at (x, y, z) in the foreground color and filled with the background color.";
        }

    }


    /**
     * Seven-input form of "oval". The width and height are separate doubles at indices 3 and 4,
     * and the foreground and background colors are at indices 5 and 6.
     */
    public static final class CreateOval2
        extends FunctionOperator
    {

        public CreateOval2() {
            super("oval", GLYPH.attr, OvalGlyph.SCHEMA, false);
        }

        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new OvalGlyph(src[0].getDouble(),
                                        src[1].getDouble(),
                                        src[2].getDouble(),
                                        src[3].getDouble(),
                                        src[4].getDouble(),
                                        (Color) src[5].getObject(),
                                        (Color) src[6].getObject()));
        }

        public String description() {
            return
                "Constructs an oval space glyph." +
                " An oval of size (width, height) is drawn centered at (x, y, z) in the foreground color and filled with the background color.";
        }

    }

    /**
     * Operator "geoshape", which reads its inputs in GeoShapeGlyph.SCHEMA order: shape, fillColor,
     * edgeColor, z.
     */
    public static final class CreateGeoShape
        extends FunctionOperator
    {

        public CreateGeoShape() {
            super("geoshape", GLYPH.attr, GeoShapeGlyph.SCHEMA, false);
        }

        /**
         * A non-matching object at index 0, 1 or 2 throws ClassCastException. A null color skips
         * only the drawing pass that uses it.
         */
        public void evaluate(Field dst, Field[] src) {
            dst.setObject(new GeoShapeGlyph((GeoShape) src[0].getObject(),
                                            (Color) src[1].getObject(),
                                            (Color) src[2].getObject(),
                                            src[3].getDouble()));
        }

        public String description() {
            return
                "Constructs a geoshape glyph." +
                " The geoshape is drawn in the edgeColor and filled with the fillColor.";
        }

    }

    /**
     * Combines count glyph inputs into one CompoundGlyph. Because the inputs and the result share
     * GLYPH.attr, a compound can itself be an input to another Compound.
     */
    public static final class Compound
        extends FunctionOperator
    {

        public Compound(int count) {
            super("compound", GLYPH.attr, GLYPH.attr, false, 0, count);
        }

        public Compound() {
            this(2);
        }

        /**
         * The array has one slot per input, so two inputs give a two-element array. The slots keep
         * the input order, which is the drawing order the description promises. Any non-Glyph
         * object throws ClassCastException before dst is set.
         */
        public void evaluate(Field dst, Field[] src) {
            Glyph[] glyphs = new Glyph[src.length];
            for (int i = 0; i < src.length; i++)
                glyphs[i] = (Glyph) src[i].getObject();
            dst.setObject(new CompoundGlyph(glyphs));
        }

        /**
         * Builds a Compound with the requested number of inputs.
         */
        public FunctionOperator createInstance(int count) {
            return new Compound(count);
        }

        public String description() {
            return
                "Constructs a compound glyph." +
                " Glyphs are drawn in the order given.";
        }

    }

}
