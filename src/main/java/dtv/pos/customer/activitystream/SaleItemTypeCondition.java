package dtv.pos.customer.activitystream;

import java.util.HashSet;
import java.util.Set;

import dtv.i18n.condition.ICondition;
import dtv.util.IHasParameters;
import dtv.xst.query.results.CustomerTransHistoryResult;

/**
 * Accepts a line of a customer's transaction history ({@link CustomerTransHistoryResult}) whose sale item
 * type is one of the configured ones. Used by
 * {@link dtv.pos.customer.activitystream.dataretriever.ActivityStreamTransactionHistoryRetriever}, one
 * condition per sale item type (config/ActivityStreamConfig.xml).
 * <p>
 * Parameters: {@code SaleItemType} - the type codes, separated by commas (e.g. "SALE" or "SALE,SEND_SALE");
 * {@code Returns} - "true": only returned lines (return flag set or type RETURN), "false": only sold lines,
 * not set: both. A line excluded from net sales is never accepted.
 */
public class SaleItemTypeCondition implements ICondition, IHasParameters {

    private final Set<String> types_ = new HashSet<>();
    private Boolean returns_;

    @Override
    public boolean accept(Object argObject) {
        if (!(argObject instanceof CustomerTransHistoryResult)) {
            return false;
        }
        CustomerTransHistoryResult line = (CustomerTransHistoryResult) argObject;
        String type = line.getSaleItemType();
        if (type == null || !types_.contains(type.trim().toUpperCase())) {
            return false;
        }
        // an account's deposit, payment or credit, a donation: no item the customer bought or returned (the
        // purchase totals leave these lines out too, CustomerUtil.summarizeCustHistoryDetail)
        if (Boolean.TRUE.equals(line.getExcludeFromNetSalesFlag())) {
            return false;
        }
        if (returns_ != null) {
            boolean returned = Boolean.TRUE.equals(line.getReturnFlag()) || "RETURN".equalsIgnoreCase(type.trim());
            return returns_.booleanValue() == returned;
        }
        return true;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        String value = (argValue == null) ? null : argValue.toString();
        if (value == null || value.trim().isEmpty()) {
            return;
        }
        if ("SaleItemType".equalsIgnoreCase(argName)) {
            for (String t : value.split(",")) {
                if (!t.trim().isEmpty()) {
                    types_.add(t.trim().toUpperCase());
                }
            }
        }
        else if ("Returns".equalsIgnoreCase(argName)) {
            returns_ = Boolean.valueOf(value.trim());
        }
    }
}
