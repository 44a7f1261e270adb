/*
 * Scans the original transaction of a verified return for sale lines whose item, item options, tax
 * group, tax group rule or tax rate rules cannot be found. On the first pass (no op state) it
 * collects one text entry per gap. If there are no gaps the op completes; otherwise the entries
 * are logged as a warning and control passes to the inherited prompt handling. Answering the
 * prompt switches the return manager to an unverified return and starts the chain for the scoped
 * return item type, or the regular item chain if none is scoped.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tax.TaxGroup;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.itm.ItemOptionsId;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that checks a verified return transaction for missing
 * Data such as items, ItemOptions, tax groups and tax group rules.
 *
 */
public class CheckTransactionMissingDataOp extends AbstractPromptOp {
    /**
     * Receives the single warning that lists every missing entry found in one pass.
     */
    private static final Logger _logger = LogManager.getLogger(CheckTransactionMissingDataOp.class);
    /**
     * Used only after the prompt, to switch the current return type to UNVERIFIED.
     */
    @Inject private ReturnManager _returnMgr;
    /**
     * Looks up the tax group and tax group rules referenced by each sale line.
     */
    @Inject private ITaxHelper _taxHelper;


    @Override
    public String getDefaultPromptKey() {
        // Key of the prompt used by the inherited prompt flow when data is missing.
        return "TRANSACTION_MUST_BE_UNVERIFIED";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The scan runs only while the op has no state; with state set, execution goes straight to
        // the superclass.
        if (getOpState() == null) {
            List<String> missingDataDetails = new ArrayList<>();
            // With no original transaction nothing is checked, the list stays empty and the op
            // completes.
            IPosTransaction originalTransaction = (IPosTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
            if (originalTransaction != null) {
                //Check Item/ItemOptions and Tax Group Data...
                List<ISaleReturnLineItem> saleItems =
                        originalTransaction.getLineItemsByTypeCode(LineItemType.ITEM.name(), ISaleReturnLineItem.class);
                for (ISaleReturnLineItem saleItem : saleItems) {
                    // Voided lines and payment items are skipped. A line with a null item is not a
                    // payment item, so it is still reported.
                    if (!saleItem.getVoid() && !isPaymentItem(saleItem.getItem())) {
                        // A missing item is reported by its id alone; its options are not checked,
                        // but the tax checks below still run.
                        if (saleItem.getItem() == null) {
                            ItemId itemId = new ItemId();
                            itemId.setItemId(saleItem.getItemId());
                            missingDataDetails.add("Item [" + itemId + "]");
                        } else if (saleItem.getItem().getItemOptions() == null || saleItem.getItem().getItemOptions().isEmpty()) {
                            ItemOptionsId itemOptionsId = new ItemOptionsId();
                            itemOptionsId.setItemId(saleItem.getItemId());
                            itemOptionsId.setLevelCode(saleItem.getItem().getOrgCode());
                            itemOptionsId.setLevelValue(saleItem.getItem().getOrgValue());
                            missingDataDetails.add("Item Options [" + itemOptionsId + "]");
                        }

                        TaxGroup taxGroup = _taxHelper.getTaxGroupById(saleItem.getTaxGroupId());
                        if (taxGroup == null) {
                            // The report names the sale line's object id as well as the missing
                            // tax group id.
                            missingDataDetails.add("Sale line [" + saleItem.getObjectId() + "] - Tax Group [" + saleItem.getTaxGroupId() + "]");
                        }
                        // Each tax modifier must resolve to a rule keyed by its tax group, tax
                        // location and rule sequence.
                        for (ISaleTaxModifier taxModifier : saleItem.getTaxModifiers()) {
                            TaxGroupRule tgr = _taxHelper.getTaxGroupRule(taxModifier.getTaxGroupId(), taxModifier.getTaxLocationId(), taxModifier.getTaxRuleSequence());
                            // Builds the rule key for the report, e.g. org 1, group G, location L,
                            // sequence 2 gives "1::G::L::2".
                            StringBuilder sb = new StringBuilder();
                            sb.append(ConfigurationMgr.getOrganizationId()).append("::");
                            sb.append(taxModifier.getTaxGroupId()).append("::");
                            sb.append(taxModifier.getTaxLocationId()).append("::");
                            sb.append(taxModifier.getTaxRuleSequence());
                            if (tgr == null) {
                                missingDataDetails.add("Tax Group Rule [" + sb.toString() + "]");
                            } else if (tgr.getTaxRateRules().isEmpty()) {
                                missingDataDetails.add("Tax Rate Rules for Tax Group Rule [" + sb.toString() + "]");
                            }
                        }
                    }

                }
            }
            // Only a clean scan completes here without prompting.
            if (missingDataDetails.isEmpty()) {
                return HELPER.completeResponse();
            } else {
                StringBuilder message = new StringBuilder();
                // originalTransaction is non-null here, because entries are added only inside the
                // null check above.
                message.append("Verified return of transaction [" + originalTransaction.getObjectId() + "] is missing the following required information:" + StringUtils.NEW_LINE);
                for (String detail : missingDataDetails) {
                    message.append(detail + StringUtils.NEW_LINE);
                }
                _logger.warn(message);
            }
        }
        // Reached when gaps were found or when the op already has state.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Default chain, used when no return item type is in scope.
        OpChainKey chainKey = ReturnItemType.REGULAR_ITEM.getChainKey();
        ReturnItemType returnItemType =
            (ReturnItemType) getScopedValue(ValueKeys.RETURN_ITEM_TYPE);
        // The return type is switched to UNVERIFIED before the chain is chosen, whichever chain
        // starts.
        _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED); // For Unverified Chain path
        if (returnItemType != null) {
            chainKey = returnItemType.getChainKey(); // for valid unverified path
        }
        return HELPER.getStartChainResponse(chainKey);
    }

    /**
     * Returns if the {@code IItem item} is an item associated to a
     * non physical item sub type of payment
     *
     * @param argItem the item to check.
     *
     * @return a boolean value.
     */
    protected boolean isPaymentItem(IItem argItem) {
        // True only for a non-physical item whose subtype matches PAYMENT. Null and physical items
        // give false.
        boolean isPaymentOrFeeItem = false;

        if (argItem != null && argItem instanceof INonPhysicalItem) {
            INonPhysicalItem npItem = (INonPhysicalItem) argItem;
            if (NonPhysicalItemSubType.PAYMENT
                .matches(npItem.getNonPhysicalItemSubtype())) {
                isPaymentOrFeeItem = true;
            }
        }
        return isPaymentOrFeeItem;
    }
}
