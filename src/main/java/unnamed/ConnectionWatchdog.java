package unnamed;

// Watchdog thread -- sleeps for 20 seconds, then forcibly closes the
// socket of the associated SocketConnectTask if the connection attempt
// is still pending.
final class ConnectionWatchdog implements Runnable {

	private SocketConnectTask owner;

	ConnectionWatchdog (SocketConnectTask owner) {
		this.owner = owner;
	}

	public final void run () {
		try {
			// The sleep lasts 20000 ms (20 s). An interrupt only ends the wait early; the pending
			// check below still runs.
			Thread.sleep(20000L);
		}
		catch (InterruptedException e) {
		}

		// If the attempt finished before the timeout, pending is false and the watchdog does
		// nothing.
		if (owner.connection.pending) {
			// Still pending after the timeout -> force-close
			// the underlying socket.
			try {
				ServerConnection.getSocket(owner.connection).close();
			}
			catch (Exception e) {
			}

			// mark the attempt as failed
			ServerConnection.closed = true;
			// The flags are cleared before onTimeout, so the callback already sees the connection
			// as closed.
			owner.connection.pending = false;
			owner.connection.active = false;

			// notify the client that the connect
			// attempt timed out.
			owner.connection.client.callback.onTimeout();
		}
	}
}
