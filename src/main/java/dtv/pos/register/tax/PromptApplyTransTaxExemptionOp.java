package dtv.pos.register.tax;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionFlightInfo;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This op will apply a customer's tax exemption
 *
 *
 */
public class PromptApplyTransTaxExemptionOp extends AbstractPromptOp {

    //
    // Interfaces
    //

    // Tax helper
    @Inject
    private ITaxHelper        _taxHelper;

    @Inject
    private ILocationFactory  _locationFactory;

    //
    // AbstractPromptOp Methods
    //

    @Override
    public String getDefaultPromptKey() {
        return "APPLY_TRANS_TAX_EXEMPTION";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // if we're changing apply/remove options.
        Boolean changingItem = (Boolean) getScopedValue(ValueKeys.TAX_EXEMPT_OPERATION);
        // A missing flag counts as false, so unboxing a null Boolean cannot throw here.
        changingItem = (changingItem == null) ? false : changingItem;
        if (changingItem) {
            // While the apply/remove option is being changed, the whole chain ends without showing
            // the prompt.
            return HELPER.completeCurrentChainResponse();
        }
        // otherwise interact as usual.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * Applicable only when the selected customer has tax exemptions, the flight information does not
     * already make the sale tax free and no unvoided tender is on the transaction.
     */
    @Override
    public boolean isOperationApplicable() {
        // The transaction business date decides which of the customer's exemptions are current.
        Date busDate = _transDateProvider.getDate();
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        if (customer == null) {
            return false;
        }
        // get any exemptions
        List<ITaxExemption> taxExemptions =
                _taxHelper.getTaxExemptions(customer, busDate, null, getStoreCountry());
        // Past this check the exemptions are stored in transaction scope even when a later flight
        // or tender check makes the op inapplicable.
        if (taxExemptions.isEmpty()) {
            return false;
        }
        // record the exemption for the form
        _transactionScope.setValue(TransactionScopeKeys.CUSTOMER_TAX_EXEMPTIONS, taxExemptions);
        //Having Tax Free code on flight selection should apply condition for Tax free Sale.
        IRetailTransactionFlightInfo flightInfo = getFlightInformation();
        // Either flight tax mode blocks the op. "TAX_FREE" is matched ignoring case, but
        // "PRICE_SPECIAL_EXEMPT" must match case exactly.
        if (flightInfo != null
                && ("TAX_FREE".equalsIgnoreCase(flightInfo.getTaxCalculationMode()) || "PRICE_SPECIAL_EXEMPT"
                        .equals(flightInfo.getTaxCalculationMode()))) {
            return false;
        }

        IPosTransaction trans = _transactionScope.getTransaction();
        List<IRetailTransactionLineItem> tenderLines = trans.getTenderLineItems();
        // Any tender that is not voided blocks the exemption, while a transaction whose tenders
        // are all voided still qualifies.
        for (IRetailTransactionLineItem tenderLine : tenderLines) {
            if (!tenderLine.getVoid()) {
                return false;
            }
        }
        return super.isOperationApplicable();
    }

    /**
     * Retrieves the country associated with the current store
     *
     * @return the store's country as a String
     */
    protected String getStoreCountry() {
        // The store is found by the station's retail location id, and its country narrows the
        // exemption lookup.
        IRetailLocation currentStore = _locationFactory.getStoreById(_stationState
                .getRetailLocationId());
        return currentStore.getCountry();
    }

    /*
     * (non-Javadoc)
     * @see
     * dtv.pos.framework.op.AbstractOperation#handleDataAction(dtv.pos.iframework.action.IXstDataAction
     * )
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {

        // if they hit cancel
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            // Cancel ends the whole chain, not just this op.
            return HELPER.completeCurrentChainResponse();
        }

        return super.handleDataAction(argAction);
    }

    /**
     * Get the flight information that exists on this transaction, if any.
     * 
     * @return Flight info if there is flight information on the current {@link IRetailTransaction}
     */
    private IRetailTransactionFlightInfo getFlightInformation() {
        IPosTransaction transaction = _transactionScope.getTransaction();
        // Returns null for non-retail transactions and for retail ones without flight information.
        return ((transaction instanceof IRetailTransaction) && (((IRetailTransaction) transaction)
                .getFlightInformation() != null)) ? ((IRetailTransaction) transaction)
                .getFlightInformation() : null;
    }
}
