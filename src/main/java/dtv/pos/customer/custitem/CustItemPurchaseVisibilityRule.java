/*
 * Decides whether the purchase function is available for the customer list item selected in the
 * default scope. checkVisibilityImpl takes the first entry of SELECTED_CUST_LIST_ITEMS and denies
 * it when the CUST_ITEM_LIST_ON_FILE query finds no matching item. It then collects the item ids
 * of non-void sale lines that carry the configured customer-item property and passes them to
 * checkAccessLevel, which subclasses override to add further checks. setParameter must set
 * CustItemProperty before a check runs, because the line property name is read from that field.
 */
package dtv.pos.customer.custitem;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.query.results.BasicItemQueryResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/** Purchase function eligibility rule. */
public class CustItemPurchaseVisibilityRule extends AbstractVisibilityRule {

    @Inject private DefaultScope _defaultScope;
    @Inject protected TransactionScope _transactionScope;

    private CustomerItem.ItemType _custItemProperty;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("CustItemProperty".equalsIgnoreCase(argName)) {
            // Only the parameter name is matched ignoring case. The value must exactly name an
            // ItemType constant, or valueOf throws IllegalArgumentException, and other parameter
            // names are ignored.
            _custItemProperty = CustomerItem.ItemType.valueOf(argValue.toString());
        }
    }

    protected IAccessLevel checkAccessLevel(List<String> argCustitemsIdsOnTrans, CustomerItem argSelectedItem) {
        // Ids are compared ignoring case, so an item listed as abc123 is denied when ABC123 is
        // already on the transaction.
        if (containsIgnoringCase(argCustitemsIdsOnTrans, argSelectedItem.getItemId())) {
            return AccessLevel.DENIED; //Item already in transaction
        }
        return AccessLevel.GRANTED;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        @SuppressWarnings("unchecked")
        CustomerItem selectedValue = ((List<CustomerItem>) _defaultScope.getValue(ValueKeys.SELECTED_CUST_LIST_ITEMS)).get(0);

        IQueryKey<BasicItemQueryResult> query = new QueryKey("CUST_ITEM_LIST_ON_FILE", BasicItemQueryResult.class);
        Map<String, Object> params = new HashMap<>();
        params.put("@argItemIds", Arrays.asList(new String[] {selectedValue.getItemId() }));
        List<BasicItemQueryResult> results = DataFactory.getObjectByQueryNoThrow(query, params);
        // The query is given a one-element id list, so any result at all means the selected item
        // exists on file.
        if (results.isEmpty()) {
            return AccessLevel.DENIED; //Item not on file
        }

        List<String> custItemsIdsOnTransaction = new ArrayList<>();

        IPosTransaction trans = _transactionScope.getTransaction();
        if (trans != null) {
            List<ISaleReturnLineItem> saleLineItems = trans.getLineItems(ISaleReturnLineItem.class);
            // Void lines and lines without the property are skipped, so a voided list item can be
            // granted again.
            saleLineItems.stream()
             .filter(saleLineItem -> (saleLineItem.getStringProperty(getCustItemProperty()) != null)
                    && !saleLineItem.getVoid())
             .forEach(custItem -> {
                custItemsIdsOnTransaction.add(custItem.getItemId());
                });
        }

        return checkAccessLevel(custItemsIdsOnTransaction, selectedValue);
    }

    protected boolean containsIgnoringCase(List<String> argItemIdsList, String argString) {
        return argItemIdsList.stream().anyMatch(s -> s.equalsIgnoreCase(argString));
    }

    private String getCustItemProperty() {
        return _custItemProperty.toString();
    }
}
