/*
 * Keeps the shown messages in a list guarded by this object's lock, sorted by ascending priority
 * after each add. Callers get copies, so they never see the list change under them. The add event
 * is posted after the lock is released.
 */
package dtv.pos.framework.ui.model;

import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.iframework.ui.model.IMessageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The messages of the message area, kept in the order of their priority.
 */
public class DefaultMessageModel extends AbstractUIModel implements IMessageModel {

    private final List<IMessage> _messages = new ArrayList<>();

    @Override
    public synchronized List<IMessage> getCurrentMessage() {
        return new ArrayList<>(_messages);
    }

    @Override
    public void addMessage(List<IMessage> argMessages) {
        synchronized (this) {
            for (IMessage m : argMessages) {
                // Messages that are already equal to a stored one are skipped. The sort is stable,
                // so messages of equal priority keep their arrival order.
                if (!_messages.contains(m)) {
                    _messages.add(m);
                }
            }
            _messages.sort(Comparator.comparingInt(IMessage::getPriority));
        }
        // The payload is the list passed in, including any duplicates that were skipped, not the
        // stored list.
        events_.post(IMessage.MESSAGE_ADDED_HINT, Collections.unmodifiableList(new ArrayList<>(argMessages)));
    }

    @Override
    public void clearMessages() {
        clearModelImpl();
        events_.post(MESSAGES_CLEARED, this);
    }

    @Override
    protected synchronized void clearModelImpl() {
        _messages.clear();
    }
}
