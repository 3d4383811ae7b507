package form.run;

public interface Runner  {
    public void execute(String args, String localDir, String remoteDir);
    public void put(String args, String localDir, String remoteDir);
    public void get(String args, String localDir, String remoteDir);
    public void getd(String args, String localDir, String remoteDir);
}
