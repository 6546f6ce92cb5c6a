package game;

import javax.microedition.lcdui.Displayable;

public final class SoftKeyPad {
	public int width;
	public int height;
	public int cellHeight;
	public int x;
	public int y;
	public int startY;
	public int rowHeight;
	public int columns;
	public int columnsAlt;
	public String[] labelsA;
	public int rows;
	public int rowsAlt;
	public int startX;
	public String labels[];
	public int cellWidth;
	public int columnWidth;
	public int selected;
	private String[] labelsB;
	public String[] labelsUpper;
	private String[] labelsC;
	public boolean active;
	public String activeLabels[];
	private byte[] keyCodes;
	private boolean holding;
	private long pressTime;
	public byte[] keyBytes;
	private static String[] decodedStrings;

	static {
		Static.regClass(5);
		decodeStrings();
	}

	public SoftKeyPad() {
		selected = -1;
		active = false;
		holding = false;
		this.labels = new String[] { decodedStrings[8], decodedStrings[14], decodedStrings[15],
				decodedStrings[24] };
		this.keyBytes = new byte[] { 4, 7, 0, 2 };
		if (GameCanvas.screenHeight >= GameCanvas.screenWidth) {
			// portrait: the pad takes a strip at the bottom of the screen
			GameCanvas.landscape = false;
			this.height = GameCanvas.screenHeight / 6 << 1;
			GameCanvas.screenHeight -= this.height;
			this.x = 0;
			this.y = GameCanvas.screenHeight + 4;
			this.height -= 4;
			this.width = GameCanvas.screenWidth;
			this.cellWidth = this.width / 4;
			this.cellHeight = this.height / 2;
			this.startX = this.x;
			this.startY = this.y;
			this.rowHeight = this.height / 3;
			this.columnWidth = this.width / 4;
			this.columns = 4;
			this.rows = 2;
			this.columnsAlt = 4;
			this.rowsAlt = 3;
			this.labelsA = new String[] { "", decodedStrings[7], decodedStrings[4], "", decodedStrings[2],
					decodedStrings[13], decodedStrings[10], decodedStrings[22] };
			this.labelsB = new String[] { decodedStrings[16], decodedStrings[9], decodedStrings[1], Messages.selectLabel,
					decodedStrings[28], decodedStrings[21], decodedStrings[19], Messages.closeLabel, decodedStrings[12],
					decodedStrings[27], decodedStrings[23], "" };
			this.labelsUpper = new String[12];

			for (int i = 0; i < 12; ++i) {
				this.labelsUpper[i] = this.labelsB[i].toUpperCase();
			}

			this.labelsUpper[3] = this.labelsB[3];
			this.labelsC = new String[] { "", "", "", Messages.selectLabel, "", "", "", Messages.closeLabel, "", "", "", "" };
			this.keyCodes = new byte[] { BaseScreen.LEFT_SOFT, -1, 0, BaseScreen.RIGHT_SOFT, -3, -2, -4, -5 };
		} else {
			// landscape: the pad takes a column at the right of the screen
			GameCanvas.landscape = true;
			this.width = GameCanvas.screenWidth / 6 << 1;
			GameCanvas.screenWidth -= this.width + 1;
			this.x = GameCanvas.screenWidth + 4;
			this.width -= 4;
			this.y = 1;
			this.height = ((Displayable) GameCanvas.canvas).getHeight();
			this.cellWidth = this.width / 2;
			this.cellHeight = this.height / 4;
			this.startX = this.x;
			this.startY = this.y;
			this.rowHeight = this.height / 4;
			this.columnWidth = this.width / 3;
			this.columns = 2;
			this.rows = 4;
			this.columnsAlt = 3;
			this.rowsAlt = 4;
            this.labelsA = new String[]{
                    "",
                    decodedStrings[11],
                    decodedStrings[26],
                    decodedStrings[7],
                    decodedStrings[2],
                    decodedStrings[10],
                    "",
                    decodedStrings[13]
            };
            this.labelsB = new String[]{
                    decodedStrings[5],
                    decodedStrings[6],
                    decodedStrings[17],
                    decodedStrings[29],
                    decodedStrings[18],
                    decodedStrings[3],
                    decodedStrings[20],
                    decodedStrings[0],
                    decodedStrings[25],
                    Messages.closeLabel,
                    "",
                    Messages.selectLabel,
            };
            this.labelsUpper = new String[12];

			for (int i = 0; i < 11; ++i) {
				this.labelsUpper[i] = this.labelsB[i].toUpperCase();
			}

			this.labelsUpper[11] = this.labelsB[11];
			this.labelsC = new String[] { "", "", "", "", "", "", "", "", "", Messages.closeLabel, "", Messages.selectLabel };
			this.keyCodes = new byte[] { BaseScreen.RIGHT_SOFT, -5, 0, -1, -3, -4, BaseScreen.LEFT_SOFT, -2 };
		}

		this.pressTime = -1L;
		this.selectActiveLabels();
	}

