/*
 * A small stand-in for the ftp4j library (it.sauronsoftware.ftp4j), written for this app: it covers only
 * what the app calls. One entry of a server directory listing (FTPClient.list), read from commons-net's
 * FTPFile.
 */
package it.sauronsoftware.ftp4j;

public class FTPFile {

    private final String name;
    private final long size;

    FTPFile(org.apache.commons.net.ftp.FTPFile file) {
        this.name = file.getName();
        this.size = file.getSize();
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }
}
