/*
 * Decodes server packets from a PacketBuffer's data stream and turns each one into calls on the
 * game's views, panels, caches and global state. handlePacket switches on the packet type and
 * reads fields strictly in wire order. Most handled cases return. Cases that break, unknown types
 * and exceptions go on to activeScene. When no scene is set, a second switch handles the notice
 * and login packets that build GameMidlet.player. readPlayerList decodes the room member block
 * that type 50 uses, and the two static handlers forward single records to GameView.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.Controller;
import main.GameMidlet;

/**
 * Singleton dispatcher for incoming packets. getInstance supplies the shared object whose
 * activeScene and commandQueue the handlers use.
 */
public final class PacketHandler extends GameState {

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static PacketHandler instance;
    /**
     * Receives every packet that the first switch in handlePacket doesn't return from. While it is
     * null, the second switch handles login packets instead. Case -1 checks it through getInstance
     * before running state transitions.
     */
    public PacketListener activeScene;
    /**
     * Receives menus from packet type -59 through showMenu.
     */
    public SessionState commandQueue = new SessionState();

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PacketHandler getInstance() {
        if (instance == null) {
            instance = new PacketHandler();
        }
        return instance;
    }

    /**
     * Wire order is int, short, short, byte. The values go to showStatUpdate in that same order.
     */
    public static void handleStatUpdate(PacketBuffer packet) throws IOException {
        // Each read consumes bytes from the stream, so these four reads must stay in this order to
        // match the sender.
        int val = packet.getDataIn().readInt();
        final short kind = packet.getDataIn().readShort();
        short id = packet.getDataIn().readShort();
        byte op = packet.getDataIn().readByte();
        // The result of getInstance is unused; showStatUpdate is static and is called on the
        // class.
        GameView.getInstance();
        GameView.showStatUpdate(val, kind, id, op);
    }

    /**
     * Reads an int kind and then a UTF string, and passes both to GameView.showMessage. An
     * IOException from a short packet propagates to the caller.
     */
    public static void handleNamedEvent(PacketBuffer packet) throws IOException {
        int kind = packet.getDataIn().readInt();
        final String name = packet.getDataIn().readUTF();
        GameView.getInstance();
        GameView.showMessage(kind, name);
    }

    /**
     * Decodes a room member block into one Vector that holds GamePlayer entries first and Missile
     * entries after them. As a side effect it sets or clears Globals.path. Players come as
     * parallel arrays: first one pass of id, name, items, position and job per player, then
     * separate passes for facing, fatigue and weapon in the same player order. An IOException is
     * printed and the Vector built so far is returned, so the result can be a partial list.
     */
    public static Vector readPlayerList(PacketBuffer packet) {
        Vector parties = new Vector();
        try {
            // The count is a signed byte, so a value above 127 reads as negative and no players
            // are read. The later per-player passes reuse this same count.
            byte count = packet.getDataIn().readByte();
            for (int i = 0; i < count; i++) {
                GamePlayer player = new GamePlayer();
                player.id = packet.getDataIn().readInt();
                player.setName(packet.getDataIn().readUTF());
                // Only item ids are sent here; ItemSlot counts and titles are not part of this
                // block.
                byte numSlot = packet.getDataIn().readByte();
                for (int j = 0; j < numSlot; j++) {
                    short itemId = packet.getDataIn().readShort();
                    player.addItem(new ItemSlot(itemId));
                }
                player.x = packet.getDataIn().readShort();
                player.y = packet.getDataIn().readShort();
                player.job = packet.getDataIn().readByte();
                parties.addElement(player);
            }
            // Second pass over the players just built. elementAt(i) is a GamePlayer here because
            // missiles are appended only after all three passes.
            for (int i = 0; i < count; i++) {
                ((GamePlayer) parties.elementAt(i))
                        .facing = packet.getDataIn().readByte();
            }
            // Fatigue arrives inverted: a wire byte of 30 stores 100 - 30 = 70. A wire byte of -28
            // gives 128, which the byte cast wraps to -128.
            for (int i = 0; i < count; i++) {
                ((GamePlayer) parties.elementAt(i)).fatigue = (byte) (100 - packet
                        .getDataIn().readByte());
            }
            for (int i = 0; i < count; i++) {
                ((GamePlayer) parties.elementAt(i))
                        .weaponId = packet.getDataIn().readShort();
            }
            // Missiles follow the players and go into the same Vector, so a caller must check each
            // element's type.
            byte missileCount = packet.getDataIn().readByte();
            for (int i = 0; i < missileCount; i++) {
                Missile missile = new Missile();
                missile.kind = packet.getDataIn().readByte();
                missile.spriteId = packet.getDataIn().readShort();
                missile.power = packet.getDataIn().readInt();
                missile.startX = packet.getDataIn().readShort();
                missile.startY = packet.getDataIn().readShort();
                parties.addElement(missile);
            }
            // Cleared first, so a block without a path leaves no path from an earlier packet.
            Globals.path = null;
            byte pathCount = 0;
            // The path section is optional. It is read only if bytes remain after the missiles,
            // and a count of zero or below leaves Globals.path null.
            if (packet.getDataIn().available() > 0) {
                pathCount = packet.getDataIn().readByte();
            }
            if (pathCount > 0) {
                Globals.path = new Vector();
                for (int i = 0; i < pathCount; i++) {
                    TilePoint point = new TilePoint();
                    // Each path point is read in the order z, x, y, then a layer byte.
                    point.z = packet.getDataIn().readShort();
                    point.x = packet.getDataIn().readShort();
                    point.y = packet.getDataIn().readShort();
                    point.layer = packet.getDataIn().readByte();
                    Globals.path.addElement(point);
                }
                return parties;
            }
            return parties;
        } catch (IOException ex) {
            // A truncated block lands here, and whatever was added before the failure is still
            // returned.
            ex.printStackTrace();
        }
        return parties;
    }

