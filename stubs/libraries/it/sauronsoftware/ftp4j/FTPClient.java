/*
 * A small stand-in for the ftp4j library (it.sauronsoftware.ftp4j), written for this app: it covers only
 * what the app calls, and hands each call on to commons-net's org.apache.commons.net.ftp.FTPClient.
 * As in ftp4j, a refused command throws (here an IOException carrying the server's reply), connect()
 * on a connected client throws IllegalStateException, the transfer type and passive mode are applied to
 * every transfer, and setAutoNoopTimeout sends NOOP after that much idle time to keep the link open.
 */
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class FTPClient {

    public static final int TYPE_BINARY = 2;

    private final org.apache.commons.net.ftp.FTPClient ftp = new org.apache.commons.net.ftp.FTPClient();
    private int type = TYPE_BINARY;
    private boolean passive = true;
    private boolean authenticated;
    private long lastActivity;
    private Timer noopTimer;

    public synchronized void connect(String host) throws IOException {
        connect(host, FTP.DEFAULT_PORT);
    }

    public synchronized void connect(String host, int port) throws IOException {
        if (ftp.isConnected()) {
            throw new IllegalStateException("Client already connected to " + ftp.getRemoteAddress());
        }
        ftp.connect(host, port);
        if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
            String reply = ftp.getReplyString();
            ftp.disconnect();
            throw new IOException(reply.trim());
        }
        touch();
    }

    public synchronized boolean isConnected() {
        return ftp.isConnected();
    }

    public synchronized boolean isAuthenticated() {
        return authenticated;
    }

    public synchronized void login(String username, String password) throws IOException {
        authenticated = false;
        check(ftp.login(username, password));
        authenticated = true;
    }

    /** Logs the user out (REIN) and keeps the connection open. */
    public synchronized void logout() throws IOException {
        check(FTPReply.isPositiveCompletion(ftp.rein()));
        authenticated = false;
    }

    /** Closes the connection, saying QUIT to the server first if sendQuit. */
    public synchronized void disconnect(boolean sendQuit) throws IOException {
        if (!ftp.isConnected()) {
            throw new IllegalStateException("Client not connected");
        }
        authenticated = false;
        setAutoNoopTimeout(0);
        try {
            if (sendQuit) {
                ftp.logout();
            }
        } finally {
            ftp.disconnect();
        }
    }

    public synchronized void setType(int type) {
        this.type = type;
    }

    public synchronized void setPassive(boolean passive) {
        this.passive = passive;
    }

    /** Sends NOOP whenever the connection has been idle this many milliseconds (0 stops it). */
    public synchronized void setAutoNoopTimeout(final long millis) {
        if (noopTimer != null) {
            noopTimer.cancel();
            noopTimer = null;
        }
        if (millis <= 0) {
            return;
        }
        noopTimer = new Timer("ftp-auto-noop", true);
        noopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (FTPClient.this) {
                    if (ftp.isConnected() && System.currentTimeMillis() - lastActivity >= millis) {
                        try {
                            ftp.sendNoOp();
                            touch();
                        } catch (IOException e) {
                            cancel();
                        }
                    }
                }
            }
        }, millis, millis);
    }

    public synchronized String currentDirectory() throws IOException {
        String directory = ftp.printWorkingDirectory();
        check(directory != null);
        return directory;
    }

    public synchronized void changeDirectory(String path) throws IOException {
        check(ftp.changeWorkingDirectory(path));
    }

    public synchronized void createDirectory(String name) throws IOException {
        check(ftp.makeDirectory(name));
    }

    public synchronized void deleteFile(String name) throws IOException {
        check(ftp.deleteFile(name));
    }

    /** The entries of the current directory whose names match fileSpec (* and ? as wildcards). */
    public synchronized FTPFile[] list(String fileSpec) throws IOException {
        prepareTransfer();
        org.apache.commons.net.ftp.FTPFile[] entries = ftp.listFiles();
        check(FTPReply.isPositiveCompletion(ftp.getReplyCode()));
        Pattern pattern = glob(fileSpec);
        List<FTPFile> matches = new ArrayList<>();
        for (org.apache.commons.net.ftp.FTPFile entry : entries) {
            if (entry != null && pattern.matcher(entry.getName()).matches()) {
                matches.add(new FTPFile(entry));
            }
        }
        return matches.toArray(new FTPFile[0]);
    }

    /** Whether the server can restart a transfer at an offset (REST in its FEAT reply). */
    public synchronized boolean isResumeSupported() throws IOException {
        touch();
        return ftp.hasFeature("REST");
    }

    /**
     * Stores the stream as fileName in the current directory: the server writes from restartAt on, and
     * the first streamOffset bytes of the stream are skipped.
     */
    public synchronized void upload(String fileName, InputStream in, long restartAt, long streamOffset,
                                    FTPDataTransferListener listener) throws IOException {
        prepareTransfer();
        long skipped = 0;
        while (skipped < streamOffset) {
            long n = in.skip(streamOffset - skipped);
            if (n <= 0) {
                throw new IOException("Stream ends before offset " + streamOffset);
            }
            skipped += n;
        }
        ftp.setRestartOffset(restartAt);
        OutputStream out = ftp.storeFileStream(fileName);
        check(out != null);
        transfer(in, out, out, listener);
    }

    /** Resumes the upload of a local file into the current directory from restartAt. */
    public synchronized void upload(File file, long restartAt) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            upload(file.getName(), in, restartAt, restartAt, null);
        } finally {
            in.close();
        }
    }

    public synchronized void download(String remoteFileName, File localFile, FTPDataTransferListener listener)
            throws IOException {
        download(remoteFileName, localFile, 0, listener);
    }

    /** Fetches the remote file into localFile; with restartAt > 0 both are taken up from that offset. */
    public synchronized void download(String remoteFileName, File localFile, long restartAt,
                                      FTPDataTransferListener listener) throws IOException {
        prepareTransfer();
        FileOutputStream out = new FileOutputStream(localFile, restartAt > 0);
        try {
            if (restartAt > 0) {
                out.getChannel().truncate(restartAt);
            }
            ftp.setRestartOffset(restartAt);
            InputStream in = ftp.retrieveFileStream(remoteFileName);
            check(in != null);
            transfer(in, out, in, listener);
        } finally {
            out.close();
        }
    }

    private void prepareTransfer() throws IOException {
        check(ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE));
        if (passive) {
            ftp.enterLocalPassiveMode();
        } else {
            ftp.enterLocalActiveMode();
        }
    }

    /** Copies in to out, then closes the data connection's end and reads the server's closing reply. */
    private void transfer(InputStream in, OutputStream out, java.io.Closeable dataStream,
                          FTPDataTransferListener listener) throws IOException {
        if (listener != null) {
            listener.started();
        }
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                touch();
                if (listener != null) {
                    listener.transferred(n);
                }
            }
        } catch (IOException e) {
            try {
                dataStream.close();
                ftp.completePendingCommand();
            } catch (IOException ignored) {
                // the transfer has already failed
            }
            if (listener != null) {
                listener.failed();
            }
            throw e;
        }
        dataStream.close();
        if (ftp.completePendingCommand()) {
            touch();
            if (listener != null) {
                listener.completed();
            }
        } else if (ftp.getReplyCode() == FTPReply.TRANSFER_ABORTED) {
            if (listener != null) {
                listener.aborted();
            }
            throw new IOException(ftp.getReplyString().trim());
        } else {
            if (listener != null) {
                listener.failed();
            }
            throw new IOException(ftp.getReplyString().trim());
        }
    }

    private void check(boolean done) throws IOException {
        if (!done) {
            String reply = ftp.getReplyString();
            throw new IOException(reply == null ? "No reply from server" : reply.trim());
        }
        touch();
    }

    private void touch() {
        lastActivity = System.currentTimeMillis();
    }

    private static Pattern glob(String spec) {
        StringBuilder regex = new StringBuilder();
        for (String part : spec.split("(?<=[*?])|(?=[*?])")) {
            if (part.equals("*")) {
                regex.append(".*");
            } else if (part.equals("?")) {
                regex.append('.');
            } else if (!part.isEmpty()) {
                regex.append(Pattern.quote(part));
            }
        }
        return Pattern.compile(regex.toString());
    }
}
