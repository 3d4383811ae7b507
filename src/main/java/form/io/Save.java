package form.io;

import java.applet.AppletContext;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**  Stores file data.
 *<p> Writes data to a local file, over FTP, or submits it to a server.
 *<p> Destination may be browser or directly to a network file.
 */

public class Save implements  Serializable {
   
   private PrintWriter     outWriter = null;  
   private AppletContext   appCont   = null;
   private String          resultUrl = ""; 
   private String          sid       = ""; 
   private String          destination = ""; 
   private String          host        = ""; 
   private int             type;
   public static final int LOCAL = 0;
   public static final int FTP   = 1;
   public static final int SUBMIT = 2;
   public static final String ID     = "id=";
   public static final String IDTERM = "\n";
   

   private	boolean	   fail   = false;


   /** Determines if saved successfully.
    *  return         NOT TRUE IF SAVED.
    */

   public	boolean	failed()  {
      // True means the save failed, and it stays true once set.
      return fail;
   }

   /** Construct a Save as specified by arguments.
    * LOCAL and FTP prompt for the destination.
    *
    * @param type  LOCAL FTP SUBMIT  (see const)
    */

   public Save(int type, Frame frame)  {
      if (type == LOCAL)  {
	 this.type = type;
	 saveLocal(frame);	
      } else if (type == FTP){
	 this.type = type;
	 saveFtp(frame);
      }else if (type == SUBMIT) {
	// SUBMIT opens no writer; it is driven by submit(), sendGet() and sendClose() instead.
	this.type = type;
      }else  {
	 System.out.println("invalid save type.  Save failed");
	 fail = true;
      }
   }


   /**
    * Prompt for local file and open as indicated. <br>
    */

   private	boolean	saveLocal(Frame frame){
      FileDialog fileDialog = new FileDialog(frame, "Save", FileDialog.SAVE);

      fileDialog.show();

      if (fileDialog.getDirectory() != null) { 
	 String fileName = fileDialog.getDirectory() + fileDialog.getFile();
	 FileWriter  outStream = null;
       
	 try {
	    outStream = new FileWriter(fileName);  
	    // Autoflush is on, so each println reaches the file at once.
	    outWriter = new PrintWriter(outStream, true);	   
	 } catch (IOException ioe) {
	    System.out.println("Cannot open local file " + fileName);
	    fail = true;
	 }
      } else {
	 // A cancelled dialog gives a null directory and counts as a failure.
	 fail = true;
      }
      return fail;
   }


   /** open ftp connection and write as indicated. <br>
    */

   private	boolean	saveFtp(Frame frame){
   
	 FtpDialog dialog = new FtpDialog(frame, 1);
	    outWriter = dialog.getWriter();			

	    if (outWriter == null) 
	    fail = true;
	 return fail;
   }

  
   /**
    * writes data to destination.
    *
    * @param data      String to save.
    */
  
   public  void save(String data) {
      // outWriter is null whenever failed() is true. The writer is closed after one write, so each
      // object saves once.
      if (type != SUBMIT)  {
	 outWriter.print(data);
	 outWriter.close();
      }
   }
   
   private String httpResults(URL url){
    String input;
    String data = "";
    try {         
        BufferedReader dis = new  BufferedReader (new InputStreamReader(url.openStream()));       
       while ((input = dis.readLine()) != null) {
         // A "url=" line sets resultUrl to host plus the rest of the line. The page then opens in
         // a new window after a two-second pause. appCont is set only by sendGet().
         if (input.startsWith("url=")) {
           resultUrl = host+input.substring(4);
 	   System.out.println("resluturl "+resultUrl);
 	   try{
 	     Thread.sleep(2000);
 	     appCont.showDocument(new URL(resultUrl+"/submitting.html"), "_blank");
 	   }
	   catch (MalformedURLException mue) {System.err.println("can't open url");}
	   catch (InterruptedException ie) {System.err.println("can't sleepl");}
         }
         // Every response line is kept with "\n" added, so setSID() can find IDTERM after the id.
         data += input + "\n";
       }
       System.out.println(data);
    }
    catch (IOException e) {
       e.printStackTrace();
    }
    return data;
  }

 
  private void  setSID(String s) {
    int index;
    index =		s.indexOf(ID);
    // For a response "ok\nid=42\n", index is 3 and sid becomes "42". An id= found at position 0 is
    // treated as not found.
    if (index > 0) {
      sid =		s.substring(index + ID.length(), s.indexOf(IDTERM, index));
    } else {
       System.out.println("Session ID from CGI not found.");
    }
    System.out.println("sid "+sid);
  }
  String email = "";
  /** set up connection to server that saves completion page results
   */
  public void submit(String name, String newEmail, String host, String destination) {
    email = newEmail;
    this.host = host;
    // Later requests reuse this destination and the sid taken from this response.
    this.destination = host+destination;
    System.out.println("DEST "+this.destination);
    String buf = "";
    try {
      buf = httpResults(new URL(this.destination+"?name="+URLEncoder.encode(name)+"&email="+URLEncoder.encode(email))); 
      setSID(buf);
    }
    catch (Exception e) {
       e.printStackTrace();
    }
  } 
    
  public void sendClose(String files) {
    String question = "?";
    System.out.println("CLOSE: "+destination+question+"close"+ID+
        sid+"&"+email+files);
    try {
      // The whole query after "?" is encoded, so its '&' and '=' are sent escaped and differ from
      // the printed line.
      httpResults(new URL(destination+question+
      	URLEncoder.encode("closeid="+sid+"&passwords=&"+email+files)));     
    }
    catch (MalformedURLException mue) {mue.printStackTrace();}
  } 
  
  public String sendGet(String prefix, String post, AppletContext appCont){
    int MAX_SEND = 1000;
    this.appCont = appCont;
    int ndx = 0;
    // Every chunk carries the session id ahead of the caller's prefix.
    prefix = "id="+sid+"&"+prefix;
    System.out.println("PRE "+destination+prefix);
    try {
          
             // send the data in numbered chunks of at most MAX_SEND characters
             while (post.length() > MAX_SEND) {
               httpResults(new URL(destination+"?"+URLEncoder.encode(prefix+(ndx++)+"="+
          post.substring(0,MAX_SEND))));
               post = post.substring(MAX_SEND);
             }
             // With prefix "p" and 2500 characters, the chunks are p0 and p1 of 1000 each, then p2
             // of 500. Exactly 1000 or fewer characters, even none, go as a single p0. Returns the
             // last resultUrl seen, or "" if none.
             httpResults(new URL(destination+"?"+URLEncoder.encode(prefix+(ndx++)+
    	    "="+post)));
            
    }
    catch (MalformedURLException mue) {mue.printStackTrace();}
      return resultUrl;
   }
}
