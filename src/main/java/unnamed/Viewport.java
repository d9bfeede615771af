/*
 * Copies without easing of its own; the camera must already hold the eased view.
 */
package unnamed;

/**
 * The visible part of the world: update() copies the camera's eased view into Camera.x/y, which
 * the markers cull against.
 */
public final class Viewport
{
	public static void update()
	{
		Camera camera = Camera.getInstance();
		camera.x = camera.viewX;
		camera.y = camera.viewY;
	}
}
