/*
 * Resolves tax for a send-sale line: it gets a tax group from the line and the transaction's
 * customer, sets it on the line only if unset, then looks for a selected tax location in operation
 * scope, then transaction scope, and passes it to the send-sale helper. A missing tax group
 * returns an error; a missing location only logs a warning.
 */
package dtv.pos.register.tax;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.cleandto.tax.TaxLocation;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation performs a (re)calculation of the taxes based on the ISaleReturnLineItem that is in scope and when a
 * sendsale transaction.
 * 
 * 
 */
public class CalculateSendSaleItemTaxOp
extends AbstractCalculateTaxOp {
    private static final Logger logger_ = LogManager.getLogger(CalculateSendSaleItemTaxOp.class);

    @Inject private SendSaleHelper _sendSaleHelper;

    /** {@inheritDoc} **/
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        // Stays null when no retail sale transaction is in scope, and is still passed to the
        // helper.
        IParty party = null;

        // Get tax group id and retrieve tax location and tax rules
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        if (trans != null) {
            party = trans.getCustomerParty();
        }

        String taxGroupId = _sendSaleHelper.getSaleItemTaxGroup(saleLine, party);
        if (taxGroupId == null) {
            return HELPER.getErrorResponse(_formattables.getTranslatable("_noTaxGroupOnItemError"));
        }

        // An existing group on the line is kept; the looked-up group only fills a blank one.
        if (saleLine.getTaxGroupId() == null) {
            saleLine.setTaxGroupId(taxGroupId);
        }

        TaxLocation taxLoc = (TaxLocation) getScopedValue(ValueKeys.SELECTED_TAX_LOCATION);
        if (taxLoc == null) {
            taxLoc = (TaxLocation) _transactionScope.getValue(ValueKeys.SELECTED_TAX_LOCATION);
        }

        if (taxLoc != null) {
            _sendSaleHelper.changeTax(taxLoc, saleLine, party);
        }
        else {
            logger_.warn("No Tax Location provided.");
        }

        // Completes even when no tax location was found and the helper was never called.
        return HELPER.completeResponse();
    }
}
