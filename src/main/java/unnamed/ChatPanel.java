package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Game;

public final class ChatPanel extends Config {
   public static ChatPanel instance = null;
   private InputField input;
   public static boolean chatOpen = false;
   public InputListener listener = null;
   private long lastSendTime;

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
      this.layout();
      this.input.x = (Game.screenWidth - this.input.width) / 2;
      this.input.layout();
   }

   public final void layout() {
      this.input.y = Game.screenHeight - Game.bottomBarHeight - this.input.height - 5;
      this.input.width = Game.screenWidth - 10;
   }

   public final void onKey(int key) {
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
      if (Game.modal != null) {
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
      super.paint(g);
      this.input.paint(g);
   }
}
