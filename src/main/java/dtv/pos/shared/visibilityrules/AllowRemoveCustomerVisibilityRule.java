/*
 * Grants removing the customer from the current retail transaction unless one of its sale or
 * return lines still needs that customer. Lines are scanned in order and voided lines are ignored;
 * the first line that meets a denying condition ends the scan with DENIED. With no retail
 * transaction or no such lines the result is GRANTED.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.xst.dao.itm.impl.NonPhysicalItemModel;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Collection;

import javax.inject.Inject;

/**
 * <p>
 * Allow removal of customer from the transaction.
 * </p>
 *
 */
public class AllowRemoveCustomerVisibilityRule extends AbstractVisibilityRule {

    @Inject
    private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() {        
        IRetailTransaction trans = getCurrentRetailTransaction();
        Collection<ISaleReturnLineItem> lineItems = null;
        // Without a retail transaction the line list stays null and the loop is skipped.
        if (trans != null) {
            lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        }
        if (lineItems != null) {
            for (ISaleReturnLineItem lineItem : lineItems) {
                if (!lineItem.getVoid()) {
                    // A non-void return line ends the scan only when a return customer record is
                    // required; otherwise the scan goes on to the lines after it.
                    if (lineItem.getReturn()) {
                        if (_sysConfig.isReturnCustomerRecordRequired()) {
                            return AccessLevel.DENIED;
                        } else {
                            continue;
                        }
                    } else {
                        // A non-return line denies removal when it has a customer account
                        // modifier, or when its item is a non-physical item whose type code is
                        // LOYALTY_CARD in any case; any other sale line lets the scan continue.
                        if (lineItem.getCustomerAccountModifier() != null) {
                            // customer account
                            return AccessLevel.DENIED;
                        } else if (lineItem.getItem() instanceof NonPhysicalItemModel && 
                                    "LOYALTY_CARD".equalsIgnoreCase(((NonPhysicalItemModel)lineItem.getItem())
                                    .getNonPhysicalItemTypeCode())) {
                            return AccessLevel.DENIED;
                        }
                    }
                }
            }
        }
        // Reached only when no line met a denying condition, for example a transaction whose only
        // non-void lines are plain sales.
        return AccessLevel.GRANTED;
    }
}
