/*
 * Sends the url through MoveDispatcher with code 4, first showing a connecting status when not yet
 * connected, else a waiting screen.
 */
package unnamed;

import main.GameCanvas;

final class ConnectAction implements MenuAction {

	private final String url;

	ConnectAction(String url) {
		this.url = url;
	}

	public final void execute() {
		if(!ServerConnection.getInstance().connected) {
			GameCanvas.setStatusText(Strings.connectingText);
			GameCanvas.showStatus();
		} else {
			GameCanvas.showWaiting();
		}
		MoveDispatcher.getInstance().send((byte) 4, url);
	}
}
