/*
 * Sends queued packets in order on its own thread. enqueue appends from any caller, and every 10
 * ms while the connection runs, run drains the queue through ServerConnection.sendPacket once the
 * connection is ready. Packets wait while it is not ready, and those still queued when running
 * turns false are not sent.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

final class PacketQueueWorker implements Runnable {
   private final Vector queue;
   private ServerConnection connection;

   public PacketQueueWorker(ServerConnection connection) {
      this.connection = connection;
      this.queue = new Vector();
   }

   public final void enqueue(PacketBuffer packet) {
      this.queue.addElement(packet);
   }

   public final void run() {
      try {
         if (true) {
            while(this.connection.running) {
               if (this.connection.ready) {
                  while(this.queue.size() > 0) {
                     PacketBuffer packet = (PacketBuffer)this.queue.elementAt(0);
                     this.queue.removeElementAt(0);
                     ServerConnection.sendPacket(this.connection, packet);
                  }
               }

               try {
                  Thread.sleep(10L);
               } catch (InterruptedException ignored) {
               }
            }

            return;
         }

         throw new IOException();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }
}
