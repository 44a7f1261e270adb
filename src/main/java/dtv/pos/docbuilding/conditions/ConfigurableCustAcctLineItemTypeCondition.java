package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.cca.type.ConfigurableCustomerAccountType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Checks to see if a {@ISaleReturnLineItem} contains a {@ICustomerItemAccountModifier} that is flagged as customer
 * account. If the {@Code ISaleReturnLineItem} has a CCA modifier no customer correct flag, then evaluates to
 * {@Code true} and a configurable cust account modifier is printed on the customer receipt.
 *
 * <P>
 */
public class ConfigurableCustAcctLineItemTypeCondition extends AbstractInvertableCondition {

    /**
     * True for a line with a configurable account modifier and no correction modifier, when its
     * item is physical or non-physical with a subtype other than deposit, fee or payment.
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
        // ConfigurableCustAcctCorrectedLineItemTypeCondition applies the same remaining checks
        // with the opposite rule on correction.
        if (cor != null) {
            return false; // Has correction modifier
        }

        if (!(ConfigurableCustomerAccountType.getNames().contains(mod.getCustAccountCode()))) {
            return false; // Not CCA type.
        }

        IItem item = lineItem.getItem();
        if (!(item instanceof INonPhysicalItem)) {
            return true; // Physical item
        }
        INonPhysicalItem npItem = (INonPhysicalItem)item;
        String npSubType = npItem.getNonPhysicalItemSubtype();
        if (npSubType == null) {
            return true; // NonPhysical without subtype
        }

        // Deposit, fee and payment subtypes are left out by case-sensitive equals on the subtype
        // name; any other subtype passes.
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
