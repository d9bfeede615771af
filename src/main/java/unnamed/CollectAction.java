/*
 * Collects fill-level objects on a background thread. execute starts a thread that runs run, which
 * walks ItemList.objects, skips full or fixed objects, and sends one item-use request per missing
 * 20-point step of fill. It marks each handled object with floating text, then reports the overall
 * result.
 */
package unnamed;

import java.util.Vector;

final class CollectAction implements Action, Runnable {
    public final void execute() {
        // The loop sends network requests, so it runs on its own thread rather than the caller's.
        new Thread(this).start();
    }

    public final void run() {
        boolean collectedSprays = false;
        final Vector objects = ItemList.objects;
        for (int i = 0; i < objects.size(); i++) {
            main.GameScreen.showMessage(Labels.spraySteps[0]);
            final WorldObject object = (WorldObject) objects.elementAt(i);
            
            // full objects and fixed objects are skipped
            if(object.fillLevel == 100 || object instanceof FixedObject)
            	continue;

            // The stock is checked before each object; an empty stock returns early, so the
            // closing summary message is never shown.
            final int sprayCount = Inventory.count(122);
            if (sprayCount <= 0) {
                // none left: show a message and stop
                main.GameScreen.showMessage(Labels.spraySteps[1]);

                return;
            }

            // This is the ceiling of (100 - fillLevel) / 20; for example, fillLevel 35 gives 65 /
            // 20 = 3, and 35 % 20 = 15 adds one, so 4 uses.
            int spraysNeeded = (100 - object.fillLevel) / 20;
            // a partial step of 20 takes one more item
            if (object.fillLevel % 20 != 0)
                spraysNeeded++;
            
            for(int n = 0; n < spraysNeeded; n++)
            	ActionSender.getInstance().useItem(ItemList.roomId, object.id, 122);
            collectedSprays = true;

            object.label = new FloatingText(25,
                    Labels.spraySteps[2], (byte) 0);
            object.label.setPosition(object.x,
                    object.y - 45);
        }

        // This reports whether any object was handled, not whether any object was filled
        // completely.
        if (collectedSprays) {
            // collected at least one object
            main.GameScreen.showMessage(Labels.spraySteps[3]);
        } else {
            // didn't collect anything
            main.GameScreen.showMessage(Labels.spraySteps[4]);

        }
    }
}
