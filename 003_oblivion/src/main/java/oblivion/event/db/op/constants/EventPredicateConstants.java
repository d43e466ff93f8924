/*
 * Registers six fixed EventPredicate values as named constant operators in the Basic family, each
 * tagged with the event-predicate attribute type, so they can be looked up by name only after init
 * has run.
 */
package oblivion.event.db.op.constants;

import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.EventPredicate;

public class EventPredicateConstants implements Types {

    public static final String FAMILY_BASIC = "Basic";

    public static void init() {

        // Operator names are lowercase and hyphenated, while descriptions are camel case;
        // expressions refer to the names, so renaming one changes what they must write.
        create(FAMILY_BASIC, "all",          EventPredicate.ALL,          "All");
        create(FAMILY_BASIC, "none",         EventPredicate.NONE,         "None");
        create(FAMILY_BASIC, "alt-down",     EventPredicate.ALT_DOWN,     "AltDown");
        create(FAMILY_BASIC, "control-down", EventPredicate.CONTROL_DOWN, "ControlDown");
        create(FAMILY_BASIC, "meta-down",    EventPredicate.META_DOWN,    "MetaDown");
        create(FAMILY_BASIC, "shift-down",   EventPredicate.SHIFT_DOWN,   "ShiftDown");
    }

    private static void create(String family, String name, EventPredicate v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_PREDICATE.attr, v, description));
    }
}
