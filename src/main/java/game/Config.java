package game;

import app.NorveFen.AppHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Config extends BaseScreen {

	public static Config instance;
	public InputBox nameField = new InputBox();
	public InputBox passwordField = new InputBox();
	public InputBox confirmField = new InputBox();
	public InputBox serverField = new InputBox();
	private int focusIndex;
	private int offsetY;
	private int targetOffsetY;
	private MenuItem toggleItem;
	MenuItem backItem;
	private MenuItem registerItem;
	MenuItem menuItem;
	boolean rememberMe;
	MenuItem mainItem;
	public boolean showingExtras;
	String subtitle;
	public int boxX;
	public int boxY;
	public int boxWidth;
	public int boxHeight;
	public int buttonX;
	public int buttonY;
	public int menuWidth;
	public int menuX;
	public long startTime;
	public static int saveCount;
	public static String lastName;
	public static boolean pendingSave;
	public static boolean inMenu;
	public static boolean hasError;
	private String[] menuLabels;
	public int itemHeight;
	public int menuOffsetY;
	private byte selectedIndex;
	String pendingUser;
	String pendingPass;
	private boolean dragging;
	private static String[] strings;
	
	static {
		Static.regClass(28);
		cinitclone();
	}
	
	// Decodes the obfuscated string table.
	public static void cinitclone() {
		String[] table = new String[36];
		int count = 0;
		String data = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
		int dataLength = data.length();
		char chunkLength = '\u0000';
		int pos = -1;
		
		outer:
		while (true) {
			pos++;
			String chunk = data.substring(pos, pos + chunkLength);
			int phase = -1;
			
			while (true) {
				String decoded = xorDecode(stringToChars(chunk));
				
				switch (phase) {
					case 0:
						table[count++] = decoded;
						
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							break;
						}
						
						strings = table;
						saveCount = 0;
						pendingSave = false;
						return;
						
					default:
						table[count++] = decoded;
						
						if ((pos += chunkLength) < dataLength) {
							chunkLength = data.charAt(pos);
							continue outer;
						}
						
						data = "";
						dataLength = "".length();
						chunkLength = '\u0000';
						pos = -1;
						break;
				}
				
				pos++;
				chunk = data.substring(pos, pos + chunkLength);
				phase = 0;
			}
		}
	}
	
	public static Config getInstance() {

		if (instance == null) {
			instance = new Config();
		}

		return instance;
	}

	public final void goBack() {
		GameCanvas.showMessage(Messages.exitPrompt, 54);
	}

	public final void onEnter() {
		initMenus();
		super.onEnter();
		GameCanvas.clearFlags();

		if (GameCanvas.resized) {
			selectedIndex = 0;
		}

		inMenu = true;
		rightCommand = menuItem;

		if (pendingUser.equals("") && nameField.text.equals("")) {
			String[] labels = new String[2];
			labels[0] = strings[19];
			labels[1] = strings[30];
			menuLabels = labels;
		} else {
			String[] labels = new String[3];
			labels[0] = new StringBuffer(strings[21]).append(!nameField.text.equals("") ? new StringBuffer(strings[28]).append(nameField.text).toString() : "").toString();
			labels[1] = strings[19];
			labels[2] = strings[30];
			menuLabels = labels;
		}
	}

	public final void loadResources() {
		startTime = System.currentTimeMillis();
		SpriteArchive.load(Messages.loginResource);

		try {
			if (AppHolder.mode == 6) {
				BaseScreen.background = Image.createImage(Config.strings[22]);
			} else {
				BaseScreen.background = Image.createImage(new StringBuffer(String.valueOf(Messages.imagePath())).append(Config.strings[20]).toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		passwordField.activeItem();
		offsetY = -50;
		GameCanvas.scene.setTimeout(26);
		Item cursor = AppHolder.player;
		cursor.x = cursor.y = Sfx.scale * 24 / 2 + 30;
		Camera scroller = Camera.getInstance();
		scroller.maxOffset = 200;
		scroller.y = 200;
		nameField.setFocus(true);
		passwordField.setFocus(false);
		focusIndex = 0;
		nameField.setFocus(true);
	}

	public final void initMenus() {
		mainItem = new MenuItem(Messages.menuLabel, 0);
		registerItem = new MenuItem(Messages.registerLabel, 3);
		backItem = new MenuItem(Messages.selectLabel, 1);
		toggleItem = new MenuItem(Messages.toggleLabel, 2);
		menuItem = new MenuItem(Messages.selectLabel, 104);
		leftCommand = mainItem;
	}

	public Config() {
		rememberMe = true;
		showingExtras = false;
		subtitle = Config.strings[32];
		startTime = 0L;
		menuLabels = new String[]{Config.strings[35], Config.strings[9], Config.strings[27]};
		pendingUser = "";
		pendingPass = "";
		layout();
		nameField.setFocus(true);
		nameField.mode = 0;
		passwordField.mode = 2;
		confirmField.mode = 2;
		serverField.mode = 0;
		serverField.hint = strings[3];
		focusIndex = 0;
		if (MathUtil.load(MathUtil.key) == null) AppGuard.verify();
	}

	public final void layout() {
		if (GameCanvas.screenHeight > 200) {
			targetOffsetY = GameCanvas.screenBottom - 80;
		} else {
			targetOffsetY = GameCanvas.screenBottom - 65;
		}

		offsetY = -50;
		menuWidth = GameCanvas.screenWidth - 30;

		if (menuWidth < 70) {
			menuWidth = 70;
		}

		if (menuWidth > 99) {
			menuWidth = 99;
		}

		menuX = (GameCanvas.screenWidth - menuWidth >> 1) + 29;

		if (GameCanvas.screenWidth <= 128) {
			menuWidth = 80;
			menuX = (GameCanvas.screenWidth - menuWidth >> 1) + 20;
		}

		menuX -= (Metrics.scale - 1) * 40;
		GameCanvas.action.setConfig(this);
		targetOffsetY = boxY / 2;
		offsetY = targetOffsetY;
		Camera.getInstance().source = AppHolder.player;
		Camera.getInstance().reset();
	}

	public final void onCommand(int command, int arg) {
		switch (command) {
			case 0:
				showingExtras = true;
				GameCanvas.action.setConfig(this);
				return;

			case 1:
				showingExtras = false;
				GameCanvas.action.setConfig(this);
				return;

			case 2:
				GameCanvas.showMessage(Messages.exitPrompt, 54);
				return;

			case 3:
				GameCanvas.showMessage(Messages.saveExitPrompt, 55, null);
				return;

			case 4:
				GameCanvas.inputDialog.show(Messages.inputPrompt, 100, 3);
				return;

			case 5:
				Settings.getInstance().onEnter();
				return;

			case 6:
				AppHolder.openUrl(new StringBuffer(Config.strings[34]).append(AppHolder.mode).toString());
				return;

			case 7:
				AppHolder.openUrl(new StringBuffer(Config.strings[29]).append(AppHolder.mode).append(Config.strings[15]).append(AppHolder.config).toString());
				return;

			case 8:
				if (!subtitle.equals("")) {
					AppHolder.openUrl(new StringBuffer(Config.strings[25]).append(subtitle).toString());
					break;
				}

				if (!Session.getInstance().ready) {
					GameCanvas.showAlert(Messages.notConnected);
					GameCanvas.showLoading();
				} else {
					GameCanvas.closeScreen();
				}

				Inventory.getInstance().sendByteString((byte) 5, null);
				return;

			case 9:
				GameCanvas.showError(new StringBuffer(String.valueOf(Messages.lockNotice)).append(Messages.lockLabel).toString());
				AppGuard.lock();
				return;

			case 10:
				LoginAction.login(nameField.text.toLowerCase(), passwordField.text);
				return;

			case 11:
				return;

			default:
				return;
		}
	}

	private void toggleRememberMe() {
		if (!rememberMe) {
			rememberMe = true;
			toggleItem.text = Messages.toggleAltLabel;
		} else {
			rememberMe = false;
			toggleItem.text = Messages.toggleLabel;
		}
	}

	public final void onAction(int command, int arg) {
		switch (command) {
			case 0:
				Vector vector = new Vector();
				MenuItem exitEntry = new MenuItem(Messages.exitLabel, 2);

				if (!nameField.text.equals("") && !passwordField.text.equals("")) {
					vector.addElement(new MenuItem(Config.strings[5], 10));
				}

				vector.addElement(new MenuItem(Config.strings[17], new LoginAction()));
				vector.addElement(new MenuItem(Messages.settingsLabel, 5));
				vector.addElement(new MenuItem(Messages.lockLabel, 9));
				vector.addElement(exitEntry);
				Dialogs.getInstance().show(vector, 0);
				return;

			case 1:
				inMenu = true;
				leftCommand = mainItem;
				rightCommand = menuItem;
				selectedIndex = 0;
				String[] labels = new String[3];
				labels[0] = new StringBuffer(strings[21]).append(!nameField.text.equals("") ? new StringBuffer(strings[31]).append(nameField.text).toString() : "").toString();
				labels[1] = strings[19];
				labels[2] = strings[30];
				menuLabels = labels;
				return;

			case 2:
				toggleRememberMe();
				return;

			case 3:
				if (nameField.text.equals("")) {
					GameCanvas.showError(Messages.registerErrors[0]);
				} else if (passwordField.text.equals("")) {
					GameCanvas.showError(Messages.registerErrors[1]);
				} else if (confirmField.text.equals("")) {
					GameCanvas.showError(Messages.registerErrors[2]);
				} else if (!passwordField.text.equals(confirmField.text)) {
					GameCanvas.showError(Messages.registerErrors[3]);
				} else {
					GameCanvas.clearFlags();
					startTime = System.currentTimeMillis();

					if (serverField.text.equals("")) {
						showLoginMenu();
					} else {
						GameCanvas.showMessage(Config.strings[6], 102);
					}
				}

				return;

			case 50:
				GameCanvas.showError(Messages.infoMessage);
				return;

			case 51:
				startGame();
				return;

			case 52:
				return;

			case 53:
				AppHolder.openUrl(Config.strings[14]);
				return;

			case 54:
				AppHolder.exitApp();
				return;

			case 55:
				pendingSave = false;
				saveSettings();
				AppGuard.warn(Config.strings[23]);
				AppHolder.exitApp();
				return;

			case 100:
				String text;

				if ((text = GameCanvas.inputDialog.input.text).equals("")) {
					return;
				}

				(new ServerSelect(text)).show();
				return;

			case 101:
				startGame();
				return;

			case 102:
				showLoginMenu();
				return;

			case 103:
				return;

			case 104:
				activateItem();
				break;

			default:
				break;
		}
	}

	private void startGame() {
		GameCanvas.closeScreen();
		GameCanvas.showLoading();
		Inventory.getInstance().sendRegistration(nameField.text.toLowerCase(), passwordField.text, serverField.text);
		showingExtras = false;
		rightCommand = backItem;
		GameCanvas.action.setConfig(this);
	}

	private static void showLoginMenu() {
		Vector vector;
		(vector = new Vector()).addElement(new MenuItem(Messages.acceptLabel, 51));
		vector.addElement(new MenuItem(Messages.declineLabel, 52));
		vector.addElement(new MenuItem(Messages.linkLabel, 53));
		GameCanvas.showMenu(Messages.confirmTitle, vector);
	}

	public final void update() {
		// Quits when the clock has gone back since the screen was loaded.
		if ((System.currentTimeMillis() - startTime) / 1000L < -5L) {
			AppHolder.instance.notifyDestroyed();
		}

		if (!inMenu && this == GameCanvas.currentScreen && GameCanvas.popup == null && !inMenu) {
			nameField.update();
			passwordField.update();

			if (showingExtras) {
				confirmField.update();
				serverField.update();
			}

			if (nameField.focused) {
				centerCommand = nameField.activeItem();
			} else if (passwordField.focused) {
				centerCommand = passwordField.activeItem();
			} else if (confirmField.focused) {
				centerCommand = confirmField.activeItem();
			}
		} else {
			centerCommand = null;
		}

		if (targetOffsetY != offsetY) {
			offsetY += targetOffsetY - offsetY >> 1;
		}

		if (showingExtras) {
			rightCommand = registerItem;
		} else if (focusIndex == 2) {
			centerCommand = toggleItem;
		}

		GameCanvas.scene.update();
	}

	public final void onKeyEvent(int keyCode) {
		if (nameField.focused) {
			nameField.handleKey(keyCode);
		} else if (passwordField.focused) {
			passwordField.handleKey(keyCode);
		} else if (confirmField.focused) {
			confirmField.handleKey(keyCode);
		} else if (serverField.focused) {
			serverField.handleKey(keyCode);
		}

		super.onKeyEvent(keyCode);
	}

	public final void paint(Graphics graphics) {
		paintContent(graphics);
		super.paint(graphics);
		GameCanvas.paintAll(graphics);
	}

	public final void paintContent(Graphics graphics) {
		GameCanvas.scene.paintOverlay(graphics);
		GameCanvas.scene.paintTop(graphics);
		GameCanvas.paintHud(graphics);

		if (inMenu) {
			GameCanvas.action.drawFrame(graphics, boxX, boxY, boxWidth, boxHeight, 0);
			graphics.translate(boxX, boxY + menuOffsetY);

			if (selectedIndex != -1) {
				GameCanvas.action.drawHighlight(graphics, (5 * Metrics.scale), selectedIndex * itemHeight, boxWidth - (10 * Metrics.scale), itemHeight);
			}

			int i = 0;

			while (i < menuLabels.length) {
				GameCanvas.font.drawString(graphics, menuLabels[i], boxWidth / 2, i * itemHeight + itemHeight / 2 - GameCanvas.font.fontHeight() / 2, 2);
				i++;
			}
		} else if (GameCanvas.dialog == null && this == GameCanvas.currentScreen) {
			GameCanvas.action.drawFrame(graphics, boxX, boxY, boxWidth, boxHeight, 0);
			graphics.setClip(boxX + 4, boxY + 4, boxWidth - 8, boxHeight - 8);

			if (!subtitle.equals("") && Settings.getInstance().values[4] == 0) {
				GameCanvas.action.drawText(graphics, new StringBuffer(Config.strings[33]).append(subtitle).toString(), boxX + boxWidth - 8, boxY + boxHeight - Metrics.lineHeight - 4, 1);
			}

			nameField.paint(graphics);
			graphics.setClip(boxX + 4, boxY + 4, boxWidth - 8, boxHeight - 8);
			int i;
			int labelWidth;

			if ((labelWidth = GameCanvas.font.stringWidth(new StringBuffer(String.valueOf(Messages.nameLabel)).append("").toString())) < nameField.x - boxX) {
				i = (nameField.x - boxX - labelWidth) / 2 + Metrics.gap;
			} else {
				i = nameField.x - labelWidth - 5;
			}

			GameCanvas.action.drawText(graphics, Messages.nameLabel, boxX + i, nameField.y + nameField.height / 2 - Metrics.lineHeight / 2, 0);
			GameCanvas.action.drawText(graphics, new StringBuffer(String.valueOf(Messages.passwordLabel)).append("").toString(), boxX + i, passwordField.y + nameField.height / 2 - Metrics.lineHeight / 2, 0);

			if (!showingExtras) {
				GameCanvas.action.drawCheckbox(graphics, buttonX, buttonY, focusIndex, rememberMe);
			} else {
				GameCanvas.action.drawText(graphics, Messages.retypeLabel, boxX + i, confirmField.y + nameField.height / 2 - Metrics.lineHeight, 0);
				GameCanvas.action.drawText(graphics, new StringBuffer(String.valueOf(Messages.passwordLabel)).append("").toString(), boxX + i, confirmField.y + nameField.height / 2, 0);
				GameCanvas.action.drawText(graphics, strings[18], boxX + i, serverField.y + nameField.height / 2 - Metrics.lineHeight, 0);
				GameCanvas.action.drawText(graphics, strings[1], boxX + i, serverField.y + nameField.height / 2, 0);
				confirmField.paint(graphics);
				serverField.paint(graphics);
			}

			passwordField.paint(graphics);
		}

		GameCanvas.paintHud(graphics);
		graphics.drawImage(BaseScreen.background, GameCanvas.centerX, offsetY, 3);
	}

	public final void handleInput() {
		if (inMenu) {
			if (GameCanvas.isKeyPressed(2)) {
				selectedIndex--;

				if (selectedIndex < 0) {
					selectedIndex = (byte) (menuLabels.length - 1);
				}
			} else if (GameCanvas.isKeyPressed(8)) {
				selectedIndex++;

				if (selectedIndex >= menuLabels.length) {
					selectedIndex = 0;
				}
			}

			if (GameCanvas.pointerPressed) {
				for (int i = 0; i < menuLabels.length; i++) {
					if (GameCanvas.isPointerInside(boxX, boxY + menuOffsetY + i * itemHeight, boxWidth, itemHeight)) {
						selectedIndex = (byte) i;
						GameCanvas.pointerPressed = false;
						dragging = true;
						break;
					}
				}
			}

			if (dragging) {
				if (GameCanvas.pointerDragged && !GameCanvas.isPointerInside(boxX, boxY + menuOffsetY + selectedIndex * itemHeight, boxWidth, itemHeight)) {
					selectedIndex = -1;
				}

				if (GameCanvas.pointerReleased) {
					GameCanvas.pointerReleased = false;
					dragging = false;

					if (selectedIndex != -1) {
						activateItem();
					}
				}
			}
		} else {
			if (GameCanvas.pointerReleased && GameCanvas.isPointerInside(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight) && GameCanvas.isPointerInside(buttonX - 10, buttonY, 70, checkboxSize * Metrics.scale + 10)) {
				toggleRememberMe();
			}

			if (GameCanvas.keys[2]) {
				if (focusIndex > 0) {
					focusIndex--;
				} else if (showingExtras) {
					focusIndex = 3;
				} else {
					focusIndex = 2;
				}
			}

			if (GameCanvas.keys[8]) {
				if (focusIndex < (showingExtras ? 3 : 2)) {
					focusIndex++;
				} else {
					focusIndex = 0;
				}
			}

			if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
				GameCanvas.clearKeys();

				if (focusIndex == 0) {
					nameField.setFocus(true);
					passwordField.setFocus(false);
					confirmField.setFocus(false);
					serverField.setFocus(false);
				} else if (focusIndex == 1) {
					nameField.setFocus(false);
					passwordField.setFocus(true);
					confirmField.setFocus(false);
					serverField.setFocus(false);
				} else if (focusIndex == 2) {
					nameField.setFocus(false);
					passwordField.setFocus(false);
					centerCommand = null;

					if (showingExtras) {
						confirmField.setFocus(true);
						serverField.setFocus(false);
					}
				} else {
					nameField.setFocus(false);
					passwordField.setFocus(false);
					confirmField.setFocus(false);
					serverField.setFocus(true);
				}
			}
		}

		super.handleInput();
	}

	private void activateItem() {

		switch (selectedIndex) {
			case 0:
				if (menuLabels.length == 2) {
					(new BackAction()).show();
					return;
				} else {
					if (hasError) {
						GameLobby.getInstance().onEnter();
					} else {
						String s = nameField.text.toLowerCase().trim();
						String password = passwordField.text;

						if (!s.equals("")) {
							if (password.equals("")) {
								focusIndex = 1;
								nameField.setFocus(false);
								passwordField.setFocus(true);
							} else {
								GameLobby.getInstance().onEnter();
							}
						}
					}

					return;
				}

			case 1:
				if (menuLabels.length != 2) {
					BackAction backAction = new BackAction();

					if (!pendingUser.equals("") && nameField.text.equals("")) {
						GameCanvas.showConfirm(Config.strings[13], backAction);
					} else {
						backAction.show();
					}

					return;
				}

			case 2:
				openDialog();
				break;

			default:
				break;
		}
	}

	private void openDialog() {
		LoginPrompt loginPrompt = new LoginPrompt(this);

		if (!pendingUser.equals("") && nameField.text.equals("")) {
			GameCanvas.showConfirm(strings[0], loginPrompt);
		} else {
			loginPrompt.show();
		}
	}

	public final void saveSettings() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		DataOutputStream stream1 = new DataOutputStream(stream);

		try {
			stream1.writeUTF(strings[4]);
			stream1.writeByte(rememberMe ? 1 : 0);
			stream1.writeUTF(subtitle);
			stream1.writeUTF(pendingUser);
			stream1.writeUTF(pendingPass);

			if (rememberMe) {
				stream1.writeUTF((getInstance()).nameField.text);
				stream1.writeUTF((getInstance()).passwordField.text);
			}

			stream1.writeInt(saveCount);
			stream1.writeBoolean(pendingSave);
			stream1.writeBoolean(hasError);
			MathUtil.save(strings[12], stream.toByteArray());
			stream1.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setSubtitle(String s) {
		subtitle = s;
	}

	public final void submit() {
		GameCanvas.showLoading();
		Inventory.getInstance().sendAck(getInstance().subtitle.hashCode());

		if (inMenu && (selectedIndex == 0 && menuLabels.length == 2 || selectedIndex == 1 && menuLabels.length == 3)) {
			BasePacketHandler writer = Inventory.getInstance();
			writer.send((byte) -12);
			writer.flush();
		} else {
			if (nameField.text.equals("")) {
				Inventory.getInstance().sendTriple(pendingUser, pendingPass, Config.strings[24]);
				hasError = true;
			} else {
				hasError = false;
				pendingUser = "";
				pendingPass = "";
				Inventory.getInstance().sendTriple(nameField.text.toLowerCase(), passwordField.text, Config.strings[10]);
			}
		}
	}

	public final void onLogin(String user, String password) {
		pendingUser = user;
		pendingPass = password;
		nameField.setText("");
		passwordField.setText("");
		hasError = true;
		inMenu = false;
		submit();
	}
	
	private static char[] stringToChars(String s) {
		char[] arr = s.toCharArray();
		int len = arr.length;
		
		if (len == 1) {
			arr[0] ^= 0x46;
		}
		
		return arr;
	}
	
	private static String xorDecode(char[] arr) {
		int len = arr.length;
		char[] k = arr;
		
		for (int i = 0; i < (len = len); i++) {
			switch (i % 7) {
				case 0:
					k[i] = (char) (k[i] ^ 0x77);
					break;
					
				case 1:
					k[i] = (char) (k[i] ^ 0x0B);
					break;
					
				case 2:
					k[i] = (char) (k[i] ^ 0x2E);
					break;
					
				case 3:
					k[i] = (char) (k[i] ^ 0x3C);
					break;
					
				case 4:
					k[i] = (char) (k[i] ^ 0x77);
					break;
					
				case 5:
					k[i] = (char) (k[i] ^ 0x37);
					break;
					
				default:
					k[i] = (char) (k[i] ^ 0x46);
					break;
			}
		}
		
		return new String(k);
	}
	
	public static void clears() {
		instance = null;
		saveCount = 0;
		lastName = null;
		pendingSave = false;
		inMenu = false;
		hasError = false;
		strings = null;
	}
}
