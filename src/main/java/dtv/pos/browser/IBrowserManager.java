package dtv.pos.browser;

import java.awt.Container;

/**
 * Drives one browser: where it is shown, the page it shows and its history. Call it on the UI thread.
 */
public interface IBrowserManager {

    /**
     * Places the browser in a panel (replacing what the panel holds).
     *
     * @param argContainer the panel
     */
    void init(Container argContainer);

    /** Makes the browser follow links and take input. */
    void activate();

    /**
     * Shows a page.
     *
     * @param argUrl the address of the page
     */
    void navigate(String argUrl);

    /** Brings the browser to the front (in a window of its own if it has no panel). */
    void show();

    /** Goes back to the page before. */
    void back();

    /** Goes forward again to the page left by {@link #back()}. */
    void forward();

    /** @return whether there is a page to go back to */
    boolean isBackEnabled();

    /** @return whether there is a page to go forward to */
    boolean isForwardEnabled();

    /** @return the address of the page shown, or null */
    String getCurrentUrl();

    /** @return the state of the browser */
    BrowserState getState();

    /**
     * Closes the browser.
     *
     * @param argForce true to also forget its history and take it out of its panel
     */
    void close(boolean argForce);
}
