package dtv.pos.browser;

/**
 * Gives the browsers of the application.
 */
public interface IBrowserProvider {

    /**
     * @param argBrowserId the browser
     * @return its manager (always the same one for an id)
     */
    IBrowserManager getBrowser(BrowserId argBrowserId);
}
