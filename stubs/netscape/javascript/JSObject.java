/*
 * Stand-in for the browser Java plug-in's JSObject, the page's JavaScript window. No registry
 * serves the plug-in, so this plays the page: eval prints the script that it is asked to run.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject {

	public static JSObject getWindow(Applet applet) {
		return new JSObject();
	}

	public Object eval(String script) {
		System.out.println(script);
		return null;
	}
}
