/*
 * Lists the customer's tax exemptions held in transaction scope and applies the one chosen. It
 * goes onto the retail sale transaction when one exists, and otherwise into transaction scope
 * under CURRENT_TRANSACTION_TAX_EXEMPTION. The selection itself is made by the parent prompt and
 * read back from SELECTED_TAX_EXEMPTION, and reversing removes the exemption from the transaction
 * before the parent's reverse runs.
 */
package dtv.pos.register.tax;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.List;

/**
 * List prompt for the customer's tax exemptions on the current transaction.
 */
public class PromptTransTaxExemptionOp extends PromptTaxExemptionOp {

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {

        IRetailTransaction trans = (IRetailTransaction) _transactionScope
            .getTransaction(TransactionType.RETAIL_SALE);

        if (trans != null) {
            // The exemption is taken off the transaction before the parent reverse runs.
            trans.setTaxExemption(null);
        }

       return super.handleOpReverse(argEvent);
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ITaxExemption> exemptions = (List<ITaxExemption>) _transactionScope
            .getValue(TransactionScopeKeys.CUSTOMER_TAX_EXEMPTIONS);

        // A missing exemption list becomes an empty array rather than null.
        return exemptions == null ?
            new Object[0] :
            exemptions.toArray(ITaxExemption[]::new);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The parent runs first so that SELECTED_TAX_EXEMPTION holds the chosen exemption when it
        // is read on the next line.
        IOpResponse response = super.handlePromptResponse(argEvent);
        ITaxExemption exemption = (ITaxExemption) getScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);

        IRetailTransaction trans = (IRetailTransaction) _transactionScope
            .getTransaction(TransactionType.RETAIL_SALE);

        if (trans != null) {
            trans.setTaxExemption(exemption);
        }
        else {
            // With no retail sale transaction, the exemption is kept in transaction scope instead.
            _transactionScope.setValue(TransactionScopeKeys.CURRENT_TRANSACTION_TAX_EXEMPTION, exemption);
        }

        return response;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // An empty list completes without a prompt or an error, so no exemption is set.
        return HELPER.completeResponse();
    }
}
