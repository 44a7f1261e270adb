package dtv.pos.iframework.ui.model;

import dtv.event.EventEnum;

import java.util.List;

/**
 * The messages of the message area. Adding posts {@link IMessage#MESSAGE_ADDED_HINT}, clearing
 * posts {@link #MESSAGES_CLEARED}; the model is the event source.
 */
public interface IMessageModel {

    /** Posted when the messages are cleared. */
    EventEnum MESSAGES_CLEARED = new EventEnum("messages cleared");

    /** @return the messages shown, in the order of their priority */
    List<IMessage> getCurrentMessage();

    /**
     * Adds messages.
     * @param argMessages the messages
     */
    void addMessage(List<IMessage> argMessages);

    /** Removes all messages. */
    void clearMessages();
}
