package dtv.hardware.service;

import java.awt.Component;
import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The window of the device services: the hardware tester and the test panels of the devices are
 * shown in it, one under the other.
 */
public final class JposServiceFrame extends JFrame {
    private static final long serialVersionUID = 1L;

    private static JposServiceFrame instance_;

    private final JPanel _content = new JPanel();

    private JposServiceFrame() {
        super("Devices");
        _content.setLayout(new BoxLayout(_content, BoxLayout.Y_AXIS));
        getContentPane().add(new JScrollPane(_content));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /** @return the window, made on first use */
    public static synchronized JposServiceFrame getInstance() {
        if (instance_ == null) {
            instance_ = new JposServiceFrame();
        }
        return instance_;
    }

    /**
     * Adds a component under the others and shows the window.
     *
     * @param argComponent the component
     */
    public void addComponent(Component argComponent) {
        Runnable add = () -> {
            _content.add(argComponent);
            pack();
            setVisible(true);
        };
        if (EventQueue.isDispatchThread()) {
            add.run();
        }
        else {
            try {
                EventQueue.invokeAndWait(add);
            }
            catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            catch (InvocationTargetException ex) {
                throw new IllegalStateException(ex.getCause());
            }
        }
    }

    /** @return the component dialogs are shown over */
    public Component getDialogParent() {
        return this;
    }
}
