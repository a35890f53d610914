/*
 * A small stand-in for the ftp4j library (it.sauronsoftware.ftp4j), written for this app: it covers only
 * what the app calls. FTPClient tells a transfer's listener when the data starts to flow, each block that
 * moved (its length in bytes), and the end: completed, aborted (the server answered 426) or failed.
 */
package it.sauronsoftware.ftp4j;

public interface FTPDataTransferListener {

    void started();

    void transferred(int length);

    void completed();

    void aborted();

    void failed();
}
