/*
 * Runs off the UI thread and sorts each matching unit into one of three states, tagging it with a
 * speech bubble 45 pixels above it. Only units past their timed duration with hunger of at least
 * 100 are sent to the server. Their count decides which closing message or dialog appears.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Background task that checks the units of one definition and reports each ready one to the server.
 * SpecialUnits are skipped.
 */
final class CollectTask implements MenuAction, Runnable {

	private int defId;

	public CollectTask(int defId) {
		this.defId = defId;
	}

	// runs the collection on a background thread
	public final void execute() {
		Thread t = new Thread(this);
		t.start();
	}

	public final void run() {
		GameCanvas.showMessage(GameTexts.sellStatusTexts[0]);
		Vector units = World.units;
		byte count = 0;
		for (int i = units.size() - 1; i >= 0; i--) {
			Unit unit = (Unit) units.elementAt(i);
			if (unit.defId == defId && !(unit instanceof SpecialUnit)) {
				// The duration is multiplied by 60 before the comparison, so with a 2-minute entry
				// elapsed must exceed 120 to pass; exactly 120 still counts as not ready.
				if (unit.elapsed <= Timer.getEntry(unit.defId).durationMinutes * 60) {
					unit.bubble = new SpeechBubble(25,
							GameTexts.sellStatusTexts[1], (byte) 0);
					unit.bubble.setPosition(unit.posX, unit.posY - 45);
				} else if (unit.hunger < 100) {
					unit.bubble = new SpeechBubble(25,
							GameTexts.sellStatusTexts[2], (byte) 0);
					unit.bubble.setPosition(unit.posX, unit.posY - 45);
				} else {
					count++;
					unit.bubble = new SpeechBubble(25,
							GameTexts.sellStatusTexts[3], (byte) 0);
					unit.bubble.setPosition(unit.posX, unit.posY - 45);
					ActionSender.getInstance().sendCollect(World.worldId, unit.slot);
				}
			}
		}
		// The OK/cancel dialog with the number of collected units appears only when at least one
		// unit was sent.
		if (count > 0) {
			Vector confirmMenu = new Vector();
			confirmMenu.addElement(new MenuEntry(GameTexts.okLabel,
					new ConfirmSellAction()));
			confirmMenu.addElement(GameCanvas.cancelEntry);
			GameCanvas.showDialog(GameTexts.sellStatusTexts[4]
					+ count
					+ GameTexts.sellStatusTexts[5]
					+ GameTexts.buyConfirmMsg, confirmMenu);
		} else {
			GameCanvas.showMessage(GameTexts.sellStatusTexts[6]);
		}
	}
}
