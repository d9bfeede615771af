/*
 * Decodes grid-update packets. Once the two header bytes pass NetUtil.checkHeader, packet.type
 * selects a case that reads its fields in order and writes them into GridState.instance, meaning
 * its selected row and its grid of six-byte rows, before calling the matching GridState hook.
 * Unknown types are ignored. Any exception, such as a read past the end of the packet or a row out
 * of range, is printed and the packet dropped. Grid cells written before the exception stay
 * changed.
 */
package unnamed;

public final class AreaPacketHandler implements PacketListener {
   public static AreaPacketHandler instance;

   public final void handlePacket(PacketBuffer packet) {
      try {
         if (!NetUtil.checkHeader(packet.getDataIn().readByte(), packet.getDataIn().readByte())) {
            return;
         }

         switch(packet.type) {
         case 20: {
            byte row = packet.getDataIn().readByte();
            GridState.instance.selectedRow = row;
            GridState.instance.selectRow(row);
            return;
         }
         case 21: {
            byte row;
            // A row of -1 clears and hides the grid. Any other row is followed by exactly six
            // bytes, which replace that row's cells before updateRow runs.
            if ((row = packet.getDataIn().readByte()) == -1) {
               GridState.instance.clearGrid();
               GridState.instance.visible = false;
               return;
            }

            if (row != -1) {
               for(int i = 0; i < 6; ++i) {
                  GridState.instance.grid[row][i] = packet.getDataIn().readByte();
               }

               GridState.instance.updateRow(row);
               return;
            }
            break;
         }
         case 37: {
            byte[] status = new byte[3];

            for(int i = 0; i < 3; ++i) {
               status[i] = packet.getDataIn().readByte();
            }

            GridState.instance.applyStatus(status);
            NetUtil.refresh();
            return;
         }
         case 49:
            return;
         case 51: {
            // One int is read per entry of NetUtil.players, so the packet must carry as many
            // counts as the local player list holds. With no players nothing is read.
            int[] counts = new int[NetUtil.players.size()];

            for(int i = 0; i < counts.length; ++i) {
               counts[i] = packet.getDataIn().readInt();
            }

            GridState.instance.applyCounts(counts);
            return;
         }
         case 60: {
            byte row = packet.getDataIn().readByte();
            byte column = packet.getDataIn().readByte();
            int value = packet.getDataIn().readInt();
            GridState.instance.applyCell(row, column, value);
            return;
         }
         case 62: {
            byte row = packet.getDataIn().readByte();
            GridState.instance.selectedRow = row;

            // Grid row i is filled for player i, six bytes each; three players read 18 bytes after
            // the selected-row byte.
            for(int i = 0; i < NetUtil.players.size(); ++i) {
               for(int j = 0; j < 6; ++j) {
                  GridState.instance.grid[i][j] = packet.getDataIn().readByte();
               }
            }

            GridState.instance.refresh();
            return;
         }
         case 65: {
            byte row = packet.getDataIn().readByte();
            byte from = packet.getDataIn().readByte();
            byte to = packet.getDataIn().readByte();
            byte value = packet.getDataIn().readByte();
            // A move to the same column, or with a value of zero or less, is read but not applied.
            // Otherwise the value goes into the target cell before moveCell runs.
            if (from != to && value > 0) {
               GridState.instance.grid[row][to] = value;
               GridState.instance.moveCell(row, from, to);
               return;
            }
            break;
         }
         case 100: {
            byte mark = packet.getDataIn().readByte();
            GridState.instance.applyMark(mark);
            return;
         }
         default:
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
