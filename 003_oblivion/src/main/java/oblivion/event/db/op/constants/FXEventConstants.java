/*
 * Turns the constants of eight FX event enums into named constant operators in the Basic family.
 * It works the same way as the AWT registration, covering event types plus key, mouse, rotate,
 * scroll, swipe, touch and zoom attributes. init iterates each enum's constants and passes each
 * one to the create overload for that enum. That overload chooses the matching attribute type from
 * Types, then adds a ConstantOperator to OperatorManager. Event types use their symbol as the
 * operator name and family plus member as the description, while each attribute uses its name for
 * both.
 */
package oblivion.event.db.op.constants;

import oblivion.db.op.ConstantOperator;
import oblivion.db.op.OperatorManager;
import oblivion.db.op.Types;
import oblivion.event.fx.FXEventType;
import oblivion.event.fx.FXKeyAttribute;
import oblivion.event.fx.FXMouseAttribute;
import oblivion.event.fx.FXRotateAttribute;
import oblivion.event.fx.FXScrollAttribute;
import oblivion.event.fx.FXSwipeAttribute;
import oblivion.event.fx.FXTouchAttribute;
import oblivion.event.fx.FXZoomAttribute;

public class FXEventConstants implements Types {

    public static final String FAMILY_BASIC = "Basic";

    public static void init() {

        // The description joins family and member directly, so family X and member Y give XY.
        for (FXEventType v : FXEventType.class.getEnumConstants())
            create(FAMILY_BASIC, v.getSymbol(), v, v.getFamily() + v.getMember());

        // Every attribute loop adds into the same Basic family as the event types, so a name that
        // appears in two enums yields two operators with that name in Basic.
        for (FXKeyAttribute v : FXKeyAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXMouseAttribute v : FXMouseAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXRotateAttribute v : FXRotateAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXScrollAttribute v : FXScrollAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXSwipeAttribute v : FXSwipeAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXTouchAttribute v : FXTouchAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());

        for (FXZoomAttribute v : FXZoomAttribute.class.getEnumConstants())
            create(FAMILY_BASIC, v.getName(), v, v.getName());
    }

    /**
     * The overloads differ only in parameter type and in the attribute they pass, so adding an
     * enum needs both a new overload and a new loop in init.
     */
    private static void create(String family, String name, FXEventType v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_TYPE.attr, v, description));
    }

    private static void create(String family, String name, FXKeyAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_KEY.attr, v, description));
    }

    private static void create(String family, String name, FXMouseAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_MOUSE.attr, v, description));
    }

    private static void create(String family, String name, FXRotateAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_ROTATE.attr, v, description));
    }

    private static void create(String family, String name, FXScrollAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_SCROLL.attr, v, description));
    }

    private static void create(String family, String name, FXSwipeAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_SWIPE.attr, v, description));
    }

    private static void create(String family, String name, FXTouchAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_TOUCH.attr, v, description));
    }

    private static void create(String family, String name, FXZoomAttribute v, String description) {
        OperatorManager.add(family, new ConstantOperator(name, EVENT_FX_ZOOM.attr, v, description));
    }

}
