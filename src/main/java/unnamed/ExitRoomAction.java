/*
 * Calls leave on the shared NetUtil instance and then the static reset, in that order.
 */
package unnamed;

/**
 * Run when the server removed the local player from the room: the room is left here without
 * sending anything and the table list shows again.
 */
public final class ExitRoomAction implements Action
{
	public final void execute()
	{
		NetUtil.instance.leave();
		NetUtil.reset();
	}
}
