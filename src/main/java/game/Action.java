package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public interface Action {
    void setScreen(Packet pkt); void show(); void refresh(); void drawText(Graphics g, String s, int x, int y, int anchor); int indexOf(String s);

    String[] splitLine(String line, int maxLen);

    Vector collect(String text, int maxLen); String joinParts(String a, String b, String sep); String[] splitPair(String s, String delim);

    int size(); void drawCell(Graphics g, int x, int y, int w, int h, InputBox box, boolean highlight);

    void drawFrame(Graphics g, int x, int y, int w, int h, int arc, int color, int border); void drawRow(Graphics g, int x, int y, int w, int h, int h2, int color, int pad3, int pad4, int arrowX,
            int arrowY, int arrowLen, int[] colors, int[] fontSizes, String text);

    void drawMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right); void drawRect(Graphics g, int x, int y, int w, int h); void run2(); void drawMove(Graphics g, MoveInfo mv); void paintMove(Graphics g, MoveInfo mv);
    void renderMove(Graphics g, MoveInfo mv); void drawMoveHighlight(Graphics g, MoveInfo mv, boolean highlight);

    void paint(Graphics g);
    int  count();  void setConfig(Config c); void drawBar(Graphics g, int x, int y, int w, boolean b); void drawGrid(Graphics g, int x, int y, int cols, int rows, int item); void drawAt(Graphics g, int x, int y, int len); void paintGrid(Graphics g, int x, int y, int cols, int rows, int item); void paintRect(Graphics g, int x, int y, int w, int h); void select(int id); void reset(); void drawEntry(Graphics g, int pad1, int height, int pad2, int mAX_SIZE, int mAX_SIZE2, int c, int y, String s1, int pad3, int pad4); void drawIndexed(Graphics g, int numWinValue, int id, int w, boolean highlight, int row, int[] values); void paintBackground(Graphics g); void drawDot(Graphics g, int x, int y); void drawStrings(Graphics g, String type, String name, String version); void setIndex(int colIndex); void layout(); void onShow(); void onHide(); void onClose(); void renderRect(Graphics g, int x, int y, int w, int h); void onLoad(); void setItems(MenuItem left, MenuItem center, MenuItem right); void paintForeground(Graphics g); void paintMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right); void drawLine(Graphics g, int x, int y, int w, int h); void paintLine(Graphics g, int x, int y, int w); void renderLine(Graphics g, int x, int y, int w);
    void drawList(Graphics g, Vector list, int startIndex, int yOffset); void drawGauge(Graphics g, int x, int y, int w, int h);
}
