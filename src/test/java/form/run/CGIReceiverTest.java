package form.run;

import static org.junit.Assert.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import form.io.WriteFiles;

import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The server side through CGIReceiver.main, as npib.cgi calls it: the output
 * folder, the commands file and the scripts in a new folder, local.sh where
 * the runners look for it (/www/jwave/cgi-bin, see the README).
 */
public class CGIReceiverTest {

    static void write(File f, String text) throws IOException {
        Files.write(f.toPath(), text.getBytes());
        // Made executable because scripts are run directly by path.
        f.setExecutable(true);
    }

    static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    /**
     * a server side for the form "alice/survey", whose line in alice's
     * script file is scriptLine; its output folder is returned
     */
    public static File serverSide(String scriptLine) throws IOException {
        File dir = Files.createTempDirectory("npib").toFile();
        File out = new File(dir, "output");
        new File(out, "alice/survey").mkdirs();
        // The line "survey <scriptLine>" has DIR replaced by the temporary folder.
        write(new File(dir, "alice.scripts"), "survey " + scriptLine.replace("DIR", dir.getPath()) + "\n");
        // npib.commands maps the user alice to her script file.
        write(new File(dir, "npib.commands"), "alice " + dir + "/alice.scripts\n");
        write(new File(dir, "npib.config"), "outroot " + out + "/\ncommandfile " + dir
                + "/npib.commands\ntempname npib.in\nhostname 127.0.0.1\n");
        // A static setting, so every later cgi call uses this server side until another serverSide
        // call.
        CGIReceiver.configFile = dir + "/npib.config";
        return out;
    }

