package app.NorveFen;

import game.Static;
import game.StoreReader;
import game.SplashScreen;
import game.UrlTask;
import game.Item;
import game.ResourceManager;
import game.Session;
import game.GameCanvas;
import game.GameHolder;
import game.MathUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class AppHolder extends MIDlet {

	private static GameCanvas canvas;
	public static AppHolder instance;
	public static Display display;
	public static Item player;
	public static ResourceManager manager;
	public static String[][][] groups;
	public static String[][][] pairLabels;
	public static int[][][] codes;
	public static String[][] pairs;
	public static int slot;
	public static byte mode;
	public static String config;
	public static String title;
	public static String banner;
	public static int counter;
	// What the device code is built from.
	public static String code = "";
	public static String tag = "";
	public static int shift;
	public static Vector pending;
	public Thread worker;

	public AppHolder() {

		instance = this;

		InputStream is = getClass().getResourceAsStream(strings[28]);

		StringBuffer sb = new StringBuffer();
		int ch;
		try {
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			mode = Byte.parseByte(sb.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mode == -1) {
			StoreReader.onNoMode();
		}

		is = MathUtil.openResource(strings[21]);

		sb = new StringBuffer();
		try {
			while ((ch = is.read()) != -1) {
				sb.append((char) ch);
			}
			config = sb.toString();
			is.close();
		} catch (Exception e) {

		}

		canvas = new GameCanvas();
		// the worker thread is only started once
		if (!(GameCanvas.started))
			new Thread(canvas).start();
		GameCanvas.started = true;
		Session.getInstance().init();

		player = new Item();
		manager = new ResourceManager();

		SplashScreen.getInstance().enter();
		canvas.sizeChanged(0, 0);
		canvas.prepare();
		Display.getDisplay(this).setCurrent(canvas);

		Session.getInstance().setting = GameHolder.loadSetting();

		String v;
		if ((v = MathUtil.getProperty(strings[17])) == null || !v.equals(strings[3])) {

			StoreReader.onPropertyMismatch();

		}

	}

	public void destroyApp(boolean arg) {
		instance.notifyDestroyed();
	}

	public static void exitApp() {
		try {
			instance.destroyApp(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
	}

	public static void startTask(String url, String name) {
		new Thread(new UrlTask(name, url)).start();
	}

	public static String httpGet(String url) {
		HttpConnection c = null;
		InputStream is = null;
		int rc;
		try {
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(strings[34]);
			c.setRequestProperty(strings[19], strings[33]);
			c.setRequestProperty(strings[2],
					strings[16]);

			rc = c.getResponseCode();
			if (rc != HttpConnection.HTTP_OK) {
				return null;
			}

			is = ((InputConnection) c).openInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			int n;
			while ((n = is.read()) != -1) {
				bytes.write(n);
			}

			String out = new String(bytes.toByteArray(), strings[5]);
			bytes.close();
			return out;
		} catch (IOException e) {
			return null;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (c != null) {
					c.close();
				}
			} catch (IOException e) {
			}
		}
	}

	public static void openUrl(String url) {
		try {
			instance.platformRequest(url);
			instance.notifyDestroyed();
		} catch (ConnectionNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	private static char[] prepareKey(String str) {
		char[] chars = str.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 58;
		}
		return chars;
	}

	private static String decode(char[] chars) {
		int length = chars.length;
		for (int index = 0; index < length; index++) {
			char[] target = chars;
			int pos = index;
			char value = target[pos];
			int mask;

			switch (index % 7) {
			case 0:
				mask = 83;
				break;
			case 1:
				mask = 16;
				break;
			case 2:
				mask = 61;
				break;
			case 3:
				mask = 85;
				break;
			case 4:
				mask = 105;
				break;
			case 5:
				mask = 89;
				break;
			default:
				mask = 58;
				break;
			}
			target[pos] = (char) (value ^ mask);
		}
		return new String(chars);
	}

	private static String[] strings;

	public static void cinitclone() {
		String[] decoded = new String[39];
		int count = 0;
		String packed = "\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000\u0000";

		int packedLength = packed.length();

		// each chunk starts with its own length character
		char chunkLength = '\u0000';
		int into = -1;
		outer: for (;;) {
			into++;

			String chunk = packed.substring(into, into + chunkLength);
			int stage = -1;

			for (;;) {
				String value = decode(prepareKey(chunk));
				switch (stage) {

				case 0:
					decoded[count++] = value;

					if ((into += chunkLength) < packedLength) {
						chunkLength = packed.charAt(into);
						break;
					}

					strings = decoded;
					groups = new String[][][] { new String[][] {
							new String[] { strings[32],
									strings[30], strings[26],
									strings[37], strings[13],
									strings[29], strings[6],
									strings[12] },
							new String[] { strings[25],
									strings[23], strings[14],
									strings[1] } },
							new String[][] { new String[] {
									strings[10], strings[22] } } };
					pairLabels = new String[][][] {
							{ { strings[36], strings[0], strings[20], strings[24],
									strings[7], strings[9], strings[31] },
									{ strings[27], strings[15], strings[35] } },
							{ { strings[11] } } };
					codes = new int[][][] {
							{ { 19128, 19128, 19128, 19128, 19128, 19128, 19128, 19128, 19128 },
									{ 19128, 19128, 18128 } },
							{ { 19128 } } };
					pairs = new String[][] { { strings[8], strings[18] },
							{ strings[4], strings[38] } };
					slot = 8;
					mode = -1;
					return;

				default:
					decoded[count++] = value;

					if ((into += chunkLength) < packedLength) {
						chunkLength = packed.charAt(into);
						continue outer;
					}

					packed = "";
					packedLength = packed.length();
					chunkLength = (char) 0;
					into = -1;
					break;
				}

				into++;
				chunk = packed.substring(into, into + chunkLength);
				stage = 0;
			}
		}
	}

	public static void clears() {
		groups = null;
		pairLabels = null;
		codes = null;
		pairs = null;
		slot = 0;
		mode = 0;
		config = null;
		canvas = null;
		instance = null;
		player = null;
		manager = null;
		pending = null;
		display = null;
		counter = 0;
		title = null;
		banner = null;
		strings = null;
	}

	static {
		Static.regClass(2);
		cinitclone();
	}
}
