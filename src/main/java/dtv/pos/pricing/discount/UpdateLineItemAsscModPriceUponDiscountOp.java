package dtv.pos.pricing.discount;

import dtv.data2.access.DataFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.LineItemAssociationType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ILineItemAssociationModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * This Operation is used to add/remove a restocking fee line item after a discount is applied. It
 * is only executed when the current sale line is a return line item. It also displays a prompt
 * response if the system is configured to do so. <P/> If the returning item has a restocking fee,
 * and there isn't already a corresponding restocking line item found, this op will create the
 * restocking fee line item. If the fee amount is greater than the return line item's extended
 * amount, the op will not add the fee line item. <P/>
 * If a restocking fee line item is found and the fee amount is greater than the return line item's
 * extended amount, it will void out the restocking fee line item.
 */
public class UpdateLineItemAsscModPriceUponDiscountOp
    extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // isOperationApplicable accepts only a non-null return line whose item has a positive
        // restocking fee.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        List<ILineItemAssociationModifier> lineItemAsscMods = lineItem.getLineItemAssociationModifiers();
        if (lineItemAsscMods == null || lineItemAsscMods.isEmpty()) {
            return HELPER.completeResponse();
        }
        ISaleReturnLineItem restockingFeeLineItem = null;
        // The first non-voided child with a restocking-fee association wins. A voided fee line is
        // ignored, so a new one can be added next to it.
        for (ILineItemAssociationModifier mod : lineItemAsscMods) {
            String typeCode = mod.getLineItemAssociationTypeCode().getLineItemAssociationTypeCode();
            if (!mod.getChildLineItem().getVoid() && LineItemAssociationType.RESTOCKING_FEE.matches(typeCode)) {
                restockingFeeLineItem = mod.getChildLineItem();
                break;
            }
        }
        // nonNull keeps a missing fee from reaching the abs() calls below.
        BigDecimal restockingFeeAmount = NumberUtils.nonNull(lineItem.getItem().getOptions().getRestockingFee());
        // If the restocking fee line item is not found yet, it adds the line item to the transaction.
        // If it's found, and the fee amount is bigger than the return line item's extended amount,
        // it voids out the restocking fee line item.
        if (restockingFeeLineItem == null) {
            IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            // Magnitudes are compared whatever the signs. For example, a fee of 15.00 against an
            // extended amount of -10.00 gives 15 > 10, so no fee line is added.
            if (NumberUtils.isGreaterThan(restockingFeeAmount.abs(),
                    lineItem.getExtendedAmount().abs())) {
                return HELPER.completeResponse();
            }

            ISaleReturnLineItem newLineItem = ItemLocator.getLocator().addRestockingFee(lineItem, trans);
            if (newLineItem == null) {
                return HELPER.errorNotifyResponse();
            }
            // From here on CURRENT_SALE_LINE points at the new fee line, not the return line.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, newLineItem);

            // Adds a price modifier for the new line item.
            IRetailPriceModifier mod = DataFactory.createObject(IRetailPriceModifier.class);
            // The per-unit fee is the price change, tagged as a prompt price change.
            mod.setPriceChangeAmount(restockingFeeAmount);
            mod.setRetailPriceModifierReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            mod.setPriceChangeReasonCode(RetailPriceModifierReasonCode.PROMPT_PRICE_CHANGE.getName());
            newLineItem.addRetailPriceModifier(mod);

            // Prompts a message if it's configured to do so.
            if (_sysConfig.promptApplyRestockingFeeMessage()) {
                // The prompt shows quantity times fee, so 2 units at 5.00 shows 10.00.
                BigDecimal restockingFee = newLineItem.getQuantity().multiply(restockingFeeAmount);
                return HELPER.getCompletePromptResponse(
                        "RESTOCKING_FEE_APPLY_MESSAGE",
                        new IFormattable[] {_formattables.getSimpleFormattable(restockingFee,
                                FormatterType.MONEY)});
            }
        } else if (NumberUtils.isGreaterThan(restockingFeeAmount.abs(),
                        lineItem.getExtendedAmount().abs())) {
            // The fee line is voided, not removed. The loop above then skips it, so a later run
            // can add a fresh fee line if the fee fits again.
            restockingFeeLineItem.setVoid(true);
        }

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // A null line, a non-return line, or a zero or missing fee makes the op not applicable.
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return lineItem != null && lineItem.getReturn() &&
                NumberUtils.isPositive(lineItem.getItem().getOptions().getRestockingFee());
    }
}
