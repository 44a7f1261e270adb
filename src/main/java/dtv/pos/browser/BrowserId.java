package dtv.pos.browser;

/**
 * The browsers of the application.
 */
public enum BrowserId {
    /** The browser of the BROWSER form. */
    FORM_PRIMARY,
    /** The browser of the URL navigator info tab. */
    URL_NAVIGATOR;
}