	private static void actOnSelection() {
		if (GameCanvas.dialog != null) {
			GameCanvas.dialog.select();
		} else if (GameCanvas.popup != null) {
			GameCanvas.popup.select();
		} else if (GameCanvas.currentScreen.centerCommand != null
				&& GameCanvas.currentScreen.centerCommand.text.equals(Messages.selectLabel)) {
			GameCanvas.currentScreen.centerCommand.trigger();
		}

	}

	public final void refresh() {
		if (this.active) {
			if (GameCanvas.isPointerInside(this.startX, this.startY, this.width, this.height)) {
				if (GameCanvas.pointerPressed) {
					int column = (GameCanvas.pointerX - this.startX) / this.columnWidth;
					this.selected = (GameCanvas.pointerY - this.startY) / this.rowHeight * this.columnsAlt + column;
					int key = this.selected;
					if (GameCanvas.landscape && key < 9) {
						GameCanvas.canvas.keyPressed(key + 49);
					} else if (!GameCanvas.landscape && key % 4 != 3) {
						// the last column holds the special keys, digits skip it
						GameCanvas.canvas.keyPressed(key + 49 - key / 4);
					} else {
						switch (key) {
							case 3:
								actOnSelection();
								break;
							case 7:
							case 9:
								this.active = false;
								break;
							case 10:
								GameCanvas.canvas.keyPressed(48);
								break;
							case 11:
								if (GameCanvas.landscape) {
									actOnSelection();
								} else {
									GameCanvas.canvas.keyPressed(48);
								}
								break;
							default:
						}
					}

					GameCanvas.pointerPressed = false;
				}

				if (GameCanvas.pointerReleased && this.selected != -1) {
					this.selected = -1;
					GameCanvas.pointerReleased = false;
				}
			}

			return;
		}

		if (this.holding && GameCanvas.pointerReleased) {
			this.holding = false;
			// a long press switches the input mode, a short one opens the full pad
			if (System.currentTimeMillis() / 10L - this.pressTime > 40L) {
				InputBox.nextInputMode();
				this.selectActiveLabels();
			} else {
				this.selected = -1;
				this.active = true;
			}
		}

		if (GameCanvas.isPointerInside(this.x, this.y, this.width, this.height)) {
			if (GameCanvas.pointerPressed) {
				int column = Math.min((GameCanvas.pointerX - this.x) / this.cellWidth, this.columns - 1);
				this.selected = Math.min((GameCanvas.pointerY - this.y) / this.cellHeight, this.rows - 1) * this.columns + column;
				if (this.selected == 2) {
					this.pressTime = System.currentTimeMillis() / 10L;
					this.holding = true;
				} else {
					GameCanvas.canvas.keyPressed(this.keyCodes[this.selected]);
				}

				GameCanvas.pointerPressed = false;
			}

			if (GameCanvas.pointerReleased && this.selected != -1) {
				int key = this.selected;
				if (key != 2 && key < this.keyCodes.length) {
					GameCanvas.canvas.keyReleased(this.keyCodes[key]);
				}

				this.selected = -1;
				GameCanvas.pointerReleased = false;
			}
		}
	}

	private void selectActiveLabels() {
		String[] labels;
		switch (InputBox.inputMode) {
			case 0:
			case 1:
				labels = this.labelsB;
				break;
			case 2:
				labels = this.labelsUpper;
				break;
			case 3:
				labels = this.labelsC;
				break;
			default:
				return;
		}

		this.activeLabels = labels;
	}

	public static void decodeStrings() {
		String[] vals = new String[30];
		int decIdx = 0;
		String data = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
		int len = data.length();
		int chunkLen = 0;
		int pos = -1;
		boolean secondPart = false;
		// each chunk is preceded by its length
		while (true) {
			pos++;
			String chunk = data.substring(pos, pos + chunkLen);
			vals[decIdx++] = xorDecode(indexOf(chunk));
			pos += chunkLen;
			if (pos < len) {
				chunkLen = data.charAt(pos);
				continue;
			}

			if (secondPart) {
				decodedStrings = vals;
				return;
			}

			data = "";
			len = "".length();
			chunkLen = 0;
			pos = -1;
			secondPart = true;
		}
	}

	private static char[] indexOf(String txt) {
		char[] chars = txt.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x56;
		}

		return chars;
	}

	private static String xorDecode(char[] arr) {
		int len = arr.length;

		for (int i = 0; len > i; i++) {
			int key;
			switch (i % 7) {
				case 0:
					key = 3;
					break;
				case 1:
					key = 91;
					break;
				case 2:
					key = 122;
					break;
				case 3:
					key = 94;
					break;
				case 4:
					key = 40;
					break;
				case 5:
					key = 106;
					break;
				default:
					key = 'V';
			}

			arr[i] = (char) (arr[i] ^ key);
		}

		return new String(arr);
	}

	public static void clears() {
		decodedStrings = null;
	}
}
