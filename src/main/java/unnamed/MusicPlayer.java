package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

import main.GameCanvas;

// MIDI player for J2ME. Keeps every received MIDI buffer together with
// its type and plays the latest one.
public final class MusicPlayer {

	// ######################################################
	// ############## static instance
	// ######################################################

	public static MusicPlayer instance = new MusicPlayer();

	// ######################################################
	// ############## fields
	// ######################################################

	// currently loaded player
	private Player player;

	// current volume
	private int volume = 3;

	// types[i] holds the type of midiData[i]
	private Vector midiData;
	/**
	 * This vector runs in parallel with midiData: index i in one belongs to index i in the other.
	 */
	private Vector types;

	// 0 = skip, 1 = run the callback without asking, otherwise ask
	int state = -1;

	// ######################################################
	// ############## public API
	// ######################################################

	public final void showChoice (String name, byte midiType) {
		// State 0 returns before any callback is built, so nothing plays and no prompt is shown.
		if (state == 0) {
			// exit if disabled
			return;
		}

		Action callback = new SoundPromptCallback(this, midiType);

		if (state == 1) {
			// run callback
			callback.execute();
		}
		else {
			// show choice
			Vector choices = new Vector();
			choices.addElement(new MenuEntry(Strings.soundOptions[1], new AcceptPromptAction(callback)));
			choices.addElement(new MenuEntry(Strings.soundOptions[2], new AlwaysAcceptPromptAction(callback)));
			choices.addElement(new MenuEntry(Strings.neverAskLabel, new NeverAskPromptAction(this)));
			choices.addElement(new MenuEntry(Strings.soundOptions[0], new DeclinePromptAction(callback)));
			GameCanvas.showChoice(name, choices);
		}
	}

	/**
	 * Returns -1 when nothing matches, including on a list that was empty until this call. Names
	 * are stored as decimal text of the midi type, so the type 5 is looked up as "5".
	 */
	public final int indexOfType (String s) {
		if (types == null) {
			types = new Vector();
		}

		for (int i = types.size() - 1; i >= 0; i--) {
			if (((String) types.elementAt(i)).equals(s)) {
				return i;
			}
		}

		return -1;
	}

	public final void queueSound (byte[] midi, byte midiType) {
		// Both vectors are replaced together, including a types vector that indexOfType created
		// early. This keeps their lengths equal.
		if (midiData == null) {
			midiData = new Vector();
			types = new Vector();
		}

		try {
			// For example, the type (byte) -3 is stored as "-3".
			types.addElement(new StringBuffer().append(midiType).toString());
			midiData.addElement(midi);

			// the sound is played right away
			instance.playMidi(midi);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void stopMusic () {
		if (player != null) {
			// stop is only called on a started player, but close always runs. The player field
			// still points to the closed player afterwards, which is why setVolume checks for
			// CLOSED.
			if (player.getState() == Player.STARTED) {
				try {
					player.stop();
				}
				catch (MediaException e) {
					e.printStackTrace();
				}
			}

			player.close();
		}
	}

	public final void playMidi (byte[] midi) {
		stopMusic();

		try {
			ByteArrayInputStream in = new ByteArrayInputStream(midi);
			player = Manager.createPlayer(in, "audio/midi");
			// A loop count of 1 plays the buffer once.
			player.setLoopCount(1);
			in.close();

			// At volume 0 or below the player is created but left unstarted. A later setVolume
			// with a positive value can still start it.
			if (volume <= 0) {
				return;
			}

			// The level is set after start as volume * 20, e.g. 3 gives 60 on VolumeControl's 0 to
			// 100 scale.
			player.start();
			((VolumeControl) player.getControl("VolumeControl")).setLevel(volume * 20);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setVolume (int volume) {
		// music volume

		if (player != null
		        && player.getState() != Player.CLOSED) {
			try {
				if (volume > 0) {
					player.start();
					((VolumeControl) player.getControl("VolumeControl")).setLevel(volume * 20);
				}
				else {
					player.stop();
				}
			}
			catch (MediaException e) {
				e.printStackTrace();
			}
		}

		// The volume is stored even when no player exists, so the next playMidi picks it up.
		this.volume = volume;
	}

	// ######################################################
	// ############## static accessor
	// ######################################################

	static Vector getMidiData (MusicPlayer player) {
		// Lets other classes in the package read the stored buffers without a public getter.
		return player.midiData;
	}
}
