/*
 * The single instance is reached through the lobby handler's next link once init() has set mode 2,
 * cleared retries and opened the session on FieldGameScreen. Each packet starts with two header
 * bytes that NetUtil checks; the type then selects how the body is read. Each case reads its
 * fields in a fixed order and hands them to FieldGameScreen or to the two CombatActors. The reads
 * must match the sender exactly, because one read more or less shifts every later field.
 */
package unnamed;

import java.util.Vector;

import main.GameMidlet;

/**
 * Handles game packets after the shared header; one shared instance is chained behind
 * LobbyPacketHandler's instance by init().
 */
public final class FieldGamePacketHandler extends GameState implements PacketListener
{
	/**
	 * Created eagerly, so init() can link it no matter when it is called.
	 */
	private static FieldGamePacketHandler instance = new FieldGamePacketHandler();

	public static void init()
	{
		NetUtil.mode = 2;

		ProtocolSettings.retries = 0;

		SessionManager.open( 0, FieldGameScreen.getInstance() );

		// Needs LobbyPacketHandler.instance to exist, and replaces any handler already linked
		// there.
		LobbyPacketHandler.instance.next = instance;
	}

	public final void handlePacket( PacketBuffer pkt )
	{
		try
		{
			// Both header bytes are read before the switch; a failed check drops the packet.
			if( !NetUtil.checkHeader( pkt.getDataIn().readByte(), pkt.getDataIn().readByte() ) ) return;

			switch( pkt.type )
			{
				case 20:
				{
					byte type = pkt.getDataIn().readByte();
					int uid = pkt.getDataIn().readInt();
					// Grids are always 8 by 8, read row by row with i outer and j inner.
					byte[][] map = new byte[8][8];

					for( int i = 0; i < 8; i++ )
						for( int j = 0; j < 8; j++ )
							map[i][j] = pkt.getDataIn().readByte();

					// Exactly two players follow. findPlayer's result is used without a check, so
					// an unknown id throws into the catch and ends the packet.
					for( int i = 0; i < 2; i++ )
					{
						CombatActor shooter = NetUtil.findPlayer( pkt.getDataIn().readInt() );
						shooter.speed = pkt.getDataIn().readShort();
						// The offsets are cleared so that the actor sits at its new base.
						shooter.offsetY = 0;
						shooter.offsetX = 0;
						shooter.baseX = shooter.posX = pkt.getDataIn().readShort();
						shooter.baseY = pkt.getDataIn().readShort();
						shooter.attackRange = pkt.getDataIn().readShort();
						// Doubles energy; case 51 halves it again, e.g. 6 becomes 12, then 6.
						shooter.energy <<= 1;
						shooter.startAnim( 4 );
					}

					// The grid is applied only after both players have been updated.
					FieldGameScreen.getInstance().setRoundGrid( uid, type, map );
				}
				break;

				case 21:
				{
					int uid = pkt.getDataIn().readInt();
					byte state = pkt.getDataIn().readByte();
					byte flag = pkt.getDataIn().readByte();

					FieldGameScreen.getInstance().setTurnState( uid, state, flag );
				}
				break;

				case 24:
				{
					int uid = pkt.getDataIn().readInt();
					byte[][] map = new byte[8][8];

					for( int i = 0; i < 8; i++ )
						for( int j = 0; j < 8; j++ )
							map[i][j] = pkt.getDataIn().readByte();

					FieldGameScreen.getInstance().setFieldGrid( uid, map );
				}
				break;

				case 49:
				{
					int uid = pkt.getDataIn().readInt();

					FieldGameScreen.getInstance().removeAt( uid );
				}
				break;

				case 51:
				{
					// Each side with a nonzero change adds a blank line and a message line, so the
					// box gets 0, 2 or 4 lines.
					Vector userMessages = new Vector();

					for( int i = 0; i < 2; i++ )
					{
						int uid = pkt.getDataIn().readInt();
						int hpChange = pkt.getDataIn().readInt();

						CombatActor player = NetUtil.findPlayer( uid );

						player.energy /= 2;
						player.waitTime = 0;
						// The change is signed and added to stats[0]: 40 with -15 gives 25.
						player.setHp( player.stats[0] + hpChange );

						if( hpChange != 0 )
						{
							GameMidlet.display.showDamage( hpChange, player.x, player.y, 30 );

							String msg = player.name + ": ";

							if( hpChange > 0 )
							{
								// Only a gain moves the focus, and the last gaining player of the
								// two keeps it.
								FieldGameScreen.getInstance().focusId = player.id;
								msg += Strings.gainText + "   +" + hpChange + Strings.amountSuffix;
							}
							else msg += Strings.lossText + "  " + hpChange + Strings.amountSuffix;

							userMessages.addElement( "  " );
							userMessages.addElement( msg );
						}
					}

					FieldGameScreen screen = FieldGameScreen.getInstance();

					// The box is shown with whatever was gathered, even when that is empty.
					MessageBox.getInstance().show( userMessages );

					// Taken from NetUtil before NetUtil.reset() runs.
					screen.pendingList = NetUtil.currentList;
					screen.pendingTitle = null;
					screen.selected = -1;

					NetUtil.reset();
					// Cleared only after the reset.
					screen.updateMessages = null;
				}
				break;

				case 64:
				{
					TilePoint[] tiles;
					// The count is a signed byte; above 127 it turns negative and the array
					// allocation throws, ending the packet in the catch below.
					byte counter = pkt.getDataIn().readByte();
					byte[] flags = new byte[ counter ];
					tiles = new TilePoint[ counter ];

					for( int i = 0; i < counter; i++ )
					{
						tiles[ i ] = new TilePoint();

						flags[ i ] = pkt.getDataIn().readByte();

						tiles[ i ].x = pkt.getDataIn().readByte();
						tiles[ i ].y = pkt.getDataIn().readByte();
					}

					byte freqChange = pkt.getDataIn().readByte();
					byte messageCount = pkt.getDataIn().readByte();
					Vector messages = new Vector();

					for( int i = 0; i < messageCount; i++ )
					{
						messages.addElement( pkt.getDataIn().readUTF() );
					}

					// The same two players follow, each with kind, speed, position and active
					// flag.
					for( int i = 0; i < 2; i++ )
					{
						CombatActor player = NetUtil.findPlayer( pkt.getDataIn().readInt() );

						player.kind = pkt.getDataIn().readByte();
						player.speed = pkt.getDataIn().readShort();

						// Server sends absolute positions; store them relative to the base
						player.offsetX = (short)( pkt.getDataIn().readShort() - player.baseX );
						player.offsetY = (short)( pkt.getDataIn().readShort() - player.baseY );

						// The flag is always stored; only a true value marks the screen dirty, and
						// a false value leaves dirty as it was.
						if( ( player.active = pkt.getDataIn().readBoolean() ) ) FieldGameScreen.getInstance().dirty = true;
					}

					// The screen is updated only after every field of the packet has been read.
					FieldGameScreen.getInstance().update( flags, tiles, freqChange, messages );
				}
				break;

				// Other types are ignored without reading their body.
				default:
				break;
			}
		}
		catch( Exception e )
		{
			// Fields set before an exception keep their new values.
			e.printStackTrace();
		}
	}
}
