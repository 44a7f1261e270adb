package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Determines whether to print the message for donations at the end of Receipt. Printing the message will depend on the
 * configuration and if the current scenario is a donation sale.
 * <P>
 */
public class AllowDonationFooterMessageOnReceipts extends AbstractInvertableCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     *
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    protected boolean conditionMetImpl(Object argSource) {
        // Only a retail transaction can meet this condition; any other source gives false.
        if (argSource instanceof IRetailTransaction) {
            boolean hasDonations = hasDonationLineItem((IRetailTransaction) argSource);
            // Line items are scanned even when the option is off, because the scan runs before the
            // config check.
            return hasDonations && _sysConfig.getAllowDonationFooterMessageOnReceipts();
        }
        return false;
    }

    /**
     * Determines whether the transaction has donation sale line items.
     *
     * @param argTrans The transaction to be scanned for donation line items
     *
     * @return <code>true</code> if the transaction contains donation line items; Otherwise, <code>false</code>.
     */
    protected boolean hasDonationLineItem(IPosTransaction argTrans) {
        // The scan stops at the first donation line that is neither voided nor a return. Voided or
        // returned donations alone never make this true.
        boolean result = false;
        for (ISaleReturnLineItem saleLine : argTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (!saleLine.getVoid() && saleLine.getItem() instanceof INonPhysicalItem) {
                INonPhysicalItem nonPhsicalItem = (INonPhysicalItem) saleLine.getItem();
                if (NonPhysicalItemType.DONATION.matches(nonPhsicalItem.getNonPhysicalItemTypeCode())
                    && !saleLine.getReturn()) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
