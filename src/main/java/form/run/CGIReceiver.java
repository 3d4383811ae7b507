package form.run;

import form.io.ReadFiles;
import form.io.WriteFiles;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

/**
 * CGI entry point. The request arrives URL-encoded in args[0] and is routed by its prefix: "name="
 * creates an output directory, "id=" appends data, "close" runs the job. All state is static, so
 * each process handles one request.
 */
public class CGIReceiver {
    static String name;
    static String email;
    static String id;
    static String userId;
    static String data;
    static String configFile="npib.config";
    static String local="local";
    static String remote="remote";
    static String outRoot="/www/jwave/output/";
    static String webRoot="/output/";
    static String commandFile="npib.commands";
    static String tempname = "npib.in";
    static String sshScriptDir="./";
    static String host="server.example";
    static String fromEmail="noreply@mailer.example";

    static String OUTROOT="outroot";
    static String WEBROOT="webroot";
    static String COMMANDFILE="commandfile";
    static String TEMPNAME="tempname";
    static String SSHSCRIPTDIR="sshscriptdir";
    static String HOST="hostname";
    static String FROMEMAIL="email";
    static String COMMENT="#";

  private static void config () {
    String w;
    String s = ReadFiles.readFile(configFile);
    // The config file is whitespace-separated keyword/value pairs; keywords match
    // case-insensitively and unknown tokens are skipped. A keyword as the last token throws
    // NoSuchElementException.
    StringTokenizer st = new StringTokenizer(s);
    while (st.hasMoreTokens()) {
        w = st.nextToken();
        if (w.equalsIgnoreCase(OUTROOT))
          outRoot = st.nextToken();
        else if (w.equalsIgnoreCase(WEBROOT))
          webRoot = st.nextToken();
        else if (w.equalsIgnoreCase(COMMANDFILE))
          commandFile = st.nextToken();
        else if (w.equalsIgnoreCase(TEMPNAME))
          tempname = st.nextToken();
        else if (w.equalsIgnoreCase(SSHSCRIPTDIR))
          sshScriptDir = st.nextToken();
        else if (w.equalsIgnoreCase(HOST))
          host = st.nextToken();
        else if (w.equalsIgnoreCase(FROMEMAIL))
          fromEmail = st.nextToken();
    }
  }

        public static void main(String[] args) {
        config();
        String s=args[0];
        System.out.println("Cache-Control: no-cache");
            // The blank line ends the CGI header block, so it must be printed before any other
            // output.
            System.out.println("Content-type: " + "text/plain" + "\n" +
            "\n");
        String s2=URLDecoder.decode(s);
        if (s2.startsWith("name=")) {
          getName(s2);
          makeDir(id);
       } else if (s2.startsWith("close")) {
          // "close" is five characters; the rest is parsed like an "id=" query.
          getId(s2.substring(5));
          if (!inOutRoot(id)) {
            System.out.println("Can't use dir "+outRoot+id);
            return;
          }
          new WriteFiles(outRoot+id+"/"+tempname,outRoot+id);
          email=data.substring(1,data.indexOf("&",2));
          System.out.println("TO "+email);
          data=data.substring(1+data.indexOf("&",2));
          System.out.println("DATA recvd: "+data);
          System.out.println("url="+webRoot+id);
          execute();
        } else if (s2.startsWith("id=")){
          getId(s2);
          writeData();
        }
        System.out.println("id="+id);
  }

  private static void execute () { //called only when npib calls close
     /* looks up the user's script file in the command file, finds the
      * line for the dir name in it and runs it locally or remotely,
      * then mails the result url */
        String n = id.substring(id.indexOf("/")+1);
        n = n.substring(0,n.indexOf("/"));
        String s2 = ReadFiles.readFile(commandFile);
	// The command file line holds userId, one separator character, then a script path up to the
	// newline. The first occurrence of userId anywhere in the file is used.
	s2=s2.substring(1+s2.indexOf(userId)+userId.length(),s2.indexOf("\n",s2.indexOf(userId)));
        String script = ReadFiles.readFile(s2);
        // The same lookup runs on n inside that script, and the rest of the line must hold "local"
        // or "remote" and a script name.
        s2 = script.substring(1+script.indexOf(n)+n.length(),script.indexOf("\n",1+script.indexOf(n)+n.length()));
        System.out.println("Script name:"+script+" Name:"+n);
        StringTokenizer st = new StringTokenizer(s2);
        String ext=st.nextToken();
        String scr=st.nextToken();
        RunProg rp = new RunProg(outRoot+id);
        if (ext.equalsIgnoreCase(local))
           rp.local(scr);
        else if (ext.equalsIgnoreCase(remote))
           rp.remote(sshScriptDir,scr,data);
        new ReceiverMailer(outRoot+id+"/",
	  "http://"+host+webRoot+id,email,fromEmail,host);
        return;
  }

