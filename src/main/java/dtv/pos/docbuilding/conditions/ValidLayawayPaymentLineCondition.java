/*
 * Accepts monetary layaway details on a sale/return line that are not payment refunds or tenders
 * and are in NEW, OPEN, SHIP or PICKUP state. When configuration adds the setup fee to the
 * layaway, SETUP_FEE details are rejected even if they otherwise qualify. Any exception is logged
 * as a warning and yields false. A source of another class is one example.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 *  Condition for Layaway Payment Line
 */
public class ValidLayawayPaymentLineCondition extends AbstractInvertableCondition {
    private static final Logger logger_ =
        LogManager.getLogger(ValidLayawayPaymentLineCondition.class);

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // Stays false unless ConfigurationMgr.addSetupFeeToLayaway() is true and the type code is
        // SETUP_FEE. It is computed before the line checks so the final return can use it.
        boolean setupOnLayaway = false;

        try {
            ICustomerItemAccountDetail item = (ICustomerItemAccountDetail) argSource;

            if (item.getCustAccountCode().equals(CustomerAccountType.LAYAWAY.getName())) {
                if (ConfigurationMgr.addSetupFeeToLayaway()) {
                    setupOnLayaway = item.getTypeCode().equals(CustomerItemAccountDetailType
                        .SETUP_FEE.getName());
                }

                // Refund and tender details are excluded before the monetary item lookup is made.
                if (item.getRetailLineItem() instanceof ISaleReturnLineItem &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_REFUND
                        .getName()) &&
                    !item.getTypeCode().equals(CustomerItemAccountDetailType.PAYMENT_TENDER
                        .getName())) {
                    ISaleReturnLineItem srli = (ISaleReturnLineItem) item.getRetailLineItem();
                    if (ItemLocator.getLocator().isMonetary(srli.getItem())) {
                        if (item.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType
                            .NEW.getName()) ||
                            item.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType
                                .OPEN.getName()) ||
                            item.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType
                                .SHIP.getName()) ||
                            item.getStateCode().equalsIgnoreCase(CustomerItemAccountDetailStateType
                                .PICKUP.getName())) {
                            // Example: take a SETUP_FEE detail in OPEN state on a monetary line.
                            // It returns false when setup fees are added to layaways, and true
                            // when they are not.
                            return !setupOnLayaway;
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }

}
