/*
 * Abstract effect with per-frame update and draw; remove drops it from GameScreen.effects.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Effect {

    public boolean visible = false;

    public abstract void update();

    public abstract void draw(Graphics g);

    public void remove() {
        main.GameScreen.effects.removeElement(this);
    }
}
