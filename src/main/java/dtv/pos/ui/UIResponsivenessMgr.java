package dtv.pos.ui;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;

/**
 * Shows whether the user interface takes input: while it is not responsive the windows show a
 * wait cursor.
 */
public class UIResponsivenessMgr {

    private volatile boolean _responsive = true;

    /** @return true while the user interface takes input */
    public boolean isResponsive() {
        return _responsive;
    }

    /** @param argResponsive true when the user interface takes input */
    public void setResponsive(boolean argResponsive) {
        _responsive = argResponsive;
        SwingUtilities.invokeLater(() -> {
            Cursor cursor = argResponsive ? Cursor.getDefaultCursor() : Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
            for (Window w : Window.getWindows()) {
                if (w.isShowing()) {
                    w.setCursor(cursor);
                }
            }
        });
    }
}
