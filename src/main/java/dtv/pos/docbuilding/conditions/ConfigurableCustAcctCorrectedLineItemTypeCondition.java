package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks to see if a {@ISaleReturnLineItem} considered a customer account correct. If the line item is considered a
 * customer account correct, then evaluates to {@Code false} and a configurable customer account modifier is not printed
 * on the customer receipt.
 * <P>
 */
public class ConfigurableCustAcctCorrectedLineItemTypeCondition extends AbstractInvertableCondition {
    /**
     * Same checks as ConfigurableCustAcctLineItemTypeCondition, except that this one requires a
     * correction modifier where that one forbids it. Keep their item subtype rules in step.
     */
    protected boolean conditionMetImpl(Object argSource) {
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
        ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
        if (mod == null) {
            return false; // No local customer account modifier
        }

        ICorrectionModifier cor = lineItem.getCorrectionModifier();
        if (cor == null) {
            return false; // No correction modifier
        }

        if (!(ConfigurableCustomerAccountType.getNames().contains(mod.getCustAccountCode()))) {
            return false; // Not CCA type.
        }

        if (!(lineItem.getItem() instanceof INonPhysicalItem)) {
            return true; // Physical item
        }
        INonPhysicalItem npItem = (INonPhysicalItem)lineItem.getItem();
        String npSubType = npItem.getNonPhysicalItemSubtype();
        // A non-physical item with no subtype still qualifies. Only the deposit, fee and payment
        // subtypes are excluded, using case-sensitive equals.
        if (npSubType == null) {
            return true; // NonPhysical without subtype
        }

        if (npSubType.equals(NonPhysicalItemSubType.DEPOSIT.getName())) {
            return false; // NonPhysical with deposit subtype.
        }
        if (npSubType.equals(NonPhysicalItemSubType.FEE.getName())) {
            return false; // NonPhysical with fee subtype.
        }
        if (npSubType.equals(NonPhysicalItemSubType.PAYMENT.getName())) {
            return false; // NonPhysical with payment subtype.
        }

        return true;
    }
}
