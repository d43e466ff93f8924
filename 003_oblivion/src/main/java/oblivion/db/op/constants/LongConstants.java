/*
 * Registers 0, 1, Long.MIN_VALUE and Long.MAX_VALUE under Basic through create, which boxes each
 * value and adds a ConstantOperator tagged L.attr via OperatorManager.add; they exist only after
 * init runs.
 */
package oblivion.db.op.constants;

import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;

public class LongConstants implements Types {

	public static final String FAMILY_BASIC = "Basic";

	public static void init () {
		// Basics
		create(FAMILY_BASIC                , "0"                            , 0            , "Zero"                     );
		create(FAMILY_BASIC                , "1"                            , 1            , "One"                      );
		create(FAMILY_BASIC                , "MinValue"                     , Long.MIN_VALUE, "Largest negative value"   );
		create(FAMILY_BASIC                , "MaxValue"                     , Long.MAX_VALUE, "Largest positive value"   );
		}

	private static void create ( String family, String name, long value, String description ) {
		// The literals 0 and 1 widen to long at the call site, so all four values box to Long.
		OperatorManager.add(family, new ConstantOperator(name, L.attr, new Long(value), description));
		}
	}
