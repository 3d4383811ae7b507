package form.run;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a stream to stdout in chunks of up to 80 bytes, each printed on its own line, so output
 * lines may be split.
 */
public class ReadThread extends Thread {
    BufferedInputStream is;
    public ReadThread(InputStream is) {
	this.is = new BufferedInputStream(is);
    }
    
    public void run() {
	byte[] ba = new byte[80];
	int len = 0;
	try { 
	    while ((len = is.read(ba,0,80)) != -1) {
		System.out.println(new String(ba,0,len));
	    }  // end while
	    is.close(); 
	}
	catch (IOException e) { e.printStackTrace(); }
	return;
    }
}
