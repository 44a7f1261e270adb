/*
 * Lists the fiscal printers and their status for this store and workstation, sorted by device
 * description key. The empty-list key covers the case where none are returned. Choosing an entry
 * stores the FiscalPrinterChangeStatus under CURRENT_FISCAL_PRINTER_STATUS_CHANGE and its fiscal
 * device under DEFAULT_FISCAL_PRINTER, then completes. ReleaseFiscalExclusiveWorkstationUseOp in
 * this package reads DEFAULT_FISCAL_PRINTER and clears both keys.
 */
package dtv.pos.hardware.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.hardware.fiscal.IFiscalPrinterHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class PromptFiscalPrinterStatusOp extends AbstractListPromptOp {
    @Inject private IFiscalPrinterHelper _fiscalPrinterHelper;

    /**
     * Gets the key for the default property resource used by this operation.
     *
     * @return String
     */
    @Override
    public String getDefaultPromptKey() {
        return "FISCAL_PRINTER_STATUS_LIST";
    }

    /**
     * Handles the prompt response based on the selected fiscal printer.
     *
     * @return an operation response.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        FiscalPrinterChangeStatus selection = (FiscalPrinterChangeStatus) argEvent.getData();
        this.setScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE, (FiscalPrinterChangeStatus) argEvent.getData());
        // Publishing the selected device as the default fiscal printer lets later operations act
        // on it without prompting again.
        this.setScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER, selection.getFiscalDevice());
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.PromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        return "FISCAL_PRINTER_STATUS_EMPTY_LIST";
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.PromptOp#getPromptList()
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The station's store and workstation IDs are boxed to Long to match the helper's
        // parameters.
        List<FiscalPrinterChangeStatus> list = _fiscalPrinterHelper.getFiscalPrintersWithStatus(
                Long.valueOf(_stationState.getRetailLocationId()), Long.valueOf(_stationState.getWorkstationId()));
        // Sorting works in place, so the helper must return a modifiable list.
        sortPromptList(list);
        return list.toArray();
    }


    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.PromptOp#showListIfOne()
     */
    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Sort the given list.
     *
     * @param argPromptList java.util.List
     */
    protected void sortPromptList(List<FiscalPrinterChangeStatus> argPromptList) {
        // Entries are ordered by the natural String order of the description key, not by any
        // translated text; for example, "FP_A" comes before "FP_B".
        argPromptList.sort(Comparator.comparing(FiscalPrinterChangeStatus::getDeviceDescriptionKey));
    }
}
