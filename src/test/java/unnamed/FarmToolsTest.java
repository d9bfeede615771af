/*
 * Runs the farm actions against the scene that FarmPackets.enter() and farm() build. It checks the
 * packet types the client queued, single payload bytes, the status and message texts, and the
 * changes to plots and units. Tests that need stock send give() before the action runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * The tool's actions on the farm of the stand-in script.
 */
public class FarmToolsTest
{
	private FarmPackets p;

	@Before
	public void setUp() throws Exception
	{
		p = FarmPackets.enter();
		p.farm();
		// Empties the queue after loading, so sentTypes() in every test lists only what its own
		// action queued.
		ViewPackets.sent().removeAllElements();
	}

	@Test
	public void plowAllClearsTheRipeCellsOnly() throws Exception
	{
		new PlowAllAction().run();
		// Two cells qualify, the ripe carrot at cell 0 and the dead corn at cell 3, so two type-49
		// packets are queued. Byte 4 of the second one reads 3.
		assertEquals("49 49", FarmPackets.sentTypes());
		assertEquals(3, FarmPackets.payload(1)[4]);
		assertEquals(Labels.plowSteps[1], GameCanvas.getStatusText());
		FieldPlot plot = ItemList.plotAt(0);
		assertEquals(-1, plot.cropId);
		assertEquals(FieldPlot.PLOWED, plot.frame);
		// A second run finds nothing left to plow: it queues nothing and shows plowSteps[2].
		ViewPackets.sent().removeAllElements();
		new PlowAllAction().run();
		assertEquals("", FarmPackets.sentTypes());
		assertEquals(Labels.plowSteps[2], GameCanvas.getStatusText());
	}

	@Test
	public void sprayAllUsesOneItemPerTwentyPercent() throws Exception
	{
		// Ten of item 122 are put in stock first. Without them the action stops, as the next test
		// shows.
		p.give(122, 10);
		new CollectAction().run();
		// only the hungry chicken (45 %): 55 / 20 = 2, and one more for the rest
		assertEquals("48 48 48", FarmPackets.sentTypes());
		assertEquals(Labels.spraySteps[3], GameCanvas.getMessage());
		// Entity 1 is the second animal sent, the chicken at fill 45.
		assertEquals(Labels.spraySteps[2], ((Unit) ItemList.entities.elementAt(1)).label.text);
	}

	@Test
	public void sprayAllStopsWithoutStock() throws Exception
	{
		new CollectAction().run();
		assertEquals("", FarmPackets.sentTypes());
		assertEquals(Labels.spraySteps[1], GameCanvas.getMessage());
	}

	@Test
	public void sellingChickensSendsTheReadyOnesAndAsks() throws Exception
	{
		((Unit) ItemList.entities.elementAt(0)).elapsed = 5;
		((Unit) ItemList.entities.elementAt(1)).elapsed = 5;
		// Entities 0 and 1 are the two chickens (type 50), one at fill 100 and one at 45. The
		// action's results are read after a 300 ms wait.
		new OptionAction(50).execute();
		Thread.sleep(300);
		assertEquals("43", FarmPackets.sentTypes());
		assertEquals(Labels.sellStatusTexts[3], ((Unit) ItemList.entities.elementAt(0)).bubble.text);
		assertEquals(Labels.sellStatusTexts[2], ((Unit) ItemList.entities.elementAt(1)).bubble.text);
		// The dialog text starts with sellStatusTexts[4] followed by the number 1. Choosing its
		// entry 0 adds a type-52 packet after the 43.
		assertTrue(FarmPackets.dialogText().startsWith(Labels.sellStatusTexts[4] + 1));
		GameCanvas.dialog.choose(0);
		assertEquals("43 52", FarmPackets.sentTypes());
	}

	@Test
	public void sellingAllSkipsTheTrap() throws Exception
	{
		// All five animals, the trap among them, get elapsed 40000. Up to three dialogs, 300 ms
		// apart, are answered with entry 1, and only two type-43 packets result.
		for (int i = 0; i < 5; i++)
		{
			((Unit) ItemList.entities.elementAt(i)).elapsed = 40000;
		}
		new OptionListAction().execute();
		for (int i = 0; i < 3; i++)
		{
			Thread.sleep(300);
			if (GameCanvas.dialog != null)
			{
				GameCanvas.dialog.choose(1);
			}
		}
		assertEquals("43 43", FarmPackets.sentTypes());
	}

	@Test
	public void nothingToSellWhileTheFishIsYoung() throws Exception
	{
		// Entity 2 is the fish, type 54, whose definition asks for 600 minutes. It gets
		// sellStatusTexts[1] and nothing is queued.
		new CollectTask(54).run();
		assertEquals("", FarmPackets.sentTypes());
		assertEquals(Labels.sellStatusTexts[1], ((Unit) ItemList.entities.elementAt(2)).bubble.text);
		assertEquals(Labels.sellStatusTexts[6], GameCanvas.getMessage());
	}

	@Test
	public void emptyStoreOffersTheSeeds() throws Exception
	{
		// No seeds are in stock, so a dialog offers them. Choosing entry 0 opens the MenuPanel
		// with two entries, the second a CropItem, matching the two crops defined.
		new BuildQueueAction().execute();
		assertEquals(Labels.emptySeedMsg, FarmPackets.dialogText());
		GameCanvas.dialog.choose(0);
		assertTrue(MenuPanel.getInstance().visible);
		assertEquals(2, MenuPanel.getInstance().getEntries().size());
		assertTrue(MenuPanel.getInstance().getEntries().elementAt(1) instanceof CropItem);
	}

	@Test
	public void seedsInStoreShowInTheGrid() throws Exception
	{
		// Four of item 2 are given, and its cell label joins the definition's name with the count:
		// "Ngo(4)".
		p.give(2, 4);
		new BuildQueueAction().execute();
		MenuEntry cell = (MenuEntry) MenuPanel.getInstance().getEntries().elementAt(0);
		assertTrue(cell instanceof QueueMenuEntry);
		assertEquals("Ngo(4)", cell.label);
	}

	@Test
	public void buyingSeedsSendsTheQuantity() throws Exception
	{
		// Submitting "5" queues one type-50 packet with 2 at byte 1 and 5 at byte 3. Submitting
		// "0" is refused with buyMsgs[1] and queues nothing more.
		new PendingRequest(1, -1).onSubmit("5");
		assertEquals("50", FarmPackets.sentTypes());
		byte[] body = FarmPackets.payload(0);
		assertEquals(2, body[1]);
		assertEquals(5, body[3]);
		new PendingRequest(1, -1).onSubmit("0");
		assertEquals(Labels.buyMsgs[1], FarmPackets.dialogText());
		assertEquals("50", FarmPackets.sentTypes());
		assertNotNull(Timer.crops[1]);
	}
}
