/*
 * Keeps a selection index over a grid of equal cells, together with the scroll offset that shows
 * it, and moves it by arrow keys or touch drags. configure sets the geometry and must run first.
 * update is called once per frame and reads Game's key and pointer state, and clampCursor centres
 * the view on the selection. The scroll offsets are static, so all instances share them and
 * configure on any instance resets the view.
 */
package unnamed;

import main.Game;

public final class ScrollCursor {
   public int bufferSize;
   public int maxCols;
   public int maxScrollY;
   private int contentWidth;
   public int viewHeight;
   private int viewWidth;
   private int columns;
   private int rows;
   private int cellWidth;
   private int cellHeight;
   private int originX;
   public int originY;
   private int itemCount;
   public int anchorY;
   public int anchorX;
   private int maxScrollX;
   /**
    * savedScrollY and savedScrollX hold the offset a drag ended at and are the base the next drag
    * adds its distance to. scrollY and scrollX are the offsets currently shown.
    */
   public static int savedScrollY;
   public static int scrollY;
   public static int savedScrollX;
   public static int scrollX;
   private int selectedIndex;
   public boolean active;
   private long touchStartTime;
   private long frameCount;
   private boolean moved;
   private int startScrollY;
   private int startScrollX;
   /**
    * Flick speed set when a fast drag ends; this class only writes it.
    */
   public int swipeOffset;
   private int touchStartRaw;
   public boolean dragging;
   private boolean scrolledThisFrame;
   private long lastTouchFrame;

   public ScrollCursor() {
      this.active = false;
      this.frameCount = 0L;
      this.startScrollY = 0;
      this.startScrollX = 0;
      this.dragging = false;
      this.scrolledThisFrame = false;
      this.lastTouchFrame = 0L;
   }

