/*
 * A Swing action that, on each click, runs call on a new thread, so the event dispatch thread is
 * not held while the test runs. Any Throwable from call is logged as an error.
 */
package dtv.pos.hardware.test;

import java.awt.event.ActionEvent;
import java.util.concurrent.Callable;

import javax.swing.AbstractAction;

import org.apache.logging.log4j.LogManager;

abstract class AbstractTestAction extends AbstractAction implements Callable<Void> {
    private static final long serialVersionUID = 1L;

    protected AbstractTestAction(String argName) {
        super(argName);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new Thread() {
            @Override
            public void run() {
                try {
                    AbstractTestAction.this.call();
                } catch (Throwable ex) {
                    // The logger is named after the anonymous Thread subclass, because getClass
                    // here refers to that subclass.
                    LogManager.getLogger(getClass()).error("CAUGHT EXCEPTION", ex);
                }
            }
        }.start();
    }
}
