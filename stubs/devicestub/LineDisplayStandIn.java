// Stand-in for a customer line display (jpos LineDisplay service): what it shows is written to a
// text file, rewritten on every change.
package devicestub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import jpos.JposConst;
import jpos.JposException;

/**
 * A display of {@code DeviceRows} rows of {@code DeviceColumns} characters (entry properties,
 * default 2 and 20); the file of {@code outputFile} (default line-display.txt) holds its rows.
 */
public class LineDisplayStandIn extends AbstractStandIn {

    private char[][] _rows;

    private synchronized char[][] rows() {
        if (_rows == null) {
            _rows = new char[getDeviceRows()][getDeviceColumns()];
            for (char[] r : _rows) {
                Arrays.fill(r, ' ');
            }
        }
        return _rows;
    }

    /** @return the rows */
    public int getDeviceRows() {
        return Integer.parseInt(prop("DeviceRows", "2"));
    }

    /** @return the columns */
    public int getDeviceColumns() {
        return Integer.parseInt(prop("DeviceColumns", "20"));
    }

    /** @throws JposException when the device is not enabled or the file cannot be written */
    public synchronized void clearText() throws JposException {
        checkEnabled();
        for (char[] r : rows()) {
            Arrays.fill(r, ' ');
        }
        show();
    }

    /**
     * @param argData the text, shown from the top left
     * @param argAttribute the attribute (blink, reverse)
     * @throws JposException when the device is not enabled or the file cannot be written
     */
    public void displayText(String argData, int argAttribute) throws JposException {
        displayTextAt(0, 0, argData, argAttribute);
    }

    /**
     * @param argRow the row
     * @param argColumn the column
     * @param argData the text
     * @param argAttribute the attribute (blink, reverse)
     * @throws JposException when the device is not enabled, the place is outside the display or
     *         the file cannot be written
     */
    public synchronized void displayTextAt(int argRow, int argColumn, String argData, int argAttribute)
            throws JposException {
        checkEnabled();
        char[][] rows = rows();
        if (argRow < 0 || argRow >= rows.length || argColumn < 0 || argColumn >= rows[0].length) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, "outside the display: " + argRow + "," + argColumn);
        }
        int r = argRow;
        int c = argColumn;
        for (char ch : argData.toCharArray()) {
            if (r >= rows.length) {
                break;
            }
            rows[r][c++] = ch;
            if (c >= rows[r].length) {
                r++;
                c = 0;
            }
        }
        show();
    }

    private void show() throws JposException {
        StringBuilder sb = new StringBuilder();
        for (char[] r : rows()) {
            sb.append(new String(r)).append('\n');
        }
        File file = dataFile(prop("outputFile", "line-display.txt"));
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            Files.write(file.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException ex) {
            throw new JposException(JposConst.JPOS_E_FAILURE, "cannot write " + file, ex);
        }
    }
}
