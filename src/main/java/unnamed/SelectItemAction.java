/*
 * Task that commits a pending level-editor placement: it sends the pending position, tile
 * coordinates and the unit's transform, then resets the editor's selection and editing state and
 * marks the unit's occupancy before editing restarts.
 */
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

    public final void run()
    {
        // A true result aborts the whole commit, so nothing is sent and the selection and flags
        // stay as they were.
        if (LevelEditor.doCanPlace(board, Converter.typeOf(unit.typeId)))
        {
            return;
        }
        ItemSender.getInstance().sendSixIntAction(LevelEditor.getPendingPos(board).code, LevelEditor.getPendingPos(board).x, LevelEditor.getPendingPos(board).y, LevelEditor.getTileX(board), LevelEditor.getTileY(board), unit.transform);
        LevelEditor.moving = false;
        board.selectedEntity = -1;
        LevelEditor.setSelectedIndex(board, -1);
        LevelEditor.editing = false;
        board.markOccupancy(unit);
        if (LevelEditor.doShouldPushEntity(unit))
        {
            unit.y++;
        }
        // Re-sorting after the possible one-row y shift keeps draw order matching the unit's final
        // row.
        Display2.sortByDepth(Display2.objects);
        LevelEditor.doStartEditing(board);
    }
}
