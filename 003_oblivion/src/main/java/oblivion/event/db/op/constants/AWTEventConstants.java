/*
 * Turns each constant of the four AWT event enums into a named constant operator in the Basic
 * family of OperatorManager. init walks each enum's constants and hands each one to the create
 * overload for that enum. That overload tags the operator with the matching attribute type from
 * Types. Event types are named by symbol and described by family plus member, while key, mouse and
 * wheel attributes use their name for both.
 */
package oblivion.event.db.op.constants;

import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.awt.AWTEventType;
import oblivion.event.awt.AWTKeyAttribute;
import oblivion.event.awt.AWTMouseAttribute;
import oblivion.event.awt.AWTWheelAttribute;

public class AWTEventConstants implements Types {

    public static final String FAMILY_BASIC = "Basic";

    public static void init() {

        // getEnumConstants returns constants in declaration order, so operators are added in that
        // order; family A and member B give the description AB, with no separator.
        for (AWTEventType v : AWTEventType.class.getEnumConstants())
            create(FAMILY_BASIC, v.getSymbol(), v, v.getFamily() + v.getMember());

        for (AWTKeyAttribute v : AWTKeyAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (AWTMouseAttribute v : AWTMouseAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (AWTWheelAttribute v : AWTWheelAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());
    }

    /**
     * Java picks the overload from the static type of v in each loop, so each enum maps to exactly
     * one attribute type.
     */
    private static void create(String family, String name, AWTEventType v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_AWT_TYPE.attr, v, description));
    }

    private static void create(String family, String name, AWTKeyAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_AWT_KEY.attr, v, description));
    }

    private static void create(String family, String name, AWTMouseAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_AWT_MOUSE.attr, v, description));
    }

    private static void create(String family, String name, AWTWheelAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_AWT_WHEEL.attr, v, description));
    }
}
