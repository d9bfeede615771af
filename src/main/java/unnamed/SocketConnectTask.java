/*
 * Connects on its own thread. It starts a ConnectionWatchdog, opens the socket at the url,
 * attaches the data streams, starts the send-queue and reader threads, and sends a first packet of
 * type -27. On failure it waits 500 ms and, unless a close was requested, disconnects and reports
 * to the session's handler.
 */
package unnamed;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

final class SocketConnectTask implements Runnable {
   private final String url;
   final ServerConnection connection;

   SocketConnectTask(ServerConnection connection, String url) {
      this.connection = connection;
      this.url = url;
   }

   public final void run() {
      ServerConnection.closing = false;
      (new Thread(new ConnectionWatchdog(this))).start();
      this.connection.connecting = true;
      Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
      // running is set before the worker starts, since the queue worker loops only while it is
      // true.
      this.connection.running = true;

      try {
         String address = this.url;
         SocketConnectTask task = this;
         ServerConnection.setSocket(task.connection, (SocketConnection)Connector.open(address));
         ServerConnection.setOutput(task.connection, ServerConnection.getConnection(task.connection).openDataOutputStream());
         task.connection.input = ServerConnection.getConnection(task.connection).openDataInputStream();
         (new Thread(ServerConnection.createQueueWorker(task.connection))).start();
         task.connection.readerThread = new Thread(new ReaderTask(task.connection));
         task.connection.readerThread.start();
         task.connection.lastActivity = System.currentTimeMillis();
         ServerConnection.sendPacket(task.connection, new PacketBuffer((byte)-27));
         task.connection.connecting = false;
      } catch (Exception e) {
         try {
            Thread.sleep(500L);
         } catch (InterruptedException ignored) {
         }

         // A close requested during the wait ends the task without reporting.
         if (ServerConnection.closing) {
            return;
         }

         if (this.connection.session != null) {
            this.connection.disconnect();
            this.connection.session.handler.handleDisconnect();
         }
      }

   }
}
