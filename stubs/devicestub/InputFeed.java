// Stand-in helper for the input side of devices (scanner, MSR, PIN pad, signature pad, scale): the
// data a real device would read comes from a file, line by line, or from the keyboard (standard input).
package devicestub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Feeds the lines written to a file after it started (or typed on standard input when the source
 * is "stdin") to a device stand-in, either to a handler as they come or on request.
 */
final class InputFeed {
    private static final Logger logger_ = LogManager.getLogger(InputFeed.class);
    private static final long POLL_MS = 200;

    private final String _source;
    private final BlockingQueue<String> _lines = new LinkedBlockingQueue<>();
    private volatile Thread _thread;

    /** @param argSource a file path (a relative one lies in the data folder), or "stdin" */
    InputFeed(String argSource) {
        _source = "stdin".equalsIgnoreCase(argSource) ? argSource : AbstractStandIn.dataFile(argSource).getPath();
    }

    /**
     * Starts reading; each line goes to the handler, or is kept for {@link #next} when the handler
     * is null.
     *
     * @param argHandler gets each line; may be null
     */
    synchronized void start(Consumer<String> argHandler) {
        if (_thread != null) {
            return;
        }
        Consumer<String> sink = (argHandler != null) ? argHandler : _lines::add;
        Thread t = new Thread(() -> read(sink), "StandInInput-" + _source);
        t.setDaemon(true);
        _thread = t;
        t.start();
    }

    /** Stops reading. */
    synchronized void stop() {
        Thread t = _thread;
        _thread = null;
        if (t != null) {
            t.interrupt();
        }
        _lines.clear();
    }

    /**
     * @param argTimeoutMs how long to wait; negative to wait for ever
     * @return the next line; null when none came in time
     * @throws InterruptedException when the wait is interrupted
     */
    String next(long argTimeoutMs) throws InterruptedException {
        return (argTimeoutMs < 0) ? _lines.take() : _lines.poll(argTimeoutMs, TimeUnit.MILLISECONDS);
    }

    private void read(Consumer<String> argSink) {
        try {
            if ("stdin".equalsIgnoreCase(_source)) {
                BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                String line;
                while (_thread == Thread.currentThread() && (line = in.readLine()) != null) {
                    argSink.accept(line.trim());
                }
                return;
            }
            File file = new File(_source);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            long pos = file.length();
            StringBuilder partial = new StringBuilder();
            while (_thread == Thread.currentThread()) {
                if (file.length() < pos) {
                    pos = 0;
                }
                if (file.length() > pos) {
                    try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
                        raf.seek(pos);
                        byte[] bytes = new byte[(int) (file.length() - pos)];
                        raf.readFully(bytes);
                        pos += bytes.length;
                        partial.append(new String(bytes, StandardCharsets.UTF_8));
                    }
                    int nl;
                    while ((nl = partial.indexOf("\n")) >= 0) {
                        String line = partial.substring(0, nl).trim();
                        partial.delete(0, nl + 1);
                        if (!line.isEmpty()) {
                            argSink.accept(line);
                        }
                    }
                }
                Thread.sleep(POLL_MS);
            }
        }
        catch (IOException ex) {
            logger_.warn("stand-in input " + _source + " failed", ex);
        }
        catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }
}
