/*
 * Decodes server packets for item lists, rooms, paths and player stats. install makes the single
 * instance PacketHandler's active scene, after which handlePacket switches on each packet's type,
 * reads its fields in order and hands them to Timer, ItemList, the player or GameScreen. readUnit
 * and readEntity share one field layout between the room packet (61) and single-object updates
 * (78, 79). canAct splits behaviour by scene. An exception while reading is printed, dropping the
 * rest of that packet with earlier steps already applied.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.GameMidlet;
import main.GameScreen;

public final class ServerMessageHandler extends GameState implements PacketListener {

    private static ServerMessageHandler instance;

    /**
     * Each call sets activeScene, even when the instance already exists.
     */
    public static void install() {
        if (instance == null) {
            instance = new ServerMessageHandler();
        }
        PacketHandler.getInstance().activeScene = instance;
    }

    /**
     * Each case must read exactly the fields its packet carries, in order; one extra or missing
     * read shifts everything after it.
     */
    @Override
    public final void handlePacket(PacketBuffer packet) {
        try {
            int count;
            switch (packet.type) {
                case 54:
                    // Path data: start position as two shorts, an unsigned short length, then that
                    // many bytes; length 0 gives an empty array.
                    short startX = packet.getDataIn().readShort();
                    short startY = packet.getDataIn().readShort();
                    byte[] data = new byte[packet.getDataIn().readUnsignedShort()];
                    for (int i = 0; i < data.length; ++i) {
                        data[i] = packet.getDataIn().readByte();
                    }
                    Timer.setPathData(startX, startY, data);
                    break;
                case 56:
                    // Definition packets carry no length prefix; the payload is everything left in the
                    // stream.
                    data = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(data);
                    Timer.setDefinitions(data);
                    break;
                case 60: {
                    // Count is a signed byte, so values above 127 read as negative and the loop
                    // adds nothing.
                    count = packet.getDataIn().readByte();
                    Vector inventory = new Vector();
                    Vector equipment = new Vector();
                    for (int i = 0; i < count; ++i) {
                        ItemInfo item = new ItemInfo();
                        item.type = packet.getDataIn().readByte();
                        item.count = packet.getDataIn().readShort();
                        // Types are signed bytes, so only 101 to 127 go to equipment: 101 does,
                        // while 100 stays in inventory.
                        if (item.type > 100) {
                            equipment.addElement(item);
                            continue;
                        }
                        inventory.addElement(item);
                    }
                    int skillCount = packet.getDataIn().readByte();
                    Vector skills = new Vector();
                    for (int i = 0; i < skillCount; ++i) {
                        ItemInfo skill = new ItemInfo();
                        skill.type = packet.getDataIn().readByte();
                        skill.count = packet.getDataIn().readShort();
                        skills.addElement(skill);
                    }
                    // stats[1] takes an int here and in case 75; gold and mana are single bytes.
                    GameMidlet.player.stats[1] = packet.getDataIn().readInt();
                    GameMidlet.player.gold = packet.getDataIn().readByte();
                    GameMidlet.player.mana = packet.getDataIn().readByte();
                    // Effects and spells use short types, unlike the byte types above.
                    int effectCount = packet.getDataIn().readByte();
                    Vector effects = new Vector();
                    for (int i = 0; i < effectCount; ++i) {
                        ItemInfo effect = new ItemInfo();
                        effect.type = packet.getDataIn().readShort();
                        effect.count = packet.getDataIn().readShort();
                        effects.addElement(effect);
                    }
                    int spellCount = packet.getDataIn().readByte();
                    Vector spells = new Vector();
                    for (int i = 0; i < spellCount; ++i) {
                        ItemInfo spell = new ItemInfo();
                        spell.type = packet.getDataIn().readShort();
                        spell.count = packet.getDataIn().readShort();
                        spells.addElement(spell);
                    }
                    ItemList.getInstance();
                    ItemList.setLists(inventory, equipment, skills, effects, spells);
                    // The list opens only when Timer.state is 0, outside scenes 24, 53 and 25;
                    // Timer is reset and packet 25 is sent before showing it.
                    if (Timer.state == 0 && canAct() && Globals.sceneId != 25) {
                        Timer.reset();
                        Network.getInstance().send(25, 0);
                        ItemList.show();
                    }
                    break;
                }
                case 62: {
                    // Type short, count byte, then slot and source; case 71 makes the same addItem
                    // call with a byte type and reads no count.
                    ItemInfo item = new ItemInfo();
                    item.type = packet.getDataIn().readShort();
                    item.count = packet.getDataIn().readByte();
                    int slot = packet.getDataIn().readInt();
                    byte sourceType = packet.getDataIn().readByte();
                    ItemList.getInstance();
                    ItemList.addItem(item, slot, sourceType);
                    break;
                }
                case 67:
                    ItemList.getInstance();
                    packet.getDataIn().readInt();
                    ItemList.clearAll();
                    break;
                case 72: {
                    byte slot = packet.getDataIn().readByte();
                    // A slot byte, then the UTF text for that slot.
                    String text = packet.getDataIn().readUTF();
                    ItemList.getInstance().setText(slot, text);
                    break;
                }
                case 77:
                    PacketHandler.handleNamedEvent(packet);
                    break;
                case 73: {
                    // The leading int is read only to advance the stream.
                    packet.getDataIn().readInt();
                    byte itemType = packet.getDataIn().readByte();
                    int level = packet.getDataIn().readInt();
                    ItemList.getInstance();
                    ItemList.setLevel(itemType, level);
                    break;
                }
                case 78: {
                    // Only in scenes 24 and 53: the slot picks an existing unit in ItemList.units,
                    // whose index is replaced before the shared unit fields are read.
                    if (!canAct()) {
                        byte slot = packet.getDataIn().readByte();
                        Unit unit = (Unit) ItemList.units.elementAt(slot);
                        unit.index = packet.getDataIn().readByte();
                        readUnit(unit, packet);
                        ItemList.getInstance().refreshPlot(slot);
                    }
                    break;
                }
                case 79: {
                    if (!canAct()) {
                        byte slot = packet.getDataIn().readByte();
                        byte entityType = packet.getDataIn().readByte();
                        // Type -1 returns at once, leaving the entity untouched and the list
                        // unrefreshed.
                        if (entityType == -1) {
                            return;
                        }
                        Entity entity = ItemList.findEntity(slot);
                        entity.animation = entityType;
                        readEntity(entity, packet);
                        ItemList.getInstance();
                        ItemList.refresh();
                    }
                    break;
                }
                case 69:
                    ItemList.getInstance();
                    // The message is one UTF string, added as it arrives.
                    ItemList.addMessage(packet.getDataIn().readUTF());
                    break;
                case 71: {
                    ItemInfo item = new ItemInfo();
                    byte itemType = packet.getDataIn().readByte();
                    item.type = itemType;
                    int slot = packet.getDataIn().readInt();
                    byte idx = packet.getDataIn().readByte();
                    ItemList.getInstance();
                    ItemList.addItem(item, slot, idx);
                    break;
                }
                case 66: {
                    byte slot = packet.getDataIn().readByte();
                    short slotValue = packet.getDataIn().readShort();
                    ItemList.getInstance();
                    ItemList.setCount(slot, slotValue);
                    break;
                }
                case 65: {
                    packet.getDataIn().readByte();
                    short slot = packet.getDataIn().readShort();
                    // Both lookups must succeed; the found entry loses one count and is removed at
                    // zero or below, so a count of 1 disappears.
                    if (ItemList.findItem(slot) != null) {
                        ItemInfo item = ItemInfo.find(ItemList.items, slot);
                        if (item != null) {
                            --item.count;
                            if (item.count <= 0) {
                                ItemList.items.removeElement(item);
                            }
                        }
                    }
                    break;
                }
                case 76:
                    PacketHandler.handleStatUpdate(packet);
                    break;
                case 55:
                    // Like case 56, the route takes every byte left in the stream.
                    data = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(data);
                    Timer.setRoute(data);
                    break;
                case 70: {
                    // Two ints, a slot byte and a UTF string, passed to addText in the order read.
                    int gold = packet.getDataIn().readInt();
                    int exp = packet.getDataIn().readInt();
                    byte slot = packet.getDataIn().readByte();
                    String text = packet.getDataIn().readUTF();
                    ItemList.getInstance();
                    ItemList.addText(gold, exp, slot, text);
                    break;
                }
                case 75: {
                    int level = packet.getDataIn().readInt();
                    int exp = packet.getDataIn().readInt();
                    // Level goes through setLevel before the second int replaces stats[1]; the
                    // trailing text is shown as a notice.
                    GameMidlet.player.setLevel(level);
                    GameMidlet.player.stats[1] = exp;
                    String msg = packet.getDataIn().readUTF();
                    GameScreen.showNotice(msg);
                    break;
                }
                case 74: {
                    byte slot = packet.getDataIn().readByte();
                    // Read as a short and cast back, so the value is unchanged.
                    count = packet.getDataIn().readShort();
                    ItemList.getInstance();
                    ItemList.setAmount(slot, (short) count);
                    break;
                }
                case 63: {
                    // Two ints and a short go to setSlot as farm id, index and crop id.
                    int farmId = packet.getDataIn().readInt();
                    int index = packet.getDataIn().readInt();
                    short cropId = packet.getDataIn().readShort();
                    ItemList.getInstance().setSlot(farmId, index, cropId);
                    break;
                }
                case 64: {
                    packet.getDataIn().readInt();
                    // After a skipped int come a slot byte and a flags byte.
                    byte slot = packet.getDataIn().readByte();
                    byte flags = packet.getDataIn().readByte();
                    ItemList.getInstance().setFlags(slot, flags);
                    break;
                }
                case 51: {
                    // Points is a signed byte; each point is two interleaved shorts, and a
                    // negative count throws here and ends the packet in the catch below.
                    byte points = packet.getDataIn().readByte();
                    short[] coords = new short[points];
                    short[] data1 = new short[points];
                    for (int i = 0; i < points; ++i) {
                        coords[i] = packet.getDataIn().readShort();
                        data1[i] = packet.getDataIn().readShort();
                    }
                    int direction = packet.getDataIn().readInt();
                    int flag = packet.getDataIn().readInt();
                    Timer.setPath(points, data1, direction, flag);
                    break;
                }
                case 61: {
                    int mapId = packet.getDataIn().readInt();
                    Vector mapData = new Vector();
                    Vector actorData = new Vector();
                    // Map id -1 carries no units or entities, only the two trailing bytes.
                    if (mapId != -1) {
                        int entityCount = packet.getDataIn().readByte();
                        int entityId;
                        for (count = 0; count < entityCount; ++count) {
                            Unit unit = new Unit();
                            unit.index = packet.getDataIn().readByte();
                            // Index -1 marks an empty unit that has no further fields but still
                            // takes its place in the list.
                            if (unit.index == -1) {
                                mapData.addElement(unit);
                            } else {
                                readUnit(unit, packet);
                                mapData.addElement(unit);
                            }
                        }
                        entityCount = packet.getDataIn().readByte();
                        // Outside scene 24 the entity counters and list restart from zero; scene
                        // 24 keeps them so an unchanged list can be reused.
                        if (Globals.sceneId != 24) {
                            Pet.nextIndex = 0;
                            Monster.spawnCount = 0;
                            Player.playerCount = 0;
                            ItemList.entities.removeAllElements();
                        }
                        for (entityId = 0; entityId < entityCount; ++entityId) {
                            Entity entity = null;
                            // The subtype is read before the reuse check, so the stream stays
                            // aligned whichever path builds the entity.
                            byte subType = packet.getDataIn().readByte();
                            int entitySize = ItemList.entities.size();
                            // Reuse requires a non-empty list of exactly the announced size;
                            // entity i then updates in place and is still added to actorData.
                            if (Globals.sceneId == 24 && entitySize != 0 && entitySize == entityCount) {
                                ItemList.findEntity(entityId);
                                entity = (Entity) ItemList.entities.elementAt(entityId);
                            } else {
                                ItemDef itemDef = Timer.getItemDef(subType);
                                if (subType != -1) {
                                    // The definition's kind picks the class: 1 Player, 2 Pet, 3
                                    // Monster, 4 Trap; any other kind leaves entity null, so none
                                    // of its fields are read.
                                    switch (itemDef.kind) {
                                        default:
                                            break;
                                        case 1:
                                            entity = new Player(entityId, subType);
                                            break;
                                        case 2:
                                            entity = new Pet(entityId, subType);
                                            break;
                                        case 3:
                                            entity = new Monster(entityId, subType);
                                            break;
                                        case 4:
                                            entity = new Trap(entityId, subType);
                                    }
                                }
                            }
                            // Subtype -1 or no entity skips the entity's fields and leaves it out
                            // of actorData.
                            if (subType != -1 && entity != null) {
                                entity.animation = subType;
                                readEntity(entity, packet);
                                actorData.addElement(entity);
                            }
                        }
                    }
                    // Read in every case, including map id -1.
                    byte param1 = packet.getDataIn().readByte();
                    byte param2 = packet.getDataIn().readByte();
                    ItemList.getInstance().apply(mapId, mapData, actorData, param1, param2);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False in scenes 24 and 53: case 60 needs true, cases 78 and 79 need false.
     */
    private static boolean canAct() {
        return Globals.sceneId != 24 && Globals.sceneId != 53;
    }

    private static void readUnit(Unit unit, PacketBuffer packet) throws IOException {
        // Each changed field goes to ItemList.update with old and new values before it is
        // overwritten, so this order matters; delay 5 gives 300 delayTicks.
        short delay = packet.getDataIn().readShort();
        ItemList.update(unit.delay, delay, unit, null);
        unit.delay = delay;
        unit.delayTicks = unit.delay * 60;
        byte animation = packet.getDataIn().readByte();
        ItemList.update(unit.animation, animation, unit, null);
        unit.animation = animation;
        // Mode is stored without an update call.
        unit.mode = packet.getDataIn().readByte();
        unit.visible = packet.getDataIn().readBoolean();
        boolean hasLight = packet.getDataIn().readBoolean();
        int flagImageIndex = -1;
        // A light or shadow flag turning from true to false shows an icon cropped from iconSheet
        // at offset 0 for light or 9*scale for shadow; shadow wins when both turn off.
        if (!hasLight && unit.hasLight) {
            flagImageIndex = 0;
        }
        unit.hasLight = hasLight;
        boolean hasShadow = packet.getDataIn().readBoolean();
        if (!hasShadow && unit.hasShadow) {
            flagImageIndex = 9 * Config.scale;
        }
        unit.hasShadow = hasShadow;
        if (flagImageIndex >= 0) {
            GameScreen.showImage(0, unit.x * Globals.cellSize + 11, unit.y * Globals.cellSize, ImageDecoder.crop(0, flagImageIndex, 13 * Config.scale, 9 * Config.scale, ItemList.iconSheet.parts), -1);
        }
    }

    private static void readEntity(Entity entity, PacketBuffer packet) throws IOException {
        entity.entityId = packet.getDataIn().readInt();
        // Variant is compared with the old value before replacing it; the byte after it is
        // skipped.
        byte variant = packet.getDataIn().readByte();
        ItemList.update(entity.variant, variant, null, entity);
        entity.variant = variant;
        packet.getDataIn().readByte();
        entity.slot = packet.getDataIn().readByte();
        // Slot and active need no update call; the two flags come next.
        entity.active = packet.getDataIn().readBoolean();
        boolean flag0 = packet.getDataIn().readBoolean();
        boolean flag1 = packet.getDataIn().readBoolean();
        int flagImageIndex = -1;
        // Old flags are checked here before being replaced below, so a flag that turns off shows
        // its icon; flag 1 wins over flag 0.
        if (!flag0 && entity.flags[0]) {
            flagImageIndex = 0;
        }
        if (!flag1 && entity.flags[1]) {
            flagImageIndex = 13 * Config.scale;
        }
        if (flagImageIndex >= 0) {
            GameScreen.showImage(0, entity.x, entity.y - entity.offsetY, ImageDecoder.crop(0, flagImageIndex, 9 * Config.scale, 13 * Config.scale, ItemList.entitySheet.parts), -1);
        }
        entity.flags[0] = flag0;
        entity.flags[1] = flag1;
    }
}
