/*
 * Animates one projectile: chase and setTarget choose a state and a starting point, update
 * advances it each tick, and render draws it over a shadow, raised by height and bobbed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Projectile actor (type 5). States: 0 flies to the target and stops; 1 flies and is released on
 * arrival; 2 is idle; 3 rises and is released once height passes 50; 4 falls from height 100.
 */
public final class Missile extends Actor {

    /**
     * Pixels above the ground, subtracted from the draw y while the shadow stays at ground level.
     */
    private short height;
    private byte velocity;
    /**
     * Drops by 2 per render from 0 to -20, then resets; bob/20 stays 0 until it reaches -20, so
     * one frame in eleven draws 1 px higher.
     */
    private byte bob;
    public byte kind;
    public short spriteId;
    private byte state;
    public int power;
    public int targetX;
    public int targetY;
    /** Where the room update (packet 50) puts the missile down. */
    public short startX;
    public short startY;

    public Missile() {
        type = 5;
    }

    public Missile(byte kind, short spriteId, int power) {
        this.power = power;
        type = 5;
        this.kind = kind;
        this.spriteId = spriteId;
        MessageRecord record = ImageDrawer.getRecord(this.spriteId);
        spriteIndex = ImageDrawer.frames[record.index].frameIndex;
    }

    @Override
    public final void update() {
        switch (state) {
            case 0:
            case 1:
                // Closes a quarter of the gap per tick: 40 px away moves 10.
                x += (short) (targetX - x >> 2);
                y += (short) (targetY - y >> 2);
                // velocity runs from 6 down to -7, so the height climbs 6, 11, 15, 18, 20,
                // 21, 21, then falls back to 0.
                if (velocity >= -6) {
                    height += velocity;
                    --velocity;
                }
                // Lands only once height is 1 or less and at least one axis is within 4 px; it
                // then snaps onto the target.
                if (ImageDecoder.abs(x - targetX) >= 4 && ImageDecoder.abs(y - targetY) >= 4 || height > 1) {
                    break;
                }
                x = targetX;
                y = targetY;
                height = 0;
                velocity = 0;
                if (state == 1) {
                    Globals.release(this);
                }
                state = 2;
                break;
            case 2:
                break;
            case 3:
                height += 3;
                if (height > 50) {
                    Globals.release(this);
                }
                break;
            case 4:
                if (height > 0) {
                    // Falls 0, 1, 2, ... px per tick: after 15 ticks the drop totals 105, so the
                    // next tick sets height 0 and idles.
                    height -= velocity;
                    ++velocity;
                    break;
                } else {
                    height = 0;
                    state = 2;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void render(Graphics g) {
        g.drawImage(Globals.shadow, x, y + 1, Graphics.HCENTER | Graphics.BOTTOM);
        if (kind == 0) {
            MessageRecord frame = ImageDrawer.getRecord(spriteId);
            frame.render(g, x, y + bob / 20 - height, 0, Graphics.HCENTER | Graphics.BOTTOM);
        } else {
            AnimBuffer ani = ImageDrawer.getInfo(spriteId);
            // Non-zero kinds take the frame index from the animation's offsetY plus 10 before
            // drawing.
            spriteIndex = (short) (ani.offsetY + 10);
            ImageDrawer.draw(g, spriteId, x, y + bob / 20 - height, Graphics.HCENTER | Graphics.BOTTOM);
        }
        bob -= 2;
        if (bob < -20) {
            bob = 0;
        }
    }

    /**
     * Aims at the actor's position at the time of the call; with no such actor it rises and is
     * released (state 3).
     */
    public final void chase(int targetId) {
        Actor actor = Globals.findActor(targetId);
        if (actor != null) {
            targetX = actor.x;
            targetY = actor.y;
            state = 1;
            height = 0;
        } else {
            height = 0;
            state = 3;
        }
        velocity = 6;
    }

    public final void setTarget(int targetId, short targetX, short targetY) {
        // Id -2 places it at the point, idle; a live actor makes it fly from that actor to the
        // point; otherwise it drops from height 100 onto the point. The point becomes the target
        // in every case.
        if (targetId == -2) {
            x = targetX;
            y = targetY;
            state = 2;
        } else {
            Actor actor = Globals.findActor(targetId);
            if (actor != null) {
                x = actor.x;
                y = actor.y;
                state = 0;
                velocity = 6;
                height = 0;
            } else {
                state = 4;
                x = targetX;
                y = targetY;
                height = 100;
                velocity = 0;
            }
        }
        this.targetX = targetX;
        this.targetY = targetY;
    }
}
