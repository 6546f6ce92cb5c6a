package unnamed;

import app.PlayerHolder;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class PageScreen extends BaseScreen
{

    static
    {
        unnamed.Static.regClass(80);
        cinitclone();
    }

    private boolean inputVisible;
    public int currentIndex;
    private Vector pages;
    private BaseScreen screen;
    public static PageScreen instance;
    public static int margin;
    private static int topOffset;
    public MenuItem removeCommand;
    public static InputField inputField;
    public Page homePage;
    private static String strings[];

    public static PageScreen getInstance()
    {
        if (instance == null)
            instance = new PageScreen();
        return instance;
    }

    public final void open(BaseScreen baseScreen)
    {
        screen = baseScreen;
        transitionState = 0;
        getInstance().currentIndex = getInstance().pages.size() - 1;
        updateLayout();
        Drawing.getInstance().selectedIndex = currentIndex;
        getInstance().loadCurrentPage();
        inputVisible = getPage(currentIndex).showInput;
        layoutInputField();
        Drawing.getInstance().setTitle(getPage(currentIndex).title, currentIndex);
        super.enter();
    }

    private void updateLayout()
    {
        if (GridScreen.layoutDirty && unnamed.Game.mode == 0)
            Drawing.getInstance().setLayout(getPage(currentIndex).title, unnamed.Game.width - (margin << 1), unnamed.Game.height - unnamed.Game.barHeight - (margin << 1), pages.size());
        else
        {
            Drawing.getInstance().setLayout(getPage(currentIndex).title, unnamed.Game.width - (margin << 1), unnamed.Game.height - unnamed.Game.titleHeight - unnamed.Game.barHeight - 10 + (!GridScreen.layoutDirty || screen == RoomScreen.getInstance() && GameMode.instance != null ? 0 : -20), pages.size());
            topOffset = Drawing.getInstance().topY = 10 + unnamed.Game.titleHeight;
        }
    }

    public final void onMenuAction(int i, int i1)
    {
        switch (i)
        {
        case 10:
            removePage(getPage(currentIndex));
            return;

        case 2:
            screen.enter();
            screen = null;
            break;
        }
    }

    public final void onCommand(int i, int i1)
    {
        switch (i)
        {
        case 1:
            Commander.getInstance().sendChatMessage(inputField.text);
            inputField.setText("");
            return;

        case 2:
            screen.enter();
            screen = null;
            return;

        case 3:
            if (!inputField.text.equals(""))
            {
                Page page = getPage(currentIndex);
                String s = inputField.text;
                if (s.indexOf(strings[2]) != -1 && strings[2].length() > 0)
                {
                    page.addLine((new StringBuffer()).append(PlayerHolder.player.name).append(strings[4]).append(s).toString());
                    s = (new StringBuffer()).append(s).append(" ").toString();
                    for (int j = 0; j < page.lines.size(); j++)
                    {
                        String s1 = (String)page.lines.elementAt(j);
                        s = (new StringBuffer()).append(s).append(s1).toString();
                    }

                    MessageManager.getInstance().sendIntString(page.id, s);
                    inputField.setText("");
                } else
                {
                    MessageManager.getInstance().sendIntAndString(page.id, s);
                    inputField.setText("");
                    page.addLine((new StringBuffer()).append(PlayerHolder.player.name).append(strings[0]).append(s).toString());
                }
            }
            return;

        case 4:
            screen.enter();
            screen = null;
            return;

        case 5:
            Vector vector = new Vector();
            if (getPage(currentIndex) != homePage)
                vector.addElement(new MenuItem(GameText.backText, 10));
            vector.addElement(new MenuItem(GameText.okText, 2));
            MenuDisplay.getInstance().show(vector, 0);
            return;

        case 10:
            removePage(getPage(currentIndex));
            break;
        }
    }

    public final void setupCommands()
    {
        if (unnamed.Game.mode == 0)
        {
            if (GridScreen.layoutDirty)
                leftCommand = new MenuItem(GameText.okText, 4);
            else
                leftCommand = new MenuItem(GameText.menuText, 5);
        } else
        if (getPage(currentIndex) == homePage)
            leftCommand = new MenuItem(GameText.okText, 4);
        else
            leftCommand = new MenuItem(GameText.backText, 10);
        homePage = new Page(GameText.newPageTitle, -1, null, null, false);
    }

    public PageScreen()
    {
        inputVisible = true;
        pages = new Vector();
        removeCommand = new MenuItem(GameText.backText, 10);
        if (unnamed.Game.mode == 0)
        {
            topOffset = margin = 10;
        } else
        {
            margin = Scale.defaultMargin;
            topOffset = margin;
        }
        inputField = new InputField();
        inputField.left = margin + 5;
        layoutInputField();
        inputField.setFocused(true);
        inputField.maxLength = 40;
        setupCommands();
        homePage.height += 20;
        pages.addElement(homePage);
        currentIndex = 0;
        loadCurrentPage();
    }

    public final void layoutInputField()
    {
        if (unnamed.Game.currentScreen == this)
        {
            updateLayout();
            getPage(currentIndex).update();
        }
        inputField.top = Drawing.getInstance().topY + Drawing.getInstance().barHeight - inputField.height - 6;
        inputField.width = unnamed.Game.width - (Drawing.getInstance().paddingX << 1) - 10;
    }

    private void loadCurrentPage()
    {
        getPage(currentIndex).hasUnread = false;
        centerCommand = getPage(currentIndex).centerCommand;
        rightCommand = getPage(currentIndex).rightCommand;
        if (centerCommand != null)
            inputField.setText(getPage(currentIndex).inputText);
        inputVisible = getPage(currentIndex).showInput;
        getPage(currentIndex).update();
        if (unnamed.Game.currentScreen == this)
            Drawing.getInstance().setTitle(getPage(currentIndex).title, currentIndex);
    }

    public final void addPage(int i, String s, String s1)
    {
        Page page;
        if ((page = findPage(i)) == null)
        {
            page = new Page(s, i, !s.equals(strings[3]) ? new MenuItem(GameText.inputHint, 3) : null, !s.equals(strings[1]) ? inputField.getCommand() : null, !s.equals(strings[1]));
            appendPage(page);
        } else
        {
            page.hasUnread = true;
            if (unnamed.Game.currentScreen == this)
                refreshPageStates();
        }
        page.setText(s, s1);
    }

    private Page findPage(int i)
    {
        for (int j = 0; j < pages.size(); j++)
            if (((Page)pages.elementAt(j)).id == i)
                return (Page)pages.elementAt(j);

        return null;
    }

    public final Page getPage(int i)
    {
        if (i < pages.size())
            return (Page)pages.elementAt(i);
        else
            return null;
    }

    public final void render(Graphics g)
    {
        screen.drawBackground(g);
        unnamed.Game.drawFrame(g);
        Drawing.getInstance().draw(g);
        g.translate(margin, topOffset + Drawing.tabBarHeight + Scale.gap);
        Page page = getPage(currentIndex);
        Graphics graphics = g;
        Page current = page;
        Scroller.getInstance().drawScroll(graphics, unnamed.Game.width - 50);
        graphics.setClip(0, 0, unnamed.Game.width - (margin << 1), current.height + 4);
        graphics.translate(0, -Page.scrollPos);
        // Draw only the lines that fall inside the visible area
        int i = Page.scrollPos / Page.lineHeight;
        if (i < 0)
            i = 0;
        int j = (i + current.height / Page.lineHeight) + 1;
        if (j > current.lines.size())
            j = current.lines.size();
        for (int k = i; k < j; k++)
        {
            String s = (String)current.lines.elementAt(k);
            unnamed.Game.font.draw(graphics, s, Scale.unit * 10, k * Page.lineHeight + 5, 0);
        }

        if (inputVisible)
        {
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            inputField.paint(g);
        }
        if (GridScreen.layoutDirty)
            GridScreen.paintChrome(g, leftCommand, centerCommand, rightCommand);
        else
            super.render(g);
    }

    private void turnPage(int i)
    {
        getPage(currentIndex).inputText = inputField.text;
        currentIndex += i;
        if (currentIndex < 0)
            currentIndex = pages.size() - 1;
        if (currentIndex >= pages.size())
            currentIndex = 0;
        loadCurrentPage();
        getPage(currentIndex).pause();
        Page.scrollTarget = Page.maxScroll;
    }

    public final void keyPressed(int i)
    {
        if (i == -3)
            turnPage(-1);
        if (i == -4)
            turnPage(1);
        if (inputVisible)
            inputField.keyPressed(i);
        super.keyPressed(i);
    }

    public final void update()
    {
        if (!GridScreen.layoutDirty || unnamed.Game.mode == 0)
            super.update();
        else
            unnamed.Game.chrome.update(leftCommand, centerCommand, rightCommand);
        if (unnamed.Game.pointerPressed)
        {
            int i = Drawing.getInstance().pollScroll();
            if (i != 0)
            {
                turnPage(i);
                unnamed.Game.pointerPressed = false;
            }
        }
        Page page = getPage(currentIndex);
        Page current = page;
        page.frames++;
        boolean flag = false;
        if (unnamed.Game.keys[2])
        {
            flag = true;
            Page.scrollTarget -= Page.lineHeight;
        } else
        if (unnamed.Game.keys[8])
        {
            Page.scrollTarget += Page.lineHeight;
            flag = true;
        }
        if (unnamed.Game.pointerPressed)
        {
            unnamed.Game.pointerPressed = false;
            current.savedScroll = Page.scrollPos;
            current.dragging = true;
            current.velocity = 0;
        }
        if (current.dragging)
        {
            if (unnamed.Game.pointerDown)
            {
                if (unnamed.Game.frame % 3 == 0)
                {
                    current.pointerStart = unnamed.Game.pointerY;
                    current.lastFrame = current.frames;
                }
                current.velocity = 0;
                Page.scrollTarget = current.savedScroll + unnamed.Game.dragDelta();
                if (Page.scrollTarget < 0 || Page.scrollTarget > Page.maxScroll)
                    Page.scrollTarget = current.savedScroll + unnamed.Game.dragDelta() / 2;
                Page.scrollPos = Page.scrollTarget;
            }
            if (unnamed.Game.pointerReleased)
            {
                // A quick swipe starts a fling
                int frameSpan = (int)(current.frames - current.lastFrame);
                int distance;
                if (MathUtil.abs(distance = current.pointerStart - unnamed.Game.pointerY) > 40 && frameSpan < 10 && Page.scrollTarget > 0 && Page.scrollTarget < Page.maxScroll)
                    current.velocity = distance / frameSpan * 10;
                current.lastFrame = -1L;
            }
        }
        if (flag)
        {
            if (Page.scrollTarget < 0)
                Page.scrollTarget = 0;
            if (Page.scrollTarget > Page.maxScroll)
                Page.scrollTarget = Page.maxScroll;
        }
        if (current.velocity != 0)
        {
            if (Page.scrollPos < 0 || Page.scrollPos > Page.maxScroll)
            {
                current.velocity -= current.velocity / 4;
                Page.scrollPos += current.velocity / 20;
                if (current.velocity / 10 <= 1)
                    current.velocity = 0;
            }
            if (Page.scrollPos < 0)
            {
                if (Page.scrollPos < -current.height / 2)
                {
                    Page.scrollPos = -current.height / 2;
                    Page.scrollTarget = 0;
                    current.velocity = 0;
                }
            } else
            if (Page.scrollPos > Page.maxScroll)
            {
                if (Page.scrollPos > Page.maxScroll + current.height / 2)
                {
                    Page.scrollPos = Page.maxScroll + current.height / 2;
                    Page.scrollTarget = Page.maxScroll;
                    current.velocity = 0;
                }
            } else
            {
                Page.scrollPos += current.velocity / 10;
            }
            Page.scrollTarget = Page.scrollPos;
            current.velocity -= current.velocity / 10;
            if (current.velocity / 10 == 0)
                current.velocity = 0;
        } else
        if (Page.scrollPos < 0)
            Page.scrollTarget = 0;
        else
        if (Page.scrollPos > Page.maxScroll)
            Page.scrollTarget = Page.maxScroll;
        if (Page.scrollPos != Page.scrollTarget)
        {
            Page.scrollDelta = Page.scrollTarget - Page.scrollPos << 2;
            Page.scrollVelocity += Page.scrollDelta;
            Page.scrollPos += Page.scrollVelocity >> 4;
            Page.scrollVelocity &= 0xf;
        }
        Scroller.getInstance().setPosition(Page.scrollPos, Page.scrollTarget);
    }

    public final void pause()
    {
        if (inputVisible)
            inputField.update();
        if (screen != null)
            screen.pause();
    }

    public final void removePage(Page page)
    {
        pages.removeElement(page);
        if (currentIndex >= pages.size())
            currentIndex = pages.size() - 1;
        Drawing.getInstance().selectedIndex = currentIndex;
        Drawing.getInstance().setCount(pages.size());
        refreshPageStates();
        loadCurrentPage();
    }

    public final void selectPage(int i, String s)
    {
        Page page;
        if ((page = findPage(i)) == null)
        {
            page = new Page(s, i, new MenuItem(GameText.inputHint, 3), inputField.getCommand(), true);
            appendPage(page);
            page.addLine((new StringBuffer()).append(GameText.pagePrefix).append(s).toString());
        }
        for (int j = 0; j < pages.size(); j++)
            if (pages.elementAt(j) == page)
                currentIndex = j;

        loadCurrentPage();
    }

    public final void appendPage(Page page)
    {
        pages.addElement(page);
        if (unnamed.Game.currentScreen == this)
        {
            Drawing.getInstance().setCount(pages.size());
            refreshPageStates();
        }
    }

    private void refreshPageStates()
    {
        for (int i = 0; i < pages.size(); i++)
            if (getPage(i).hasUnread)
                Drawing.getInstance().setState(4, i);
            else
                Drawing.getInstance().setState(0, i);

    }

    // Decodes the obfuscated string table
    public static void cinitclone()
    {
        String[] decoded = new String[5];
        int count = 0;
        String s = "\u0000\u0000\u0000";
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

    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x17;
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
                key = 119;
                break;
            case 1:
                key = 57;
                break;
            case 2:
                key = 98;
                break;
            case 3:
                key = 20;
                break;
            case 4:
                key = 66;
                break;
            case 5:
                key = 11;
                break;
            default:
                key = 23;
                break;
            }
            chars[i] = (char)(c ^ key);
        }
        return new String(chars);
    }

    public static void clears()
    {
        inputField = null;
        instance = null;
        margin = 0;
        topOffset = 0;
        strings = null;
    }
}
