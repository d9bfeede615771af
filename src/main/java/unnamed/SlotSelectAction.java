/*
 * Reads the NPC at MapRenderer's selected index before closing the menu, records its id and the
 * slot in GameView, then dispatches the slot for that NPC.
 */
package unnamed;

import main.GameScreen;

final class SlotSelectAction implements Action {

    private final byte slot;

    SlotSelectAction(byte slot) {
        this.slot = slot;
    }

    @Override
    public final void execute() {
        NpcInfo npc = (NpcInfo) MapRenderer.getInstance().entries.elementAt(MapRenderer.getInstance().selectedIndex);
        GameScreen.closeMenu();
        GameView.npcId = npc.id;
        GameView.slotIndex = this.slot;
        MoveDispatcher.getInstance().dispatchSlot(this.slot, npc.id);
    }
}
