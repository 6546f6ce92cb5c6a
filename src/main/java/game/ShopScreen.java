package game;

import app.NorveFen.AppHolder;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ShopScreen extends BaseScreen {

    public static ShopScreen instance;

    private int columns;
    private short cellSize;
    private int offsetX;
    public byte category;
      private int offsetY;
      public static ItemRenderer itemRenderer;
      private MenuItem joinCommand;
      private static Image cardImage;
      private static Image badgeImage;
      private static Image leftIcon;
      private static Image rightIcon;
      Vector items;
      int tableNumber;
      public static byte typeFirst;
      public static byte typeSecond;
      public static byte typeDefault;
      public static Image selectionImage;
      private static String[] texts;

      public static ShopScreen getInstance() {
         return instance != null?instance:(instance = new ShopScreen());
      }

      public final void enter() {
         GridScreen.refreshIfNeeded();
         BaseScreen.resetKeys();
         focusedIndex = 0;
         GameCanvas.commandBar.setTab(typeDefault);
         if(cardImage == null) {
            try {
               cardImage = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(texts[6]).toString());
               badgeImage = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(texts[5]).toString());
               leftIcon = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(texts[4]).toString());
               rightIcon = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(texts[1]).toString());
            } catch (IOException ex) {
               ex.printStackTrace();
               // missing art is a blank placeholder
               cardImage = badgeImage = leftIcon = rightIcon = SpriteArchive.blank(this.cellSize / 3, this.cellSize / 5, 0);
               selectionImage = SpriteArchive.blank(this.cellSize - 4, this.cellSize - 4, 0x604060A0);
               itemRenderer = new ItemRenderer(SpriteArchive.blank(this.cellSize / 2, this.cellSize / 2, 0xFF506070), this.cellSize / 2, this.cellSize / 2);
            }
         }

         GameCanvas.displayMode = 1;
         pointerMode = true;
         AppHolder.player.busy = false;
         super.enter();
      }

      public ShopScreen() {
         this.joinCommand = new MenuItem(Messages.joinLabel, 1);
         this.rightCommand = new MenuItem(Messages.back, 2);
         if(GameCanvas.layoutMode != 0) {
            this.centerCommand = new MenuItem(Messages.reload, 5);
         } else {
            this.centerCommand = this.joinCommand;
         }

         this.leftCommand = new MenuItem(Messages.menu, 6);
         this.cellSize = (short)(110 * Metrics.scale);
         if(GameCanvas.layoutMode == 1) {
            this.cellSize = 95;
         } else if(GameCanvas.layoutMode == 0) {
            this.cellSize = (short)(GameCanvas.width / 4);
            if(this.cellSize < 70) {
               this.cellSize = (short)(GameCanvas.width / 3);
            }

            if(GameCanvas.width < 180) {
               this.cellSize = (short)(GameCanvas.width / 2);
            }
         }

         this.columns = GameCanvas.width / this.cellSize + 1;
         if(this.columns * this.cellSize > GameCanvas.width - this.cellSize / 2) {
            --this.columns;
         }

         this.offsetX = this.cellSize / 2;
         this.offsetY = this.cellSize / 2;
         this.offsetY += 10;
         if(GameCanvas.width > this.columns * this.cellSize) {
            this.offsetX = (GameCanvas.width - this.columns * this.cellSize) / 2 + this.cellSize / 2;
         }

      }

      // Shows the table list that packet 7 brought.
      public final void refresh() {
         if (GameCanvas.currentScreen != this) {
            enter();
         }
      }

      public final void onResume() {
         GameCanvas.closeDialog();
         resetState();
      }

      public final void onAction(int command, int arg) {
         switch(command) {
         case 1:
            GridItem item = (GridItem)this.items.elementAt(focusedIndex);
            if(Navigator.levelCheckEnabled && item.requiredLevel > AppHolder.player.stats[3]) {
               getInstance();
               openInfo();
               return;
            }

            if(item.needsConfirm) {
               GameCanvas.inputDialog.show(Messages.tableCodePrompt, new ItemCallback(this), 2);
               return;
            }

            CacheManager.getInstance().sendStringCode8(this.category, item.id, "");
            GameCanvas.closeDialog();
            return;
         case 2:
            resetState();
            return;
         case 3:
            this.onCommand(1, -1);
            return;
         case 4:
            this.showConfirm();
            return;
         case 5:
            GameCanvas.closeDialog();
            CacheManager.getInstance().sendCode28();
            return;
         case 6:
            Vector menu = new Vector();
            menu.addElement(new MenuItem(Messages.reload, 5));
            menu.addElement(new MenuItem(texts[3], 6));
            menu.addElement(Navigator.getInstance().homeCommand);
            menu.addElement(new MenuItem(Messages.myTableLabel, 7));
            Dialogs.getInstance().show(menu, 0);
            break;
         default:
            break;
         }

      }

      public final void onCommand(int command, int arg) {
         switch(command) {
         case 1:
            GameCanvas.showWaitMessage(Messages.pleaseWait);
            CacheManager.getInstance().sendCode7WithByte(this.category);
            return;
         case 3:
            GameCanvas.closeDialog();
            Inventory.getInstance().sendSlot(AppHolder.player.slot);
            return;
         case 4:
            this.resetState();
            return;
         case 5:
            GameCanvas.closeDialog();
            CacheManager.getInstance().sendCode28();
            return;
         case 6:
            this.showConfirm();
            return;
         case 7:
            GameCanvas.closeDialog();
            Inventory.getInstance().sendSlot(AppHolder.player.slot);
         default:
            return;
         }
      }

      private void showConfirm() {
         GameCanvas.inputDialog.show(Messages.confirmPrompt, new ParseIntAction(this), 3);
      }

      public static void openInfo() {
         GameCanvas.showPrompt(texts[0], new ResetAction2());
      }

      private static void resetState() {
         GameCanvas.gridScroller.enabled = false;
         CacheManager.getInstance().sendCode6();
         GameCanvas.closeDialog();
      }

      public final void paint(Graphics g) {
         GameCanvas.paintBackground(g);
         NetworkManager.paintTitle(g, (new StringBuffer(texts[2])).append(NetworkManager.zoneName).append(" ").append(this.category).toString());
         this.paintItems(g);
         GridScreen.paintOverlay(g, this.leftCommand, this.centerCommand, this.rightCommand);
         GameCanvas.paintForeground(g);
      }

      private void paintItems(Graphics g) {
         g.translate(this.offsetX, this.offsetY);
         g.translate(0, -ScrollState.scrollY);
         int from = ScrollState.scrollY / this.cellSize * this.columns - this.columns;
         if(from < 0) {
            from = 0;
         }

         int to = from + GameCanvas.height / this.cellSize * this.columns + (this.columns << 1) + this.columns;
         if(to > this.items.size()) {
            to = this.items.size();
         }

         for(int i = from; i < to; ++i) {
            int cellX = i % this.columns * this.cellSize;
            int cellY = i / this.columns * this.cellSize;
            GridItem item = (GridItem)this.items.elementAt(i);
            if((!GameCanvas.touchScreen || !pointerMode) && i == focusedIndex) {
               g.drawImage(selectionImage, cellX, cellY, 3);
            }

            itemRenderer.draw(item.iconId, cellX, cellY, 0, 3, g);
            g.drawImage(cardImage, cellX - this.cellSize / 4, cellY - 30 * Metrics.scale, 3);
            GameCanvas.labelFont.drawString(g, (new StringBuffer()).append(item.id).toString(), cellX - this.cellSize / 4, cellY - 30 * Metrics.scale - Metrics.fontHeight / 2, 2);
            if(item.requiredLevel > 0) {
               GameCanvas.labelFont.drawString(g, item.levelText, cellX, cellY - 30 * Metrics.scale - Metrics.fontHeight / 2, 2);
            }

            if(typeDefault == typeFirst && item.amount < 4) {
               g.drawImage(badgeImage, cellX + this.cellSize / 4, cellY - 30 * Metrics.scale, 3);
               GameCanvas.badgeFont.drawString(g, (new StringBuffer()).append(item.amount).toString(), cellX + this.cellSize / 4, cellY - 30 * Metrics.scale - Metrics.fontHeight / 2, 2);
            }

            if(item.marked) {
               g.drawImage(badgeImage, cellX - this.cellSize / 4, cellY + this.cellSize / 3, 3);
               g.drawImage(leftIcon, cellX - this.cellSize / 4, cellY + this.cellSize / 3, 3);
            }

            if(item.needsConfirm) {
               g.drawImage(badgeImage, cellX + this.cellSize / 4, cellY + this.cellSize / 3, 3);
               g.drawImage(rightIcon, cellX + this.cellSize / 4, cellY + this.cellSize / 3, 3);
            }
         }

      }

      public final void update() {
         if(GridScreen.needsRedraw && GameCanvas.layoutMode != 0) {
            GameCanvas.commandBar.update(this.leftCommand, this.centerCommand, this.rightCommand);
         } else {
            super.update();
         }
      }

      public final void layoutGrid() {
         int rows = this.items.size() / this.columns;
         if(this.items.size() % this.columns != 0) {
            ++rows;
         }

         this.offsetY = 100 * Metrics.scale;
         if(GameCanvas.width < 200) {
            this.offsetY = 50;
         }

         GameCanvas.gridScroller.setup(this.offsetX - this.cellSize / 2, this.offsetY - this.cellSize / 2, this.cellSize, this.cellSize, this.columns * this.cellSize, rows * this.cellSize + 10, this.columns * this.cellSize, GameCanvas.height - (this.offsetY - this.cellSize / 2) - 4, this.items.size());
      }

      public final void onItemFocus(int index, boolean focused) {
         if(focused && focusedIndex == index && this.joinCommand != null) {
            this.joinCommand.trigger();
         }

         if(index >= 0 && index < this.items.size()) {
            super.onItemFocus(index, focused);
         }

      } 

      public final void onHide() {
      }

      // builds the string table from its encoded chunks
      public static void cinitclone() {
        String[] decoded = new String[7];
        int count = 0;
        String data = "\u0000\u0000\u0000\u0000\u0000";
        int length = data.length();
        char chunkLength = '\u0000';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int pass = -1;
            while (true) {
                String text = decodeXor(prepareChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = text;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        texts = decoded;
                        typeFirst = 1;
                        typeSecond = 2;
                        typeDefault = typeFirst;
                        return;
                    default:
                        decoded[count++] = text;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                pass = 0;
            }
        }
      }
  
     private static char[] prepareChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
           chars[0] = (char)(chars[0] ^ 2);
        }
  
        return chars;
     }
  
     private static String decodeXor(char[] chars) {
        int length = chars.length;
  
        for(int i = 0; i < length; ++i) {
           int slot = i % 7;
           char key;
           switch (slot) {
              case 0:
                 key = 21;
                 break;
              case 1:
                 key = 'l';
                 break;
              case 2:
                 key = '"';
                 break;
              case 3:
                 key = '-';
                 break;
              case 4:
                 key = 24;
                 break;
              case 5:
                 key = 'y';
                 break;
              default:
                 key = 2;
           }
  
                 chars[i] = (char)(chars[i] ^ key);
        }
  
        return new String(chars);
     }

      public static void clears() {
         instance = null;
         typeFirst = 0;
         typeSecond = 0;
         typeDefault = 0;
         itemRenderer = null;
         cardImage = null;
         badgeImage = null;
         leftIcon = null;
         rightIcon = null;
         selectionImage = null;
         texts = null;
      }

      static {
		Static.regClass(85);
		cinitclone();
      }
}
