package oblivion.event;

/**
 * The value of the GESTURE_GEOMETRY operator type: the geometry of a gesture match. Its operators
 * only pass it along; none builds one yet (GestureGeometryFunctions.Create gives null).
 */
public final class GestureGeometry
{
}
