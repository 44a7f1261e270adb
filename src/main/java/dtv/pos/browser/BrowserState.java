package dtv.pos.browser;

/**
 * The states of a browser.
 */
public enum BrowserState {
    /** Not shown; it has no page. */
    CLOSED,
    /** Placed in its panel, not yet active. */
    INITIALIZED,
    /** Shown and following links. */
    ACTIVE;
}
