/*
 * Runs queued HTTP GET requests one at a time on a background thread and passes each 200 response
 * body to a subclass's onResponse. The queue, connection, worker thread and state flag are static,
 * so every instance shares them. Callers enqueue a TextItem and then call processNext, which
 * dequeues the head and starts run on a new thread. Failures reach the listener as code -11 with a
 * message string, and closeConnection returns the shared state to idle after each run.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public abstract class HttpFetcher implements Runnable {
    private static Vector queue;
    /**
     * 0 means idle and 1 means a request is in flight; it is volatile because the caller's thread
     * and the worker thread both read and write it.
     */
    protected static volatile short state;
    protected static HttpConnection connection;
    protected static Thread workerThread = null;
    public Listener listener;
    private String url;
    private int requestType;
    private int requestId;
    /**
     * Set on each enqueue, so the flag from the latest enqueue applies to whichever item
     * processNext starts next.
     */
    private boolean showProgress = true;

    public final void enqueue(TextItem item, boolean showProgress) {
        this.showProgress = showProgress;
        queue.addElement(item);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void cancel() {
        this.closeConnection();
    }

    /**
     * Drops every pending item and marks the fetcher idle; any open connection is left as it is.
     */
    public static void reset() {
        state = 0;
        workerThread = null;
        queue.removeAllElements();
    }

    public void run() {
        try {
            if(HttpFetcher.state == 0) {
                HttpFetcher.state = 1;
                HttpFetcher.connection = (HttpConnection)Connector.open(this.url);
                HttpFetcher.connection.setRequestProperty("content-type", "*/*");
                HttpFetcher.connection.setRequestProperty("accept", "*/*");
                this.readResponse();
                return;
            }

            this.listener.onFetchResult(-11, "Connection was busy.");

            return;
        }
        catch(Exception e) {
            this.listener.onFetchResult(-11, "Network error.");

            return;
        }
        finally {
            this.closeConnection();
        }
    }

    public final void processNext() {
        try {
            // Starts nothing while a request or worker thread exists, so callers must call again
            // later to drain the queue.
            if(HttpFetcher.state == 0 && workerThread == null) {
                TextItem next = null;
                if(queue.size() > 0) {
                    next = ((TextItem)queue.elementAt(0));
                    queue.removeElementAt(0);
                }

                if(next != null) {
                    if(this.showProgress) {
                        // With progress on, the listener must be a BaseScreen; otherwise the cast
                        // throws and the Throwable handler only prints it.
                        BaseScreen screen = (BaseScreen)this.listener;
                        screen.modal = new NavigatePopup(this, "Đang kết nối...", "Ok", "Hủy");
                    }

                    // The item's fields are copied before the thread starts, because run and
                    // onResponse read them from this instance.
                    this.url = next.url;
                    this.requestType = next.requestType;
                    this.requestId = next.requestId;
                    HttpFetcher.workerThread = new Thread(this);
                    HttpFetcher.workerThread.start();
                }
            }
        }
        catch(Throwable e) {
            e.printStackTrace();
            return;
        }
    }

    private boolean readResponse() {
        InputStream input = null;
        int responseCode;
        try {
            responseCode = HttpFetcher.connection.getResponseCode();
            HttpFetcher.connection.getLength();
        }
        catch(IOException e) {
            e.printStackTrace();
            this.listener.onFetchResult(-11, "Network error.");

            return false;
        }

        try {
            if(responseCode != 200) {
                this.listener.onFetchResult(-11, "Network error.");

                return false;
            }

            input = HttpFetcher.connection.openInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while(true) {
                int read = input.read();
                if(read == -1) {
                    break;
                }

                buffer.write(read);
            }

            byte[] body = buffer.toByteArray();
            // The connection and stream are released before the body goes to onResponse; the
            // second close of input in the finally block is absorbed by its catch.
            if(HttpFetcher.connection != null) {
                HttpFetcher.connection.close();
                HttpFetcher.connection = null;
            }

            if(input != null) {
                input.close();
            }

            buffer.close();
            System.gc();
            if(this.onResponse(this.requestId, this.requestType, body)) {
                HttpFetcher.state = 0;
                this.closeConnection();
            }

            return true;
        }
        catch(Throwable e) {
            // Any failure while reading or inside onResponse also empties the queue before -11 is
            // reported.
            HttpFetcher.reset();
            e.printStackTrace();
            this.listener.onFetchResult(-11, "Network error.");

            return false;
        }
        finally {
            try {
                if(input != null) {
                    input.close();
                }
            }
            catch(Throwable ignored) {
            }
        }
    }

    /**
     * Subclasses decode the body; requestId and requestType come from the TextItem that was
     * dequeued.
     */
    abstract boolean onResponse(int requestId, int requestType, byte[] body);

    private void closeConnection() {
        try {
            if(HttpFetcher.connection != null) {
                HttpFetcher.connection.close();
                HttpFetcher.connection = null;
            }

            HttpFetcher.workerThread = null;
            System.gc();
        }
        catch(Throwable e) {
        }

        // This line sits outside the try, so the fetcher returns to idle even when closing the
        // connection throws.
        HttpFetcher.state = 0;
    }

    protected HttpFetcher() {
        super();
        // Every new instance replaces the shared queue, so items enqueued through an earlier
        // instance are dropped.
        HttpFetcher.queue = new Vector();
        HttpFetcher.connection = null;
        HttpFetcher.workerThread = null;
        HttpFetcher.state = 0;
    }
}
