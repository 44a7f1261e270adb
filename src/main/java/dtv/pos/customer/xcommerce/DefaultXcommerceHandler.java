/*
 * Builds the parameters for an Xcommerce session and turns the returned data into XcommerceItem
 * objects. getInitialParameters must run first, because it creates the random session ID that
 * processResponseData checks against any session ID in the response. Each item entry in the
 * response is looked up in the data layer and given its quantity, on-hand stock and optional sale
 * item type. Items that are not found are still returned, flagged as not on file, so that later
 * prompts can report them.
 */
package dtv.pos.customer.xcommerce;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.security.StationState;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import oracle.retail.xstore.inv.lookup.IInvLookupResult;
import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@SuppressWarnings("nls")
public final class DefaultXcommerceHandler
    implements IXcommerceHandler {

    private static final Logger _logger = LogManager.getLogger(DefaultXcommerceHandler.class);

    @Inject
    private TransactionScope _transactionScope;
    @Inject
    private InventoryLookupHelper _invLookupHelper;
    @Inject
    private StationState _stationState;

    /**
     * Replaced on every getInitialParameters call, so only a response from the most recent session
     * is accepted.
     */
    private String _sessionID;

    @Override
    public Map<String, String> getInitialParameters() {
        Map<String, String> params = new HashMap<>();

        _sessionID = UUID.randomUUID().toString();
        params.put("sessionID", _sessionID);

        IPosTransaction currentTransaction = _transactionScope.getTransaction();
        // Customer fields are added only for a retail transaction that has a customer attached;
        // otherwise only sessionID is sent.
        if (currentTransaction instanceof IRetailTransaction) {
            IParty party = ((IRetailTransaction)currentTransaction).getCustomerParty();
            if (party != null) {
                String customerID = party.getCustomerId();
                params.put("customerID", customerID);
                params.put("firstName", party.getFirstName());
                params.put("lastName", party.getLastName());
            }
        }
        return params;
    }

    @Override
    public List<XcommerceItem> processResponseData(Map<String, String> argResponseData) {
        List<XcommerceItem> xcommerceResults = new ArrayList<>();

        Map<String, String> responseData = argResponseData;

        //if we have a sessionID and it does not match the sessionID we expect, reject the response data
        String sessionID = responseData.get("sessionID");
        // A response with no sessionID is accepted; only one that is present but different throws.
        if (sessionID != null && !_sessionID.equals(sessionID)) {
            _logger.warn("session ID doesn't match, ignoring response");
            throw new IllegalArgumentException();
        }

        //itemIDs should be in the format itemID~quantity. i.e. 1~2 is item with ID 1 and quantity 2
        //this string later gets parsed into a List<XcommerceItem>, which is then returned to the calling code, 
        //so xstore has access to the items and their quantities
        if (responseData.containsKey("items")) {
            String itemStr = responseData.get("items");
            // Example: "A1~2,B7~x,C3~1~ORDER,D9" yields A1 with quantity 2 and C3 with quantity 1
            // marked ORDER; B7 is skipped because "x" is not numeric, and D9 is skipped because it
            // has no quantity.
            List<String> itemQtyTuples = Arrays.asList(itemStr.split(","));

            for (String tuple : itemQtyTuples) {
                String[] data = tuple.split("~");
                if (data.length < 2) {
                    continue;
                }
                String itemIDStr = data[0];
                String quantityStr = data[1];

                // StringUtils.isNumeric accepts only digits, so quantities such as "1.5" or "-2",
                // and empty ones, are skipped rather than parsed.
                if (!StringUtils.isNumeric(quantityStr)) {
                    continue;
                }

                // Created before the lookup so that, when getObjectById throws
                // ObjectNotFoundException, the catch block still has an object to mark as not on
                // file; that object carries no IItem.
                XcommerceItem xcommerceItem = new XcommerceItem(null);
                // Only ObjectNotFoundException is caught below; any other exception from this
                // block leaves the method.
                try {
                    ItemId itemId = new ItemId();
                    itemId.setItemId(itemIDStr);
                    itemId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                    IItem item = (IItem)DataFactory.getObjectById(itemId);
                    xcommerceItem = new XcommerceItem(item);
                    xcommerceItem.setItemId(item.getItemId());
                    xcommerceItem.setQuantity(new BigDecimal(quantityStr));
                    xcommerceItem.setItemType(CustomerItem.ItemType.XCOMMERCE_ITEM);
                    xcommerceItem.setItemOnFile(true);

                    //Determine the on-hand inventory for the item
                    List<? extends IInvLookupResult> info = Collections.emptyList();
                    // Any lookup failure leaves the list empty, so the item is kept with zero
                    // stock instead of being dropped.
                    try {
                        info = _invLookupHelper.getInventoryInfo(item, _stationState.getRetailLocationId());
                    } catch (Exception ignore) {
                        // inventory unavailable; count stays zero
                    }
                    BigDecimal onHandCount = BigDecimal.ZERO;
                    String onhandId = ConfigurationMgr.getOnHandInventoryBucketId();
                    // Only rows in the configured on-hand bucket are summed. Example: on-hand rows
                    // of 3 and 2 plus a row of 5 in another bucket give 5.
                    for (IInvLookupResult ledger : info) {
                        if (onhandId.equals(ledger.getBucketId())) {
                            onHandCount = onHandCount.add(NumberUtils.nonNull(ledger.getUnitcount()));
                        }
                    }
                    xcommerceItem.setInStockQty(onHandCount);

                    //Extract the sale item type (optionally provided by the Xcommerce response data) and set it on the item
                    if (data.length > 2) {
                        // The third field is optional; when it is absent, no sale item type is set
                        // here.
                        SaleItemType retailType = SaleItemType.forName(data[2]);
                        xcommerceItem.setSaleItemType(retailType);
                    }

                    xcommerceResults.add(xcommerceItem);
                } catch (ObjectNotFoundException ex) {
                    _logger.warn("xcommerce item " + itemIDStr + " not found");
                    xcommerceItem.setItemId(itemIDStr);
                    xcommerceItem.setItemOnFile(false);
                    xcommerceResults.add(xcommerceItem);
                }
            }
        }

        return xcommerceResults;
    }
}
