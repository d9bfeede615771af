/*
 * Dispatches server packets by type while installed as PacketHandler's active scene, reading each
 * payload from the packet's data stream and passing the values to GameView, FarmManager, MenuPanel
 * or PacketHandler's own readers. install remembers the non-Scene listener that was active before,
 * and handlePacket forwards every type without a case to it, so the two act as one chain. Each
 * case returns as soon as it is done, so a handled packet never reaches that earlier listener.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameCanvas;

/**
 * Handles one group of server packet types. Each case must read exactly the fields the server
 * wrote, in the same order, or later fields are misread.
 */
public final class ScenePacketHandler extends GameState implements PacketListener
{
	/**
	 * Created lazily by install and kept afterwards, so re-installing reuses the same object.
	 */
	private static ScenePacketHandler instance;
	/**
	 * Static, so it survives re-installs; it is where packets without a case go.
	 */
	private static PacketListener previous;

	/**
	 * The handler is created once, but every call makes it the active scene again.
	 */
	public static void install()
	{
		if (instance == null)
		{
			instance = new ScenePacketHandler();
		}
		// The scene it replaces (GameMessageHandler's game) keeps the types not handled here.
		PacketListener active = PacketHandler.getInstance().activeScene;
		// Skipping this handler itself and any Scene, whose own next may lead back here, keeps
		// previous from pointing back here, which would make the forwarding at the end of
		// handlePacket recurse without end.
		if (active != instance && !(active instanceof Scene))
		{
			previous = active;
		}
		PacketHandler.getInstance().activeScene = instance;
	}

