/*
 * Gathers runnable actions and drawing helpers into one wide interface, with a default for every
 * method. An implementor overrides only the members it uses and inherits the rest. The default run
 * calls execute, so each action class here puts its work in execute and can be passed anywhere a
 * Task is expected.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// The merged interface of the actions and painters: each implementor fills what it uses.
public interface ScreenView extends Task {
	// the action's run is its execute
	public default void run() { execute(); }

	/**
	 * The void defaults here do nothing, so a call to a hook that an implementor does not override
	 * has no effect.
	 */
	public default void setListener(Packet listener) { }
	public default void reset() { }
	public default void update() { }
	public default void drawText(Graphics g, String text, int x, int y, int flags) { }
	/**
	 * The default returns 0, which a caller cannot tell apart from a match at index 0.
	 */
	public default int findIndex(String substring) { return 0; }
	/**
	 * The text helpers return null by default, so a caller must check for null unless the
	 * implementor overrides them.
	 */
	public default String[] splitText(String text, int maxWidth) { return null; }
	public default Vector wrapText(String text, int maxWidth) { return null; }
	public default String formatLine(String input, String token1, String token2) { return null; }
	public default String[] splitPair(String input, String delimiter) { return null; }
	/**
	 * Like getOffset, this numeric getter returns 0 when it is not overridden.
	 */
	public default int getSize() { return 0; }
	public default void drawItem(Graphics g, int x, int y, int width, int height, InputField inputField, boolean focused) { }
	/**
	 * This overload takes mode, style and color. The shorter drawFrame below takes a single arc
	 * value, and the argument list decides which one is called.
	 */
	public default void drawFrame(Graphics g, int x, int y, int width, int height, int mode, int style, int color) { }
	public default void drawGrid(Graphics g, int x, int y, int width, int height, int columns, int rows, int cellWidth, int cellHeight, int inset, int gap, int totalItems, int[] selected, int[] stretched, String emptyMessage) { }
	public default void drawPanel(Graphics g, MenuItem left, MenuItem center, MenuItem right) { }
	public default void drawFrame(Graphics g, int x, int y, int width, int height, int arc) { }
	public default void drawSelection(Graphics g, int x, int y, int width, int height) { }
	public default void drawCheckbox(Graphics g, int x, int y, int focusIndex, boolean checked) { }
	public default void drawRect(Graphics g, int x, int y, int width, int height) { }
	/**
	 * The default is empty, so run does nothing on an implementor that does not override execute.
	 */
	public default void execute() { }
	public default void drawEntry(Graphics g, ListEntry entry) { }
	public default void drawEntryFocused(Graphics g, ListEntry entry) { }
	public default void drawEntrySelected(Graphics g, ListEntry entry) { }
	public default void drawEntryState(Graphics g, ListEntry entry, boolean selected) { }
	public default void drawBackground(Graphics g) { }
	public default int getOffset() { return 0; }
	/**
	 * The default ignores the screen passed in, so only implementors that override this keep the
	 * target.
	 */
	public default void setTarget(RegisterScreen screen) { }
	public default void drawToggle(Graphics g, int x, int y, int size, boolean enabled) { }
	public default void drawIcon(Graphics g, int iconIndex, int x, int y, int scale, int color) { }
	public default void drawMarker(Graphics g, int x, int y, int size) { }
	public default void drawBar(Graphics g, int x, int y, int width, int height, int value) { }
	public default void drawShadow(Graphics g, int x, int y, int width, int height) { }
	public default void drawPoint(Graphics g, int x, int y, int size) { }
	/**
	 * The setters and lifecycle hooks from here to dispose keep no state unless an implementor
	 * overrides them.
	 */
	public default void setIndex(int index) { }
	public default void finish() { }
	public default void drawLabel(Graphics g, int x, int y, int width, int anchor, int color1, int color2, int color3, String attr, int originX, int originY) { }
	public default void drawSequence(Graphics g, int startX, int startY, int size, boolean enabled, int style, int[] parts) { }
	public default void drawOverlay(Graphics g) { }
	public default void drawCursor(Graphics g, int x, int y) { }
	public default void drawMessage(Graphics g, String title, String message, String hint) { }
	public default void setLevel(int level) { }
	public default void prepare() { }
	public default void show() { }
	public default void hide() { }
	public default void layout() { }
	public default void dispose() { }
	public default void drawHint(Graphics g, int x, int y, int size, int duration) { }
	public default void setPanels(MenuItem left, MenuItem center, MenuItem right) { }
	public default void drawForeground(Graphics g) { }
	public default void drawPanels(Graphics g, MenuItem left, MenuItem right, MenuItem back) { }
	public default void drawTrail(Graphics g, int fromX, int fromY, int toX, int toY) { }
	public default void drawBullet(Graphics g, int x, int y, int size) { }
	public default void drawVector(Graphics g, Vector menu, int layer, int y) { }
	public default void drawScaled(Graphics g, int itemsPerPage, int viewWidth, int viewHeight, int scrollY) { }
}
