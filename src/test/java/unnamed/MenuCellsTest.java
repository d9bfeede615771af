/*
 * unitCells fills Timer.units with count definitions and opens the MenuPanel with one tab of
 * UnitButtons whose indices match them. press sets one key and runs a single GameCanvas.tick. The
 * tests read the detail lines of the selected cell, the wrapping of keys 4 and 6, selection on a
 * quick tap and the clamping of a drag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import main.GameCanvas;

import org.junit.Test;

/**
 * Cells in the MenuPanel grid write the detail lines of the selection; the grid cursor
 * (ScrollCursor) wraps with the keys, clamps a drag and selects on a quick tap.
 */
public class MenuCellsTest
{
	private static Vector unitCells(int count)
	{
		// Timer.units is indexed by the same i as each button's last argument, so cell i shows
		// unit i.
		Timer.units = new ItemDef[count];
		Vector cells = new Vector();
		for (int i = 0; i < count; i++)
		{
			ItemDef unit = new ItemDef((short) i);
			unit.name = "Gà " + i;
			unit.level = i + 1;
			unit.count = 2;
			unit.unitPrice = 1500;
			Timer.units[i] = unit;
			cells.addElement(new UnitButton(unit.name, new NoopAction(), i));
		}
		MenuPanel.getInstance().open(new String[] {"Vật nuôi"}, new Vector[] {cells}, null);
		return cells;
	}

	private static void press(int key)
	{
		GameCanvas.keys[key] = true;
		GameCanvas.tick();
	}

	@Test
	public void selectedCellWritesItsDetailLines()
	{
		TestDevice.reset();
		unitCells(3);
		assertEquals("Gà 0(1" + Strings.levelLabel + ")", MenuPanel.getLines().elementAt(0));
		press(6);
		assertEquals(1, MenuPanel.selectedIndex);
		assertEquals("Gà 1(2" + Strings.levelLabel + ")", MenuPanel.getLines().elementAt(0));
		// The price line is count × unitPrice, 2 × 1500 = 3000, shown as "3.000".
		assertEquals(Strings.priceLabel + "3.000" + Strings.goldSuffix, MenuPanel.getLines().elementAt(2));
	}

	@Test
	public void cursorKeysWrapAround()
	{
		TestDevice.reset();
		unitCells(3);
		// Key 4 from cell 0 wraps to the last cell, 2, and key 6 from 2 wraps back to 0.
		press(4);
		assertEquals(2, MenuPanel.selectedIndex);
		press(6);
		assertEquals(0, MenuPanel.selectedIndex);
	}

	@Test
	public void quickTapSelectsTheCell()
	{
		TestDevice.reset();
		unitCells(3);
		// x lies one and a half cell widths past 4, inside the second cell, so a press and release
		// there select index 1.
		int x = 4 + MenuPanel.cellSize * 3 / 2;
		int y = Config.fontHeight + 10;
		TestDevice.pointer("Pressed", x, y);
		TestDevice.pointer("Released", x, y);
		GameCanvas.tick();
		assertEquals(1, MenuPanel.selectedIndex);
	}

	@Test
	public void dragPastTheRowsMovesHalfAndNeverLeftOfZero()
	{
		TestDevice.reset();
		// Sixty cells give enough rows to scroll. A drag of -1000 across and +5000 down ends with
		// scrollY at 2500, half the vertical drag, and scrollX at 0.
		unitCells(60);
		int x = 10 + MenuPanel.cellSize;
		int y = Config.fontHeight + 10;
		TestDevice.pointer("Pressed", x, y);
		GameCanvas.tick();
		TestDevice.pointer("Dragged", x - 1000, y + 5000);
		GameCanvas.tick();
		TestDevice.pointer("Released", x - 1000, y + 5000);
		assertEquals(2500, ScrollCursor.scrollY);
		assertEquals(0, ScrollCursor.scrollX);
	}
}
