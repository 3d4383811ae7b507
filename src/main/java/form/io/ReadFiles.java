package form.io;

import java.io.BufferedReader;
import java.io.FileReader;

/** Reads a whole text file into a String, one "\n" per line. */
public class ReadFiles{
  public static String readFile(String filename) {
    String    input  = "";    
    String    data  = "";
    try {          
      BufferedReader  inReader = new BufferedReader(new FileReader(filename));        
      while ((input = inReader.readLine()) != null) {
	input = input + "\n";
	data += input;
      }          	     
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return data;    
  }
}
