/*
 * Each test writes a packet body into the AssetsPackets stream p.out and hands it to the handler
 * with p.send and a packet type, then checks the static tables the handler fills. setUp replaces
 * those tables and resets the test device before every test, because they are static and would
 * otherwise carry over between tests.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

import org.junit.Before;
import org.junit.Test;

/** Downloads through PacketHandler: images, records, sprite sheets, spawns, configs, listings, help text. */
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
		ImageDrawer.frames = new Frame[0];
		ItemDatabase.records = new ItemRecord[0];
		ConfigStore.configs.clear();
	}

	@Test
	public void imagesAndIconsAreKeptByDecimalIdAndDrawn() throws Exception
	{
		byte[] png = AssetsPackets.png(4, 4, 0x00FF00, 0x00FF00);
		// type steps by 18, so the loop sends the same image as packet -98 and then as -80.
		for (int type = -98; type <= -80; type += 18)
		{
			p.out.writeShort(12);
			p.out.writeShort(png.length);
			p.out.write(png);
			p.send(type);
		}
		assertEquals(4, ((ImageHolder) ImageDrawer.images.get("12")).width);
		assertEquals(12, ImageDrawer.getImage(12).imageId);
		// An id never sent yields a holder with imageId -1 rather than null.
		assertEquals(-1, ImageDrawer.getImage(13).imageId);
		Image canvas = Image.createImage(8, 8);
		ImageDrawer.drawImage(canvas.getGraphics(), 12, 2, 2, 0);
		// The 4 by 4 image drawn at (2, 2) covers (3, 3), while (7, 7) keeps the white of a new
		// mutable image.
		assertEquals(0x00FF00, AssetsPackets.pixel(canvas, 3, 3));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 7, 7));
	}

	@Test
	public void recordIsKeptWithItsFramesAndServedToItsCallers() throws Exception
	{
		p.record(40, "Cây ngô", 30, 3, 0, -1, 120, 2);
		p.send(-97);
		MessageRecord record = ImageDrawer.getRecord(40);
		assertEquals("Cây ngô", record.text);
		assertSame(record, ImageDrawer.getItem(40));
		assertSame(record, ItemDatabase.findRecord((short) 40));
		assertEquals(1, ImageDrawer.frames[record.index + 1].frameIndex);
		assertEquals(40, ImageDrawer.labelFor(40).id);
		assertEquals(-8, ImageDrawer.getInfo(40).offsetY);
		assertEquals("120$ 2G", ImageDrawer.describe(record));
		assertEquals(7, ((Record) record).value);
		Image canvas = Image.createImage(32, 32);
		record.draw(canvas.getGraphics(), 0, 0, 0);
		record.render(canvas.getGraphics(), 16, 0, 1, 0);
		assertEquals(0xFF0000, AssetsPackets.pixel(canvas, 4, 4));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 12, 4));
		assertEquals(0x0000FF, AssetsPackets.pixel(canvas, 20, 4));

		p.record(2, "b", 10, 0, 0, -1, 1, 0);
		// data holds the one record just written; the stream is then refilled with all but its
		// last 5 bytes, so the full copy decodes to one record and the cut copy to none.
		byte[] data = p.bytes.toByteArray();
		p.bytes.reset();
		p.out.write(data, 0, data.length - 5);
		assertEquals(1, ImageDrawer.decodeRecords(data, false).size());
		assertEquals(0, ImageDrawer.decodeRecords(p.bytes.toByteArray(), false).size());
		// Decoding with false alone leaves no label for id 2.
		assertNull(ImageDrawer.labelFor(2));
	}

	@Test
	public void spriteSheetSpawnPlaysOnceThenGoesAndUnknownShapeHasNoArea() throws Exception
	{
		byte[] png = AssetsPackets.png(32, 16, 0xFF0000, 0x00FF00);
		p.out.write(new byte[] {1, 7});
		p.out.writeShort(png.length);
		p.out.write(png);
		p.out.write(new byte[] {2, 0, 0, 0, 16, 16, 1, 16, 0, 16, 16, 2, 1, 0, 12, 12, 2, 1, -2, -2, 0, 0, 0, 3, 0, 1, 0});
		p.send(-84);
		assertEquals(16, ImageDrawer.findSheet(7).parts[1].srcX);
		assertEquals(-2, ImageDrawer.findSheet(7).frames[1].offsetsY[0]);

		p.out.write(new byte[] {0, 7, 1, 16, 0, 1, 1, 0, 20, 0, 30, 0, 40});
		p.send(-84);
		// The spawn of sheet 7 shows up as the newest ground effect.
		AnimatedSprite sprite = (AnimatedSprite) Globals.groundEffects.lastElement();
		Image canvas = Image.createImage(64, 64);
		sprite.draw(canvas.getGraphics());
		assertEquals(0xFF0000, AssetsPackets.pixel(canvas, 45, 55));
		assertEquals(0xFFFFFF, AssetsPackets.pixel(canvas, 40, 50));
		// Two frame advances keep the effect; the third removes it from Globals.groundEffects, so
		// it plays once.
		sprite.advanceFrame();
		sprite.advanceFrame();
		assertTrue(Globals.groundEffects.contains(sprite));
		sprite.advanceFrame();
		assertFalse(Globals.groundEffects.contains(sprite));

		p.out.write(new byte[] {0, 9, 1, 16, 0, 1, 2, 2, 0, 5, 0, 6, 0, 7, 0, 8, 0, 1, 0, 2});
		p.send(-84);
		assertEquals(8, ((SpawnInfo) GameView.spawns.lastElement()).ys[1]);
		// A shape other than 1 or 2 leaves xs null, and this spawn of kind 0 carries flags.
		p.out.write(new byte[] {0, 9, 0, 16, 0, 1, 5, 0, 0, 0, 77});
		p.send(-84);
		SpawnInfo plain = (SpawnInfo) GameView.spawns.lastElement();
		assertNull(plain.xs);
		assertEquals(77, plain.flags);
	}

	@Test
	public void placeAndDefaultConfigsStayInMemoryOthersAreSaved() throws Exception
	{
		config("1-2-3", 50);
		p.out.writeUTF(ConfigStore.DEFAULT_KEY);
		p.send(-81);
		config("farm-1", 51);
		assertTrue(ConfigStore.configs.containsKey(ConfigStore.DEFAULT_KEY));
		assertEquals("r50", ImageDrawer.getRecord(50).text);
		assertFalse(ConfigStore.configs.containsKey("farm-1"));
		assertNull(ImageDrawer.getRecord(51));

		// After flush and close, the place key "1-2-3" is absent from the store and the "configs"
		// record store holds one record.
		ConfigStore.flush();
		ConfigStore.close();
		assertFalse(ConfigStore.getInstance().contains("1-2-3"));
		assertFalse(ConfigStore.getInstance().load("1-2-3"));
		assertEquals(1, javax.microedition.rms.RecordStore.openRecordStore("configs", false).getNumRecords());
	}

	@Test
	public void listingsShowAsAListWithTheirDetails() throws Exception
	{
		p.out.writeByte(2);
		listing("Nhiệm vụ", "Thu 10 cây ngô");
		listing("Sự kiện", "Trồng lúa");
		p.out.write(new byte[] {1, 0});
		p.send(-42);
		// The listing dialog shows titles as entries; choosing entry 1 replaces the dialog text
		// with the second listing's fields joined by newlines.
		assertEquals("Nhiệm vụ", ((MenuEntry) GameCanvas.dialog.entries.elementAt(0)).label);
		GameCanvas.dialog.choose(1);
		assertTrue(GameCanvas.dialog.text.startsWith("Sự kiện\nphụ đề\nTrồng lúa\nTrưởng làng\n1: 2, 3"));
	}

	@Test
	public void helpTextIsReadFromTheBundledResource()
	{
		// The box is emptied first so the final check can only pass if LoadDataTask filled it.
		RoomManager.getInstance().textBox.setText("");
		new LoadDataTask().run();
		assertTrue(RoomManager.getInstance().textBox.getText().startsWith("Hướng dẫn"));
	}

	private void config(String key, int id) throws Exception
	{
		// Writes the key and one record for id, labelled "r" plus the id, and sends them as packet
		// -81.
		p.out.writeUTF(key);
		p.record(id, "r" + id, 30, 3, 0, -1, 80, 0);
		p.send(-81);
	}

	private void listing(String title, String description) throws Exception
	{
		// Each listing is a short 0, five UTF texts ending with an empty one, and four bytes.
		p.out.writeShort(0);
		String[] texts = {title, "phụ đề", description, "Trưởng làng", ""};
		for (int i = 0; i < texts.length; i++)
		{
			p.out.writeUTF(texts[i]);
		}
		p.out.write(new byte[] {1, 1, 2, 3});
	}
}
