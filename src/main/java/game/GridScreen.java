package game;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GridScreen extends BaseScreen {

	public static GridScreen instance;
	private MenuItem selectCommand;
	private int selectedIndex = 0;
	private int gridOriginX;
	private int gridOriginY;
	private int cellWidth; 
	private int cellHeight; 
	private int columns; 
	private int iconSize; 
	private static ItemRenderer iconSheet;
	private static int scrollX; 
	private static int scrollPos; 
	private static int scrollRemainder; 
	private static int scrollDelta; 
	private static int maxScroll; 
	public static boolean needsRedraw; 
	private static boolean active; 
	private static Image selectionImage; 
	public static int mode = 0; 

	private int dragStartScroll = 0; 
	private int flingVelocity; 
	private int dragStartX; 
	private int idleTimer; 
	private int frameCounter; 
	private int pressTick; 
	private int lastMoveTick; 
	private boolean pressed = false; 
	private int pressX; 
	private int bounceStep = 2; 
	private int bounceVelocity = 0; 
	private int bounceOffset = -40; 
	private int bounceDir = 1; 


	private static String[] strings;

	public static void releaseImages() {
		iconSheet = null;
		selectionImage = null;
		SharedImages.frame = null;
	}

	public static GridScreen getInstance() {
		if (instance == null) {
			instance = new GridScreen();
		}
		return instance;
	}

	public final void enter() {
		type = 2;
		GameCanvas.dialog = null;
		GameCanvas.resetInput();
		if (iconSheet == null) { 
			SpriteArchive.load(Messages.iconArchive);
			int wTS = 13 * Metrics.scale;
			int hTS = 11 * Metrics.scale;
			ItemRenderer.preload(strings[2], wTS, hTS);
			SpriteArchive.release();
			try {
				int ttw = 70 * Metrics.scale;
				if (GameCanvas.inputMode == 0) {
					ttw = 40;
				}
				iconSheet = new ItemRenderer(
						Image.createImage(new StringBuffer(String.valueOf(Messages.getImagePath())).append(strings[3]).toString()),
						ttw,
						ttw
						);
				selectionImage = Image.createImage(new StringBuffer(String.valueOf(Messages.getImagePath())).append(strings[1]).toString());
				if (SharedImages.frame == null) {
					SharedImages.frame = Image.createImage(new StringBuffer(String.valueOf(Messages.getImagePath())).append(strings[4]).toString());
				}
			} catch (IOException e) {
				e.printStackTrace();
				// missing art is a blank placeholder: a frame for each icon
				iconSheet = new ItemRenderer(Image.createImage(70 * Metrics.scale * Messages.gridLabels.length, 70 * Metrics.scale), 70 * Metrics.scale, 70 * Metrics.scale);
				selectionImage = Image.createImage(70 * Metrics.scale, 70 * Metrics.scale);
			}
		}
		super.enter();
		//--- recalc
		gridOriginY = GameCanvas.contentHeight / 2 - Metrics.labelHeight;
		columns = 4;
		iconSize = 70 * Metrics.scale;
		if (GameCanvas.inputMode == 0) {
			iconSize = 40;
		}
		cellWidth = GameCanvas.screenWidth / columns;
		if (cellWidth > 100 * Metrics.scale) {
			cellWidth = 100 * Metrics.scale;
		}
		cellHeight = iconSheet.height + Metrics.labelHeight + 5 * Metrics.scale;
		gridOriginX = (GameCanvas.screenWidth - columns * cellWidth) / 2 + cellWidth / 2;
		maxScroll = columns * cellWidth - GameCanvas.screenWidth;
		if (maxScroll < 0) {
			maxScroll = 0;
		}
		layoutScreen();
		if (GameCanvas.viewMode == 0) {
			GameCanvas.viewMode = 1;
		}
		active = true;
		needsRedraw = true;
	}

	private static void layoutScreen() {
		GameCanvas.barHeight = BaseScreen.commandBarHeight;
		if (GameCanvas.inputMode == 0) {
			GameCanvas.barHeight = Metrics.fontHeight + 5;
		}
		GameCanvas.contentHeight = GameCanvas.screenHeight - GameCanvas.barHeight;
		//--- sub menus
		for (int i = 0; i < 3; i++) {
			GameCanvas.menus[i].top = GameCanvas.screenHeight - GameCanvas.barHeight;
		}
	}

	public final void onAction(int command, int arg) {
		switch (command) {
			case 1: {
				mode = 1;
				GameCanvas.session.active = false;
				Inventory handler;
				(handler = Inventory.getInstance()).setCommand((byte) -96);
				handler.send();
				GameCanvas.closeDialogs();
			}
			break;
			case 2: {
				Inventory.getInstance().sendIndexed(1);
				GameCanvas.closeDialogs();
			}
			break;
			case 0: {
				switch (selectedIndex) {
					case 0:
					case 1:
					case 2:
					case 3: {
						int selected = selectedIndex;
						GameCanvas.closeDialogs();
						Inventory.getInstance().sendSize(3);
						Navigator.selection = (byte) (selected);
					}
					break;
					case 4: {
						Popup.getInstance().open();
					}
					break;
				}
			}
			break;
			case 3: {
				openSelected();
			}
			break;
		}
	}

	public GridScreen() {
		selectCommand = new MenuItem(Messages.selectLabel, 0);
		rightCommand = new MenuItem(Messages.menuLabel, 1);
		leftCommand = new MenuItem(strings[0], 2);
		if (GameCanvas.inputMode == 0) {
			centerCommand = new MenuItem(Messages.selectLabel, 3);
		}
	}

	public final void onSelect() {
		onAction(1, -1);
	}

	private void openSelected() {
		active = true;
		selectCommand.trigger();
	}

	public final void tick() {
		if (idleTimer > 0) {
			idleTimer--;
			if (idleTimer == 0) {
				if (GameCanvas.currentScreen != Initializer.instance) {
					openSelected();
				}
			}
		}
		if (flingVelocity != 0) {
			if (scrollPos < 0 || scrollPos > maxScroll) {

				if (flingVelocity > 500) {
					flingVelocity = 500;
				} else if (flingVelocity < -500) {
					flingVelocity = -500;
				}
				flingVelocity -= flingVelocity / 5;
				if (MathUtil.abs(flingVelocity / 10) <= 10) {
					flingVelocity = 0;
				}
			}
			scrollPos += flingVelocity / 15;
			scrollX = scrollPos;
			flingVelocity -= flingVelocity / 20;
		} else {
			if (scrollPos < 0) {
				scrollX = 0;
			} else if (scrollPos > maxScroll) {
				scrollX = maxScroll;
			}
		}
		if (scrollPos != scrollX) {
			scrollDelta = (scrollX - scrollPos) << 2;
			scrollRemainder += scrollDelta;
			scrollPos += scrollRemainder >> 4;
			scrollRemainder &= 15;
		}
		if (bounceVelocity >= 0) {
			bounceOffset += bounceDir * bounceVelocity;
			bounceVelocity += bounceDir * bounceStep;
			if (bounceVelocity <= 0) {
				bounceDir = -bounceDir;
			}
			if (bounceOffset > 0) {
				bounceDir = -bounceDir;
				bounceVelocity -= 2 * bounceStep;
			}
		}
	}

	public final void handleInput() {
		frameCounter++;
		if (GameCanvas.isKeyPressed(4)) {
			if (selectedIndex % columns > 0) {
				selectedIndex--;
			}
		} else if (GameCanvas.isKeyPressed(6)) {
			if (selectedIndex < iconSheet.count - 1 && selectedIndex % columns < columns - 1) {
				selectedIndex++;
			}
		} else if (GameCanvas.isKeyPressed(2)) {
			if (selectedIndex / columns > 0) {
				selectedIndex -= columns;
			}
		} else if (GameCanvas.isKeyPressed(8)) {
			if (selectedIndex / columns < iconSheet.count / columns && selectedIndex + columns < iconSheet.count) {
				selectedIndex += columns;
			}
		}
		if (GameCanvas.pointerPressed) {
			for (int i = 0; i < Messages.gridLabels.length; i++) {
				if (GameCanvas.isPointerInside(gridOriginX + i % columns * cellWidth - iconSize / 2,
						gridOriginY + i / columns * cellHeight - iconSize / 2,
						iconSize,
						iconSize + Metrics.labelHeight + 10)) {
					selectedIndex = i;
					pressX = GameCanvas.pressX;
					pressTick = frameCounter;
					dragStartScroll = scrollPos;
					flingVelocity = 0;
					GameCanvas.pointerPressed = false;
					pressed = true;
					break;
				}
			}
		}
		if (pressed) {
			int heldTicks = frameCounter - pressTick;
			int dx = pressX - GameCanvas.pointerX;
			pressX = GameCanvas.pointerX;
			if (GameCanvas.pointerDragged) {
				if (frameCounter % 2 == 0) {
					dragStartX = GameCanvas.pointerX;
					lastMoveTick = frameCounter;
				}
				flingVelocity = 0;
				if (scrollX <= 0 || scrollX >= maxScroll) {
					scrollX = dragStartScroll + GameCanvas.dragDeltaX() / 2;
				} else {
					scrollX = dragStartScroll + dx;
					dragStartScroll = scrollX;
				}
				scrollPos = scrollX;
				//--- check icon selected
				if (heldTicks < 20) {
					int actX = scrollX + GameCanvas.pointerX - (gridOriginX - cellWidth / 2);
					int col = actX / cellWidth;
					int actY = GameCanvas.pointerY - (gridOriginY - cellHeight / 2);
					int row = actY / cellHeight;
					selectedIndex = row * columns + col;
					if (selectedIndex < 0) {
						selectedIndex = 0;
					}
					if (selectedIndex >= Messages.gridLabels.length) {
						selectedIndex = Messages.gridLabels.length - 1;
					}
				}
				//--- check active
				if (MathUtil.abs(GameCanvas.dragDeltaY()) < 10 * Metrics.scale
						&& MathUtil.abs(GameCanvas.dragDeltaX()) < 10 * Metrics.scale) {
					if (heldTicks > 3 && heldTicks < 8) {
						active = false;
					}
				} else {
					active = true;
				}
			}
			if (GameCanvas.pointerReleased) {
				int dragDistance = dragStartX - GameCanvas.pointerX;
				int elapsed = frameCounter - lastMoveTick;
				if (MathUtil.abs(dragDistance) > 40 && elapsed < 20) {
					if (scrollX > 0 && scrollX < maxScroll) {
						flingVelocity = dragDistance / elapsed * 10;
					}
				}
				lastMoveTick = -1;
				if (MathUtil.abs(GameCanvas.dragDeltaY()) < 10 * Metrics.scale
						&& MathUtil.abs(GameCanvas.dragDeltaX()) < 10 * Metrics.scale) {
					if (heldTicks <= 4) {
						idleTimer = 5;
						active = false;
					} else {
						if (!active) {
							openSelected();
						}
					}
				}
				pressed = false;
				GameCanvas.pointerReleased = false;
			}
		}
		if (GameCanvas.inputMode != 0) {
			GameCanvas.hud.setCommands(leftCommand, centerCommand, rightCommand);
		} else {
			super.handleInput();
		}
	}

	public final void paintGrid(Graphics g) {
		GameCanvas.hud.paintBackground(g);
		if (GameCanvas.layoutType != 2) {
			int offset = gridOriginY - iconSheet.height / 2;
			offset /= 2;
			GameCanvas.hud.paintTitle(g, GameCanvas.titleX, offset);
		}
		g.translate(gridOriginX, gridOriginY);
		g.translate(-scrollPos, 0);
		for (int i = 0; i < Messages.gridLabels.length; i++) {
			iconSheet.draw(i,
					i % columns * cellWidth,
					i / columns * cellHeight,
					0, 3, g);
			//--- drawing name
			GameCanvas.font.drawString(g,
					Messages.gridLabels[i],
					i % columns * cellWidth,
					i / columns * cellHeight + iconSheet.height / 2 + 5,
					2);
			if (selectedIndex == i) {
				if (GameCanvas.touchScreen == false
						|| active == false) {
					int x = i % columns * cellWidth;
					int y = i / columns * cellHeight;
					g.drawImage(selectionImage, x, y, Graphics.VCENTER | Graphics.HCENTER);
				}
			}
		}
	}

	public final void paint(Graphics g) {
		GameCanvas.resetClip(g);
		paintGrid(g);
		paintOverlay(g, leftCommand, centerCommand, rightCommand);
		GameCanvas.resetClip(g);
		GameCanvas.paintDialogs(g);
	}

	public static void paintOverlay(Graphics g, MenuItem left, MenuItem center, MenuItem right) {
		GameCanvas.resetClip(g);
		GameCanvas.hud.paintBar(g);
		if (GameCanvas.dialog == null
				&& (GameCanvas.popup == null || GameCanvas.popup == Popup.current))
		{
			GameCanvas.hud.paintCommands(g, left, center, right);
		}
	}

	public static void refreshIfNeeded() {
		if (needsRedraw) {
			if (Settings.changed) {
				Settings.changed = false;
				Settings.getInstance().values[4] = 0;
				GameCanvas.canvas.refreshSize();
				layoutScreen();
			}
		}
	}

	private static char[] toXorChars(String t) {
		char[] ch;
		int i = (ch = t.toCharArray()).length;
		if (i == 1) {
			ch[0] ^= 0x49;
		}
		return ch;
	}

	private static String xorDecode(char[] ch) {
		int len = ch.length;
		for (int j = 0; j < len; j++) {
			int key = 0;
			switch (j % 7) {
			case 0:
				key = 42;
				break;
			case 1:
				key = 103;
				break;
			case 2:
				key = 51;
				break;
			case 3:
				key = 19;
				break;
			case 4:
				key = 5;
				break;
			case 5:
				key = 115;
				break;
			default:
				key = 73;
				break;
			}
			ch[j] ^= key;
		}
		return new String(ch);
	}

	public static void clears() {
		instance = null;
		iconSheet = null;
		scrollX = 0;
		scrollPos = 0;
		scrollRemainder = 0;
		scrollDelta = 0;
		maxScroll = 0;
		needsRedraw = false;
		active = false;
		selectionImage = null;
		mode = 0;
		strings = null;
	}





	static {
		Static.regClass(89);
		cinitclone();
	}

	// Decodes the string table used by this screen.
	public static void cinitclone() {
		String[] parts = new String[5];
		int rIndex = 0;
		String input = "\u0000\u0000\u0000";
		int rLength = input.length();
		char size = '\u0000';
		int sIndex = -1;
		l1: while (true) {
			sIndex++;
			String substring = input.substring(sIndex, sIndex + size);
			int pass = -1;
			while (true) {
				String decoded = xorDecode(toXorChars(substring));
				switch (pass) {
					case 0:
						parts[rIndex++] = decoded;
						if ((sIndex += size) < rLength) {
							size = input.charAt(sIndex);
							break;
						}
						strings = parts;
						needsRedraw = true;
						mode = 0;
						return;
					default:
						parts[rIndex++] = decoded;
						if ((sIndex += size) < rLength) {
							size = input.charAt(sIndex);
							continue l1;
						}
						input = "";
						rLength = "".length();
						size = '\u0000';
						sIndex = -1;
						break;
				}
				sIndex++;
				substring = input.substring(sIndex, sIndex + size);
				pass = 0;
			}
		}
	}

}