	public void handlePacket(PacketBuffer packet)
	{
		// Any read error, such as a short packet, is printed and the packet dropped. Unlisted
		// types fall through and are ignored.
		try
		{
			// Each case reads its fields in wire order and returns; only types with no case reach
			// the forwarding below.
			switch (packet.type)
			{
				// Nothing is read from the payload; the packet only opens an alert over the
				// current screen.
				case -69:
					GameCanvas.showAlert(Strings.sceneTitle, new InfoScreen());
					return;
				case -68:
					// Stat update: a one-byte code, then a four-byte value.
					byte code = packet.getDataIn().readByte();
					int x = packet.getDataIn().readInt();
					GameView.getInstance().updateStat(code, x);
					return;
				case -38:
					short effectId = packet.getDataIn().readShort();
					int effectValue = 0;
					// An effect id of -1 carries no value field, so the value stays 0.
					if (effectId != -1)
					{
						effectValue = packet.getDataIn().readInt();
					}
					GameView.getInstance();
					GameView.showEffect(effectId, effectValue);
					return;
				// Packet 51 adds a player; its layout is read by readPlayer below.
				case 51:
					readPlayer(packet);
					return;
				case 53:
					int playerId = packet.getDataIn().readInt();
					GameView.getInstance();
					GameView.removeUnit(playerId);
					return;
				case 54:
					// Types 54 and 55 are read by PacketHandler's own helpers, which take the
					// whole packet.
					PacketHandler.handleStatUpdate(packet);
					return;
				case 55:
					PacketHandler.handleNamedEvent(packet);
					return;
				case 57:
					// An int unit id, then a byte level.
					int id = packet.getDataIn().readInt();
					byte level = packet.getDataIn().readByte();
					GameView.getInstance();
					GameView.setLevel(id, level);
					return;
				case 58:
					int eventType = packet.getDataIn().readInt();
					int itemId = packet.getDataIn().readInt();
					short eventData = packet.getDataIn().readShort();
					String eventText = "";
					// A data value of -1 means a text field follows. Otherwise no text is sent.
					if (eventData == -1)
					{
						eventText = packet.getDataIn().readUTF();
					}
					// The int and byte after the optional text are always read, whichever branch
					// ran.
					int extraInfo = packet.getDataIn().readInt();
					byte eventInstFlag = packet.getDataIn().readByte();
					GameView.getInstance().addEntry(eventType, itemId, eventData, eventText, extraInfo, eventInstFlag);
					return;
				case 59:
					int updateType = packet.getDataIn().readInt();
					int updateId = packet.getDataIn().readInt();
					short updateValue = packet.getDataIn().readShort();
					String updateText = "";
					short updateStatus = 0;
					// The branches are exclusive: -1 brings a text, and any other value brings a
					// status short instead.
					if (updateValue == -1)
					{
						updateText = packet.getDataIn().readUTF();
					}
					else
					{
						updateStatus = packet.getDataIn().readShort();
					}

					GameView.getInstance().updateEntry(updateType, updateId, updateValue, updateText, updateStatus);
					return;
				case 60:
					// The count and ids are signed bytes. A negative count throws when the array
					// is made, which drops the packet.
					int itemCount = packet.getDataIn().readByte();
					int[] items = new int[itemCount];

					for (int i = 0; i < itemCount; i++)
					{
						// Each id is one signed byte widened to int, so wire values above 127
						// arrive negative.
						items[i] = packet.getDataIn().readByte();
					}

					GameView.getInstance().applyList(items);
					// The loading indicator is hidden only after the list is applied.
					GameCanvas.hideLoading();
					return;
				// Type 78 is consumed with nothing read and, by returning here, is kept from the
				// earlier listener.
				case 78:
					return;
				case 82:
					int slotId = packet.getDataIn().readInt();
					FarmManager.getInstance().removeItem(slotId);
					return;
				case 84:
					int oldItemId = packet.getDataIn().readInt();
					short newItemId = packet.getDataIn().readShort();
					FarmManager.getInstance().updateItem(oldItemId, newItemId);
					return;
				case 85:
					int itemIdx = packet.getDataIn().readInt();
					FarmManager.getInstance().removeEntry(itemIdx);
					return;
				case 86:
					// A false flag is followed by a UTF message; a true one ends the packet there,
					// so the message stays empty.
					boolean success = packet.getDataIn().readBoolean();
					String message = "";
					if (!success)
					{
						message = packet.getDataIn().readUTF();
					}
					FarmManager.getInstance().onReply(success, message);
					return;
				case 87:
					int instanceId = packet.getDataIn().readInt();
					byte actionType = packet.getDataIn().readByte();
					FarmManager.getInstance();
					GamePlayer player;
					// Only players of job 2 or 13 get a task. For anyone else the fields are
					// read and then ignored.
					if ((player = Globals.findPlayer(instanceId)) != null && (player.job == 2 || player.job == 13))
					{
						AutoTask task = new AutoTask();

						GameView.units.addElement(task);
						task.attach(player);
						task.init();

						// Places the new task's last slot to the right of the player. At scale 2
						// this is player.x + 105 plus a random offset.
						task.slots[task.count - 1].x = player.x
							+ 70 + (Config.scale - 1) * 35
							+ ImageDecoder.randomInt(25);

						// Only the task's last slot is placed, on the player's row.
						task.slots[task.count - 1].y = player.y;

						task.state = 1;
						task.index = -1;
						task.setStep(1);

						// Type 2 activates the task, and type 3 also sets kiss and kind 2. Any
						// other type leaves the task inactive.
						if (actionType == 2)
						{
							task.active = true;
						}
						else if (actionType == 3)
						{
							task.active = true;
							task.kiss = true;
							task.kind = 2;
						}
					}
					return;
				case 88:
					// Five fields in fixed order: int id, byte level, byte mood, int money, short
					// unit id.
					int targetId = packet.getDataIn().readInt();
					byte playerLevel = packet.getDataIn().readByte();
					byte mood = packet.getDataIn().readByte();
					int money = packet.getDataIn().readInt();
					short unitId = packet.getDataIn().readShort();
					FarmManager.getInstance();
					// A player found by this lookup is used as is; the stored list is searched
					// only when it finds none.
					GamePlayer target = Globals.findPlayer(targetId);
					// Falls back to the stored player list. If several entries match, the last one
					// wins.
					if (target == null && ConfigStore.players != null)
					{
						for (int i = 0; i < ConfigStore.players.size(); i++)
						{
							GamePlayer candidate = (GamePlayer) ConfigStore.players.elementAt(i);
							if (candidate.id == targetId)
							{
								target = candidate;
							}
						}
					}
					if (target != null)
					{
						// The menu gets one title and one row for the target; the Vector array
						// passed has a single null element.
						Vector rows = new Vector();
						rows.addElement(new ItemRow(new RowStyle(), target, playerLevel, mood, money, unitId));
						MenuPanel.getInstance().open(new String[]{Strings.menuTitle}, new Vector[1], rows);
						MenuPanel.getInstance().refresh();
					}
					// Loading is hidden even when no player matched.
					GameCanvas.hideLoading();
					return;
				case 91:
					// Batch layout: int account, short table, short total, a signed byte count,
					// then count blocks, each a short length followed by that many bytes.
					int accountId = packet.getDataIn().readInt();
					short table = packet.getDataIn().readShort();
					short total = packet.getDataIn().readShort();
					int count = packet.getDataIn().readByte();
					byte[][] data = new byte[count][];

					for (int i = 0; i < count; i++)
					{
						// A negative length throws here, and the catch below drops the whole
						// packet.
						data[i] = new byte[packet.getDataIn().readShort()];
						packet.getDataIn().read(data[i]);
					}

					FarmManager.getInstance().applyBatch(accountId, table, total, data);
					return;
			}
			// Reached only by types with no case above; while no non-Scene listener has been
			// recorded they are dropped.
			if (previous != null)
			{
				previous.handlePacket(packet);
			}

		}
		catch (Exception e)
		{
			// Nothing is forwarded after a failure, so a packet that fails halfway never reaches
			// the earlier listener.
			e.printStackTrace();
		}
	}

	/**
	 * Reads packet 51: int id, UTF name, a signed byte slot count with one short item id per slot,
	 * short x, short y, byte direction, the satiety byte and short level, then adds the player to
	 * GameView; an IOException goes to handlePacket's catch.
	 */
	public static void readPlayer(PacketBuffer packet) throws IOException
	{
		GamePlayer player = new GamePlayer();
		player.id = packet.getDataIn().readInt();
		player.setName(packet.getDataIn().readUTF());
		byte slotCount = packet.getDataIn().readByte();
		// The slot count is a signed byte, so a negative count adds no slots.
		for (int i = 0; i < slotCount; i++)
		{
			player.addItem(new ItemSlot(packet.getDataIn().readShort()));
		}

		player.x = packet.getDataIn().readShort();
		player.y = packet.getDataIn().readShort();
		player.direction = packet.getDataIn().readByte();
		// The wire value is the complement of satiety, so 30 sent becomes 70.
		player.satiety = (byte) (100 - packet.getDataIn().readByte());
		player.level = packet.getDataIn().readShort();
		GameView.getInstance();
		GameView.addPlayer(player);
	}
}
