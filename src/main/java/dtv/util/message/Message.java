package dtv.util.message;

/**
 * A message passed to the listeners of a message router.
 */
public class Message {
    private final Object details_;

    /**
     * @param argDetails what the message carries
     */
    public Message(Object argDetails) {
        details_ = argDetails;
    }

    /** @return what the message carries */
    public Object getDetails() {
        return details_;
    }
}
