/*
 * Handles server packets by command code. Each case reads its fields from the packet's input
 * stream in a fixed order, then updates the room screen, the table grid, the list screen, the
 * session or the local player. One shared instance is built when the class loads. register() must
 * run before packets arrive: it installs that instance as the app's packet handler, sets
 * ChatLoader as the fallback, and caches the RoomScreen that several cases call through room.
 * Commands without a case go to the fallback. Any exception is printed and ends the handling of
 * that packet.
 */
package unnamed;

import app.PlayerHolder;

import java.util.Vector;

public final class ServerPacketHandler extends Protocol implements PacketListener {
	public static ServerPacketHandler instance;
	public static RoomScreen room;
	public PacketListener fallback;

	/**
	 * After this, cinitclone() must run again before register(), because register() dereferences
	 * instance.
	 */
	public static void clears() {
		instance = null;
		room = null;
	}

	public static void cinitclone() {
		instance = new ServerPacketHandler();
	}

	/**
	 * Sets the fallback to ChatLoader each time it runs, which undoes a switch to ServerSync made
	 * by command 61.
	 */
	public static void register() {
		GameApp.getInstance().packetHandler = instance;
		instance.fallback = ChatLoader.getInstance();
		room = RoomScreen.getInstance();
	}

	static {
		Static.regClass(114);
		cinitclone();
	}

