/*
 * Splits a directions text, read whole, into files under outDir: each pass strips a leading
 * NEWFILE marker, takes the next line as the file name and writes the text up to the following
 * marker. One PrintWriter is reused, closed before each new file and after the loop; names
 * resolving outside outDir get no file and their text is dropped.
 */
package form.io;

import form.data.FileData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/** Splits a file on NEWFILE markers into separate files in an output directory. */
public class WriteFiles{

  public WriteFiles(String directions, String outDir) {
    String mainData, auxData, filename;
    String textInput = ReadFiles.readFile(directions);
    PrintWriter str = null;
    int newFileIndex = 1;
    int start = 0;
    while (newFileIndex >= 0) {
      // The marker's length is cut from the front, so the marker is expected at index 0 of the
      // remaining text.
      if (textInput.indexOf(FileData.NEWFILE) < 0) {
	System.out.println("No new file marker");
      } else {
	textInput = textInput.substring(FileData.NEWFILE.length());
      }
      // the first line after the marker is the file name
      int CR = textInput.indexOf("\n");
      filename =  outDir + "/"+ textInput.substring(start, CR);
      auxData = textInput.substring( CR + 1);
      if (str != null) {
	str.close();
      } 
      File out = new File(filename);
      try {
	 if (isInside(new File(outDir + "/"), out)) {
	   str = new PrintWriter (new FileOutputStream(out), true); 
	 } else {
	   System.err.println("File name outside output directory: " + filename);
	   str = null;
	 }
      } catch (IOException e) {e.printStackTrace();}
      // When no marker follows, the rest goes to this file and the loop ends; a positive index
      // leaves textInput starting at the next marker.
      newFileIndex = auxData.indexOf(FileData.NEWFILE);
      if (newFileIndex > 0) {
	mainData = auxData.substring(start, newFileIndex);
	textInput = auxData.substring(newFileIndex);
      } else {
	mainData = auxData;
	textInput = "";
      }
      if (str != null) {
	str.print(mainData);
      }
    }
 
    System.err.println("Closing outStream");
    if (str != null) {
      str.close();
    }
  } 

  /**
   * Canonical paths resolve ".." segments, and the appended separator makes base /out reject
   * /outer/x, which only shares the prefix.
   */
  public static boolean isInside(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath += File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }
}
