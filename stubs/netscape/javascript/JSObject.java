/*
 * Stand-in for the browser host: not a browser's or the JDK's netscape.javascript.JSObject.
 * It gives the applet a page window with a document whose "cookie" member behaves as a browser's
 * document.cookie, kept in memory in this one process. Only the members AbstractApplet calls.
 * Runs with jdk.jsobject left out (--limit-modules), since that module holds a class of this name.
 */
package netscape.javascript;

import java.applet.Applet;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ブラウザのページ(window, document)の代役。<br>
 */
public class JSObject {

	/** document.cookie の中身 名前→値 (作った順) */
	private static final Map<String, String> COOKIES = new LinkedHashMap<String, String>();
	/** ページのwindow (プロセスで一つ) */
	private static final JSObject WINDOW = new JSObject();

	static {
		WINDOW.members.put("document", new JSObject() {
			public Object getMember(String name) {
				return name.equals("cookie") ? getCookie() : super.getMember(name);
			}

			public void setMember(String name, Object value) {
				if (name.equals("cookie"))
					setCookie(String.valueOf(value));
				else
					super.setMember(name, value);
			}
		});
	}

	/** メンバー */
	private final Map<String, Object> members = new HashMap<String, Object>();

	/**
	 * アプレットのあるページのwindowを取得
	 */
	public static JSObject getWindow(Applet applet) {
		return WINDOW;
	}

	public Object getMember(String name) {
		return members.get(name);
	}

	public void setMember(String name, Object value) {
		members.put(name, value);
	}

	/**
	 * "k1=v1; k2=v2" の形で全クッキーを返す
	 */
	private static String getCookie() {
		StringBuilder sb = new StringBuilder();
		synchronized (COOKIES) {
			for (Map.Entry<String, String> e : COOKIES.entrySet()) {
				if (sb.length() > 0)
					sb.append("; ");
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return sb.toString();
	}

	/**
	 * "k=v; expires=...; Max-Age=n;" を一つ保存する。期限が過去なら k を消す<br>
	 * Max-Age があれば expires より優先する
	 */
	private static void setCookie(String str) {
		String[] parts = str.split(";");
		int eq = parts[0].indexOf('=');
		String key = parts[0].substring(0, Math.max(eq, 0)).trim();
		String value = parts[0].substring(eq + 1).trim();
		boolean expired = false;
		boolean maxAge = false;
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i].trim();
			int peq = p.indexOf('=');
			String name = p.substring(0, Math.max(peq, 0)).trim();
			String v = p.substring(peq + 1).trim();
			if (name.equalsIgnoreCase("Max-Age")) {
				try {
					expired = Long.parseLong(v) <= 0;
					maxAge = true;
				} catch (NumberFormatException e) {
				}
			}
			else if (name.equalsIgnoreCase("expires") && !maxAge) {
				SimpleDateFormat gmtFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
				Date d = gmtFormat.parse(v, new ParsePosition(0));
				if (d != null)
					expired = d.getTime() <= System.currentTimeMillis();
			}
		}
		synchronized (COOKIES) {
			if (expired)
				COOKIES.remove(key);
			else
				COOKIES.put(key, value);
		}
	}
}
