package dtv.ui.touch;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Scrolls a component inside its scroll pane as a finger drags over it (or over the components
 * the handler is added to).
 */
public final class SwipeScrollHandler extends MouseAdapter {

    private final JComponent _view;
    private Point _last;

    private SwipeScrollHandler(JComponent argView) {
        _view = argView;
    }

    /**
     * @param argView the component scrolled (within a scroll pane)
     * @return the handler, added to the component as mouse and mouse motion listener
     */
    public static SwipeScrollHandler createSwipeScrollingFor(JComponent argView) {
        SwipeScrollHandler handler = new SwipeScrollHandler(argView);
        argView.addMouseListener(handler);
        argView.addMouseMotionListener(handler);
        return handler;
    }

    @Override
    public void mousePressed(MouseEvent argE) {
        _last = argE.getLocationOnScreen();
    }

    @Override
    public void mouseReleased(MouseEvent argE) {
        _last = null;
    }

    @Override
    public void mouseDragged(MouseEvent argE) {
        JViewport viewport = (JViewport) SwingUtilities.getAncestorOfClass(JViewport.class, _view);
        if (_last == null || viewport == null) {
            return;
        }
        Point p = argE.getLocationOnScreen();
        Rectangle visible = _view.getVisibleRect();
        visible.translate(_last.x - p.x, _last.y - p.y);
        _view.scrollRectToVisible(visible);
        _last = p;
    }
}