    /** runs the CGI program with the raw query, returns what it prints */
    public static synchronized String cgi(String query) {
        PrintStream stdout = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            CGIReceiver.main(new String[] {query});
        } finally {
            // Restored even if main throws, so later output is not captured.
            System.setOut(stdout);
        }
        return bytes.toString();
    }

    // the id that a name= request answers
    private static String newId() {
        return newId("name=alice%2Fsurvey&email=bob%40example.org");
    }

    private static String newId(String query) {
        String answer = cgi(query);
        // The id is everything after "id=" in the answer, trimmed.
        return answer.substring(answer.indexOf("id=") + 3).trim();
    }

    private static String send(String id, String data) {
        // The whole query is encoded, separators included. The & in "Carol & Dave" still arrives
        // as data.
        return cgi(URLEncoder.encode("id=" + id + "&file0=" + data));
    }

    private static String close(String id, String passwords) {
        // Password entries follow the "&email" part of the passwords value.
        return cgi(URLEncoder.encode("closeid=" + id + "&passwords=&bob@example.org" + passwords));
    }

    @Test
    public void nameMakesIdAndItsOutputFolder() throws Exception {
        File out = serverSide("local /bin/true");
        String id = newId();
        // The '@' of the address becomes '_' in the id.
        assertTrue(id.startsWith("alice/survey/bob_example.org"));
        assertTrue(new File(out, id).isDirectory());
        // an address with a space or without an at-sign is one folder
        id = newId("name=alice%2Fsurvey&email=bob+smith%40example.org");
        assertTrue(id, new File(out, id).isDirectory());
        id = newId("name=alice%2Fsurvey&email=bob");
        assertTrue(id, id.startsWith("alice/survey/bob") && new File(out, id).isDirectory());
        // a name that leads out of the output folder makes none
        id = newId("name=..&email=bob%40example.org");
        assertFalse(new File(out, id).exists());
    }

    @Test
    public void idAppendsDataToTheTempFile() throws Exception {
        File out = serverSide("local /bin/true");
        String id = newId();
        send(id, "Name: Carol & Dave\n");
        send(id, "Age: 42\n");
        assertEquals("Name: Carol & Dave\nAge: 42\n", read(new File(out, id + "/npib.in")));
        // an id outside the output folder takes no data and writes no files
        File dir = out.getParentFile();
        // "alice/../.." resolves to the parent of the output folder.
        send("alice/../..", "x\n");
        assertFalse(new File(dir, "npib.in").exists());
        // A planted input file shows that close writes nothing outside the output folder.
        write(new File(dir, "npib.in"), "***NEW***\nx.txt\nx\n");
        close("alice/../..", "&");
        assertFalse(new File(dir, "x.txt").exists());
    }

    // a script that writes much to its error stream, then lists its folder
    private static final String LIST = "#!/bin/sh\nyes | head -c 100000 >&2\nls > list.txt\n";

    @Test(timeout = 60000)
    public void closeWritesFilesRunsLocalScriptAndMailsUrl() throws Exception {
        File out = serverSide("local DIR/list.sh");
        write(new File(out.getParentFile(), "list.sh"), LIST);
        // A free port is found and released so GreenMail can take it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", "smtp"));
        mail.start();
        // Points the mail sent by CGIReceiver at GreenMail. The property is cleared in finally.
        System.setProperty("mail.smtp.port", "" + port);
        try {
            String id = newId();
            send(id, "***NEW***\nanswers.txt\nName: Carol\n***NEW***\nnotes.txt\nnone\n");
            String answer = close(id, "&");
            assertTrue(answer.contains("url=/output/" + id + "\n"));
            assertEquals("Name: Carol\n", read(new File(out, id + "/answers.txt")));
            assertEquals("none\n", read(new File(out, id + "/notes.txt")));
            // list.txt shows the script ran in the id folder after both files were written.
            assertTrue(read(new File(out, id + "/list.txt")).contains("answers.txt\nlist.txt\nnotes.txt\n"));
            assertTrue(mail.waitForIncomingEmail(5000, 1));
            MimeMessage m = mail.getReceivedMessages()[0];
            assertEquals("bob@example.org", m.getAllRecipients()[0].toString());
            assertTrue(((String) m.getContent()).contains("http://127.0.0.1/output/" + id));
        } finally {
            mail.stop();
            System.clearProperty("mail.smtp.port");
        }
    }

    @Test(timeout = 60000)
    public void remoteScriptRunsItsLinesWithPasswordsInserted() throws Exception {
        File out = serverSide("remote DIR/run.txt");
        File dir = out.getParentFile();
        // expect scripts: scp.exp notes what it is to copy after a pause and a line of output
        write(new File(dir, "ssh.exp"), "#!/bin/sh\n");
        write(new File(dir, "scp.exp"), "#!/bin/sh\nsleep 1\necho copying\necho $SOURCE > " + dir + "/scp.txt\n");
        // Appended, so the .exp scripts are looked for in dir.
        Files.write(new File(CGIReceiver.configFile).toPath(), ("sshscriptdir " + dir + "/\n").getBytes(),
                java.nio.file.StandardOpenOption.APPEND);
        write(new File(dir, "list.sh"), LIST);
        // a form without passwords
        write(new File(dir, "run.txt"), "LPUT answers.txt copy.txt\n");
        String id = newId();
        send(id, "***NEW***\nanswers.txt\nName: Carol\n");
        close(id, "&");
        assertTrue(new File(out, id + "/copy.txt").exists());
        // The empty line and the tab after LRUN must both be accepted.
        write(new File(dir, "run.txt"), "SPUT $db answers.txt\nLPUT answers.txt copy.txt\n\nLRUN\tmkdir $db\n"
                + "LPUT answers.txt $db\nLRUN " + dir + "/list.sh\n");
        id = newId();
        send(id, "***NEW***\nanswers.txt\nName: Carol\n");
        // The password contains ' and &, so it is encoded within the close query.
        close(id, "&id=db&user=u1&pass=" + URLEncoder.encode("it's&1") + "&host=h1");
        // scp.exp receives the absolute path of the file to copy.
        assertEquals(out + "/" + id + "/answers.txt\n", read(new File(dir, "scp.txt")));
        assertEquals("Name: Carol\n", read(new File(out, id + "/copy.txt")));
        String[] made = {"u1", "it's&1", "h1/answers.txt", "list.txt"};
        for (int i = 0; i < made.length; i++) {
            assertTrue(made[i], new File(out, id + "/" + made[i]).exists());
        }
    }

    @Test
    public void configOverridesTheDefaults() throws Exception {
        File out = serverSide("local /bin/true");
        // Appended after "tempname npib.in", so the later line wins.
        Files.write(new File(CGIReceiver.configFile).toPath(), "tempname other.in\n".getBytes(),
                java.nio.file.StandardOpenOption.APPEND);
        String id = newId();
        send(id, "x\n");
        assertEquals("x\n", read(new File(out, id + "/other.in")));
    }

    @Test
    public void writeFilesRefusesNamesOutsideTheOutputFolder() throws Exception {
        File dir = Files.createTempDirectory("out").toFile();
        // "../evil.txt" is refused, and the file after it is still written.
        write(new File(dir, "in"), "***NEW***\n../evil.txt\nx\n***NEW***\nok.txt\ny\n");
        new WriteFiles(dir + "/in", dir.getPath());
        assertFalse(new File(dir.getParentFile(), "evil.txt").exists());
        assertEquals("y\n", read(new File(dir, "ok.txt")));
    }

    @Test
    public void urlEncoderEncodesSpacesAndSlashes() {
        // Hex digits come out in lower case, so "/" becomes "%2f".
        assertEquals("a+b%2fc", UrlEncoder.encode("a b/c"));
    }
}
