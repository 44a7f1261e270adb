// Stand-in for a magnetic stripe reader (jpos MSR service): each line typed or written to its
// input file is a card swipe.
package devicestub;

import java.nio.charset.StandardCharsets;

/**
 * Reads swipes from the entry property {@code input} (a file in the data folder, default msr-input.txt, or
 * "stdin"). A line holds the tracks as they are on the card: track 1 from "%" to "?", track 2
 * from ";" to "?", and track 3 after a "|".
 */
public class MsrStandIn extends AbstractStandIn {

    private InputFeed _feed;

    @Override
    protected void onEnable() {
        if (_feed == null) {
            _feed = new InputFeed(prop("input", "msr-input.txt"));
        }
        _feed.start(line -> queueData(() -> {
            String[] parts = line.split("\\|", 2);
            setProperty("Track1Data", bytes(track(parts[0], '%')));
            setProperty("Track2Data", bytes(track(parts[0], ';')));
            setProperty("Track3Data", bytes((parts.length > 1) ? parts[1].trim() : ""));
        }, 0));
    }

    @Override
    protected void onDisable() {
        if (_feed != null) {
            _feed.stop();
        }
    }

    private static String track(String argLine, char argStart) {
        int start = argLine.indexOf(argStart);
        if (start < 0) {
            return "";
        }
        int end = argLine.indexOf('?', start);
        return (end < 0) ? argLine.substring(start) : argLine.substring(start, end + 1);
    }

    private static byte[] bytes(String argText) {
        return argText.getBytes(StandardCharsets.ISO_8859_1);
    }
}
