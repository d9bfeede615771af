/*
 * Collects each definition id found among World.units once, in the order first met, leaving out
 * SpecialUnit and FixedObject entries. It then runs a CollectTask for each id in turn on a thread
 * of its own, polling GameCanvas.dialog between runs.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * Sells all: the sale of CollectTask runs for each definition the farm's animals have, one after
 * the other; the next waits until the player answered the confirmation of the last.
 */
final class OptionListAction implements Action, Runnable
{
	public void execute()
	{
		// execute returns at once; the collecting and the waiting loop run on the new thread, so
		// its sleeps never hold up the caller.
		new Thread(this).start();
	}

	public void run()
	{
		Vector ids = new Vector();
		Vector units = World.units;
		for (int i = 0; i < units.size(); i++)
		{
			Unit unit = (Unit) units.elementAt(i);
			Integer id = new Integer(unit.defId);
			// Wrapping the id in an Integer lets Vector.contains compare by value, so ten units of
			// one definition still give a single sale.
			if (!(unit instanceof SpecialUnit || unit instanceof FixedObject) && !ids.contains(id))
			{
				ids.addElement(id);
			}
		}
		for (int i = 0; i < ids.size(); i++)
		{
			new CollectTask(((Integer) ids.elementAt(i)).intValue()).run();
			while (GameCanvas.dialog != null)
			{
				SetModeAction.sleep(Navigator.frameDelay);
			}
		}
	}
}
