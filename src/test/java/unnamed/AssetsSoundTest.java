/*
 * Checks MusicPlayer through packets. -51 stores a MIDI tune under a type byte. -50 sends a
 * question and a type, and either shows a four-entry prompt or acts on a remembered answer kept in
 * music.state. The asserts show -1 as ask, 1 as always play and 0 as never. setUp clears the
 * remembered answer, sets volume 3 and stores one type-4 tune. playing() reads the private player
 * field, so tests can tell whether a new Player was created.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/** Sound: -51 queues and plays a MIDI, -50 asks as the prompt state says; the four choices; the volume. */
public class AssetsSoundTest
{
	/**
	 * The smallest standard MIDI file: header chunk of length 6, format 0, one track, 96 ticks per
	 * quarter note, and a track holding only the end-of-track meta event.
	 */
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

	/** Sends -50 for the type; with a choice >= 0 picks that entry of the prompt. */
	private Player ask(int type, int choice) throws Exception
	{
		// Returns the Player from before the packet; the caller compares it with playing() to see
		// whether a new one started. A choice of -1 leaves any prompt unanswered.
		Player before = playing();
		p.out.writeUTF("Nghe nhạc?");
		p.out.writeByte(type);
		p.send(-50);
		if (choice >= 0)
		{
			assertEquals(4, GameCanvas.dialog.entries.size());
			GameCanvas.dialog.choose(choice);
		}
		return before;
	}

	@Test
	public void yesPlaysTheStoredMidiOfItsTypeAndNoStopsTheMusic() throws Exception
	{
		assertArrayEquals(MIDI, (byte[]) MusicPlayer.getMidiData(music).lastElement());
		// Yes on type 4 creates a new Player. Yes on type 9, which has no stored tune, keeps the
		// old one.
		assertNotSame(ask(4, 0), playing());
		assertSame(ask(9, 0), playing());
		// Entry 3 keeps the same Player but closes it, and leaves state at -1, so the next -50
		// asks again.
		Player before = ask(4, 3);
		assertSame(before, playing());
		assertEquals(Player.CLOSED, before.getState());
		assertEquals(-1, music.state);

		// two tunes of type 7: the prompt plays the latest
		p.out.writeByte(7);
		p.out.write(MIDI);
		p.send(-51);
		p.out.writeByte(7);
		p.out.write(MIDI);
		p.send(-51);
		// indexOfType takes the type as a string and yields the index of the later of the two
		// type-7 tunes, the last element.
		assertEquals(MusicPlayer.getMidiData(music).size() - 1, music.indexOfType("7"));
	}

	@Test
	public void alwaysPlaysWithoutAskingAndNeverAskSkips() throws Exception
	{
		ask(4, -1);
		// Entry 1 is labelled with the third sound option; choosing it stores state 1.
		assertEquals(Strings.soundOptions[2], ((MenuEntry) GameCanvas.dialog.entries.elementAt(1)).label);
		GameCanvas.dialog.choose(1);
		assertEquals(1, music.state);
		// With state 1, -50 plays a new Player at once and shows no dialog.
		assertNotSame(ask(4, -1), playing());
		assertNull(GameCanvas.dialog);

		music.state = -1;
		// Entry 2 stores state 0; after that, -50 neither asks nor replaces the Player.
		ask(4, 2);
		assertEquals(0, music.state);
		assertSame(ask(4, -1), playing());
		assertNull(GameCanvas.dialog);
	}

	@Test
	public void volumeZeroFromTheSettingLeavesTheSoundUnstarted() throws Exception
	{
		// The volume setting offers six entries; choosing the first leaves a newly stored tune not
		// started.
		new VolumeAction().execute();
		assertEquals(6, GameCanvas.dialog.entries.size());
		GameCanvas.dialog.choose(0);
		p.out.writeByte(4);
		p.out.write(MIDI);
		p.send(-51);
		assertTrue(playing().getState() != Player.STARTED);
	}
}
