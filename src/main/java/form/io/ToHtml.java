package form.io;

import form.data.FileData;
import form.data.PropertyData;

import java.io.Serializable;

/**  
 * Writes formatted HTML file.
 */


public class ToHtml  implements Serializable {

   private String data = ("");

   static final String front = ("<PARAM NAME = \"");
   static final String middle = ("\" VALUE = \"");
   static final String back = ("\">\n");


   private void saveFooter() {
      data += ("</applet>\n");
      data += ("</center>\n");	
      data += ("</body>\n");
      data += ("</html>\n");
   }

   /**
    * writes HTML header for JAVA applet.
    * @param fd   PropertyData object with header descriptions.
    */

   public  boolean saveHeader(PropertyData fd) {
      if (fd == null)  {
	 System.out.println("PropertyData null Save failed");
	 return false;
      }  
      data = ("<html>\n");
      data += ("<HEAD>\n");
      data += ("<TITLE>");
      data += fd.getTitle();
      data += ("</TITLE>\n");
      data += ("</HEAD>\n");
      data += ("<BODY>\n");
      data += ("<center>\n");
      data += ("<applet codebase=\"");
      data += fd.getCodebase();
      data += ("\"\n"); 
      data += ("code=\"");
      data += fd.getCode();
      data += ("\"\n");
      data += ("width=");
      data += fd.getWidth();
      data += ("\n"); 
      data += ("height=");
      data += fd.getHeight();
      if (fd.getArchive() != null)  { 
	 data += ("\narchive=\"");
	 data += fd.getArchive();
	 data += ("\"");
      }
      data += (">\n");
    
      return true;
   }
  
   /**
    * writes footer and returns complete HTML file as a String when done.
    */
  
   public String getText() {
      saveFooter();
      return data;
   }
  
   /** returns edited HTML "to be submitted" to server.
    */
  
   public String getSubmit() {
      return FileData.NEWFILE + "npib.html\n"+ getText();
   }
  
   /**
    * writes HTML parameter code for applet from String .
    */
   
   public void add(String type_string, String string) {
      data += front + type_string + middle + string + back;
   } 
  
   /**
    * writes HTML parameter code for applet from integers.
    */
  
   public void add(String  type_string, int integer) {
      data += (front + type_string + middle + integer + back);
   } 
  
   /**
    * writes HTML parameter code for applet from double.
    */
  
  public void add( String  type_string, double value) {
      data += (front + type_string + middle + value + back);
   } 

}
