/*
 * userName starts empty and has package access, so code in this package sets it directly.
 */
package unnamed;

/**
 * The name of the account logged in, as the server calls it.
 */
public final class Profile
{
	String userName = "";

	public final String getUserName()
	{
		return userName;
	}
}
