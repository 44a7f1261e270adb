package dtv.ui.touch;

import java.awt.event.MouseEvent;

/**
 * A mouse event of a finger moving over the screen.
 */
public class SwipeEvent extends MouseEvent {
    private static final long serialVersionUID = 1L;

    private final boolean _stillSwiping;

    /**
     * @param argEvent the mouse event
     * @param argStillSwiping true while the finger is still down and moving
     */
    public SwipeEvent(MouseEvent argEvent, boolean argStillSwiping) {
        super(argEvent.getComponent(), argEvent.getID(), argEvent.getWhen(), argEvent.getModifiersEx(),
                argEvent.getX(), argEvent.getY(), argEvent.getClickCount(), argEvent.isPopupTrigger(),
                argEvent.getButton());
        _stillSwiping = argStillSwiping;
    }

    /** @return true while the finger is still down and moving */
    public boolean isStillSwiping() {
        return _stillSwiping;
    }
}
