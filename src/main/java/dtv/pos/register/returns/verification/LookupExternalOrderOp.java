/*
 * Looks up an online order by the return manager's lookup id. When the order is found, its lines
 * get VAT tax modifiers rebuilt for this store, and the order becomes the current original
 * transaction in both the return manager and scope. When it is not found, the op sets
 * SHOWING_NOT_FOUND_PROMPT, clears the current original transaction id and shows a prompt. Any
 * later call made with that state set returns a silent error, so the prompt's response ends the op
 * as an error.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.order.OrderHelper;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.tax.TaxRateRuleHelper;
import dtv.pos.register.tax.TaxType;
import dtv.util.NumberUtils;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.cleandto.tax.TaxRateRule;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lookups external order in order database using return lookup id.
 *
 */
public class LookupExternalOrderOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(LookupExternalOrderOp.class);

    /**
     * This state is set only after a failed lookup. handleOpExec uses a null state to tell a first
     * run apart from a return after the prompt.
     */
    protected final IOpState SHOWING_NOT_FOUND_PROMPT = new OpState("SHOWING_NOT_FOUND_PROMPT");

    @Inject private OrderHelper _orderHelper;
    @Inject private ReturnManager _returnMgr;
    @Inject protected ITaxHelper _taxHelper;

    /**
     * Looks up the external order, sets VAT taxes for its line items and sets it as the current original
     * transaction.
     *
     * @param argEvent The triggering event
     * @return Operation response
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            return lookpupExternalOrder();
        } else {
            return HELPER.silentErrorResponse();
        }
    }

    protected IOpResponse lookpupExternalOrder() {
        // Retrieve the order ID and look up the online order
        String orderId = _returnMgr.getReturnLookupId();
        IRetailTransaction transaction = _orderHelper.lookupOnlineOrder(orderId);
        if (transaction != null) {
            setVatTaxModifiers(transaction);
            return orderFound(transaction);
        } else {
            return notFound(orderId);
        }
    }

    protected IOpResponse notFound(String argOrderId) {
        setOpState(SHOWING_NOT_FOUND_PROMPT);
        // Clearing the id means later steps that read the current original transaction id see none
        // after a failed lookup.
        _returnMgr.setCurrentOrigTransactionId(null);
        return HELPER.getPromptResponse("RETURN_VERIFICATION_NOT_FOUND");
    }

    protected IOpResponse orderFound(IRetailTransaction argTransaction) {
        // Update the key information in the return manager
        _returnMgr.setCurrentOrigTransactionId((PosTransactionId) argTransaction.getObjectId());
        _returnMgr.addOrigTransaction(argTransaction);
        setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, argTransaction);

        return HELPER.completeResponse();
    }

    /**
     * Sets {@link TaxType#VAT VAT} taxes to returned line items. Determines tax group rules relative to current retail
     * location and adds appropriate taxes to returned line item.
     *
     * @param argTransaction The original sale transaction
     */
    protected void setVatTaxModifiers(IRetailTransaction argTransaction) {
        // The tax location comes from the current station's store, not the order's, so the rebuilt
        // taxes use the returning store's rules.
        TaxLocation taxLocation = _taxHelper.getTaxLocationByRetailLocation(_stationState.getRetailLocationId());
        for (ISaleReturnLineItem lineItem : argTransaction.getLineItems(ISaleReturnLineItem.class)) {
            String taxGroupId = lineItem.getItem().getOptions().getTaxGroupId();
            // Lines whose item has no tax group are only logged and keep their existing modifiers.
            if (taxGroupId != null) {
                List<TaxGroupRule> taxGroupRules = _taxHelper.getGroupRules(taxGroupId, taxLocation);
                // Modifiers are rebuilt only when every group rule is VAT. Because allMatch on an
                // empty list is true, a group with no rules at this location also gets its
                // modifiers cleared and rebuilt.
                if (taxGroupRules.stream().allMatch(r -> TaxType.VAT.getName().equals(r.getTaxTypeCode()))) {
                    // The old modifiers and group id are copied before clearing, so that a failed
                    // creation can restore them.
                    List<ISaleTaxModifier> previousModifiers = new ArrayList<>(lineItem.getTaxModifiers());
                    String previousTaxGroupId = lineItem.getTaxGroupId();
                    lineItem.getTaxModifiers().clear();
                    lineItem.setTaxGroupId(taxGroupId);

                    try {
                        // A config error is logged and the line keeps its previous modifiers.
                        _taxHelper.createSaleTaxModifiers(lineItem, taxGroupRules);
                    } catch (ConfigException ex) {
                        logger_.error("Caught exception while calculating taxes for returned line", ex);
                        // The list is cleared again before restoring, because modifiers created
                        // before the exception would otherwise stay mixed in with the old ones.
                        lineItem.getTaxModifiers().clear();
                        lineItem.getTaxModifiers().addAll(previousModifiers);
                        lineItem.setTaxGroupId(previousTaxGroupId);
                        continue;
                    }

                    // Each created modifier's raw percentage is recomputed as the sum of the
                    // percents of its group rule's applicable rate rules.
                    for (ISaleTaxModifier taxModifier : lineItem.getTaxModifiers()) {
                        TaxGroupRule groupRule = _taxHelper.getTaxGroupRule(taxModifier.getTaxGroupId(),
                                taxModifier.getTaxLocationId(), taxModifier.getTaxRuleSequence());

                        BigDecimal groupRate = BigDecimal.ZERO;
                        for (TaxRateRule rateRule : groupRule.getTaxRateRules()) {
                            // A rate rule counts only when it applies both to the line's extended
                            // amount and to the order's business date, so rates are taken as of
                            // the original sale. For example, matching rules of 10 and 5 give a
                            // raw percentage of 15, and no matching rule leaves it at zero.
                            if (TaxRateRuleHelper.doesTaxRuleApply(rateRule, lineItem.getExtendedAmount())
                                    && TaxRateRuleHelper.doesTaxRuleApply(rateRule, argTransaction.getBusinessDate())) {
                                groupRate = NumberUtils.add(groupRate, rateRule.getPercent());
                            }
                        }

                        taxModifier.setRawTaxPercentage(groupRate);
                    }
                }
            } else {
                logger_.error("Item {} has not a Tax Group in this store", lineItem.getItemId());
            }
        }
    }

}
