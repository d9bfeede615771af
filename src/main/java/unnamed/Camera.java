/*
 * Keeps one shared view position that eases toward a target each frame so the player stays on
 * screen. computeTargets derives the target and the scroll bounds from the player and the map
 * size. It also sets the static tileSize and offsetX that follow and focusAt read, so it must run
 * first. snap jumps straight to the target, while smoothScroll moves part of the way on each call.
 * follow and focusAt both re-aim the target and end with clampToMap, which centres maps smaller
 * than the screen.
 */
package unnamed;

import main.GameMidlet;
import main.GameScreen;

public final class Camera {

    private static Camera instance;
    public int viewX;
    public int viewY;
    public int targetX;
    public int targetY;
    /** The view as markers cull against it, copied from viewX/viewY by Viewport.update(). */
    public int x;
    public int y;
    private int maxX;
    private int maxY;
    /**
     * Compared against System.currentTimeMillis()/100, so it holds tenths of a second; follow
     * leaves the target alone until 20 tenths have passed, and focusAt zeroes it so follow does
     * not wait afterwards.
     */
    public long lastTouchTime;
    /**
     * Acceleration and velocity are fixed point with four fraction bits: velocity>>4 is the
     * whole-pixel step and the low four bits carry over to the next call.
     */
    private int accelX;
    private int velX;
    private int accelY;
    private int velY;
    private static int offsetX;
    private static int tileSize;
    /**
     * When true, smoothScroll makes no horizontal move and only clamps viewX to the map width.
     */
    public static boolean boundsLocked = false;

