/*
 * Pairs an account with the listener for its link, one object per login attempt.
 */
package unnamed;

/**
 * A login on the game server: the account it is for, and who hears of its link's failures (the
 * connect timeout through callback, a dropped link through handler).
 */
public final class Session
{
	public final Account owner;
	public final ConnectionListener handler = new ConnectionListener();
	/**
	 * callback is the same object as handler, so timeouts and drops reach one listener.
	 */
	public final ConnectionListener callback = handler;

	public Session(Account owner)
	{
		this.owner = owner;
	}
}
