/*
 * Builds HTML markup strings as database function operators and registers them with the operator
 * manager under the HTML family. Concrete tag classes only choose a tag name, and sometimes an
 * attribute name, and hand off to one of four private bases. Wrap encloses a string and optional
 * style strings, and WrapReference does the same but adds a URL attribute. Wrap2 encloses a string
 * in fixed tags, and Solo returns a self-closing tag. Each evaluate call writes its result into
 * the destination field; Wrap and WrapReference write null when a required input is null.
 */
package edu.ou.hdl.util.db.op.functions;

import java.net.URL;

import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

public final class HTMLFunctions implements Types {

	public static final String FAMILY_HTML = "HTML";

	/**
	 * Registers one default instance of each registered tag operator with the HTML family, paired
	 * with an alias made of the prefix and the nested class name. The Wrap and WrapReference
	 * instances come from their no-argument constructors, so they start with a count of 2 and read
	 * no style strings; createInstance gives variants with other counts.
	 */
	public static void init() {

		final String prefix1 = "edu.ou.hdl.db.op.functions.";
		final String family  = FAMILY_HTML;

		OperatorManager.add(family, new WrapHTML(),     new String[]{ prefix1 + "HTMLFunctions$WrapHTML" });
		OperatorManager.add(family, new WrapBODY(),     new String[]{ prefix1 + "HTMLFunctions$WrapBODY" });
		OperatorManager.add(family, new WrapDIV(),      new String[]{ prefix1 + "HTMLFunctions$WrapDIV" });
		OperatorManager.add(family, new WrapSPAN(),     new String[]{ prefix1 + "HTMLFunctions$WrapSPAN" });
		OperatorManager.add(family, new WrapP(),        new String[]{ prefix1 + "HTMLFunctions$WrapP" });
		OperatorManager.add(family, new WrapH1(),       new String[]{ prefix1 + "HTMLFunctions$WrapH1" });
		OperatorManager.add(family, new WrapH2(),       new String[]{ prefix1 + "HTMLFunctions$WrapH2" });
		OperatorManager.add(family, new WrapH3(),       new String[]{ prefix1 + "HTMLFunctions$WrapH3" });
		OperatorManager.add(family, new WrapH4(),       new String[]{ prefix1 + "HTMLFunctions$WrapH4" });
		OperatorManager.add(family, new WrapH5(),       new String[]{ prefix1 + "HTMLFunctions$WrapH5" });
		OperatorManager.add(family, new WrapH6(),       new String[]{ prefix1 + "HTMLFunctions$WrapH6" });
		OperatorManager.add(family, new WrapOL(),       new String[]{ prefix1 + "HTMLFunctions$WrapOL" });
		OperatorManager.add(family, new WrapUL(),       new String[]{ prefix1 + "HTMLFunctions$WrapUL" });
		OperatorManager.add(family, new WrapLI(),       new String[]{ prefix1 + "HTMLFunctions$WrapLI" });

		OperatorManager.add(family, new WrapEM(),       new String[]{ prefix1 + "HTMLFunctions$WrapEM" });
		OperatorManager.add(family, new WrapB(),        new String[]{ prefix1 + "HTMLFunctions$WrapB" });
		OperatorManager.add(family, new WrapS(),        new String[]{ prefix1 + "HTMLFunctions$WrapS" });
		OperatorManager.add(family, new WrapU(),        new String[]{ prefix1 + "HTMLFunctions$WrapU" });
		OperatorManager.add(family, new WrapSUB(),      new String[]{ prefix1 + "HTMLFunctions$WrapSUB" });
		OperatorManager.add(family, new WrapSUP(),      new String[]{ prefix1 + "HTMLFunctions$WrapSUP" });
		
		OperatorManager.add(family, new WrapHyperlink(),new String[]{ prefix1 + "HTMLFunctions$WrapHyperlink" });
		OperatorManager.add(family, new WrapImage(),    new String[]{ prefix1 + "HTMLFunctions$WrapImage" });
		
		OperatorManager.add(family, new SoloBR(),       new String[]{ prefix1 + "HTMLFunctions$SoloBR" });
		OperatorManager.add(family, new SoloHR(),       new String[]{ prefix1 + "HTMLFunctions$SoloHR" });

	}

	/**
	 * Each Wrap subclass fixes one block tag name. The no-argument constructor uses a count of 2,
	 * which leaves count - 2 = 0 style strings, so the default output is just the tag around the
	 * string.
	 */
	public static final class WrapHTML extends Wrap {

		public WrapHTML(int count) {super("html", count);}

		public WrapHTML() {this(2);}

		/**
		 * Returns a new operator with the same tag and the given count; the count sets how many
		 * style strings the Wrap base reads, namely count - 2.
		 */
		public FunctionOperator createInstance(int count) {
			return new WrapHTML(count);
		}

	}

