/*
 * Turns a customer's transaction history into activity models, one per transaction date and sale
 * item type. setParameter maps each sale item type name to a condition. retrieveData then keeps
 * only lines that some configured condition accepts, files each under its date key and type, and
 * lets the matching TransactionActivityModel collect them. mapToList flattens the grouped models
 * into the returned list. Only the two-argument retrieveData does any work; the no-argument form
 * returns an empty list.
 */
package dtv.pos.customer.activitystream.dataretriever;

import dtv.i18n.condition.ICondition;
import dtv.i18n.config.ConditionConfig;
import dtv.pos.customer.ICustomerHelper;
import dtv.pos.customer.activitystream.ActivityStream;
import dtv.pos.customer.activitystream.TransactionActivityModel;
import dtv.pos.customer.activitystream.api.IActivityStreamDataRetriever;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.form.IActivityModel;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Example {@link IActivityStreamDataRetriever} building activity models from the customer transaction history,
 * grouped by date and sale item type.
 *
 */
public class ActivityStreamTransactionHistoryRetriever implements IActivityStreamDataRetriever<IParty> {

    /**
     * Filled only by setParameter; a type with no entry here makes its history lines invisible.
     */
    private final Map<SaleItemType, ICondition> saleItemTypeConditions_ =
            new HashMap<SaleItemType, ICondition>();

    @Inject private ICustomerHelper _customerHelper;
    @Inject private TransDateProvider _transDateProvider;

    public ActivityStreamTransactionHistoryRetriever() {
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public List<IActivityModel> retrieveData() {
        return Collections.emptyList();
    }

    @Override
    public List<IActivityModel> retrieveData(IParty argParty,
                                              List<CustomerTransHistoryResult> argTransHistory) {
        // A null history triggers a lookup through the customer helper; an empty list is used as
        // given and yields no models.
        List<CustomerTransHistoryResult> queryResults =
                argTransHistory == null
                        ? _customerHelper.getTransactionHistory(_transDateProvider, argParty)
                        : argTransHistory;
        Map<String, Map<SaleItemType, TransactionActivityModel>> temp =
                new HashMap<String, Map<SaleItemType, TransactionActivityModel>>();
        for (CustomerTransHistoryResult item : queryResults) {
            if (item.getTransactionDate() == null || item.getSaleItemType() == null) {
                continue;
            }
            boolean accepted = true;
            SaleItemType saleItemType = SaleItemType.forName(item.getSaleItemType());

            ICondition condition = saleItemTypeConditions_.get(saleItemType);
            if (condition == null) {
                // A line whose own type has no condition is dropped here, before any other type's
                // condition is tried; this includes a type name that forName does not resolve,
                // since setParameter never stores a null key.
                continue;
            }
            if (!condition.accept(item)) {
                accepted = false;
                // When the line's own type rejects it, the first other type whose condition
                // accepts it claims the line; the map is a HashMap, so which type wins when
                // several accept is not fixed.
                for (Map.Entry<SaleItemType, ICondition> entry
                        : saleItemTypeConditions_.entrySet()) {
                    // make sure to only check for accepting records with another item type
                    if (!entry.getKey().equals(saleItemType)) {
                        if (entry.getValue().accept(item)) {
                            accepted = true;
                            saleItemType = entry.getKey();
                            break;
                        }
                    }
                }
            }
            if (!accepted) {
                continue;
            }
            // Example: two lines of one type and one of another on the same date key give two
            // models, the first holding two lines.
            String dateKey = ActivityStream.toMapKey(item.getTransactionDate());
            if (temp.get(dateKey) == null) {
                temp.put(dateKey, new HashMap<SaleItemType, TransactionActivityModel>());
            }
            if (temp.get(dateKey).get(saleItemType) == null) {
                temp.get(dateKey).put(saleItemType, new TransactionActivityModel(
                        item.getTransactionDate(), argParty, saleItemType));
            }
            temp.get(dateKey).get(saleItemType).addItem(item);
        }
        List<IActivityModel> list = mapToList(temp);
        return list;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        // The parameter name is read as a sale item type; unknown names and values that are not
        // ConditionConfigs are ignored, and a repeated type replaces its condition.
        SaleItemType type = SaleItemType.forName(argName);
        if (type != null && argValue instanceof ConditionConfig) {
            saleItemTypeConditions_.put(type, ((ConditionConfig) argValue).getCondition());
        }
    }

    protected List<IActivityModel> mapToList(
            Map<String, Map<SaleItemType, TransactionActivityModel>> argMap) {
        List<IActivityModel> result = new ArrayList<IActivityModel>();
        // The result follows HashMap iteration order, so it is not sorted by date.
        for (Map.Entry<String, Map<SaleItemType, TransactionActivityModel>> entry1
                : argMap.entrySet()) {
            for (Map.Entry<SaleItemType, TransactionActivityModel> entry2
                    : entry1.getValue().entrySet()) {
                if (entry2.getValue() != null) {
                    result.add(entry2.getValue());
                }
            }
        }
        return result;
    }
}
