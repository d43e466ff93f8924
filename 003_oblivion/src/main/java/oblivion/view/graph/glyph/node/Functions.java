/*
 * Builds the set of expression operators whose results are glyphs, and hands them to
 * OperatorManager.add under family labels when init runs. Casts, conditionals, invocation and
 * ordering operators are thin subclasses of their GenericFunctions counterparts, fixed to the
 * GLYPH type. Each shape operator reads its arguments from the Field array by fixed position,
 * casts them to the constructor's parameter types, and stores a new glyph in the destination field
 * with setObject. The variable-arity operators keep an argument count given to their constructor,
 * with a default of 2, and createInstance(cnt) returns a fresh copy with another count. The only
 * shared state is the static GLYPH type and the family label constants.
 */
package oblivion.view.graph.glyph.node;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

import oblivion.db.Comparison;
import oblivion.db.Data;
import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.io.matrix.Matrix;
import oblivion.db.op.ExpressionMutation;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.GenericFunctions;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Type;
import oblivion.db.op.Types;
import oblivion.math.DoublePoint3D;
import oblivion.math.StereoAngles;
import oblivion.util.Range;

public final class Functions implements Types
{
	/**
	 * Adds one instance of every operator class below, in this order, each paired with a family
	 * label; the variable-arity ones are built through their no-argument constructors, so each
	 * starts with a count of 2.
	 */
	public static void init()
	{
		// The two cast operators convert between a generic object value and GLYPH, as defined by
		// GenericFunctions.
		OperatorManager.add(FAMILY_CASTS, new Functions.FromObject());
		OperatorManager.add(FAMILY_CASTS, new Functions.ToObject());

		// Control and evaluation operators, each created with the default count of 2 and able to
		// produce other counts through createInstance.
		OperatorManager.add(FAMILY_OTHER, new Functions.Invoke());
		OperatorManager.add(FAMILY_OTHER, new Functions.Apply());
		OperatorManager.add(FAMILY_OTHER, new Functions.Mutate());
		OperatorManager.add(FAMILY_OTHER, new Functions.Switch());
		OperatorManager.add(FAMILY_OTHER, new Functions.Cond());
		OperatorManager.add(FAMILY_OTHER, new Functions.Cascade());

		// Ordering operators sit under the separate FAMILY_FOREIGN label rather than FAMILY_OTHER.
		OperatorManager.add(FAMILY_FOREIGN, new Functions.Increasing());
		OperatorManager.add(FAMILY_FOREIGN, new Functions.Decreasing());

		// Plain shapes that take geometry and colours only; the fancy, shaded and inner groups
		// follow with the same pattern of one instance per class.
		OperatorManager.add(FAMILY_BASIC, new Functions.CreateRect());
		OperatorManager.add(FAMILY_BASIC, new Functions.CreateOval());
		OperatorManager.add(FAMILY_BASIC, new Functions.CreatePoly());
		OperatorManager.add(FAMILY_BASIC, new Functions.CreateText());
		OperatorManager.add(FAMILY_BASIC, new Functions.CreateImage());
		OperatorManager.add(FAMILY_BASIC, new Functions.CreateText2());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreateArc());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreatePie());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreateDogear());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreateDrum());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreatePort());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreateStripe());
		OperatorManager.add(FAMILY_FANCY, new Functions.CreateTab());
		OperatorManager.add(FAMILY_SHADED, new Functions.CreateShadeOval());
		OperatorManager.add(FAMILY_SHADED, new Functions.CreateShadePoly());
		// These operators take a nested data source, a matrix or coordinate ranges in addition to
		// geometry and colours.
		OperatorManager.add(FAMILY_INNER, new Functions.CreateMatrix());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedBar());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedPie());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedStrip());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedPlane());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedPlane2D());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedOrtho());
		OperatorManager.add(FAMILY_INNER, new Functions.CreateNestedSpace());

		// Compound and Stack join the same label as the control operators, and they are added
		// last.
		OperatorManager.add(FAMILY_OTHER, new Functions.Compound());
		OperatorManager.add(FAMILY_OTHER, new Functions.Stack());
	}

	/**
	 * The single Type instance that every operator here passes to its superclass or uses, through
	 * GLYPH.attr, as its result description.
	 */
	public static final Type GLYPH = new Type(Glyph.class);

	/**
	 * Label strings passed as the first argument to OperatorManager.add in init; several operators
	 * share each label.
	 */
	public static final String FAMILY_CASTS = "Casts";
	public static final String FAMILY_BASIC = "Basic";
	public static final String FAMILY_FANCY = "Fancy";
	public static final String FAMILY_SHADED = "Shaded";
	public static final String FAMILY_INNER = "Inner";
	public static final String FAMILY_OTHER = "Other";
	/**
	 * Used only for Increasing and Decreasing in init.
	 */
	public static final String FAMILY_FOREIGN = "Other (Glyph.Graph.Node)";

	/**
	 * Every line of behaviour comes from GenericFunctions.FromObject; this subclass only supplies
	 * GLYPH as the target type.
	 */
	public static final class FromObject extends GenericFunctions.FromObject
	{public FromObject()
		{super(GLYPH);}}

	/**
	 * Mirror of FromObject, passing GLYPH to GenericFunctions.ToObject.
	 */
	public static final class ToObject extends GenericFunctions.ToObject
	{public ToObject()
		{super(GLYPH);}}

	/**
	 * Fixed-arity conditional whose behaviour is entirely that of GenericFunctions.Cond, typed to
	 * GLYPH.
	 */
	public static final class Cond extends GenericFunctions.Cond
	{public Cond()
		{super(GLYPH);}}

	/**
	 * Keeps the argument count given in the constructor; the no-argument form below fixes it at 2.
	 */
	public static final class Switch extends GenericFunctions.Switch
	{public Switch(int cnt)
		{super(GLYPH, cnt);}

		public Switch()
		{this(2);}

		/**
		 * Returns this glyph-typed subclass, so a copy made for a different count still carries
		 * GLYPH.
		 */
		public FunctionOperator createInstance(int cnt)
		{return new Switch(cnt);}}

	/**
	 * Same count pattern as Switch: the default count is 2, and createInstance rebuilds the
	 * operator with a new count.
	 */
	public static final class Cascade extends GenericFunctions.Cascade
	{public Cascade(int cnt)
		{super(GLYPH, cnt);}

		public Cascade()
		{this(2);}

		public FunctionOperator createInstance(int cnt)
		{return new Cascade(cnt);}}

	/**
	 * Count-parameterised wrapper over GenericFunctions.Invoke, following the same constructor and
	 * createInstance pattern as Switch.
	 */
	public static final class Invoke extends GenericFunctions.Invoke
	{public Invoke(int cnt)
		{super(GLYPH, cnt);}

		public Invoke()
		{this(2);}

		public FunctionOperator createInstance(int cnt)
		{return new Invoke(cnt);}}

	/**
	 * Count-parameterised wrapper over GenericFunctions.Apply, following the same constructor and
	 * createInstance pattern as Switch.
	 */
	public static final class Apply extends GenericFunctions.Apply
	{public Apply(int cnt)
		{super(GLYPH, cnt);}

		public Apply()
		{this(2);}

		public FunctionOperator createInstance(int cnt)
		{return new Apply(cnt);}}

	/**
	 * Count-parameterised wrapper over GenericFunctions.Mutate, following the same constructor and
	 * createInstance pattern as Switch.
	 */
	public static final class Mutate extends GenericFunctions.Mutate
	{public Mutate(int cnt)
		{super(GLYPH, cnt);}

		public Mutate()
		{this(2);}

		public FunctionOperator createInstance(int cnt)
		{return new Mutate(cnt);}}

	/**
	 * Gives GenericFunctions.Increasing the GLYPH type; no other behaviour is added.
	 */
	public static final class Increasing extends GenericFunctions.Increasing
	{public Increasing()
		{super(GLYPH);}

		/**
		 * Only forwards to the superclass, so the comparison returned for the field is exactly the
		 * one GenericFunctions.Increasing builds.
		 */
		public Comparison createComparison(Field arg)
		{return super.createComparison(arg);}}

	/**
	 * Counterpart of Increasing, also giving only the GLYPH type to its superclass.
	 */
	public static final class Decreasing extends GenericFunctions.Decreasing
	{public Decreasing()
		{super(GLYPH);}

		/**
		 * Only forwards to the superclass, like Increasing.createComparison.
		 */
		public Comparison createComparison(Field arg)
		{return super.createComparison(arg);}}

	/**
	 * Operator named "image"; its result is GLYPH.attr and its argument layout is
	 * ImageGlyph.SCHEMA.
	 */
	public static final class CreateImage extends FunctionOperator
	{public CreateImage()
		{super
			(
			"image",
			GLYPH.attr,
			ImageGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Reads two ints, two doubles, two colours, an Image and a boolean, at positions 0 to
			// 7 in that order. A non-Color object at 4 or 5, or a non-Image at 6, throws
			// ClassCastException; a null passes the cast and reaches the constructor.
			dst.setObject
				(
				new ImageGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getDouble(),
					arg[3].getDouble(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Image) arg[6].getObject(),
					arg[7].getBoolean()
					)
				);
		}

		public String description()
		{return "Constructs an image glyph. A rectangle of size (" +
			"width, height) is drawn in the foreground color and filled with the background color. " +
			"The image is drawn into the rectangle. If the scale boolean flag is true, the width and height are multiplied by " +
			"the inherent width and height of the image to determine the actual size of rectangle and image to draw. " +
			"(That is, the image is scaled to a multiple of its native size rather than into a fixed area.)";}}

	/**
	 * Operator named "oval", built from OvalGlyph.SCHEMA.
	 */
	public static final class CreateOval extends FunctionOperator
	{public CreateOval()
		{super
			(
			"oval",
			GLYPH.attr,
			OvalGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Positions 0 to 3 are read as ints and 4 and 5 as colours; the layout is the same as
			// CreateRect.
			dst.setObject
				(
				new OvalGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject()
					)
				);
		}

		public String description()
		{return "Constructs an oval glyph. The inscribed oval of a rectangle of " +
			"size (width, height) is drawn in the foreground color and filled " +
			"with the background color.";}}

	/**
	 * Registered under the name "ngon", while the class and glyph are named Poly.
	 */
	public static final class CreatePoly extends FunctionOperator
	{public CreatePoly()
		{super
			(
			"ngon",
			GLYPH.attr,
			PolyGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Three ints come first, then two doubles at 3 and 4, then the foreground and
			// background colours at 5 and 6. The doubles carry the fractional rotation and scale
			// that the description mentions.
			dst.setObject
				(
				new PolyGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getDouble(),
					arg[4].getDouble(),
					(Color) arg[5].getObject(),
					(Color) arg[6].getObject()
					)
				);
		}

		public String description()
		{return "Constructs an ngon glyph. An ngon (a regular polygon with n sides) is rotated through an angle then scaled to fit inside an oval of a particular radius. It is drawn in the foreground color, filled with the background color.";}}

	/**
	 * Operator named "rect", built from RectGlyph.SCHEMA.
	 */
	public static final class CreateRect extends FunctionOperator
	{public CreateRect()
		{super
			(
			"rect",
			GLYPH.attr,
			RectGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Same six-argument layout as CreateOval: four ints followed by two colours.
			dst.setObject
				(
				new RectGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject()
					)
				);
		}

		public String description()
		{return "Constructs a rectangle glyph. A rectangle of size (width, height) is drawn in the foreground color " +
			"and filled with the background color.";}}

	/**
	 * Operator named "text", built from TextGlyph.SCHEMA.
	 */
	public static final class CreateText extends FunctionOperator
	{public CreateText()
		{super
			(
			"text",
			GLYPH.attr,
			TextGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Only two ints come before the colours, so the three colours sit at 2, 3 and 4, the
			// Font at 5 and the string at 6. Any reordering here has to keep in step with that
			// shorter prefix.
			dst.setObject
				(
				new TextGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					(Color) arg[2].getObject(),
					(Color) arg[3].getObject(),
					(Color) arg[4].getObject(),
					(Font) arg[5].getObject(),
					arg[6].getString()
					)
				);
		}

		public String description()
		{return "Constructs a text glyph. A string of text is drawn in the text color, surrounded by a box drawn " +
			"in the edge color and filled with the background color.";}}

	/**
	 * Registered as "text2" with the HTMLGlyph layout, and added to FAMILY_BASIC after
	 * CreateImage.
	 */
	public static final class CreateText2 extends FunctionOperator
	{public CreateText2()
		{super
			(
			"text2",
			GLYPH.attr,
			HTMLGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Takes no colour or font arguments: four ints followed by the markup or plain string
			// at 4, so any styling comes only from the string itself.
			dst.setObject
				(
				new HTMLGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					arg[4].getString()
					)
				);
		}

		public String description()
		{return "Constructs a styled text glyph using only encoded styling markup, if any. " +
			"The specified string can be HTML, RTF, or plain text.";}}

	/**
	 * Operator named "arc", built from ArcGlyph.SCHEMA.
	 */
	public static final class CreateArc extends FunctionOperator
	{public CreateArc()
		{super
			(
			"arc",
			GLYPH.attr,
			ArcGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// The two angles are the doubles at 6 and 7, after the usual four ints and two
			// colours; the description states they are in radians.
			dst.setObject
				(
				new ArcGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					arg[6].getDouble(),
					arg[7].getDouble()
					)
				);
		}

		public String description()
		{return "Constructs an arc glyph. Draws the arc between two angles in an ellipse inscribed inside " +
			"a rectangle of size (width, height). The arc is drawn in the foreground " +
			"color and filled with the background color. The angles are in radians (i.e. between 0 and two pi).";}}

	/**
	 * Operator named "dogear", built from DogearGlyph.SCHEMA.
	 */
	public static final class CreateDogear extends FunctionOperator
	{public CreateDogear()
		{super
			(
			"dogear",
			GLYPH.attr,
			DogearGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Three colours at 4 to 6, the third being the ear fill, are followed by the fold size
			// as ints at 7 and 8.
			dst.setObject
				(
				new DogearGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Color) arg[6].getObject(),
					arg[7].getInt(),
					arg[8].getInt()
					)
				);
		}

		public String description()
		{return "Constructs a dogear glyph. Draws a simple icon of a piece of paper with its " +
			"top right corner folded over. A rectangle (minus the folded corner) of size " +
			"(width, height) is drawn in the foreground color and filled with the background color. " +
			"The fold (a triangle of size (w, h)) is filled with the " +
			"ear color.";}}

	/**
	 * Operator named "drum", built from DrumGlyph.SCHEMA.
	 */
	public static final class CreateDrum extends FunctionOperator
	{public CreateDrum()
		{super
			(
			"drum",
			GLYPH.attr,
			DrumGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// The radius is the single int at 6, after the four ints and two colours.
			dst.setObject
				(
				new DrumGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					arg[6].getInt()
					)
				);
		}

		public String description()
		{return "Constructs a drum glyph. Draws a simple icon of a drum " +
			"of size (width, height) " +
			"with the specified radius. The drum is drawn in the foreground color " +
			"and filled with the background color.";}}

	/**
	 * The argument schema is assembled from the fixed PieGlyph.SCHEMA, Schema.EMPTY, the per-wedge
	 * PieGlyph.XSCHEMA and cnt, so the argument list grows with the wedge count. The trailing 0
	 * and cnt go to FunctionOperator in the same way as in Compound and Stack.
	 */
	public static final class CreatePie extends FunctionOperator
	{public CreatePie(int cnt)
		{super
			(
			"pie",
			GLYPH.attr,
			new Schema(PieGlyph.SCHEMA, oblivion.db.Schema.EMPTY, PieGlyph.XSCHEMA, cnt),
			false,
			0,
			cnt
			);
		}

		/**
		 * A new pie operator has two wedges until createInstance supplies another count.
		 */
		public CreatePie()
		{this(2);}

		public void evaluate(Field dst, Field[] arg)
		{
			// fixed attributes come first, followed by one (value, color) group per wedge
			int base = PieGlyph.ATTRIBUTES.length;
			// Number of argument slots per wedge; evaluate uses only the first two slots of each
			// group, value then colour.
			int size = PieGlyph.XATTRIBUTES.length;
			// The arg array must hold at least base + size * count entries, or the reads in the
			// loop go past its end.
			int count = getCount();
			double[] values = new double[count];
			java.awt.Color[] colors = new java.awt.Color[count];
			// With base 6, size 2 and count 3, wedge 0 reads its value at 6 and colour at 7, wedge
			// 1 at 8 and 9, and wedge 2 at 10 and 11. A count of 0 leaves both arrays empty.
			for (int i = 0; i < count; ++i)
			{
				values[i] = arg[base + size * i].getDouble();
				// A null colour is stored as it is, while a non-Color object throws
				// ClassCastException before any glyph is built.
				colors[i] = (java.awt.Color) arg[base + size * i + 1].getObject();
			}
			// The fixed geometry and the edge and fill colours come from positions 0 to 5, read
			// independently of base.
			dst.setObject
				(
				new PieGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					values,
					colors
					)
				);
		}

		public String description()
		{return "Constructs a pie glyph. The rectangle of size " +
			"(width, height) is drawn " +
			"in the edgeColor, filled with the fillColor, and contains a pie view in which " +
			"each value is drawn as a wedge of the corresponding color.";}

		/**
		 * Maps an argument position to a label; -1 asks for the summary, which is shorter than the
		 * no-argument description.
		 */
		public String description(int i)
		{
			int base = PieGlyph.ATTRIBUTES.length;
			int size = PieGlyph.XATTRIBUTES.length;
			if (i == -1)
				return "Constructs a pie glyph.";
			// Positions before base name the fixed attributes directly; a negative i other than -1
			// reaches this array access and throws.
			if (i < base)
				return PieGlyph.ATTRIBUTES[i].getName();
			// Splits the position into a slot within a wedge group and the wedge number. With base
			// 6 and size 2, i = 9 gives index 1 and place 1, so the label is the second per-wedge
			// attribute name followed by "1"; wedge numbering starts at 0.
			int index = (i - base) % size;
			int place = (i - base) / size;
			return PieGlyph.XATTRIBUTES[index].getName() + place;
		}

		/**
		 * Used to get a pie with another wedge count; the schema is rebuilt by the constructor to
		 * match.
		 */
		public FunctionOperator createInstance(int cnt)
		{return new CreatePie(cnt);}}

	/**
	 * Operator named "port", built from PortGlyph.SCHEMA.
	 */
	public static final class CreatePort extends FunctionOperator
	{public CreatePort()
		{super
			(
			"port",
			GLYPH.attr,
			PortGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Five ints, one of them the frame thickness, precede five colours at 5 to 9; the five
			// shades give the 3-D frame effect.
			dst.setObject
				(
				new PortGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					arg[4].getInt(),
					(Color) arg[5].getObject(),
					(Color) arg[6].getObject(),
					(Color) arg[7].getObject(),
					(Color) arg[8].getObject(),
					(Color) arg[9].getObject()
					)
				);
		}

		public String description()
		{return "Constructs a port glyph. Draws and fills a window frame of size " +
			"(width, height) and of the specified " +
			"thickness using five colors to create a 3-D effect.";}}

	/**
	 * Operator named "stripe", built from StripeGlyph.SCHEMA.
	 */
	public static final class CreateStripe extends FunctionOperator
	{public CreateStripe()
		{super
			(
			"stripe",
			GLYPH.attr,
			StripeGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Breadth and separation are the ints at 6 and 7, and the stripe direction is the
			// boolean at 8.
			dst.setObject
				(
				new StripeGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					arg[6].getInt(),
					arg[7].getInt(),
					arg[8].getBoolean()
					)
				);
		}

		public String description()
		{return "Constructs a stripe glyph. A striped rectangle of size " +
			"(width, height) is drawn " +
			"using two colors. The breadth, separation, and direction between stripes of the first " +
			"color are also specified.";}}

	/**
	 * Operator named "tab", built from TabGlyph.SCHEMA.
	 */
	public static final class CreateTab extends FunctionOperator
	{public CreateTab()
		{super
			(
			"tab",
			GLYPH.attr,
			TabGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// After the four ints and two colours, three further ints at 6 to 8 hold the
			// orientation and insets.
			dst.setObject
				(
				new TabGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					arg[6].getInt(),
					arg[7].getInt(),
					arg[8].getInt()
					)
				);
		}

		public String description()
		{return "Constructs a tab glyph. Draws a simple icon of " +
			"a folder tab if size (width, " +
			"height) in the foreground color and fills it with the " +
			"background color. The orientation and insets of the tab are also specified. [DEFUNCT]";}}

	/**
	 * Operator named "shadedOval", built from ShadeOvalGlyph.SCHEMA.
	 */
	public static final class CreateShadeOval extends FunctionOperator
	{public CreateShadeOval()
		{super
			(
			"shadedOval",
			GLYPH.attr,
			ShadeOvalGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Takes a single base colour at 4 instead of a foreground and background pair; the
			// doubles at 5 and 6 set the light angle and the edge thickness used to derive the
			// shades.
			dst.setObject
				(
				new ShadeOvalGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					arg[5].getDouble(),
					arg[6].getDouble()
					)
				);
		}

		public String description()
		{return "Constructs a shaded oval glyph. The inscribed oval of a rectangle of " +
			"size (width, height) is drawn using a 3-D button " +
			"effect. An angle determines the direction of a light source, which is used to " +
			"render different shades of a color for filling the top and edge of the oval. The " +
			"thickness of the edge can be adjusted.";}}

	/**
	 * Operator named "shadedPoly", built from ShadePolyGlyph.SCHEMA.
	 */
	public static final class CreateShadePoly extends FunctionOperator
	{public CreateShadePoly()
		{super
			(
			"shadedPoly",
			GLYPH.attr,
			ShadePolyGlyph.SCHEMA,
			true
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Three ints, then three doubles at 3 to 5, then one colour at 6; the colour sits last
			// here, unlike in CreateShadeOval.
			dst.setObject
				(
				new ShadePolyGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getDouble(),
					arg[4].getDouble(),
					arg[5].getDouble(),
					(Color) arg[6].getObject()
					)
				);
		}

		public String description()
		{return "Constructs a shaded ngon glyph. An ngon (a regular polygon with n sides) of a particular " +
			"radius is drawn using a 3-D button effect. An angle determines the direction of a "+
			"light source, which is used to render different shades of a color for filling the top and " +
			"edges of the ngon. The thickness of the edges can be adjusted.";}}

	/**
	 * Uses MatrixGlyph.SCHEMA2 and labels arguments from ATTRIBUTES2, so these two must describe
	 * the same eight arguments.
	 */
	public static final class CreateMatrix extends FunctionOperator
	{public CreateMatrix()
		{super
			(
			"matrix",
			GLYPH.attr,
			MatrixGlyph.SCHEMA2,
			false
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// The cell colour rule arrives at 6 as an ExpressionMutation and the data at 7 as a
			// Matrix; both casts throw on an object of another type.
			dst.setObject
				(
				new MatrixGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(ExpressionMutation) arg[6].getObject(),
					(Matrix) arg[7].getObject()
					)
				);
		}

		/**
		 * -1 returns the summary; any other i indexes ATTRIBUTES2 directly, so an index outside
		 * that array throws ArrayIndexOutOfBoundsException.
		 */
		public String description(int i)
		{
			if (i == -1)
				return "Constructs a matrix glyph. A rectangle of size " +
					"(width, height) is drawn in the edgeColor, filled " +
					"with the fillColor, and filled with a matrix with each cell color calculated by mutating " +
					"its value.";
			return MatrixGlyph.ATTRIBUTES2[i].getName();
		}}

	/**
	 * Operator named "nestedBar", built from NestedBarGlyph.SCHEMA.
	 */
	public static final class CreateNestedBar extends FunctionOperator
	{public CreateNestedBar()
		{super
			(
			"nestedBar",
			GLYPH.attr,
			NestedBarGlyph.SCHEMA,
			false
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// The nested data source at 6 is cast to Data; the positions before it follow the
			// usual geometry and two-colour layout.
			dst.setObject
				(
				new NestedBarGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Data) arg[6].getObject()
					)
				);
		}

		/**
		 * Same -1 summary rule as CreateMatrix, with labels taken from NestedBarGlyph.ATTRIBUTES.
		 */
		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested bar glyph. The rectangle " +
					"(x, y, width, height) " +
					"is drawn in the edgeColor, filled with the fillColor, and contains a bar view " +
					"of the specified data.";
			return NestedBarGlyph.ATTRIBUTES[i].getName();
		}}

	/**
	 * Operator named "nestedPie", built from NestedPieGlyph.SCHEMA.
	 */
	public static final class CreateNestedPie extends FunctionOperator
	{public CreateNestedPie()
		{super
			(
			"nestedPie",
			GLYPH.attr,
			NestedPieGlyph.SCHEMA,
			false
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Same as the nested bar, plus one extra double at 7 passed as the last constructor
			// argument.
			dst.setObject
				(
				new NestedPieGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Data) arg[6].getObject(),
					arg[7].getDouble()
					)
				);
		}

		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested pie glyph. The rectangle " +
					"(x, y, width, height) " +
					"is drawn in the edgeColor, filled with the fillColor, and contains a pie view " +
					"of the specified data.";
			return NestedPieGlyph.ATTRIBUTES[i].getName();
		}}

	/**
	 * Operator named "nestedStrip", built from NestedStripGlyph.SCHEMA.
	 */
	public static final class CreateNestedStrip extends FunctionOperator
	{public CreateNestedStrip()
		{super
			(
			"nestedStrip",
			GLYPH.attr,
			NestedStripGlyph.SCHEMA,
			false
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Same seven-argument layout as CreateNestedBar.
			dst.setObject
				(
				new NestedStripGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Data) arg[6].getObject()
					)
				);
		}

		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested strip glyph. The rectangle " +
					"(x, y, width, height) " +
					"is drawn in the edgeColor, filled with the fillColor, and contains a strip view " +
					"of the specified data.";
			return NestedStripGlyph.ATTRIBUTES[i].getName();
		}}

	/**
	 * Operator named "nestedOrtho", built from NestedOrthoGlyph.SCHEMA.
	 */
	public static final class CreateNestedOrtho extends FunctionOperator
	{public CreateNestedOrtho()
		{
			super
				(
				"nestedOrtho",
				GLYPH.attr,
				NestedOrthoGlyph.SCHEMA,
				false
				);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// The x and y coordinate ranges follow the data, as Range.Double objects at 7 and 8.
			dst.setObject
				(
				new NestedOrthoGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Data) arg[6].getObject(),
					(Range.Double) arg[7].getObject(),
					(Range.Double) arg[8].getObject()
					)
				);
		}

		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested ortho glyph. The rectangle " +
					"(x, y, width, height) " +
					"is drawn in the edgeColor, filled with the fillColor, and contains an ortho " +
					"view of data drawn in the x and y coordinate ranges.";
			return NestedOrthoGlyph.ATTRIBUTES[i].getName();
		}}

	/**
	 * Operator named "nestedPlane", built from NestedPlaneGlyph.SCHEMA.
	 */
	public static final class CreateNestedPlane extends FunctionOperator
	{public CreateNestedPlane()
		{
			super
				(
				"nestedPlane",
				GLYPH.attr,
				NestedPlaneGlyph.SCHEMA,
				false
				);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Same nine-argument layout as CreateNestedOrtho, with the data at 6 and the ranges at
			// 7 and 8.
			dst.setObject
				(
				new NestedPlaneGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(java.awt.Color) arg[4].getObject(),
					(java.awt.Color) arg[5].getObject(),
					(oblivion.db.Data) arg[6].getObject(),
					(Range.Double) arg[7].getObject(),
					(Range.Double) arg[8].getObject()
					)
				);
		}

		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested plane glyph. A rectangle of size " +
					"(width, height) is drawn " +
					"in the edgeColor and filled with the fillColor. It contains a plane view " +
					"of data drawn in the x and y coordinate ranges.";
			return NestedPlaneGlyph.ATTRIBUTES[i].getName();
		}}

	// takes the coordinate ranges before the data
	public static final class CreateNestedPlane2D extends FunctionOperator
	{public CreateNestedPlane2D()
		{
			// Passes the same name string, "nestedPlane", as CreateNestedPlane, but with
			// NestedPlane2DGlyph.SCHEMA2 as the argument layout.
			super
				(
				"nestedPlane",
				GLYPH.attr,
				NestedPlane2DGlyph.SCHEMA2,
				false
				);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// With the ranges at 6 and 7 and the data at 8, values intended for CreateNestedPlane
			// would fail the casts here if passed in its order.
			dst.setObject
				(
				new NestedPlane2DGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(java.awt.Color) arg[4].getObject(),
					(java.awt.Color) arg[5].getObject(),
					(Range.Double) arg[6].getObject(),
					(Range.Double) arg[7].getObject(),
					(oblivion.db.Data) arg[8].getObject()
					)
				);
		}

		/**
		 * Labels come from ATTRIBUTES2 to match SCHEMA2; -1 gives the same summary text as
		 * CreateNestedPlane.
		 */
		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested plane glyph. A rectangle of size " +
					"(width, height) is drawn " +
					"in the edgeColor and filled with the fillColor. It contains a plane view " +
					"of data drawn in the x and y coordinate ranges.";
			return NestedPlane2DGlyph.ATTRIBUTES2[i].getName();
		}}

	/**
	 * Operator named "nestedSpace", built from NestedSpaceGlyph.SCHEMA.
	 */
	public static final class CreateNestedSpace extends FunctionOperator
	{public CreateNestedSpace()
		{super
			(
			"nestedSpace",
			GLYPH.attr,
			NestedSpaceGlyph.SCHEMA,
			false
			);
		}

		public void evaluate(Field dst, Field[] arg)
		{
			// Eleven arguments in all: the data at 6, an int at 7, the view angles at 8 and two
			// 3-D points at 9 and 10.
			dst.setObject
				(
				new NestedSpaceGlyph
					(
					arg[0].getInt(),
					arg[1].getInt(),
					arg[2].getInt(),
					arg[3].getInt(),
					(Color) arg[4].getObject(),
					(Color) arg[5].getObject(),
					(Data) arg[6].getObject(),
					arg[7].getInt(),
					(StereoAngles) arg[8].getObject(),
					(DoublePoint3D) arg[9].getObject(),
					(DoublePoint3D) arg[10].getObject()
					)
				);
		}

		/**
		 * Same -1 summary rule as the other nested operators, with labels from
		 * NestedSpaceGlyph.ATTRIBUTES.
		 */
		public String description(int i)
		{
			if (i == -1)
				return "Constructs a nested space glyph. A rectangle of size " +
					"(width, height) is drawn " +
					"in the edgeColor and filled with the fillColor. It contains a space view of data.";
			return NestedSpaceGlyph.ATTRIBUTES[i].getName();
		}}

	/**
	 * Both the argument and result descriptions are GLYPH.attr, so a compound can take the output
	 * of any glyph operator here, including another compound.
	 */
	public static final class Compound extends FunctionOperator
	{public Compound(int cnt)
		{super
			(
			"compound",
			GLYPH.attr,
			GLYPH.attr,
			false,
			0,
			cnt
			);
		}

		public Compound()
		{this(2);}

		public void evaluate(Field dst, Field[] arg)
		{
			// Sized from arg.length rather than the stored count, so every field actually passed
			// is included.
			Glyph[] glyphs = new Glyph[arg.length];
			// Keeps the argument order, which the description says is the drawing order; a null
			// entry is copied through unchanged.
			for (int i = 0; i < arg.length; ++i)
				glyphs[i] = (Glyph) arg[i].getObject();
			dst.setObject(new CompoundGlyph(glyphs));
		}

		/**
		 * Produces a compound with a different number of glyph slots.
		 */
		public FunctionOperator createInstance(int cnt)
		{return new Compound(cnt);}

		public String description()
		{return "Constructs a compound glyph. Glyphs are drawn in the order given.";}}

	/**
	 * Same argument scheme as Compound; only the glyph built from the array differs.
	 */
	public static final class Stack extends FunctionOperator
	{public Stack(int cnt)
		{super
			(
			"stack",
			GLYPH.attr,
			GLYPH.attr,
			false,
			0,
			cnt
			);
		}

		public Stack()
		{this(2);}

		/**
		 * Copies every argument in order, cast to Glyph, exactly as Compound.evaluate does.
		 */
		public void evaluate(Field dst, Field[] arg)
		{
			Glyph[] glyphs = new Glyph[arg.length];
			for (int i = 0; i < arg.length; ++i)
				glyphs[i] = (Glyph) arg[i].getObject();
			// Array order becomes top-to-bottom order in the stack.
			dst.setObject(new StackGlyph(glyphs));
		}

		public FunctionOperator createInstance(int cnt)
		{return new Stack(cnt);}

		public String description()
		{return "Constructs a stack glyph. Glyphs are drawn in a vertical stack from top to bottom.";}}
}
