package form;

import form.comp.AskDialog;
import form.comp.FormInterface;
import form.comp.FormPanel;
import form.comp.PasswordPanel;
import form.data.Data;
import form.data.FileData;
import form.io.Open;
import form.io.Save;
import form.io.ToHtml;

import java.applet.Applet;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * <p>Title: Viewer</p>
 * <p>Description: the form as a whole, its Data and its FormPanels,
 * one panel shown at a time. Used by the editor and by FormLoader.</p>
 */
public class Viewer extends Panel {

    /**
     * Panels are saved as parameters "pnl0", "pnl1" and so on, and open reads them back in that
     * order, so the numbering must have no gaps.
     */
    private static final String panelKey = "pnl";

    // the applet showing the form, null in the editor
    private Applet applet;
    private Data data;
    /**
     * Set only by getPasswordPanels. Until that runs, submit sends no password entries.
     */
    private Panel[] passwords = new Panel[0];
    private FormPanel shown = null;

    public Viewer(Applet applet) {
        super(new CardLayout());
        this.applet = applet;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * adds a panel; the first one added is shown
     * @param panel FormPanel
     */
    public void addPanel(FormPanel panel) {
        // The card name is the panel name, which is how setViewable and CardLayout.show find it.
        add(panel, panel.getName());
        if (shown == null) {
            shown = panel;
        }
        validate();
    }

    public FormPanel getShown() {
        return shown;
    }

    /**
     * shows the panel of that name
     * @param name String
     */
    public void setViewable(String name) {
        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            // A name that matches no panel leaves the shown panel as it was.
            if (panels[i].getName().equals(name)) {
                shown = (FormPanel)panels[i];
                ((CardLayout)getLayout()).show(this, name);
            }
        }
    }

    // every component of every panel
    private Vector getAll() {
        Vector all = new Vector();
        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            // Every child is cast to FormPanel, so nothing else may be added to the viewer.
            Component[] comps = ((FormPanel)panels[i]).getComponents();
            for (int j = 0; j < comps.length; j++) {
                all.addElement(comps[j]);
            }
        }
        return all;
    }

    /**
     * finds a component by name over all panels
     * @param name String
     * @return FormInterface or null
     */
    public FormInterface getComp(String name) {
        // If a name is used twice, the first match wins, in panel order and then component order.
        Vector all = getAll();
        for (int i = 0; i < all.size(); i++) {
            FormInterface comp = (FormInterface)all.elementAt(i);
            if (name.equals(comp.getName())) {
                return comp;
            }
        }
        return null;
    }

    /**
     * @return String the names of all components, separated by spaces
     */
    public String getComps() {
        Vector all = getAll();
        // A form with no components gives "". Otherwise trim drops the one trailing space.
        String names = "";
        for (int i = 0; i < all.size(); i++) {
            names += ((FormInterface)all.elementAt(i)).getName() + " ";
        }
        return names.trim();
    }

    /**
     * Only components present now get the listener. Components added later do not.
     */
    public void addActionListener(ActionListener l) {
        Vector all = getAll();
        for (int i = 0; i < all.size(); i++) {
            ((FormInterface)all.elementAt(i)).addActionListener(l);
        }
    }

    public Panel[] getPasswordPanels() {
        passwords = data.getPasswordPanels();
        return passwords;
    }

    /**
     * the form as a page: header, data, panels. The data comes first, since
     * Open finds a parameter at the first NAME" in the page, and a text
     * such as "Your name" would answer for "name".
     * @return ToHtml
     */
    public ToHtml toHtml() {
        ToHtml html = new ToHtml();
        html.saveHeader(data.getPropertyData());
        data.save(html);
        Component[] panels = getComponents();
        for (int i = 0; i < panels.length; i++) {
            ((FormPanel)panels[i]).save(html, panelKey + i);
        }
        return html;
    }

    /**
     * reads the panels of a page
     * @param in Open
     * @param parent boolean - true in the editor
     */
    public void open(Open in, boolean parent) {
        String name;
        int i = 0;
        // Reading stops at the first missing index. A gap drops every panel after it.
        while ((name = in.getParameter(panelKey + i)) != null) {
            FormPanel panel = new FormPanel(name);
            panel.open(in, parent, panelKey + i);
            addPanel(panel);
            i++;
        }
    }

    /**
     * asks the e-mail address, sends the files, the filled in page and the
     * passwords to the CGI location and shows the result page
     */
    public void submit() {
        String email = new AskDialog("Submit", "Your e-mail address").answer();
        // A null answer means the dialog was cancelled, and nothing is sent.
        if (email == null) {
            return;
        }
        // Needs the applet, so submit cannot run in the editor, where applet is null.
        URL base = applet.getCodeBase();
        String host = base.getProtocol() + "://" + base.getHost();
        if (base.getPort() != -1) {
            host += ":" + base.getPort();
        }
        Save save = new Save(Save.SUBMIT, null);
        save.submit(data.getName(), email, host, data.getCgiLocation());
        save.sendGet(FileData.prefix, data.getFiles() + toHtml().getSubmit(),
                applet.getAppletContext());
        String pass = "";
        for (int i = 0; i < passwords.length; i++) {
            PasswordPanel p = (PasswordPanel)passwords[i];
            // each value encoded, so that the server can split them
            pass += "&id=" + URLEncoder.encode(p.getId()) + "&user=" + URLEncoder.encode(p.getUser())
                    + "&pass=" + URLEncoder.encode(p.getPass()) + "&host=" + URLEncoder.encode(p.getHost());
        }
        // With no password panels a lone "&" is sent, as the tests close a form without passwords.
        if (pass.length() == 0) {
            pass = "&";
        }
        save.sendClose(pass);
    }
}
