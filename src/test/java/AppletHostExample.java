import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFrame;

/**
 * ブラウザのプラグインの代わりに MainApplet をホストする例。<br>
 * The host's part only: code base and document base are target/classes, and init() and start()
 * run without the application flag that AbstractApplet.main sets, so init2 takes the cookie path.
 * Runs with the browser stand-in stubs/netscape/javascript/JSObject.java on the class path and the
 * module jdk.jsobject left out (--limit-modules java.se).
 */
class AppletHostExample implements AppletStub {
	private final URL base;

	AppletHostExample(URL base) {
		this.base = base;
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}

	/**
	 * MainApplet を 640x480 のフレームに置いて init(), start() を呼ぶ
	 */
	static MainApplet host() throws MalformedURLException {
		MainApplet a = new MainApplet();
		a.setStub(new AppletHostExample(new File("target/classes").toURI().toURL()));
		a.setPreferredSize(new Dimension(640, 480));
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.getContentPane().add(a);
		f.pack();
		f.setVisible(true);
		a.init();
		a.start();
		return a;
	}

	public static void main(String[] args) throws Exception {
		host();
	}
}
