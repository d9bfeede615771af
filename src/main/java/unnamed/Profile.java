package unnamed;

/**
 * The name and password of the account being logged in.
 */
public final class Profile
{
	String userName = "";
	String password = "";

	public final String getUserName()
	{
		return userName;
	}
}
