/*
 * Stand-in for the browser's Java plug-in, the host that loaded these applets into a page. No
 * registry serves the plug-in and the JDK has no appletviewer, so this opens an applet in a window
 * with its parameters, as an <applet> tag gives them, and passes on the page's calls to its
 * public methods, read a line each from standard input.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppletHost implements AppletStub, AppletContext {

	private final Map<String, String> parameters = new HashMap<String, String>();
	private final URL codeBase;

	private AppletHost(Applet applet, String[] nameValues) throws Exception {
		for (String nameValue : nameValues) {
			int eq = nameValue.indexOf('=');
			// HTML matches parameter names without regard to case.
			parameters.put(nameValue.substring(0, eq).toUpperCase(), nameValue.substring(eq + 1));
		}
		URL location = applet.getClass().getProtectionDomain().getCodeSource().getLocation();
		codeBase = location.getPath().endsWith(".jar") ? new URL("jar:" + location + "!/") : location;
	}

	/**
	 * Opens the applet: args are its class name, WIDTH, HEIGHT, then NAME=VALUE parameters. Returns
	 * once the window is shown and painted.
	 */
	public static Applet open(String... args) throws Exception {
		final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		String[] nameValues = new String[args.length - 3];
		System.arraycopy(args, 3, nameValues, 0, nameValues.length);
		applet.setStub(new AppletHost(applet, nameValues));
		applet.setPreferredSize(new Dimension(Integer.parseInt(args[1]), Integer.parseInt(args[2])));
		Frame frame = new Frame(args[0]);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		frame.pack();
		frame.setVisible(true);
		applet.start();
		new Robot().waitForIdle();
		return applet;
	}

	public static void main(String[] args) throws Exception {
		Applet applet = open(args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			Method method = null;
			for (Method m : applet.getClass().getMethods())
				if (m.getName().equals(words[0]) && m.getParameterTypes().length == words.length - 1)
					method = m;
			if (method == null) {
				System.out.println("No public method " + words[0] + " with " + (words.length - 1) + " arguments");
				continue;
			}
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++)
				values[i] = types[i] == double.class ? Double.valueOf(words[i + 1])
						: types[i] == int.class ? Integer.valueOf(words[i + 1])
						: types[i] == boolean.class ? (Object) Boolean.valueOf(words[i + 1])
						: words[i + 1];
			Object result = method.invoke(applet, values);
			if (method.getReturnType() != void.class)
				System.out.println(result);
		}
	}

	// AppletStub

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return parameters.get(name.toUpperCase());
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
	}

	// AppletContext

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public AudioClip getAudioClip(URL url) {
		return null;
	}

	public Applet getApplet(String name) {
		return null;
	}

	public Enumeration<Applet> getApplets() {
		return null;
	}

	public void showDocument(URL url) {
	}

	public void showDocument(URL url, String target) {
	}

	public void showStatus(String status) {
	}

	public void setStream(String key, InputStream stream) {
	}

	public InputStream getStream(String key) {
		return null;
	}

	public Iterator<String> getStreamKeys() {
		return null;
	}
}
