package unnamed;

import java.util.Vector;

public final class PacketHandler extends Protocol implements PacketListener {
   private static PacketHandler instance;
   private static String[] messages;

   // Splits the source into length-prefixed chunks, decodes each and creates the shared instance.
   public static void cinitclone() {
      String[] decoded = new String[4];
      int count = 0;
      String source = "\u0000\u0000";
      int length = source.length();
      char chunkLength = '\u0000';
      int pos = -1;

      outer:
      while (true) {
         pos++;
         String chunk = source.substring(pos, pos + chunkLength);
         int state = -1;

         while (true) {
            String text = xorWithKey(decodeXOR(chunk));
            switch (state) {
               case 0:
                  decoded[count++] = text;
                  if ((pos += chunkLength) < length) {
                     chunkLength = source.charAt(pos);
                     break;
                  }

                  messages = decoded;
                  instance = new PacketHandler();
                  return;
               default:
                  decoded[count++] = text;
                  if ((pos += chunkLength) < length) {
                     chunkLength = source.charAt(pos);
                     continue outer;
                  }

                  source = "";
                  length = "".length();
                  chunkLength = '\u0000';
                  pos = -1;
            }

            pos++;
            chunk = source.substring(pos, pos + chunkLength);
            state = 0;
         }
      }
   }

   public static void resetGameState() {
      GameMode.mode = 2;
      ItemGridScreen.activeState = 0;
      ListScreen.show(2, RoomScreen.getInstance());
      ServerPacketHandler.instance.fallback = instance;
   }

   public final void handlePacket(Packet packet) {
      try {
         if(!GameMode.isValid(packet.data.readByte(), packet.data.readByte())) {
            return;
         }

         switch(packet.type) {
            case 20:
               byte roomType = packet.data.readByte();
               int roomId = packet.data.readInt();
               byte[][] grid = new byte[8][8];

               for(int row = 0; row < 8; ++row) {
                  for(int col = 0; col < 8; ++col) {
                     grid[row][col] = packet.data.readByte();
                  }
               }

               for(int side = 0; side < 2; ++side) {
                  Bounds bounds;
                  (bounds = GameMode.getPlayer(packet.data.readInt())).actionCode = packet.data.readShort();
                  bounds.offsetY = 0;
                  bounds.offsetX = 0;
                  bounds.baseX = bounds.lastX = packet.data.readShort();
                  bounds.baseY = packet.data.readShort();
                  bounds.frames = packet.data.readShort();
                  bounds.speed <<= 1;
                  bounds.state = 4;
               }

               RoomScreen.getInstance().applyRoom(roomId, roomType, grid);
               return;
            case 21:
               int tileId = packet.data.readInt();
               byte tileRow = packet.data.readByte();
               byte tileCol = packet.data.readByte();
               RoomScreen.getInstance().showSwap(tileId, tileRow, tileCol);
               return;
            case 24:
               roomId = packet.data.readInt();
               byte[][] tiles = new byte[8][8];

               for(int row = 0; row < 8; ++row) {
                  for(int col = 0; col < 8; ++col) {
                     tiles[row][col] = packet.data.readByte();
                  }
               }

               RoomScreen.getInstance().setTiles(roomId, tiles);
               return;
            case 49:
               roomId = packet.data.readInt();
               RoomScreen.getInstance().endGame(roomId);
               return;
            case 51:
               Vector lines = new Vector();

               for(int side = 0; side < 2; ++side) {
                  int actorId = packet.data.readInt();
                  int delta = packet.data.readInt();
                  Bounds target = GameMode.getPlayer(actorId);
                  target.speed /= 2;
                  target.pending = 0;
                  target.setLevel(target.level + delta);
                  if(delta != 0) {
                     Game.showFloatingNumber(delta, target.x, target.y, 30);
                     String head = (new StringBuffer(String.valueOf(target.name))).append(messages[3]).toString();
                     String line;
                     if(delta > 0) {
                        RoomScreen.getInstance().lastFlag = target.label;
                        line = (new StringBuffer(String.valueOf(head))).append(GameText.gainPrefix).append(messages[1]).append(delta).append(GameText.suffix).toString();
                     } else {
                        line = (new StringBuffer(String.valueOf(head))).append(GameText.lossPrefix).append(messages[0]).append(delta).append(GameText.suffix).toString();
                     }

                     lines.addElement(messages[2]);
                     lines.addElement(line);
                  }
               }

               RoomScreen.getInstance().setResults(lines);
               return;
            case 64:
               int count = packet.data.readByte();
               byte[] values = new byte[count];
               Point[] points = new Point[count];
               byte index = 0;

               while(true) {
                  if(index >= count) {
                     byte stateMode = packet.data.readByte();
                     byte textCount = packet.data.readByte();
                     Vector textLines = new Vector();

                     for(int i = 0; i < textCount; ++i) {
                        textLines.addElement(packet.data.readUTF());
                     }

                     for(int side = 0; side < 2; ++side) {
                        Bounds actor;
                        (actor = GameMode.getPlayer(packet.data.readInt())).kind = packet.data.readByte();
                        actor.actionCode = packet.data.readShort();
                        actor.offsetX = (short)(packet.data.readShort() - actor.baseX);
                        actor.offsetY = (short)(packet.data.readShort() - actor.baseY);
                        actor.flag = packet.data.readBoolean();
                        if(actor.flag) {
                           RoomScreen.getInstance().hasFlag = true;
                        }
                     }

                     RoomScreen.getInstance().applyState(values, points, stateMode, textLines);
                     return;
                  }

                  points[index] = new Point();
                  values[index] = packet.data.readByte();
                  points[index].x = packet.data.readByte();
                  points[index].y = packet.data.readByte();
                  ++index;
               }
            case 71:
               byte[][] rows = new byte[8][];

               for(int row = 0; row < 8; ++row) {
                  rows[row] = new byte[8];
               }

               for(int row = 0; row < 8; ++row) {
                  for(int col = 0; col < 8; ++col) {
                     rows[row][col] = packet.data.readByte();
                  }
               }

               RoomScreen.getInstance().setSpots(rows);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   // XORs each character with a key that cycles by position.
   private static String xorWithKey(char[] chars) {
      int length = chars.length;
      char[] buffer = chars;
      int index = 0;

      while(length > index) {
         char current = buffer[index];
         char key;
         switch(index % 7) {
            case 0:
               key = 'm';
               break;
            case 1:
               key = 17;
               break;
            case 2:
               key = 'n';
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
         }

         buffer[index] = (char)(current ^ key);
         ++index;
         length = buffer.length;
      }

      return new String(buffer);
   }

   private static char[] decodeXOR(String text) {
      char[] chars;
      return (chars = text.toCharArray()).length == 1?new char[]{(char)(chars[0] ^ 4)}:chars;
   }

   public static void clears() {
      instance = null;
      messages = null;
   }

   static {
      Static.regClass(47);
      cinitclone();
   }
}
