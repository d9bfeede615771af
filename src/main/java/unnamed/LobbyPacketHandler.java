/*
 * Dispatches lobby server packets by type. List packets 6 and 7 fill a screen's items and show it.
 * Room packets 8, 9, 11, 12, 14, 16, 19 and 52 read player data and hand it to NetUtil. Packet 61
 * opens a screen by sub-command and acknowledges it. register makes the single instance the active
 * scene of PacketHandler. Every case reads packet.getDataIn() in strict field order, including
 * fields it ignores, so the stream stays aligned.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * Handles packet types 6, 7, 8, 9, 11, 12, 14, 16, 19, 52 and 61, and passes every other type to
 * next. Any exception is printed and the packet is dropped.
 */
public final class LobbyPacketHandler extends GameState implements PacketListener {
	/**
	 * Built when the class loads; its constructor copies whatever NetUtil.instance holds at that
	 * moment into gameState and next.
	 */
	public static LobbyPacketHandler instance = new LobbyPacketHandler();
	
	public static void register() {
		PacketHandler.getInstance().activeScene = instance;
	}
	
	/**
	 * Static and shared, so each construction overwrites it with NetUtil.instance.
	 */
	public static NetUtil gameState;
	/**
	 * Must be set before a packet type not handled here arrives.
	 */
	public PacketListener next;

	public LobbyPacketHandler () {
		super();
		
		gameState = NetUtil.instance;
		next = NetUtil.instance;
	}