    /**
     * Reads one packet and acts on it by type. A case that returns has fully consumed its packet.
     * Cases that break, the default and any thrown exception fall through to activeScene, or to
     * the second switch when there is no scene. Reads follow the wire layout exactly, so a change
     * to any field order must match the sender.
     */
    public final void handlePacket(PacketBuffer packet) {
        try {
            switch (packet.type) {
                case -98: {
                    // The image is stored under its id as a decimal string; for example, id 12 is
                    // stored under "12".
                    int r = packet.getDataIn().readShort();
                    // The length prefix is a signed short, so at most 32767 bytes. A negative
                    // prefix makes the allocation throw, which the catch below prints before the
                    // packet goes on to activeScene.
                    byte[] imageData = new byte[packet.getDataIn().readShort()];
                    packet.getDataIn().read(imageData);
                    ImageDrawer.images.put(r + "", new ImageHolder(ImageDecoder
                            .decode(imageData)));
                    return;
                }
                case -97: {
                    // The record takes the rest of the packet. Only the first decoded record is
                    // kept, stored under its key as a string.
                    byte[] recordData = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(recordData);
                    MessageRecord record = (MessageRecord) ImageDrawer.decodeRecords(recordData, true).elementAt(0);
                    ImageDrawer.messageRecords.put(record.key + "", record);
                    return;
                }
                case -96: {
                    // Refreshes the controller and resets the game view, then shows the overlay
                    // with its idle time set to zero.
                    Controller.refresh();
                    GameView.getInstance();
                    GameView.reset();
                    Overlay.getInstance().show();
                    Overlay.getInstance().idleTime = 0;
                    return;
                }
                case -94: {
                    // One byte picks the hud, and the rest of the packet is its data.
                    final byte hudId = packet.getDataIn().readByte();
                    final byte[] data = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(data);
                    Controller.hud.load(hudId, data);
                    return;
                }
                case -93: {
                    final byte zoneType = packet.getDataIn().readByte();
                    final byte layer = packet.getDataIn().readByte();
                    // This short is read only to skip it. It must still be consumed so the later
                    // fields stay aligned.
                    packet.getDataIn().readShort();
                    final byte mode = packet.getDataIn().readByte();
                    // Zone data is prefixed by a signed short length.
                    final byte[] zoneData = new byte[packet.getDataIn().readShort()];
                    packet.getDataIn().read(zoneData);
                    short[] ids = null;
                    // ids stays null when the count is zero or negative, rather than becoming an
                    // empty array.
                    final byte idCount = packet.getDataIn().readByte();
                    if (idCount > 0) {
                        ids = new short[idCount];
                        for (int i = 0; i < idCount; i++) {
                            ids[i] = packet.getDataIn().readShort();
                        }
                    }
                    // A size of zero or below means no image, and image stays null.
                    final short imageSize = packet.getDataIn().readShort();
                    Image image = null;
                    if (imageSize > 0) {
                        final byte[] imageData = new byte[imageSize];
                        packet.getDataIn().read(imageData);
                        image = ImageDecoder.decode(imageData);
                    }
                    // extraSize is only tested for being positive; its value is not used as a
                    // length. When it is positive, object and marker lists follow; otherwise both
                    // stay null.
                    final short extraSize = packet.getDataIn().readShort();
                    Vector objects = null;
                    Vector markers = null;
                    if (extraSize > 0) {
                        final byte objectCount = packet.getDataIn().readByte();
                        objects = new Vector();
                        for (int i = 0; i < objectCount; i++) {
                            ZoneObject object = new ZoneObject();
                            object.type = packet.getDataIn().readByte();
                            object.id = packet.getDataIn().readShort();
                            object.state = packet.getDataIn().readByte();
                            object.x = packet.getDataIn().readShort();
                            object.y = packet.getDataIn().readShort();
                            // Object points are single bytes, so each offset lies in -128 to 127.
                            final byte pointCount = packet.getDataIn().readByte();
                            object.points = new Vector();
                            for (int j = 0; j < pointCount; j++) {
                                TilePoint point = new TilePoint();
                                point.x = packet.getDataIn().readByte();
                                point.y = packet.getDataIn().readByte();
                                object.points.addElement(point);
                            }
                            objects.addElement(object);
                        }
                        final byte markerCount = packet.getDataIn().readByte();
                        markers = new Vector();
                        for (int i = 0; i < markerCount; i++) {
                            Marker marker = new Marker();
                            ((MapObject) marker).kind = packet.getDataIn().readByte();
                            marker.id = packet.getDataIn().readByte();
                            marker.x = packet.getDataIn().readByte();
                            marker.y = packet.getDataIn().readByte();
                            marker.visible = true;
                            markers.addElement(marker);
                        }
                    }
                    GameView.getInstance();
                    // The zone fields are passed in a different order from the wire: data first,
                    // then type, layer, mode, image, ids, objects and markers.
                    GameView.loadZone(zoneData, zoneType, layer, mode, image, ids, objects, markers);
                    return;
                }
                case -92: {
                    final byte slot = packet.getDataIn().readByte();
                    final int mapLength = packet.getDataIn().readInt();
                    // Both lengths are checked against the bytes still available before
                    // allocating, so an oversized or negative value throws IOException here
                    // instead of allocating. The catch prints it, and the packet then goes to
                    // activeScene.
                    if (mapLength < 0 || mapLength > packet.getDataIn().available()) {
                        throw new IOException("map length out of range: " + mapLength);
                    }
                    byte[] mapData = new byte[mapLength];
                    packet.getDataIn().read(mapData);
                    // tileCount is read before the layer byte but checked after it, against the
                    // bytes left at that point.
                    final int tileCount = packet.getDataIn().readInt();
                    final byte layer = packet.getDataIn().readByte();
                    if (tileCount < 0 || tileCount > packet.getDataIn().available()) {
                        throw new IOException("tile count out of range: " + tileCount);
                    }
                    final byte[] tileData = new byte[tileCount];
                    for (int i = 0; i < tileCount; i++) {
                        tileData[i] = packet.getDataIn().readByte();
                    }
                    // The NPC count is a signed byte. Each NPC is a type byte, a short id, a UTF
                    // name and byte x and y.
                    byte npcCount = packet.getDataIn().readByte();
                    Vector npcs = new Vector();
                    for (int i = 0; i < npcCount; i++) {
                        NpcInfo npc = new NpcInfo();
                        npc.type = packet.getDataIn().readByte();
                        npc.npcId = packet.getDataIn().readShort();
                        npc.name = packet.getDataIn().readUTF();
                        npc.x = packet.getDataIn().readByte();
                        npc.y = packet.getDataIn().readByte();
                        npcs.addElement(npc);
                    }
                    // The renderer is marked not ready before setMap replaces the map.
                    MapRenderer.ready = false;
                    ImageDecoder.decode(mapData);
                    // Tiles are 16 pixels scaled by Config.tileScale. With a scale of 2, the strip
                    // is cut into 32 by 32 frames and 32 is passed as the tile size. The cancel
                    // entry carries the slot read at the start.
                    MapRenderer.getInstance().setMap(new ImageStrip(ImageDecoder
                            .decode(mapData), 16 * Config.tileScale,
                            16 * Config.tileScale), tileData, npcs, layer,
                            16 * Config.tileScale,
                            new MenuEntry(Strings.cancel, new SlotSelectAction(slot)));
                    MapRenderer.getInstance().show();
                    // Global menu state is set after the renderer is shown: no scene, menu 47, no
                    // sub-menu.
                    Globals.sceneId = -1;
                    Globals.menuId = 47;
                    Globals.subMenuId = -1;
                    return;
                }
                case -90:
                case -53: {
                    final byte mode = packet.getDataIn().readByte();
                    final String name = packet.getDataIn().readUTF();
                    // Type -53 gives 0 and -90 gives 1. The value reaches SetModeAction only in
                    // the dialog branch.
                    final int dismissible = packet.type == -53 ? 0 : 1;
                    // Mode 0 opens a dialog with an action; any other mode only shows a notice.
                    if (mode == 0) {
                        Controller.showDialog(name, new SetModeAction((byte) dismissible));
                        return;
                    }
                    Controller.showNotice(name);
                    return;
                }
                case -89:
                    // Java evaluates arguments left to right, so the boolean comes before the
                    // string on the wire.
                    ChatPanel.getInstance().addLine(packet.getDataIn().readBoolean(), packet.getDataIn().readUTF());
                    return;
                case -88: {
                    ChatPanel.getInstance();
                    // ChatPanel.clear is static; the getInstance call before it is made only for
                    // its own effect.
                    ChatPanel.clear();
                    return;
                }
                case -87: {
                    // Two lists with the same layout of item id, count byte and title, separated
                    // by an owner id and a removable flag.
                    final short itemCount = packet.getDataIn().readShort();
                    final Vector items = new Vector();
                    for (int i = 0; i < itemCount; i++) {
                        final ItemSlot item = new ItemSlot();
                        item.itemId = packet.getDataIn().readShort();
                        item.count = packet.getDataIn().readByte();
                        item.title = packet.getDataIn().readUTF();
                        items.addElement(item);
                    }
                    // The owner id and removable flag sit between the two lists and are passed to
                    // setItemLists after them.
                    final int ownerId = packet.getDataIn().readInt();
                    final byte removable = packet.getDataIn().readByte();
                    final short otherCount = packet.getDataIn().readShort();
                    final Vector otherItems = new Vector();
                    for (int i = 0; i < otherCount; i++) {
                        final ItemSlot item = new ItemSlot();
                        item.itemId = packet.getDataIn().readShort();
                        item.count = packet.getDataIn().readByte();
                        item.title = packet.getDataIn().readUTF();
                        otherItems.addElement(item);
                    }
                    ChatPanel.getInstance().setItemLists(items, otherItems, ownerId, removable);
                    return;
                }
                case -85: {
                    final int spriteLayerId = packet.getDataIn().readInt();
                    // pathLength is a signed byte. Each point starts with one byte that is read
                    // and dropped before x and y.
                    final byte pathLength = packet.getDataIn().readByte();
                    final Vector path = new Vector();
                    for (int i = 0; i < pathLength; i++) {
                        Coordinate coord = new Coordinate();
                        packet.getDataIn().readByte();
                        coord.x = packet.getDataIn().readShort();
                        coord.y = packet.getDataIn().readShort();
                        path.addElement(coord);
                    }
                    GameView.getInstance();
                    GameView.showPoints(spriteLayerId, path);
                    return;
                }
                case -84: {
                    final byte handlerID = packet.getDataIn().readByte();
                    final byte animationId = packet.getDataIn().readByte();
                    // Handler 0 carries a spawn description; any other value carries a full sprite
                    // sheet for animationId.
                    if (handlerID == 0) {
                        // If no sheet with this id is cached, one is requested. The spawn is still
                        // built and shown now without waiting for it.
                        if (ImageDrawer.findSheet(animationId) == null) {
                            RequestQueue.getInstance().request(animationId);
                        }
                        SpawnInfo spawn = new SpawnInfo();
                        spawn.id = animationId;
                        spawn.kind = packet.getDataIn().readByte();
                        // One byte sets both height and width, so spawns are square.
                        spawn.height = spawn.width = packet.getDataIn().readByte();
                        spawn.type = packet.getDataIn().readShort();
                        spawn.shape = packet.getDataIn().readByte();
                        // Shape 1 adds a radius and shape 2 adds a vertex list. Any other shape
                        // reads no geometry.
                        if (spawn.shape == 1) {
                            spawn.radius = packet.getDataIn().readShort();
                        } else if (spawn.shape == 2) {
                            // The vertex count is a signed byte. A negative count throws when the
                            // arrays are allocated, and the catch below prints it.
                            final byte numVertices = packet.getDataIn().readByte();
                            spawn.xs = new short[numVertices];
                            spawn.ys = new short[numVertices];
                            for (int i = 0; i < numVertices; i++) {
                                spawn.xs[i] = packet.getDataIn().readShort();
                                spawn.ys[i] = packet.getDataIn().readShort();
                            }
                        }
                        // Kind 0 ends with an int of flags; every other kind ends with two shorts,
                        // px and py.
                        if (spawn.kind == 0) {
                            spawn.flags = packet.getDataIn().readInt();
                        } else {
                            spawn.px = packet.getDataIn().readShort();
                            spawn.py = packet.getDataIn().readShort();
                        }
                        GameView.getInstance();
                        GameView.showSpawn(spawn);
                        return;
                    }
                    // Sprite sheet layout: a length-prefixed image, a table of parts cut from it,
                    // animations that place those parts, then a trailing data block.
                    SpriteSheet sprite = new SpriteSheet();
                    sprite.id = animationId;
                    final byte[] data = new byte[packet.getDataIn().readShort()];
                    packet.getDataIn().read(data);
                    sprite.image = ImageDecoder.decode(data);
                    final byte numParts = packet.getDataIn().readByte();
                    // Each part is a rectangle in the image: an id, source x and y, width and
                    // height, each one signed byte.
                    sprite.parts = new Frame[numParts];
                    for (int i = 0; i < numParts; i++) {
                        sprite.parts[i] = new Frame();
                        sprite.parts[i].id = packet.getDataIn().readByte();
                        sprite.parts[i].srcX = packet.getDataIn().readByte();
                        sprite.parts[i].srcY = packet.getDataIn().readByte();
                        sprite.parts[i].width = packet.getDataIn().readByte();
                        sprite.parts[i].height = packet.getDataIn().readByte();
                    }
                    final byte numAnimations = packet.getDataIn().readByte();
                    // Each animation is a Frame whose three arrays are parallel and share the
                    // length animationLength.
                    sprite.frames = new Frame[numAnimations];
                    for (int i = 0; i < numAnimations; i++) {
                        sprite.frames[i] = new Frame();
                        final byte animationLength = packet.getDataIn().readByte();
                        sprite.frames[i].partIds = new byte[animationLength];
                        sprite.frames[i].offsetsX = new byte[animationLength];
                        sprite.frames[i].offsetsY = new byte[animationLength];
                        for (int j = 0; j < animationLength; j++) {
                            // Each frame places parts: a part id and its x and y offset, signed
                            // bytes from -128 to 127.
                            sprite.frames[i].partIds[j] = packet.getDataIn().readByte();
                            sprite.frames[i].offsetsX[j] = packet.getDataIn().readByte();
                            sprite.frames[i].offsetsY[j] = packet.getDataIn().readByte();
                        }
                    }
                    // dataSize is a signed byte, so the trailing block holds at most 127 bytes.
                    final byte dataSize = packet.getDataIn().readByte();
                    sprite.data = new byte[dataSize];
                    for (int i = 0; i < dataSize; i++) {
                        sprite.data[i] = packet.getDataIn().readByte();
                    }
                    // Appended, not replaced: a second sheet with the same id sits in the Vector
                    // beside the first.
                    ImageDrawer.spriteSheets.addElement(sprite);
                    return;
                }
                case -83: {
                    final byte count = packet.getDataIn().readByte();
                    final Vector records = new Vector();
                    for (int i = 0; i < count; i++) {
                        PlayerRecord record = new PlayerRecord();
                        // Each record is a short id, a UTF name and a short score.
                        record.id = packet.getDataIn().readShort();
                        record.name = packet.getDataIn().readUTF();
                        record.score = packet.getDataIn().readShort();
                        records.addElement(record);
                    }
                    GameView.getInstance().setList(records);
                    return;
                }
                case -82: {
                    // Reads an int duration and a short target id for the static setCounter.
                    int duration = packet.getDataIn().readInt();
                    short targetId = packet.getDataIn().readShort();
                    GameView.getInstance();
                    GameView.setCounter(duration, targetId);
                    return;
                }
                case -81: {
                    final String macro = packet.getDataIn().readUTF();
                    // Counts the hyphens in the key; for example, "a-b-c" has two.
                    int count = 0;
                    for (int i = 0; i < macro.length(); i++) {
                        if (macro.charAt(i) == '-') {
                            count++;
                        }
                    }
                    // The rest of the packet is read before the branch, so both paths get the same
                    // bytes.
                    final byte[] skinIcon = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(skinIcon);
                    // A key with exactly two hyphens, or equal to ConfigStore.DEFAULT_KEY, is put
                    // into the in-memory configs and loaded. Any other key is saved through
                    // ConfigStore and the controller is refreshed. So "a-b-c" is loaded while
                    // "a-b" is saved.
                    if (count != 2 && !macro.equals(ConfigStore.DEFAULT_KEY)) {
                        ConfigStore.getInstance().save(skinIcon, macro);
                        Controller.refresh();
                        return;
                    }
                    ConfigStore.configs.put(macro, skinIcon);
                    ConfigStore.getInstance().load(macro);
                    return;
                }
                case -80: {
                    // Same layout as type -98, but the image goes into the icons table.
                    final short imageId = packet.getDataIn().readShort();
                    final byte[] data = new byte[packet.getDataIn().readShort()];
                    packet.getDataIn().read(data);
                    ImageDrawer.icons.put(imageId + "", new ImageHolder(
                            ImageDecoder.decode(data)));
                    return;
                }
                case -78: {
                    final byte type = packet.getDataIn().readByte();
                    final int targetId = packet.getDataIn().readInt();
                    final byte style = packet.getDataIn().readByte();
                    final String title = packet.getDataIn().readUTF();
                    final short count = packet.getDataIn().readShort();
                    // When the count is zero or negative, nothing is shown, even though the header
                    // fields have been read.
                    if (count > 0) {
                        final short[] waypoints = new short[count];
                        final String[] labels = new String[count];
                        String[] details = null;
                        // Only type 1 sends a detail string per waypoint; for other types, details
                        // stays null.
                        if (type == 1) {
                            details = new String[count];
                        }
                        for (int i = 0; i < count; i++) {
                            waypoints[i] = packet.getDataIn().readShort();
                            labels[i] = packet.getDataIn().readUTF();
                            if (type == 1) {
                                details[i] = packet.getDataIn().readUTF();
                            }
                        }
                        GameView.getInstance().showDialog(type, style, title, waypoints, targetId, labels, details);
                        return;
                    }
                    return;
                }
                case -77: {
                    final int targetId = packet.getDataIn().readInt();
                    final byte style = packet.getDataIn().readByte();
                    final String title = packet.getDataIn().readUTF();
                    // The option count is a signed byte, read after the target id, style and
                    // title.
                    final byte count = packet.getDataIn().readByte();
                    final String[] options = new String[count];
                    for (int i = 0; i < count; i++) {
                        options[i] = packet.getDataIn().readUTF();
                    }
                    GameView.getInstance().showChoices(targetId, style, title, options);
                    return;
                }
                case -70: {
                    // The amount arrives inverted, as fatigue does in readPlayerList: a wire byte
                    // of 25 gives 75.
                    final int delta = packet.getDataIn().readInt();
                    final byte amount = (byte) (100 - packet.getDataIn().readByte());
                    GameView.getInstance();
                    GameView.setCounter(delta, amount);
                    return;
                }
                case -64: {
                    final int entityId = packet.getDataIn().readInt();
                    final short playerId = packet.getDataIn().readShort();
                    final byte effectCount = packet.getDataIn().readByte();
                    final Vector effects = new Vector();
                    for (int i = 0; i < effectCount; i++) {
                        final EffectRecord effect = new EffectRecord();
                        effect.kind = packet.getDataIn().readByte();
                        // Kind 1 reads an item id and an upgrade byte. Kinds 2 to 4 each read one
                        // int into a different field. Any other kind reads nothing more, so each
                        // effect's length on the wire depends on its kind.
                        switch (effect.kind) {
                            case 1:
                                effect.itemId = packet.getDataIn().readShort();
                                final byte upgrade = packet.getDataIn().readByte();
                                // An upgrade of -1 gets the no-item label. Otherwise the label
                                // holds the number and the level suffix; for example, upgrade 3
                                // gives "(3 " plus levelSuffix plus ")".
                                if (upgrade == -1) {
                                    effect.label = "(" + Strings.noItem + ")";
                                    break;
                                }
                                effect.label = "(" + upgrade + " "
                                        + Strings.levelSuffix + ")";
                                break;
                            case 2:
                                effect.value = packet.getDataIn().readInt();
                                break;
                            case 3:
                                effect.duration = packet.getDataIn().readInt();
                                break;
                            case 4:
                                effect.extra = packet.getDataIn().readInt();
                                break;
                            default:
                                break;
                        }
                        effects.addElement(effect);
                    }
                    EffectManager.getInstance().show(entityId, playerId, effects);
                    return;
                }
                case -63:
                    // The region is one byte.
                    Globals.setRegion(packet.getDataIn().readByte());
                    return;
                case -60: {
                    final int playerId = packet.getDataIn().readInt();
                    final byte level = packet.getDataIn().readByte();
                    final String comment = packet.getDataIn().readUTF();
                    final byte socialAction = packet.getDataIn().readByte();
                    // The comment, a TargetedAction built from the player id and level, and the
                    // social action byte go to the actions menu.
                    Controller.actions.open(comment,
                            new TargetedAction(playerId, level),
                            socialAction);
                    return;
                }
                case -59: {
                    final int menuId = packet.getDataIn().readInt();
                    final byte type = packet.getDataIn().readByte();
                    final byte numOptions = packet.getDataIn().readByte();
                    final String labels[] = new String[numOptions];
                    final short itemIds[] = new short[numOptions];
                    for (int i = 0; i < numOptions; i++) {
                        labels[i] = packet.getDataIn().readUTF();
                    }
                    // Item ids are optional. When nothing follows the labels, every entry of
                    // itemIds stays 0.
                    if (packet.getDataIn().available() > 0) {
                        for (int i = 0; i < numOptions; i++) {
                            itemIds[i] = packet.getDataIn().readShort();
                        }
                    }
                    commandQueue.showMenu(menuId, type, labels, itemIds);
                    return;
                }
                case -58: {
                    byte numImages = packet.getDataIn().readByte();
                    // Images are keyed by their id as a decimal string, each with its own short
                    // length prefix.
                    final Hashtable x = new Hashtable();
                    for (int i = 0; i < numImages; i++) {
                        final short imageId = packet.getDataIn().readShort();
                        final byte[] data = new byte[packet.getDataIn()
                                .readShort()];
                        packet.getDataIn().read(data);
                        Image image = ImageDecoder.decode(data);
                        x.put(imageId + "", image);
                    }
                    final String greeting = packet.getDataIn().readUTF();
                    final String option0 = packet.getDataIn().readUTF();
                    byte option1 = -1;
                    // The trailing byte is optional; without it, option1 stays -1.
                    if (packet.getDataIn().available() > 0) {
                        option1 = packet.getDataIn().readByte();
                    }
                    // pending is cleared before show, and then the controller is pointed at the
                    // same DialogManager instance.
                    DialogManager.pending = null;
                    DialogManager.getInstance().show(x, greeting, option0,
                            option1);
                    Controller.dialogManager = DialogManager.getInstance();
                    return;
                }
                case -54: {
                    final String title = packet.getDataIn().readUTF();
                    final String body = packet.getDataIn().readUTF();
                    final String cmd = packet.getDataIn().readUTF();
                    Controller.refresh();
                    Controller.showDialog(title, new MessageAction(body, cmd));
                    // This case breaks instead of returning, so after the dialog is set up the
                    // packet continues to activeScene, or to the second switch when there is none.
                    break;
                }
                case -52: {
                    final String name = packet.getDataIn().readUTF();
                    // An int follows the name and is read only to skip it.
                    packet.getDataIn().readInt();
                    Account.getInstance().setUserName(name);
                    return;
                }
                case -51: {
                    final byte midiType = packet.getDataIn().readByte();
                    final byte[] data = new byte[packet.getDataIn().available()];
                    packet.getDataIn().read(data);
                    // The rest of the packet is the sound data, passed along with its type byte.
                    MusicPlayer.instance.queueSound(data, midiType);
                    return;
                }
                case -50: {
                    final String name = packet.getDataIn().readUTF();
                    final byte midiType = packet.getDataIn().readByte();
                    // The name comes first, then the type byte.
                    MusicPlayer.instance.showChoice(name, midiType);
                    return;
                }
                case -49: {
                    final byte type = packet.getDataIn().readByte();
                    final String title = packet.getDataIn().readUTF();
                    short[] waypoints = null;
                    final short count = packet.getDataIn().readShort();
                    if (count > 0) {
                        waypoints = new short[count];
                        for (int i = 0; i < count; i++) {
                            waypoints[i] = packet.getDataIn().readShort();
                        }
                    }
                    // Reuses the waypoint dialog with 0 as the first argument, -1 as the target
                    // and no labels or details. waypoints stays null for a count of zero or below.
                    GameView.getInstance().showDialog((byte) 0, type, title, waypoints, -1, null, null);
                    return;
                }
                case -48: {
                    final int spriteId = packet.getDataIn().readInt();
                    final short messageId = packet.getDataIn().readShort();
                    GameView.getInstance();
                    GameView.showSpriteMessage(spriteId, messageId);
                    return;
                }
                case -47: {
                    final Vector items = new Vector();
                    // Item entries use the same id, count and title layout as type -87.
                    final short count = packet.getDataIn().readShort();
                    for (int i = 0; i < count; i++) {
                        final ItemSlot slot = new ItemSlot();
                        slot.itemId = packet.getDataIn().readShort();
                        slot.count = packet.getDataIn().readByte();
                        slot.title = packet.getDataIn().readUTF();
                        items.addElement(slot);
                    }
                    GameView.getInstance().setItems(items);
                    return;
                }
                case -42: {
                    final Vector listings = new Vector();
                    final byte count = packet.getDataIn().readByte();
                    for (int i = 0; i < count; i++) {
                        MessageInfo listing = new MessageInfo();
                        // A leading short per listing is read and discarded.
                        packet.getDataIn().readShort();
                        listing.title = packet.getDataIn().readUTF();
                        listing.subtitle = packet.getDataIn().readUTF();
                        listing.body = packet.getDataIn().readUTF();
                        listing.footer = packet.getDataIn().readUTF();
                        listing.label = packet.getDataIn().readUTF();
                        listing.entries = new Vector();
                        final byte rewardCount = packet.getDataIn().readByte();
                        for (int j = 0; j < rewardCount; j++) {
                            TilePoint point = new TilePoint();
                            // Each reward is three bytes, stored in a TilePoint as z, x, y.
                            point.z = packet.getDataIn().readByte();
                            point.x = packet.getDataIn().readByte();
                            point.y = packet.getDataIn().readByte();
                            listing.entries.addElement(point);
                        }
                        listings.addElement(listing);
                    }
                    // Indexes come in a second pass, one byte per listing, in the same order as
                    // the listings.
                    for (int i = 0; i < count; i++) {
                        ((MessageInfo) listings.elementAt(i)).index = packet.getDataIn().readByte();
                    }
                    ImageDrawer.setListings(listings);
                    return;
                }
                case -36: {
                    final int productId = packet.getDataIn().readInt();
                    final short triggerId = packet.getDataIn().readShort();
                    GameView.getInstance();
                    // The short trigger id is widened to int for updateValue.
                    GameView.updateValue(productId, (int) triggerId);
                    return;
                }
                case -35: {
                    final boolean forceRedirect = packet.getDataIn()
                            .readBoolean();
                    // Connection status is reset and the controller refreshed before the choice:
                    // true shows the lobby, false shows the disconnected notice.
                    ConnectionStatus.reset();
                    Controller.refresh();
                    if (forceRedirect) {
                        GameView.getInstance().showLobby();
                        return;
                    }
                    Controller.showNotice(Strings.disconnected);
                    return;
                }
                case -33: {
                    final int amount = packet.getDataIn().readInt();
                    final byte target = packet.getDataIn().readByte();
                    // A zero amount shows no floating text. Otherwise the text appears at the
                    // player's current position.
                    if (amount != 0) {
                        Controller.showFloatingText(amount, GameMidlet.player.x,
                                ((Actor) GameMidlet.player).y, -1);
                    }
                    // Target 1 changes money and target 2 adds to values[2]. Any other target
                    // changes nothing beyond the floating text.
                    if (target == 1) {
                        GameMidlet.player.setMoney(GameMidlet.player.getMoney() + amount);
                        return;
                    }
                    if (target == 2) {
                        GameMidlet.player.values[2] += amount;
                    }
                    return;
                }
                case -24: {
                    final short itemId = packet.getDataIn().readShort();
                    int price = 0;
                    byte currency = 0;
                    // An item id of -1 sends no price or currency, and both reach showItem as 0.
                    if (itemId != -1) {
                        price = packet.getDataIn().readInt();
                        currency = packet.getDataIn().readByte();
                    }
                    final String text = packet.getDataIn().readUTF();
                    ItemPanel.getInstance().showItem(itemId, price, currency, text);
                    return;
                }
                case -23: {
                    final Vector servers = new Vector();
                    // Servers fill the rest of the packet, and each one is four strings, the third
                    // read and dropped. If the last entry is cut short, the read throws and
                    // setServers is never called.
                    while (packet.getDataIn().available() > 0) {
                        ServerInfo server = new ServerInfo();
                        server.name = packet.getDataIn().readUTF();
                        server.address = packet.getDataIn().readUTF();
                        packet.getDataIn().readUTF();
                        server.status = packet.getDataIn().readUTF();
                        servers.addElement(server);
                    }
                    ServerList.getInstance().setServers(servers);
                    // The current screen is recorded as the list's previous screen before the
                    // refresh.
                    ServerList.getInstance().setPreviousScreen(Controller.currentScreen);
                    Controller.refresh();
                    return;
                }
                case -22: {
                    final int playerId = packet.getDataIn().readInt();
                    // Seven stat bytes in wire order: free points, class, power, defense, agility,
                    // luck, vitality.
                    StatBlock stats = new StatBlock();
                    stats.freePoints = packet.getDataIn().readByte();
                    stats.classId = packet.getDataIn().readByte();
                    stats.power = packet.getDataIn().readByte();
                    stats.defense = packet.getDataIn().readByte();
                    stats.agility = packet.getDataIn().readByte();
                    stats.luck = packet.getDataIn().readByte();
                    stats.vitality = packet.getDataIn().readByte();
                    GameView.getInstance().setStats(playerId, stats);
                    return;
                }
                case -21: {
                    GamePlayer player = new GamePlayer();
                    player.id = packet.getDataIn().readInt();
                    ((BasePlayer) player).displayName = packet.getDataIn().readUTF();
                    final String info = packet.getDataIn().readUTF();
                    GameView.getInstance().showPlayerInfo(player, info);
                    return;
                }
                case -19: {
                    // The player object is filled, but only the accepted flag and the message are
                    // passed on.
                    BasePlayer player = new GamePlayer();
                    player.id = packet.getDataIn().readInt();
                    player.displayName = packet.getDataIn().readUTF();
                    final boolean accepted = packet.getDataIn().readBoolean();
                    final String message = packet.getDataIn().readUTF();
                    GameView.getInstance();
                    GameView.showResult(accepted, message);
                    return;
                }
                case -10: {
                    final String message = packet.getDataIn().readUTF();
                    boolean withAction = false;
                    // The action flag is optional. Without it, a plain notice is shown.
                    if (packet.getDataIn().available() > 0) {
                        withAction = packet.getDataIn().readBoolean();
                    }
                    if (withAction) {
                        Controller.showNoticeWithAction(message, new ExitAction());
                        return;
                    }
                    Controller.showNotice(message);
                    return;
                }
                case -9:
                    Controller.showNotice(packet.getDataIn().readUTF());
                    return;
                case -8:
                    Controller.statusBar.setText(packet.getDataIn().readUTF());
                    return;
                case -7: {
                    final String message = packet.getDataIn().readUTF();
                    final String command = packet.getDataIn().readUTF();
                    final ConfirmAction confirm = new ConfirmAction(command);
                    final Vector options = new Vector();
                    options.addElement(new MenuEntry(Strings.accept, confirm));
                    options.addElement(new MenuEntry(Strings.close, new CloseAction()));
                    // Text input is disabled while the confirm menu shows. The flag set after it
                    // is cleared by case -1 when the current state is 9.
                    Controller.textInput.setEnabled(false);
                    Controller.showMenuDialog(message, options);
                    SessionState.dialogPending = true;
                    return;
                }
                case -6: {
                    final int senderId = packet.getDataIn().readInt();
                    final String senderName = packet.getDataIn().readUTF();
                    final String text = packet.getDataIn().readUTF();
                    // The unread count grows only when chat rooms is not the current screen.
                    if (Controller.currentScreen != ChatRooms.getInstance()) {
                        ChatNotifier.unreadCount++;
                    }
                    final ChatRooms rooms = ChatRooms.getInstance();
                    // Messages are grouped per sender id, and a first message from a sender
                    // creates a room.
                    Conversation conversation = rooms.findRoom(senderId);
                    if (conversation == null) {
                        // A sender named "admin" gets no ignore entry and false as the last
                        // argument. Any other name gets an ignore entry with code 3 and true.
                        conversation = new Conversation(senderName, senderId,
                                !senderName.equals("admin") ? new MenuEntry(Strings.ignore, 3) : null,
                                ChatRooms.panel.contentWidth, !senderName.equals("admin"));
                        rooms.addRoom(conversation);
                    } else {
                        // An existing room is reactivated, and the view is redrawn only if it is
                        // on screen.
                        conversation.active = true;
                        if (Controller.currentScreen == rooms) {
                            rooms.redraw();
                        }
                    }
                    conversation.addMessage(senderName, text);
                    return;
                }
                case -1: {
                    // GameMidlet.state is updated only after the transitions below, so the state
                    // checks inside them still see the previous value.
                    byte newState = packet.getDataIn().readByte();
                    if (GameMidlet.state == 9) {
                        SessionState.dialogPending = false;
                    }
                    // Transitions run only while a scene is active; without one, the state is
                    // still stored.
                    if (getInstance().activeScene != null) {
                        switch (newState) {
                            case 3:
                                // State 3 begins a battle and then ends the view's battle.
                                Battle.begin();
                                GameView.getInstance();
                                GameView.endBattle();
                                break;
                            case 8:
                                // State 8 marks the view busy and loads. If an item is selected,
                                // its panel opens with sceneId as the pending index, hud entry 57
                                // plus the panel offset is selected, and the view's current slot
                                // is the return slot. Otherwise the lobby is shown.
                                GameView.getInstance().busy = true;
                                Loader.load();
                                if (GameView.selectedId != -1) {
                                    ItemPanel.getInstance().open(GameView.selectedId, GameMidlet.player);
                                    final ItemPanel panel = ItemPanel.getInstance();
                                    panel.pendingIndex = Globals.sceneId;
                                    Controller.hud.select(57 + panel.offset);
                                    GameMidlet.player.setAction(4);
                                    panel.returnSlot = GameView.getInstance().currentSlot;
                                    Controller.refresh();
                                    ItemPanel.getInstance().show();
                                    break;
                                }
                                GameView.getInstance().showLobby();
                                Controller.refresh();
                                break;
                            case 9: {
                                // State 9 opens the shop. If the inventory is hidden, a previous
                                // state of 3 sends the selected target; otherwise a selected item
                                // sends the panel's pending index and clears the selection;
                                // otherwise the town is shown. If the inventory is visible, it is
                                // shown.
                                Shop.open();
                                if (!Inventory.visible) {
                                    if (GameMidlet.state == 3) {
                                        Network.getInstance().send(
                                                GameView.selectedTarget, -1);
                                        break;
                                    }
                                    if (GameView.selectedId != -1) {
                                        final ItemPanel dialog = ItemPanel
                                                .getInstance();
                                        Network
                                                .getInstance()
                                                .send(
                                                        dialog.pendingIndex,
                                                        -1);
                                        GameView.selectedId = -1;
                                        break;
                                    }
                                    GameView.getInstance().showTown();
                                    break;
                                }
                                Inventory.getInstance().show();
                                Controller.refresh();
                                break;
                            }
                            case 10: {
                                // State 10 enters the arena. With Timer.remaining at -1, action 51
                                // is sent and flushed. Otherwise, with no cached item list, one is
                                // requested. Otherwise message 25 is sent and the list is
                                // refreshed.
                                Arena.enter();
                                if (Timer.remaining == -1) {
                                    final GameState sender = ActionSender
                                            .getInstance();
                                    sender.send((byte) 51);
                                    sender.flush();
                                    break;
                                }
                                if (ItemList.cache == null) {
                                    ActionSender.getInstance().requestItemList();
                                    break;
                                }
                                Network.getInstance().send(25, 0);
                                ItemList.refresh();
                                break;
                            }
                            case 11: {
                                // State 11 registers the network handler, clears sceneId and sends
                                // 21. A pending item also resets the view and requests entry 0.
                                NetworkHandler.register();
                                Globals.sceneId = -1;
                                Network.getInstance().send(21, 0);
                                if (GameView.pendingItem != -1) {
                                    Controller.resetView();
                                    RequestQueue.getInstance().request(0);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    GameMidlet.state = newState;
                    return;
                }
                case 34:
                    // An id of -1 ends the packet. Otherwise the profile follows, with one short
                    // between money and exp skipped.
                    if (packet.getDataIn().readInt() != -1) {
                        final String name = packet.getDataIn().readUTF();
                        final int money = packet.getDataIn().readInt();
                        packet.getDataIn().readShort();
                        final int exp = packet.getDataIn().readInt();
                        final int hp = packet.getDataIn().readInt();
                        final int atk = packet.getDataIn().readInt();
                        final int def = packet.getDataIn().readInt();
                        final int cri = packet.getDataIn().readInt();
                        // A temporary player turns the exp value into the level and level percent
                        // used in the notice.
                        final GamePlayer player = new GamePlayer();
                        player.setExp(exp);
                        Controller.showNotice(Strings.playerPrefix + name
                                + ". " + Strings.moneyLabel + money + "$. Level: " + player.level + "+" + player.levelPercent + "%. "
                                + Strings.hpLabel + ": " + hp
                                + ". " + Strings.attackLabel + ": " + atk
                                + ". " + Strings.defenseLabel + ": " + def
                                + ". " + Strings.critLabel + ": " + cri);
                    }
                    return;
                case 50: {
                    // Room updates are handled here only for Arena, Shop or NetworkHandler scenes.
                    // For any other scene, or none, the packet is passed on unread.
                    if (!(activeScene instanceof Arena) && !(activeScene instanceof Shop)
                            && !(activeScene instanceof NetworkHandler)) {
                        break;
                    }
                    final byte roomType = packet.getDataIn().readByte();
                    final byte roomState = packet.getDataIn().readByte();
                    short roomX = 0;
                    short roomY = 0;
                    Vector members = new Vector();
                    // States -1 and -2 carry no position or members, so roomX and roomY stay 0 and
                    // members stays empty.
                    if (roomState != -1 && roomState != -2) {
                        roomX = packet.getDataIn().readShort();
                        roomY = packet.getDataIn().readShort();
                        members = readPlayerList(packet);
                    }
                    // Scenes 57 to 59 first show the game view and refresh. Other scenes update in
                    // place, and scene 21 also resets idle ticks, registers the handler, requests
                    // entry 0 and resets the view.
                    if (Globals.sceneId != 57 && Globals.sceneId != 58 && Globals.sceneId != 59) {
                        GameView.getInstance().updateRoom(roomType, roomState, roomX, roomY, members);
                        if (Globals.sceneId == 21) {
                            Controller.idleTicks = 0;
                            NetworkHandler.register();
                            RequestQueue.getInstance().request(0);
                            Controller.resetView();
                        }
                        break;
                    }
                    ItemPanel.getInstance();
                    GameView.getInstance().show();
                    GameView.getInstance().updateRoom(roomType, roomState, roomX, roomY, members);
                    Controller.refresh();
                    break;
                }
                case 89: {
                    // Sub-type 0 is an attack; any other value is a score update.
                    if (packet.getDataIn().readByte() == 0) {
                        final byte attackType = packet.getDataIn().readByte();
                        final short skillId = packet.getDataIn().readShort();
                        final int attackerId = packet.getDataIn().readInt();
                        final int targetId = packet.getDataIn().readInt();
                        final short damage = packet.getDataIn().readShort();
                        final short remaining = packet.getDataIn().readShort();
                        GameView.getInstance();
                        // The arguments are passed in a different order from the wire: target
                        // before skill and attacker.
                        GameView.showAttack(attackType, targetId, skillId, attackerId, damage, remaining);
                        return;
                    }
                    final int playerId = packet.getDataIn().readInt();
                    final int score = packet.getDataIn().readInt();
                    GameView.getInstance();
                    GameView.updateScore(playerId, score);
                    return;
                }
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // packets not consumed above go to the active scene, or to the login handling below
        if (activeScene != null) {
            // A packet that threw in the first switch still arrives here with its stream partly
            // read.
            activeScene.handlePacket(packet);
            return;
        }
        try {
            // Reached only when there is no active scene. Only types -5 and -4 do anything here.
            switch (packet.type) {
                case -5:
                    Controller.showNotice(packet.getDataIn().readUTF());
                    return;
                case -4: {
                    // Builds the logged-in player from scratch. Item slots come in two passes: ids
                    // now, then counts and titles after the job byte, in the same slot order.
                    GameMidlet.player = new GamePlayer();
                    GameMidlet.player.id = packet.getDataIn().readInt();
                    // The name is set in lowercase first, then set again to the profile's original
                    // case after the packet is read.
                    GameMidlet.player.setName(Account.getInstance().profile.getUserName()
                            .toLowerCase());
                    final byte slotCount = packet.getDataIn().readByte();
                    GameMidlet.player.items = new Vector();
                    for (int i = 0; i < slotCount; i++) {
                        final ItemSlot slot = new ItemSlot();
                        slot.itemId = packet.getDataIn().readShort();
                        GameMidlet.player.addItem(slot);
                    }
                    GameMidlet.player.rank = packet.getDataIn().readByte();
                    // Stat fields are interleaved with player fields: free points and class, then
                    // money, then the five attributes.
                    GameMidlet.stats.freePoints = packet.getDataIn().readByte();
                    GameMidlet.stats.classId = packet.getDataIn().readByte();
                    GameMidlet.player.setMoney(packet.getDataIn().readInt());
                    GameMidlet.stats.power = packet.getDataIn().readByte();
                    GameMidlet.stats.defense = packet.getDataIn().readByte();
                    GameMidlet.stats.agility = packet.getDataIn().readByte();
                    GameMidlet.stats.luck = packet.getDataIn().readByte();
                    GameMidlet.stats.vitality = packet.getDataIn().readByte();
                    GameMidlet.player.values[2] = packet.getDataIn().readInt();
                    GameMidlet.player.job = packet.getDataIn().readByte();

                    // Walks the slots held in items, which addItem filled above, reading a count
                    // byte and a title for each.
                    for (int i = 0; i < GameMidlet.player.items.size(); i++) {
                        final ItemSlot slot = (ItemSlot) GameMidlet.player.items
                                .elementAt(i);
                        slot.count = packet.getDataIn().readByte();
                        slot.title = packet.getDataIn().readUTF();
                    }

                    GameMidlet.player.weaponId = packet.getDataIn().readShort();
                    // Friends and rankings replace any earlier lists. Friend entries carry no id,
                    // while ranking entries do.
                    GameView.friends = new Vector();
                    final byte friendCount = packet.getDataIn().readByte();
                    for (int i = 0; i < friendCount; i++) {
                        final PlayerRecord friend = new PlayerRecord();
                        friend.name = packet.getDataIn().readUTF();
                        friend.score = packet.getDataIn().readShort();
                        GameView.friends.addElement(friend);
                    }
                    GameView.rankings = new Vector();
                    final byte rankCount = packet.getDataIn().readByte();
                    for (int i = 0; i < rankCount; i++) {
                        final PlayerRecord rank = new PlayerRecord();
                        rank.id = packet.getDataIn().readShort();
                        rank.name = packet.getDataIn().readUTF();
                        rank.score = packet.getDataIn().readShort();
                        GameView.rankings.addElement(rank);
                    }
                    // The busy flag is the last field of the login packet.
                    GameView.getInstance().busy = packet.getDataIn().readBoolean();
                    GameMidlet.player.setName(Account.getInstance().profile.getUserName());
                    Loader.load();

                    // With no pending image id, the request queue is cleared; otherwise the lobby
                    // is shown.
                    if (ImageDrawer.pendingId == -1) {
                        RequestQueue.getInstance().clear();
                    } else {
                        GameView.getInstance().showLobby();
                    }

                    // The player request is queued before the icon and image caches are replaced
                    // with empty tables.
                    RequestQueue.getInstance().requestPlayer(GameMidlet.player.id);
                    ImageDrawer.icons = new Hashtable();
                    ImageDrawer.images = new Hashtable();
                    break;
                }
                default:
                    break;
            }
            // Every path through the second switch ends here without passing the packet on.
            return;
        } catch (Exception ex) {
            // Failures in the login packet are printed, and the player may be left partly built.
            ex.printStackTrace();
            return;
        }
    }

}
