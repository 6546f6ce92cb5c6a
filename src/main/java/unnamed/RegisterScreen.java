package unnamed;

import app.PlayerHolder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RegisterScreen extends BaseScreen {
	public static RegisterScreen instance;
	public InputField username = new InputField();
	public InputField password = new InputField();
	public InputField confirmPassword = new InputField();
	public InputField email = new InputField();
	private int focusIndex;
	private int scrollY;
	private int targetY;
	private MenuItem toggleCommand;
	MenuItem submitCommand;
	private MenuItem nextCommand;
	MenuItem menuCommand;
	boolean rememberMe = true;
	MenuItem rootCommand;
	public boolean registerMode = false;
	String hint;
	public int boundsX;
	public int boundsY;
	public int boundsWidth;
	public int boundsHeight;
	public int checkboxX;
	public int checkboxY;
	public int panelWidth;
	public int panelY;
	public long startTime;
	public static int loginCount;
	public static String pendingMessage;
	public static boolean autoLogin;
	public static boolean inMenu;
	public static boolean pendingLogin;
	private String[] menuItems;
	public int itemHeight;
	public int menuOffset;
	private byte selectedItem;
	String savedUser;
	String savedPassword;
	private boolean dragging;
    static String[] strings;
    static {
        Static.regClass(28);
        cinitclone();
    }

    // Decodes the masked string table.
    public static void cinitclone() {
        String[] decoded = new String[36];
        int count = 0;
        String data = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";
        int length = data.length();
        char chunkLength = '\u0000';
        int pos = -1;
        outer: while (true) {
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int stage = -1;
            while (true) {
                String text = decode(prepareChars(chunk));
                switch (stage) {
                    case 0:
                        decoded[count++] = text;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        RegisterScreen.strings = decoded;
                        RegisterScreen.loginCount = 0;
                        RegisterScreen.autoLogin = false;
                        return;
                    default:
                        decoded[count++] = text;
                        if ((pos += chunkLength) < length) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        length = "".length();
                        chunkLength = '\u0000';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                stage = 0;
            }
        }
    }

	public static RegisterScreen getInstance() {
		if (instance == null) {
			instance = new RegisterScreen();
		}
		return instance;
	}

	public final void onBack() {
		Game.showConfirm(GameText.exitConfirm, 54);
	}

	public final void onShow() {
		createCommands();
		super.onShow();
		Game.closePopups();
		if (Game.keypadMode) {
			selectedItem = 0;
		}
		inMenu = true;
		rightCommand = menuCommand;
		if (savedUser.equals("") && username.text.equals("")) {
			String[] strs = new String[2];
			strs[0] = strings[19];
			strs[1] = strings[30];
			menuItems = strs;
			return;
		}
		String[] strs = new String[3];
		strs[0] = (strings[21] + (!username.text.equals("") ? new StringBuffer(strings[28]).append(username.text).toString() : ""));
		strs[1] = strings[19];
		strs[2] = strings[30];
		menuItems = strs;
	}

	public final void prepare() {
		startTime = System.currentTimeMillis();
		PackedImages.open(GameText.imagePack);
		try {
			if (PlayerHolder.appFlag == 6) {
				BaseScreen.logo = Image.createImage(strings[22]);
			} else {
				BaseScreen.logo = Image.createImage(new StringBuffer().append(
						GameText.imagePath()).append(strings[20]).toString());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		password.getCommand();
		scrollY = -50;
		Game.scene.setTimeout(26);
		Bounds bounds = PlayerHolder.player;
		bounds.position = bounds.targetPosition = Display2.gridRows * 24 / 2 + 30;
		Camera camera = Camera.getInstance();
		camera.targetOffset = 200;
		camera.offset = 200;
		username.setFocused(true);
		password.setFocused(false);
		focusIndex = 0;
		username.setFocused(true);
	}

	public final void createCommands() {
		rootCommand = new MenuItem(GameText.menuLabel, 0);
		nextCommand = new MenuItem(GameText.registerLabel, 3);
		submitCommand = new MenuItem(GameText.okLabel, 1);
		toggleCommand = new MenuItem(GameText.rememberOffLabel, 2);
		menuCommand = new MenuItem(GameText.okLabel, 104);
		leftCommand = rootCommand;
	}

	public RegisterScreen() {
		hint = strings[32];
		startTime = 0L;
		menuItems = new String[] { strings[35],
				strings[9], strings[27] };
		savedUser = "";
		savedPassword = "";
		layout();
		username.setFocused(true);
		username.inputMode = 0;
		password.inputMode = 2;
		confirmPassword.inputMode = 2;
		email.inputMode = 0;
		email.hintText = strings[3];
		focusIndex = 0;
		if (MathUtil.load(MathUtil.settingsKey) == null) {
			Converter.createDefaults();
		}
	}

	public final void layout() {
		if (Game.screenHeight > 200) {
			targetY = (Game.centerY - 80);
		} else {
			targetY = (Game.centerY - 65);
		}
		scrollY = -50;
		panelWidth = (Game.screenWidth - 30);
		if (panelWidth < 70) {
			panelWidth = 70;
		}
		if (panelWidth > 99) {
			panelWidth = 99;
		}
		panelY = ((Game.screenWidth - panelWidth >> 1) + 29);
		if (Game.screenWidth <= 128) {
			panelWidth = 80;
			panelY = ((Game.screenWidth - panelWidth >> 1) + 20);
		}
		panelY -= (Scale.factor - 1 << 2) * 10;
		Game.painter.setTarget(this);
		targetY = (boundsY / 2);
		scrollY = targetY;
		Camera.getInstance().target = PlayerHolder.player;
		Camera.getInstance().reset();
	}

	public final void onMenuAction(int id, int arg) {
		switch (id) {
		case 0:
			registerMode = true;
			Game.painter.setTarget(this);
			return;
		case 1:
			registerMode = false;
			Game.painter.setTarget(this);
			return;
		case 2:
			Game.showConfirm(GameText.exitConfirm, 54);
			return;
		case 3:
			Game.showConfirmDialog(GameText.logoutConfirm, 55, null);
			return;
		case 4:
			Game.inputDialog.open(GameText.inputTitle, 100, 3);
			return;
		case 5:
			PlayerData.getInstance().onShow();
			return;
		case 6:
			PlayerHolder.openLink(new StringBuffer(strings[34]).append(
					PlayerHolder.appFlag).toString());
			return;
		case 7:
			PlayerHolder.openLink(new StringBuffer(strings[29]).append(
					PlayerHolder.appFlag).append(strings[15])
					.append(PlayerHolder.configText).toString());
			return;
		case 8:
			if (!hint.equals("")) {
				PlayerHolder.openLink(new StringBuffer(strings[25]).append(
						hint).toString());
				return;
			}
			if (!Session.getInstance().connected) {
				Game.setStatus(GameText.connectingText);
				Game.showLoading();
			} else {
				Game.closeDialog();
			}
			MessageManager.getInstance().sendByteAndString((byte) 5, null);
			return;
		case 9:
			Game.showMessage(new StringBuffer().append(GameText.resetMessage)
					.append(GameText.resetLabel).toString());
			Converter.clearAll();
			return;
		case 10:
			ServerAction.sendCredentials(username.text.toLowerCase(),
					password.text);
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
			toggleCommand.label = GameText.rememberOnLabel;
			return;
		}
		rememberMe = false;
		toggleCommand.label = GameText.rememberOffLabel;
	}

	public final void onCommand(int id, int arg) {
		switch (id) {
		case 0: {
			Vector vector = new Vector();
			MenuItem exitItem = new MenuItem(GameText.exitLabel, 2);
			if (!username.text.equals("") && !password.text.equals("")) {
				vector.addElement(new MenuItem(strings[5], 10));
			}
			vector.addElement(new MenuItem(strings[17], new ServerAction()));
			vector.addElement(new MenuItem(GameText.settingsLabel, 5));
			vector.addElement(new MenuItem(GameText.resetLabel, 9));
			vector.addElement(exitItem);
			MenuDisplay.getInstance().show(vector, 0);
			return;
		}
		case 1: {
			inMenu = true;
			leftCommand = rootCommand;
			rightCommand = menuCommand;
			selectedItem = 0;
			String[] strs = new String[3];
			strs[0] = (strings[21] + (!username.text.equals("") ? new StringBuffer(strings[31]).append(username.text).toString() : ""));
			strs[1] = strings[19];
			strs[2] = strings[30];
			menuItems = strs;
			return;
		}
		case 2:
			toggleRememberMe();
			return;
		case 3:
			if (username.text.equals("")) {
				Game.showMessage(GameText.registerErrors[0]);
				return;
			}
			if (password.text.equals("")) {
				Game.showMessage(GameText.registerErrors[1]);
				return;
			}
			if (confirmPassword.text.equals("")) {
				Game.showMessage(GameText.registerErrors[2]);
				return;
			}
			if (!password.text.equals(confirmPassword.text)) {
				Game.showMessage(GameText.registerErrors[3]);
				return;
			}
			Game.closePopups();
			startTime = System.currentTimeMillis();
			if (email.text.equals("")) {
				showStartMenu();
				return;
			}
			Game.showConfirm(strings[6], 102);
			return;
		case 50:
			Game.showMessage(GameText.helpText);
			return;
		case 51:
			submitLogin();
			return;
		case 52:
			return;
		case 53:
			PlayerHolder.openLink(strings[14]);
			return;
		case 54:
			PlayerHolder.exitApp();
			return;
		case 55:
			autoLogin = false;
			saveState();
			Converter.remove(strings[23]);
			PlayerHolder.exitApp();
			return;
		case 100: {
			String text;
			if ((text = Game.inputDialog.textField.text).equals("")) {
				return;
			}
			new TextRequest(text).open();
			return;
		}
		case 101:
			submitLogin();
			return;
		case 102:
			showStartMenu();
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

	private void submitLogin() {
		Game.closeDialog();
		Game.showLoading();
		MessageManager.getInstance()
				.sendLoginInfo(username.text.toLowerCase(), password.text, email.text);
		registerMode = false;
		rightCommand = submitCommand;
		Game.painter.setTarget(this);
	}

	private static void showStartMenu() {
		Vector vector;
		(vector = new Vector()).addElement(new MenuItem(GameText.continueLabel, 51));
		vector.addElement(new MenuItem(GameText.cancelLabel, 52));
		vector.addElement(new MenuItem(GameText.infoLabel, 53));
		Game.showOptions(GameText.termsTitle, vector);
	}

	public final void update() {
		if ((System.currentTimeMillis() - startTime) / 1000L < -5L) {
			PlayerHolder.instance.notifyDestroyed();
		}
		if ((!inMenu) && (this == Game.currentScreen) && (Game.activeMenu == null) && (!inMenu)) {
			username.update();
			password.update();
			if (registerMode) {
				confirmPassword.update();
				email.update();
			}
			if (username.focused) {
				centerCommand = username.getCommand();
			} else if (password.focused) {
				centerCommand = password.getCommand();
			} else if (confirmPassword.focused) {
				centerCommand = confirmPassword.getCommand();
			}
		} else {
			centerCommand = null;
		}
		if (targetY != scrollY) {
			scrollY += (targetY - scrollY >> 1);
		}
		if (registerMode) {
			rightCommand = nextCommand;
		} else if (focusIndex == 2) {
			centerCommand = toggleCommand;
		}
		Game.scene.update();
	}

	public final void keyPressed(int key) {
		if (username.focused) {
			username.keyPressed(key);
		} else if (password.focused) {
			password.keyPressed(key);
		} else if (confirmPassword.focused) {
			confirmPassword.keyPressed(key);
		} else if (email.focused) {
			email.keyPressed(key);
		}
		super.keyPressed(key);
	}

	public final void render(Graphics graphics) {
		renderForm(graphics);
		super.render(graphics);
		Game.paintOverlays(graphics);
	}

	public final void renderForm(Graphics graphics) {
		Game.scene.paintBack(graphics);
		Game.scene.paintFront(graphics);
		Game.resetClip(graphics);
		if (inMenu) {
			//Screen
			Game.painter.drawFrame(graphics, boundsX, boundsY, boundsWidth,
					boundsHeight, 0);
			//Highlight
			graphics.translate(boundsX, boundsY + menuOffset);
			if (selectedItem != -1) {
				Game.painter.drawSelection(graphics,
						5 * Scale.factor, selectedItem * itemHeight,
						boundsWidth - 10 * Scale.factor,
						itemHeight);
			}
			//Text
			for (int i = 0; i < menuItems.length; i++) {
				Game.font.drawString(graphics, menuItems[i],
						boundsWidth / 2,
						i * itemHeight + itemHeight / 2
								- Game.font.getHeight() / 2, 2);
			}
		} else {
			if ((Game.activeDialog == null) && (this == Game.currentScreen)) {
				Game.painter.drawFrame(graphics, boundsX, boundsY, boundsWidth,
						boundsHeight, 0);
				graphics.setClip(boundsX + 4, boundsY + 4,
						boundsWidth - 8, boundsHeight - 8);
				if ((!hint.equals(""))
						&& (PlayerData.getInstance().flags[4] == 0)) {
					Game.painter.drawText(graphics, new StringBuffer(strings[33]).append(hint).toString(),
							boundsX + boundsWidth - 8,
							boundsY + boundsHeight
									- Scale.lineHeight - 4, 1);
				}
				username.paint(graphics);
				graphics.setClip(boundsX + 4, boundsY + 4,
						boundsWidth - 8, boundsHeight - 8);
				int i = Game.font.stringWidth(GameText.userLabel + "");
				int j;
					if (i < username.left - boundsX) {
						j = (username.left - boundsX - i) / 2
								+ Scale.labelOffset;
					} else {
						j = username.left - i - 5;
					}
				Game.painter.drawText(graphics, GameText.userLabel, boundsX + j, username.top + username.height / 2
						- Scale.lineHeight / 2, 0);
				Game.painter.drawText(graphics, GameText.passwordLabel + "", boundsX + j, password.top + username.height / 2
						- Scale.lineHeight / 2, 0);
				if (!registerMode) {
					Game.painter.drawCheckbox(graphics, checkboxX, checkboxY, focusIndex, rememberMe);
				} else {
					Game.painter.drawText(graphics, GameText.retypeLabel, boundsX + j, confirmPassword.top
							+ username.height / 2 - Scale.lineHeight, 0);
					Game.painter.drawText(graphics, GameText.passwordLabel + "", boundsX + j, confirmPassword.top
							+ username.height / 2, 0);
					Game.painter.drawText(graphics, strings[18], boundsX + j, email.top
							+ username.height / 2 - Scale.lineHeight, 0);
					Game.painter.drawText(graphics, strings[1], boundsX + j, email.top
							+ username.height / 2, 0);
					confirmPassword.paint(graphics);
					email.paint(graphics);
				}
				password.paint(graphics);
			}
		}
		Game.resetClip(graphics);
		graphics.drawImage(BaseScreen.logo, Game.centerX,
				scrollY, 3);
	}

	public final void handleInput() {
		if (inMenu) {
			if (Game.isKeyHit(2)) {
				selectedItem -= 1;
				if (selectedItem < 0) {
					selectedItem = (byte) (menuItems.length - 1);
				}
			} else if (Game.isKeyHit(8)) {
				selectedItem += 1;
				if (selectedItem >= menuItems.length) {
					selectedItem = 0;
				}
			}
			if (Game.pointerPressed) {
				for (int i = 0; i < menuItems.length; i++) {
					if (!Game.isPointerIn(boundsX, boundsY + menuOffset + i
							* itemHeight, boundsWidth, itemHeight)) continue;
					selectedItem = (byte) i;
					Game.pointerPressed = false;
					dragging = true;
					break;
				}
			}
			if (dragging) {
				if ((Game.pointerDown) && (!Game.isPointerIn(boundsX, boundsY + menuOffset + selectedItem * itemHeight, boundsWidth, itemHeight))) {
					selectedItem = -1;
				}
				if (Game.pointerReleased) {
					Game.pointerReleased = false;
					dragging = false;
					if (selectedItem != -1) {
						activateItem();
					}
				}
			}
			super.handleInput();
			return;
		}
		if (Game.pointerReleased
				&& (Game.isPointerIn(0, 0, Game.screenWidth, Game.screenHeight))
				&& (Game.isPointerIn(checkboxX - 10, checkboxY, 70, BaseScreen.checkboxSize * Scale.factor + 10))) {
			toggleRememberMe();
		}
		if (Game.keys[2]) {
			if (focusIndex > 0) {
				focusIndex -= 1;
			} else if (registerMode) {
				focusIndex = 3;
			} else {
				focusIndex = 2;
			}
		}
		if (Game.keys[8]) {
			if (focusIndex < (!registerMode ? 2 : 3)) {
				focusIndex += 1;
			} else {
				focusIndex = 0;
			}
		}
		if ((Game.keys[2]) || (Game.keys[8])) {
			Game.clearKeys();
			if (focusIndex == 0) {
				username.setFocused(true);
				password.setFocused(false);
				confirmPassword.setFocused(false);
				email.setFocused(false);
			} else if (focusIndex == 1) {
				username.setFocused(false);
				password.setFocused(true);
				confirmPassword.setFocused(false);
				email.setFocused(false);
			} else if (focusIndex == 2) {
				username.setFocused(false);
				password.setFocused(false);
				centerCommand = null;
				if (registerMode) {
					confirmPassword.setFocused(true);
					email.setFocused(false);
				}
			} else {
				username.setFocused(false);
				password.setFocused(false);
				confirmPassword.setFocused(false);
				email.setFocused(true);
			}
		}
		super.handleInput();
	}

	private void activateItem() {
		switch (selectedItem) {
		case 0:
			if (menuItems.length == 2) {
				new ConfirmDialog().open();
				return;
			}
			if (pendingLogin) {
				ChatLoader.getInstance().onShow();
				return;
			}
			String name = username.text.toLowerCase()
					.trim();
			String pass = password.text;
			if (!name.equals("")) {
				if (pass.equals("")) {
					focusIndex = 1;
					username.setFocused(false);
					password.setFocused(true);
					return;
				}
				ChatLoader.getInstance().onShow();
			}
			return;
		case 1:
			if (menuItems.length != 2) {
				ConfirmDialog dialog = new ConfirmDialog();
				if ((!savedUser.equals("")) && (username.text.equals(""))) {
					Game.confirmThenOpen(strings[13], dialog);
					return;
				}
				dialog.open();
				return;
			}
			// With only two entries the second one opens the register dialog.
		case 2:
			openRegisterDialog();
			break;
		default:
			break;
		}
	}

	private void openRegisterDialog() {
		RegisterPanel panel = new RegisterPanel(this);
		if ((!savedUser.equals("")) && (username.text.equals(""))) {
			Game.confirmThenOpen(strings[0], panel);
			return;
		}
		panel.open();
	}

	public final void saveState() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(
				bytes);
		try {
			data.writeUTF(strings[4]);
			data.writeByte(rememberMe ? 1 : 0);
			data.writeUTF(hint);
			data.writeUTF(savedUser);
			data.writeUTF(savedPassword);
			if (rememberMe) {
				data.writeUTF(getInstance().username.text);
				data
						.writeUTF(getInstance().password.text);
			}
			data.writeInt(loginCount);
			data.writeBoolean(autoLogin);
			data.writeBoolean(pendingLogin);
			MathUtil.save(strings[12], bytes.toByteArray());
			data.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void setNickname(String nickname) {
		hint = nickname;
	}

	public final void doLogin() {
		Game.showLoading();
		MessageManager.getInstance()
				.sendHalfValue(getInstance().hint.hashCode());
		if ((inMenu) && (((selectedItem == 0) && (menuItems.length == 2)) || ((selectedItem == 1) && (menuItems.length == 3)))) {
			Protocol protocol = MessageManager.getInstance();
			protocol.beginMessage((byte) -12);
			protocol.send();
			return;
		}
		if (username.text.equals("")) {
			MessageManager.getInstance().sendThreeStrings(savedUser, savedPassword, strings[24]);
			pendingLogin = true;
		} else {
			pendingLogin = false;
			savedUser = "";
			savedPassword = "";
			String name = username.text.toLowerCase();
			String pass = password.text;
			MessageManager.getInstance().sendThreeStrings(name, pass, strings[10]);
		}
	}

	public final void setCredentials(String user,
			String pass) {
		savedUser = user;
		savedPassword = pass;
		username.setText("");
		password.setText("");
		pendingLogin = true;
		inMenu = false;
		doLogin();
	}
	
	   private static char[] prepareChars(String value) {
	        char[] chars = value.toCharArray();
	        if (chars.length == 1) {
	            chars[0] = (char)(chars[0] ^ 70);
	        }

	        return chars;
	    }

	    private static String decode(char[] chars) {
	        int length = chars.length;

	        int key;
	        for(int i = 0; length > i; ++i) {
	            switch(i % 7) {
	                case 0:
	                    key = 119;
	                    break;
	                case 1:
	                    key = 11;
	                    break;
	                case 2:
	                    key = 46;
	                    break;
	                case 3:
	                    key = 60;
	                    break;
	                case 4:
	                    key = 119;
	                    break;
	                case 5:
	                    key = 55;
	                    break;
	                default:
	                    key = 70;
	            }

	            chars[i] = (char)(chars[i] ^ key);
	        }

	        return new String(chars);
	    }

	public static void clears() {
		instance = null;
		loginCount = 0;
		pendingMessage = null;
		autoLogin = false;
		inMenu = false;
		pendingLogin = false;
		strings = null;
	}
}
