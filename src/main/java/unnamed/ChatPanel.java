/*
 * Keeps a shared log of chat lines, each stored with a one-character flag, and paints the newest
 * four above an input field that opens when a typed key produces text. The soft-key commands
 * clear, send through the current InputListener with a throttle, or erase; send defaults to
 * RoomChat. The same singleton also builds menus from item lists, shows ranking and end-of-game
 * notices, and holds the PlacementPanel board that map packets update while a game runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import main.Game;
import main.GameCanvas;

/**
 * Room chat over the screen: the last chat lines and a typed line the listener sends (once per 2 s);
 * also the chat-panel game (its board a PlacementPanel), the item lists of -87, ranking and clan.
 */
public final class ChatPanel extends Config {
   /** The chat shown over the screen (null: none); typed keys go to it. */
   public static ChatPanel current;
   /**
    * Shared by every instance. Each entry starts with '!' for a flagged line or with a space;
    * paintLines uses that character for the colour and strips it before drawing.
    */
   private static final Vector lines = new Vector();
   private static final int SHOWN_LINES = 4;
   /** The game's board, while a game runs. */
   public PlacementPanel board;
   private Vector items = new Vector();
   private Vector otherItems = new Vector();
   private int ownerId;
   private byte removable;
   public static ChatPanel instance = null;
   private InputField input;
   public static boolean chatOpen = false;
   public InputListener listener = null;
   private long lastSendTime;

   /**
    * Commands match the soft keys built in the constructor: 0 clears and closes, 1 sends, 2
    * deletes one character and closes only once the text is empty.
    */
   public final void onCommand(int command) {
      long now;
      switch(command) {
      case 0:
         this.input.setText("");
         chatOpen = false;
         this.input.setVisible(true);
         return;
      case 1:
         // throttle sending to one message every two seconds
         if ((now = System.currentTimeMillis()) - this.lastSendTime < 2000L) {
            return;
         }

         // With a send at 10000 ms, a press at 11500 ms is ignored. lastSendTime only moves when a
         // listener actually received the text, so a press with no listener does not restart the
         // wait.
         if (this.listener != null) {
            this.listener.onSubmit(this.input.getText());
            this.input.setText("");
            chatOpen = false;
            this.input.setVisible(true);
            this.lastSendTime = now;
            return;
         }
         break;
      case 2:
         this.input.backspace();
         if (this.input.getText().equals("")) {
            chatOpen = false;
            this.input.setVisible(true);
            return;
         }
      default:
      }
   }

   protected ChatPanel() {
      this.leftEntry = new MenuEntry(Strings.clearLabel, 0);
      this.middleEntry = new MenuEntry(Strings.sendLabel, 1);
      this.rightEntry = new MenuEntry(Strings.closeLabel, 2);
      this.input = new InputField();
      this.input.numeric = false;
      this.input.setVisible(true);
      // layout must run before x is computed, because x centres the field using the width layout
      // sets; on a 240-pixel screen the width is 230 and x is 5.
      this.layout();
      this.input.x = (Game.screenWidth - this.input.width) / 2;
      this.input.layout();
   }

   public final void layout() {
      this.input.y = Game.screenHeight - Game.bottomBarHeight - this.input.height - 5;
      this.input.width = Game.screenWidth - 10;
   }

   public final void onKey(int key) {
      // Keys are ignored until open has turned the chat on.
      if (chatOpen) {
         this.input.pressKey(key);
      }
   }

   public static ChatPanel getInstance() {
      if (instance == null) {
         instance = new ChatPanel();
      }

      return instance;
   }

   public final void open(int key, InputListener listener) {
      // Nothing opens while a dialog is up. Otherwise the key is typed first, and the chat opens
      // with this listener only if the field then holds text, so a key that adds nothing leaves it
      // closed and keeps the old listener.
      if (Game.dialog != null) {
         return;
      }

      this.input.pressKey(key);
      if (!this.input.getText().equals("")) {
         this.listener = listener;
         chatOpen = true;
      }
   }

   public final void hide() {
      this.input.deactivate();
      super.hide();
   }

   public final void paint(Graphics g) {
      // The log is painted even while the chat is closed; the panel frame and the input appear
      // only when open.
      paintLines(g);
      if (!chatOpen) {
         return;
      }
      super.paint(g);
      this.input.paint(g);
   }

   /** The last chat lines above the input, flagged ones in yellow. */
   private void paintLines(Graphics g) {
      int lineHeight = Config.fontHeight + 2;
      int y = this.input.y - 2;
      // Walks from the newest line upward, at most SHOWN_LINES of them. With six lines stored,
      // indexes 5 to 2 are drawn, each on a full-width black band one font height plus 2 pixels
      // tall.
      for (int i = lines.size() - 1; i >= 0 && i >= lines.size() - SHOWN_LINES; i--) {
         String line = (String) lines.elementAt(i);
         y -= lineHeight;
         g.setColor(0x000000);
         g.fillRect(0, y, Game.screenWidth, lineHeight);
         g.setColor(line.charAt(0) == '!' ? 0xFFFF40 : 0xFFFFFF);
         g.setFont(Game.font.font);
         g.drawString(line.substring(1), 3, y + 1, Graphics.LEFT | Graphics.TOP);
      }
   }

