/*
 * Rebuilds a sale line's tax modifiers when its tax group or the selected tax location no longer
 * matches them. The group comes from the line's item, the retail sale's customer (if there is one)
 * and the station's retail location; the location, reason code and comment are read from scope.
 * taxRulesChanging decides whether any rebuild is needed. If so, changeTax voids the old
 * modifiers, creates new ones from the group's rules for that location, and stamps the active ones
 * with their original values and the optional reason and comment.
 */
package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;

import java.util.List;

import javax.inject.Inject;

public class ChangeTaxGroupRuleOp extends Operation {
    @Inject private ITaxHelper _taxHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The scoped value is cast directly, so it must be a sale/return line when this runs.
        ISaleReturnLineItem lineToChange = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        changeTax(lineToChange);
        return HELPER.completeResponse();
    }

    protected void changeTax(ISaleReturnLineItem argLineItem) {
        IParty customer = null;
        // With no retail sale transaction the customer stays null, and the group is resolved
        // without one.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            customer = trans.getCustomerParty();
        }
        TaxLocation taxLocation = (TaxLocation) getScopedValue(ValueKeys.SELECTED_TAX_LOCATION);
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String comment = (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
        String taxGroupId = _taxHelper.getCurrentSaleItemTaxGroup(argLineItem.getItem(), customer, _stationState.getRetailLocationId());
        // Returns early when no location is selected or the active modifiers already match, so
        // matching modifiers are not voided and recreated.
        if (!taxRulesChanging(argLineItem, taxGroupId, taxLocation)) {
            return;
        }

        List<ISaleTaxModifier> modifiers = argLineItem.getTaxModifiers();
        // Every existing modifier is voided first, so only modifiers created from the new rules
        // stay active.
        for (ISaleTaxModifier modifier : modifiers) {
            modifier.setVoid(true);
        }
        List<TaxGroupRule> rules = _taxHelper.getGroupRules(taxGroupId, taxLocation);
        _taxHelper.createSaleTaxModifiers(argLineItem, rules);

        // The list is read again after createSaleTaxModifiers, and the void check skips the
        // modifiers voided above.
        modifiers = argLineItem.getTaxModifiers();
        for (ISaleTaxModifier modifier : modifiers) {
            if (!modifier.getVoid()) {
                // Records the current taxable amount and group as the modifier's original values.
                modifier.setOrigTaxableAmount(modifier.getTaxableAmount());
                modifier.setOrigTaxGroupId(modifier.getTaxGroupId());
                if (reason != null) {
                    modifier.setTaxOverrideReasonCode(reason.getReasonCode());
                }
                // An empty comment leaves the modifier's existing comment as it is.
                if (!StringUtils.isEmpty(comment)) {
                    modifier.setTaxOverrideComment(comment);
                }
            }
        }
    }

    /**
     * Returns false when the location is null. Returns true when any active modifier's group or
     * location ID differs, ignoring case, and also when the line has no active modifiers. For
     * example, an active modifier with group "A" at location "L1" against argTaxGroupId "a" and
     * location "L1" gives false; against location "L2" it gives true.
     */
    protected boolean taxRulesChanging(ISaleReturnLineItem argItem, String argTaxGroupId, TaxLocation argTaxLoc) {
        if (argTaxLoc == null) {
            return false;
        }

        boolean hasActiveModifier = false;
        for (ISaleTaxModifier modifier : argItem.getTaxModifiers()) {
            if (!modifier.getVoid()) {
                hasActiveModifier = true;
                if (!StringUtils.equivalentIgnoreCase(modifier.getTaxGroupId(), argTaxGroupId)
                        || !StringUtils.equivalentIgnoreCase(modifier.getTaxLocationId(), argTaxLoc.getTaxLocationId())) {
                    return true;
                }
            }
        }
        // if the sale line has no active modifiers, then this is changing
        return !hasActiveModifier;
    }
}
