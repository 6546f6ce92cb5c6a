package unnamed;

public final class SelectItemAction implements Task
{
    private LevelEditor board;
    private final MapObject unit;

    SelectItemAction(LevelEditor board, MapObject unit)
    {
        this.board = board;
        this.unit = unit;
    }

    public final void run3()
    {
        if (LevelEditor.canPlaceFor(board, EntityType.convert((int) unit.typeId)))
        {
            return;
        }
        ItemSender.getInstance().sendSixIntAction(LevelEditor.getPendingPos(board).code, LevelEditor.getPendingPos(board).row, LevelEditor.getPendingPos(board).col, LevelEditor.getTileX(board), LevelEditor.getTileY(board), unit.alpha);
        LevelEditor.progressMode = false;
        board.selectedEntity = -1;
        LevelEditor.setSelectedIndex(board, -1);
        LevelEditor.modeEnabled = false;
        board.markOccupancy(unit);
        if (LevelEditor.shouldPushEntityStatic(unit))
        {
            unit.counter++;
        }
        Display2.process(Display2.pendingItems);
        LevelEditor.startEditingFor(board);
    }
}
