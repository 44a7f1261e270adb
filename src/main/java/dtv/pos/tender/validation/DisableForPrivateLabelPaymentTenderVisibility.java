/*
 * Visibility rule that denies access when the transaction's non-voided sale lines are all credit
 * payment non-physical items. It grants access otherwise, including when there are no such lines,
 * and the configurable inverted parameter flips the outcome.
 */
package dtv.pos.tender.validation;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

public class DisableForPrivateLabelPaymentTenderVisibility extends AbstractVisibilityRule {
    /**
     * Set from configuration through setParameter; false keeps the default sense.
     */
    private boolean inverted_ = false;

    public DisableForPrivateLabelPaymentTenderVisibility() {
    }

    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case, and other parameters go to the
        // parent.
        if ("inverted".equalsIgnoreCase(argName)) {
            this.inverted_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }

    }

    protected IAccessLevel checkVisibilityImpl() throws Exception {
        IRetailTransaction trans = this.getCurrentRetailTransaction();
        List<ISaleReturnLineItem> saleLines = trans.getLineItems(ISaleReturnLineItem.class);
        boolean matched = false;
        boolean foundCreditPayment = false;
        boolean foundOther = false;

        for (ISaleReturnLineItem line : saleLines) {
            if (!line.getVoid()) {
                IItem item = line.getItem();
                if (item instanceof INonPhysicalItem && NonPhysicalItemType.CREDIT_PAYMENT.getName().equals(((INonPhysicalItem)item).getNonPhysicalItemTypeCode())) {
                    foundCreditPayment = true;
                } else {
                    foundOther = true;
                    // One line that is not a credit payment decides the outcome, so the scan stops
                    // there.
                    break;
                }
            }
        }

        // For example, lines of a credit payment and merchandise grant access, a credit payment
        // alone denies it, and no unvoided lines grant it.
        if (foundOther) {
            matched = true;
        } else if (foundCreditPayment) {
            matched = false;
        } else {
            matched = true;
        }

        if (this.inverted_) {
            matched = !matched;
        }

        if (matched) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }
}
