/*
 * A single static index; nothing here checks it against the account list's size.
 */
package unnamed;

/**
 * The account last chosen in the account list, selected again when the list is shown.
 */
public final class ServerSelection
{
	public static int selectedIndex;
}
