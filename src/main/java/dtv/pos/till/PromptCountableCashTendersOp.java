/*
 * Lets the operator pick one of the countable cash tenders for this workstation, and stores it as
 * SELECTED_TENDER. The list comes from TenderHelper, given the transaction date provider and the
 * workstation id. The two prompt arguments are formattables built from the op parameters Title and
 * Instruction, whose names match ignoring case; any other parameter goes to the base class. The
 * selected tender is written to scope on the prompt event and again on the final response.
 */
package dtv.pos.till;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;

import javax.inject.Inject;

/**
 * Prompts the user to choose the currency to count.
 */
@SuppressWarnings("serial")
public class PromptCountableCashTendersOp extends AbstractListPromptOp {

    /**
     * Stays null unless a Title parameter is configured; it is still passed as the first prompt
     * argument.
     */
    private IFormattable _title;
    private IFormattable _instruction;

    @Inject
    protected TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "COUNTABLE_CASH_CURRENCY_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The event data is cast straight to Tender with no null check.
        Tender selectedTender = (Tender) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_TENDER, selectedTender);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("Title".equalsIgnoreCase(argName)) {
            _title = _formattables.getSimpleFormattable(argValue);
        } else if ("Instruction".equalsIgnoreCase(argName)) {
            _instruction = _formattables.getSimpleFormattable(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean showListIfOne() {
        // Returns false here, whereas the till and cash drawer list ops in this package return
        // true.
        return false;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "COUNTABLE_CASH_CURRENCY_NO_RESULTS";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The order is fixed: title first, then instruction. Either may be null.
        return new IFormattable[] {_title, _instruction};
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The workstation id is boxed to Long. An empty tender list gives a zero-length array, not
        // null.
        return _tenderHelper.getCountableCashTenders(_transDateProvider,
                Long.valueOf(_stationState.getWorkstationId())).toArray();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Scope is updated before the base class handles the event, so later steps see the
        // selection.
        Tender selectedTender = (Tender) argEvent.getData();
        setScopedValue(ValueKeys.SELECTED_TENDER, selectedTender);
        return super.handlePromptEvent(argEvent);
    }

}
