/*
 * Shows one shared window of buttons that turns each press into key events for the component
 * holding the keyboard focus. The window is built on first show and kept in a static field.
 * Showing and hiding are queued on the Swing event thread with invokeLater, so the window is made,
 * sized and toggled only there. Because neither the window nor its buttons can take the focus, the
 * text field being typed in stays the focus owner while keys are pressed.
 */
package dtv.pos.framework.ui.vk;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * A keyboard drawn on the screen for touch stations. Its keys type into the component holding the
 * focus; the window itself never takes the focus.
 */
public final class OnScreenKeyboard {

    private static final String[] ROWS = {"1234567890", "QWERTYUIOP", "ASDFGHJKL@", "ZXCVBNM.-_"};

    private static JWindow _window;

    private OnScreenKeyboard() {
    }

    /** Shows the keyboard, at the bottom of the active window. */
    public static void ensureKeyboardIsShowing() {
        SwingUtilities.invokeLater(() -> {
            JWindow window = getWindow();
            Window owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
            if (owner != null) {
                // Width matches the active window; height is a third of it but at least 200
                // pixels, e.g. an owner 900 tall gives 300, one 450 tall gives 200.
                window.setSize(owner.getWidth(), Math.max(200, owner.getHeight() / 3));
                // Aligns the bottom edges: owner top plus owner height minus keyboard height; with
                // no active window the size and place are left as they were.
                window.setLocation(owner.getX(), owner.getY() + owner.getHeight() - window.getHeight());
            }
            window.setVisible(true);
        });
    }

    /** Hides the keyboard. */
    public static void ensureKeyboardIsHiding() {
        SwingUtilities.invokeLater(() -> {
            if (_window != null) {
                _window.setVisible(false);
            }
        });
    }

    private static JWindow getWindow() {
        if (_window == null) {
            _window = new JWindow();
            _window.setFocusableWindowState(false);
            _window.setAlwaysOnTop(true);
            // Zero rows lets the grid grow as needed: each ten-character row fills one grid row,
            // and space and backspace start a fifth.
            JPanel keys = new JPanel(new GridLayout(0, 10));
            for (String row : ROWS) {
                for (char c : row.toCharArray()) {
                    keys.add(key(String.valueOf(c), c));
                }
            }
            keys.add(key(" ", ' '));
            keys.add(key("<-", '\b'));
            _window.getContentPane().add(keys);
        }
        return _window;
    }

    private static JButton key(String argText, char argChar) {
        JButton button = new JButton(argText);
        // A focusable button would take the focus on a click, and the key events would then go to
        // the button itself.
        button.setFocusable(false);
        button.addActionListener(e -> type(argChar));
        return button;
    }

    private static void type(char argChar) {
        Component target = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // With no focus owner the press is dropped.
        if (target == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Backspace is sent as a press and a release with its key code, since text components
        // delete on the pressed key; other characters go as KEY_TYPED, which must carry
        // VK_UNDEFINED.
        if (argChar == '\b') {
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_BACK_SPACE, argChar));
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_BACK_SPACE, argChar));
        }
        else {
            target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, argChar));
        }
    }
}
