package dtv.pos.iframework.ui;

import java.awt.Component;

/**
 * The main window of the application.
 */
public interface IXstAppFrame {

    /**
     * Adds a component to the content of the window.
     * @param argComponent the component
     * @param argConstraints the layout constraints (the card name)
     */
    void add(Component argComponent, Object argConstraints);

    /** @return the component holding the focus of the window's current screen */
    Component getFocusComponent();
}
