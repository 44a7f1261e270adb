package dtv.pos.tender;

/**
 * Creates message handlers available for the eft link
 */
public interface IEftLinkMessageHandlerFactory {
    /**
     * Marshalls a fully-populated Message Handler with the appropriate information corresponding to
     * the {@link String} argument given.
     *
     * @param argMessageType
     *            Message type
     * @return Fully-populated Message Handler with information relevant to the argument
     */
    Runnable getMessageHandler(String argMessageType);
}
