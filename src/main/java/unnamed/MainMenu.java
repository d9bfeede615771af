/*
 * Builds the main menu once, in the singleton's constructor, as a Vector of entries in display
 * order. It holds icon buttons for Labels indexes 0, 1, 2, 3, 5, 6 and 7, plus three plain entries
 * for messages, town and volume placed before the exit button. Submenus are actions that open
 * their own Vector through ImageButton.showMenuList.
 */
package unnamed;

import java.util.Vector;

import main.GameCanvas;

/**
 * The tool's main menu: the items of Labels.mainMenuItems with the icons of Labels.iconFileNames.
 * Items whose work has no action are not offered.
 */
public final class MainMenu
{
	private static MainMenu instance;
	public final Vector entries = new Vector();

	public static MainMenu getInstance()
	{
		if (instance == null)
		{
			instance = new MainMenu();
		}
		return instance;
	}

	private MainMenu()
	{
		// The submenu vectors are filled before subMenu wraps them. Index 4 of the Labels arrays
		// is never added here.
		Vector care = new Vector();
		care.addElement(new MenuEntry(Labels.actionNames[9], new PlowAllAction()));
		care.addElement(new MenuEntry(Labels.actionNames[6], new CollectAction()));
		care.addElement(new MenuEntry(Labels.actionNames[7], new MainMenuAction()));
		Vector shop = new Vector();
		shop.addElement(new MenuEntry(Labels.buyMsgs[2], new BuildQueueAction()));
		shop.addElement(new MenuEntry(Labels.buyLabels[0], new OpenItemPanelAction()));
		add(0, subMenu(care));
		add(1, new ReturnHomeAction());
		add(2, new MainMenuAction());
		add(3, subMenu(shop));
		Vector accounts = new Vector();
		accounts.addElement(new MenuEntry(Labels.addStaffLabel, new AddAccountAction()));
		accounts.addElement(new MenuEntry(Labels.accountMsgs[5], new ShowServerListAction()));
		// Item 5 runs a ResetGameAction and then shows the home screen, in that order.
		add(5, new Action()
		{
			public void execute()
			{
				new ResetGameAction().execute();
				GameCanvas.showHome();
			}
		});
		add(6, subMenu(accounts));
		entries.addElement(new MenuEntry(Strings.messagesTitle, new Action()
		{
			public void execute()
			{
				ChatRooms.getInstance().show();
			}
		}));
		entries.addElement(new MenuEntry(Strings.townTitle, new Action()
		{
			public void execute()
			{
				RoomManager.getInstance().show();
			}
		}));
		entries.addElement(new MenuEntry(Strings.volumeLabel, new VolumeAction()));
		add(7, new ExitAction());
	}

	/**
	 * item indexes both Labels.iconFileNames and Labels.mainMenuItems, so the two arrays must line
	 * up and reach index 7.
	 */
	private void add(int item, Action action)
	{
		entries.addElement(new ImageButton(Labels.iconFileNames[item], Labels.mainMenuItems[item], action));
	}

	/**
	 * An action that opens the entries as a menu list.
	 */
	static Action subMenu(final Vector items)
	{
		return new Action()
		{
			public void execute()
			{
				ImageButton.showMenuList(items);
			}
		};
	}
}
