/*
 * Components that toggle dragging, keep a direction code and move by direction, offset or target
 * point.
 */
package oblivion.awt;

import java.awt.Point;

public interface Draggable
{
	public boolean getDragEnabled();
	public void setDragEnabled(boolean enable);
	public int getDragDirection();
	public void setDragDirection(int dir);

	public int getDragDirectionAt(Point d);
	public void drag(int dir);
	public void drag(Point d);
	public void dragTo(Point limit);
}
