package unnamed;

import app.PlayerHolder;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextBox;

public final class ActionScreen implements Task, CommandListener
{
    static boolean enabled;
    public static String text;
    public static long timestamp;
    static int counter;
    public static int value;
    private Ticker ticker;
    private TextBox textBox;
    private Command backCommand;
    private Command okCommand;
    // 1 = edit text, 2 = menu, 3 = value dialog, 4 = toggle, 5 = notice, 6 = apply value
    private int mode;
    private static String[] strings;

    static
    {
        Static.regClass(41);
        cinitclone();
    }

    public static void cinitclone()
    {
        String[] table = new String[10];
        int n;
        String src;
        int len;
        char width;
        int pos;
        String chunk;
        int state;
        n = 0;
        src = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        width = '\u0000';
        len = src.length();
        pos = -1;
        l1:
        {
            next:
            do
            {
                pos++;
                chunk = src.substring(pos, pos + width);
                state = -1;
                do
                {
                    String piece = ActionScreen.decodeString(ActionScreen.prepareChars(chunk));
                    switch (state)
                    {
                        case 0:
                            table[n++] = piece;
                            pos += width;
                            if (pos >= len) break l1;
                            width = src.charAt(pos);
                            break;
                        default:
                            table[n++] = piece;
                            pos += width;
                            if (pos < len)
                            {
                                width = src.charAt(pos);
                                continue next;
                            }
                            // second encoded table
                            src = "";
                            width = '\u0000';
                            len = src.length();
                            pos = -1;
                            break;
                    }
                    pos++;
                    chunk = src.substring(pos, pos + width);
                    state = 0;
                }
                while (true);
            }
            while (true);
        }
        ActionScreen.strings = table;
        ActionScreen.value = 5;
        ActionScreen.text = ActionScreen.strings[9];
        String text = MathUtil.findText(ActionScreen.strings[0]);
        if (text != null)
        {
            ActionScreen.text = text;
        }
    }

    public ActionScreen(int mode)
    {
        this.mode = mode;
    }

    public final void run()
    {
        switch (mode)
        {
            case 0:
            default:
                break;
            case 1:
                ticker = new Ticker(Game.screen.tickerText);
                textBox = new TextBox(StringTable.tableR[1], text, 1000, 0);
                okCommand = new Command(strings[1], Command.OK, 0);
                backCommand = new Command(strings[2], Command.BACK, 0);
                textBox.setTicker(ticker);
                textBox.addCommand(okCommand);
                textBox.addCommand(backCommand);
                textBox.setCommandListener(this);
                Display.getDisplay(PlayerHolder.instance).setCurrent(textBox);
                break;
            case 2:
                Vector menuItems = new Vector();
                menuItems.addElement(new MenuItem(StringTable.pickString(!enabled), new ActionScreen(4)));
                menuItems.addElement(new MenuItem(StringTable.tableR[2], new ActionScreen(3)));
                menuItems.addElement(new MenuItem(StringTable.tableR[1], new ActionScreen(1)));
                menuItems.addElement(new MenuItem(StringTable.tableR[4], new ActionScreen(5)));
                MenuDisplay.getInstance().show(menuItems, 2);
                break;
            case 3:
                Game.inputDialog.open("" + StringTable.tableR[2] + "" + StringTable.tableR[3] + "", new ActionScreen(6), 1);
                Game.inputDialog.textField.setFocused(true);
                Game.inputDialog.textField.setText(String.valueOf(value));
                break;
            case 4:
                enabled = !enabled;
                Notifier.getInstance().show(strings[8] + StringTable.pickString(enabled) + strings[3]);
                break;
            case 5:
                Game.showNotice(StringTable.tableR[5]);
                break;
            case 6:
                try
                {
                    if (Game.inputDialog.textField.text.equals(""))
                    {
                        break;
                    }
                    value = Math.abs(Integer.parseInt(Game.inputDialog.textField.text));
                    Notifier.getInstance().show(strings[7]);
                    new ActionScreen(2).run();
                }
                catch (Exception e)
                {
                    break;
                }
                break;
        }
    }

    public final void commandAction(Command command, Displayable screen)
    {
        if (screen == textBox)
        {
            if (command == okCommand)
            {
                text = StringTable.replaceAll(textBox.getString(), "", strings[4]);
                MathUtil.saveText(strings[6], text);
                Notifier.getInstance().show(strings[5]);
                new ActionScreen(2).run();
            }
            Display.getDisplay(PlayerHolder.instance).setCurrent(Game.screen);
        }
    }

    private static char[] prepareChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= '\016';
        }
        return chars;
    }

    private static String decodeString(char[] chars)
    {
        int len = chars.length;
        for (int i = 0; i < len; i++)
        {
            char c = chars[i];
            int mask;
            switch (i % 7)
            {
                case 0:
                    mask = 55;
                    break;
                case 1:
                    mask = 108;
                    break;
                case 2:
                    mask = 17;
                    break;
                case 3:
                    mask = 119;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 35;
                    break;
                default:
                    mask = 14;
                    break;
            }
            chars[i] = (char) (c ^ mask);
        }
        return new String(chars);
    }

    public static void clears()
    {
        enabled = false;
        text = null;
        timestamp = 0L;
        counter = 0;
        value = 0;
        strings = null;
    }
}
