package dtv.pos.iframework;

import dtv.i18n.IFormattable;

/**
 * Shows the user that the station is busy.
 */
public interface IBusyState {

    /**
     * Shows the station busy until the next thing shown to the user (prompt, form) or the end of
     * the op chain.
     * @param argMessage the message shown, or null
     */
    void start(IFormattable argMessage);

    /**
     * Shows the station busy until {@link #endPermanent()}.
     * @param argMessage the message shown, or null
     */
    void startPermanent(IFormattable argMessage);

    /** Ends the busy state started with {@link #startPermanent(IFormattable)}. */
    void endPermanent();
}
