/*
 * Registers string constants with OperatorManager under two families: Basic for the uppercase
 * alphabet and the ten digits, and Chars for single whitespace and quoting characters. Each goes
 * through create, which builds a ConstantOperator tagged S.attr; the class keeps no state, so the
 * constants exist only after init runs.
 */
package oblivion.db.op.constants;

import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

public class StringConstants implements Types {

	public static final String FAMILY_BASIC = "Basic";
	public static final String FAMILY_CHARS = "Chars";

	public static void init () {
		// Basics
		create(FAMILY_BASIC                , "alphabet"                     , "ABCDEFGHIJKLMNOPQRSTUVWXYZ", "Alphabet"                   );
		create(FAMILY_BASIC                , "numerals"                     , "0123456789"                , "Numerals"                   );

		// Special Chars
		create(FAMILY_CHARS                , "space"                        , " "          , "Space"                    );
		// Each Chars value is one character made with a Java escape: \b is U+0008, \t U+0009, \n
		// U+000A, \f U+000C and \r U+000D.
		create(FAMILY_CHARS                , "backspace"                    , "\b"         , "Backspace"                );
		create(FAMILY_CHARS                , "tab"                          , "\t"         , "Tab"                      );
		create(FAMILY_CHARS                , "linefeed"                     , "\n"         , "Linefeed"                 );
		create(FAMILY_CHARS                , "formfeed"                     , "\f"         , "Formfeed"                 );
		create(FAMILY_CHARS                , "return"                       , "\r"         , "CarriageReturn"           );
		create(FAMILY_CHARS                , "doublequote"                  , "\""         , "DoubleQuote"              );
		// Inside a string literal the \' escape is optional, so this is a single apostrophe;
		// likewise \" and \\ each give a single character.
		create(FAMILY_CHARS                , "singlequote"                  , "\'"         , "SingleQuote"              );
		create(FAMILY_CHARS                , "backslash"                    , "\\"         , "Backslash"                );
		}

	private static void create ( String family, String name, String value, String description ) {
		OperatorManager.add(family, new ConstantOperator(name, S.attr, value, description));
		}
	}
