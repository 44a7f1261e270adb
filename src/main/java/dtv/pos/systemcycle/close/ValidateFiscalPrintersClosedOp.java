/*
 * Lists fiscal printers at the retail location that are still in OPEN status and completes once
 * the prompt is acknowledged. The helper is queried once to decide applicability and again to
 * build the list, which is shown even when it holds a single printer.
 */
package dtv.pos.systemcycle.close;

import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.hardware.fiscal.FiscalPrinterStatusEnum;
import dtv.pos.hardware.fiscal.IFiscalPrinterHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

import javax.inject.Inject;

public class ValidateFiscalPrintersClosedOp extends AbstractListPromptOp {
    @Inject
    private IFiscalPrinterHelper _fiscalPrinterHelper;

    @Override
    public String getDefaultPromptKey() {
        return "FISCAL_PRINTER_STATUS_LIST_NOACTION";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // The int location id is widened to long for the helper call.
        return !_fiscalPrinterHelper
                .getFiscalPrintersForStatus((long) _stationState.getRetailLocationId(),
                        FiscalPrinterStatusEnum.OPEN)
                .isEmpty();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // No empty-list key is given; the operation runs only when at least one printer is open.
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<FiscalPrinterChangeStatus> list = _fiscalPrinterHelper
                .getFiscalPrintersForStatus((long) _stationState.getRetailLocationId(),
                        FiscalPrinterStatusEnum.OPEN);
        return list.toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

}