   /** Shows this chat over the screen; without a listener typed lines go to the room chat. */
   public final void showChat() {
      if (this.listener == null) {
         this.listener = new RoomChat();
      }
      current = this;
      GameCanvas.refresh();
   }

   public final void addLine(boolean flagged, String text) {
      lines.addElement((flagged ? "!" : " ") + text);
      // Only the newest 20 lines are kept, and every added line also brings the chat over the
      // screen.
      while (lines.size() > 20) {
         lines.removeElementAt(0);
      }
      showChat();
   }

   public static void clear() {
      lines.removeAllElements();
      GameCanvas.refresh();
   }

   public static Vector getLines() {
      // Returns the shared vector itself, so changes made through it show on the next paint.
      return lines;
   }

   /** The item lists of -87: the first's items may be removed (ProcessQueueAction). */
   public final void setItemLists(Vector items, Vector otherItems, int ownerId, byte removable) {
      this.items = items;
      this.otherItems = otherItems;
      this.ownerId = ownerId;
      this.removable = removable;
      refresh();
   }

   /** Shows the lists again: removable items of the first as rows, the second below. */
   public final void refresh() {
      Vector rows = new Vector();
      for (int i = 0; i < this.items.size(); i++) {
         ItemSlot slot = (ItemSlot) this.items.elementAt(i);
         MessageRecord record = ImageDrawer.getItem(slot.itemId);
         // Items without a record, or whose record has category 30, 40 or 50, get no row.
         if (record != null && record.category != 30 && record.category != 40 && record.category != 50) {
            rows.addElement(new MenuEntry(slot.title + " x" + slot.count, new ProcessQueueAction(null, this.items, this.removable, 1)));
         }
      }
      MenuPanel.getInstance().open(new String[]{Strings.itemLabel + " " + this.ownerId}, null, rows);
      for (int i = 0; i < this.otherItems.size(); i++) {
         ItemSlot slot = (ItemSlot) this.otherItems.elementAt(i);
         MenuPanel.addLine(slot.title + " x" + slot.count);
      }
   }

   public final void showMessage(short clanId, String clanName) {
      // Logged as a flagged line, so it is drawn in yellow.
      addLine(true, clanName + " [" + clanId + "]");
      GameCanvas.showMessage(clanName);
   }

   public final void showRanking(RankEntry[] ranking) {
      StringBuffer text = new StringBuffer(Strings.rankingTitle);
      for (int i = 0; i < ranking.length; i++) {
         text.append('\n').append(i + 1).append(". ").append(ranking[i].name).append(": ")
               .append(Game.formatNumber(ranking[i].points)).append(" (").append(ranking[i].count).append(')');
      }
      GameCanvas.showNotice(text.toString());
   }

   /** -65: the game's board with its moves, objects and players, the chat over it. */
   public final void startGame(byte page, int turn, short[] moves, byte gameMode, Vector objects, Vector players) {
      this.board = new PlacementPanel();
      for (int i = 0; i < objects.size(); i++) {
         this.board.add((MapObject) objects.elementAt(i));
      }
      this.board.players = players;
      this.board.moves = moves;
      this.board.turn = turn;
      // The title joins the page and the game mode, so page 2 and mode 1 give builderTitle
      // followed by " 2-1".
      PlacementPanel.setMapName(this.board, Strings.builderTitle + " " + page + "-" + gameMode);
      this.board.show();
      showChat();
   }

   public final void updateMapObject(MapObject object) {
      // Ignored when no game is running.
      if (this.board != null) {
         this.board.move(object);
      }
   }

   public final void addMapObject(MapObject object) {
      if (this.board != null) {
         this.board.add(object);
      }
   }

   /** -73: the image of the object with the id. */
   public final void receiveData(byte[] data, short id) {
      if (this.board != null) {
         // Pictures are keyed by the id's decimal text, so id 7 is stored under "7". Data arriving
         // with no board is dropped.
         this.board.pictures.put(String.valueOf(id), ImageDecoder.decode(data));
         GameCanvas.refresh();
      }
   }

   /** -67: back to the lobby; a notice lists the accounts' status, or the room and its winner. */
   public final void handleGameEnd(byte flag, byte winnerId, short roomId, Vector accounts) {
      StringBuffer text = new StringBuffer(Strings.endLabel);
      // A nonzero flag lists each account's id and status; zero names the room and the winner id
      // instead.
      if (flag != 0) {
         for (int i = 0; i < accounts.size(); i++) {
            GamePlayer p = (GamePlayer) accounts.elementAt(i);
            text.append('\n').append(p.id).append(": ").append(p.status);
         }
      } else {
         text.append('\n').append(roomId).append(": ").append(Strings.winnerLabel).append(winnerId);
      }
      // The board is left and dropped before the lobby handler is registered again, so later map
      // calls find no board and do nothing.
      if (this.board != null) {
         this.board.leave();
         this.board = null;
      }
      // the lobby handles the packets again
      LobbyPacketHandler.register();
      GameCanvas.showNotice(text.toString());
   }

   /** Sends a typed line to the room chat (-75, type 0). */
   static final class RoomChat implements InputListener {
      public void onSubmit(String text) {
         NetworkSender.getInstance().sendChat(text, 0, 0);
      }
   }
}
