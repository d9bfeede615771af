package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

// UI panel that lists item records of one group, filtered by a tab,
// and shows a preview doll wearing the selected item.
public final class ItemPanel extends Counters {

	// ######################################################
	// ############## singleton
	// ######################################################

	public static ItemPanel instance;
	// item group shown by the panel
	public int mode = 0;
	public Vector items;

	// ######################################################
	// ############## fields and initialization (private)
	// ######################################################

	// ----- layout and selection --------------------------
	private int originX, originY, selected, sideMargin, panelH, rowHeight, itemSpacing, filter, lastSelected = -1;

	// ----- flags -----------------------------------------
	private boolean active = false;

	// ----- scrolling -------------------------------------
	private static int targetScroll;
	/**
	 * The scroll state is static, so every ItemPanel shares one strip position.
	 */
	private static int scrollDelta;
	private static int scrollOffset;
	private static int scrollVelocity;

	// text shown for the selected item
	private String itemTitle = "";
	// arrow images
	public static ImageStrip arrowImages;
	/**
	 * titleScroll starts at -20 and negative values draw the title unshifted, which gives 20
	 * frames of pause before a long title starts scrolling.
	 */
	private int panelW, titleScroll = -20, arrowOffsetY, arrowOffsetX, headerHeight;
	public int pendingIndex = -1;
	private GamePlayer listData;

	// ######################################################
	// ############## static instance
	// ######################################################

	public static ItemPanel getInstance () {
		if (instance == null) {
			instance = new ItemPanel();
		}

		return instance;
	}

	// ######################################################
	// ############## commands
	// ######################################################

	public final void initCommands () {
		new MenuEntry(Strings.backLabel, 2);
	}

	// ######################################################
	// ############## ctor
	// ######################################################

	public ItemPanel () {
		initCommands();
		rowHeight = Config.fontHeight + 4;
		sideMargin = UiMetrics.sideMargin();
		// The panel opens on tab 10 unless open(GamePlayer) picks another one.
		filter = 10;
	}

	// ######################################################
	// ############## public API
	// ######################################################

	public final void open (int mode, GamePlayer player) {
		lastSelected = -1;
		titleScroll = -20;
		this.mode = mode;
		items = new Vector();

		// A filter of -1 matches none of the tab values tested in collectItems, so modes 3 and 8
		// list every kind.
		if (this.mode == 3 || this.mode == 8) {
			filter = -1;
		}

		collectItems(this.mode, player);

		ResourceLoader.load();
	}

	public final void collectItems (int categoryId, GamePlayer player) {
		// collects every visible record of the given group that
		// belongs to the player's team (or to no team) and matches
		// the current tab filter
		for (int i = 0; i < ItemDatabase.records.length; i++) {
			// Records with parentIndex -2 are never listed.
			if ((ItemDatabase.records[i]).parentIndex == -2) {
				continue;
			}

			ItemRecord itemRecord = null;
			byte team = 0;

			// A child record (parentIndex 0 or above) takes its team from its parent, and any
			// other record uses its own. Team 0 matches every player.
			if ((itemRecord = ItemDatabase.records[i]).parentIndex >= 0) {
				team = ItemDatabase.records[itemRecord.parentIndex].team;
			}
			else {
				team = itemRecord.team;
			}

			// prerequisites
			if (itemRecord != null
			        && (itemRecord.prices[0] > 0 || itemRecord.prices[1] > 0)
			        && (player.team == team
			            || team == 0)
			        && categoryId == itemRecord.group) {
				// additional filtering
				if (itemRecord.parentIndex <= -2) {
					// Only values below -2 reach this check, since -2 was skipped above.
					continue;
				}

				// Kind filtering applies only for the tab values 10 to 50. Any other filter value
				// lets all kinds through.
				if ((filter == 10 || filter == 20 || filter == 30 || filter == 40 || filter == 50)
						&& itemRecord.kind != filter) {
					continue;
				}

				items.addElement(itemRecord);
			}
		}
	}

