package dtv.pos.ui;

import dtv.pos.iframework.ui.IXstAppFrame;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main window of the POS. The screens of the modes (register, back office, second display
 * parts ...) are added by name and shown one at a time.
 */
public class PosAppFrame extends JFrame implements IXstAppFrame {
    private static final long serialVersionUID = 1L;

    private final CardLayout _cards = new CardLayout();
    private final JPanel _screens = new JPanel(_cards);

    /** @param argTitle the window title */
    public PosAppFrame(String argTitle) {
        super(argTitle);
        setContentPane(_screens);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    /**
     * Adds a screen under a name.
     *
     * @param argComponent the screen
     * @param argConstraints its name
     */
    @Override
    public void add(Component argComponent, Object argConstraints) {
        if (_screens == null) {
            // the frame's own constructor adds its root pane before the screens exist
            super.add(argComponent, argConstraints);
            return;
        }
        _screens.add(argComponent, String.valueOf(argConstraints));
        _screens.revalidate();
    }

    /** @param argName the name of the screen to show */
    public void showScreen(String argName) {
        _cards.show(_screens, argName);
    }

    /** {@inheritDoc} */
    @Override
    public Component getFocusComponent() {
        Component owner = getMostRecentFocusOwner();
        if (owner != null) {
            return owner;
        }
        for (Component c : _screens.getComponents()) {
            if (c.isVisible()) {
                return c;
            }
        }
        return _screens;
    }
}
