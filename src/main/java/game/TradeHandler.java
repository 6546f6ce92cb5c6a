package game;

import java.util.Vector;

public final class TradeHandler extends BasePacketHandler implements Listener
{
    private static TradeHandler sInstance;
    private static String[] decValues;

    static {
        Static.regClass(47);
        cinitclone();
    }

    // Decodes the packed string table and creates the shared instance.
    public static void cinitclone() {
        String[] values = new String[4];
        int count = 0;
        String source = "\u0000\u0000";
        int length = source.length();
        char partLength = '\u0000';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String part = source.substring(pos, pos + partLength);
            int stage = -1;
            while (true) {
                String value = decode(prepare(part));
                switch (stage) {
                    case 0:
                        values[count++] = value;
                        if ((pos += partLength) < length) {
                            partLength = source.charAt(pos);
                            break;
                        }
                        TradeHandler.decValues = values;
                        TradeHandler.sInstance = new TradeHandler();
                        return;
                    default:
                        values[count++] = value;
                        if ((pos += partLength) < length) {
                            partLength = source.charAt(pos);
                            continue outer;
                        }
                        source = "";
                        length = "".length();
                        partLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                part = source.substring(pos, pos + partLength);
                stage = 0;
            }
        }
    }
    
    public static void initState() {
        GameState.gameMode = 2;
        ShopScreen.focusedIndex = 0;
        NetworkManager.setScreen(2, RoomScreen.getInstance());
        PacketHandler.instance.fallback = TradeHandler.sInstance;
    }
    
    public static void clears() {
        TradeHandler.sInstance = null;
        TradeHandler.decValues = null;
    }
    
    @Override
    public final void handlePacket(final IncomingPacket incomingPacket) {
        try {
            if (!GameState.validate(incomingPacket.in.readByte(), incomingPacket.in.readByte())) {
                return;
            }
            switch (incomingPacket.opcode) {
                case 20: {
                    final byte byte1 = incomingPacket.in.readByte();
                    final int int1 = incomingPacket.in.readInt();
                    final byte[][] array = new byte[8][8];
                    for (int i = 0; i < 8; ++i) {
                        for (int j = 0; j < 8; ++j) {
                            array[i][j] = incomingPacket.in.readByte();
                        }
                    }
                    for (int k = 0; k < 2; ++k) {
                        final Item item = GameState.getItem(incomingPacket.in.readInt());
                        item.hp = incomingPacket.in.readShort();
                        item.dx = (item.dy = 0);
                        item.posX = (item.baseX = incomingPacket.in.readShort());
                        item.baseY = incomingPacket.in.readShort();
                        item.posY = incomingPacket.in.readShort();
                        item.weight <<= 1;
                        item.status = 4;
                    }
                    RoomScreen.getInstance().setTiles(int1, byte1, array);
                    break;
                }
                case 21: {
                    RoomScreen.getInstance().setPair(incomingPacket.in.readInt(), incomingPacket.in.readByte(), incomingPacket.in.readByte());
                    break;
                }
                case 24: {
                    final int int2 = incomingPacket.in.readInt();
                    final byte[][] array2 = new byte[8][8];
                    for (int l = 0; l < 8; ++l) {
                        for (int n = 0; n < 8; ++n) {
                            array2[l][n] = incomingPacket.in.readByte();
                        }
                    }
                    RoomScreen.getInstance().setTilesFor(int2, array2);
                    break;
                }
                case 49: {
                    final int int3 = incomingPacket.in.readInt();
                    RoomScreen.getInstance().endGame(int3);
                    break;
                }
                case 71: {
                    final byte[][] array3 = new byte[8][];
                    for (int i1 = 0; i1 < 8; ++i1) {
                        array3[i1] = new byte[8];
                    }
                    for (int i2 = 0; i2 < 8; ++i2) {
                        for (int i3 = 0; i3 < 8; ++i3) {
                            array3[i2][i3] = incomingPacket.in.readByte();
                        }
                    }
                    RoomScreen.getInstance().setSpots(array3);
                    break;
                }
                case 51: {
                    final Vector vector = new Vector();
                    for (int i4 = 0; i4 < 2; ++i4) {
                        final int int4 = incomingPacket.in.readInt();
                        final int int5 = incomingPacket.in.readInt();
                        final Item item2 = GameState.getItem(int4);
                        item2.weight /= 2;
                        item2.pending = 0;
                        item2.addValue(item2.getValue() + int5);
                        if (int5 != 0) {
                            GameCanvas.showFloatingNumber(int5, item2.x, item2.y, 30);
                            String s = new StringBuffer(String.valueOf(item2.name)).append(TradeHandler.decValues[3]).toString();
                            if (int5 > 0) {
                                RoomScreen.getInstance().lastOwner = item2.owner;
                                s = new StringBuffer(String.valueOf(s)).append(Messages.gainText).append(TradeHandler.decValues[1]).append(int5).append(Messages.suffix).toString();
                            }
                            else {
                                s = new StringBuffer(String.valueOf(s)).append(Messages.lossText).append(TradeHandler.decValues[0]).append(int5).append(Messages.suffix).toString();
                            }
                            vector.addElement(TradeHandler.decValues[2]);
                            vector.addElement(s);
                        }
                    }
                    RoomScreen.getInstance().showMessages(vector);
                    break;
                }
                case 64: {
                    final byte byte2 = incomingPacket.in.readByte();
                    final byte[] array4 = new byte[byte2];
                    final CellInfo2[] array5 = new CellInfo2[byte2];
                    for (int j2 = 0; j2 < byte2; ++j2) {
                        array5[j2] = new CellInfo2();
                        array4[j2] = incomingPacket.in.readByte();
                        array5[j2].x = incomingPacket.in.readByte();
                        array5[j2].y = incomingPacket.in.readByte();
                    }
                    final byte byte3 = incomingPacket.in.readByte();
                    final byte byte4 = incomingPacket.in.readByte();
                    final Vector vector2 = new Vector();
                    for (int j3 = 0; j3 < byte4; ++j3) {
                        vector2.addElement(incomingPacket.in.readUTF());
                    }
                    for (int n4 = 0; n4 < 2; ++n4) {
                        final Item item3 = GameState.getItem(incomingPacket.in.readInt());
                        item3.actionType = incomingPacket.in.readByte();
                        item3.hp = incomingPacket.in.readShort();
                        item3.dx = (short)(incomingPacket.in.readShort() - item3.baseX);
                        item3.dy = (short)(incomingPacket.in.readShort() - item3.baseY);
                        item3.flag = incomingPacket.in.readBoolean();
                        if (item3.flag) {
                            RoomScreen.getInstance().hasAlert = true;
                        }
                    }
                    RoomScreen.getInstance().applyState(array4, array5, byte3, vector2);
                    break;
                }
                default:
                    break;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private static char[] prepare(String s) {
        char[] cs = s.toCharArray();
        if (cs.length == 1) {
            cs[0] ^= 4;
        }
        return cs;
    }

    private static String decode(char[] cs) {
        int length = cs.length;
        for (int i = 0; length > i; i++) {
            char c = cs[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 109;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 7;
                    break;
                case 4:
                    key = 25;
                    break;
                case 5:
                    key = 72;
                    break;
                default:
                    key = 4;
                    break;
            }
            cs[i] = (char) (c ^ key);
        }
        return new String(cs);
    }
}