    public static Camera getInstance() {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    public static void setOffset(int offset) {
        Camera.offsetX = offset;
    }

    public final void computeTargets(int scene) {
        if (GameMidlet.player == null) {
            return;
        }
        tileSize = Globals.cellSize * Config.scale;
        offsetX = GameScreen.width / 10;
        // Example with scale 1, cellSize 16, mapWidth 30 and a 240 wide screen: the map is 480 px,
        // so player x 200 gives targetX 80, x 400 gives 240 (right-aligned) and x 100 gives 0.
        if (GameMidlet.player.x * Config.scale > GameScreen.halfWidth) {
            if (GameMidlet.player.x * Config.scale < Globals.mapWidth * tileSize - GameScreen.halfWidth - tileSize) {
                targetX = GameMidlet.player.x * Config.scale - GameScreen.halfWidth;
            } else {
                targetX = Globals.mapWidth * tileSize - GameScreen.width;
                if (targetX < 0) {
                    targetX = 0;
                }
            }
        } else {
            targetX = 0;
        }
        // A map narrower than the screen gets a negative target that centres it: a 160 px map on a
        // 240 px screen gives -40.
        if (GameScreen.width > Globals.mapWidth * tileSize) {
            targetX = -(GameScreen.width - Globals.mapWidth * tileSize) / 2;
        }
        if (GameScreen.height > Globals.mapHeight * tileSize) {
            // Only scenes 11, 58, 59 and 60 centre a short map vertically; other scenes keep it
            // bottom-aligned.
            switch (scene - 1) {
                case 10:
                case 57:
                case 58:
                case 59:
                    targetY = -(GameScreen.height - Globals.mapHeight * tileSize) / 2;
                    break;
                default:
                    targetY = Globals.mapHeight * tileSize - GameScreen.height;
            }
        } else {
            targetY = Globals.mapHeight * tileSize - GameScreen.height;
        }
        maxX = Globals.mapWidth * tileSize - GameScreen.width;
        maxY = Globals.mapHeight * tileSize - GameScreen.height;
        viewX = targetX;
        if (viewX < 0) {
            viewX = 0;
        }
        if (viewX > maxX) {
            viewX = maxX;
        }
        if (viewY > maxY) {
            viewY = maxY;
        }
        // A short map centred by its scene lies above the bottom-aligned bound: the bound moves up to it.
        if (targetY > maxY) {
            maxY = targetY;
        }
    }

    public final void snap() {
        viewX = targetX;
        viewY = targetY;
    }

    public final void smoothScroll() {
        if (!boundsLocked) {
            if (viewX != targetX) {
                // Shift binds looser than minus, so this is twice the distance: going from 0 to
                // 80, the first call moves 10 px and the second 8, carrying 12 sixteenths. The
                // mask keeps a non-negative carry when moving back, as velocity -20 steps -2 and
                // carries 12.
                accelX = targetX - viewX << 1;
                velX += accelX;
                viewX += velX >> 4;
                velX &= 15;
                if (viewX < 0) {
                    viewX = 0;
                }
                if (viewX > maxX) {
                    viewX = maxX;
                }
            }
        } else {
            if (viewX < 0) {
                viewX = 0;
            }
            if (viewX > Globals.mapWidth * Globals.cellSize * Config.scale - GameScreen.width) {
                viewX = Globals.mapWidth * Globals.cellSize * Config.scale - GameScreen.width;
            }
        }
        if (viewY != targetY) {
            accelY = targetY - viewY << 1;
            velY += accelY;
            viewY += velY >> 4;
            velY &= 15;
            // Only the upper bound applies vertically, so a negative centred targetY is still
            // reached.
            if (viewY > maxY) {
                viewY = maxY;
            }
        }
    }

    public final void focusAt(int x, int y) {
        lastTouchTime = 0L;
        targetX = x - GameScreen.halfWidth;
        targetY = y - GameScreen.halfHeight;
        if (targetX < 0) {
            targetX = 0;
        }
        if (targetX > Globals.mapWidth * tileSize - GameScreen.width) {
            targetX = Globals.mapWidth * tileSize - GameScreen.width;
        }
        if (targetY < 0) {
            targetY = 0;
        }
        if (targetY > Globals.mapHeight * tileSize - GameScreen.height) {
            targetY = Globals.mapHeight * tileSize - GameScreen.height;
        }
        clampToMap();
    }

    public final void reset() {
        targetY = viewX = targetX = 0;
        viewY = 0;
    }

    public final void follow() {
        smoothScroll();
        if (System.currentTimeMillis() / 100L - lastTouchTime < 20L) {
            return;
        }
        int lookX;
        if (GameMidlet.player.direction == 0) {
            lookX = GameMidlet.player.x * Config.scale + offsetX;
        } else {
            lookX = GameMidlet.player.x * Config.scale - offsetX;
        }
        // Example: 240 wide screen, offsetX 24, player x 200 with direction 0 gives lookX 224 and
        // targetX 104; look points within half a screen of either map edge leave targetX
        // unchanged.
        if (lookX > GameScreen.halfWidth && lookX < tileSize * Globals.mapWidth - GameScreen.halfWidth) {
            targetX = lookX - GameScreen.halfWidth;
        }
        if (GameMidlet.player.y * Config.scale <= Globals.mapHeight * tileSize - (GameScreen.halfHeight - tileSize)) {
            // Puts the player halfHeight plus one tile below the top edge: with height 320 and
            // tileSize 16, player y 300 gives targetY 124.
            targetY = GameMidlet.player.y * Config.scale - (GameScreen.height - (GameScreen.halfHeight - tileSize));
        }
        if (GameMidlet.player.direction == LocalPlayer.leftDirection) {
            if (GameMidlet.player.x * Config.scale < GameScreen.halfWidth) {
                targetX = 0;
            }
        } else if (GameMidlet.player.x * Config.scale > Globals.mapWidth * tileSize - GameScreen.halfWidth) {
            targetX = Globals.mapWidth * tileSize - GameScreen.width;
        }
        clampToMap();
    }

    private void clampToMap() {
        if (Globals.sceneId >= 0 && Globals.sceneId < Globals.blockedFlags.length) {
            // Vertical centring needs a scene flagged -1 in blockedFlags and no Globals.target,
            // and it sets viewY too, so the view jumps without easing.
            if (Globals.blockedFlags[Globals.sceneId] == -1 && Globals.target == null && GameScreen.height > Globals.mapHeight * tileSize) {
                viewY = targetY = -(GameScreen.height - Globals.mapHeight * tileSize) / 2;
            }
        }
        if (GameScreen.width > Globals.mapWidth * tileSize) {
            viewX = targetX = -(GameScreen.width - Globals.mapWidth * tileSize) / 2;
        }
    }
}