	public final void applyItem (short itemId, int price, byte currency, String name) {
		GameCanvas.showMessage(name);

		// currency 1 applies the primary currency and 2 the secondary. Any other currency applies
		// neither.
		if (currency == 1) {
			GameMidlet.player.applyPrimaryCurrency(price);
		}
		else if (currency == 2) {
			GameMidlet.player.applySecondaryCurrency(price);
		}

		ItemRecord itemRecord = null;
		ItemSlot slotA = null;
		ItemSlot slotB = null;

		itemRecord = ItemDatabase.findRecord(itemId);

		// For records with parentIndex -2, only the message is shown and the selected unit is
		// cleared.
		if (itemRecord.parentIndex != -2) {
			// if the player already has a slot of this kind
			if ((slotA = ItemDatabase.findSlot(itemRecord.kind, GameMidlet.player.slots)) != null) {
				slotA.id = itemId;
			}
			else if (itemRecord.kind == -1 && GameMidlet.player.offHandId != -1) {
				GameMidlet.player.setOffHand(itemId);
				NetworkSender.getInstance().sendEquip(GameMidlet.player.equipmentCode);
			}
			else {
				GameMidlet.player.addSlot(new ItemSlot(itemId));
				GameMidlet.player.rebuild();
			}

			GameMidlet.player.notifyChange(11);

			// update the preview doll as well
			if (listData != null) {
				if ((slotB = ItemDatabase.findSlot(itemRecord.kind, listData.slots)) != null) {
					slotB.id = itemId;
				}
				else {
					listData.addSlot(new ItemSlot(itemId));
					listData.rebuild();
				}
			}

			if (itemRecord.kind == -1 && GameMidlet.player.offHandId == -1) {
				GameMidlet.player.updateOffHand();
				NetworkSender.getInstance().sendEquip(GameMidlet.player.equipmentCode);
			}
		}

		// reset the selected unit
		GameMidlet.selectedUnit = null;
	}

	public static void showItemDetail (ItemRecord item) {
		GameCanvas.showPriceDialog(item.prices[0], item.prices[1], new UseItemAction(item), new ItemDetailAction(item), null);
	}

	public static void openMenu () {
		ScreenManager.getInstance().showScreen(9);
	}

	// ##############################################################
	// ############## Counters state machine callbacks
	// ##############################################################

	public final void tick () {
		// active panel
		if (active) {
			// update the preview doll
			listData.update();
		}

		// arrow animations
		if (arrowOffsetY < 0) {
			// The arrow offsets are pressed-arrow feedback and move one step per tick back to 0.
			arrowOffsetY++;
		}
		else if (arrowOffsetY > 0) {
			arrowOffsetY--;
		}

		if (arrowOffsetX < 0) {
			arrowOffsetX++;
		}
		else if (arrowOffsetX > 0) {
			arrowOffsetX--;
		}

		// smooth scrolling towards the selected item
		if (scrollOffset != targetScroll) {
			// Each tick adds four times the remaining gap to the velocity, moves by velocity/16,
			// and keeps the low 4 bits as a carried remainder. With target 40 and offset 0 the
			// offset goes 0, 10, 17, and so on. This also holds for negative values, since >>4
			// floors and &15 is the matching non-negative remainder.
			scrollDelta = (targetScroll - scrollOffset) << 2;
			scrollVelocity += scrollDelta;
			scrollOffset += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}
	}

	// ######################################################
	// ############## private helpers
	// ######################################################

	private void moveSelection (int offset) {
		// navigate left or right
		selected += offset;

		// With an empty list, the second clamp leaves selected at -1. refreshSelection and paint
		// check this range.
		if (selected < 0) {
			selected = 0;
		}

		if (selected >= items.size()) {
			selected = items.size() - 1;
		}

		GameCanvas.scroller.select(selected);
		targetScroll = selected * itemSpacing;
		refreshSelection();
		// Sets arrowOffsetX to +2 or -2, which tick then decays to 0.
		arrowOffsetX = offset << 1;
	}

	// ######################################################
	// ############## input
	// ######################################################

