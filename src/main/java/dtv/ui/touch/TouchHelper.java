package dtv.ui.touch;

import dtv.ui.touch.TouchConstants.TouchType;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Turns mouse (finger) gestures into actions: a press and release that moved more than
 * {@value #SWIPE_DISTANCE} pixels is a swipe in its main direction, a shorter one a tap. Listeners
 * are added per component and kind of touch; the actions of swipes are {@link SwipeActionEvent}s.
 */
public class TouchHelper {

    /** Pixels a finger must move for a swipe. */
    public static final int SWIPE_DISTANCE = 40;

    private final List<Registration> _registrations = new CopyOnWriteArrayList<>();
    private final List<MouseListener> _globalListeners = new CopyOnWriteArrayList<>();
    private Point _pressPoint;
    private Component _pressComponent;

    /** Listens to every mouse event of the application. */
    public TouchHelper() {
        Toolkit.getDefaultToolkit().addAWTEventListener(e -> handle((MouseEvent) e),
                AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }

    /**
     * @param argEvent a mouse event
     * @return an action event of the same source and time
     */
    public static ActionEvent createActionEvent(MouseEvent argEvent) {
        return new ActionEvent(argEvent.getSource(), ActionEvent.ACTION_PERFORMED, "touch", argEvent.getWhen(),
                argEvent.getModifiersEx());
    }

    /** @param argListener hears every mouse event of the application */
    public void addMouseListener(MouseListener argListener) {
        _globalListeners.add(argListener);
    }

    /**
     * @param argComponent the component touched
     * @param argType the kind of touch (SWIPE: any swipe)
     * @param argListener gets the action
     * @param argRule says whether a touch counts; null for all
     * @param argIncludeChildren true to count touches of components within it too
     */
    public void addTouchResponsiveness(JComponent argComponent, TouchType argType, ActionListener argListener,
            Predicate<MouseEvent> argRule, boolean argIncludeChildren) {
        _registrations.add(new Registration(argComponent, argType, argListener, argRule, argIncludeChildren));
    }

    private void handle(MouseEvent argEvent) {
        switch (argEvent.getID()) {
            case MouseEvent.MOUSE_PRESSED:
                _pressPoint = argEvent.getLocationOnScreen();
                _pressComponent = argEvent.getComponent();
                for (MouseListener l : _globalListeners) {
                    l.mousePressed(argEvent);
                }
                break;
            case MouseEvent.MOUSE_DRAGGED:
                if (_pressPoint != null) {
                    check(new SwipeEvent(argEvent, true), null);
                }
                break;
            case MouseEvent.MOUSE_RELEASED:
                for (MouseListener l : _globalListeners) {
                    l.mouseReleased(argEvent);
                }
                if (_pressPoint != null) {
                    Point p = argEvent.getLocationOnScreen();
                    int dx = p.x - _pressPoint.x;
                    int dy = p.y - _pressPoint.y;
                    TouchType type = TouchType.TAP;
                    if (Math.abs(dx) >= SWIPE_DISTANCE || Math.abs(dy) >= SWIPE_DISTANCE) {
                        type = (Math.abs(dx) >= Math.abs(dy)) ? ((dx < 0) ? TouchType.SWIPE_LEFT : TouchType.SWIPE_RIGHT)
                                : ((dy < 0) ? TouchType.SWIPE_UP : TouchType.SWIPE_DOWN);
                    }
                    check(new SwipeEvent(argEvent, false), type);
                    _pressPoint = null;
                }
                break;
            case MouseEvent.MOUSE_CLICKED:
                for (MouseListener l : _globalListeners) {
                    l.mouseClicked(argEvent);
                }
                break;
            case MouseEvent.MOUSE_ENTERED:
                for (MouseListener l : _globalListeners) {
                    l.mouseEntered(argEvent);
                }
                break;
            case MouseEvent.MOUSE_EXITED:
                for (MouseListener l : _globalListeners) {
                    l.mouseExited(argEvent);
                }
                break;
            default:
                break;
        }
    }

    private void check(SwipeEvent argEvent, TouchType argType) {
        if (argType == null) {
            for (Registration r : _registrations) {
                if (r.covers(_pressComponent) && r._rule != null) {
                    r._rule.test(argEvent);
                }
            }
            return;
        }
        for (Registration r : _registrations) {
            boolean typeMatches = (r._type == argType)
                    || (r._type == TouchType.SWIPE && argType != TouchType.TAP);
            if (typeMatches && r.covers(_pressComponent) && (r._rule == null || r._rule.test(argEvent))) {
                r._listener.actionPerformed(new SwipeActionEvent(r._component, argType, argEvent.getWhen()));
            }
        }
    }

    private static final class Registration {
        private final JComponent _component;
        private final TouchType _type;
        private final ActionListener _listener;
        private final Predicate<MouseEvent> _rule;
        private final boolean _includeChildren;

        private Registration(JComponent argComponent, TouchType argType, ActionListener argListener,
                Predicate<MouseEvent> argRule, boolean argIncludeChildren) {
            _component = argComponent;
            _type = argType;
            _listener = argListener;
            _rule = argRule;
            _includeChildren = argIncludeChildren;
        }

        private boolean covers(Component argTouched) {
            return argTouched != null && (argTouched == _component
                    || (_includeChildren && SwingUtilities.isDescendingFrom(argTouched, _component)));
        }
    }

    /** The action of a swipe or tap. */
    public static class SwipeActionEvent extends ActionEvent {
        private static final long serialVersionUID = 1L;

        private final TouchType _touchType;

        /**
         * @param argSource the component touched
         * @param argTouchType the kind of touch
         * @param argWhen when
         */
        public SwipeActionEvent(Object argSource, TouchType argTouchType, long argWhen) {
            super(argSource, ACTION_PERFORMED, argTouchType.name(), argWhen, 0);
            _touchType = argTouchType;
        }

        /** @return the code of the touch (see {@link TouchType#getCode()}) */
        public int getSwipeType() {
            return _touchType.getCode();
        }

        /** @return the kind of touch */
        public TouchType getTouchType() {
            return _touchType;
        }
    }
}
