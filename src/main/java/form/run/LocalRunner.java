package form.run;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runner that does everything on this machine; remoteDir is ignored.
 */
public class LocalRunner implements Runner  {
    public void execute(String subcmd, String localDir, String remoteDir) {
	String ccmd="/www/jwave/cgi-bin/local.sh";
	try{	
		// exec(String) splits on whitespace, so arguments in subcmd cannot contain spaces.
		Process pp = Runtime.getRuntime().exec(ccmd+" . "+subcmd, null, new File(localDir));
		// Stderr is drained on another thread while stdout is read here, so neither pipe fills and
		// stalls the child.
		new ReadThread(pp.getErrorStream()).start();
		BufferedReader inb = new BufferedReader(new InputStreamReader(pp.getInputStream()));
		String line;
		while ((line = inb.readLine()) != null) System.out.println(line);
		pp.waitFor();
	}
	catch (IOException e) { e.printStackTrace(); }
	catch (InterruptedException ex) { ex.printStackTrace(); }	
    }
  
    public void get(String subcmd, String localDir, String remoteDir) {
	copy(subcmd, localDir, remoteDir);
    }
    
    public void getd(String subcmd, String localDir, String remoteDir) {
	copy(subcmd, localDir, remoteDir);
    }
    /**
     * Copies file/dir from local dir to remote dir.
     */
    public void put(String subcmd, String localDir, String remoteDir) {
	copy(subcmd, localDir, remoteDir);
    }
    
    
    private void copy(String subcmd, String localDir, String remoteDir) {
        try {
	    // subcmd holds source and target, split on whitespace.
	    String ccmd="cp -r "+subcmd; // run in localDir, without a shell
	    Process pp = Runtime.getRuntime().exec(ccmd, null, new File(localDir));
	    pp.waitFor();
	}
	catch (IOException e) { e.printStackTrace(); }
	catch (InterruptedException ex) { ex.printStackTrace(); }	
    }

    
}