   public final void configure(int originX, int originY, int cellWidth, int cellHeight, int contentWidth, int contentHeight, int viewWidth, int viewHeight, int itemCount) {
      this.originX = originX;
      // The vertical origin is shifted by Game.mapLeft. Rows and columns count whole cells only,
      // and contentWidth must be at least cellWidth because clampCursor divides by columns.
      this.originY = originY + Game.mapLeft;
      this.rows = contentHeight / cellHeight;
      this.columns = contentWidth / cellWidth;
      this.itemCount = itemCount;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.contentWidth = contentWidth;
      this.viewHeight = viewHeight;
      this.viewWidth = viewWidth;
      this.selectedIndex = 0;
      scrollY = 0;
      savedScrollY = 0;
      this.maxScrollY = contentHeight - this.viewHeight;
      if (this.maxScrollY < 0) {
         this.maxScrollY = 0;
      }

      scrollX = 0;
      savedScrollX = 0;
      this.maxScrollX = contentWidth - this.viewWidth;
      if (this.maxScrollX < 0) {
         this.maxScrollX = 0;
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
         // Keys 8 and 2 step a whole row, and 6 and 4 step one cell. Going past either end wraps
         // to the other end, not to the same column: with 10 items in 4 columns, index 7 stepping
         // a row gives 11, which wraps to 0.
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
            // The flags are cleared so the same press is not handled again next frame.
            Game.keys[4] = Game.keys[6] = Game.keys[8] = Game.keys[2] = false;
         }

         if (Game.pointerActive) {
            // A press inside the grid area starts a drag from the saved offsets.
            if (Game.pointerPressed && Game.hitTest(this.originX, this.originY, this.contentWidth, this.viewHeight)) {
               Game.pointerPressed = false;
               this.touchStartTime = System.currentTimeMillis();
               this.startScrollY = savedScrollY;
               this.startScrollX = savedScrollX;
               this.dragging = true;
               this.swipeOffset = 0;
            }

            // Time since the press in units of 10 ms, so 20 means 200 ms.
            long elapsed = (System.currentTimeMillis() - this.touchStartTime) / 10L;
            if (this.dragging) {
               int dragDy = Game.getDragDy();
               int dragDx = Game.getDragDx();
               if (Game.touchHeld) {
                  // Every third tick, the finger position and the frame are sampled as the start
                  // of a possible flick.
                  if (Game.frameTick % 3 == 0) {
                     this.touchStartRaw = Game.touchY;
                     this.lastTouchFrame = this.frameCount;
                  }

                  this.swipeOffset = 0;
                  scrollY = this.startScrollY + dragDy;
                  scrollX = this.startScrollX + dragDx;
                  // Past either end the drag moves only half as far. scrollX is then held at 0 or
                  // above, but scrollY is not.
                  if (scrollY < 0 || scrollY > this.maxScrollY) {
                     scrollY = this.startScrollY + dragDy / 2;
                  }

                  if (scrollX < 0 || scrollX > this.maxScrollX) {
                     scrollX = this.startScrollX + dragDx / 2;
                  }

                  if (scrollX < 0) {
                     scrollX = 0;
                  }

                  savedScrollY = scrollY;
                  savedScrollX = scrollX;
                  // During the first 200 ms the selection follows the finger. With scrollY 0,
                  // touchY 130, originY 50, cellHeight 40 and 3 columns, the row is 2 and the
                  // index starts at 6. The column is added when there is more than one, and the
                  // result is limited to the rows times columns cells.
                  if (elapsed < 20L) {
                     this.selectedIndex = (scrollY + Game.touchY - this.originY) / this.cellHeight * this.columns;
                     if (this.columns > 1) {
                        this.selectedIndex += (scrollX + Game.touchX - this.originX) / this.cellWidth;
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

                  // A drag under 20 times Config.scale on both axes clears the highlight between
                  // 100 and 200 ms; a longer drag turns it on.
                  if (ImageDecoder.absValue(dragDy) < 20 * Config.scale && ImageDecoder.absValue(dragDx) < 20 * Config.scale) {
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
                  if (ImageDecoder.absValue(travel = this.touchStartRaw - Game.touchY) > 40 && frames < 10 && scrollY > 0 && scrollY < this.maxScrollY) {
                     // A 60-pixel travel over 3 frames gives 60 / 3 * 10 = 200. A flick released
                     // at either scroll limit gives none.
                     this.swipeOffset = travel / frames * 10;
                  }

                  this.lastTouchFrame = -1L;
                  // A release after a short drag counts as a tap and selects the current index,
                  // passing whether the selection followed the finger.
                  if (ImageDecoder.absValue(dragDy) < 20 * Config.scale && ImageDecoder.absValue(dragDx) < 20 * Config.scale) {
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
      // Centres the selected row. Index 17 in 4 columns, with cellHeight 40 and viewHeight 200,
      // gives 4 * 40 - 100 + 20 = 80, then limited to 0..maxScrollY.
      scrollY = this.selectedIndex / this.columns * this.cellHeight - this.viewHeight / 2 + this.cellHeight / 2;
      if (scrollY < 0) {
         scrollY = 0;
      }

      if (scrollY > this.maxScrollY) {
         scrollY = this.maxScrollY;
      }

      // The saved vertical offset follows only in the first row or past the last one, so elsewhere
      // the next drag starts from the earlier saved offset.
      if (this.selectedIndex / this.columns > this.rows - 1 || this.selectedIndex / this.columns == 0) {
         savedScrollY = scrollY;
      }

      scrollX = this.selectedIndex % this.columns * this.cellWidth - this.viewWidth / 2 + this.cellWidth / 2;
      if (scrollX < 0) {
         scrollX = 0;
      }

      if (scrollX > this.maxScrollX) {
         scrollX = this.maxScrollX;
      }

      if (this.selectedIndex % this.columns > this.columns - 1 || this.selectedIndex % this.columns == 0) {
         savedScrollX = scrollX;
      }

   }
}
