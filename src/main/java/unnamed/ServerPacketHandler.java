/*
 * Card-game packet handler. initialize sets the protocol version and mode, installs GameState as
 * session state 0 and chains this handler as the lobby handler's next. handlePacket checks the two
 * header bytes, then reads each type's fields in order and passes them to GameState. Any exception
 * during decoding is printed and the rest of that packet ignored.
 */
package unnamed;

import java.util.Vector;
import main.Game;

public final class ServerPacketHandler extends BasePacketHandler implements PacketListener {
   private static ServerPacketHandler instance = new ServerPacketHandler();

   public static void initialize() {
      NetUtil.protocolVersion = 4;
      ProtocolSettings.mode = 1;
      SessionManager.setState(0, GameState.getInstance());
      LobbyPacketHandler.instance.next = instance;
   }

   public final void handlePacket(PacketBuffer packet) {
      try {
         if (!NetUtil.checkHeader(packet.getDataIn().readByte(), packet.getDataIn().readByte())) {
            return;
         }

         switch(packet.type) {
         case 20: {
            // Type 20 carries the mode, 13 card bytes and the first player's id. View and network
            // state are reset before the game starts, then code 53 is sent; a failed send is
            // ignored and the flush still runs.
            byte mode = packet.getDataIn().readByte();
            Vector slots = new Vector();

            for(int i = 0; i < 13; ++i) {
               slots.addElement(new Card(packet.getDataIn().readByte()));
            }

            int firstId = packet.getDataIn().readInt();
            Game.resetView();
            NetUtil.reset();
            GameState.getInstance().startGame(firstId, mode, slots);
            ServerCommandSender sender = ServerCommandSender.getInstance();

            try {
               sender.sendCode((byte)53);
            } catch (Exception e) {
            }

            sender.flush();
            return;
         }
         case 21: {
            int playerId = packet.getDataIn().readInt();
            byte count = packet.getDataIn().readByte();
            // count is a signed byte, so a value above 127 reads as negative and the array
            // creation throws into the handler below.
            byte[] cards = new byte[count];

            for(int i = 0; i < count; ++i) {
               cards[i] = packet.getDataIn().readByte();
            }

            int next = packet.getDataIn().readInt();
            NetUtil.ready = true;
            GameState.getInstance().applyTurn(playerId, cards, next);
            GameState.getInstance().refreshView();
            return;
         }
         case 49: {
            int passedId = packet.getDataIn().readInt();
            int next = packet.getDataIn().readInt();
            boolean newRound = packet.getDataIn().readBoolean();
            GameState.getInstance().applyPass(passedId, next, newRound);
            return;
         }
         case 50:
            // Type 50 unpauses and resets the game. A board follows only if bytes remain, and then
            // loadBoard gets the player and the cards.
            GameState.getInstance().paused = false;
            GameState.getInstance();
            GameState.reset();
            if (packet.getDataIn().available() > 0) {
               int playerId = packet.getDataIn().readInt();
               byte count = packet.getDataIn().readByte();
               byte[] cards = new byte[count];

               for(int i = 0; i < count; ++i) {
                  cards[i] = packet.getDataIn().readByte();
               }

               GameState.getInstance().loadBoard(playerId, cards);
               return;
            }
            break;
         case 51: {
            int actor = packet.getDataIn().readInt();
            byte action = packet.getDataIn().readByte();
            int first = packet.getDataIn().readInt();
            int second = packet.getDataIn().readInt();
            GameState.getInstance();
            GameState.applyAction(actor, action, first, second);
            return;
         }
         case 53: {
            int playerId = packet.getDataIn().readInt();
            byte[] cards = new byte[13];

            // A packet shorter than 13 cards leaves cards null, so the game is still reset and the
            // message shown, but no board is loaded.
            try {
               for(int i = 0; i < 13; ++i) {
                  cards[i] = packet.getDataIn().readByte();
               }
            } catch (Exception e) {
               cards = null;
            }

            Game.resetView();
            GameState.getInstance();
            GameState.reset();
            if (cards != null) {
               GameState.getInstance().loadBoard(playerId, cards);
            }

            NetUtil.showMessage(playerId, Strings.errorMessage);
            return;
         }
         case 54: {
            String text = packet.getDataIn().readUTF();
            GameState.getInstance().showText(text);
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
