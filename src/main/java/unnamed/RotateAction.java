/*
 * Rotates the map view by mapping the current direction value to a new one for whichever of four
 * keys is pressed. Each key has its own table of transitions, and values not listed in that table
 * stay the same.
 */
package unnamed;

final class RotateAction implements Action {
    public final void execute() {
        int direction = MapRenderer.getInstance().direction;
        // Keys are tested in the order 8, 2, 6, 4, so only the first pressed key applies. For
        // example, direction 1 becomes 5 under key 8.
        if (main.GameScreen.isKeyPressed(8)) {
            if (direction == 0)
                direction = 4;
            else if (direction == 1)
                direction = 5;
            else if (direction == 3)
                direction = 6;
            else if (direction == 5)
                direction = 7;
            MapRenderer.getInstance().directionChanged = true;

        } else if (main.GameScreen.isKeyPressed(2)) {
            if (direction == 4)
                direction = 0;
            else if (direction == 5)
                direction = 1;
            else if (direction == 6)
                direction = 3;
            else if (direction == 7)
                direction = 5;
            MapRenderer.getInstance().directionChanged = true;

        } else if (main.GameScreen.isKeyPressed(6)) {
            // Under key 6, direction 1 becomes 2; under key 4, direction 1 becomes 3.
            if (direction == 0)
                direction = 3;
            else if (direction == 1)
                direction = 2;
            else if (direction == 3)
                direction = 1;
            else if (direction == 4)
                direction = 3;
            else if (direction == 6)
                direction = 7;
            MapRenderer.getInstance().directionChanged = true;

        } else if (main.GameScreen.isKeyPressed(4)) {
            if (direction == 1)
                direction = 3;
            else if (direction == 2)
                direction = 1;
            else if (direction == 3)
                direction = 0;
            else if (direction == 5)
                direction = 3;
            else if (direction == 6)
                direction = 4;
            else if (direction == 7)
                direction = 6;
            MapRenderer.getInstance().directionChanged = true;
        }

        // directionChanged is set for any handled key, even when that key's table leaves the value
        // unchanged. If the flag is already true, the value is still written back.
        if (MapRenderer.getInstance().directionChanged)
            MapRenderer.getInstance().direction = direction;
    }
}
