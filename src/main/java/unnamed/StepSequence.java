package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * Each execute() queues the next player's id; past the last player the cursor wraps to 0 and a
 * menu offers a fresh run.
 */
final class StepSequence implements Action
{
	public final void execute()
	{
        if (Cursor.index >= ConfigStore.players.size())
        {
            Cursor.index = 0;
            Vector q;
            (q = new Vector()).addElement(new MenuEntry(Labels.autoChatMsgs[0], new StepSequence()));
            q.addElement(GameMidlet.display.backEntry);
            GameMidlet.display.showMenu(Labels.autoChatMsgs[1], q);
            return;
        }
        GameMidlet.display.refresh();
		ItemList.clear();
        ItemList.visitFarm(((CombatActor) ConfigStore.players.elementAt(Cursor.index)).id);
        Cursor.index++;
    }
}
