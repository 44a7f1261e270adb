package dtv.pos.register.tax;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This op will prompt the user for all valid tax exemptions of the customer. On a
 * transaction that already has a selected exemption, this op will simply complete. Because a user
 * may choose to not have an existing exemption, this op is reversible.
 *
 *
 */
public class PromptTaxExemptionOp extends AbstractListPromptOp implements IReversibleOp {

    //
    // Attributes
    //

    private boolean _editExemption;

    //
    // Interfaces
    //

    // Tax helper
    @Inject
    private ITaxHelper       _taxHelper;

    @Inject
    private ILocationFactory _locationFactory;

    //
    // AbstractListPromptOp Methods
    //

    @Override
    public String getDefaultPromptKey() {
        return "SELECT_TAX_EXEMPTION";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing removes the chosen exemption so the sale proceeds without one.
        clearScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION);
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITaxExemption exemption = (ITaxExemption) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION, exemption);
        // _editExemption, set in handleDataAction or createExemption, decides whether the edit
        // chain opens.
        if (_editExemption) {
            // dispatch the form to edit the selected exempt
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("TAX_EXEMPTION_EDIT_WITHIN_SALE"));
        }
        return HELPER.completeResponse();
    }

    //
    // Protected Methods
    //

    /**
     * Creates an exemption for the customer.
     *
     * @return the response that opens the new exemption for editing
     */
    protected IOpResponse createExemption() {
        // getCustomer also puts the transaction customer in scope when none is selected.
        IParty customer = getCustomer();
        ITaxExemption exemption = _taxHelper.createTaxExemption(customer);
        // A new certificate defaults to the store's country.
        exemption.setCertificateCountry(getStoreCountry());

        XstEvent event = new XstEvent(XstDataActionType.STANDARD, exemption);
        // a new exemption always has to be edited
        _editExemption = true;
        // This goes through the overridable handlePromptResponse, so here it opens the edit chain,
        // but PromptEditTaxExemptionOp only stores the exemption.
        return handlePromptResponse(event);
    }

    /**
     * Gets the customer that the tax exemptions apply to.
     *
     * @return the customer
     */
    protected IParty getCustomer() {
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        IParty customer = (trans != null) ? trans.getCustomerParty() : null;
        // A customer already in scope is not replaced, yet the one returned is always the
        // transaction's customer.
        if (getScopedValue(ValueKeys.SELECTED_CUSTOMER) == null) {
            setScopedValue(ValueKeys.SELECTED_CUSTOMER, customer);
        }

        return customer;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    protected String getEmptyListPromptKey() {
        return null;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptResponse()
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // With no exemptions on file, a new one is created and opened for editing instead of
        // showing a list.
        return createExemption();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IParty customer = getCustomer();
        Date busDate = _transDateProvider.getDate();
        // This is the same lookup PromptApplyTransTaxExemptionOp uses to decide applicability.
        List<ITaxExemption> exemptions =
                _taxHelper.getTaxExemptions(customer, busDate, null, getStoreCountry());
        return exemptions.toArray(new ITaxExemption[exemptions.size()]);
    }

    /**
     * Retrieves the country associated with the current store
     *
     * @return the store's country as a String
     */
    protected String getStoreCountry() {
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
        ITaxExemption exemption = (ITaxExemption) argAction.getData();

        // Keys are compared by reference, so only the shared constant instances match.
        if (argAction.getActionKey() == FormConstants.NEW) {
            return createExemption();
        } else if (argAction.getActionKey() == XstDataActionKey.ACCEPT) {
            // An expired exemption that is accepted is sent to the edit form, while a current one
            // is just applied.
            if (hasExpirationDatePassed(exemption)) {
                _editExemption = true;
            } else {
                _editExemption = false;
            }
        } else if (argAction.getActionKey() == FormConstants.SELECT) {
            // SELECT always opens the edit form.
            _editExemption = true;
        }
        // Any other key leaves _editExemption as the last action set it.
        return super.handleDataAction(argAction);

    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#handleInitialState(dtv.pos.iframework.event.
     * IXstEvent)
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        IOpResponse response = null;
        IRetailTransaction trans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // An exemption already on the transaction is reused without prompting. A null transaction
        // or no exemption falls through to the list.
        if (trans != null) {
            if (trans.getTaxExemption() != null) {
                setScopedValue(ValueKeys.SELECTED_TAX_EXEMPTION, trans.getTaxExemption());
                response = HELPER.completeResponse();
            }
        }
        return (response == null) ? super.handleInitialState(argEvent) : response;
    }

    /**
     * Checks to determine if a {@link ITaxExemption} expiration date has passed
     *
     * @param exemption - the tax exemption to check
     * @return if the tax exemption's is expired
     */
    protected boolean hasExpirationDatePassed(ITaxExemption exemption) {
        boolean hasExpired = false;
        Date businessDate = _transDateProvider.getDate();

        // A null expiration date never expires. The after check is strict, so a business date
        // equal to the expiration date counts as not passed.
        if (exemption.getExpirationDate() != null) {
            hasExpired = businessDate.after(exemption.getExpirationDate());
        }
        return hasExpired;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractListPromptOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        // The list is shown even for a single exemption so the user can still create, edit or
        // decline one.
        return true;
    }
}
