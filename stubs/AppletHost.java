/*
 * Stand-in for the browser's part in showing an applet page (no browser or
 * applet viewer runs applets on these machines). Given a page's URL it reads
 * the <applet> tag and its PARAMs, loads the code from codebase + archive,
 * hands the applet its parameters, code base, document base and an
 * AppletContext whose showDocument prints the URL, puts it in a Frame and
 * calls init() and start().
 *
 * Run: java stubs/AppletHost.java http://127.0.0.1:8000/npib/form.html
 */
package stubs;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"removal", "unchecked"})
public class AppletHost implements AppletStub, AppletContext {

    private URL page;
    private URL codeBase;
    private Hashtable attributes = new Hashtable();
    private Hashtable params = new Hashtable();
    private Vector applets = new Vector();
    // the last document shown by the applet
    public URL shown = null;

    public AppletHost(URL page) throws Exception {
        this.page = page;
        InputStream in = page.openStream();
        String html = new String(in.readAllBytes(), "UTF-8");
        in.close();
        Matcher tag = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        if (!tag.find()) {
            throw new Exception("no <applet> tag in " + page);
        }
        Matcher attr = Pattern.compile("(\\w+)\\s*=\\s*(\"([^\"]*)\"|([^\\s\"]+))").matcher(tag.group(1));
        while (attr.find()) {
            attributes.put(attr.group(1).toLowerCase(), attr.group(3) != null ? attr.group(3) : attr.group(4));
        }
        Matcher param = Pattern.compile("<param\\s+name\\s*=\\s*\"([^\"]*)\"\\s+value\\s*=\\s*\"([^\"]*)\"",
                Pattern.CASE_INSENSITIVE).matcher(html);
        while (param.find()) {
            if (!params.containsKey(param.group(1))) {
                params.put(param.group(1), param.group(2));
            }
        }
        String base = (String) attributes.get("codebase");
        codeBase = base == null ? new URL(page, ".") : new URL(page, base.endsWith("/") ? base : base + "/");
    }

    /** loads the applet's class from codebase + archive */
    public Applet load() throws Exception {
        String archive = (String) attributes.get("archive");
        URL url = archive == null ? codeBase : new URL(codeBase, archive);
        ClassLoader loader = new URLClassLoader(new URL[] {url});
        return (Applet) loader.loadClass((String) attributes.get("code")).getDeclaredConstructor().newInstance();
    }

    /** shows the applet in a frame of the tag's size */
    public Frame show(final Applet applet) {
        applets.addElement(applet);
        applet.setStub(this);
        final Frame frame = new Frame(page.toString());
        frame.add(applet);
        frame.setSize(Integer.parseInt((String) attributes.get("width")),
                Integer.parseInt((String) attributes.get("height")));
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                frame.dispose();
            }
        });
        applet.init();
        frame.setVisible(true);
        frame.validate();
        applet.start();
        return frame;
    }

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost(new URL(args[0]));
        host.show(host.load());
    }

    // AppletStub
    public boolean isActive() { return true; }
    public URL getDocumentBase() { return page; }
    public URL getCodeBase() { return codeBase; }
    public String getParameter(String name) { return (String) params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { }

    // AppletContext
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return java.awt.Toolkit.getDefaultToolkit().getImage(url); }
    public Applet getApplet(String name) { return null; }
    public Enumeration getApplets() { return applets.elements(); }
    public void showDocument(URL url) { showDocument(url, "_self"); }
    public void showDocument(URL url, String target) {
        shown = url;
        System.out.println("showDocument " + url);
    }
    public void showStatus(String status) { System.out.println(status); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator getStreamKeys() { return null; }
}
