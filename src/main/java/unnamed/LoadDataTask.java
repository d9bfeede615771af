/*
 * Reads one UTF string from the data/h2 resource into the RoomManager text box; an IOException
 * while reading leaves the text unchanged.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

final class LoadDataTask implements Runnable {

	public final void run() {
		try {
			DataInputStream in = new DataInputStream(
					new ResourceInputStream(LoadDataTask.class.getResourceAsStream(
							Strings.getResourcePath() + "/data/h2")));
			RoomManager.getInstance().textBox.setText(in.readUTF());
			in.close();
		} catch (IOException e) {
		}
	}
}
