/*
 * Wraps the commons-codec Soundex and RefinedSoundex encoders as database function operators,
 * which init registers under the Phonetic family. Two operators encode one string into a string
 * result, and two compare two strings and return the integer from the encoder's difference method.
 * The encoding operators keep the last input and its result in instance fields and reuse them for
 * the same String object. Null inputs and failures give a null string or -1 instead of
 * propagating.
 */
package edu.ou.hdl.util.db.op.functions;

import oblivion.db.Field;
import oblivion.db.Schema;
import oblivion.db.op.FunctionOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

import org.apache.commons.codec.language.RefinedSoundex;
import org.apache.commons.codec.language.Soundex;

public final class PhoneticFunctions implements Types {

	public static final String FAMILY_PHONETIC = "Phonetic";

	/**
	 * Registers one instance of each of the four operators, each with an alias built from the
	 * prefix and its nested class name.
	 */
	public static void init() {

		final String prefix1 = "edu.ou.hdl.db.op.functions.";
		final String family  = FAMILY_PHONETIC;

		OperatorManager.add(family, new SoundexEncoding(),        new String[]{ prefix1 + "PhoneticFunctions$SoundexEncoding" });
		OperatorManager.add(family, new RefinedSoundexEncoding(), new String[]{ prefix1 + "PhoneticFunctions$RefinedSoundexEncoding" });
		OperatorManager.add(family, new SoundexDifference(),      new String[]{ prefix1 + "PhoneticFunctions$SoundexDifference" });
		OperatorManager.add(family, new RefinedSoundexDifference(), new String[]{ prefix1 + "PhoneticFunctions$RefinedSoundexDifference" });

	}

	public static final class SoundexEncoding extends FunctionOperator {

		/**
		 * Cache of the last input string and its encoding, shared by every evaluate call on this
		 * instance.
		 */
		private String value;
		private String result;

		public SoundexEncoding() {

			super(
				"soundexEncoding",
				S.attr,
				new Schema(S.type, "s"),
				false
			);

		}

		public void evaluate(Field dst, Field src[]) {
		
			dst.setString(null);

			String s = src[0].getString();
			if(s == null) return;
			
			// Compares by reference, so only the very same String object hits the cache; an equal
			// string held in a different object is encoded again.
			if(value == s) {

				dst.setString(result);
				
				return;
				
			}
			
			try {
			
				// If encoding throws, the exception is ignored and the destination keeps the null
				// set above.
				dst.setString(Soundex.US_ENGLISH.encode(s));
				
			} catch(Exception x) {
			
			}

			// The result is read back from dst, so a failed encoding caches null for this input.
			value  = s;
			result = dst.getString();

		}

		public String description() {
		
			return "Encodes a string using the Soundex algorithm.";
	
		}

	}

	public static final class RefinedSoundexEncoding extends FunctionOperator {

		/**
		 * Same reference-identity cache as SoundexEncoding, here holding refined encodings.
		 */
		private String value;
		private String result;

		public RefinedSoundexEncoding() {

			super(
				"refinedSoundexEncoding",
				S.attr,
				new Schema(S.type, "s"),
				false
			);

		}

		public void evaluate(Field dst, Field src[]) {
		
			dst.setString(null);

			String s = src[0].getString();
			if(s == null) return;
			
			if(value == s) {

				dst.setString(result);
				
				return;
				
			}
			
			try {
			
				dst.setString(RefinedSoundex.US_ENGLISH.encode(s));
				
			} catch(Exception x) {
			
			}

			value  = s;
			result = dst.getString();

		}

		public String description() {
		
			return "Encodes a string using the refined Soundex algorithm.";
	
		}

	}

	public static final class SoundexDifference extends FunctionOperator {

		public SoundexDifference() {

			super(
				"soundexDifference",
				I.attr,
				new Schema(S.type, "s1", S.type, "s2"),
				false
			);

		}

		public void evaluate(Field dst, Field src[]) {
		
			// -1 marks a null input or a failed comparison. Otherwise the value is the encoder's
			// count of matching characters between the two encodings.
			dst.setInt(-1);

			String s1 = src[0].getString();
			String s2 = src[1].getString();

			if(s1 == null || s2 == null) return;
			
			try {
			
				dst.setInt(Soundex.US_ENGLISH.difference(s1, s2));
				
			} catch(Exception x) {
			
				// The stack trace is printed and the -1 set above remains as the result.
				x.printStackTrace();
				
			}

		}

		public String description() {
		
			return "Calculates the number of characters in the two strings that are the same using the Soundex algorithm.";
	
		}

	}

	public static final class RefinedSoundexDifference extends FunctionOperator {

		public RefinedSoundexDifference() {

			super(
				"refinedSoundexDifference",
				I.attr,
				new Schema(S.type, "s1", S.type, "s2"),
				false
			);

		}

		public void evaluate(Field dst, Field src[]) {
		
			dst.setInt(-1);

			String s1 = src[0].getString();
			String s2 = src[1].getString();

			if(s1 == null || s2 == null) return;
			
			try {
			
				dst.setInt(RefinedSoundex.US_ENGLISH.difference(s1, s2));
				
			} catch(Exception x) {
			
				x.printStackTrace();
				
			}

		}

		public String description() {
		
			return "Calculates the number of characters in the two strings that are the same using the refined Soundex algorithm.";
	
		}

	}

}
