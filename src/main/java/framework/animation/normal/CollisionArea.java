package framework.animation.normal;

/**
 * Rectangle of a frame, (x, y) the top-left corner relative to the frame centre, y down.
 */
public class CollisionArea {
	public int type;
	public int x;
	public int y;
	public int width;
	public int height;

	public CollisionArea clone() {
		CollisionArea area = new CollisionArea();
		area.type = type;
		area.x = x;
		area.y = y;
		area.width = width;
		area.height = height;
		return area;
	}

	public int centerX() {
		return x + width / 2;
	}

	public int centerY() {
		return y + height / 2;
	}

	/** Left and top edges are inside, right and bottom edges outside. */
	public boolean contains(float px, float py) {
		return px >= x && px < x + width && py >= y && py < y + height;
	}
}
