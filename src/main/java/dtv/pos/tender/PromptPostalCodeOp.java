/*
 * Collects a postal code for tenders whose first tender option requires one and stores it on the
 * current tender line as the string property customerPostalCode. If the sale's customer already
 * has a non-blank postal code in their primary locale information, that code is used without
 * prompting. An entered code is saved to scope when the prompt event arrives and is read back in
 * the prompt response. When a customer is attached and the code differs, the customer's postal
 * code is updated and the customer is queued for persistence.
 */
package dtv.pos.tender;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringTrimType;
import dtv.util.StringUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class PromptPostalCodeOp extends AbstractPromptOp {
    @Inject private TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TENDER_POSTAL_CODE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        String postalCode = (String) getScopedValue(ValueKeys.ENTERED_POSTAL_CODE);
        return handlePostalCode(postalCode);
    }

    @Override
    public boolean isOperationApplicable() {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        return tender.getTenderOptions().get(0).getPostalRequired();
    }


    /**
     * Returns the POS transaction's customer party.
     *
     * @return POS transaction customer party; or <code>null</code> if not available.
     */
    protected IParty getCustomer() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // The customer party is null when no customer is attached to the retail sale.
        IParty customer = trans.getCustomerParty();
        return customer;
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        // The prompt text receives the tender's description as its only argument.
        return new IFormattable[] {_formattables.getSimpleFormattable(tender.getDescription())};
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        String customerPostalCode = null;
        IParty customer =  getCustomer();
        if (customer != null) {
            IPartyLocaleInformation pli = customer.getPrimaryLocaleInformation();
            if (pli != null) {
                // Trimming fully and then applying nonEmpty turns a blank or whitespace-only
                // stored code into null, so such a code still leads to the prompt.
                customerPostalCode = StringUtils.nonEmpty(StringUtils.trim(pli.getPostalCode(), StringTrimType.FULL));
            }
         }
        return (customerPostalCode == null) ? super.handleInitialState(argEvent) :
            handlePostalCode(customerPostalCode);
    }

    /**
     * Handles the postal code by attempting to associate the input to the customer when
     * applicable and set on the tender line item as custom string property.
     *
     * @param argPostalCode the postal code string
     */
    protected IOpResponse handlePostalCode(String argPostalCode) {
        ITenderLineItem tli = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tli.setStringProperty("customerPostalCode", argPostalCode);
        IParty customer = getCustomer();
        if (customer != null) {
            IPartyLocaleInformation pli = customer.getPrimaryLocaleInformation();
            // The comparison ignores case, so a code that differs only in letter case is neither
            // rewritten nor persisted.
            if (pli != null && !argPostalCode.equalsIgnoreCase(pli.getPostalCode())) {
                pli.setPostalCode(argPostalCode);
                TransactionHelper.addPersistable(customer);
            }
         }
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The event's string data is saved under ENTERED_POSTAL_CODE before the superclass handles
        // the event, because handlePromptResponse reads the code from scope rather than from its
        // event.
        setScopedValue(ValueKeys.ENTERED_POSTAL_CODE, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
