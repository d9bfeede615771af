/*
 * One class serves both roles: level -1 shows a menu of six entries, each a VolumeAction with its
 * level, and executing such an entry only sets the volume.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The sound volume setting: a menu of the levels 0 (silent) to 5; choosing one sets it on the
 * MusicPlayer.
 */
final class VolumeAction implements Action
{
	private final int level;

	/**
	 * The action that shows the menu of levels.
	 */
	VolumeAction()
	{
		this(-1);
	}

	private VolumeAction(int level)
	{
		this.level = level;
	}

	public void execute()
	{
		if (level >= 0)
		{
			MusicPlayer.instance.setVolume(level);
			return;
		}
		Vector levels = new Vector();
		for (int i = 0; i <= 5; i++)
		{
			levels.addElement(new MenuEntry(String.valueOf(i), new VolumeAction(i)));
		}
		GameCanvas.showMenu(Strings.volumeLabel, levels);
	}
}
