package unnamed;

import app.PlayerHolder;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelEditor extends BaseScreen implements PacketListener
{

    private static String[] texts;
    public static LevelEditor instance;
    public byte mode = -1;
    private int selectedIndex = -1;
    private int selectionType = -1;
    public int selectedEntity;
    private int tileX;
    private int tileY;
    private int ownerId;
    private int animFrame;
    public static boolean editing;
    public static boolean moving = false;
    private short typeCodeA;
    private short typeCodeB;
    static short passLimit;
    public int scrollY;
    public int scrollX;
    LevelData level;
    Cell[] cells;
    short[] backup;
    private Vector entities;
    private MenuItem menuMain;
    private MenuItem menuSide;
    private MenuItem menuBase;
    Point spawnPoint;
    private Point pendingPos;
    private int savedX;
    private int savedY;
    Vector rightList;
    Vector leftList;
    private int groupId;
    private byte groupFlag;
    private int[] palette;
    private Image cursorImage;


    static boolean optionA = false;
    static boolean optionB = false;

    public static LevelEditor getInstance()
    {
        if (instance == null)
        {
            instance = new LevelEditor();
        }
        return instance;
    }

    @Override
    public final void onEnter()
    {
        super.onEnter();
        resetSelection();
    }

    public LevelEditor()
    {
        selectedIndex = -1;
        selectedEntity = -1;
        savedX = -1;
        savedY = -1;
        palette = new int[]
        {
            0x19C407, 0xE0FA01
        };
        typeCodeA = 69;
        typeCodeB = 68;
        animFrame = 0;
        menuMain = new MenuItem(GameText.placeTile, 0);
        menuSide = new MenuItem(GameText.done, 1);
        menuBase = new MenuItem(GameText.menu, 2);
        PackedImages.open(GameText.imagePack);
        cursorImage = PackedImages.loadImage(texts[2]);
        PackedImages.release();
    }

    private void resetSelection()
    {
        if (ownerId == PlayerHolder.player.kind)
        {
            leftCommand = Notifier.getInstance().menu;
            leftCommand.label = GameText.select;
            centerCommand = menuBase;
            return;
        }
        centerCommand = menuBase;
        if (Game.mode == 0)
        {
            leftCommand = Notifier.getInstance().menu;
        }
    }

    private void placeOnSpawn()
    {
        Display2.moveTo(PlayerHolder.player);
        PlayerHolder.player.x = spawnPoint.x;
        PlayerHolder.player.y = spawnPoint.y;
        PlayerHolder.player.mode = 0;
        Camera.getInstance().setPosition(spawnPoint.x * Scale.factor, spawnPoint.y * Scale.factor);
    }

    @Override
    public final void onExit()
    {
        Notifier.getInstance().leave();
    }

    private void startEditing()
    {
        leftCommand = new MenuItem(GameText.select, 3);
        rightCommand = new MenuItem(GameText.done, 4);
        centerCommand = null;
        editing = true;
        tileX = PlayerHolder.player.x / 24;
        tileY = PlayerHolder.player.y / 24;
        Display2.remove(PlayerHolder.player);
    }

    private void refreshLevel()
    {
        Cleanup.run();
        tileX = PlayerHolder.player.x / 24;
        tileY = PlayerHolder.player.y / 24;
        Display2.remove(PlayerHolder.player);
    }

    private static void buildEntityMenu()
    {
        Vector items = new Vector();
        for (int i = 0; i < Display2.actors.size(); i++)
        {
            Speaker actor = (Speaker) Display2.actors.elementAt(i);
            if (actor.team == 0 && actor.kind != PlayerHolder.player.kind)
            {
                items.addElement(new MenuItem(actor.name, 16, i));
            }
        }
        MenuDisplay.getInstance().show(items, 0);
    }

    final void showCellMenu()
    {
        refreshLevel();
        if (backup == null)
        {
            backup = new short[Display2.tiles.length];
            for (int i = 0; i < Display2.tiles.length; i++)
            {
                backup[i] = Display2.tiles[i];
            }
        }
        moving = false;
        leftCommand = menuMain;
        rightCommand = menuSide;
        centerCommand = new MenuItem(GameText.select, 5);
        Vector items = new Vector();
        for (int i = 0; i < cells.length; i++)
        {
            if (cells[i].price != -1 || cells[i].altPrice != -1)
            {
                String label = cells[i].name + "" + Game.formatPrice(cells[i].price, cells[i].altPrice, true) + "";
                items.addElement(new ListEntry(label, i, i));
            }
        }
        if (items.size() > 0)
        {
            MenuDisplay.getInstance().show(items, Game.listStyle, 27 * Scale.factor, 27 * Scale.factor);
        }
    }

    private void clearSelection()
    {
        selectedEntity = -1;
        selectedIndex = -1;
        editing = false;
        moving = false;
        resetSelection();
        rightCommand = null;
        if (Display2.find(PlayerHolder.player.kind) == null)
        {
            placeOnSpawn();
        }
    }

    private void buildTargetList()
    {
        Vector items = new Vector();
        for (int i = 0; i < Converter.entries.size(); i++)
        {
            ItemData entry = (ItemData) Converter.entries.elementAt(i);
            if (entry.flags == 0)
            {
                continue;
            }
            if ((mode == 4 || entry.flags != 1 && entry.flags != 2) && mode != 4)
            {
                continue;
            }
            int idx = entry.name.indexOf("");
            if (idx == -1)
            {
                continue;
            }
            boolean found = false;
            String category = entry.name.substring(0, idx);
            for (int j = 0; j < items.size(); j++)
            {
                if (((MenuItem) items.elementAt(j)).label.equals(category))
                {
                    found = true;
                }
            }
            if (!found || items.size() == 0)
            {
                items.addElement(new MenuItem(category, 18, i));
            }
        }
        MenuDisplay.getInstance().show(items, 2);
    }

    private void listByName(String query)
    {
        clearSelection();
        Vector results = new Vector();
        for (int i = 0; i < Converter.entries.size(); i++)
        {
            ItemData item = (ItemData) Converter.entries.elementAt(i);
            int matchPos = item.name.indexOf(query);
            if (item.flags == 0)
            {
                continue;
            }
            if (matchPos == -1)
            {
                continue;
            }
            if ((mode != 4 && (item.flags == 1 || item.flags == 2)) || mode == 4)
            {
                String shortName = item.name.substring(item.name.indexOf("") + 1);
                String priceStr = Game.formatPrice(item.price, item.altPrice, true);
                results.addElement(new ItemEntry("", new LoadMapAction(this, i, query), item, priceStr, shortName));
            }
        }
        if (results.size() > 0)
        {
            MenuDisplay.getInstance().show(results, Game.listStyle, 90, 90);
            MenuDisplay.closeAction = new FinishAction(this);
        }
    }

    private boolean canPlace(ItemData item)
    {
        String errorMsg;
        if (item.flags == 2 || item.flags == 4)
        {
            errorMsg = "";
            for (int i = 0; i < entities.size(); i++)
            {
                MapObject e = (MapObject) entities.elementAt(i);
                if (i != selectedEntity && e.typeId == item.id
                        && tileX == e.x / 24 && tileY == e.y / 24)
                {
                    errorMsg = GameText.alreadyPlaced;
                    break;
                }
            }
            if (!errorMsg.equals(""))
            {
                Game.showMessage(errorMsg);
                return true;
            }
            if (item.flags == 2 || item.flags == 4)
            {
                int above = (tileY - 1) * Display2.width + tileX;
                int cur = tileY * Display2.width + tileX;
                if (tileY == 0 || Display2.tiles[above] < passLimit || Display2.tiles[cur] >= passLimit)
                {
                    Game.showMessage(GameText.badWallSpot);
                    return true;
                }
            }
        } else
        {
            if (Display2.flags[tileY * Display2.width + tileX] != 80)
            {
                Game.showMessage(GameText.cannotPlace);
                return true;
            }
            for (int i = 0; i < item.items.size(); i++)
            {
                Point p = (Point) item.items.elementAt(i);
                if (Display2.flags[(tileY + p.y) * Display2.width + tileX + p.x] != 80)
                {
                    Game.showMessage(GameText.cannotPlace);
                    return true;
                }
            }
        }
        return false;
    }

    public final void addEntity(MapObject obj)
    {
        if (shouldPushEntity(obj))
        {
            obj.y++;
        }
        entities.addElement(obj);
        Display2.objects.addElement(obj);
        markOccupancy(obj);
        Display2.sortByDepth(Display2.objects);
    }

    @Override
    public final void onTick()
    {
        super.onTick();
        if (!editing)
        {
            Game.view.updateMap();
            PlayerHolder.player.close();

            return;
        }
        boolean changed = false;
        if (Game.isKeyHeld(2))
        {
            if (!isBlocked(tileX, tileY - 1))
            {
                tileY--;
            }
            if (tileY < 0)
            {
                tileY = 0;
            }
            changed = true;
        } else if (Game.isKeyHeld(4))
        {
            if (!isBlocked(tileX - 1, tileY))
            {
                tileX--;
            }
            if (tileX < 0)
            {
                tileX = 0;
            }
            changed = true;
            PlayerHolder.player.transform = Speaker.mirrorTransform;
        } else if (Game.isKeyHeld(6))
        {
            if (!isBlocked(tileX + 1, tileY))
            {
                tileX++;
            }
            if (tileX >= Display2.width)
            {
                tileX = Display2.width - 1;
            }
            changed = true;
            PlayerHolder.player.transform = 0;
        } else if ((Game.isKeyHeld(8)))
        {
            if (!isBlocked(tileX, tileY + 1))
            {
                tileY++;
            }
            if (tileY >= Display2.height)
            {
                tileY = Display2.height - 1;
            }
            changed = true;
        }
        if (Game.pointerPressed)
        {
            int tx = (Camera.getInstance().x + Game.pointerX) / (Display2.tileSize * Scale.factor);
            int ty = (Camera.getInstance().y + Game.pointerY) / (Display2.tileSize * Scale.factor);
            if (tx == tileX && ty == tileY && leftCommand != null)
            {
                leftCommand.run();
            }
            tileX = tx;
            tileY = ty;
            changed = true;
            Game.pointerPressed = false;
        }
        if (changed)
        {
            PlayerHolder.player.x = tileX * 24 + 12;
            PlayerHolder.player.y = tileY * 24 + 12;
            if (selectedEntity != -1 && entities.size() > 0)
            {
                MapObject selected = (MapObject) entities.elementAt(selectedEntity);
                selected.x = tileX * 24;
                selected.y = tileY * 24;
                Display2.sortByDepth(Display2.objects);
            }
        }
    }

    private static boolean isBlocked(int x, int y)
    {
        if (x >= 0 && y >= 0 && x < Display2.width && y < Display2.height && Display2.tiles[y * Display2.width + x] != Display2.grid.frameCount - 2 && Display2.tiles[y * Display2.width + x] != -1)
        {
            return false;
        }
        return true;
    }

    @Override
    public final void onIdle()
    {
        Notifier.getInstance().refresh();
        if (!editing && !moving && rightCommand == null && Notifier.getInstance().current != null)
        {
            rightCommand = Display2.idleMenu;
        }
    }

    public final void paint(Graphics g)
    {
        drawLevel(g);
        super.paint(g);
        Game.drawUi(g);
    }

    public final void drawLevel(Graphics g)
    {
        Game.view.drawBackground(g);
        if (editing && Game.activeMenu == null)
        {
            if (moving || selectedEntity != -1)
            {
                if (selectedIndex != -1)
                {
                    ItemData item = (ItemData) Converter.entries.elementAt(selectedIndex);
                    if (item.flags == 2 || item.flags == 4)
                    {
                        for (int i = 0; i < Display2.tiles.length; i++)
                        {
                            if (i >= Display2.width && Display2.tiles[i] < passLimit && Display2.tiles[i - Display2.width] >= passLimit)
                            {
                                drawMarker(g, 2 + i % Display2.width * 24, 2 + (i / Display2.width) * 24, 0, 20);
                            }
                        }
                    } else
                    {
                        for (int i = 0; i < Display2.flags.length; i++)
                        {
                            if (Display2.flags[i] == 80 && (i % Display2.width != tileX || i / Display2.width != tileY))
                            {
                                drawMarker(g, 2 + i % Display2.width * 24, 2 + (i / Display2.width) * 24, 0, 20);
                            }
                        }
                    }
                }
            } else
            {
                if (selectedIndex != -1)
                {
                    for (int i = 0; i < Display2.flags.length; i++)
                    {
                        if (selectionType == 0 && Display2.tiles[i] >= passLimit
                                && Display2.tiles[i] < cells.length && (cells[Display2.tiles[i]].altPrice != -1 || cells[Display2.tiles[i]].price != -1)
                                || (selectionType == 1 && Display2.tiles[i] < passLimit))
                        {
                            drawMarker(g, 2 + i % Display2.width * 24, 2 + (i / Display2.width) * 24, 0, 20);
                        }
                    }
                    Display2.grid.draw(selectedIndex, tileX * 24 * Scale.factor,
                            tileY * 24 * Scale.factor, 0, 0, g);
                }
            }
            drawMarker(g, tileX * 24, tileY * 24, 1, 24);
        }
        Game.view.drawFront(g);
        if (editing)
        {
            if (moving && selectedIndex != -1)
            {
                ItemData entry = (ItemData) Converter.entries.elementAt(selectedIndex);
                Converter.drawSprite(g, entry.spriteId, (tileX * 24 + entry.offsetX) * Scale.factor,
                        (tileY * 24 + entry.offsetY) * Scale.factor, 0);
            }
            if (Game.activeMenu == null)
            {
                g.drawImage(cursorImage, (tileX * 24 + 12) * Scale.factor, (tileY * 24 + animFrame) * Scale.factor, 33);
            }
            if (selectionType != -1)
            {
                Game.textRenderer.draw(g, cells[selectedIndex].name + "" + Game.formatPrice(
                        cells[selectedIndex].price, cells[selectedIndex].altPrice, true) + "",
                        (tileX * 24 + 12) * Scale.factor, (tileY * 24 - 40) * Scale.factor, 2);
            }
            animFrame++;
            if (animFrame > 5)
            {
                animFrame = 0;
            }
        }
        Game.drawMessages(g);
        Display2.draw(g);
    }

    private void drawMarker(Graphics g, int x, int y, int index, int size)
    {
        g.setColor(palette[index]);
        g.drawRect(x * Scale.factor, y * Scale.factor, (size - 1) * Scale.factor, (size - 1) * Scale.factor);
    }

    public final void loadLevel(byte mode, int ownerId, short[] data, byte width, Vector objects, Vector actors)
    {
        this.mode = mode;
        this.ownerId = ownerId;
        entities = objects;
        Display2.width = width;
        Display2.height = (short) (data.length / width);
        Display2.tiles = data;
        if (this.mode == 4)
        {
            Game.view.setTheme(111);
        } else
        {
            Game.view.setTheme(68 + this.mode);
        }
        Display2.focusIndex = -1;
        int spawnX = -1;
        int cols = 0;
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < Display2.height; y++)
            {
                if (Display2.tiles[y * width + x] < passLimit)
                {
                    Display2.flags[y * width + x] = 80;
                } else
                {
                    Display2.flags[y * width + x] = 88;
                }
            }
            if (Display2.tiles[(Display2.height - 1) * width + x] == level.image.getHeight() / (24 * Scale.factor) - 1)
            {
                Display2.tiles[(Display2.height - 1) * width + x] = Display2.tiles[(Display2.height - 2) * width + x];
                Display2.flags[(Display2.height - 1) * width + x] = 21;
                cols++;
                if (spawnX == -1)
                {
                    spawnX = x * 24;
                }
            }
        }
        spawnPoint = new Point(spawnX + cols * 24 / 2, Display2.height * 24 - 30);
        PlayerHolder.player.x = spawnPoint.x;
        PlayerHolder.player.y = spawnPoint.y;
        Bounds existingPlayer = Display2.findPlayer(PlayerHolder.player.kind);
        if (existingPlayer != null)
        {
            existingPlayer.setPosition(PlayerHolder.player.x, PlayerHolder.player.y);
            existingPlayer.stop();
        }
        Camera.getInstance().setStyle(70 + this.mode);
        Display2.grid = new Glyph(level.image, 24 * Scale.factor, 24 * Scale.factor);
        for (int i = 0; i < actors.size(); i++)
        {
            Bounds u = (Bounds) actors.elementAt(i);
            u.homeX = u.x;
            u.homeY = u.y;
            if (u.ownerId != PlayerHolder.player.kind)
            {
                Display2.add(u);
            }
        }
        int prevX = 0;
        int prevY = 0;
        for (int i = 0; i < entities.size(); i++)
        {
            MapObject entity = (MapObject) entities.elementAt(i);
            if (entity.x == 0 && entity.y == 0)
            {
                boolean placed = false;
                for (int j = 0; j < Display2.tiles.length; j++)
                {
                    if (Display2.flags[j] == 80)
                    {
                        entity.x = j % Display2.width * 24;
                        entity.y = j / Display2.width * 24;
                        prevX = entity.x;
                        prevY = entity.y;
                        placed = true;
                        markOccupancy(entity);
                        ItemSender.getInstance().sendSixIntAction(entity.typeId, 0, 0, entity.x / 24,
                                entity.y / 24, entity.transform);
                        break;
                    }
                }
                if (!placed)
                {
                    entity.x = prevX;
                    entity.y = prevY;
                    ItemSender.getInstance().sendSixIntAction(entity.typeId, 0, 0,
                            entity.x / 24, entity.y / 24, entity.transform);
                }
            }
            if (shouldPushEntity(entity))
            {
                entity.y++;
            }
        }
        Notifier.getInstance().reset();
        for (int i = 0; i < entities.size(); i++)
        {
            MapObject entity = (MapObject) entities.elementAt(i);
            Display2.objects.addElement(entity);
            markOccupancy(entity);
        }
        Display2.sortByDepth(Display2.objects);
        onEnter();
        Game.refresh();
    }

    private static boolean shouldPushEntity(MapObject o)
    {
        if (Converter.typeOf(o.typeId).flags == 2 || Converter.typeOf(o.typeId).flags == 4)
        {
            return false;
        }
        int above = (o.y / 24 - 1) * Display2.width + o.x / 24;
        int cur = o.y / 24 * Display2.width + o.x / 24;
        if (Display2.tiles[above] >= passLimit && Display2.tiles[cur] < passLimit)
        {
            return true;
        }
        return false;
    }

    private LevelData loadLevelData()
    {
        DataInputStream dis;
        if ((dis = Converter.open(texts[1])) == null)
        {
            return null;
        }
        level = new LevelData();
        try
        {
            level.code = dis.readShort();
            passLimit = dis.readShort();
            byte[] img = new byte[dis.available()];
            dis.read(img);
            level.image = new MathUtil().decode(img);
            dis.close();
        } catch (Exception exception)
        {
            exception.printStackTrace();
            level = null;
        }
        return level;
    }

    static boolean isEditorMap()
    {
        if (Display2.kind == 70 || Display2.kind == 69
                || Display2.kind == 68 || Display2.kind == 110)
        {
            return true;
        }
        return false;
    }

    @Override
    public final void onCommand(int command, int param)
    {
        int tile;
        switch (command)
        {
            case 8:
                Flusher.getInstance();
                Game.pendingDialog = null;
                break;
            case 53:
                MessageManager.getInstance().sendAmount(0);
                Game.showWaiting();
                break;
            case 51:
                Display2.tiles = backup;
                backup = null;
                Saver.rebuildFlags();
                break;
            case 50:
                ItemSender.getInstance().sendShortArrayAction(Display2.tiles, 1);
                Game.showWaiting();
                break;
            case 101:
                MessageManager.getInstance().sendString(Game.inputDialog.textField.text);
                break;
            case 100:
                ItemSender.getInstance().sendStringAction(Game.inputDialog.textField.text, 0, 0);
                Game.refresh();
                break;
            case 5:
                showCellMenu();
                break;
            case 4:
                clearSelection();
                break;
            case 3:
                Vector items = new Vector();
                items.addElement(new MenuItem(GameText.move, 11));
                items.addElement(new MenuItem(GameText.rotate, 12));
                items.addElement(new MenuItem(GameText.remove, 13));
                MenuDisplay.getInstance().show(items, 2);
                MenuDisplay.getInstance().x = tileX * 24 * Scale.factor
                        - Camera.getInstance().x - MenuDisplay.getInstance().width / 2 + 12;
                MenuDisplay.getInstance().y = tileY * 24 * Scale.factor
                        - Camera.getInstance().y - MenuDisplay.getInstance().height - 12;
                if (MenuDisplay.getInstance().x < 0)
                {
                    MenuDisplay.getInstance().x = 0;
                }
                if (MenuDisplay.getInstance().y < 0)
                {
                    MenuDisplay.getInstance().y = 0;
                }
                break;
            case 2:
                Vector options = new Vector();
                if (ownerId == PlayerHolder.player.kind)
                {
                    options.addElement(new MenuItem(GameText.shared, 1));
                    options.addElement(new MenuItem(GameText.decorate, 2));
                    options.addElement(new MenuItem(texts[0] + StringTable.pickString(optionA), 20));
                    options.addElement(new MenuItem(texts[3] + StringTable.pickString(optionB), 21));
                    int count = 0;
                    for (int i = 0; i < Display2.actors.size(); i++)
                    {
                        if (((Actor) Display2.actors.elementAt(i)).team == 0)
                        {
                            count++;
                        }
                    }
                    if (count > 1)
                    {
                        options.addElement(new MenuItem(GameText.otherPlayers, 3));
                    }
                    options.addElement(new MenuItem(GameText.enterText, 4));
                }
                options.addElement(new MenuItem(GameText.exit, 5));
                MenuDisplay.getInstance().show(options, 0);
                break;
            case 1:
                selectedIndex = -1;
                selectionType = -1;
                savedX = -1;
                savedY = -1;
                boolean modified = false;
                for (int j = 0; j < backup.length; j++)
                {
                    if (backup[j] != Display2.tiles[j])
                    {
                        modified = true;
                        break;
                    }
                }
                if (modified)
                {
                    ItemSender.getInstance().sendShortArrayAction(Display2.tiles, 0);
                    Game.showWaiting();
                }
                placeOnSpawn();
                editing = false;
                resetSelection();
                rightCommand = null;
                break;
            case 0:
                if (selectedIndex != -1)
                {
                    tile = tileY * Display2.width + tileX;
                    if (Display2.tiles[tile] >= cells.length || cells[Display2.tiles[tile]].altPrice == -1 && cells[Display2.tiles[tile]].price == -1)
                    {
                        Game.showMessage(GameText.cannotPlace);
                    } else if ((selectedIndex < passLimit && Display2.tiles[tile] >= passLimit)
                            || (selectedIndex >= passLimit && Display2.tiles[tile] < passLimit))
                    {
                        Game.showMessage(GameText.cannotPlace);
                    } else
                    {
                        savedX = tileX;
                        savedY = tileY;
                        Display2.tiles[tileY * Display2.width + tileX] = (short) selectedIndex;
                    }
                }
        }
    }

    private void clearOccupancy(MapObject obj)
    {
        int count = 0;
        for (int i = 0; i < entities.size(); i++)
        {
            MapObject o = (MapObject) entities.elementAt(i);
            if (o.x / 24 == obj.x / 24 && o.y / 24 == obj.y / 24)
            {
                count++;
            }
        }
        if (count == 1)
        {
            ItemData item = Converter.typeOf(obj.typeId);
            for (int i = 0; i < item.items.size(); i++)
            {
                Point p = (Point) item.items.elementAt(i);
                Display2.flags[(obj.y / 24 + p.y) * Display2.width + obj.x / 24 + p.x] = 80;
            }
        }
    }

    public final void removeEntity(MapObject obj)
    {
        MapObject target = null;
        for (int i = 0; i < entities.size(); i++)
        {
            MapObject o = (MapObject) entities.elementAt(i);
            if (o.x / 24 == obj.x && o.y / 24 == obj.y && o.typeId == obj.typeId)
            {
                target = o;
                break;
            }
        }
        if (target == null)
        {
            Game.refresh();
            return;
        }
        clearOccupancy(target);
        Display2.objects.removeElement(target);
        entities.removeElement(target);
        Saver.rebuildFlags();
        Game.refresh();
    }

    public final void markOccupancy(MapObject obj)
    {
        ItemData item = Converter.typeOf(obj.typeId);
        short flag;
        if (item.id == typeCodeB)
        {
            flag = 112;
        } else if (item.id == typeCodeA)
        {
            flag = 111;
        } else if (item.layer == 1)
        {
            flag = 79;
        } else if (item.layer == 2)
        {
            flag = 67;
        } else
        {
            flag = 88;
        }
        for (int i = 0; i < item.items.size(); i++)
        {
            Point p = (Point) item.items.elementAt(i);
            Display2.flags[(obj.y / 24 + p.y) * Display2.width + obj.x / 24 + p.x] = flag;
        }
    }

    public final void onSync(int target, int data, short levelCode, Vector items)
    {
        Protocol ack;
        if (target != 0)
        {
            for (int i = 0; i < items.size(); i++)
            {
                Bounds actor;
                Bounds existing = Character.find((actor = (Bounds) items.elementAt(i)).ownerId);
                if (actor != null && existing != null)
                {
                    existing.side = actor.side;
                }
            }
            Game.refresh();
            openItemPicker();
            return;

        }
        PlayerHolder.player.side = (byte) data;
        Notifier.getInstance().close();
        boolean matched = false;
        if (level == null)
        {
            loadLevelData();
            if (level == null || levelCode != level.code)
            {
                if (level == null)
                {
                    level = new LevelData();
                    level.code = levelCode;
                }
                ack = ItemSender.getInstance();
                ack.writeOp((byte) -73);
                ack.sendStrict();
            } else
            {
                matched = true;
            }
        } else
        {
            matched = true;
        }
        if (matched)
        {
            if (Notifier.getInstance().pendingId != -1)
            {
                ItemSender.getInstance().sendIntAction65(Notifier.getInstance().pendingId);
                Notifier.getInstance().pendingId = -1;
            } else
            {
                Game.mapReady = 1;
                Game.refresh();
            }
        } else
        {
            Game.mapReady = 1;
        }
    }

    @Override
    public final void onKey(int key)
    {
        Shortcuts.getInstance().handle(key, this);
        super.onKey(key);
    }

    @Override
    public final void onText(String text)
    {
        if (!text.trim().equals(""))
        {
            Commander.getInstance().sendChatMessage(text);
        }
    }

    public final void openItemPicker()
    {
        if (Character.items == null)
        {
            Game.showWaiting();
            MessageSender.getInstance().sendRequestNeg18();
            Character.state = 2;
            return;
        }
        if (Character.pendingReload)
        {
            Character.pendingReload = false;
            Game.showWaiting();
            ItemSender.getInstance().sendIntAction67(1);
            return;
        }
        Vector list = new Vector();
        for (int i = 0; i < Character.items.size(); i++)
        {
            Bounds item = (Bounds) Character.items.elementAt(i);
            if (item.side == mode)
            {
                list.addElement(item);
            }
        }
        if (list.size() == 0)
        {
            if (Game.currentScreen == Character.getInstance())
            {
                Character.getInstance().panel.close();
            }
            Game.showMessage(GameText.noItems);
        } else
        {
            Character.getInstance().begin();
            Character.selection = list;
            Character.getInstance().prepare();
            Character.getInstance().show();
        }
    }

    @Override
    public final void onMenuSelect(int action, int index)
    {
        int entityIndex = -1;
        for (int i = 0; i < entities.size(); i++)
        {
            MapObject entity = (MapObject) entities.elementAt(i);
            if (entity.x / 24 == tileX && entity.y / 24 == tileY)
            {
                entityIndex = i;
                break;
            }
        }
        MapObject target = null;
        if (entityIndex != -1)
        {
            target = (MapObject) entities.elementAt(entityIndex);
        }
        Protocol ack;
        switch (action)
        {
            case 15:
                InputField[] fields = new InputField[3];
                for (int i = 0; i < fields.length; i++)
                {
                    fields[i] = new InputField();
                    fields[i].inputMode = 2;
                }
                fields[0].setFocused(true);
                MenuItem choice = new MenuItem(GameText.done, new SaveAction2(fields));
                Initializer.getInstance().clear();
                Flusher.getInstance().open(fields, GameText.formTitle, GameText.formText, choice);
                Game.pendingDialog = Flusher.getInstance();
                Flusher.getInstance().cancelCommand = new MenuItem(GameText.close, 8);
                break;
            case 14:
                Initializer.getInstance().clear();
                Game.showConfirm(GameText.confirmReset, 53);
                break;
            case 13:
                if (entityIndex != -1 && target.typeId != typeCodeA)
                {
                    Game.showQuestion(GameText.confirmRemove, new SaveAction(target));
                } else
                {
                    Game.showMessage(GameText.nothingHere);
                }
                break;
            case 12:
                if (entityIndex != -1)
                {
                    if (target.transform == 0)
                    {
                        target.transform = 2;
                    } else
                    {
                        target.transform = 0;
                    }
                    ItemSender.getInstance().sendSixIntAction(target.typeId, tileX, tileY,
                            tileX, tileY, target.transform);
                } else
                {
                    Game.showMessage(GameText.nothingHere);
                }
                break;
            case 11:
                if (entityIndex != -1)
                {
                    selectedEntity = entityIndex;
                    for (int i = 0; i < Converter.entries.size(); i++)
                    {
                        if (((ItemData) Converter.entries.elementAt(i)).id == target.typeId)
                        {
                            selectedIndex = i;
                            break;
                        }
                    }
                    centerCommand = null;
                    rightCommand = null;
                    clearOccupancy(target);
                    pendingPos = new Point(tileX, tileY, target.typeId);
                    leftCommand = new MenuItem(GameText.putDown, new SelectItemAction(this, target));
                } else
                {
                    Game.showMessage(GameText.nothingHere);
                }
                break;
            case 8:
                startEditing();
                break;
            case 7:
                editing = true;
                if (cells == null)
                {
                    if (cells == null)
                    {
                        Cleanup.run();
                        ack = ItemSender.getInstance();
                        ack.writeOp((byte) -43);
                        ack.sendStrict();
                        Game.showWaiting();
                    }
                } else
                {
                    showCellMenu();
                }
                break;
            case 6:
                buildTargetList();
                break;
            case 5:
                Notifier.getInstance().leave();
                break;
            case 4:
                Game.inputDialog.open(GameText.textPrompt + "", 100, 2);
                break;
            case 3:
                buildEntityMenu();
                break;
            case 2:
                Vector opts = new Vector();
                opts.addElement(new MenuItem(GameText.addItem, 6));
                opts.addElement(new MenuItem(GameText.editTiles, 7));
                if (entities.size() > 0)
                {
                    opts.addElement(new MenuItem(GameText.moveItems, 8));
                }
                MenuDisplay.getInstance().show(opts, 2);
                break;
            case 1:
                ack = MessageManager.getInstance();
                ack.writeOp((byte) -87);
                ack.sendStrict();
                break;
            case 20:
                optionB = false;
                optionA = !optionA;
                break;
            case 21:
                optionA = false;
                optionB = !optionB;
                break;
            case 18:
                for (int i = 0; i < Converter.entries.size(); i++)
                {
                    ItemData entry = (ItemData) Converter.entries.elementAt(i);
                    if (i != index || entry.flags == 0)
                    {
                        continue;
                    }
                    if ((mode == 4 || entry.flags != 1 && entry.flags != 2) && mode != 4)
                    {
                        continue;
                    }
                    int sep = entry.name.indexOf("");
                    if (sep != -1)
                    {
                        String query = entry.name.substring(0, sep);
                        listByName(query);
                    }
                }
                break;
            case 17:
                for (int i = 0; i < cells.length; i++)
                {
                    if (i == index)
                    {
                        if (savedX != -1)
                        {
                            tileX = savedX;
                            tileY = savedY;
                            PlayerHolder.player.x = savedX * 24;
                            PlayerHolder.player.y = savedY * 24;
                            Camera.getInstance().setPosition(PlayerHolder.player.x * Scale.factor,
                                    PlayerHolder.player.y * Scale.factor);
                        }
                        selectedIndex = i;
                        if (selectedIndex < passLimit)
                        {
                            selectionType = 1;
                        } else
                        {
                            selectionType = 0;
                        }
                    }
                }
                break;
            case 16:
                if (index < Display2.actors.size())
                {
                    Speaker actor = (Speaker) Display2.actors.elementAt(index);
                    ItemSender.getInstance().sendIntAction69(actor.kind);
                }
                break;
        }
    }

    public final void refreshLists(Vector left, Vector right, int groupId2, byte groupFlag2)
    {
        leftList = left;
        rightList = right;
        groupId = groupId2;
        groupFlag = groupFlag2;
        String[] titles = new String[]
        {
            GameText.owned, GameText.shared
        };
        Vector entries = Notifier.getInstance().toItems(left, PlayerHolder.player.kind, 3);
        Vector entries2 = Notifier.getInstance().toItems(right, PlayerHolder.player.kind, 2);
        if (Game.currentScreen != Initializer.instance)
        {
            Initializer.getInstance().animate = false;
            Initializer.getInstance().build(titles, new Vector[]
            {
                entries, entries2
            }, null);
            MenuItem extra = Notifier.getInstance().buildMenu(left, 1, 1, false);
            MenuItem back = new MenuItem(GameText.menu, new ListBackAction());
            Initializer.getInstance().commands[0] = extra;
            Initializer.getInstance().commands[1] = back;
            if (Game.currentScreen != Initializer.getInstance())
            {
                Initializer.getInstance().open();
            }
        }
    }

    public static void showLevelList()
    {
        Game.inputDialog.open(GameText.textPrompt, 101, 2);
    }

    @Override
    public final void onConfirm(boolean result, String message)
    {
        if (!result)
        {
            Game.showMessage(message);
            return;
        }
        int tab = Initializer.currentTab;
        int idx = Initializer.currentRow;
        if (tab == 0)
        {
            Attribute item = (Attribute) leftList.elementAt(idx);
            rightList.addElement(item);
            leftList.removeElement(item);
        } else
        {
            Attribute item = (Attribute) rightList.elementAt(idx);
            leftList.addElement(item);
            rightList.removeElement(item);
        }
        reloadLists();
        Game.refresh();
    }

    public final void reloadLists()
    {
        int tab = Initializer.currentTab;
        int pos = Initializer.currentRow;
        Initializer.getInstance().clear();
        refreshLists(leftList, rightList, groupId, groupFlag);
        Initializer.currentTab = tab;
        Initializer.getInstance().refresh();
        if (pos >= Initializer.getInstance().lists[tab].size())
        {
            pos = 0;
        }
        Initializer.currentRow = pos;
        Initializer.getInstance().select();
        Game.textTabs.selectRow(Initializer.currentRow);
    }

    public static void openSelectionMenu(byte type, String title, String[] names,
                                         short[] codes, short[] prices, String[] descs,
                                         String[] classifiers, int[] levels, short[] extra)
    {
        Notifier.getInstance();
        Notifier.getInstance();
        Notifier.getInstance();
        Notifier.attach(PlayerHolder.player);
        Vector cats = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            cats.addElement(new OptionEntry(GameText.select,
                    new NamedAction(type, prices[i], classifiers[i]),
                    i, names[i], codes[i], descs[i], levels == null ? -1 : levels[i], extra[i]));
        }
        if (cats.size() > 0)
        {
            Initializer.getInstance().open();
            Initializer.shopMode = true;
            Initializer.getInstance().build(new String[]
            {
                title
            }, new Vector[]
            {
                cats
            }, null);
        }
    }

    public static void clears()
    {
        instance = null;
        passLimit = 0;
        moving = false;
        editing = false;
        optionA = false;
        optionB = false;
        texts = null;
    }

    private static char[] toXorChars(final String joinedParts)
    {
        final char[] arrayPart = joinedParts.toCharArray();
        if (arrayPart.length == 1)
        {
            arrayPart[0] ^= 0x70;
        }

        return arrayPart;
    }

    private static String xorDecode(final char[] joinedParts)
    {
        for (int i = 0, len = joinedParts.length; i < len; i++)
        {
            int key;
            switch (i % 7)
            {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 47;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 121;
                    break;
                case 4:
                    key = 84;
                    break;
                case 5:
                    key = 102;
                    break;
                default:
                    key = 112;
                    break;
            }
            joinedParts[i] = (char) (joinedParts[i] ^ key);
        }
        return new String(joinedParts);
    }

    // Decodes the packed string table into texts and resets the static state.
    public static void cinitclone()
    {
        String[] px = new String[4];
        int flat = 0;
        String packed = "\u0000\u0000";
        int packedLength = packed.length();
        char step = (char) 0;
        int pos = -1;
        outer:
        while (true)
        {
            pos++;
            String chunk = packed.substring(pos, pos + step);
            int phase = -1;
            while (true)
            {
                String decoded = xorDecode(toXorChars(chunk));
                switch (phase)
                {
                    case 0:
                        px[flat++] = decoded;
                        if ((pos += step) < packedLength)
                        {
                            step = packed.charAt(pos);
                            break;
                        }
                        texts = px;
                        passLimit = 0;
                        moving = false;
                        editing = false;
                        return;
                    default:
                        px[flat++] = decoded;
                        if ((pos += step) < packedLength)
                        {
                            step = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        step = (char) 0;
                        pos = -1;
                        break;
                }
                pos++;
                chunk = packed.substring(pos, pos + step);
                phase = 0;
            }
        }
    }

    //--------------------------------------------------------------------------
    //                                                       GETTERS AND SETTERS
    //--------------------------------------------------------------------------
    static void doRefreshLevel(LevelEditor l)
    {
        l.refreshLevel();
    }

    static int getSavedX(LevelEditor l) {
        return l.savedX;
    }

    static void setTileX(LevelEditor l, int i) {
        l.tileX = i;
    }

    static int getSavedY(LevelEditor l) {
        return l.savedY;
    }

    static void setTileY(LevelEditor l, int i) {
        l.tileY = i;
    }

    static void setSelectedIndex(LevelEditor l, int i) {
        l.selectedIndex = i;
    }

    static int getTileX(LevelEditor l) {
        return l.tileX;
    }

    static void setSavedX(LevelEditor l, int i) {
        l.savedX = i;
    }

    static int getTileY(LevelEditor l) {
        return l.tileY;
    }

    static void setSavedY(LevelEditor l, int i) {
        l.savedY = i;
    }

    static void tryPlace(LevelEditor l, int entryIndex, String name) {
        ItemData e = (ItemData) Converter.entries.elementAt(entryIndex);
        if (!l.canPlace(e)) {
            Game.showChoice(e.price, e.altPrice, new ConfirmAction(l, e, name), new AltConfirmAction(l, e, name),
                    new CancelPlaceAction(l));
        }
    }

    static void doBuildTargetList(LevelEditor l) {
        l.buildTargetList();
    }

    static boolean doCanPlace(LevelEditor l, ItemData item) {
        return l.canPlace(item);
    }

    static Point getPendingPos(LevelEditor l)
    {
        return l.pendingPos;
    }

    static boolean doShouldPushEntity(MapObject o) {
        return shouldPushEntity(o);
    }

    static void doStartEditing(LevelEditor l)
    {
        l.startEditing();
    }

    static void doListByName(LevelEditor l, String name) {
        l.listByName(name);
    }

    static void doClearSelection(LevelEditor l)
    {
        l.clearSelection();
    }

    // Whether the map shown is another player's home.
    final boolean isVisiting()
    {
        return ownerId != PlayerHolder.player.kind;
    }

    // The world's packets, as the section that shows the map reads them.
    public final void handlePacket(Packet packet)
    {
        ServerSync.instance.handlePacket(packet);
    }

    static {
        Static.regClass(23);
        cinitclone();
    }
}
