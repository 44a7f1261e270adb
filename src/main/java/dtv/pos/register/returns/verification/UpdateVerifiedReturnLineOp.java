/*
 * Fills in the return line in scope from the original sale line and from values the user entered,
 * then records on the ReturnManager that the current return is verified. isOperationApplicable
 * requires both lines in scope and a nonzero quantity on the return line, so handleOpExec reads
 * the lines without null checks.
 */
package dtv.pos.register.returns.verification;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.returns.ReturnManager;
import dtv.pos.register.returns.ReturnType;
import dtv.util.NumberUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This {@code Op} is responsible for transferring input from the user to the return line
 *
 */
public class UpdateVerifiedReturnLineOp extends Operation {
    @Inject private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem origLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        ISaleReturnLineItem returnLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IReasonCode reason = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);

        // The original business date, line and transaction sequences, location and workstation
        // link the return line back to the sold line.
        returnLine.setOriginalBusinessDate(origLine.getBusinessDate());
        returnLine.setOriginalLineItemSequence(origLine.getRetailTransactionLineItemSequence());
        returnLine.setStringProperty("ORIGINAL_TLOG_SEQUENCE", String.valueOf(origLine.getTLogSequence()));
        returnLine.setOriginalRetailLocationId(origLine.getRetailLocationId());
        returnLine.setOriginalTransactionSequence(origLine.getTransactionSequence());
        returnLine.setOriginalWorkstationId(origLine.getWorkstationId());
        returnLine.setReturnTypeCode(ReturnType.VERIFIED.name());
        BigDecimal weight = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_WEIGHT);
        // An entered weight takes the place of the entered quantity, so a weighed item of 1.5 gets
        // quantity 1.5.
        weight = weight == null ? (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY) : weight;
        returnLine.setQuantity(weight);

        returnLine.setReturnReasonCode(reason.getReasonCode());
        // The entered comment is taken from scope rather than from the return line
        returnLine.setReturnComment((String) getScopedValue(ValueKeys.ENTERED_COMMENT));
        returnLine.setSaleReturnLineItemTypeCode(origLine.getSaleReturnLineItemTypeCode());

        // Kit lines get no serial number; other lines take the entered serial number from scope.
        if (!KitUtils.isKit(returnLine)) {
            returnLine.setSerialNumber(EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER)));
        }

        returnLine.setTaxGroupId(origLine.getTaxGroupId());

        // The base unit price is negated, while the unit price is copied unchanged.
        returnLine.setBaseUnitPrice(origLine.getBaseUnitPrice().negate());
        returnLine.setUnitPrice(origLine.getUnitPrice());
        	
        if(origLine.getPreDealAmount() != null) {
        	 // abs().negate() forces a negative amount whatever the original sign, so 5 and -5
        	 // both become -5; a null amount on the original leaves the return line's value as it
        	 // was.
        	 returnLine.setPreDealAmount(origLine.getPreDealAmount().abs().negate());
        } 
        // Set the RPT price of the return from the original line
        if(origLine.getRptBaseUnitPrice() != null) {
            returnLine.setRptBaseUnitPrice(origLine.getRptBaseUnitPrice().abs().negate());
        }
        // RouteReturnNonPhysicalItemOp reads this return type and completes instead of restarting
        // the return-item chain.
        _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem origLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        return lineItem != null && origLineItem != null
                && !NumberUtils.isZeroOrNull(lineItem.getQuantity());
    }
}
