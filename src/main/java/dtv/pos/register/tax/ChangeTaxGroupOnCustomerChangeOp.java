package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.List;

import javax.inject.Inject;

public class ChangeTaxGroupOnCustomerChangeOp
        extends Operation {

    @Inject
    private ITaxHelper _taxHelper;


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<ISaleReturnLineItem> saleLineItems = _transactionScope.getTransaction()
                .getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        // The tax location is resolved once, from the station's retail location, and reused for
        // every line.
        TaxLocation taxLocation =
                _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());

        for (ISaleReturnLineItem lineItem : saleLineItems) {
            changeTax(lineItem, taxLocation);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        List<ISaleReturnLineItem> saleLineItems = _transactionScope.getTransaction()
                .getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        // The op applies only when the transaction has ITEM line items.
        if (!saleLineItems.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Change the tax on the give line item.
     *
     * @param argLineItem   A sale lineitem object to change.
     * @param taxLocation  The tax location for the current retail location of this station.
     */
    protected void changeTax(ISaleReturnLineItem argLineItem, TaxLocation taxLocation) {

        IParty customer = null;
        // With no retail sale transaction, the tax group lookup is made with a null customer.
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            customer = trans.getCustomerParty();
        }

        String taxGroupId = _taxHelper.getCurrentSaleItemTaxGroup(argLineItem.getItem(),
                customer, _stationState.getRetailLocationId());

        // Lines whose active modifiers are already in this group keep their modifiers, so they are
        // not voided and rebuilt.
        if (!isTaxGroupChanging(argLineItem, taxGroupId)) {
            // tax group is not changing, we're done here
            return;
        }

        List<ISaleTaxModifier> modifiers = argLineItem.getTaxModifiers();

        // Old modifiers are voided rather than removed, so they stay on the line next to the new
        // ones. The loop below skips them by their void flag.
        for (ISaleTaxModifier modifier : modifiers) {
            modifier.setVoid(true);
        }

        argLineItem.setTaxGroupId(taxGroupId);
        List<TaxGroupRule> rules = _taxHelper.getGroupRules(taxGroupId, taxLocation);
        _taxHelper.createSaleTaxModifiers(argLineItem, rules);

        modifiers = argLineItem.getTaxModifiers();

        // Only the newly created active modifiers record their original taxable amount and tax
        // group.
        for (ISaleTaxModifier modifier : modifiers) {
            if (!modifier.getVoid()) {
                modifier.setOrigTaxableAmount(modifier.getTaxableAmount());
                modifier.setOrigTaxGroupId(modifier.getTaxGroupId());
            }
        }

    }

    /**
     * Returns whether or not the item's current tax group is different from the specified tax group.
     *
     * @param argItem     the sale item whose current tax group is checked.
     * @param argTaxGroupId The tax group id to check the item against.
     * @return if the item's tax group differs
     */
    protected boolean isTaxGroupChanging(ISaleReturnLineItem argItem,
                                         String argTaxGroupId) {
        boolean hasActiveModifier = false;
        for (ISaleTaxModifier modifier : argItem.getTaxModifiers()) {
            if(!modifier.getVoid()) {
                hasActiveModifier = true;
                // Any active modifier in a different group, compared ignoring case, counts as a
                // change.
                if(!StringUtils.equivalentIgnoreCase(modifier.getTaxGroupId(), argTaxGroupId)) {
                    return true;
                }
            }
        }
        // If there is no active modifier return true so that the modifiers are changed
        return !hasActiveModifier;
    }

}
