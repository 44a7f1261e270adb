/*
 * Lists send-sale accounts that have an open shipping document at this store, lets the user pick
 * them, and scopes the picks for later ops. getPromptList runs a named query with organization,
 * location, document and account-state filters. handlePromptEvent copies the chosen rows into
 * SELECTED_CUSTOMER_ACCOUNT_RESULTS, which SendSaleShippingIteratingOp walks afterward.
 */
package dtv.pos.sendsale.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prompts for and sets scope values for retrieving send sales to ship.
 */
public class PromptSendSalesToShipOp extends AbstractListPromptOp {

    /**
     * Named query returning account search results; its parameters are built in getPromptList.
     */
    private static final IQueryKey<CustAccountSearchResult> SEND_SALES_TO_SHIP_QUERY =
        new QueryKey("SEND_SALES_TO_SHIP", CustAccountSearchResult.class);


    @Override
    public String getDefaultPromptKey() {
        return "SEND_SALES_TO_SHIP";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SEND_SALES_TO_SHIP";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();
        // Filters to OPEN SHIPPING documents of subtype SALE on send-sale accounts for this
        // organization and retail location.
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argCustAccountCode", CustomerAccountType.SEND_SALE.getName());
        params.put("argDocumentType", InventoryDocumentType.SHIPPING.getName());
        params.put("argDocumentStatusCode", InventoryDocumentStatus.OPEN.getName());
        params.put("argDocumentSubtype", "SALE");
        // Accounts in either CLOSED or AWAITING_PAYMENT state qualify; this list goes under a key
        // starting with @, unlike the scalar parameters.
        List<String> statusCodes = new ArrayList<String>();
        statusCodes.add(CustomerAccountStateType.CLOSED.getName());
        statusCodes.add(CustomerAccountStateType.AWAITING_PAYMENT.getName());

        params.put("@argAccountStatusCodes", statusCodes);
        try {
            List<CustAccountSearchResult> resultList = DataFactory
                    .getObjectByQuery(SEND_SALES_TO_SHIP_QUERY, params);
            return resultList.toArray();
        } catch (ObjectNotFoundException ex) {
            return null;
        }

    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Nothing is preselected in the list.
        return new Integer[0];
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Each entry of the event's data set is cast to an account result; picking two rows scopes
        // a list of two, in data-set order.
        Object[] data = argEvent.getDataSet();
        List<CustAccountSearchResult> selectedAccounts = new ArrayList<CustAccountSearchResult>();
        for (Object datum : data) {
            CustAccountSearchResult account = (CustAccountSearchResult) datum;
            selectedAccounts.add(account);
        }

        setScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS, selectedAccounts);
        return super.handlePromptEvent(argEvent);
    }
}
