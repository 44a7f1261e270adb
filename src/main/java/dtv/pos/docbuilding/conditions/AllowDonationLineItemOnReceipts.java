package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Determines whether to print the donation message if the line is flagged as donation.
 * <P>
 */
public class AllowDonationLineItemOnReceipts extends AbstractInvertableCondition {

    @Inject
    private ReturnManager _returnMgr;

    /**
     * {@inheritDoc}
     *
     * @see dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    protected boolean conditionMetImpl(Object argSource) {
        // Sources that are not sale or return lines give false.
        if (argSource instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem line = (ISaleReturnLineItem) argSource;
            boolean isDonationLineItem = isDonationLineItem(line);
            boolean donationConfigured = ConfigurationMgr.getAllowDonationLineItemOnReceipts();
            ReturnType returnType = _returnMgr.getCurrentReturnType();

            // Non-donation lines always pass. A donation line passes when a current return type is
            // set or the option is on, so during a return it passes regardless of config.
            return isDonationLineItem ? returnType != null || donationConfigured : true;
        }
        return false;
    }

    /**
     * Determines whether the line item is donation sale or return line item.
     *
     * @param argLineItem The line item to inspect.
     * @return <code>true</code> if line item is donation sale or return line item; Otherwise, <code>false</code>.
     */
    protected boolean isDonationLineItem(ISaleReturnLineItem argLineItem) {
        // Voided lines never count as donations here. Return lines do count, unlike in the footer
        // condition.
        if (argLineItem.getItem() instanceof INonPhysicalItem && !argLineItem.getVoid()) {
            INonPhysicalItem item = (INonPhysicalItem) argLineItem.getItem();
            if (NonPhysicalItemType.DONATION.matches(item.getNonPhysicalItemTypeCode())) {
                return true;
            }
        }
        return false;
    }
}
