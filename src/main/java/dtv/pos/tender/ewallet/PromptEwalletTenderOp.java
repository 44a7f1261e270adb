package dtv.pos.tender.ewallet;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.pos.tender.foreigncurrency.PromptForeignCurrencyTenderOp;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompts for an e-wallet tender and invokes the creation of its tender line item.
 *
 */
@SuppressWarnings("serial")
public class PromptEwalletTenderOp extends PromptForeignCurrencyTenderOp {

    /**
     * Gets the default prompt key.
     * @return  a string representing the default prompt key.
     */
    @Override
    public String getDefaultPromptKey() {
        return "EWALLET_SELECTION";
    }

    /**
     * This method is invoked upon prompt response. Creates the tender line item for the selected
     * tender and sets the current tender line, the current tender and the tender usage code.
     * @param   argEvent
     *          the prompt response event.
     * @return  the response for this operation.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt event data is the selected tender.
        Tender tender = (Tender)argEvent.getData();
        // Split tender is checked against the first tender option. If splitting is disallowed and
        // tenders are already present, an error is shown and no line is created.
        if (tender != null && tender.getTenderOptions().get(0).getDisallowSplitTender() && this.getTendersAlreadyPresent()) {
            this.setOpState(SHOWING_ERROR);
            return HELPER.getPromptResponse("SPLIT_TENDER_NOT_ALLOWED", new IFormattable[] {});
        }
        // The line is created before the scope values are set. The current line, tender and usage
        // code are therefore replaced together only on success.
        ITenderLineItem tenderLineItem = _tenderHelper.createTenderLineItem(tender, this.getTndrCategory(),
            this.getTndrStatus(), argEvent);

        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLineItem);
        setScopedValue(ValueKeys.CURRENT_TENDER, tender);
        // The usage code is always SALE for a tender chosen here.
        setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, TenderUsageCodeType.SALE);
        return HELPER.completeResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Tenders come from the category list for the transaction date and this workstation.
        Object[] objArray = _tenderHelper.getAvailableTendersForCategory(_transDateProvider, getTndrCategory(),
            _stationState.getWorkstationId());
        List<Tender> result = new ArrayList<Tender>();
        // With no availability type configured, the category list is returned unfiltered.
        // Otherwise a tender is kept only when tenderAvailable returns non-null for it.
        if (this.getType() != null) {
            for (Object element : objArray) {
                Tender tndr = (Tender)element;
                if (_tenderHelper.tenderAvailable(this.getType(), tndr.getTenderId(), Long.valueOf(_stationState.getWorkstationId()),
                    "PromptEwalletTenderOp") != null) {
                    result.add(tndr);
                }
            }
            return result.toArray();
        } else {
            return objArray;
        }
    }

}