	public final void handleInput () {
		super.handleInput();

		// navigator
		if (active) {
			// pointer
			if (GameCanvas.pointerPressed) {
				// These pointer boxes follow the painted arrows, in scaled units. At scale 1 the
				// left box starts at headerHeight + 42, which is the strip middle (40 + 15) minus
				// 13.
				if (GameCanvas.isPointerIn(originX + 4, originY + headerHeight + 40 * Config.scale + 30 * Config.scale / 2 - 13 * Config.scale, 40 * Config.scale, 30 * Config.scale)) {
					// left
					moveSelection(-1);
				}

				if (GameCanvas.isPointerIn(originX + panelW - 40 * Config.scale - 4, originY + headerHeight + 40 * Config.scale + 30 * Config.scale / 2 - 13 * Config.scale, 40 * Config.scale, 30 * Config.scale)) {
					// right
					moveSelection(1);
				}

				if (GameCanvas.isPointerIn(originX + panelW / 2 - 20 * Config.scale, originY + headerHeight + 26 * Config.scale - 13 * Config.scale, 40 * Config.scale, 25 * Config.scale)) {
					// up
					arrowOffsetY = -3;
					changeFilter(-1);
				}

				if (GameCanvas.isPointerIn(originX + panelW / 2 - 20 * Config.scale, originY + headerHeight + 75 * Config.scale + 10 * GameCanvas.layoutMode - 13 * Config.scale + (Config.scale == 1 ? 8 : 0), 40 * Config.scale, 25 * Config.scale)) {
					// down
					changeFilter(1);
					arrowOffsetY = 3;
				}

				if (GameCanvas.isPointerIn(originX + panelW / 2 - 15 * Config.scale, originY + headerHeight + 40 * Config.scale, 30 * Config.scale, 30 * Config.scale)) {
					// center
					dispatch(primaryEntry);
				}
			}

			// Each key handler returns at once, so only one direction is handled per call.
			if (GameCanvas.isKeyPressed(4)) {
				// left
				moveSelection(-1);
				return;
			}

			if (GameCanvas.isKeyPressed(6)) {
				// right
				moveSelection(1);
				return;
			}

			if (GameCanvas.isKeyPressed(2)) {
				// up
				arrowOffsetY = -3;
				changeFilter(-1);
				return;
			}

			if (GameCanvas.isKeyPressed(8)) {
				// down
				changeFilter(1);
				arrowOffsetY = 3;
				return;
			}
		}
		else {
			// pass input to the player
			GameMidlet.player.handleInput();
		}
	}

	/**
	 * Tabs 10 and 20 toggle whatever the sign of delta. Tabs 30 to 50 step by delta * 10 and wrap,
	 * e.g. 50 + 10 goes to 30. A filter of -1 never changes.
	 */
	private void changeFilter (int delta) {
		// change tab or filter
		int next = filter;

		if (next < 30) {
			// tabs 10 and 20 toggle
			if (next == 10) {
				next = 20;
			}
			else if (next == 20) {
				next = 10;
			}
		}
		else {
			// tabs 30 to 50 cycle
			next += delta * 10;

			if (next < 30) {
				next = 50;
			}

			if (next > 50) {
				next = 30;
			}
		}

		if (next != filter) {
			filter = next;
			// Reopening rebuilds items under the new filter, then the selection and the scroller
			// are reset to the first entry.
			open(mode, listData);
			selected = 0;
			targetScroll = selected * itemSpacing;
			// The scroller is given three entries more than the item count.
			GameCanvas.scroller.configure(originX, originY, itemSpacing, 30, (items.size() + 3) * itemSpacing, 30, 120, 30, items.size() + 3);
			GameCanvas.scroller.select(selected);
		}
	}

	/**
	 * Puts the selected item on the preview doll. In modes 3 and 8 the previously previewed kind
	 * is taken off first, even when the list is now empty.
	 */
	private void refreshSelection () {
		ItemRecord selectedItem = null;
		ItemSlot s = null;
		titleScroll = -20;

		// in modes 3 and 8 the previously previewed item is taken off first
		if ((mode == 3 || mode == 8) && lastSelected != -1) {
			if ((s = ItemDatabase.findSlot(lastSelected, listData.slots)) != null) {
				listData.slots.removeElement(s);
			}
		}

		if (selected >= 0 && selected < items.size()) {
			selectedItem = (ItemRecord) items.elementAt(selected);
			lastSelected = selectedItem.kind;

			// An existing slot of the same kind is overwritten, so the doll holds at most one slot
			// per kind here.
			if ((s = ItemDatabase.findSlot(selectedItem.kind, listData.slots)) != null) {
				s.id = selectedItem.slotId;
			}
			else {
				listData.putSlot(new ItemSlot(selectedItem.slotId));
			}

			// trigger any changes
			listData.rebuild();
			return;
		}
	}

