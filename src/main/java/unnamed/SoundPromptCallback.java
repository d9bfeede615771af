/*
 * Looks the prompt's MIDI type up by its decimal text; a non-negative index selects the stored
 * data at the same position in the player's MIDI list, which is played as a byte array.
 */
package unnamed;

/**
 * Plays the stored MIDI (packet -51) of the type the prompt was made for; nothing when none of that
 * type arrived.
 */
final class SoundPromptCallback implements Action
{
	private final MusicPlayer player;
	private final byte midiType;

	SoundPromptCallback(MusicPlayer player, byte midiType)
	{
		this.player = player;
		this.midiType = midiType;
	}

	public void execute()
	{
		int index = player.indexOfType(String.valueOf(midiType));
		if (index >= 0)
		{
			player.playMidi((byte[]) MusicPlayer.getMidiData(player).elementAt(index));
		}
	}
}
