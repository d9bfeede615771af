/*
 * Checks the player lookup packet (34), the experience-to-level rule of GamePlayer and the -33
 * amount packet, with a fresh GamePlayer for each test. setUp empties the effects so that floating
 * texts can be counted.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

import org.junit.Before;
import org.junit.Test;

/**
 * Player info packets that rest on GamePlayer: the lookup (34) turns experience into a level, -33 adds
 * an amount to money or to the second value.
 */
public class PlayerInfoTest
{
	private ByteArrayOutputStream bytes;
	private DataOutputStream out;

	@Before
	public void setUp()
	{
		TestDevice.reset();
		bytes = new ByteArrayOutputStream();
		out = new DataOutputStream(bytes);
		GameCanvas.effects.removeAllElements();
		GameMidlet.player = new GamePlayer();
	}

	private void send(int type)
	{
		PacketHandler.getInstance().handlePacket(new PacketBuffer((byte) type, bytes.toByteArray()));
	}

	@Test
	public void lookupShowsLevelFromExperience() throws IOException
	{
		out.writeInt(7);
		out.writeUTF("bob");
		out.writeInt(1234);
		out.writeShort(0);
		// Experience 250 gives level 2 and (250 − 100) × 100 / 300 = 50 percent, which is the
		// "2+50%" asserted below.
		out.writeInt(250);
		for (int i = 0; i < 4; i++)
		{
			out.writeInt(10 + i);
		}
		send(34);
		assertTrue(GameCanvas.dialog.text, GameCanvas.dialog.text.indexOf("Level: 2+50%") >= 0);
		assertTrue(GameCanvas.dialog.text.indexOf("bob") >= 0);
	}

	@Test
	public void lookupOfUnknownIdShowsNothing() throws IOException
	{
		// An id of -1 is the whole packet; no dialog is opened.
		out.writeInt(-1);
		send(34);
		assertNull(GameCanvas.dialog);
	}

	@Test
	public void experienceCurve()
	{
		GamePlayer p = new GamePlayer();
		// Each case is {experience, level, percent}. The values fit thresholds of 100 × (level −
		// 1)², for example 1000 lies 100 into the 700-wide step from 900 to 1600, so 100 × 100 /
		// 700 = 14 percent; negative experience counts as level 1, 0 percent.
		int[][] cases = { { -5, 1, 0 }, { 0, 1, 0 }, { 99, 1, 99 }, { 100, 2, 0 }, { 399, 2, 99 }, { 400, 3, 0 },
				{ 1000, 4, 14 } };
		for (int i = 0; i < cases.length; i++)
		{
			p.setExp(cases[i][0]);
			assertEquals("level of " + cases[i][0], cases[i][1], p.level);
			assertEquals("percent of " + cases[i][0], cases[i][2], p.levelPercent);
		}
		// The largest int lies between 100 × 4634² and 100 × 4635², so the level is 4635 and the
		// percent stays within 0..99.
		p.setExp(Integer.MAX_VALUE);
		assertEquals(4635, p.level);
		assertTrue(p.levelPercent >= 0 && p.levelPercent < 100);
	}

	@Test
	public void moneyTargetOneAddsToMoneyWithFloatingText() throws IOException
	{
		GameMidlet.player.setMoney(100);
		out.writeInt(50);
		// Target 1 adds the amount to money and adds one floating text.
		out.writeByte(1);
		send(-33);
		assertEquals(150, GameMidlet.player.getMoney());
		assertEquals(1, GameCanvas.effects.size());
	}

	@Test
	public void moneyTargetTwoAddsToSecondCurrency() throws IOException
	{
		GameMidlet.player.values[2] = 5;
		// Target 2 with -3 is expected to leave 2 from the 5 set above, while money stays 0.
		out.writeInt(-3);
		out.writeByte(2);
		send(-33);
		assertEquals(2, GameMidlet.player.currencies[2]);
		assertEquals(0, GameMidlet.player.getMoney());
	}

	@Test
	public void otherTargetAndZeroAmountChangeNothing() throws IOException
	{
		GameMidlet.player.setMoney(10);
		out.writeInt(0);
		// Target 3 with amount 0 leaves money, the second value and the effects unchanged.
		out.writeByte(3);
		send(-33);
		assertEquals(10, GameMidlet.player.getMoney());
		assertEquals(0, GameMidlet.player.values[2]);
		assertEquals(0, GameCanvas.effects.size());
	}
}
