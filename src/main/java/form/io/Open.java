package form.io;

import java.applet.Applet;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;

/**  
 * Read local files based on local fileName,
 * from an FTP connection, or from applet parameters.
 * <p> A new Open object is created when the file or applet parameter
 * is to be allocated and passed back.
 */


public class Open implements  Serializable {
  
   private BufferedReader  inReader = null;
   private String          data     = null;

   
   private static final    String OPEN_LOCAL_TITLE = "Open local file";
   private int             type;
  
   public static final int  LOCAL   = 0;
   public static final int  FTP     = 1;
   public static final int  APPLET  = 2;  
   private Applet           applet = null;
  
   
    
   /**  True if file data has been read.
    *  @return  True if file data has been read.
    */
   
   public boolean isOpen() {
      return data != null;
   }
  
   
   /**
    * Prompt for local file and open as indicated. <br>
    * If not opened, print notification on System.out. <br>
    */ 

   private void openLocal(Frame frame) {
      FileDialog fileDialog = new FileDialog(frame, OPEN_LOCAL_TITLE, FileDialog.LOAD);
      String fileName = null;
			
      fileDialog.show();
      // A cancelled dialog gives a null directory, and nothing is opened.
      if (fileDialog.getDirectory() != null) {
	 fileName = fileDialog.getDirectory() + fileDialog.getFile();
      }
      if (fileName != null)
	 openLocal(fileName);
   }
  
  
   /**
    * open local file and read as indicated. <br>
    * print notification on System.out. <br>
    */ 


   private void openLocal(String fileName) {
		
      try {
	 // If the file cannot be opened, inReader stays null, so read() returns at once and data stays
	 // null.
	 inReader = new BufferedReader(new FileReader(fileName)); 
      } catch (IOException ioe) {
	 System.out.println("Cannot open file " + fileName);
      }
      read();
   }
  

   /**
    *  opens a file through the FTP dialog.
    */
  
   private void openFtp(Frame frame) {
      FtpDialog dialog = new FtpDialog(frame, 0);
      // If the dialog gives no reader, read() returns early and isOpen() stays false.
      inReader = dialog.getReader();
      read();

   }
  
   /**   reads file data.
    */
    
   private void read() {
      String  input = "";
      if (inReader == null) {
	 return;
      }
      data = "";			
      while (true) {

	 try {
	    input  = inReader.readLine();
	    if (input != null) {
	       data += input;
	    } else {
	       break;
	    }
	 } catch (IOException ioe) {
	    System.err.println("Cannot read input stream");
	    data = null;
	    break;
	 }

      }	

      try {
	 inReader.close();
      } catch (IOException ioe) {
	 System.err.println("Cannot close input stream");
	 data = null;
	 inReader = null;		
      }
   }
  
   /**
    *  searches for parameter name and returns value.
    *
    *  Public routines use this to return values.
    */ 
  

   public String getParameter(String name) {
      int    begin      = 0;
      int    end        = 0;
      String value      = null;
     
      if (type == APPLET)  {
	 value = applet.getParameter(name); 
      } else { 
	 // Expects name, a quote, one character, then the value in quotes. For data width"="40" this
	 // gives begin 0, then 7, then 8, and end 2, so the value is "40". The first match of name
	 // followed by a quote is used.
	 begin = data.indexOf(name + "\"");      
	 if (begin < 0) {
	    return null;
	 } 
	    begin += name.length() + 2;
	    begin += data.substring(begin).indexOf("\"") + 1;
	    end    = data.substring(begin).indexOf("\"");
	    value  = data.substring(begin, begin + end);
      }
      return value;
   }


  
   /** 
    *  Constructor for Open Framework.<br>
    *  Select file to open based on the type.<br>  
    *
    *  @param type   LOCAL or FTP
    *  @see Open#LOCAL
    *  @see Open#FTP
    */
      
   public Open(int type, Frame frame)  {
      if (type == LOCAL) {
	 this.type = type;
	 openLocal(frame);
      } else if (type == FTP) {
	 this.type = type;
	 openFtp(frame);
      } else {
	 // An invalid type leaves type at its default LOCAL, with no data read.
	 System.out.println("Open failed to initialized.  Invalid open type");
      }
   }
    
   /**
    *  Contructor for Open Framework.
    * <br>if name equals "ftp" open ftp dialog
    * <br>otherwise open local file
    */ 
    
   public Open(String fileName, Frame frame)  {
      if (fileName == null) {
	 System.out.println("Open failed to initialized.  Null name");
	 return;
      } else if (fileName.equals("ftp")) {
	 this.type = FTP;		
	 openFtp(frame);
      } else {
	 this.type = LOCAL;
	 openLocal(fileName);
      }
   }
  
   /**  Applet constructor.  <br>
    *  @param   applet    Calling applet.  <br>
    */
  
   public Open(Applet applet)  {
      if (applet != null)  {
	 this.type   = APPLET;
	 this.applet = applet;
      } else {
	 // With a null applet, type stays LOCAL and data stays null.
	 System.out.println("Open fialed Null applet passed.");
      }
   }
  
  
  
   /**  return a parameter as an int.
    *  @param name  Name of parameter to return.
    *  This routine does type conversions
    */
  
   public  int getInt(String name) {
      // A missing parameter or non-numeric text throws a NumberFormatException.
      return Integer.valueOf(getParameter(name)).intValue();
   }
  
   
   /**  return a parameter as a double.
    *  @param name  Name of parameter to return.
    *  This routine does type conversions
    */ 
  
   public  double getDouble(String name) {
      // A missing parameter or non-numeric text throws an exception.
      return Double.valueOf(getParameter(name)).doubleValue(); 
   }
  
  
   /** @param name Name of parameter to return.
    * @return     True if parameter is equal to the string "true". <br>
    *             False otherwise.
    */
  
   public  boolean getBoolean(String name) {
      String param =  getParameter(name);
      boolean  value = false;   
      if (param != null)  {
	 if (param.equals("true"))  {value = true;}
      } 		
      return value;
   }
				 			
}
