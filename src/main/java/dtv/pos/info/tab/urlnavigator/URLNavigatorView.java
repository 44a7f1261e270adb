/*
 * Hosts a browser, obtained from the injected provider under the URL navigator id, inside a Swing
 * panel that is both the display and the focus component of this view. The panel's addNotify and
 * setVisible hooks drive the browser's lifecycle. Showing a valid panel runs init, which closes
 * any open browser, reinitialises it into the panel, activates it and navigates to the stored URL.
 * Hiding the panel closes the browser. Every call on the browser manager is made through
 * UIServices.invoke, and the URL is shared state that the panel sets and init reads.
 */
package dtv.pos.info.tab.urlnavigator;

import dtv.pos.browser.BrowserId;
import dtv.pos.browser.BrowserState;
import dtv.pos.browser.IBrowserManager;
import dtv.pos.browser.IBrowserProvider;
import dtv.pos.framework.ui.view.AbstractUIView;
import dtv.pos.iframework.IModel;
import dtv.ui.UIServices;
import dtv.util.temp.InjectionHammer;

import java.awt.Dimension;

import javax.inject.Inject;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class URLNavigatorView extends AbstractUIView<IModel> {

    /**
     * Set by BrowserView.setURL and read only when init runs, so a new URL takes effect on the
     * next show, not immediately.
     */
    private String url_;
    private IBrowserManager browserManager_;
    private BrowserView browserView_;

    @Inject
    private IBrowserProvider _browserProvider;

    /**
     * Constructor
     */
    public URLNavigatorView() {
        // Must come before the provider lookup at the end of the constructor, because
        // _browserProvider is an @Inject field and would otherwise not be filled yet.
        InjectionHammer.forceAtInjectProcessing(this);
        browserView_ = new BrowserView();
        // A maximal preferred size makes layouts give the browser panel as much room as they can.
        browserView_.setPreferredSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));

        browserManager_ = _browserProvider.getBrowser(BrowserId.URL_NAVIGATOR);
    }

    @Override
    public JComponent getDisplayComponent() {
        return browserView_;
    }

    @Override
    public JComponent getFocusComponent() {
        return browserView_;
    }

    /**
     * Closes first so that a second show (for example, setVisible(true) while already open) starts
     * the browser from a clean state instead of initialising it twice.
     */
    protected void init() {
        UIServices.invoke(new Runnable() {
            @Override
            public void run() {
                if (browserManager_.getState() != BrowserState.CLOSED) {
                    browserManager_.close(true);
                }
                browserManager_.init(browserView_); // Browser added here
                browserManager_.activate();
                // With no URL set, the browser is opened and activated without navigating
                // anywhere.
                if (url_ != null) {
                    browserManager_.navigate(url_);
                }
                browserView_.validate();
                browserView_.repaint();
            }
        });
    }

    /**
     * Inner class rather than static, so that it can reach the enclosing view's url_,
     * browserManager_ and init.
     */
    public class BrowserView extends JPanel {
        /**
         * Version for Serializable
         */
        private static final long serialVersionUID = 1L;

        @Override
        public void addNotify() {
            super.addNotify();
            // Runs init only when the panel is added while visible and valid, so adding a hidden
            // or unlaid-out panel does not start the browser.
            if (isVisible() && isValid()) {
                init();
            }
        }

        /**
         * Sets the URL to navigate to when this displays
         *
         * @param argUrl URL to navigate to
         */
        public void setURL(String argUrl) {
            url_ = argUrl;
        }

        @Override
        public void setVisible(boolean argAFlag) {
            // Showing a panel that is not yet valid skips init here and leaves it to addNotify.
            if (argAFlag && isValid()) {
                init();
            }

            // Hiding closes the browser asynchronously but keeps the manager for the next init.
            if (!argAFlag) {
                UIServices.invoke(new Runnable() {
                    @Override
                    public void run() {
                        if (browserManager_.getState() != BrowserState.CLOSED) {
                            browserManager_.close(true);
                        }
                        browserView_.repaint();
                    }
                });
            }

            super.setVisible(argAFlag);
        }
    }

}
