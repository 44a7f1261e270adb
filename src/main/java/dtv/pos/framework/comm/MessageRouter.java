package dtv.pos.framework.comm;

import dtv.util.message.IMessageListener;
import dtv.util.message.Message;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the messages about the exchange with other systems to its listeners (e.g. the status bar).
 */
public final class MessageRouter {

    private static final MessageRouter INSTANCE = new MessageRouter();

    private final List<IMessageListener> _listeners = new CopyOnWriteArrayList<>();

    private MessageRouter() {
    }

    /** @return the router */
    public static MessageRouter getInstance() {
        return INSTANCE;
    }

    /** @param argListener a listener to receive the messages */
    public void addMessageListener(IMessageListener argListener) {
        _listeners.add(argListener);
    }

    private void routeMessage(Message argMessage) {
        for (IMessageListener listener : _listeners) {
            listener.handleMessage(argMessage);
        }
    }

    /** Has the listeners show their last message status again (status REFRESH). */
    public void refreshMessageStatus() {
        Map<String, String> details = Collections.singletonMap("status", "REFRESH");
        routeMessage(new Message(details));
    }
}
