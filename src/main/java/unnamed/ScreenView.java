package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public interface ScreenView {
	public void setListener(Packet listener);
	public void reset();
	public void update();
	public void drawText(Graphics g, String text, int x, int y, int flags);
	public int findIndex(String substring);
	public String[] splitText(String text, int maxWidth);
	public Vector wrapText(String text, int maxWidth);
	public String formatLine(String input, String token1, String token2);
	public String[] splitPair(String input, String delimiter);
	public int getSize();
	public void drawItem(Graphics g, int x, int y, int width, int height, InputField inputField, boolean focused);
	public void drawFrame(Graphics g, int x, int y, int width, int height, int mode, int style, int color);
	public void drawGrid(Graphics g, int x, int y, int width, int height, int columns, int rows, int cellWidth, int cellHeight, int inset, int gap, int totalItems, int[] selected, int[] stretched, String emptyMessage);
	public void drawPanel(Graphics g, MenuItem left, MenuItem center, MenuItem right);
	public void drawRect(Graphics g, int x, int y, int width, int height);
	public void execute();
	public void drawEntry(Graphics g, ListEntry entry);
	public void drawEntryFocused(Graphics g, ListEntry entry);
	public void drawEntrySelected(Graphics g, ListEntry entry);
	public void drawEntryState(Graphics g, ListEntry entry, boolean selected);
	public void drawBackground(Graphics g);
	public int getOffset();
	public void setTarget(RegisterScreen screen);
	public void drawToggle(Graphics g, int x, int y, int size, boolean enabled);
	public void drawIcon(Graphics g, int iconIndex, int x, int y, int scale, int color);
	public void drawMarker(Graphics g, int x, int y, int size);
	public void drawBar(Graphics g, int x, int y, int width, int height, int value);
	public void drawShadow(Graphics g, int x, int y, int width, int height);
	public void drawPoint(Graphics g, int x, int y, int size);
	public void setIndex(int index);
	public void finish();
	public void drawLabel(Graphics g, int x, int y, int width, int anchor, int color1, int color2, int color3, String attr, int originX, int originY);
	public void drawSequence(Graphics g, int startX, int startY, int size, boolean enabled, int style, int[] parts);
	public void drawOverlay(Graphics g);
	public void drawCursor(Graphics g, int x, int y);
	public void drawMessage(Graphics g, String title, String message, String hint);
	public void setLevel(int level);
	public void prepare();
	public void show();
	public void hide();
	public void layout();
	public void dispose();
	public void drawHint(Graphics g, int x, int y, int size, int duration);
	public void setPanels(MenuItem left, MenuItem center, MenuItem right);
	public void drawForeground(Graphics g);
	public void drawPanels(Graphics g, MenuItem left, MenuItem right, MenuItem back);
	public void drawTrail(Graphics g, int fromX, int fromY, int toX, int toY);
	public void drawBullet(Graphics g, int x, int y, int size);
	public void drawVector(Graphics g, Vector menu, int layer, int y);
	public void drawScaled(Graphics g, int itemsPerPage, int viewWidth, int viewHeight, int scrollY);
}