	public static final class WrapBODY extends Wrap {

		public WrapBODY(int count) {super("body", count);}

		public WrapBODY() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapBODY(count);
		}

	}

	public static final class WrapDIV extends Wrap {

		public WrapDIV(int count) {super("div", count);}

		public WrapDIV() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapDIV(count);
		}

	}

	public static final class WrapSPAN extends Wrap {

		public WrapSPAN(int count) {super("span", count);}

		public WrapSPAN() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapSPAN(count);
		}

	}

	public static final class WrapP extends Wrap {

		public WrapP(int count) {super("p", count);}

		public WrapP() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapP(count);
		}

	}

	public static final class WrapH1 extends Wrap {

		public WrapH1(int count) {super("h1", count);}

		public WrapH1() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH1(count);
		}

	}

	public static final class WrapH2 extends Wrap {

		public WrapH2(int count) {super("h2", count);}

		public WrapH2() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH2(count);
		}

	}

	public static final class WrapH3 extends Wrap {

		public WrapH3(int count) {super("h3", count);}

		public WrapH3() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH3(count);
		}

	}

	public static final class WrapH4 extends Wrap {

		public WrapH4(int count) {super("h4", count);}

		public WrapH4() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH4(count);
		}

	}

	public static final class WrapH5 extends Wrap {

		public WrapH5(int count) {super("h5", count);}

		public WrapH5() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH5(count);
		}

	}

	public static final class WrapH6 extends Wrap {

		public WrapH6(int count) {super("h6", count);}

		public WrapH6() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapH6(count);
		}

	}

	public static final class WrapOL extends Wrap {

		public WrapOL(int count) {super("ol", count);}

		public WrapOL() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapOL(count);
		}

	}

	public static final class WrapUL extends Wrap {

		public WrapUL(int count) {super("ul", count);}

		public WrapUL() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapUL(count);
		}

	}

	public static final class WrapLI extends Wrap {

		public WrapLI(int count) {super("li", count);}

		public WrapLI() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapLI(count);
		}

	}

	/**
	 * Wrap2 subclasses take only the string argument and have no count, so they never build a
	 * style attribute and have no createInstance.
	 */
	public static final class WrapEM extends Wrap2 {

		public WrapEM() {super("em");}

	}

	public static final class WrapB extends Wrap2 {

		public WrapB() {super("b");}

	}

	public static final class WrapS extends Wrap2 {

		public WrapS() {super("s");}

	}

	public static final class WrapU extends Wrap2 {

		public WrapU() {super("u");}

	}

	public static final class WrapSUB extends Wrap2 {

		public WrapSUB() {super("sub");}

	}

	public static final class WrapSUP extends Wrap2 {

		public WrapSUP() {super("sup");}

	}

	public static final class WrapCENTER extends Wrap2 {

		public WrapCENTER() {super("center");}

	}

	/**
	 * Solo subclasses take no arguments and return the same self-closing tag text on every call.
	 */
	public static final class SoloBR extends Solo {

		public SoloBR() {super("br");}

	}

	public static final class SoloHR extends Solo {

		public SoloHR() {super("hr");}

	}

	/**
	 * Uses tag a with attribute href. With count 2 it reads just the text and the URL, and each
	 * extra count adds one style string.
	 */
	public static final class WrapHyperlink extends WrapReference {

		public WrapHyperlink(int count) {super("a", "href", count);}
		public WrapHyperlink() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapHyperlink(count);
		}

	}

	/**
	 * Like the hyperlink but with tag img and attribute src, so the output still encloses the
	 * string between an opening and a closing img tag.
	 */
	public static final class WrapImage extends WrapReference {

		public WrapImage(int count) {super("img", "src", count);}
		public WrapImage() {this(2);}

		public FunctionOperator createInstance(int count) {
			return new WrapImage(count);
		}

	}

	/**
	 * Base for tags that carry a URL attribute: reftag holds the attribute name written before the
	 * URL, while getName() returns the tag name passed to the superclass.
	 */
	private static abstract class WrapReference extends FunctionOperator {

		private final String reftag;

		public WrapReference(String tag, String reftag, int count) {

			// The schema lists a string s and a URL reference, with count - 2 passed alongside
			// S.s1, which matches the number of style strings evaluate reads after those first two
			// arguments.
			super(
				tag,
				S.attr,
				new Schema(
					new Schema(S.type, "s", URL.type, "reference"),
					Schema.EMPTY,
					S.s1,
					count - 2
				),
				false,
				0,
				count
			);

			this.reftag = reftag;

		}

		/**
		 * Builds <tag reftag="url" style="styles">s</tag>. For example, WrapHyperlink with count
		 * 4, s "Home", a URL u and styles "color:red;" and null gives n = 2 and <a href="u"
		 * style="color:red;">Home</a>, because the null style is skipped.
		 */
		public void evaluate(Field dst, Field src[]) {
		
			// Cleared first so that every early return leaves null in the destination rather than
			// an earlier value.
			dst.setString(null);
			
			String s = src[0].getString();
			// The second argument must hold a URL object; any other object type throws
			// ClassCastException here.
			URL    u = (URL)src[1].getObject();
	
			if(s == null || u == null) return;
	
			final String tag = getName();
			final int    n = getCount() - 2;
			
			StringBuffer sb = new StringBuffer();
	
			sb.append('<');
			sb.append(tag);
			
			sb.append(' ');
			sb.append(reftag);
			sb.append("=\"");
			sb.append(u);
			sb.append('"');
			
			// The style attribute is written only when the count allows style arguments. The
			// strings are joined with no separator, so any delimiter such as a semicolon must be
			// inside the strings themselves.
			if(n > 0) {
			
				sb.append(" style=\"");
				
				// style strings follow the string and the URL arguments
				for(int i = 0; i < n; i++) {
					String x = src[i + 2].getString();
					if(x != null) sb.append(x);
				}
				
				sb.append('"');
	
			}
	
			sb.append('>');
	
			sb.append(s);
	
			sb.append("</");
			sb.append(tag);
			sb.append('>');
	
			dst.setString(sb.toString());
			
		}

		public String description() {
		
			return (
				"Wraps the " + getName() +
				" html tag around the specified string, " +
				"referencing the specified URL, " +
				"and followed by any style strings." 
			);
	
		}

	}

	/**
	 * Base for block tags: one string argument followed by count - 2 style strings, producing null
	 * when the string is null.
	 */
	private static abstract class Wrap extends FunctionOperator {

		public Wrap(String tag, int count) {

			super(
				tag,
				S.attr,
				new Schema(
					new Schema(S.type, "s"),
					Schema.EMPTY,
					S.s1,
					count - 2
				),
				false,
				0,
				count
			);

		}

		/**
		 * Builds <tag style="styles">s</tag>. For example, WrapP with count 3, s "Hi" and src[1]
		 * "margin:0" gives n = 1 and <p style="margin:0">Hi</p>, while count 2 gives <p>Hi</p>.
		 */
		public void evaluate(Field dst, Field src[]) {
		
			dst.setString(null);
			
			String s = src[0].getString();
	
			if(s == null) return;
	
			final String tag = getName();
			final int    n = getCount() - 2;
	
			StringBuffer sb = new StringBuffer();
	
			sb.append('<');
			sb.append(tag);
	
			if(n > 0) {
			
				sb.append(" style=\"");
	
				// Style strings are read from src[1] through src[n], directly after the wrapped
				// string, whereas WrapReference starts after its URL at src[2].
				for(int i = 0; i < n; i++) {
					String x = src[i + 1].getString();
					if(x != null) sb.append(x);
				}
				
				sb.append("\"");
	
			}
	
			sb.append('>');
	
			sb.append(s);
	
			sb.append("</");
			sb.append(tag);
			sb.append('>');
	
			dst.setString(sb.toString());
	
		}

		public String description() {
		
			return (
				"Wraps the " + getName() +
				" html tag around the specified string, " +
				"including any style strings." 
			);
	
		}

	}

	/**
	 * Base for inline tags; the opening and closing text is computed once in the constructor and
	 * reused by every evaluate call.
	 */
	private static abstract class Wrap2 extends FunctionOperator {

		private final String startTag, endTag;

		public Wrap2(String tag) {

			super(
				tag,
				S.attr,
				new Schema(S.type, "s"),
				false
			);

			startTag = "<"  + tag + ">";
			endTag   = "</" + tag + ">";

		}

		public void evaluate(Field dst, Field src[]) {
		
			String s = src[0].getString();
			// A null string is treated as empty, so the result is never null; for example, a null
			// input to WrapB yields <b></b>.
			if(s == null) s = "";
			
			dst.setString(startTag + s + endTag);
	
		}

		public String description() {
		
			return (
				"Wraps the " + getName() +
				" html tag around the specified string." 
			);
	
		}

	}

	/**
	 * Base for empty elements, whose tag text is fixed in the constructor, for example "<br/>" for
	 * SoloBR.
	 */
	private static abstract class Solo extends FunctionOperator {

		private final String startEndTag;

		public Solo(String tag) {

			super(
				tag,
				S.attr,
				Schema.EMPTY,
				false
			);

			startEndTag = "<" + tag + "/>";

		}

		/**
		 * The source fields are ignored, so the same string is written on every call.
		 */
		public void evaluate(Field dst, Field src[]) {
		
			dst.setString(startEndTag);
	
		}

		public String description() {
		
			return (
				"Returns the " + getName() +
				" html tag." 
			);
	
		}

	}

}
