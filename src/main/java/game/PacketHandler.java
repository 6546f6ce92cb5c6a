/*
 * Decodes game packets read from a byte stream and applies them to the room, shop, chat and
 * network screens, and forwards any packet type that handlePacket does not list to the fallback
 * listener. Loading the class registers it and creates the singleton. registerInstance must then
 * run, so that GameCanvas sends packets here, the fallback becomes the lobby and the shared room
 * screen is cached, because the room and slot readers call that screen directly. Each reader takes
 * fields in a fixed wire order. Any exception a reader throws is caught and printed by
 * handlePacket, which drops the rest of that packet and keeps changes already applied.
 */
package game;

import app.NorveFen.AppHolder;

import java.io.IOException;
import java.util.Vector;

/**
 * Handles room packets and passes every other packet type to the fallback listener.
 */
public final class PacketHandler extends BasePacketHandler implements Listener {
    /**
     * Created in the static initializer, so it exists before registerInstance reads it.
     */
    public static PacketHandler instance;
    /**
     * Receives every packet type that handlePacket does not switch on. Case 22 of switchSection
     * replaces it with ServerSync.
     */
    public Listener fallback;
    /**
     * Stays null until registerInstance runs, so readRoom and readSlot need that call first.
     */
    public static RoomScreen room;

    static {
        // Registration comes first, then the singleton is built in the same class-load step.
        Static.regClass(114);
        cinitclone();
    }

    /** Allocates the singleton instance. */
    public static void cinitclone() {
        instance = new PacketHandler();
    }

    /** Registers the singleton as the canvas's packet handler. */
    public static void registerInstance() {
        // The lobby is set as fallback at the same time, so unlisted packet types go to the lobby
        // until switchSection changes it.
        GameCanvas.handler = instance;
        instance.fallback = GameLobby.getInstance();
        room = RoomScreen.getInstance();
    }

