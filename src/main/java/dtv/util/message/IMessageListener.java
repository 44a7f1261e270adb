package dtv.util.message;

/**
 * Receives messages.
 */
public interface IMessageListener {
    /**
     * @param argMessage the message
     */
    void handleMessage(Message argMessage);
}