	public final void layout () {
		// The panel size is 176x180 scaled, with the height capped to the space above the bottom
		// bar.
		panelW = 176 * Config.scale;
		panelH = 180 * Config.scale;

		if (GameCanvas.screenHeight - Counters.bottomBarHeight < panelH) {
			panelH = GameCanvas.screenHeight - Counters.bottomBarHeight;
		}

		if (GameCanvas.layoutMode == 1) {
			panelW = 200;
			panelH += 20;
		}

		// clamp to the screen width
		if (panelW > GameCanvas.screenWidth) {
			panelW = GameCanvas.screenWidth;
			panelH = GameCanvas.screenHeight - Counters.bottomBarHeight;
			headerHeight = rowHeight = 10;
		}

		// itemSpacing is half the strip width minus a margin. With scale 1 and a sideMargin of 40
		// it is (176 - 40) / 2 - 15 = 53.
		headerHeight = PanelFrame.titleHeight + 5 * Config.scale;
		itemSpacing = (panelW - sideMargin) / 2 - 15 * Config.scale;
		PanelFrame.getInstance().setup(Strings.itemPanelTitle, panelW, panelH, 1);
		originX = GameCanvas.centerX - panelW / 2;
		originY = GameCanvas.centerY - PanelFrame.getInstance().height / 2;

		// targetScroll is recomputed because itemSpacing may have changed.
		targetScroll = selected * itemSpacing;
		GameCanvas.scroller.configure(originX, originY, itemSpacing, 30, (items.size() + 3) * itemSpacing, 30, 120, 30, items.size() + 3);
	}

	public final void handleCommand (int cmdIndex) {
		if (cmdIndex == 0) {
			// An empty list (selected -1) has nothing to show.
			if (selected < 0 || selected >= items.size()) {
				return;
			}

			// The detail dialog looks up the record by the selected item's slotId.
			showItemDetail(ItemDatabase.findRecord(((ItemRecord) items.elementAt(selected)).slotId));
		}
		else if (cmdIndex == 1) {
			// close
			active = false;
			menuList = MainMenu.getInstance().entries;
			primaryEntry = null;
			secondaryEntry = null;
		}
		else if (cmdIndex == 2) {
			// cancel
			menuList = MainMenu.getInstance().entries;
			primaryEntry = null;
			secondaryEntry = null;
		}
	}

	// ######################################################
	// ############## public API
	// ######################################################

	public final void open (GamePlayer player) {
		// preview copy of the player
		listData = new GamePlayer();
		listData.slots = new Vector();
		listData.slotCount = 0;
		listData.team = player.team;

		for (int i = 0; i < player.slots.size(); i++) {
			ItemSlot slot = new ItemSlot();
			slot.id = ((ItemSlot) player.slots.elementAt(i)).id;
			listData.addSlot(slot);
		}

		filter = 10;

		// Modes with mode % 5 == 2, such as 2 and 7, start on tab 30.
		if (mode % 5 == 2) {
			filter = 30;
		}

		open(this.mode, player);
		active = true;
		selected = 0;
		layout();
		refreshSelection();

		GameCanvas.scroller.select(selected);
		primaryEntry = new MenuEntry(Strings.selectLabel, 0);
		secondaryEntry = new MenuEntry(Strings.backLabel, 1);
		menuList = null;

		// make this panel the current screen
		if (GameCanvas.currentScreen != instance) {
			// makeCurrent is only called when another screen is current, so reopening does not
			// switch screens again.
			makeCurrent();
		}
	}

	public final void paint (Graphics g) {
		// super.paint runs after paintContent, so what it draws appears above the panel.
		paintContent(g);
		// paintContent leaves the panel's translation and clip behind; the soft keys use the screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		super.paint(g);
	}