    /**
     * Dispatches an incoming packet by its type.
     */
    public final void handlePacket(IncomingPacket packet) {
        // A failed read or a failing screen call only prints a stack trace, so one bad packet does
        // not stop later ones from being dispatched.
        try {
            switch (packet.type) {
                case 6:
                    readCells(packet);
                    // The network manager is refreshed only after readCells has given it the new
                    // list, and the view is reset after that.
                    NetworkManager.getInstance().refresh();
                    GameCanvas.resetView();
                    break;
                case 7:
                    readGridItems(packet);
                    GameCanvas.resetView();
                    break;
                case 8:
                    readRoom(packet);
                    break;
                case 9:
                    readMessage(packet);
                    break;
                case 11:
                    readPlayerRemoved(packet);
                    break;
                case 12:
                    readSlot(packet);
                    break;
                case 14:
                    readPlayerLeft(packet);
                    break;
                case 16:
                    readOnlineState(packet);
                    break;
                case 19:
                    readPlayerMark(packet);
                    break;
                case 52:
                    readCountChange(packet);
                    break;
                case 61:
                    switchSection(packet);
                    break;
                // Both types share one reader, which uses the type to tell public from private
                // text.
                case 55:
                case -6:
                    readChat(packet);
                    break;
                default:
                    // Every unlisted type goes through here, whichever listener the fallback
                    // currently points to.
                    fallback.handlePacket(packet);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Clears the static references. */
    public static void clears() {
        // After this, handlePacket on a stale reference still works, but readRoom and readSlot
        // will fail on the null room.
        instance = null;
        room = null;
    }

    private void readCells(IncomingPacket inPacket) throws IOException {
        CellInfo cellInfo;
        Vector listServer = new Vector();
        // Each record is four bytes, read until no bytes remain. If a record is cut short, the
        // read throws before setList, and the manager keeps its old list.
        while (inPacket.data.available() > 0) {
            (cellInfo = new CellInfo()).id = inPacket.data.readByte();
            cellInfo.kind = inPacket.data.readByte();
            // this byte is not used
            inPacket.data.readByte();
            cellInfo.value = inPacket.data.readByte();
            listServer.addElement(cellInfo);
        }
        NetworkManager.getInstance().setList(listServer);
    }

    private void readGridItems(IncomingPacket inPacket) throws IOException {
        GridItem iInfo;
        Vector items = new Vector();
        // A single category byte comes before all item records and is applied to the shop once
        // every record is read.
        byte cat = inPacket.data.readByte();
        while (inPacket.data.available() > 0) {
            (iInfo = new GridItem()).id = inPacket.data.readByte();
            // low nibble is the column, high nibble the row
            int bPos = inPacket.data.readUnsignedByte();
            // For example, a byte of 0x35 (53) gives column 53 % 16 = 5 and row 53 / 16 = 3.
            iInfo.col = (byte) (bPos % 16);
            iInfo.row = (byte) (bPos / 16);
            int flags = inPacket.data.readUnsignedByte();
            // Bit 0 sets needsConfirm and bit 1 sets marked, so a flags byte of 3 sets both.
            iInfo.needsConfirm = (flags & 1) != 0;
            iInfo.marked = (flags & 2) != 0;
            iInfo.amount = inPacket.data.readInt();
            // The display text is built once here from the formatted count plus the message
            // suffix, so it does not follow later changes to amount.
            iInfo.amountText = new StringBuffer().append(GameCanvas.formatCount(iInfo.amount)).append(Messages.suffix()).toString();
            items.addElement(iInfo);
        }
        ShopScreen.getInstance().category = cat;
        ShopScreen.getInstance().items = items;
        ShopScreen.getInstance().refresh();
        // Category and items are assigned before refresh and layoutGrid, so both see the new data.
        ShopScreen.getInstance().layoutGrid();
    }

    private void readRoom(IncomingPacket inPacket) throws IOException {
        // Load state is 0 while the room is parsed and becomes 1 only at the end, so if a read
        // fails it stays at 0.
        GameCanvas.loadState = 0;
        byte roomDest = inPacket.data.readByte();
        byte roomIndex = inPacket.data.readByte();
        int activeCase = inPacket.data.readInt();
        int roomValue = inPacket.data.readInt();
        Vector localItems = new Vector();
        while (inPacket.data.available() > 0) {
            Item item;
            (item = new Item()).id = inPacket.data.readInt();
            // An id of -1 marks an empty place: no other fields follow for it, and it is kept in
            // the list with an empty name so that later places keep their positions.
            if (item.id != -1) {
                // The local player's entry replaces the freshly parsed item, so name, quantity,
                // value and level are written into AppHolder.player itself.
                if (item.id == AppHolder.player.id) {
                    item = AppHolder.player;
                }
                item.setName(inPacket.data.readUTF());
                item.setQuantity(inPacket.data.readInt());
                byte attributeCount = inPacket.data.readByte();
                for (int i = 0; i < attributeCount; i++) {
                    Attribute attribute = new Attribute(inPacket.data.readShort());
                    // The local player's attribute shorts are still read, to keep the stream
                    // aligned, but are not added to it.
                    if (item.id != AppHolder.player.id) {
                        item.addAttribute(attribute);
                    }
                }
                int value = inPacket.data.readInt();
                item.setValue(value);
                item.equipped = inPacket.data.readBoolean();
                item.setValue(value);
                item.setQuantity(item.getQuantity());
                item.level = inPacket.data.readShort();
            } else {
                item.setName("");
            }
            localItems.addElement(item);
        }
        // The header fields and the full list are handed to the room screen in one call, after
        // every entry has been parsed.
        room.setRoom(roomDest, roomIndex, activeCase, roomValue, localItems);
        Session.current().flag = true;
        RoomScreen.loading = false;
        int iLen = localItems.size();
        for (int i = 0; i < iLen; ++i) {
            Item item;
            // The entry whose id equals the header's activeCase value is marked as equipped after
            // the room is set.
            if ((item = (Item) localItems.elementAt(i)).id == activeCase) {
                item.equipped = true;
            }
            if (item.id == AppHolder.player.id) {
                // Keeps the player's stored quantity equal to the quantity parsed for its own
                // entry.
                AppHolder.player.setQuantity(item.getQuantity());
            }
        }
        room.refreshView();
        room.show();
        Session.current();
        Session.reload();
        GameCanvas.resetView();
        GameCanvas.loadState = 1;
    }

    private void readMessage(IncomingPacket inPacket) throws IOException {
        byte pg1 = inPacket.data.readByte();
        byte pg2 = inPacket.data.readByte();
        int playerId = inPacket.data.readInt();
        String s0 = inPacket.data.readUTF();
        // The two leading bytes go to checkAccess, and the message is added only when it accepts
        // them.
        if (RoomScreen.checkAccess(pg1, pg2)) {
            RoomScreen.addMessage(playerId, s0);
        }
    }

    // A public text (55) or a private one (-6), in whatever part of the game the player is: the
    // sender's id and name, then the text.
    private void readChat(IncomingPacket inPacket) throws IOException {
        int senderId = inPacket.data.readInt();
        String name = inPacket.data.readUTF();
        // A public text is stored with sender id -1. A private one keeps the sender's id.
        ChatScreen.getInstance().setEntry(inPacket.type == 55 ? -1 : senderId, name, inPacket.data.readUTF());
    }

    private void readPlayerRemoved(IncomingPacket inPacket) throws IOException {
        byte pg1 = inPacket.data.readByte();
        byte pg2 = inPacket.data.readByte();
        int modId = inPacket.data.readInt();
        // Any open dialog is cleared before the access check, so this happens even when
        // checkAccess rejects the packet.
        GameCanvas.dialog = null;
        if (RoomScreen.checkAccess(pg1, pg2)) {
            // When the removed id is the local player, an info dialog is shown and the player list
            // is left as it is.
            if (modId == AppHolder.player.id) {
                GameCanvas.showDialog(Messages.errorTitle, new InfoDialog());
            } else {
                RoomScreen.playerList.removePlayer(modId);
            }
        }
    }

    private void readSlot(IncomingPacket inPacket) throws IOException {
        Item localItem = new Item();
        byte slot = inPacket.data.readByte();
        localItem.id = inPacket.data.readInt();
        localItem.setName(inPacket.data.readUTF());
        localItem.setQuantity(inPacket.data.readInt());
        byte numTierData = inPacket.data.readByte();
        // The attribute count is a signed byte, so a negative count reads no attributes.
        for (int i = 0; i < numTierData; ++i) {
            localItem.addAttribute(new Attribute(inPacket.data.readShort()));
        }
        // The slot item always starts with state 0 and not equipped, whatever the previous
        // occupant had.
        localItem.state = 0;
        localItem.setValue(inPacket.data.readInt());
        localItem.level = inPacket.data.readShort();
        localItem.equipped = false;
        Session.current().flag = true;
        localItem.equipped = false;
        // The slot byte is used directly as the index; a slot outside the current size of
        // occupants throws and the packet is dropped by handlePacket.
        RoomScreen.occupants.setElementAt(localItem, slot);
        // The slot is replaced before rebuild and refreshView, so both use the new occupant.
        room.rebuild();
        room.refreshView();
    }

    private void readPlayerLeft(IncomingPacket inPacket) throws IOException {
        int roomDest = inPacket.data.readInt();
        int timer = inPacket.data.readInt();
        // The notice appears only when the local player has joined and the room is in state 2. The
        // removal and the timer update happen either way.
        if (RoomScreen.joined && RoomScreen.roomState == 2) {
            room.showNotice(Messages.fullMessage);
        }
        Session.current().flag = true;
        RoomScreen.playerList.removePlayer(roomDest);
        RoomScreen.setTimer(timer);
    }

    private void readOnlineState(IncomingPacket inPacket) throws IOException {
        int modId = inPacket.data.readInt();
        boolean isTarget = inPacket.data.readBoolean();
        // The view is reset only when the state change concerns the local player. The online state
        // is set for every id.
        if (modId == AppHolder.player.id) {
            GameCanvas.resetView();
        }
        RoomScreen.setOnline(modId, isTarget);
    }

    private void readPlayerMark(IncomingPacket inPacket) throws IOException {
        byte pg1 = inPacket.data.readByte();
        byte pg2 = inPacket.data.readByte();
        int playerId = inPacket.data.readInt();
        if (RoomScreen.checkAccess(pg1, pg2)) {
            RoomScreen.markPlayer(playerId);
        }
    }

    private void readCountChange(IncomingPacket inPacket) throws IOException {
        // The first two bytes are read only to skip them.
        inPacket.data.readByte();
        inPacket.data.readByte();
        int itemId = inPacket.data.readInt();
        int delta = inPacket.data.readInt();
        String str = inPacket.data.readUTF();
        Item localItem = RoomScreen.findItem(itemId);
        // A zero delta or an id not found in the room changes nothing and adds no message. For
        // example, quantity 10 with a delta of -3 becomes 7.
        if (delta != 0 && localItem != null) {
            localItem.setQuantity(localItem.getQuantity() + delta);
            if (AppHolder.player.id == itemId) {
                AppHolder.player.setQuantity(localItem.getQuantity());
            }
            RoomScreen.addMessage(itemId, str);
            RoomScreen.adjustCount(itemId, delta);
        }
    }

    private void switchSection(IncomingPacket inPacket) throws IOException {
        // The section byte selects a handler. For any value other than 21, 3, 7 or 22 the method
        // returns without the load message or the code-6 request.
        switch (inPacket.data.readByte()) {
            case 21:
                TradeHandler.initState();
                break;
            case 3:
                AckHandler.handle();
                break;
            case 7:
                SkillHandler.handle();
                break;
            case 22:
                RoomScreen.roomState = 5;
                // Section 22 sets room state 5, moves the shop to its second type and makes
                // ServerSync the fallback. ServerSync is created only once, so from here on
                // unlisted packet types go to it instead of the lobby.
                ShopScreen.typeDefault = ShopScreen.typeSecond;
                NetworkManager.setScreen(3, ServerInfo.current());
                if (ServerSync.instance == null) {
                    ServerSync.instance = new ServerSync();
                }
                instance.fallback = ServerSync.instance;
                break;
            default:
                return;
        }
        // Runs after each of the four handled sections, shows the load-finished message and then
        // makes the cache manager send code 6.
        GameCanvas.showMessage(Messages.loadFinished);
        CacheManager.getInstance().sendCode6();
    }
}
