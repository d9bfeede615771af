/*
 * Plows all field plots on its own thread. Plots at stage 6 or above are cleared through PlotOps
 * and reset to plowed. Empty plots are only reset. The final status tells whether any plot was
 * cleared.
 */
package unnamed;

import main.GameCanvas;

final class PlowAllAction implements Action, Runnable
{
	@Override
	public void execute()
	{
		new Thread(this).start();
	}

	@Override
	public void run()
	{
		GameCanvas.showStatus(Labels.plowSteps[0]);
		boolean changed = false;

		for (int i = 0; i < ItemList.plots.size(); i++)
		{
			FieldPlot plot = (FieldPlot) ItemList.plots.elementAt(i);

			if (plot.stage >= 6)
			{
				PlotOps.clear(i, -1);
				changed = true;
				plot.stage = 0;
				plot.frame = FieldPlot.PLOWED;
				plot.cropId = -1;
			}
			else if (plot.cropId == -1)
			{
				plot.stage = 0;
				plot.frame = FieldPlot.PLOWED;
			}
		}

		if (changed)
		{
			GameCanvas.showStatus(Labels.plowSteps[1]);
		}
		else
		{
			GameCanvas.showStatus(Labels.plowSteps[2]);
		}
	}
}
