package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * J8 sound: -51 queues a MIDI and plays it, -50 asks as the player's choice says; the four choices
 * of the prompt and the volume setting.
 */
public class AssetsSoundTest
{
	private static final byte[] MIDI = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0, 96, 'M', 'T', 'r', 'k', 0, 0,
			0, 4, 0, (byte) 0xFF, 0x2F, 0};
	private final AssetsPackets p = new AssetsPackets();
	private final MusicPlayer music = MusicPlayer.instance;

	@Before
	public void setUp() throws Exception
	{
		TestDevice.reset();
		music.state = -1;
		music.setVolume(3);
		p.out.writeByte(4);
		p.out.write(MIDI);
		p.send(-51);
	}

	private Player playing() throws Exception
	{
		Field field = MusicPlayer.class.getDeclaredField("player");
		field.setAccessible(true);
		return (Player) field.get(music);
	}

	private void ask(int type) throws Exception
	{
		p.out.writeUTF("Nghe nhạc?");
		p.out.writeByte(type);
		p.send(-50);
	}

	private void choose(int index)
	{
		GameCanvas.dialog.choose(index);
	}

	@Test
	public void midiIsQueuedByTypeAndPlayed() throws Exception
	{
		assertTrue(music.indexOfName("4") >= 0);
		assertSame(MIDI, MusicPlayer.getMidiData(music).lastElement());
		assertNotNull(playing());
	}

	@Test
	public void promptOffersFourChoicesAndYesPlaysTheStoredMidiOfItsType() throws Exception
	{
		ask(4);
		assertEquals("Nghe nhạc?", GameCanvas.dialog.text);
		assertEquals(4, GameCanvas.dialog.entries.size());
		assertEquals(Strings.soundOptions[1], ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		assertEquals(Strings.neverAskLabel, ((MenuEntry) GameCanvas.dialog.entries.elementAt(2)).label);
		Player before = playing();
		choose(0);
		assertNotSame(before, playing());
		assertEquals(-1, music.state);
	}

	@Test
	public void alwaysStopsAskingAndPlays() throws Exception
	{
		ask(4);
		Player before = playing();
		choose(1);
		assertEquals(1, music.state);
		assertNotSame(before, playing());
		before = playing();
		ask(4);
		assertNull(GameCanvas.dialog);
		assertNotSame(before, playing());
	}

	@Test
	public void neverAskSkipsFromThenOn() throws Exception
	{
		ask(4);
		Player before = playing();
		choose(2);
		assertEquals(0, music.state);
		ask(4);
		assertNull(GameCanvas.dialog);
		assertSame(before, playing());
	}

	@Test
	public void declinePlaysNothingAndStopsTheMusic() throws Exception
	{
		ask(4);
		Player before = playing();
		choose(3);
		assertSame(before, playing());
		assertEquals(Player.CLOSED, before.getState());
		assertEquals(-1, music.state);
	}

	@Test
	public void aTypeNeverReceivedPlaysNothing() throws Exception
	{
		ask(9);
		Player before = playing();
		choose(0);
		assertSame(before, playing());
	}

	@Test
	public void volumeZeroLeavesTheSoundUnstartedAndIsChosenFromTheSetting() throws Exception
	{
		new VolumeAction().execute();
		assertEquals(Strings.volumeLabel, GameCanvas.dialog.text);
		assertEquals(6, GameCanvas.dialog.entries.size());
		choose(0);
		p.out.writeByte(4);
		p.out.write(MIDI);
		p.send(-51);
		assertTrue(playing().getState() != Player.STARTED);
	}
}
