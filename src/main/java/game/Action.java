/*
 * Declares one interface in which every method has an empty, zero or null default body, so any
 * class can implement it and override only the calls it needs. Callers invoke these methods
 * without knowing the concrete class, so a call the implementor does not override does nothing.
 * Because show defaults to run, showing any action executes it.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The merged interface of the actions and painters: each implementor fills what it uses.
public interface Action {
    default void drawFrame(Graphics g, int x, int y, int w, int h, int arc) { }
    default void drawHighlight(Graphics g, int x, int y, int w, int h) { }
    default void drawCheckbox(Graphics g, int x, int y, int focusIndex, boolean checked) { }
    /**
     * show forwards to run by default, so an implementor that only defines run also reacts to
     * show; indexOf returns 0 unless overridden.
     */
    default void setScreen(Packet pkt) { } default void show() { run(); } default void refresh() { } default void drawText(Graphics g, String s, int x, int y, int anchor) { } default int indexOf(String s) { return 0; }

    /**
     * Returns null by default, as do collect, joinParts and splitPair below, so callers must
     * handle null when the implementor does not override them.
     */
    default String[] splitLine(String line, int maxLen) { return null; }

    default Vector collect(String text, int maxLen) { return null; } default String joinParts(String a, String b, String sep) { return null; } default String[] splitPair(String s, String delim) { return null; }

    /**
     * size and count both return 0 by default, so a loop bounded by them runs no iterations on an
     * implementor that does not override them.
     */
    default int size() { return 0; } default void drawCell(Graphics g, int x, int y, int w, int h, InputBox box, boolean highlight) { }

    /**
     * This drawFrame overload adds color and border arguments; overriding one drawFrame leaves the
     * other as its empty default.
     */
    default void drawFrame(Graphics g, int x, int y, int w, int h, int arc, int color, int border) { } default void drawRow(Graphics g, int x, int y, int w, int h, int h2, int color, int pad3, int pad4, int arrowX,
            int arrowY, int arrowLen, int[] colors, int[] fontSizes, String text) { }

    /**
     * run is the only method each action class here overrides, and its default does nothing.
     */
    default void drawMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right) { } default void drawRect(Graphics g, int x, int y, int w, int h) { } default void run() { } default void drawMove(Graphics g, MoveInfo mv) { } default void paintMove(Graphics g, MoveInfo mv) { }
    default void renderMove(Graphics g, MoveInfo mv) { } default void drawMoveHighlight(Graphics g, MoveInfo mv, boolean highlight) { }

    default void paint(Graphics g) { }
    default int count() { return 0; }  default void setConfig(Config c) { } default void drawBar(Graphics g, int x, int y, int w, boolean b) { } default void drawGrid(Graphics g, int x, int y, int cols, int rows, int item) { } default void drawAt(Graphics g, int x, int y, int len) { } default void paintGrid(Graphics g, int x, int y, int cols, int rows, int item) { } default void paintRect(Graphics g, int x, int y, int w, int h) { } default void select(int id) { } default void reset() { } default void drawEntry(Graphics g, int pad1, int height, int pad2, int mAX_SIZE, int mAX_SIZE2, int c, int y, String s1, int pad3, int pad4) { } default void drawIndexed(Graphics g, int numWinValue, int id, int w, boolean highlight, int row, int[] values) { } default void paintBackground(Graphics g) { } default void drawDot(Graphics g, int x, int y) { } default void drawStrings(Graphics g, String type, String name, String version) { } default void setIndex(int colIndex) { } default void layout() { } default void onShow() { } default void onHide() { } default void onClose() { } default void renderRect(Graphics g, int x, int y, int w, int h) { } default void onLoad() { } default void setItems(MenuItem left, MenuItem center, MenuItem right) { } default void paintForeground(Graphics g) { } default void paintMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right) { } default void drawLine(Graphics g, int x, int y, int w, int h) { } default void paintLine(Graphics g, int x, int y, int w) { } default void renderLine(Graphics g, int x, int y, int w) { }
    default void drawList(Graphics g, Vector list, int startIndex, int yOffset) { } default void drawGauge(Graphics g, int x, int y, int w, int h) { }
}
