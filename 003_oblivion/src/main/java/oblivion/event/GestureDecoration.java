package oblivion.event;

/**
 * The value of the GESTURE_DECORATION operator type: a decoration drawn for a gesture geometry.
 * Its operators only pass it along; none builds one yet (GestureDecorationFunctions.Create gives
 * null).
 */
public final class GestureDecoration
{
}