  /**
   * "id=u/x&data=abc" gives userId "u", id "u/x" and data "abc". A "/" and an "&" must both be
   * present, or substring throws.
   */
  private static void getId(String query) {
      /* parses id=xxx&data=xxx from npib, gets id and puts data into data*/
      int i=query.indexOf("=");
      int slash=query.indexOf("/");
      int j=query.indexOf("&");
      userId=query.substring(i+1,slash);
      id=query.substring(i+1,j);
      query=query.substring(j+1);
      i=query.indexOf("=");
      data=query.substring(i+1);
      return;
  }

   static void writeData() {
   /* append data to the temp file in the id's output dir*/
    try {
        if (!inOutRoot(id)) {
          System.out.println("Can't write to "+outRoot+id);
          return;
        }
        OutputStreamWriter ofs =
          new FileWriter(outRoot+id+"/"+tempname, true);
        ofs.write(data,0,data.length());
        ofs.close();
      } catch (Exception ee) {}
    return;
  }


   static void getName(String data) {
      /*get name & email from npi
        a form is POSTed to a server with name=joe&email=jerry*/
      StringTokenizer st = new StringTokenizer(data, "=&");
      // Empty tokens are skipped, so "name=joe&email=jerry" gives "joe" and "jerry", but an empty
      // value shifts the fields.
      st.nextToken();
      name = st.nextToken();
      st.nextToken();
      email = st.nextToken();
      id = makeId(name, email);
      return;
  }

    static void makeDir(String id) {
       /* make data directory outRoot+id, only inside outRoot*/
          try {
              if (!inOutRoot(id)) {
                  System.out.println("Can't create dir "+outRoot+id);
                  return;
              }
              // The argument array runs mkdir without a shell, so the path is not split on spaces.
              Runtime.getRuntime().exec(new String[] {"mkdir", outRoot+id}).waitFor();
          }
          catch (IOException e) {
              System.out.println("Can't create dir "+outRoot+id);
          }
          catch (InterruptedException e) {
              System.out.println("encountered error while creating dir "+outRoot+id);
          }
    return;
    }

  static boolean inOutRoot(String id) {
     /* true if outRoot+id lies inside outRoot */
    try {
      // Returns false when the path check throws.
      return WriteFiles.isInside(new File(outRoot), new File(outRoot+id));
    } catch (IOException e) {
      return false;
    }
  }

  static String makeId(String n, String e) {
     /* create a unique id based on name and email */
    String date = getTime();
    String id = n+"/"+e+date;
    int i = id.indexOf("@");
    if (i < 0) return id;
    String uid = id.substring(0,i);
    uid += "_";
    uid += id.substring(i+1);
    return uid;
  }

/**
 * Format is month-day-year-hour:mm:ss:millis; only minutes and seconds are zero-padded. Two calls
 * in the same millisecond return the same string.
 */
public static String getTime() {
  Calendar cal = new GregorianCalendar();
  String sDate = (cal.get(Calendar.MONTH)+1)+"";
  sDate += "-"+cal.get(Calendar.DATE);
  sDate += "-"+cal.get(Calendar.YEAR);
  sDate+="-"+cal.get(Calendar.HOUR_OF_DAY)+":";
  if (cal.get(Calendar.MINUTE) < 10) sDate += "0";
  sDate+=cal.get(Calendar.MINUTE)+":";
  if (cal.get(Calendar.SECOND) < 10) sDate += "0";
  sDate+=cal.get(Calendar.SECOND)+":";
  sDate+=cal.get(Calendar.MILLISECOND);
  return sDate;
  }

}
