/*
 * Holds the text of one log entry, set once in the constructor and only read after that.
 */
package dtv.pos.hardware.ipcashdrawer;

public class CashdrawerLogEntry {

    private final String _contents;

    public CashdrawerLogEntry(String argContents) {
        _contents = argContents;
    }

    public String getContents() {
        return _contents;
    }
}
