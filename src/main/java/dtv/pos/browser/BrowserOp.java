/*
 * Drives the BROWSER form. On first entry it reads the URL and close behaviour from scoped values
 * and then from action parameters, and it maps form actions to the browser manager looked up for
 * the configured browser id. Exit closes the browser and then either completes the current chain
 * when embedded or runs exit handling that returns focus to the application frame. Back and
 * Forward navigate the browser, and any other data action shows it before default handling. A form
 * response completes the op.
 */
package dtv.pos.browser;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.StationController;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.IXstAppFrame;
import dtv.ui.UIServices;
import dtv.util.config.ParameterConfig;

import javax.inject.Inject;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * BrowserOp provides logic for "BROWSER" form that allows user navigation to a
 * URL
 *
 */
public class BrowserOp extends AbstractFormOp<BrowserModel> {

    private static final Logger logger_ = LogManager.getLogger(BrowserOp.class);

    /**
     * Passed to the browser manager's close on Exit; it stays true unless a scoped value or a
     * forceClose parameter changes it.
     */
    private boolean _forceClose = true;
    /**
     * When true, Exit completes the current chain instead of running handleExit, so the focus
     * handling there is skipped.
     */
    private boolean _isEmbedded = false;
    private BrowserId browserId_ = BrowserId.FORM_PRIMARY;

    @Inject
    private IBrowserProvider _browserProvider;

    /**
     * Set configured parameters for this op
     *
     * @param argName  the name of the parameter
     * @param argValue the value of the parameter
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("BrowserId".equalsIgnoreCase(argName)) {
            browserId_ = BrowserId.valueOf(argValue.trim());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected BrowserModel createModel() {
        return new BrowserModel();
    }

    /**
     * @return the browserId
     */
    protected BrowserId getBrowserId() {
        return browserId_;
    }

    protected String getFormKey() {
        return "BROWSER";
    }

    /**
     * Reads the URL and browser settings from scoped values and action parameters.
     *
     * @param argEvent the current event
     * @return null
     */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argEvent) {
        String url = null;

        // Settings are read only while no op state is set, so later events leave the model URL and
        // the flags as they were.
        if (getOpState() == null) {
            if (getScopedValue(ValueKeys.BROWSER_URL) != null) {
                url = (String) getScopedValue(ValueKeys.BROWSER_URL);
            }

            if (getScopedValue(ValueKeys.BROWSER_FORCE_CLOSE) != null) {
                _forceClose = (Boolean) getScopedValue(ValueKeys.BROWSER_FORCE_CLOSE);
            }

            // Action parameters are read after the scoped values, so a url or forceClose parameter
            // overrides them; each parameter uses its first value.
            if (argEvent instanceof IXstAction) {
                IXstAction argAction = (IXstAction) argEvent;
                if ((argAction != null) && (argAction.getParameters() != null)) {
                    for (ParameterConfig paramCfg : argAction.getParameters()) {
                        if (paramCfg.getName().equals("url")) {
                            url = (String) paramCfg.getParamValues()[0];
                        } else if (paramCfg.getName().equals("forceClose")) {
                            _forceClose = "true".equalsIgnoreCase((String) paramCfg.getParamValues()[0]);
                        } else if (paramCfg.getName().equals("isEmbedded")) {
                            _isEmbedded = (Boolean) (paramCfg.getParamValues()[0]);
                        }
                    }
                }
            }

            BrowserModel browserModel = getModel();
            String browserModelUrl = browserModel.getUrl();
            if ((browserModelUrl == null) || (browserModelUrl != null) && (url != null) && !browserModelUrl.equalsIgnoreCase(url)) {
                browserModel.setUrl(url);
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        final BrowserModel bModel = getModel();
        // look up the browser manager for the configured browser id
        IXstActionKey key = argAction.getActionKey();
        try {
            final IBrowserManager bMgr = _browserProvider.getBrowser(getBrowserId());

            if (key == FormConstants.EXIT) {
                bMgr.close(_forceClose);
                if (_isEmbedded) {
                    return HELPER.completeCurrentChainResponse();
                } else {
                    return handleExit();
                }
            } else {
                // Every action other than Exit shows the browser before any navigation.
                bMgr.show();
            }

            if (key == FormConstants.BACK) {
                bMgr.back();
                // Back runs on the calling thread, then the model URL is read from the browser on
                // the Swing event thread, and this thread waits so the model is updated before
                // default handling runs.
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        bModel.setUrl(bMgr.getCurrentUrl());
                    }

                });
                return super.handleDataAction(argAction);
            } else if (key == FormConstants.FORWARD) {
                // Forward runs on the event thread, and this thread waits for it before the form
                // is displayed again.
                SwingUtilities.invokeAndWait(new Runnable() {

                    @Override
                    public void run() {
                        bMgr.forward();
                    }

                });
                return handleDisplayAgain();
            }
        } catch (Throwable ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            return HELPER.silentErrorResponse();
        }

        return super.handleDataAction(argAction);
    }

    /**
     * Handles the Exit Action, returning focus to the application frame.
     *
     * @return the response of the default exit handling
     */
    @Override
    protected IOpResponse handleExit() {
        // Focus is requested on the frame's focus component and then moved on to the next
        // component, before the default exit response is built.
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                IXstAppFrame appFrame = StationController.getAppFrame();
                appFrame.getFocusComponent().requestFocus();
                appFrame.getFocusComponent().transferFocus();
            }

        });
        return super.handleExit();
    }

    /**
     * Completes the op once the form responds.
     *
     * @param argEvent The current event.
     * @return a complete response
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // Any form response completes the op.
        return HELPER.completeResponse();
    }

}
