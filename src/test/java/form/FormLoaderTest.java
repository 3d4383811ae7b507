package form;

import static form.Answer.answer;
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import form.comp.FormButton;
import form.comp.PasswordPanel;
import form.data.FileData;
import form.run.CGIReceiverTest;

import java.awt.Container;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import stubs.AppletHost;

/**
 * A page saved by the editor, shown by FormLoader in the applet-host stand-in.
 */
public class FormLoaderTest {

    private AppletHost host;

    @After
    public void stop() {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            frames[i].dispose();
        }
    }

    // the form of FormEditorTest.makeForm, saved with this code base and template, shown
    private Viewer load(String codebase, String template) throws Exception {
        FormEditorTest editor = new FormEditorTest();
        editor.start();
        // The page's quoted "/npib" code base is replaced so that submit reaches the given server.
        String page = editor.makeForm(template).replace("\"/npib\"", "\"" + codebase + "\"");
        // The editor's frames are disposed before the loader shows the page.
        editor.stop();
        File file = new File(Files.createTempDirectory("page").toFile(), "form.html");
        Files.write(file.toPath(), page.getBytes());
        host = new AppletHost(file.toURI().toURL());
        FormLoader loader = new FormLoader();
        host.show(loader);
        // The viewer is the loader's first component. The password panels are in the second (see
        // below).
        return (Viewer) loader.getComponent(0);
    }

    private void press(Viewer viewer, String name) {
        FormButton b = (FormButton) viewer.getComp(name);
        // Dispatching the action directly runs the button's action without any mouse events.
        b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
    }

    @Test
    public void showsThePageAndAPanelButtonSwitchesPanels() throws Exception {
        Viewer viewer = load("/npib", "");
        assertEquals("panel0", viewer.getShown().getName());
        assertTrue(viewer.getComp("name").getComponent().isShowing());
        PasswordPanel p = (PasswordPanel) ((Container) viewer.getParent().getComponent(1)).getComponent(0);
        assertEquals("u1", p.getUser());
        press(viewer, "panel1");
        assertEquals("panel1", viewer.getShown().getName());
        assertTrue(viewer.getComp("Submit").getComponent().isShowing());
        assertFalse(viewer.getComp("name").getComponent().isShowing());
    }

    @Test
    public void templateGivesFilesWithLinksAndConditionalLines() throws Exception {
        Viewer viewer = load("/npib", "<file=a.txt\\>\nName <link=name\\>\n<line=name>18\\>adult\n"
                + "<line=name<18\\>minor\n<file=b.txt\\>\nend\n");
        ((TextField) viewer.getComp("name")).setText("42");
        String files = viewer.getData().getFiles();
        // Each file starts with the NEWFILE marker followed by its name.
        assertTrue(files.startsWith(FileData.NEWFILE + "a.txt\nName 42\nadult\n"));
        assertFalse(files.contains("minor"));
        assertTrue(files.endsWith(FileData.NEWFILE + "b.txt\nend\n"));
    }

    @Test
    public void submitSendsFilesAndPasswordsAndShowsResult() throws Exception {
        File out = CGIReceiverTest.serverSide("remote DIR/run.txt");
        // $db is replaced with the password of entry "db", so a file named after it shows the
        // password arrived intact.
        Files.write(new File(out.getParentFile(), "run.txt").toPath(), "LRUN touch $db\n".getBytes());
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/cgi-bin/npib.cgi", ex -> {
            // The raw query is passed on undecoded, as a CGI program receives it.
            byte[] answer = CGIReceiverTest.cgi(ex.getRequestURI().getRawQuery()).getBytes();
            ex.sendResponseHeaders(200, answer.length);
            ex.getResponseBody().write(answer);
            ex.close();
        });
        http.start();
        String server = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            Viewer viewer = load(server + "/npib", "<file=answers.txt\\>\nName: <link=name\\>\n");
            ((TextField) viewer.getComp("name")).setText("Carol");
            // the password as entered, with characters of a query
            PasswordPanel p = (PasswordPanel) ((Container) viewer.getParent().getComponent(1)).getComponent(0);
            ((TextField) p.getComponent(5)).setText("p&1=");
            Answer a = answer("Submit", new String[] {"bob@example.org"}, "OK");
            press(viewer, "Submit");
            a.join();
            File[] ids = new File(out, "alice/survey").listFiles();
            // One submission makes exactly one id folder.
            assertEquals(1, ids.length);
            assertEquals("Name: Carol\n", new String(Files.readAllBytes(new File(ids[0], "answers.txt").toPath())));
            assertTrue(new String(Files.readAllBytes(new File(ids[0], "npib.html").toPath()))
                    .contains("VALUE = \"Carol\""));
            assertTrue(new File(ids[0], "p&1=").exists());
            // The browser is sent to the result page under /output/ for this id.
            assertEquals(server + "/output/alice/survey/" + ids[0].getName() + "/submitting.html",
                    host.shown.toString());
        } finally {
            http.stop(0);
        }
    }
}
