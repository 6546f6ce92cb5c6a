package game;

import app.NorveFen.AppHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends BaseScreen {

    private Vector entries = new Vector();

    public ChatEntry rootEntry;
    private BaseScreen subScreen;
    public int selectedIndex;
    private boolean inputVisible = true;
    public MenuItem removeCommand;

    public static InputBox inputBox;

    public static ChatScreen instance;
    public static int margin;

    private static int topOffset;

    public static ChatScreen getInstance() {
        if (instance != null) {
            return instance;
        }
        return instance = new ChatScreen();
    }

    private void layoutTabs() {
        if (GridScreen.needsRedraw && GameCanvas.layoutMode == 0) {
            ScreenLayout.getInstance().setup(entryAt(this.selectedIndex).title, GameCanvas.width - (margin << 1), GameCanvas.height - GameCanvas.barHeight - (margin << 1), this.entries.size());
        } else {
            ScreenLayout.getInstance().setup(entryAt(this.selectedIndex).title, GameCanvas.width - (margin << 1), ((GameCanvas.height - GameCanvas.topBarHeight) - GameCanvas.barHeight) - 10 + ((!GridScreen.needsRedraw || this.subScreen == GameState.board) ? 0 : -20), this.entries.size());
            topOffset = 10 + GameCanvas.topBarHeight;
            ScreenLayout.getInstance().top = topOffset;
        }
    }

    public ChatScreen() {
        this.removeCommand = new MenuItem(Messages.closeChat, 10);
        if (GameCanvas.layoutMode == 0) {
            topOffset = 10;
            margin = 10;
        } else {
            margin = Metrics.padding;
            topOffset = Metrics.padding;
        }
        inputBox = new InputBox();
        inputBox.x = margin + 5;
        relayout();
        inputBox.setFocus(true);
        inputBox.maxLength = 40;
        initCommands();
        this.rootEntry.height += 20;
        this.entries.addElement(this.rootEntry);
        this.selectedIndex = 0;
        applySelection();
    }

    public final void initCommands() {
        if (GameCanvas.layoutMode == 0) {
            if (GridScreen.needsRedraw) {
                this.leftCommand = new MenuItem(Messages.back, 4);
            } else {
                this.leftCommand = new MenuItem(Messages.menu, 5);
            }
        } else if (entryAt(this.selectedIndex) == this.rootEntry) {
            this.leftCommand = new MenuItem(Messages.back, 4);
        } else {
            this.leftCommand = new MenuItem(Messages.closeChat, 10);
        }
        this.rootEntry = new ChatEntry(Messages.chatTitle, -1, null, null, false);
    }

    public final void relayout() {
        if (GameCanvas.currentScreen == this) {
            layoutTabs();
            entryAt(this.selectedIndex).refresh();
        }
        inputBox.y = (ScreenLayout.getInstance().top + ScreenLayout.getInstance().height) - inputBox.height - 6;
        inputBox.width = (GameCanvas.width - (ScreenLayout.getInstance().paddingX << 1)) - 10;
    }

    private void applySelection() {
        entryAt(this.selectedIndex).hasUnread = false;
        this.centerCommand = entryAt(this.selectedIndex).centerCommand;
        this.rightCommand = entryAt(this.selectedIndex).rightCommand;
        if (this.centerCommand != null) {
            inputBox.setText(entryAt(this.selectedIndex).draftText);
        }
        this.inputVisible = entryAt(this.selectedIndex).inputEnabled;
        entryAt(this.selectedIndex).refresh();
        if (GameCanvas.currentScreen == this) {
            ScreenLayout.getInstance().setTabState(entryAt(this.selectedIndex).title, this.selectedIndex);
        }
    }

    public final void setEntry(int userID, String name, String msg) {
        ChatEntry entry = findEntry(userID);
        if (entry == null) {
            entry = new ChatEntry(name, userID, !name.equals(texts[3]) ? new MenuItem(Messages.send, 3) : null, !name.equals(texts[1]) ? inputBox.activeItem() : null, !name.equals(texts[1]));
            appendEntry(entry);
        } else {
            entry.hasUnread = true;
            if (GameCanvas.currentScreen == this) {
                refreshEntries();
            }
        }
        entry.addMessage(name, msg);
    }

    private ChatEntry findEntry(int userID) {
        for (int i = 0; i < this.entries.size(); i++) {
            if (((ChatEntry) this.entries.elementAt(i)).userId == userID) {
                return (ChatEntry) this.entries.elementAt(i);
            }
        }
        return null;
    }

    public final ChatEntry entryAt(int idx) {
        if (idx < this.entries.size()) {
            return (ChatEntry) this.entries.elementAt(idx);
        }
        return null;
    }

    public final void paint(Graphics g) {
        this.subScreen.paintScreen(g);
        GameCanvas.paintBackground(g);
        ScreenLayout.getInstance().paint(g);
        g.translate(margin, topOffset + ScreenLayout.tabBarHeight + Metrics.headerOffset);
        ChatEntry entry = entryAt(this.selectedIndex);
        ScrollManager.getInstance().drawScroll(g, GameCanvas.width - 50);
        g.setClip(0, 0, GameCanvas.width - (margin << 1), entry.height + 4);
        g.translate(0, -ChatEntry.scroll);
        // only the lines inside the visible area are drawn
        int first = ChatEntry.scroll / ChatEntry.lineHeight;
        if (first < 0) {
            first = 0;
        }
        int last = first + entry.height / ChatEntry.lineHeight + 1;
        if (last > entry.lines.size()) {
            last = entry.lines.size();
        }
        for (int i = first; i < last; i++) {
            String line = (String) entry.lines.elementAt(i);
            GameCanvas.font.drawString(g, line, 10 * Metrics.scale, i * ChatEntry.lineHeight + 5, 0);
        }
        if (this.inputVisible) {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputBox.paint(g);
        }
        if (GridScreen.needsRedraw) {
            GridScreen.paintOverlay(g, this.leftCommand, this.centerCommand, this.rightCommand);
        } else {
            super.paint(g);
        }
    }

    private void moveSelection(int delta) {
        entryAt(this.selectedIndex).draftText = inputBox.text;
        this.selectedIndex += delta;
        if (this.selectedIndex < 0) {
            this.selectedIndex = this.entries.size() - 1;
        }
        if (this.selectedIndex >= this.entries.size()) {
            this.selectedIndex = 0;
        }
        applySelection();
        entryAt(this.selectedIndex).onSelected();
        ChatEntry.targetScroll = ChatEntry.maxScroll;
    }

    public final void onKeyEvent(int keyCode) {
        if (keyCode == -3) {
            moveSelection(-1);
        }
        if (keyCode == -4) {
            moveSelection(1);
        }
        if (this.inputVisible) {
            inputBox.handleKey(keyCode);
        }
        super.onKeyEvent(keyCode);
    }

    public final void update() {
        boolean touched = false;
        if (GridScreen.needsRedraw && GameCanvas.layoutMode != 0) {
            GameCanvas.commandBar.update(this.leftCommand, this.centerCommand, this.rightCommand);
        } else {
            super.update();
        }
        if (GameCanvas.pointerPressed) {
            int delta = ScreenLayout.getInstance().getTabDelta();
            if (delta != 0) {
                moveSelection(delta);
                GameCanvas.pointerPressed = false;
            }
        }
        ChatEntry entry = entryAt(this.selectedIndex);
        entry.ticks++;
        if (GameCanvas.keys[2]) {
            touched = true;
            ChatEntry.targetScroll -= ChatEntry.lineHeight;
        } else if (GameCanvas.keys[8]) {
            ChatEntry.targetScroll += ChatEntry.lineHeight;
            touched = true;
        }
        if (GameCanvas.pointerPressed) {
            GameCanvas.pointerPressed = false;
            entry.dragStart = ChatEntry.scroll;
            entry.dragging = true;
            entry.velocity = 0;
        }
        if (entry.dragging) {
            if (GameCanvas.pointerDragged) {
                if (GameCanvas.tick % 3 == 0) {
                    entry.pressY = GameCanvas.pointerY;
                    entry.pressTick = entry.ticks;
                }
                entry.velocity = 0;
                ChatEntry.targetScroll = entry.dragStart + GameCanvas.getDragDelta();
                if (ChatEntry.targetScroll < 0 || ChatEntry.targetScroll > ChatEntry.maxScroll) {
                    ChatEntry.targetScroll = entry.dragStart + (GameCanvas.getDragDelta() / 2);
                }
                ChatEntry.scroll = ChatEntry.targetScroll;
            }
            if (GameCanvas.pointerReleased) {
                int elapsed = (int) (entry.ticks - entry.pressTick);
                int dragDistance = entry.pressY - GameCanvas.pointerY;
                if (MathUtil.abs(dragDistance) > 40 && elapsed < 10 && ChatEntry.targetScroll > 0 && ChatEntry.targetScroll < ChatEntry.maxScroll) {
                    entry.velocity = (dragDistance / elapsed) * 10;
                }
                entry.pressTick = -1;
            }
        }
        if (touched) {
            if (ChatEntry.targetScroll < 0) {
                ChatEntry.targetScroll = 0;
            }
            if (ChatEntry.targetScroll > ChatEntry.maxScroll) {
                ChatEntry.targetScroll = ChatEntry.maxScroll;
            }
        }
        if (entry.velocity != 0) {
            if (ChatEntry.scroll < 0 || ChatEntry.scroll > ChatEntry.maxScroll) {
                entry.velocity -= entry.velocity / 4;
                ChatEntry.scroll += entry.velocity / 20;
                if (entry.velocity / 10 <= 1) {
                    entry.velocity = 0;
                }
            }
            if (ChatEntry.scroll < 0) {
                if (ChatEntry.scroll < (-entry.height) / 2) {
                    ChatEntry.scroll = (-entry.height) / 2;
                    ChatEntry.targetScroll = 0;
                    entry.velocity = 0;
                }
            } else if (ChatEntry.scroll > ChatEntry.maxScroll) {
                if (ChatEntry.scroll > ChatEntry.maxScroll + (entry.height / 2)) {
                    ChatEntry.scroll = ChatEntry.maxScroll + (entry.height / 2);
                    ChatEntry.targetScroll = ChatEntry.maxScroll;
                    entry.velocity = 0;
                }
            } else {
                ChatEntry.scroll += entry.velocity / 10;
            }
            ChatEntry.targetScroll = ChatEntry.scroll;
            entry.velocity -= entry.velocity / 10;
            if (entry.velocity / 10 == 0) {
                entry.velocity = 0;
            }
        } else if (ChatEntry.scroll < 0) {
            ChatEntry.targetScroll = 0;
        } else if (ChatEntry.scroll > ChatEntry.maxScroll) {
            ChatEntry.targetScroll = ChatEntry.maxScroll;
        }
        // ease the scroll position towards the target in 1/16 steps
        if (ChatEntry.scroll != ChatEntry.targetScroll) {
            ChatEntry.scrollStep = (ChatEntry.targetScroll - ChatEntry.scroll) << 2;
            ChatEntry.scrollRemainder += ChatEntry.scrollStep;
            ChatEntry.scroll += ChatEntry.scrollRemainder >> 4;
            ChatEntry.scrollRemainder &= 15;
        }
        ScrollManager.getInstance().setScroll(ChatEntry.scroll, ChatEntry.targetScroll);
    }

    public final void onHide() {
        if (this.inputVisible) {
            inputBox.update();
        }
        if (this.subScreen != null) {
            this.subScreen.onHide();
        }
    }

    public final void onCommand(int command, int arg) {
        switch (command) {
            case 2:
                this.subScreen.enter();
                this.subScreen = null;
                return;
            case 10:
                removeEntry(entryAt(this.selectedIndex));
                return;
            default:
                return;
        }
    }

    public final void onAction(int command, int arg) {
        switch (command) {
            case 1:
                CommandWriter.getInstance().sendText(inputBox.text);
                inputBox.setText("");
                return;
            case 2:
                this.subScreen.enter();
                this.subScreen = null;
                return;
            case 3:
                String typedMsg;
                if (!inputBox.text.equals("")) {
                    ChatEntry entry = entryAt(this.selectedIndex);
                    if ((typedMsg = inputBox.text).indexOf(texts[2]) != -1 && texts[2].length() > 0) {
                        entry.addLine(new StringBuffer(String.valueOf(AppHolder.player.name)).append(texts[4]).append(typedMsg).toString());
                        String typedText = new StringBuffer(String.valueOf(typedMsg)).append(" ").toString();
                        for (int i = 0; i < entry.lines.size(); i++) {
                            String wrappedMsg = (String) entry.lines.elementAt(i);
                            typedText = new StringBuffer(String.valueOf(typedText)).append(wrappedMsg).toString();
                        }
                        Inventory.getInstance().sendIntText(entry.userId, typedText);
                        inputBox.setText("");
                        return;
                    }
                    Inventory.getInstance().sendIntString(entry.userId, typedMsg);
                    inputBox.setText("");
                    entry.addLine(new StringBuffer(String.valueOf(AppHolder.player.name)).append(texts[0]).append(typedMsg).toString());
                    return;
                }
                return;
            case 4:
                this.subScreen.enter();
                this.subScreen = null;
                return;
            case 5:
                Vector menu = new Vector();
                if (entryAt(this.selectedIndex) != this.rootEntry) {
                    menu.addElement(new MenuItem(Messages.closeChat, 10));
                }
                menu.addElement(new MenuItem(Messages.back, 2));
                Dialogs.getInstance().show(menu, 0);
                return;
            case 10:
                removeEntry(entryAt(this.selectedIndex));
                return;
            default:
                return;
        }
    }

    public final void show(BaseScreen parent) {
        this.subScreen = parent;
        BaseScreen.inputState = 0;
        getInstance().selectedIndex = getInstance().entries.size() - 1;
        layoutTabs();
        ScreenLayout.getInstance().selectedTab = this.selectedIndex;
        getInstance().applySelection();
        this.inputVisible = entryAt(this.selectedIndex).inputEnabled;
        relayout();
        ScreenLayout.getInstance().setTabState(entryAt(this.selectedIndex).title, this.selectedIndex);
        super.enter();
    }

    public final void removeEntry(ChatEntry entry) {
        this.entries.removeElement(entry);
        if (this.selectedIndex >= this.entries.size()) {
            this.selectedIndex = this.entries.size() - 1;
        }
        ScreenLayout.getInstance().selectedTab = this.selectedIndex;
        ScreenLayout.getInstance().setTabCount(this.entries.size());
        refreshEntries();
        applySelection();
    }

    public final void ensureEntry(int userID, String name) {
        ChatEntry entry = findEntry(userID);
        if (entry == null) {
            entry = new ChatEntry(name, userID, new MenuItem(Messages.send, 3), inputBox.activeItem(), true);
            appendEntry(entry);
            entry.addLine(new StringBuffer(String.valueOf(Messages.chatWith)).append(name).toString());
        }
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.entries.elementAt(i) == entry) {
                this.selectedIndex = i;
            }
        }
        applySelection();
    }

    public final void appendEntry(ChatEntry entry) {
        this.entries.addElement(entry);
        if (GameCanvas.currentScreen == this) {
            ScreenLayout.getInstance().setTabCount(this.entries.size());
            refreshEntries();
        }
    }

    private void refreshEntries() {
        for (int i = 0; i < this.entries.size(); i++) {
            if (entryAt(i).hasUnread) {
                ScreenLayout.getInstance().setTabState(4, i);
            } else {
                ScreenLayout.getInstance().setTabState(0, i);
            }
        }
    }
    private static String[] texts;

    // builds the string table from its encoded chunks
    public static void cinitclone() {
        String[] decoded = new String[5];
        int count = 0;
        String data = "\u0000\u0000\u0000";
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
         chars[0] = (char)(chars[0] ^ 23);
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
               key = 'w';
               break;
            case 1:
               key = '9';
               break;
            case 2:
               key = 'b';
               break;
            case 3:
               key = 20;
               break;
            case 4:
               key = 'B';
               break;
            case 5:
               key = 11;
               break;
            default:
               key = 23;
         }

		 chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars);
   }

    public static void clears() {
        inputBox = null;
        instance = null;
        margin = 0;
        topOffset = 0;
        texts = null;
    }

    static {
		Static.regClass(80);
		cinitclone();
    }
}
