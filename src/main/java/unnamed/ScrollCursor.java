package unnamed;

import main.Game;

public final class ScrollCursor {
   public int bufferSize;
   public int maxCols;
   public int maxScrollX;
   private int viewWidth;
   public int itemHeight;
   private int viewHeight;
   private int columns;
   private int rows;
   private int cellWidth;
   private int cellHeight;
   private int originX;
   public int baseX;
   private int itemCount;
   public int anchorY;
   public int anchorX;
   private int maxScrollY;
   public static int savedX;
   public static int cursorX;
   public static int savedY;
   public static int cursorY;
   private int selectedIndex;
   public boolean active;
   private long touchStartTime;
   private long frameCount;
   private boolean moved;
   private int startX;
   private int startY;
   public int swipeOffset;
   private int touchStartRaw;
   public boolean dragging;
   private boolean scrolledThisFrame;
   private long lastTouchFrame;

   public ScrollCursor() {
      this.active = false;
      this.frameCount = 0L;
      this.startX = 0;
      this.startY = 0;
      this.dragging = false;
      this.scrolledThisFrame = false;
      this.lastTouchFrame = 0L;
   }

   public final void configure(int originX, int baseX, int cellWidth, int cellHeight, int viewWidth, int contentHeight, int viewHeight, int itemHeight, int itemCount) {
      this.originX = originX;
      this.baseX = baseX + Game.mapLeft;
      this.rows = contentHeight / cellHeight;
      this.columns = viewWidth / cellWidth;
      this.itemCount = itemCount;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.viewWidth = viewWidth;
      this.itemHeight = itemHeight;
      this.viewHeight = viewHeight;
      this.selectedIndex = 0;
      cursorX = 0;
      savedX = 0;
      this.maxScrollX = contentHeight - this.itemHeight;
      if (this.maxScrollX < 0) {
         this.maxScrollX = 0;
      }

      cursorY = 0;
      savedY = 0;
      this.maxScrollY = viewWidth - this.viewHeight;
      if (this.maxScrollY < 0) {
         this.maxScrollY = 0;
      }

      this.active = true;
      this.frameCount = 0L;
   }

   public final void select(int index) {
      this.setSelectedIndex(index);
   }

   public final void setSelectedIndex(int index) {
      this.selectedIndex = index;
      this.clampCursor();
   }

   public final void update() {
      ++this.frameCount;
      if (!Game.input.busy && Game.dialog == null) {
         this.moved = false;
         if (Game.keys[8]) {
            this.selectedIndex += this.columns;
            if (this.selectedIndex >= this.itemCount) {
               this.selectedIndex = 0;
            }
         } else if (Game.keys[2]) {
            this.selectedIndex -= this.columns;
            if (this.selectedIndex < 0) {
               this.selectedIndex = this.itemCount - 1;
            }
         } else if (Game.keys[6]) {
            ++this.selectedIndex;
            if (this.selectedIndex >= this.itemCount) {
               this.selectedIndex = 0;
            }
         } else if (Game.keys[4]) {
            --this.selectedIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = this.itemCount - 1;
            }
         }

         if (Game.keys[4] || Game.keys[6] || Game.keys[8] || Game.keys[2]) {
            this.moved = true;
            Game.cursor.select(this.selectedIndex, true);
            Game.keys[4] = Game.keys[6] = Game.keys[8] = Game.keys[2] = false;
         }

         if (Game.pointerActive) {
            if (Game.pointerPressed && Game.hitTest(this.originX, this.baseX, this.viewWidth, this.itemHeight)) {
               Game.pointerPressed = false;
               this.touchStartTime = System.currentTimeMillis();
               this.startX = savedX;
               this.startY = savedY;
               this.dragging = true;
               this.swipeOffset = 0;
            }

            long elapsed = (System.currentTimeMillis() - this.touchStartTime) / 10L;
            if (this.dragging) {
               int dragDx = Game.getDragDy();
               int dragDy = Game.getDragDx();
               if (Game.touchHeld) {
                  if (Game.frameTick % 3 == 0) {
                     this.touchStartRaw = Game.touchY;
                     this.lastTouchFrame = this.frameCount;
                  }

                  this.swipeOffset = 0;
                  cursorX = this.startX + dragDx;
                  cursorY = this.startY + dragDy;
                  if (cursorX < 0 || cursorX > this.maxScrollX) {
                     cursorX = this.startX + dragDx / 2;
                  }

                  if (cursorY < 0 || cursorY > this.maxScrollY) {
                     cursorY = this.startY + dragDy / 2;
                  }

                  if (cursorY < 0) {
                     cursorY = 0;
                  }

                  savedX = cursorX;
                  savedY = cursorY;
                  if (elapsed < 20L) {
                     this.selectedIndex = (cursorX + Game.touchY - this.baseX) / this.cellHeight * this.columns;
                     if (this.columns > 1) {
                        this.selectedIndex += (cursorY + Game.touchX - this.originX) / this.cellWidth;
                     }

                     if (this.selectedIndex < 0) {
                        this.selectedIndex = 0;
                     }

                     if (this.selectedIndex >= this.rows * this.columns) {
                        this.selectedIndex = this.rows * this.columns - 1;
                     }

                     this.scrolledThisFrame = true;
                     Game.cursor.select(this.selectedIndex, false);
                  }

                  if (ImageDecoder.absValue(dragDx) < 20 * Config.scale && ImageDecoder.absValue(dragDy) < 20 * Config.scale) {
                     if (elapsed > 10L && elapsed < 20L) {
                        Game.cursor.setHighlight(false);
                     }
                  } else {
                     Game.cursor.setHighlight(true);
                  }
               }

               if (Game.touchReleased) {
                  this.dragging = false;
                  int frames = (int)(this.frameCount - this.lastTouchFrame);
                  int travel;
                  // a short, fast flick keeps scrolling with a speed derived from its travel
                  if (ImageDecoder.absValue(travel = this.touchStartRaw - Game.touchY) > 40 && frames < 10 && cursorX > 0 && cursorX < this.maxScrollX) {
                     this.swipeOffset = travel / frames * 10;
                  }

                  this.lastTouchFrame = -1L;
                  if (ImageDecoder.absValue(dragDx) < 20 * Config.scale && ImageDecoder.absValue(dragDy) < 20 * Config.scale) {
                     Game.cursor.select(this.selectedIndex, this.scrolledThisFrame);
                     this.scrolledThisFrame = false;
                     Game.cursor.setHighlight(false);
                  }
               }
            }
         }

         if (this.moved) {
            this.clampCursor();
         }

      }
   }

   private void clampCursor() {
      cursorX = this.selectedIndex / this.columns * this.cellHeight - this.itemHeight / 2 + this.cellHeight / 2;
      if (cursorX < 0) {
         cursorX = 0;
      }

      if (cursorX > this.maxScrollX) {
         cursorX = this.maxScrollX;
      }

      if (this.selectedIndex / this.columns > this.rows - 1 || this.selectedIndex / this.columns == 0) {
         savedX = cursorX;
      }

      cursorY = this.selectedIndex % this.columns * this.cellWidth - this.viewHeight / 2 + this.cellWidth / 2;
      if (cursorY < 0) {
         cursorY = 0;
      }

      if (cursorY > this.maxScrollY) {
         cursorY = this.maxScrollY;
      }

      if (this.selectedIndex % this.columns > this.columns - 1 || this.selectedIndex % this.columns == 0) {
         savedY = cursorY;
      }

   }
}