	public final void paintContent (Graphics g) {
		// background and HUD
		GameCanvas.hud.paintBackground(g);
		GameCanvas.hud.paintForeground(g);
		GameCanvas.paintBackdrop(g);

		// panel items
		if (active) {
			PanelFrame.getInstance().paint(g);
			String title = GameCanvas.formatPrice(GameMidlet.player.currencies[0], GameMidlet.player.currencies[2], false);
			g.translate(originX, originY);
			GameCanvas.font.drawString(g, title, 9 + Config.textOffsetX, headerHeight - 10, 0);
			g.translate(0, headerHeight);

			// item strip background
			PanelFrame.fillBox(sideMargin / 2 + 4, 40 * Config.scale, panelW - (sideMargin + 8), 30 * Config.scale, 6201499, g);

			// up/down arrows only in these modes
			if (mode == 1 || mode == 7 || mode == 2 || mode == 6) {
				arrowImages.drawFrame(arrowOffsetY < 0 ? 1 : 0, panelW / 2, 26 * Config.scale, 7, 3, g);
				arrowImages.drawFrame(arrowOffsetY > 0 ? 1 : 0, panelW / 2, 75 * Config.scale + 10 * GameCanvas.layoutMode, 4, 3, g);
			}

			arrowImages.drawFrame(arrowOffsetX < 0 ? 1 : 0, (sideMargin / 2 + 4) / 2, 40 * Config.scale + 30 * Config.scale / 2, 2, 3, g);
			arrowImages.drawFrame(arrowOffsetX > 0 ? 1 : 0, (sideMargin / 2 + 4) / 2 + (panelW - (sideMargin + 8) + (sideMargin / 2 + 4)), 40 * Config.scale + 30 * Config.scale / 2, 0, 3, g);
			g.setClip(sideMargin / 2 + 4, 20, panelW - (sideMargin + 8), 130);
			// Item i is drawn at panelW/2 + i * itemSpacing - scrollOffset. Once scrollOffset
			// reaches selected * itemSpacing, the selected item sits at panelW/2; with spacing 53
			// and selected 2 both values are 106.
			g.translate(-scrollOffset, 0);
			int startIndex = scrollOffset / itemSpacing;

			if (startIndex < 0) {
				startIndex = 0;
			}

			if (startIndex + 6 >= items.size()) {
				items.size();
			}

			for (int i = 0; i < items.size(); i++) {
				// The selected item is left out of the strip because the doll below wears it.
				if (i == selected) {
					continue;
				}

				((ItemRecord) items.elementAt(i)).drawIcon(g, panelW / 2 + i * itemSpacing, 55 * Config.scale, 0, 3);
			}

			// Subtracting the current translation brings the origin back to the screen corner
			// before translating again.
			g.translate(-g.getTranslateX(), -g.getTranslateY());
			g.translate(originX, originY + headerHeight);
			g.setClip(5, 0, panelW - 10, 150 * Config.scale);
			listData.paint(g, panelW / 2, 65 * Config.scale + (Config.scale - 1) * 5);

			if (selected >= 0 && selected < items.size()) {
				ItemRecord selectedItem = (ItemRecord) items.elementAt(selected);
				itemTitle = "";

				if (selectedItem.kind == 20) {
					itemTitle = Strings.altTabPrefix;
				}
				else if (selectedItem.kind == 10) {
					itemTitle = Strings.mainTabPrefix;
				}

				itemTitle = new StringBuffer(String.valueOf(itemTitle)).append(ItemDatabase.describeRecord(selectedItem)).toString();
				int titleY = 75 * Config.scale + 50 * (Config.scale - 1) + (GameCanvas.layoutMode == 1 ? 20 : 0);
				int titleWidth = GameCanvas.font.stringWidth(itemTitle);

				// scroll titles that are wider than the panel
				if (titleWidth > panelW - 10) {
					titleScroll++;

					if (titleScroll > titleWidth + 15 - (panelW - 10)) {
						titleScroll = -20;
					}
				}

				int v = titleScroll;

				if (titleScroll < 0) {
					v = 0;
				}

				GameCanvas.font.drawString(g, itemTitle, 9 - v + Config.textOffsetX, titleY, 0);

				int priceY;

				GameCanvas.font.drawString(g, GameCanvas.formatPrice(selectedItem.prices[0], selectedItem.prices[1], false), 9 + Config.textOffsetX, priceY = titleY + rowHeight, 0);
				GameCanvas.font.drawString(g, new StringBuffer(String.valueOf(Strings.statLabels[0])).append(ItemDatabase.describeStats(selectedItem)).toString(), 9 + Config.textOffsetX, priceY + rowHeight, 0);
			}
		}
	}

	// ######################################################
	// ############## shop scene and server answers
	// ######################################################

	/** Which of the shop scenes (57 + offset) of the hud the panel stands for. */
	public int offset;
	/** Slot of the game view to go back to when the panel closes. */
	public int returnSlot;

	/**
	 * Shows the panel open on its group for the local player, with the list active.
	 */
	public final void show () {
		open(GameMidlet.player);
	}

	/**
	 * The server's answer to a buy (packet -24): id -1 means nothing was bought and only the text is
	 * shown; otherwise the item is applied.
	 */
	public final void showItem (short itemId, int price, byte currency, String text) {
		if (itemId == -1) {
			GameCanvas.showMessage(text);
			return;
		}

		applyItem(itemId, price, currency, text);
	}
}
