/*
 * Handles the Xcommerce response in the desktop browser flow. It closes the primary form browser,
 * then collects the name and value parameters of the triggering action into a map. When that map
 * is not empty, the handler turns it into items, which are stored in scope with the
 * remove-customer-list flag, and the transaction list form is shown. An event that is not an
 * action, or an action without parameters, ends the current chain instead.
 */
package dtv.pos.register.sale;

import dtv.pos.browser.BrowserId;
import dtv.pos.browser.IBrowserManager;
import dtv.pos.browser.IBrowserProvider;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.xcommerce.IXcommerceHandler;
import dtv.pos.customer.xcommerce.IXcommerceHandlerServiceFactory;
import dtv.pos.customer.xcommerce.XcommerceItem;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ParameterConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Simple op to handle the response from xcommerce.
 * 
 * 
 */
public class ProcessXcommerceItemsOp extends Operation {

    @Inject private IXcommerceHandlerServiceFactory _handlerFactory;
    @Inject private IBrowserProvider _browserProvider;

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Close the browser in the form primary first
        IBrowserManager bm = _browserProvider.getBrowser(BrowserId.FORM_PRIMARY);
        // The browser is closed before the event is inspected, so it closes even when there is
        // nothing to process.
        bm.close(true);

        // The action's parameters hold the response data
        if (argEvent instanceof IXstAction) {
            IXstAction xstAction = (IXstAction)argEvent;
            List<ParameterConfig> parameters = xstAction.getParameters();
            Map<String, String> xcomParamMap = new HashMap<>();

            for (ParameterConfig param : parameters) {
                // A repeated parameter name keeps its last value, and each value must be non-null
                // because toString is called on it.
                xcomParamMap.put(param.getName(), param.getValue().toString());
            }

            if (!xcomParamMap.isEmpty()) {
                IXcommerceHandler responseHandler = _handlerFactory.getXcommerceHandler();
                List<XcommerceItem> xcommerceItems = responseHandler.processResponseData(xcomParamMap);

                setScopedValue(ValueKeys.XCOMMERCE_ITEMS, xcommerceItems);
                setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, true);
                // The primary transaction list form is shown with null as its second argument.
                return HELPER.getCompleteShowFormResponse("TRANSACTION_LIST_PRIMARY", null);
            }
        }

        // This completes the whole current chain, not just this op, when no response data was
        // processed.
        return HELPER.completeCurrentChainResponse();
    }

}
