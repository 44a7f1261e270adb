/*
 * Collects the sale tax modifiers that a tax change should touch and hands them to a subclass's
 * changeTax. The modifiers are grouped by line item sequence. Scope values decide the target,
 * checked in this order: a selected tax modifier, then a selected tax line, then the current sale
 * line, and otherwise every eligible line in the transaction. Line eligibility excludes voided
 * lines, and also verified returns unless configuration allows changing them. Subclasses define
 * how taxes actually change and may use the shared rounding settings and filter helpers.
 */
package dtv.pos.register.tax;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnType;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public abstract class AbstractChangeTaxOp extends Operation {

	/**
	 * Scale and half-even mode are offered to subclasses for their tax math.
	 */
	protected final int ROUNDING_SCALE = 10;
	protected final RoundingMode ROUNDING_MODE = RoundingMode.HALF_EVEN;

	@Inject
	protected ITaxHelper _taxHelper;
	protected IReasonCode _taxChangeReason;

	/**
	 * @see dtv.pos.iframework.op.AbstractOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
	 */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {

		// Key is the line item sequence; the value is that line's modifiers to change.
		Map<Integer, List<ISaleTaxModifier>> lineIdx = new HashMap<Integer, List<ISaleTaxModifier>>();

		// Change the tax for only one tax mod
		if (getScopedValue(ValueKeys.SELECTED_TAX_MODIFIER) != null) {
			ISaleTaxModifier modifier = (ISaleTaxModifier) getScopedValue(ValueKeys.SELECTED_TAX_MODIFIER);
			TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(modifier.getTaxGroupId(), modifier.getTaxLocationId(),
					modifier.getTaxRuleSequence());
			// A modifier under a compound rule is not added, so changeTax receives an empty map.
			if (!taxGroupRule.getCompound()) {
				List<ISaleTaxModifier> list = new ArrayList<ISaleTaxModifier>();
				list.add(modifier);
				lineIdx.put(modifier.getParentLine().getRetailTransactionLineItemSequence(), list);
			}
		}
		// Changing tax for a tax line. Need to determine all Sale Items that have this same tax group rule.
		else if (getScopedValue(ValueKeys.SELECTED_TAX_LINE_ITEM) != null) {
			ITaxLineItem taxLine = (ITaxLineItem) getScopedValue(ValueKeys.SELECTED_TAX_LINE_ITEM);
			IPosTransaction tran = taxLine.getParentTransaction();

			List<ISaleReturnLineItem> lineItems = tran.getLineItems(ISaleReturnLineItem.class);

			// Call this taxLine to change the tax
			changeTax(taxLine);

			TaxGroupRule taxLineTgr = _taxHelper.getTaxGroupRule(taxLine.getTaxGroupId(), taxLine.getTaxLocationId(),
					taxLine.getTaxRuleSequence());
			// Loop through each active line item in the transaction
			for (ISaleReturnLineItem lineItem : lineItems) {
				if (isLineEliglible(lineItem)) {

					for (ISaleTaxModifier taxModifier : lineItem.getTaxModifiers()) {

						TaxGroupRule tmTgr = _taxHelper.getTaxGroupRule(taxModifier.getTaxGroupId(),
								taxModifier.getTaxLocationId(), taxModifier.getTaxRuleSequence());

						// A match means a non-compound rule whose object id string equals the tax
						// line's rule id, ignoring case.
						if (!tmTgr.getCompound() && tmTgr.getObjectIdAsString().equalsIgnoreCase(taxLineTgr.getObjectIdAsString())) {
							// The reason code and comment are copied onto modifiers only in this
							// tax-line path, and only when a reason was selected.
							if (getTaxChangeReason() != null) {
								taxModifier.setTaxOverrideReasonCode(getTaxChangeReason().getReasonCode());
								taxModifier.setTaxOverrideComment(getTaxChangeComment());
							}
							List<ISaleTaxModifier> list = new ArrayList<ISaleTaxModifier>();
							list.add(taxModifier);
							// Each match stores a one-element list, so a later match on the same
							// line replaces the earlier list.
							lineIdx.put(taxModifier.getParentLine().getRetailTransactionLineItemSequence(), list);
						}
					}
				}
			}
		} else if (getScopedValue(ValueKeys.CURRENT_SALE_LINE) != null) {
			ISaleReturnLineItem saleItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
			List<ISaleTaxModifier> taxModifiers = getEditableTaxMods(saleItem.getTaxModifiers());

			if (taxModifiers != null) {
				lineIdx.put(saleItem.getRetailTransactionLineItemSequence(), taxModifiers);
			}
		} else {
			IPosTransaction trans = _transactionScope.getTransaction();
			List<ISaleReturnLineItem> lines = trans.getLineItems(ISaleReturnLineItem.class);
			for (ISaleReturnLineItem line : lines) {
				// Lines must be eligible and taxable; lines left with no editable modifiers are
				// not added.
				if (isLineEliglible(line) && _taxHelper.isTaxApplicable(line)) {
					List<ISaleTaxModifier> taxMods = getEditableTaxMods(line.getTaxModifiers());

					if (!taxMods.isEmpty()) {
						lineIdx.put(line.getRetailTransactionLineItemSequence(), new ArrayList<ISaleTaxModifier>(taxMods));
					}
				}
			}
		}

		// Change the tax rate(s)
		changeTax(lineIdx);
		// Completion is reported whatever the subclass did with the map, including an empty one.
		return HELPER.completeResponse();
	}

	/**
	 * Changes the tax for a whole tax line.
	 */
	protected abstract void changeTax(ITaxLineItem argTaxLine) throws ConfigException;

	/**
	 * Applies the change to the gathered modifiers, keyed by line sequence.
	 */
	protected abstract void changeTax(Map<Integer, List<ISaleTaxModifier>> argTaxMods) throws ConfigException;

	/**
	 * Returns a new list that is never null and is empty when no modifier is both unvoided and
	 * editable.
	 */
	protected List<ISaleTaxModifier> getEditableTaxMods(List<ISaleTaxModifier> argMods) {
		List<ISaleTaxModifier> newList = new ArrayList<ISaleTaxModifier>();
		for (ISaleTaxModifier mod : argMods) {
			if (!mod.getVoid() && _taxHelper.isEditableTax(mod)) {
				newList.add(mod);
			}
		}
		return newList;
	}

	/**
	 * A null input yields an empty list; the rule is looked up for each modifier, voided ones
	 * included.
	 */
	protected List<ISaleTaxModifier> getNotCompoundTaxMods(List<ISaleTaxModifier> argMods) {
		List<ISaleTaxModifier> newList = new ArrayList<ISaleTaxModifier>();
		if (argMods != null) {
			for (ISaleTaxModifier mod : argMods) {
				TaxGroupRule tgr = _taxHelper.getTaxGroupRule(mod.getTaxGroupId(), mod.getTaxLocationId(),
						mod.getTaxRuleSequence());
				if (!mod.getVoid() && !tgr.getCompound()) {
					newList.add(mod);
				}
			}
		}
		return newList;
	}

	protected String getTaxChangeComment() {
		// Null when no comment was entered.
		return (String) getScopedValue(ValueKeys.ENTERED_COMMENT);
	}

	protected IReasonCode getTaxChangeReason() {
		// Null when no reason was selected; the tax-line path then records no override.
		return (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
	}

	protected boolean isLineEliglible(ISaleReturnLineItem line) {

		if (line.getVoid()) {
			return false;
		}
		// Verified returns are locked unless configuration allows changes; unverified returns stay
		// eligible.
		if (!ConfigurationMgr.allowVerifiedReturnChanges() && line.getReturn()
				&& ReturnType.VERIFIED.matches(line.getReturnTypeCode())) {
			return false;
		}

		return true;
	}

}
