package dtv.pos.ejournal.postvoid.visibility;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Denies visibility when a transaction has any of the configured tenders as a tender line item.
 */
public class TenderVisibilityRule extends AbstractVisibilityRule {

    private static final String EXCLUDE = "EXCLUDE";
    @SuppressWarnings("deprecation")
    private static final String TENDER = LineItemType.TENDER.getName();
    private final List<String> excludeList_ = new ArrayList<>();
    @Inject
    private DefaultScope _defaultScope;

    /**
     * Retrieves the configuration settings and initializes the <code>TenderVisibilityRule</code>.
     *
     * @param argName The name of the setting.
     * @param argValue The value of the setting.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Each EXCLUDE entry appends one tender ID,
        // so repeating the parameter builds up the list.
        if (EXCLUDE.equalsIgnoreCase(argName)) {
            excludeList_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Determines if this component should be visible or not.
     *
     * @return The access level for this rule.
     */
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction tran = (IPosTransaction) _defaultScope.getValue(ValueKeys.SELECTED_TRANSACTION);
        // With no selected transaction, the component stays hidden.
        if (tran == null) {
            return AccessLevel.DENIED;
        }
        // Denies visibility when a transaction has any of the configured tenders.
        IRetailTransactionLineItem[] lineItems = tran.getRetailTransactionLineItems().toArray(new IRetailTransactionLineItem[0]);
        for (IRetailTransactionLineItem lineItem : lineItems) {
            // Only tender-type lines are cast to ITenderLineItem; the type code is compared
            // ignoring case.
            if (lineItem.getLineItemTypeCode().equalsIgnoreCase(TENDER)) {
                ITenderLineItem line = (ITenderLineItem) lineItem;
                // Tender IDs are matched exactly. One excluded tender anywhere in the transaction
                // is enough to deny.
                if (excludeList_.contains(line.getTenderId())) {
                    return AccessLevel.DENIED;
                }
            }
        }
        // With an empty exclude list, every selected transaction is granted.
        return AccessLevel.GRANTED;
    }

}