	public final void handlePacket(Packet packet) {
		try {
			switch (packet.command) {
			case 16:
				int neigPlayerId = packet.input.readInt();
				boolean neighLevelUp = packet.input.readBoolean();

				// When the ready change concerns the local player, the whole game is refreshed
				// before the room's ready mark is updated.
				if (neigPlayerId == PlayerHolder.player.id) {
					Game.refresh();
				}

				RoomScreen.setReady(neigPlayerId, neighLevelUp);
				break;
			case 19:
				byte spots = packet.input.readByte();
				byte seatPos19 = packet.input.readByte();
				int targetID = packet.input.readInt();
				// All three fields are read before the check, so the change applies only when the
				// table and seat match the ones on screen.
				if (RoomScreen.isCurrentTable(spots, seatPos19)) {
					RoomScreen.markOccupant(targetID);
				}
				break;

			case 9:
				byte plotID = packet.input.readByte();
				byte seatPos9 = packet.input.readByte();
				int victimID = packet.input.readInt();
				String wallMessage = packet.input.readUTF();
				if (RoomScreen.isCurrentTable(plotID, seatPos9)) {
					RoomScreen.showMessage(victimID, wallMessage);
				}
				break;

			case 12: {
				// Replaces the occupant at the given slot with a freshly read record. A slot
				// outside the vector makes setElementAt throw, and the catch below then drops the
				// packet.
				Bounds item = new Bounds();

				byte slot = packet.input.readByte();
				item.id = packet.input.readInt();
				item.setName(packet.input.readUTF());
				item.setValue(packet.input.readInt());

				byte noAttr = packet.input.readByte();
				for (int i = 0; i < noAttr; i++) {
					item.addAttribute(new Attribute(packet.input.readShort()));
				}

				item.state = 0;
				item.setLevel(packet.input.readInt());
				item.code = packet.input.readShort();
				item.highlighted = false;

				Session.getInstance().dirty = true;
				item.highlighted = false;
				RoomScreen.occupants.setElementAt(item, slot);
				room.rebuild();
				room.refresh();

				break;
			}
			case 11: {
				int spot = packet.input.readByte();
				byte seatPos = packet.input.readByte();
				int targetid = packet.input.readInt();

				// Clears any open dialog before the table check, so it closes even when the
				// removal concerns another table.
				Game.activeDialog = null;

				if (RoomScreen.isCurrentTable((byte) spot, seatPos)) {
					// When the local player is the one removed, a notice is shown; otherwise only
					// that id leaves the players list.
					if (targetid == PlayerHolder.player.id) {
						Game.showDialog(GameText.removedMessage, new Dialog());
					} else {
						RoomScreen.players.remove(targetid);
					}
				}
				break;
			}
			case 14: {
				int ownerID = packet.input.readInt();
				int roomID = packet.input.readInt();
				// The notice appears only while the room screen is active in mode 2. The owner's
				// removal and the new timer apply in every case.
				if (RoomScreen.active && RoomScreen.mode == 2) {
					room.showNotice(GameText.roomChangedMessage);
				}
				Session.getInstance().dirty = true;
				RoomScreen.players.remove(ownerID);
				RoomScreen.setTimer(roomID);
				break;
			}
			case 7: {
				Vector vSkillEntryPars = new Vector();
				byte state = packet.input.readByte();
				// Each table record is 7 bytes after the leading state byte; a short trailing
				// record makes a read throw and the whole packet is discarded.
				while (packet.input.available() > 0) {
					Item skentry = new Item();
					skentry.id = packet.input.readByte();
					int type = packet.input.readUnsignedByte();
					// Splits the type byte into two nibbles. For example, 90 (0x5A) gives a low
					// nibble of 10 and a high nibble of 5.
					skentry.lowNibble = (byte) (type % 16);
					skentry.highNibble = (byte) (type / 16);
					int lowbits = packet.input.readUnsignedByte();
					// Bit 0 marks a table that asks a code (locked), bit 1 one whose game is on (active); higher bits are ignored.
					skentry.locked = (lowbits & 0x1) != 0;
					skentry.active = (lowbits & 0x2) != 0;
					skentry.seated = packet.input.readInt();
					skentry.label = Game.format(skentry.seated) + GameText.unitSuffix();
					vSkillEntryPars.addElement(skentry);
				}

				ItemGridScreen.getInstance().hall = state;
				ItemGridScreen.getInstance().items = vSkillEntryPars;
				ItemGridScreen.getInstance().show();
				ItemGridScreen.getInstance().layoutItems();
				Game.refresh();
				break;
			}
			case 6: {
				Vector playerStates1 = new Vector();
				// Each entry is 4 bytes. The third byte is read only to skip it.
				while (packet.input.available() > 0) {
					StatusEntry se = new StatusEntry();
					se.id = packet.input.readByte();
					se.tableCount = packet.input.readByte();
					packet.input.readByte();
					se.seatedCount = packet.input.readByte();
					playerStates1.addElement(se);
				}
				ListScreen.getInstance().setEntries(playerStates1);
				ListScreen.getInstance().refresh();
				Game.refresh();
				break;
			}
			case 8: {
				Game.state = 0;

				byte meRoom = packet.input.readByte();
				byte mySeatPos = packet.input.readByte();
				int meId = packet.input.readInt();
				int meLevel = packet.input.readInt();

				Vector roomOccupants = new Vector();
				while (packet.input.available() > 0) {
					Bounds occupant = new Bounds();
					occupant.id = packet.input.readInt();

					// An id of -1 marks an empty seat. Only its id is read, and its name is set to
					// empty.
					if (occupant.id != -1) {
						if (occupant.id == PlayerHolder.player.id) {
							// The local player's entry reuses the shared player object, so the
							// name, value and level below update it directly.
							occupant = PlayerHolder.player;
						}

						// item name
						occupant.setName(packet.input.readUTF());
						occupant.setValue(packet.input.readInt());

						// attributes
						byte noAttr = packet.input.readByte();
						for (int i = 0; i < noAttr; i++) {
							Attribute att = new Attribute(packet
									.input.readShort());

							// The local player's attributes are still read, which keeps the stream
							// aligned, but they are not added to it.
							if (occupant.id != PlayerHolder.player.id) {
								occupant.addAttribute(att);
							}
						}

						int levelandbreed = packet.input.readInt();
						occupant.setLevel(levelandbreed);
						occupant.highlighted = packet.input.readBoolean();

						occupant.setLevel(levelandbreed);
						occupant.setValue(occupant.getValue());
						occupant.code = packet.input.readShort();
					} else {
						occupant.setName("");
					}
					roomOccupants.addElement(occupant);
				}

				room.setup(meRoom, mySeatPos, meId, meLevel, roomOccupants);

				Session.getInstance().dirty = true;
				RoomScreen.loading = false;

				final int occlen = roomOccupants.size();
				// Highlights the entry whose id matches the id from the header. The local player's
				// value is copied back from its entry.
				for (int i = 0; i < occlen; i++) {
					Bounds it = (Bounds) roomOccupants.elementAt(i);
					if (it.id == meId) {
						it.highlighted = true;
					}

					if (it.id == PlayerHolder.player.id) {
						PlayerHolder.player.setValue(it.getValue());
					}
				}
				room.refresh();
				room.show();
				Session.getInstance();
				Session.refreshAll();
				Game.refresh();
				Game.state = 1;

				break;
			}
			case 52: {
				packet.input.readByte();
				packet.input.readByte();
				int targetID1 = packet.input.readInt();
				int levelBonus = packet.input.readInt();
				String bonusDescription = packet.input.readUTF();
				Bounds targetOccupant = RoomScreen.findOccupant(targetID1);
				// A zero bonus or an unknown occupant ends handling early. Otherwise the bonus is
				// added to the value; for example, 100 plus 25 gives 125.
				if ((levelBonus == 0) || (targetOccupant == null)) {
					return;
				}
				targetOccupant.setValue(targetOccupant.getValue() + levelBonus);

				if (PlayerHolder.player.id == targetID1) {
					PlayerHolder.player.setValue(targetOccupant.getValue());
				}
				RoomScreen.showMessage(targetID1, bonusDescription);
				RoomScreen.addToRoomValue(targetID1, levelBonus);
				break;
			}
			case 61: {
				byte type = packet.input.readByte();
				// Subtypes 21, 22, 3 and 7 each lead to the server notice and an acknowledgement.
				// Any other subtype returns without either.
				switch (type) {
				case 21:
					PacketHandler.resetGameState();
					break;
				case 22:
					RoomScreen.mode = 5;
					ItemGridScreen.activeState = ItemGridScreen.stateTwo;
					ListScreen.show(3, ServerInfo.getInstance());

					if (ServerSync.instance == null){
						ServerSync.instance = new ServerSync();
					}
					// From here on, unmatched commands go to ServerSync instead of ChatLoader,
					// until register() runs again.
					instance.fallback = ServerSync.instance;
					
					break;
				case 3:
					AckHandler.register();
					break;
				case 7:
					SkillHandler.register();
					break;
				default:
					return;
				}

				Notifier.getInstance().show(GameText.serverMessage);
				MessageSender.getInstance().sendAck();
				break;
			}
			case 55:
			case -6: {
				// A public text (55) or a private one (-6), in whatever part of the game the player
				// is: the sender's id and name, then the text.
				int senderId = packet.input.readInt();
				String senderName = packet.input.readUTF();
				// Public texts are stored with -1 in place of the sender's id.
				PageScreen.getInstance().addPage(packet.command == 55 ? -1 : senderId, senderName, packet.input.readUTF());
				break;
			}
			default:
				fallback.handlePacket(packet);
			}
		} catch (Exception ex) {
			// The exception is only printed, so any state already changed by the partly read
			// packet stays as it is.
			ex.printStackTrace();

		}
	}
}