	/**
	 * A read past the end of the data throws and lands in the catch below. Whatever the earlier
	 * lines of that case already set stays set.
	 */
	public final void handlePacket(PacketBuffer packet) {
		try {
			switch(packet.type) {
			case 6:
				Vector list = new Vector();
				AreaTile tile;
	
				// Each record is four bytes and the third is skipped. Records are read until the
				// stream is empty.
				while(packet.getDataIn().available() > 0) {
					tile = new AreaTile();
					tile.id = packet.getDataIn().readByte();
					tile.playerCount = packet.getDataIn().readByte();
					packet.getDataIn().readByte();
					tile.type = packet.getDataIn().readByte();
					list.addElement(tile);
				}
	
				// setItems comes before show, so the screen opens with the new list.
				SessionManager.getInstance().setItems(list);
				SessionManager.getInstance().show();
				main.GameScreen.refresh();
				break;
			case 7:
				list = new Vector();
				// A board id byte comes before the world records. Each record is seven bytes: id,
				// packed nibbles, flag bits and a four-byte value.
				byte boardId = packet.getDataIn().readByte();
				WorldEntry world;
	
				while(packet.getDataIn().available() > 0) {
					world = new WorldEntry();
					world.id = packet.getDataIn().readByte();
					// One unsigned byte holds two values, e.g. 43 gives lowNibble 11 and
					// highNibble 2.
					int i = packet.getDataIn().readUnsignedByte();
					world.lowNibble = (byte)(i % 16);
					world.highNibble = (byte)(i / 16);
					i = packet.getDataIn().readUnsignedByte();
					
					// Only the two lowest bits of this byte are used.
					world.firstBit = (i & (1<<0)) != 0;
					world.secondBit = (i & (1<<1)) != 0;
					
					world.value = packet.getDataIn().readInt();
					world.label = main.GameScreen.formatValue(world.value) + Strings.countSuffix; 
					
					list.addElement(world);
				}
				
				// boardId is stored before the items and show, so the shown screen already has it.
				ProtocolSettings.getInstance().boardId = boardId;
				ProtocolSettings.getInstance().setItems(list);
				ProtocolSettings.getInstance().show();
				ProtocolSettings.getInstance().updateLayout();
				main.GameScreen.refresh();
				break;
			case 8:
				// Input stays off while the room is rebuilt and is set back to 1 at the end of
				// this case.
				main.GameScreen.inputMode = 0;
				
				// Room header: a level byte and a players byte, then two ints, studyId and stake.
				// Player records follow until the data runs out.
				byte maxLevel = packet.getDataIn().readByte();
				byte players = packet.getDataIn().readByte();
				int studyId = packet.getDataIn().readInt();
				int stake = packet.getDataIn().readInt();
				
				list = new Vector();
				
				GamePlayer player;
	            ItemSlot item;
	            int slot;
	            
	            while(packet.getDataIn().available() > 0)
				{
	            	player = new GamePlayer();
					player.id = packet.getDataIn().readInt();
					// Id -1 marks an empty slot. No further fields follow it, and it is kept with
					// an empty name.
					if(player.id != -1) {
					
						// The local player's own object is reused, so its name, points, state and
						// icon are updated in place and that object goes into the list.
						if(player.id == GameMidlet.player.id)
							player = GameMidlet.player;
						
						player.setName(packet.getDataIn().readUTF());
		
						player.setPoints(packet.getDataIn().readInt());
						byte count = packet.getDataIn().readByte();
						for(slot = 0; slot < count; slot++)
						{
							// Items are read even when they are not added, so the stream stays
							// aligned.
							item = new ItemSlot(packet.getDataIn().readShort());
							// For the local player the item shorts are read but not added, so its
							// item list is left as it was.
							if(player.id != GameMidlet.player.id)
								player.addItem(item);
						}
						int state = packet.getDataIn().readInt();
						player.setState(state);
						player.ready = packet.getDataIn().readBoolean();
						player.setState(state);
						player.setPoints(player.getPoints());
						player.iconId = packet.getDataIn().readShort();
					}
					else
						player.setName("");
					list.addElement(player);
				}
				gameState.initPlayers(maxLevel, players, studyId, stake, list);
				ViewState.getInstance().dirty = true;
				// pending is cleared only after initPlayers has received the room.
				NetUtil.pending = false;
				
				// After initPlayers, the player with studyId is marked ready and the local
				// player's points are synced.
				for(int i = 0, size = list.size(); i < size; i++)
				{
				    player = (GamePlayer)list.elementAt(i);
				    if(player.id == studyId)
						player.ready = true;
				    if(player.id == GameMidlet.player.id)
						GameMidlet.player.setPoints(player.getPoints());
				}
	
				// listType 0 gives screen 60, 1 gives 61, and any other value gives 65.
				if(ProtocolSettings.listType == 0)
					NetUtil.setScreen(60);
		        else if(ProtocolSettings.listType == 1)
		        	NetUtil.setScreen(61);
		        else
		        	NetUtil.setScreen(65);
				
		        // show runs after the screen number is chosen above.
		        gameState.show();
		        ViewState.getInstance();
		        ViewState.update();
				main.GameScreen.refresh();
				main.GameScreen.inputMode = 1;
				break;
			case 9:
	               // maxLevel and players form the room key that isCurrentRoom checks, the same
	               // pair cases 11 and 19 read.
	               maxLevel = packet.getDataIn().readByte();
	               players = packet.getDataIn().readByte();
	               int senderId = packet.getDataIn().readInt();
	               String name = packet.getDataIn().readUTF();
	               // The fields are always read, but the message shows only for the current room.
	               if(NetUtil.isCurrentRoom(maxLevel, players))
	                   NetUtil.showPlayerMessage(senderId, name);
	               break;
			case 11:
                maxLevel = packet.getDataIn().readByte();
                players = packet.getDataIn().readByte();
                int removedId = packet.getDataIn().readInt();
                // The popup is cleared even when the room does not match.
                main.GameScreen.dialog = null;
                if(NetUtil.isCurrentRoom(maxLevel, players)) {
                	// If the removed id is the local player, a dialog is shown instead of removing
                	// the player.
                	if(removedId == GameMidlet.player.id)
                		main.GameScreen.showDialog(Strings.removedText, new ExitRoomAction());
                	else
                		NetUtil.instance.removePlayer(removedId);
                }
				break;		
			case 12:
				// A joining member. Unlike case 8, the local player's object is not reused and
				// every item is added.
				GamePlayer member = new GamePlayer();
				maxLevel = packet.getDataIn().readByte();
				
				member.id = packet.getDataIn().readInt();
				member.setName(packet.getDataIn().readUTF());
				member.setPoints(packet.getDataIn().readInt());
				
			    players = packet.getDataIn().readByte();
			    // Here players holds the item count.
			    for(int i = 0; i < players; i++)
					member.addItem(new ItemSlot(packet.getDataIn().readShort()));
	
				member.progress = 0;
				member.setState(packet.getDataIn().readInt());
				member.iconId = packet.getDataIn().readShort();
				member.ready = false;
				ViewState.getInstance().dirty = true;
			    member.ready = false;
				// setPlayer receives only maxLevel as the room key; no players byte is read for
				// this type.
				gameState.setPlayer(maxLevel, member);
				break;
			case 14:
                int playerId = packet.getDataIn().readInt();
                // The second int reuses the studyId variable declared in case 8.
                studyId = packet.getDataIn().readInt();
                // Status text is set only when active and in mode 2.
                if(NetUtil.active && NetUtil.mode == 2) {
                	gameState.setStatusText(Strings.movedText);
				}
                ViewState.getInstance().dirty = true;
                // The first int is the player removed and the second is the player placed.
                NetUtil.instance.removePlayer(playerId);
                NetUtil.placePlayer(studyId);
				break;
			case 16:
				playerId = packet.getDataIn().readInt();
	            boolean b = packet.getDataIn().readBoolean();
	            // A refresh happens only for the local player, but the flag is set for any id.
	            if(playerId == GameMidlet.player.id)
	                main.GameScreen.refresh();
	            NetUtil.setPlayerFlag(playerId, b);
	            break;
			case 19:
				maxLevel = packet.getDataIn().readByte();
				players = packet.getDataIn().readByte();
				playerId = packet.getDataIn().readInt();
				if(NetUtil.isCurrentRoom(maxLevel, players))
					NetUtil.clearPlayer(playerId);
				break;
			case 52:
				// The two leading bytes are skipped.
				packet.getDataIn().readByte();
	            packet.getDataIn().readByte();
	            playerId = packet.getDataIn().readInt();
	            int xpDiff = packet.getDataIn().readInt();
	            String title = packet.getDataIn().readUTF();
	            // Points are added to the found member and copied to GameMidlet.player when the id
	            // is the local player's, so both agree. For example, 120 points with a diff of 30
	            // become 150 in both.
	            member = NetUtil.findPlayer(playerId);
	            // A zero diff or an unknown player gives no points and no message.
	            if(xpDiff != 0 && member != null)
	            {
	                member.setPoints(member.getPoints() + xpDiff);
	                if(GameMidlet.player.id == playerId)
	                    GameMidlet.player.setPoints(member.getPoints());
	                NetUtil.showPlayerMessage(playerId, title);
	                NetUtil.showPointsGain(playerId, xpDiff);
	            }
				break;
			case 61:
				// An unknown sub-command returns with no notice and no ack.
				switch (packet.getDataIn().readByte()) {
					// Each known sub-command opens its screen first; only then does the code after
					// the switch show the notice and send the ack.
					case 21:
						MenuScreen.open();
						break;
					case 5:
						ModeScreen.open(0);
						break;
					case 1:
						ModeScreen.open(1);
						break;
					case 7:
						InfoScreen.open();
						break;
					case 3:
						ServerPacketHandler.initialize();
						break;
					case 22:
						// Mode 5 and list type 2 are set before the grid screen is shown. Because
						// list type 2 is neither 0 nor 1, a later case 8 chooses screen 65.
						NetUtil.mode = 5;
						ProtocolSettings.listType = 2;
						SessionManager.showScreen(1, GridState.getInstance());
						// Created once, then chained as next so that it receives the types not
						// handled here.
						if (AreaPacketHandler.instance == null)
							AreaPacketHandler.instance = new AreaPacketHandler();
						// next is set on the static instance, so every later unhandled type goes
						// to the area handler instead of NetUtil.
						instance.next = AreaPacketHandler.instance;
						break;
					default:
						return;
				}
				main.GameScreen.showNotice(Strings.menuTitle);
				ServerCommandSender.getInstance().sendAck();
				break;
			default:
				// Unhandled types go to next. It starts as NetUtil.instance and sub-command 22
				// replaces it.
				next.handlePacket(packet);
			}
		}
		catch(Exception e) {
			// The exception is only printed, and handlePacket returns normally.
			e.printStackTrace();
		}
	}
}
