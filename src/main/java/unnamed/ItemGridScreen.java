package unnamed;

import app.PlayerHolder;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemGridScreen extends BaseScreen
{

    static
    {
        unnamed.Static.regClass(85);
        cinitclone();
    }

    private int columnCount;
    public static byte stateOne;
    public static byte stateTwo;
    public static byte activeState;
    private int offsetX;
    private int offsetY;
    public byte hall;
    private short cellSize;
    private MenuItem defaultCommand;
    int table;
    Vector items;
    public static Glyph itemRenderer;
    public static Image cursorImage;
    private static Image labelImage;
    private static Image badgeImage;
    private static Image lockImage;
    private static Image flagImage;
    public static ItemGridScreen instance;
    private static String strings[];

    // Decodes the obfuscated string table and sets the state constants
    public static void cinitclone()
    {
        String[] decoded = new String[7];
        int count = 0;
        String s = "\u0000\u0000\u0000\u0000\u0000";
        int length = s.length();
        char c = '\u0000';
        int pos = -1;
        outer: while (true)
        {
            pos++;
            String part = s.substring(pos, pos + c);
            int state = -1;
            while (true)
            {
                String value = xorDecode(prepareChars(part));
                switch (state)
                {
                case 0:
                    decoded[count++] = value;
                    if ((pos += c) < length)
                    {
                        c = s.charAt(pos);
                        break;
                    }
                    strings = decoded;
                    stateOne = 1;
                    stateTwo = 2;
                    activeState = stateOne;
                    return;

                default:
                    decoded[count++] = value;
                    if ((pos += c) < length)
                    {
                        c = s.charAt(pos);
                        continue outer;
                    }
                    s = "";
                    length = "".length();
                    c = '\u0000';
                    pos = -1;
                    break;
                }
                pos++;
                part = s.substring(pos, pos + c);
                state = 0;
            }
        }
    }

    public static ItemGridScreen getInstance()
    {
        if (instance == null)
            instance = new ItemGridScreen();
        return instance;
    }

    
    public final void enter()
    {
        GridScreen.refreshLayout();
        BaseScreen.clearKeys();
        selectedIndex = 0;
        unnamed.Game.chrome.setTab(activeState);
        if (labelImage == null)
        {
        	try
        	{
                labelImage = Image.createImage((new StringBuffer()).append(GameText.basePath()).append(strings[6]).toString());
                badgeImage = Image.createImage((new StringBuffer()).append(GameText.basePath()).append(strings[5]).toString());
                lockImage = Image.createImage((new StringBuffer()).append(GameText.basePath()).append(strings[4]).toString());
                flagImage = Image.createImage((new StringBuffer()).append(GameText.basePath()).append(strings[1]).toString());

			} catch (IOException e) {
				e.printStackTrace();
				// missing art is a blank placeholder
				labelImage = badgeImage = lockImage = flagImage = PackedImages.blank(cellSize / 3, cellSize / 5, 0);
				cursorImage = PackedImages.blank(cellSize - 4, cellSize - 4, 0x604060A0);
				itemRenderer = new Glyph(PackedImages.blank(cellSize / 2, cellSize / 2, 0xFF506070), cellSize / 2, cellSize / 2);
			}
        }
        unnamed.Game.phase = 1;
        pointerMode = true;
        PlayerHolder.player.busy = false;
        super.enter();
    }

    public ItemGridScreen()
    {
        defaultCommand = new MenuItem(GameText.selectText, 1);
        rightCommand = new MenuItem(GameText.okText, 2);
        if (unnamed.Game.mode != 0)
            centerCommand = new MenuItem(GameText.refreshText, 5);
        else
            centerCommand = defaultCommand;
        leftCommand = new MenuItem(GameText.menuText, 6);
        cellSize = (short)(110 * Scale.unit);
        if (unnamed.Game.mode == 1)
            cellSize = 95;
        else
        if (unnamed.Game.mode == 0)
        {
            cellSize = (short)(unnamed.Game.width / 4);
            if (cellSize < 70)
                cellSize = (short)(unnamed.Game.width / 3);
            if (unnamed.Game.width < 180)
                cellSize = (short)(unnamed.Game.width / 2);
        }
        columnCount = unnamed.Game.width / cellSize + 1;
        if (columnCount * cellSize > unnamed.Game.width - cellSize / 2)
            columnCount--;
        offsetX = cellSize / 2;
        offsetY = cellSize / 2;
        offsetY += 10;
        if (unnamed.Game.width > columnCount * cellSize)
            offsetX = (unnamed.Game.width - columnCount * cellSize) / 2 + cellSize / 2;
    }

    // Shows the table list that packet 7 brought.
    public final void show()
    {
        if (unnamed.Game.currentScreen != this)
            enter();
    }

    public final void refresh()
    {
        unnamed.Game.flushInput();
        resetState();
    }

    public final void onCommand(int i, int i1)
    {
        switch (i)
        {
        default:
            break;

        case 3:
            onMenuAction(1, -1);
            break;

        case 4:
            showDialog();
            break;

        case 5:
            unnamed.Game.flushInput();
            MessageSender.getInstance().sendRequest28();
            break;

        case 6:
            Vector vector;
            (vector = new Vector()).addElement(new MenuItem(GameText.refreshText, 5));
            vector.addElement(new MenuItem(strings[3], 6));
            vector.addElement(Notifier.getInstance().menuItem);
            vector.addElement(new MenuItem(GameText.myTableText, 7));
            MenuDisplay.getInstance().show(vector, 0);
            break;

        case 2:
            resetState();
            break;

        case 1:
            Item item = (Item)items.elementAt(selectedIndex);
            if (Notifier.autoMode && item.price > PlayerHolder.player.stats[3])
            {
                getInstance();
                showMessage();
            } else
            if (item.locked)
            {
                unnamed.Game.inputDialog.open(GameText.confirmText, new DeleteCallback(this), 2);
            } else
            {
                MessageSender.getInstance().sendByteByteString(hall, item.id, "");
                unnamed.Game.flushInput();
            }
            break;
        }
    }

    public final void onMenuAction(int i, int i1)
    {
        switch (i)
        {
        default:
            break;

        case 4:
            resetState();
            break;

        case 5:
            unnamed.Game.flushInput();
            MessageSender.getInstance().sendRequest28();
            break;

        case 6:
            showDialog();
            break;

        case 7:
            unnamed.Game.flushInput();
            MessageManager.getInstance().sendSingleInt(PlayerHolder.player.inventoryId);
            break;

        case 3:
            unnamed.Game.flushInput();
            MessageManager.getInstance().sendSingleInt(PlayerHolder.player.inventoryId);
            break;

        case 1:
            unnamed.Game.showStatus(GameText.loadingText);
            MessageSender.getInstance().sendByteValue(hall);
            break;
        }
    }

    private void showDialog()
    {
        unnamed.Game.inputDialog.open(GameText.numberPrompt, new ParseNumberAction(this), 3);
    }

    public static void showMessage()
    {
        unnamed.Game.prompt(strings[0], new ResumeAction());
    }

    private static void resetState()
    {
        unnamed.Game.pager.visible = false;
        MessageSender.getInstance().sendAck();
        unnamed.Game.flushInput();
    }

    public final void render(Graphics g)
    {
        unnamed.Game.drawFrame(g);
        ListScreen.draw(g, (new StringBuffer(strings[2])).append(ListScreen.zoneName).append(" ").append(hall).toString());
        drawItems(g);
        GridScreen.paintChrome(g, leftCommand, centerCommand, rightCommand);
        unnamed.Game.drawOverlay(g);
    }

    private void drawItems(Graphics g)
    {
        g.translate(offsetX, offsetY);
        g.translate(0, -ScrollState.offset);
        // Draw only the rows around the visible area
        int i = ScrollState.offset / cellSize * columnCount - columnCount;
        if (i < 0)
            i = 0;
        int j = i + unnamed.Game.height / cellSize * columnCount + (columnCount << 1) + columnCount;
        if (j > items.size())
            j = items.size();
        for (int k = i; k < j; k++)
        {
            int i1 = k % columnCount * cellSize;
            int j1 = k / columnCount * cellSize;
            Item item = (Item)items.elementAt(k);
            if ((!unnamed.Game.hidden || !pointerMode) && k == selectedIndex)
                g.drawImage(cursorImage, i1, j1, 3);
            itemRenderer.draw(item.glyphId, i1, j1, 0, 3, g);
            g.drawImage(labelImage, i1 - cellSize / 4, j1 - 30 * Scale.unit, 3);
            unnamed.Game.smallText.draw(g, (new StringBuffer()).append(item.id).toString(), i1 - cellSize / 4, (j1 - 30 * Scale.unit) - Scale.fontHeight / 2, 2);
            if (item.price > 0)
                unnamed.Game.smallText.draw(g, item.priceText, i1, (j1 - 30 * Scale.unit) - Scale.fontHeight / 2, 2);
            if (activeState == stateOne && item.seated < 4)
            {
                g.drawImage(badgeImage, i1 + cellSize / 4, j1 - 30 * Scale.unit, 3);
                unnamed.Game.badgeText.draw(g, (new StringBuffer()).append(item.seated).toString(), i1 + cellSize / 4, (j1 - 30 * Scale.unit) - Scale.fontHeight / 2, 2);
            }
            if (item.active)
            {
                g.drawImage(badgeImage, i1 - cellSize / 4, j1 + cellSize / 3, 3);
                g.drawImage(lockImage, i1 - cellSize / 4, j1 + cellSize / 3, 3);
            }
            if (item.locked)
            {
                g.drawImage(badgeImage, i1 + cellSize / 4, j1 + cellSize / 3, 3);
                g.drawImage(flagImage, i1 + cellSize / 4, j1 + cellSize / 3, 3);
            }
        }

    }

    public final void update()
    {
        if (!GridScreen.layoutDirty || unnamed.Game.mode == 0)
            super.update();
        else
            unnamed.Game.chrome.update(leftCommand, centerCommand, rightCommand);
    }

    public final void layoutItems()
    {
        int i = items.size() / columnCount;
        if (items.size() % columnCount != 0)
            i++;
        offsetY = 100 * Scale.unit;
        if (unnamed.Game.width < 200)
            offsetY = 50;
        unnamed.Game.pager.layout(offsetX - cellSize / 2, offsetY - cellSize / 2, cellSize, cellSize, columnCount * cellSize, i * cellSize + 10, columnCount * cellSize, unnamed.Game.height - (offsetY - cellSize / 2) - 4, items.size());
    }

    public final void selectItem(int i, boolean flag)
    {
        if (flag && selectedIndex == i && defaultCommand != null)
            defaultCommand.run();
        if (i >= 0 && i < items.size())
            super.selectItem(i, flag);
    }

    public final void pause()
    {
    }

    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 2;
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        int length = chars.length;
        for (int i = 0; i < length; i++)
        {
            char c = chars[i];
            int key;
            switch (i % 7)
            {
            case 0:
                key = 21;
                break;
            case 1:
                key = 108;
                break;
            case 2:
                key = 34;
                break;
            case 3:
                key = 45;
                break;
            case 4:
                key = 24;
                break;
            case 5:
                key = 121;
                break;
            default:
                key = 2;
                break;
            }
            chars[i] = (char)(c ^ key);
        }
        return new String(chars);
    }

    public static void clears()
    {
        instance = null;
    	stateOne = 0;
		stateTwo = 0;
		activeState = 0;
		itemRenderer = null;
		labelImage = null;
		badgeImage = null;
		lockImage = null;
		flagImage = null;
		cursorImage = null;
    	strings = null;
    }

}
