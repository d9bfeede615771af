/*
 * Sends player-information packets after a fresh reset and checks where each value ends up. The
 * places checked are the player list panel, own stats, info and result dialogs, the view's lines,
 * the counter, points, region, the -64 effect list with its reply, and unit effects.
 * ViewPackets.send clears the buffer, so most tests write one packet after another without
 * resetting it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Player info: lists, stats, info, results, counters, attacks, values and the effect records
 * of -64 with their choice.
 */
public class ViewPlayerInfoTest
{
	private ViewPackets p;

	@Before
	public void setUp() throws Exception
	{
		ViewPackets.reset();
		p = new ViewPackets();
	}

	private String lastLine()
	{
		// The last line of the view holds the most recent message.
		Vector lines = GameView.getLines();
		return (String) lines.lastElement();
	}

	@Test
	public void listOfPlayersPicksTheSelectedRecord() throws IOException
	{
		// A count byte, then for each record a short id, a name and a short value.
		p.out.writeByte(2);
		for (int i = 0; i < 2; i++)
		{
			p.out.writeShort(30 + i);
			p.out.writeUTF("r" + i);
			p.out.writeShort(100 * i);
		}
		p.send(-83);
		Vector entries = MenuPanel.getInstance().getEntries();
		assertEquals(2, entries.size());
		// Labels join the name and the value with two spaces.
		assertEquals("r1  100", ((MenuEntry) entries.elementAt(1)).label);
		((MenuEntry) entries.elementAt(1)).trigger();
		assertEquals(31, GameView.selected.id);
		assertFalse(MenuPanel.getInstance().visible);
	}

	@Test
	public void ownStatsAreKeptAndShown() throws Exception
	{
		p.out.writeInt(1);
		// Two bytes come before the five stats; the stats land in order, with 10 as power and 14
		// as vitality.
		p.out.write(new byte[] {4, 1, 10, 11, 12, 13, 14});
		p.send(-22);
		assertEquals(10, GameMidlet.stats.power);
		assertEquals(14, GameMidlet.stats.vitality);
		// The item's stats are private and are read by reflection to check what the panel shows.
		java.lang.reflect.Field field = StatsItem.class.getDeclaredField("stats");
		field.setAccessible(true);
		Stats shown = (Stats) field.get(MenuPanel.getInstance().getEntries().elementAt(0));
		assertEquals(10, shown.attack);
		assertEquals(12, shown.speed);
	}

	@Test
	public void playerInfoAndResultShowTheirTexts() throws IOException
	{
		p.out.writeInt(9);
		p.out.writeUTF("ann");
		// The name and the text are shown on two lines.
		p.out.writeUTF("likes farms");
		p.send(-21);
		assertTrue(GameCanvas.dialog.text.indexOf("ann\nlikes farms") >= 0);
		GameCanvas.closeDialog();
		p.out.writeInt(9);
		p.out.writeUTF("ann");
		// With false, the result dialog ends with the reason text.
		p.out.writeBoolean(false);
		p.out.writeUTF("refused");
		p.send(-19);
		assertTrue(GameCanvas.dialog.text.endsWith("refused"));
	}

	@Test
	public void valuesCountersScoreAndRegionAreKeptAndShown() throws IOException
	{
		p.out.writeInt(1500);
		p.out.writeShort(2);
		p.out.writeShort(3);
		p.out.writeByte(0);
		// Called directly rather than through send, so the buffer is reset by hand after it.
		PacketHandler.handleStatUpdate(new PacketBuffer((byte) 54, p.bytes.toByteArray()));
		// 1500 is shown with a dot as the thousands separator, after "2/3: +".
		assertEquals("2/3: +1.500", lastLine());
		p.bytes.reset();
		p.out.writeInt(5);
		p.out.writeByte(25);
		// The test expects the target to be 100 − 25 = 75.
		p.send(-70);
		assertEquals(5, GameView.counter);
		assertEquals(75, GameView.counterTarget);
		GamePlayer other = new GamePlayer();
		other.id = 2;
		// The player has to be in the view before packet 89 can set its points.
		GameView.addPlayer(other);
		p.out.writeByte(1);
		p.out.writeInt(2);
		p.out.writeInt(77);
		// Byte 1, then player id 2 and the value 77, which becomes its points.
		p.send(89);
		assertEquals(77, other.getPoints());
		p.out.writeByte(4);
		p.send(-63);
		assertEquals(4, Globals.region);
	}

	@Test
	public void effectRecordsAreListedAndTheChoiceIsSent() throws Exception
	{
		// The leading 500 comes back first in the reply.
		p.out.writeInt(500);
		p.out.writeShort(2);
		p.out.writeByte(4);
		p.out.writeByte(1);
		p.out.writeShort(21);
		// The level byte 3 gives the "(3 …)" suffix; the -1 further on gives the no-item label.
		p.out.writeByte(3);
		p.out.writeByte(1);
		p.out.writeShort(22);
		p.out.writeByte(-1);
		// A record of kind 2 carries an amount, shown as money 900.
		p.out.writeByte(2);
		p.out.writeInt(900);
		p.out.writeByte(9);
		p.send(-64);
		Vector entries = MenuPanel.getInstance().getEntries();
		assertEquals(4, entries.size());
		assertTrue(((MenuEntry) entries.elementAt(0)).label.endsWith("(3 " + Strings.levelSuffix + ")"));
		assertTrue(((MenuEntry) entries.elementAt(1)).label.endsWith("(" + Strings.noItem + ")"));
		assertEquals(Strings.moneyLabel + "900", ((MenuEntry) entries.elementAt(2)).label);
		((MenuEntry) entries.elementAt(2)).trigger();
		assertFalse(MenuPanel.getInstance().visible);
		// Triggering the money entry hides the panel and queues a -64 reply.
		PacketBuffer sent = ViewPackets.lastSent();
		assertEquals(-64, sent.type);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(sent.getBytes()));
		assertEquals(500, in.readInt());
		assertEquals(2, in.readInt());
		assertEquals(2, in.readShort());
	}

	@Test
	public void effectOnAUnitPlaysAndMinusOneEndsThem() throws IOException
	{
		p.out.writeShort(6);
		p.out.writeInt(2);
		// Scene handling has to be installed before -38 is sent.
		ScenePacketHandler.install();
		p.send(-38);
		assertEquals(1, Globals.effects.size());
		assertEquals(2, ((AnimatedSprite) Globals.effects.elementAt(0)).unitId);
		// A lone short -1 ends all unit effects.
		p.out.writeShort(-1);
		p.send(-38);
		assertEquals(0, Globals.effects.size());
	}
}
