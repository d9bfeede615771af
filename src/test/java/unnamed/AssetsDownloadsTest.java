package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/**
 * J7 downloads through PacketHandler: images and icons, records, sprite sheets and spawns, configs,
 * listings and the bundled help text.
 */
public class AssetsDownloadsTest
{
	private final AssetsPackets p = new AssetsPackets();

	@Before
	public void setUp()
	{
		TestDevice.reset();
		ImageDrawer.images = new Hashtable();
		ImageDrawer.icons = new Hashtable();
		ImageDrawer.messageRecords = new Hashtable();
		ImageDrawer.spriteSheets.removeAllElements();
		ImageDrawer.frames = new Frame[0];
		ItemDatabase.records = new ItemRecord[0];
		ConfigStore.configs.clear();
		Globals.groundEffects.removeAllElements();
	}

	@Test
	public void imagesAndIconsAreKeptByDecimalIdAndDrawn() throws Exception
	{
		byte[] png = AssetsPackets.png(4, 4, 0x00FF00, 0x00FF00);
		p.out.writeShort(12);
		p.out.writeShort(png.length);
		p.out.write(png);
		p.send(-98);
		p.out.writeShort(-3);
		p.out.writeShort(png.length);
		p.out.write(png);
		p.send(-80);

		assertEquals(4, ((ImageHolder) ImageDrawer.images.get("12")).width);
		assertEquals(12, ImageDrawer.getImage(12).imageId);
		assertEquals(-1, ImageDrawer.getImage(13).imageId);
		Image canvas = Image.createImage(8, 8);
		ImageDrawer.drawImage(canvas.getGraphics(), -3, 2, 2, Graphics.TOP | Graphics.LEFT);
		assertEquals(0x00FF00, AssetsPackets.pixel(canvas, 3, 3));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 7, 7));
	}

	@Test
	public void recordIsKeptWithItsFramesAndServedToItsCallers() throws Exception
	{
		p.record(40, "Cây ngô", 30, 3, 0, -1, 120, 2, 7);
		p.send(-97);

		MessageRecord record = ImageDrawer.getRecord(40);
		assertEquals("Cây ngô", record.text);
		assertEquals(30, record.category);
		assertSame(record, ImageDrawer.getItem(40));
		assertSame(record, ItemDatabase.findRecord((short) 40));
		assertEquals(2, ImageDrawer.frames.length);
		assertEquals(40, ImageDrawer.frames[record.index + 1].imageIndex);
		assertEquals(1, ImageDrawer.frames[record.index + 1].frameIndex);
		assertEquals(40, ImageDrawer.labelFor(40).id);
		assertEquals(-8, ImageDrawer.getInfo(40).offsetY);
		assertEquals("120$ 2G", ImageDrawer.describe(record));
		assertEquals(7, ((Record) record).value);
		assertTrue(ImageDrawer.isAvailable(record.stateCode));

		Image canvas = Image.createImage(32, 32);
		record.draw(canvas.getGraphics(), 0, 0, Graphics.TOP | Graphics.LEFT);
		record.render(canvas.getGraphics(), 16, 0, 1, Graphics.TOP | Graphics.LEFT);
		assertEquals(0xFF0000, AssetsPackets.pixel(canvas, 4, 4));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 12, 4));
		assertEquals(0x0000FF, AssetsPackets.pixel(canvas, 20, 4));
	}

	@Test
	public void cutRecordDataKeepsTheWholeRecordsBeforeIt() throws Exception
	{
		p.record(1, "a", 10, 0, 0, -1, 1, 0, 0);
		p.record(2, "b", 10, 0, 0, -1, 1, 0, 0);
		byte[] data = p.bytes.toByteArray();
		byte[] cut = new byte[data.length - 5];
		System.arraycopy(data, 0, cut, 0, cut.length);

		Vector records = ImageDrawer.decodeRecords(cut, false);
		assertEquals(1, records.size());
		assertEquals(0, ItemDatabase.records.length);
		assertNull(ImageDrawer.getRecord(5));
		assertNull(ImageDrawer.labelFor(5));
	}

	@Test
	public void spriteSheetIsKeptAndItsSpawnPlaysOnceThenGoes() throws Exception
	{
		sheet(7);
		assertNotNull(ImageDrawer.findSheet(7));
		assertEquals(16, ImageDrawer.findSheet(7).parts[1].srcX);
		assertEquals(-2, ImageDrawer.findSheet(7).frames[1].offsetsY[0]);

		spawnHeader(7, 1, 1);
		p.out.writeShort(20);
		p.out.writeShort(30);
		p.out.writeShort(40);
		p.send(-84);
		AnimatedSprite sprite = (AnimatedSprite) Globals.groundEffects.lastElement();
		assertEquals(30, sprite.posX);

		Image canvas = Image.createImage(64, 64);
		sprite.draw(canvas.getGraphics());
		assertEquals(0xFF0000, AssetsPackets.pixel(canvas, 45, 55));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 40, 50));
		sprite.advanceFrame();
		sprite.advanceFrame();
		assertTrue(Globals.groundEffects.contains(sprite));
		sprite.advanceFrame();
		assertFalse(Globals.groundEffects.contains(sprite));
	}

	@Test
	public void spawnReadsCircleOrPolygonAndNoAreaForAnUnknownShape() throws Exception
	{
		spawnHeader(9, 1, 2);
		p.out.writeByte(2);
		p.out.writeInt(0x00050006);
		p.out.writeInt(0x00070008);
		p.out.writeShort(1);
		p.out.writeShort(2);
		p.send(-84);
		SpawnInfo polygon = (SpawnInfo) GameView.spawns.lastElement();
		assertEquals(8, polygon.ys[1]);
		assertEquals(2, polygon.py);

		spawnHeader(9, 0, 5);
		p.out.writeInt(77);
		p.send(-84);
		SpawnInfo plain = (SpawnInfo) GameView.spawns.lastElement();
		assertNull(plain.xs);
		assertEquals(0, plain.radius);
		assertEquals(77, plain.flags);
	}

	@Test
	public void placeAndDefaultConfigsStayInMemoryOthersAreSavedAndOutliveAClose() throws Exception
	{
		p.out.writeUTF("1-2-3");
		p.record(50, "Lúa", 30, 3, 0, -1, 80, 0, 4);
		p.send(-81);
		p.out.writeUTF(ConfigStore.DEFAULT_KEY);
		p.out.write(1);
		p.send(-81);
		p.out.writeUTF("farm-1");
		p.record(51, "Bí", 30, 3, 0, -1, 90, 0, 5);
		p.send(-81);

		assertTrue(ConfigStore.configs.containsKey("1-2-3"));
		assertTrue(ConfigStore.configs.containsKey(ConfigStore.DEFAULT_KEY));
		assertEquals("Lúa", ImageDrawer.getRecord(50).text);
		assertFalse(ConfigStore.configs.containsKey("farm-1"));
		assertNull(ImageDrawer.getRecord(51));

		ConfigStore.flush();
		ConfigStore.close();
		assertFalse(ConfigStore.getInstance().contains("1-2-3"));
		assertTrue(ConfigStore.getInstance().contains("farm-1"));
		assertTrue(ConfigStore.getInstance().load("farm-1"));
		assertEquals("Bí", ImageDrawer.getRecord(51).text);
		assertFalse(ConfigStore.getInstance().load("none"));
	}

	@Test
	public void listingsShowAsAListWithTheirDetails() throws Exception
	{
		p.out.writeByte(2);
		listing("Nhiệm vụ", "Thu 10 cây ngô");
		listing("Sự kiện", "Trồng lúa");
		p.out.writeByte(1);
		p.out.writeByte(0);
		p.send(-42);

		assertEquals("Nhiệm vụ", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		assertEquals("Sự kiện", ((MenuEntry) GameCanvas.dialog.entries.elementAt(1)).label);
		GameCanvas.dialog.choose(1);
		assertTrue(GameCanvas.dialog.text.indexOf("Trồng lúa") > 0);
		assertTrue(GameCanvas.dialog.text.indexOf("1: 2, 3") > 0);
	}

	@Test
	public void helpTextIsReadFromTheBundledResource()
	{
		RoomManager.getInstance().textBox.setText("");
		new LoadDataTask().run();
		assertTrue(RoomManager.getInstance().textBox.getText().startsWith("Hướng dẫn"));
	}

	private void sheet(int id) throws Exception
	{
		byte[] png = AssetsPackets.png(32, 16, 0xFF0000, 0x00FF00);
		p.out.writeByte(1);
		p.out.writeByte(id);
		p.out.writeShort(png.length);
		p.out.write(png);
		p.out.writeByte(2);
		p.out.write(new byte[] {0, 0, 0, 16, 16, 1, 16, 0, 16, 16});
		p.out.writeByte(2);
		p.out.write(new byte[] {1, 0, 12, 12});
		p.out.write(new byte[] {2, 1, -2, -2, 0, 0, 0});
		p.out.write(new byte[] {3, 0, 1, 0});
		p.send(-84);
	}

	private void spawnHeader(int id, int kind, int shape) throws Exception
	{
		p.out.writeByte(0);
		p.out.writeByte(id);
		p.out.writeByte(kind);
		p.out.writeByte(16);
		p.out.writeShort(1);
		p.out.writeByte(shape);
	}

	private void listing(String title, String description) throws Exception
	{
		p.out.writeShort(0);
		p.out.writeUTF(title);
		p.out.writeUTF("phụ đề");
		p.out.writeUTF(description);
		p.out.writeUTF("Trưởng làng");
		p.out.writeUTF("");
		p.out.writeByte(1);
		p.out.write(new byte[] {1, 2, 3});
	}
}
