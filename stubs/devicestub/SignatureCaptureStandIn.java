// Stand-in for a signature pad (jpos SignatureCapture service): the signature is typed or written
// to its input file as points.
package devicestub;

import java.awt.Point;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * In a capture the next line of the entry property {@code input} (a file in the data folder, default
 * sigcap-input.txt, or "stdin") is the signature: points "x,y" separated by ":", "-1,-1"
 * where the pen lifts; "cancel" ends the capture with no points. The capture area is
 * {@code MaximumX} by {@code MaximumY} (default 2000 by 1000).
 */
public class SignatureCaptureStandIn extends AbstractStandIn {
    private static final Logger logger_ = LogManager.getLogger(SignatureCaptureStandIn.class);

    private InputFeed _feed;
    private volatile Thread _waiter;

    @Override
    protected void onEnable() {
        if (_feed == null) {
            _feed = new InputFeed(prop("input", "sigcap-input.txt"));
        }
        _feed.start(null);
    }

    @Override
    protected void onDisable() {
        endCapture();
        if (_feed != null) {
            _feed.stop();
        }
    }

    /** @return the width of the capture area */
    public int getMaximumX() {
        return Integer.parseInt(prop("MaximumX", "2000"));
    }

    /** @return the height of the capture area */
    public int getMaximumY() {
        return Integer.parseInt(prop("MaximumY", "1000"));
    }

    /**
     * @param argFormName the form shown on the pad
     * @throws JposException when the device is not enabled
     */
    public synchronized void beginCapture(String argFormName) throws JposException {
        checkEnabled();
        endCapture();
        Thread t = new Thread(() -> {
            try {
                String line = _feed.next(-1);
                if (_waiter != Thread.currentThread()) {
                    return;
                }
                _waiter = null;
                Point[] points = "cancel".equalsIgnoreCase(line) ? new Point[0] : parse(line);
                queueData(() -> {
                    setProperty("PointArray", points);
                    setProperty("RawData", line.getBytes(StandardCharsets.ISO_8859_1));
                }, 0);
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
        }, "SignatureCaptureStandIn");
        t.setDaemon(true);
        _waiter = t;
        t.start();
        logger_.info("signature pad {} shows form {}", getLogicalName(), argFormName);
    }

    /** Ends the capture in progress. */
    public synchronized void endCapture() {
        Thread t = _waiter;
        _waiter = null;
        if (t != null) {
            t.interrupt();
        }
    }

    private static Point[] parse(String argLine) {
        List<Point> points = new ArrayList<>();
        for (String pair : argLine.split(":")) {
            String[] xy = pair.split(",");
            if (xy.length == 2) {
                points.add(new Point(Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim())));
            }
        }
        return points.toArray(new Point[0]);
    }
}
