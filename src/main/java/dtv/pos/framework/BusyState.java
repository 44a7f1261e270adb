package dtv.pos.framework;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.ui.IXstAppFrame;

import java.awt.Component;
import java.awt.Cursor;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows the station busy with the wait cursor on the application frame. A busy state started
 * with {@link #start} ends at the next thing shown to the user ({@link #end()}, called by the
 * op chain processor); a permanent one only at {@link #endPermanent()}.
 */
public class BusyState implements IBusyState {

    private static final Logger logger_ = LogManager.getLogger(BusyState.class);

    @Inject
    private Provider<IXstAppFrame> _frame;

    private volatile boolean _busy;
    private volatile boolean _permanent;

    @Override
    public void start(IFormattable argMessage) {
        _busy = true;
        show(argMessage);
    }

    @Override
    public void startPermanent(IFormattable argMessage) {
        _permanent = true;
        show(argMessage);
    }

    @Override
    public void endPermanent() {
        _permanent = false;
        update();
    }

    /** Ends the busy state started with {@link #start}. */
    public void end() {
        if (_busy) {
            _busy = false;
            update();
        }
    }

    private void show(IFormattable argMessage) {
        if (argMessage != null) {
            logger_.info("busy: {}", argMessage.toString(OutputContextType.LOG));
        }
        update();
    }

    private void update() {
        boolean busy = _busy || _permanent;
        SwingUtilities.invokeLater(() -> {
            IXstAppFrame frame = _frame.get();
            if (frame instanceof Component) {
                ((Component) frame).setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
            }
        });
    }
}
