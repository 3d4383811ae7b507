package form;

import static form.Answer.answer;
import static org.junit.Assert.*;

import form.comp.FormButton;
import form.comp.FormInterface;
import form.comp.PasswordPanel;
import form.data.Data;
import form.edit.OutputEditor;
import form.edit.PropertySheet;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.impl.DefaultFtpServer;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FormEditorTest {

    private FormEditor editor;

    @Before
    public void start() {
        editor = new FormEditor();
        editor.setVisible(true);
    }

    @After
    public void stop() {
        // Disposes every frame, including property sheets and output editors, so the next test
        // starts with none open.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    private void menu(String item) {
        // A menu item is chosen by handing its label as the action command.
        editor.actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, item));
    }

    private Viewer viewer() {
        return (Viewer) editor.getComponent(0);
    }

    private Data data() {
        return viewer().getData();
    }

    // adds a component through the menu, its name answered in AskDialog
    private FormInterface add(String type, String name) throws Exception {
        // The answer is started before the menu call because the modal dialog blocks that call
        // until it closes.
        Answer a = answer("New " + type, new String[] {name}, "OK");
        menu(type);
        a.join();
        // Lays the new component out before it is looked up or measured.
        editor.validate();
        return viewer().getComp(name);
    }

    // the output editor of the form, shown
    private OutputEditor outputEditor() {
        data().showOutputEditor();
        OutputEditor oe = null;
        // The last OutputEditor that is showing is used.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof OutputEditor && frames[i].isShowing()) {
                oe = (OutputEditor) frames[i];
            }
        }
        return oe;
    }

    /**
     * a form of two panels: a label, a text field and a button to panel1;
     * a Submit button; a name, a password entry and a template
     */
    String makeForm(String template) throws Exception {
        add("Label", "Your name");
        add("Text field", "name");
        ((FormButton) add("Button", "panel1")).setEndOfRow(true);
        menu("Panel");
        add("Button", "Submit");
        // "alice/survey" is the form that CGIReceiverTest.serverSide prepares.
        data().getPropertyData().setName("alice/survey");
        // Fields are filled in dialog order. The tests read back "db" as the id, "u1" as the user
        // and "h1" as the host.
        Answer a = answer("Passwords", new String[] {"db", "The database", "u1", "p1", "h1"}, "Add", "Close");
        data().showPasswords();
        a.join();
        outputEditor().setText(template);
        return viewer().toHtml().getText();
    }

    @Test
    public void startsWithOnePanelAndMenus() {
        assertEquals(1, viewer().getComponentCount());
        assertEquals("panel0", viewer().getShown().getName());
        // The editor has four menus.
        assertEquals(4, editor.getMenuBar().getMenuCount());
    }

    @Test
    public void addsComponentsAndPanelsToTheShownPanel() throws Exception {
        add("Button", "b1");
        menu("Panel");
        add("Label", "l1");
        assertEquals("panel1", viewer().getShown().getName());
        assertSame(viewer().getShown(), viewer().getComp("l1").getParent());
        menu("panel0");
        assertEquals("panel0", viewer().getShown().getName());
        assertSame(viewer().getShown(), viewer().getComp("b1").getParent());
        assertEquals("b1 l1", viewer().getComps());
    }

    @Test
    public void clickShowsPropertySheetThatWritesBack() throws Exception {
        FormButton b = (FormButton) add("Button", "b1");
        FormInterface l1 = add("Label", "l1");
        Component next = l1.getComponent();
        // A single click at (5,5) on the button opens its property sheet.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        PropertySheet sheet = null;
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof PropertySheet && frames[i].isShowing()) {
                sheet = (PropertySheet) frames[i];
            }
        }
        TextField text = (TextField) field(sheet, "text");
        text.setText("Go");
        // setText fires no action event, so the event is dispatched by hand, as Enter would.
        text.dispatchEvent(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, "Go"));
        assertEquals("Go", b.getLabel());
        Choice eor = (Choice) field(sheet, "endOfRow");
        eor.select("True");
        // A programmatic select fires no ItemEvent in AWT, so the event is dispatched explicitly.
        eor.dispatchEvent(new ItemEvent(eor, ItemEvent.ITEM_STATE_CHANGED, "True", ItemEvent.SELECTED));
        // With endOfRow set, the next component moves down to a new row.
        assertTrue(next.getY() > b.getY());
        // No row is listed for font.
        assertNull(field(sheet, "font"));
        // a second target: only its rows are shown, and they write to it
        sheet.setTarget(l1);
        text = (TextField) field(sheet, "text");
        text.setText("Hi");
        text.dispatchEvent(new ActionEvent(text, ActionEvent.ACTION_PERFORMED, "Hi"));
        assertEquals("Hi", ((Label) next).getText());
        assertEquals("Go", b.getLabel());
    }

    // the field beside the label of the property
    private Component field(PropertySheet sheet, String name) {
        Component[] comps = sheet.getComponents();
        // Rows are added as label-then-field pairs, so labels sit at even indices.
        for (int i = 0; i < comps.length; i += 2) {
            if (((Label) comps[i]).getText().equals(name)) {
                return comps[i + 1];
            }
        }
        return null;
    }

    @Test
    public void dragMovesComponentToThePlaceUnderTheMouse() throws Exception {
        FormButton a = (FormButton) add("Button", "a");
        FormButton b = (FormButton) add("Button", "b");
        FormButton c = (FormButton) add("Button", "c");
        drag(c, a);
        // c dropped onto a goes before a, and dropped onto b later goes after it.
        assertEquals("c a b", viewer().getComps());
        drag(c, b);
        assertEquals("a b c", viewer().getComps());
    }

    private void drag(FormButton from, FormButton to) {
        editor.validate();
        Point p = to.getLocation();
        // Mouse coordinates are relative to from, so this points 2 pixels inside to's corner.
        int x = p.x - from.getX() + 2;
        int y = p.y - from.getY() + 2;
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_PRESSED, 0, 0, 2, 2, 1, false));
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_DRAGGED, 0, 0, x, y, 0, false));
        from.dispatchEvent(new MouseEvent(from, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
    }

    @Test
    public void formPropertiesOkStoresCancelRestores() throws Exception {
        // The first text field is left untouched, and the second takes the form name.
        Answer a = answer("Form Properties", new String[] {null, "alice/survey"}, "OK");
        data().showProperties();
        a.join();
        assertEquals("alice/survey", data().getPropertyData().getName());
        // After Cancel the name must stay at the value OK stored.
        a = answer("Form Properties", new String[] {null, "bob/other"}, "Cancel");
        data().showProperties();
        a.join();
        assertEquals("alice/survey", data().getPropertyData().getName());
    }

    @Test
    public void passwordsAddAndRemoveEntries() throws Exception {
        Answer a = answer("Passwords", new String[] {"db", "The database", "u1", "p1", "h1"}, "Add", "Close");
        data().showPasswords();
        a.join();
        Panel[] panels = data().getPasswordPanels();
        assertEquals(1, panels.length);
        assertEquals("db", ((PasswordPanel) panels[0]).getId());
        assertEquals("h1", ((PasswordPanel) panels[0]).getHost());
        // Removal is by id "db" alone.
        a = answer("Passwords", new String[] {"db"}, "Remove", "Close");
        data().showPasswords();
        a.join();
        assertEquals(0, data().getPasswordPanels().length);
    }

    @Test
    public void outputEditorInsertsLinkOfDoubleClickedName() throws Exception {
        add("Text field", "name");
        OutputEditor oe = outputEditor();
        Answer.press(oe, "refresh");
        TextArea list = (TextArea) oe.getComponent(2);
        assertEquals("name", list.getText());
        list.select(0, 4);
        // A click count of 2 marks this as a double click on the selected name.
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
        assertEquals("<link=name\\>", oe.getText());
    }

    @Test
    public void savedPageOpensAsTheSameForm() throws Exception {
        String page = makeForm("<file=answers.txt\\>\nName: <link=name\\>\n");
        File dir = Files.createTempDirectory("form").toFile();
        Answer a = answer("Save", new String[] {dir + "/", "form.html"}, "Save");
        menu("Save");
        a.join();
        assertEquals(page, new String(Files.readAllBytes(new File(dir, "form.html").toPath())));
        a = answer("Open local file", new String[] {dir + "/", "form.html"}, "OK");
        menu("Open");
        a.join();
        // The saved form had two panels.
        assertEquals(2, viewer().getComponentCount());
        assertEquals(page, viewer().toHtml().getText());

        a = answer("Open local file", new String[] {dir + "/", "missing.html"}, "OK");
        // A missing file shows an Error dialog. After Continue the form is unchanged.
        Answer error = answer("Error", null, "Continue");
        menu("Open");
        error.join();
        assertEquals(page, viewer().toHtml().getText());
    }

    @Test(timeout = 60000)
    public void savesAndOpensOverFtp() throws Exception {
        File home = Files.createTempDirectory("ftp").toFile();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 lets the system choose a free port, which is read back below.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("carol");
        // Contains '@', '/' and '%', which FtpDialog must encode in the URL.
        user.setPassword("se@c/r%t");
        user.setHomeDirectory(home.getPath());
        // Without WritePermission the FTP save would be refused.
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        String host = "127.0.0.1:" + ((DefaultFtpServer) server).getListener("default").getPort();
        try {
            String page = makeForm("Name: <link=name\\>\n");
            Answer a = answer("Save over FTP", new String[] {host, "carol", "se@c/r%t", "form.html"}, "OK");
            menu("Save over FTP");
            a.join();
            assertEquals(page, new String(Files.readAllBytes(new File(home, "form.html").toPath())));
            // The form is cleared first, so the match below can only come from the file opened
            // over FTP.
            menu("New");
            a = answer("Open over FTP", new String[] {host, "carol", "se@c/r%t", "form.html"}, "OK");
            menu("Open over FTP");
            a.join();
            assertEquals(page, viewer().toHtml().getText());
        } finally {
            server.stop();
        }
    }
}
