package unnamed;

import NorveFen.PlayerHolder;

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
    private int levelId;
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
        menuMain = new MenuItem(Texts.placeTile, 0);
        menuSide = new MenuItem(Texts.done, 1);
        menuBase = new MenuItem(Texts.menu, 2);
        PackedImages.open(Texts.imagePack);
        cursorImage = PackedImages.loadImage(texts[2]);
        PackedImages.release();
    }

    private void resetSelection()
    {
        if (levelId == PlayerHolder.mainScreen.kind)
        {
            topMenu = Notifier.getInstance().menu;
            topMenu.caption = Texts.select;
            bottomMenu = menuBase;
            return;
        }
        bottomMenu = menuBase;
        if (Game.state == 0)
        {
            topMenu = Notifier.getInstance().menu;
        }
    }

    private void placeOnSpawn()
    {
        Board.moveTo(PlayerHolder.mainScreen);
        PlayerHolder.mainScreen.x = spawnPoint.x;
        PlayerHolder.mainScreen.y = spawnPoint.y;
        PlayerHolder.mainScreen.mode = 0;
        Camera.getInstance().setPosition(spawnPoint.x * Scale.factor, spawnPoint.y * Scale.factor);
    }

    @Override
    public final void onExit()
    {
        Notifier.getInstance().hide();
    }

    private void startEditing()
    {
        topMenu = new MenuItem(Texts.select, 3);
        sideMenu = new MenuItem(Texts.done, 4);
        bottomMenu = null;
        editing = true;
        tileX = PlayerHolder.mainScreen.x / 24;
        tileY = PlayerHolder.mainScreen.y / 24;
        Board.follow(PlayerHolder.mainScreen);
    }

    private void refreshLevel()
    {
        Cleanup.run();
        tileX = PlayerHolder.mainScreen.x / 24;
        tileY = PlayerHolder.mainScreen.y / 24;
        Board.follow(PlayerHolder.mainScreen);
    }

    private static void buildEntityMenu()
    {
        Vector items = new Vector();
        for (int i = 0; i < Board.actors.size(); i++)
        {
            Actor actor = (Actor) Board.actors.elementAt(i);
            if (actor.team == 0 && actor.kind != PlayerHolder.mainScreen.kind)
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
            backup = new short[Board.tiles.length];
            for (int i = 0; i < Board.tiles.length; i++)
            {
                backup[i] = Board.tiles[i];
            }
        }
        moving = false;
        topMenu = menuMain;
        sideMenu = menuSide;
        bottomMenu = new MenuItem(Texts.select, 5);
        Vector items = new Vector();
        for (int i = 0; i < cells.length; i++)
        {
            if (cells[i].price != -1 || cells[i].altPrice != -1)
            {
                String label = cells[i].name + "" + Game.formatItem(cells[i].price, cells[i].altPrice, true) + "";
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
        sideMenu = null;
        if (Board.find(PlayerHolder.mainScreen.kind) == null)
        {
            placeOnSpawn();
        }
    }

    private void buildTargetList()
    {
        Vector items = new Vector();
        for (int i = 0; i < StoreReader.entries.size(); i++)
        {
            ItemData entry = (ItemData) StoreReader.entries.elementAt(i);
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
                if (((MenuItem) items.elementAt(j)).caption.equals(category))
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
        for (int i = 0; i < StoreReader.entries.size(); i++)
        {
            ItemData item = (ItemData) StoreReader.entries.elementAt(i);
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
                String priceStr = Game.formatItem(item.value, item.height, true);
                results.addElement(new ItemEntry("", new LoadMapAction(this, i, query), item, priceStr, shortName));
            }
        }
        if (results.size() > 0)
        {
            MenuDisplay.getInstance().show(results, Game.listStyle, 90, 90);
            MenuDisplay.onSelect = new FinishAction(this);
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
                    errorMsg = Texts.alreadyPlaced;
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
                int above = (tileY - 1) * Board.width + tileX;
                int cur = tileY * Board.width + tileX;
                if (Board.tiles[above] < passLimit || Board.tiles[cur] >= passLimit)
                {
                    Game.showMessage(Texts.badWallSpot);
                    return true;
                }
            }
        } else
        {
            if (Board.flags[tileY * Board.width + tileX] != 80)
            {
                Game.showMessage(Texts.cannotPlace);
                return true;
            }
            for (int i = 0; i < item.items.size(); i++)
            {
                Point p = (Point) item.items.elementAt(i);
                if (Board.flags[(tileY + p.y) * Board.width + tileX + p.x] != 80)
                {
                    Game.showMessage(Texts.cannotPlace);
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
        Board.objects.addElement(obj);
        markOccupancy(obj);
        Board.sync(Board.objects);
    }

    @Override
    public final void onTick()
    {
        super.onTick();
        if (!editing)
        {
            Game.view.reset();
            PlayerHolder.mainScreen.close();

            return;
        }
        boolean changed = false;
        if (Game.isKeyHeld(2))
        {
            if (!isBuildable(tileX, tileY - 1))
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
            if (!isBuildable(tileX - 1, tileY))
            {
                tileX--;
            }
            if (tileX < 0)
            {
                tileX = 0;
            }
            changed = true;
            PlayerHolder.mainScreen.startMode = Actor.defaultMode;
        } else if (Game.isKeyHeld(6))
        {
            if (!isBuildable(tileX + 1, tileY))
            {
                tileX++;
            }
            if (tileX >= Board.width)
            {
                tileX = Board.width - 1;
            }
            changed = true;
            PlayerHolder.mainScreen.startMode = 0;
        } else if ((Game.isKeyHeld(8)))
        {
            if (!isBuildable(tileX, tileY + 1))
            {
                tileY++;
            }
            if (tileY >= Board.height)
            {
                tileY = Board.height - 1;
            }
            changed = true;
        }
        if (Game.clicked)
        {
            int tx = (Camera.getInstance().x + Game.pointerX) / (Board.tileSize * Scale.factor);
            int ty = (Camera.getInstance().y + Game.pointerY) / (Board.tileSize * Scale.factor);
            if (tx == tileX && ty == tileY && topMenu != null)
            {
                topMenu.press();
            }
            tileX = tx;
            tileY = ty;
            changed = true;
            Game.clicked = false;
        }
        if (changed)
        {
            PlayerHolder.mainScreen.x = tileX * 24 + 12;
            PlayerHolder.mainScreen.y = tileY * 24 + 12;
            if (selectedEntity != -1 && entities.size() > 0)
            {
                MapObject selected = (MapObject) entities.elementAt(selectedEntity);
                selected.x = tileX * 24;
                selected.y = tileY * 24;
                Board.sync(Board.objects);
            }
        }
    }

    private static boolean isBuildable(int x, int y)
    {
        if (Board.tiles[y * Board.width + x] != Board.grid.emptyId - 2 && Board.tiles[y * Board.width + x] != -1)
        {
            return false;
        }
        return true;
    }

    @Override
    public final void onIdle()
    {
        Notifier.getInstance().refresh();
        if (!editing && !moving && sideMenu == null && Notifier.getInstance().current != null)
        {
            sideMenu = Board.idleMenu;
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
        if (editing && Game.currentPopup == null)
        {
            if (moving || selectedEntity != -1)
            {
                if (selectedIndex != -1)
                {
                    ItemData item = (ItemData) StoreReader.entries.elementAt(selectedIndex);
                    if (item.flags == 2 || item.flags == 4)
                    {
                        for (int i = 0; i < Board.tiles.length; i++)
                        {
                            if (i > 0 && Board.tiles[i] < passLimit && Board.tiles[i - Board.width] >= passLimit)
                            {
                                drawMarker(g, 2 + i % Board.width * 24, 2 + (i / Board.width) * 24, 0, 20);
                            }
                        }
                    } else
                    {
                        for (int i = 0; i < Board.flags.length; i++)
                        {
                            if (Board.flags[i] == 80 && (i % Board.width != tileX || i / Board.width != tileY))
                            {
                                drawMarker(g, 2 + i % Board.width * 24, 2 + (i / Board.width) * 24, 0, 20);
                            }
                        }
                    }
                }
            } else
            {
                if (selectedIndex != -1)
                {
                    for (int i = 0; i < Board.flags.length; i++)
                    {
                        if (selectionType == 0 && Board.tiles[i] >= passLimit
                                && Board.tiles[i] < cells.length && (cells[Board.tiles[i]].altPrice != -1 || cells[Board.tiles[i]].price != -1)
                                || (selectionType == 1 && Board.tiles[i] < passLimit))
                        {
                            drawMarker(g, 2 + i % Board.width * 24, 2 + (i / Board.width) * 24, 0, 20);
                        }
                    }
                    Board.grid.draw(selectedIndex, tileX * 24 * Scale.factor,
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
                ItemData entry = (ItemData) StoreReader.entries.elementAt(selectedIndex);
                StoreReader.drawSprite(g, entry.spriteId, (tileX * 24 + entry.offsetX) * Scale.factor,
                        (tileY * 24 + entry.offsetY) * Scale.factor, 0);
            }
            if (Game.currentPopup == null)
            {
                g.drawImage(cursorImage, (tileX * 24 + 12) * Scale.factor, (tileY * 24 + animFrame) * Scale.factor, 33);
            }
            if (selectionType != -1)
            {
                Game.textRenderer.draw(g, cells[selectedIndex].name + "" + Game.formatItem(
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
        Board.draw(g);
    }

    private void drawMarker(Graphics g, int x, int y, int index, int size)
    {
        g.setColor(palette[index]);
        g.drawRect(x * Scale.factor, y * Scale.factor, (size - 1) * Scale.factor, (size - 1) * Scale.factor);
    }

    public final void loadLevel(byte mode, int levelId, short[] data, byte width, Vector objects, Vector actors)
    {
        this.mode = mode;
        this.levelId = levelId;
        entities = objects;
        Board.width = width;
        Board.height = (short) (data.length / width);
        Board.tiles = data;
        if (this.mode == 4)
        {
            Game.view.setTheme(111);
        } else
        {
            Game.view.setTheme(68 + this.mode);
        }
        Board.focusIndex = -1;
        int spawnX = -1;
        int cols = 0;
        for (int x = 0; x < width; x++)
        {
            for (int y = 0; y < Board.height; y++)
            {
                if (Board.tiles[y * width + x] < passLimit)
                {
                    Board.flags[y * width + x] = 80;
                } else
                {
                    Board.flags[y * width + x] = 88;
                }
            }
            if (Board.tiles[(Board.height - 1) * width + x] == level.image.getHeight() / (24 * Scale.factor) - 1)
            {
                Board.tiles[(Board.height - 1) * width + x] = Board.tiles[(Board.height - 2) * width + x];
                Board.flags[(Board.height - 1) * width + x] = 21;
                cols++;
                if (spawnX == -1)
                {
                    spawnX = x * 24;
                }
            }
        }
        spawnPoint = new Point(spawnX + cols * 24 / 2, Board.height * 24 - 30);
        PlayerHolder.mainScreen.x = spawnPoint.x;
        PlayerHolder.mainScreen.y = spawnPoint.y;
        Walker existingPlayer = Board.findPlayer(PlayerHolder.mainScreen.kind);
        if (existingPlayer != null)
        {
            existingPlayer.setPosition(PlayerHolder.mainScreen.x, PlayerHolder.mainScreen.y);
            existingPlayer.refresh();
        }
        Camera.getInstance().setStyle(70 + this.mode);
        Board.grid = new Glyph(level.image, 24 * Scale.factor, 24 * Scale.factor);
        for (int i = 0; i < actors.size(); i++)
        {
            Bounds u = (Bounds) actors.elementAt(i);
            u.homeX = u.x;
            u.homeY = u.y;
            if (u.ownerId != PlayerHolder.mainScreen.kind)
            {
                Board.add(u);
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
                for (int j = 0; j < Board.tiles.length; j++)
                {
                    if (Board.flags[j] == 80)
                    {
                        entity.x = j % Board.width * 24;
                        entity.y = j / Board.width * 24;
                        prevX = entity.x;
                        prevY = entity.y;
                        placed = true;
                        markOccupancy(entity);
                        ItemSender.getInstance().sendSixIntAction(entity.typeId, 0, 0, entity.x / 24,
                                entity.y / 24, entity.alpha);
                        break;
                    }
                }
                if (!placed)
                {
                    entity.x = prevX;
                    entity.y = prevY;
                    ItemSender.getInstance().sendSixIntAction(entity.typeId, 0, 0,
                            entity.x / 24, entity.y / 24, entity.alpha);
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
            Board.objects.addElement(entity);
            markOccupancy(entity);
        }
        Board.sync(Board.objects);
        onEnter();
        Game.repaint();
    }

    private static boolean shouldPushEntity(MapObject o)
    {
        if (StoreReader.typeOf(o.typeId).flags == 2 || StoreReader.typeOf(o.typeId).flags == 4)
        {
            return false;
        }
        int above = (o.y / 24 - 1) * Board.width + o.x / 24;
        int cur = o.y / 24 * Board.width + o.x / 24;
        if (Board.tiles[above] >= passLimit && Board.tiles[cur] < passLimit)
        {
            return true;
        }
        return false;
    }

    private LevelData loadLevelData()
    {
        DataInputStream dis;
        if ((dis = StoreReader.open(texts[1])) == null)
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
        }
        return level;
    }

    static boolean isEditorMap()
    {
        if (Board.kind == 70 || Board.kind == 69
                || Board.kind == 68 || Board.kind == 110)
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
                MessageManager.getInstance().sendInt(0);
                Game.refreshScreen();
                break;
            case 51:
                Board.tiles = backup;
                backup = null;
                Saver.save();
                break;
            case 50:
                ItemSender.getInstance().sendShortArrayAction(Board.tiles, 1);
                Game.refreshScreen();
                break;
            case 101:
                MessageManager.getInstance().send(Game.dialogs.current.entries);
                break;
            case 100:
                ItemSender.getInstance().sendStringAction(Game.dialogs.current.entries, 0, 0);
                Game.repaint();
                break;
            case 5:
                showCellMenu();
                break;
            case 4:
                clearSelection();
                break;
            case 3:
                Vector items = new Vector();
                items.addElement(new MenuItem(Texts.move, 11));
                items.addElement(new MenuItem(Texts.rotate, 12));
                items.addElement(new MenuItem(Texts.remove, 13));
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
                if (levelId == PlayerHolder.mainScreen.kind)
                {
                    options.addElement(new MenuItem(Texts.shared, 1));
                    options.addElement(new MenuItem(Texts.decorate, 2));
                    options.addElement(new MenuItem(texts[0] + StringTable.pickString(optionA), 20));
                    options.addElement(new MenuItem(texts[3] + StringTable.pickString(optionB), 21));
                    int count = 0;
                    for (int i = 0; i < Board.actors.size(); i++)
                    {
                        if (((Entity) Board.actors.elementAt(i)).team == 0)
                        {
                            count++;
                        }
                    }
                    if (count > 1)
                    {
                        options.addElement(new MenuItem(Texts.otherPlayers, 3));
                    }
                    options.addElement(new MenuItem(Texts.enterText, 4));
                }
                options.addElement(new MenuItem(Texts.exit, 5));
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
                    if (backup[j] != Board.tiles[j])
                    {
                        modified = true;
                        break;
                    }
                }
                if (modified)
                {
                    ItemSender.getInstance().sendShortArrayAction(Board.tiles, 0);
                    Game.refreshScreen();
                }
                placeOnSpawn();
                editing = false;
                resetSelection();
                sideMenu = null;
                break;
            case 0:
                if (selectedIndex != -1)
                {
                    tile = tileY * Board.width + tileX;
                    if (cells[Board.tiles[tile]].altPrice == -1 && cells[Board.tiles[tile]].price == -1)
                    {
                        Game.showMessage(Texts.cannotPlace);
                    } else if ((selectedIndex < passLimit && Board.tiles[tile] >= passLimit)
                            || (selectedIndex >= passLimit && Board.tiles[tile] < passLimit))
                    {
                        Game.showMessage(Texts.cannotPlace);
                    } else
                    {
                        savedX = tileX;
                        savedY = tileY;
                        Board.tiles[tileY * Board.width + tileX] = (short) selectedIndex;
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
            ItemData item = StoreReader.typeOf(obj.typeId);
            for (int i = 0; i < item.items.size(); i++)
            {
                Point p = (Point) item.items.elementAt(i);
                Board.flags[(obj.y / 24 + p.y) * Board.width + obj.x / 24 + p.x] = 80;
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
        Board.objects.removeElement(target);
        entities.removeElement(target);
        clearOccupancy(target);
        Saver.save();
        Game.repaint();
    }

    public final void markOccupancy(MapObject obj)
    {
        ItemData item = StoreReader.typeOf(obj.typeId);
        short flag;
        if (item.id == typeCodeB)
        {
            flag = 112;
        } else if (item.id == typeCodeA)
        {
            flag = 111;
        } else if (item.width == 1)
        {
            flag = 79;
        } else if (item.width == 2)
        {
            flag = 67;
        } else
        {
            flag = 88;
        }
        for (int i = 0; i < item.items.size(); i++)
        {
            Point p = (Point) item.items.elementAt(i);
            Board.flags[(obj.y / 24 + p.y) * Board.width + obj.x / 24 + p.x] = flag;
        }
    }

    public final void onSync(int target, int data, short levelCode, Vector items)
    {
        Ack ack;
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
            Game.repaint();
            openItemPicker();
            return;

        }
        PlayerHolder.mainScreen.side = (byte) data;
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
                Game.nextScreen = 1;
                Game.repaint();
            }
        } else
        {
            Game.nextScreen = 1;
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
            MessageSender.getInstance().sendString(text);
        }
    }

    public final void openItemPicker()
    {
        if (Character.items == null)
        {
            Game.refreshScreen();
            RequestSender.getInstance().requestList();
            Character.state = 2;
            return;
        }
        if (Character.pendingReload)
        {
            Character.pendingReload = false;
            Game.refreshScreen();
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
            Game.showMessage(Texts.noItems);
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
        Ack ack;
        switch (action)
        {
            case 15:
                InputField[] fields = new InputField[3];
                for (int i = 0; i < fields.length; i++)
                {
                    fields[i] = new InputField();
                    fields[i].x = 2;
                }
                fields[0].setEnabled(true);
                MenuItem choice = new MenuItem(Texts.done, new SaveAction2(fields));
                Initializer.getInstance().clear();
                Flusher.getInstance().open(fields, Texts.formTitle, Texts.formText, choice);
                Game.pendingDialog = Flusher.getInstance();
                Flusher.getInstance().bottomMenu = new MenuItem(Texts.close, 8);
                break;
            case 14:
                Initializer.getInstance().clear();
                Game.showConfirm(Texts.confirmReset, 53);
                break;
            case 13:
                if (entityIndex != -1 && target.typeId != typeCodeA)
                {
                    Game.showQuestion(Texts.confirmRemove, new SaveAction(target));
                } else
                {
                    Game.showMessage(Texts.nothingHere);
                }
                break;
            case 12:
                if (entityIndex != -1)
                {
                    if (target.alpha == 0)
                    {
                        target.alpha = 2;
                    } else
                    {
                        target.alpha = 0;
                    }
                    ItemSender.getInstance().sendSixIntAction(target.typeId, tileX, tileY,
                            tileX, tileY, target.alpha);
                } else
                {
                    Game.showMessage(Texts.nothingHere);
                }
                break;
            case 11:
                if (entityIndex != -1)
                {
                    selectedEntity = entityIndex;
                    for (int i = 0; i < StoreReader.entries.size(); i++)
                    {
                        if (((ItemData) StoreReader.entries.elementAt(i)).id == target.typeId)
                        {
                            selectedIndex = i;
                            break;
                        }
                    }
                    bottomMenu = null;
                    sideMenu = null;
                    clearOccupancy(target);
                    pendingPos = new Point(tileX, tileY, target.typeId);
                    topMenu = new MenuItem(Texts.putDown, new SelectItemAction(this, target));
                } else
                {
                    Game.showMessage(Texts.nothingHere);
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
                        Game.refreshScreen();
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
                Notifier.getInstance().hide();
                break;
            case 4:
                Game.dialogs.show(Texts.textPrompt + "", 100, 2);
                break;
            case 3:
                buildEntityMenu();
                break;
            case 2:
                Vector opts = new Vector();
                opts.addElement(new MenuItem(Texts.addItem, 6));
                opts.addElement(new MenuItem(Texts.editTiles, 7));
                if (entities.size() > 0)
                {
                    opts.addElement(new MenuItem(Texts.moveItems, 8));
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
                for (int i = 0; i < StoreReader.entries.size(); i++)
                {
                    ItemData entry = (ItemData) StoreReader.entries.elementAt(i);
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
                            PlayerHolder.mainScreen.x = savedX * 24;
                            PlayerHolder.mainScreen.y = savedY * 24;
                            Camera.getInstance().setPosition(PlayerHolder.mainScreen.x * Scale.factor,
                                    PlayerHolder.mainScreen.y * Scale.factor);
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
                if (index < Board.actors.size())
                {
                    Actor actor = (Actor) Board.actors.elementAt(index);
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
            Texts.owned, Texts.shared
        };
        Vector entries = Notifier.getInstance().toItems(left, PlayerHolder.mainScreen.kind, 3);
        Vector entries2 = Notifier.getInstance().toItems(right, PlayerHolder.mainScreen.kind, 2);
        if (Game.currentScreen != Menu.instance)
        {
            Initializer.getInstance().animate = false;
            Initializer.getInstance().build(titles, new Vector[]
            {
                entries, entries2
            }, null);
            MenuItem extra = Notifier.getInstance().buildMenu(left, 1, 1, false);
            MenuItem back = new MenuItem(Texts.menu, new ListBackAction());
            Initializer.getInstance().panels[0] = extra;
            Initializer.getInstance().panels[1] = back;
            if (Game.currentScreen != Initializer.getInstance())
            {
                Initializer.getInstance().open();
            }
        }
    }

    public static void showLevelList()
    {
        Game.dialogs.show(Texts.textPrompt, 101, 2);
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
        Game.repaint();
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
        Game.textTabs.drawTab(Initializer.currentRow);
    }

    public static void openSelectionMenu(byte type, String title, String[] names,
                                         short[] codes, short[] prices, String[] descs,
                                         String[] classifiers, int[] levels, short[] extra)
    {
        Notifier.getInstance();
        Notifier.getInstance();
        Notifier.getInstance();
        Notifier.attach(PlayerHolder.mainScreen);
        Vector cats = new Vector();
        for (int i = 0; i < names.length; i++)
        {
            cats.addElement(new OptionEntry(Texts.select,
                    new NamedAction(type, prices[i], classifiers[i]),
                    i, names[i], codes[i], descs[i], levels == null ? -1 : levels[i], extra[i]));
        }
        if (cats.size() > 0)
        {
            Initializer.getInstance().open();
            Initializer.dialog = true;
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
        if (arrayPart.length < 2)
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
        String packed = "";
        int packedLength = "".length();
        char step = (char) 10;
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
                        step = (char) 4;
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
        ItemData e = (ItemData) StoreReader.entries.elementAt(entryIndex);
        if (!l.canPlace(e)) {
            Game.showChoice(e.value, e.height, new ConfirmAction(l, e, name), new AltConfirmAction(l, e, name),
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

    static {
        Static.regClass(23);
        cinitclone();
    }
}
