/*
 * Prints the current receipt stack, first prompting the user to pick or scan a receipt printer
 * when that is needed. handleOpExec prompts through the superclass only if a device list exists,
 * there is something to print, and no fiscal-matched printer was forced; a complete response then
 * sends the stack to the hardware manager. Prompt responses retarget receipts whose printer type
 * starts with RECEIPT to the chosen use, and the next print picks that up. The op does not apply
 * in training mode when receipt printing is restricted, nor when the stack is null or empty.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.docbuilding.DefaultPrinterTargetInfo;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.hardware.IHardwareHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.PrinterScanEvent;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.IFiscalPrinterHub;
import dtv.hardware.posprinting.IDtvPosPrinter;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The Operation for printing receipts.
 * 
 * 
 */
public class PrintRcptsOp extends AbstractPromptSelectHardwareOp {

    /**
     * The name of this operation.
     *
     * @value PRINT_RECEIPTS
     */
    public static final String PRINT_RECEIPTS = "PRINT_RECEIPTS";

    /**
     * The device use.
     * 
     * @value RECEIPT
     */
    private final static String RECEIPT = "RECEIPT";

    /**
     * 
     * The device family.
     * 
     * @value POSPrinter
     */
    private final static String FAMILY = "POSPrinter";

    /**
     * Returned by getScanErrorPromptKey and shown when a scanned printer matches no entry in the
     * list.
     */
    private static final String SCAN_ERROR_PROMPT_KEY = "SCAN_RCPT_PRINTER_ERROR_PROMPT";

    /**
     * Set once a printer has been chosen, scanned or forced from the fiscal device.
     */
    private final IOpState READY_FOR_PRINT = new OpState("READY_FOR_PRINT");

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private IFiscalPrinterHub _fiscalPrinterHub;
    @Inject
    private IHardwareHelper _hardwareHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates an instance of PrintRcptsOp
     */
    public PrintRcptsOp() {
        // Empty
    }

    @Override
    public String getDefaultPromptKey() {
        return "HARDWARE_SELECT_RECEIPT_PRINTER";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Check that we have a device list
        IOpResponse completionStatus = HELPER.completeResponse();
        // The stack is dereferenced without a null check; isOperationApplicable already returns
        // false for a null stack.
        RcptStack rcpts = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        // forceFiscalPosPrinterSelected comes last and can change receipt targets and the op
        // state, so it runs only when the first two conditions hold. If neither condition holds,
        // for example when no receipt should print and there are no print receipts, the prompt is
        // skipped and the stack prints at once.
        if (_hardwareMgr.hasDeviceList(getHwType())
                && ((rcpts.shouldPrintReceipt() && rcpts.anyReceipts()) || rcpts.anyPrintRcpts())
                && !forceFiscalPosPrinterSelected()) {
            completionStatus = super.handleOpExec(argEvent);
        }

        // A prompt response from the superclass is not complete, so nothing prints on that pass.
        // The stack is read from scope again here, so changes made by setRcptsPrinterType take
        // effect.
        if (completionStatus != null && completionStatus.getOpStatus().isComplete()) {
            _hardwareMgr.print((RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK), null, false);
        }
        return completionStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // What hardware type was chosen?
        if (argEvent.getData() instanceof IHardwareType) {
            // Set rcpt printers to use chosen device family
            setRcptsPrinterType(getUseFromHWType((IHardwareType) argEvent.getData()));
        }
        else if (argEvent instanceof PrinterScanEvent) {
            // An unmatched scan yields null. The error prompt is then shown and the receipts keep
            // their printer types.
            IHardwareType selected =
                    (IHardwareType) getDeviceFromList(((PrinterScanEvent) argEvent).getHardwareType());
            if (selected == null) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse(getScanErrorPromptKey());
            }
            // Set rcpt printers to use chosen device family
            setRcptsPrinterType(getUseFromHWType(selected));
        }

        // An event that is neither a hardware type nor a scan falls through to here and completes
        // without retargeting any receipt.
        setOpState(READY_FOR_PRINT);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = true;

        // Outside training mode the restriction setting is not read at all.
        if (_trainingModeHelper.isTrainingMode()) {
            applicable = !_sysConfig.isRestrictReceiptPrinting();
        }

        if (applicable) {
            RcptStack rcpts = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
            applicable = ((rcpts != null) && !rcpts.isEmpty());
        }
        return applicable;
    }

    /**
     * Runs only when configuration turns off the POS printer prompt for fiscal printers. It maps
     * the default fiscal device's use to a POS printer use, and the first printer with that use
     * retargets the receipts and sets READY_FOR_PRINT. Returning true tells handleOpExec to skip
     * the prompt.
     */
    protected boolean forceFiscalPosPrinterSelected() {
        if (!_sysConfig.getFiscalPrinterPromptForPosPrinterSelection()) {
            // if there is a defined fiscal printer and a matching POS
            // printer is found, set the POS printer to that and skip.
            IDtvFiscalDevice fiscalDevice = (IDtvFiscalDevice)
                    getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
            if (fiscalDevice != null) {
                String posPrinterUse = _fiscalPrinterHub.getPosPrinterUse(fiscalDevice.getType().
                            getUse());
                IDtvPosPrinter[] printers =
                    _hardwareMgr.getDevices(FAMILY, IDtvPosPrinter.class);
                for (IDtvPosPrinter printer : printers) {
                    if (posPrinterUse.equals(printer.getType().getUse())) {
                        setRcptsPrinterType(posPrinterUse);
                        setOpState(READY_FOR_PRINT);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected String getFamily() {
        return FAMILY;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Get the base list.
        Object[] printerList = super.getPromptList(argEvent);
        // Strip out any disabled printers.
        if (0 < printerList.length) {
            // The cast requires the base list's runtime type to be IHardwareType[]; any other
            // array type throws a ClassCastException. An empty base list is returned unchanged.
            List<IHardwareType> resultList = new ArrayList<>();
            Arrays.asList((IHardwareType[]) printerList).stream()
                    .filter(type -> _hardwareHelper.isHardwareEnabled(type.getName()))
                    .forEach(type -> resultList.add(type));
            return resultList.toArray(new IHardwareType[0]);
        }
        return printerList;
    }

    @Override
    protected String getScanErrorPromptKey() {
        return SCAN_ERROR_PROMPT_KEY;
    }

    @Override
    protected String getUse() {
        return RECEIPT;
    }

    /**
     * A scanned device and a list entry match only when both are hardware types with equal names.
     */
    @Override
    protected boolean verifyDeviceInPromptList(Object argScannedDevice, Object argFromDeviceList) {
        if (argScannedDevice instanceof IHardwareType
                && argFromDeviceList instanceof IHardwareType) {
            IHardwareType scanDevice = (IHardwareType) argScannedDevice;
            IHardwareType listDevice = (IHardwareType) argFromDeviceList;
            return scanDevice.getName().equals(listDevice.getName());
        }
        return false;
    }

    /**
     * Each receipt whose target type starts with RECEIPT, such as RECEIPT_BACKUP, gets the chosen
     * use while keeping its backup printer type. Other receipts and a null or empty receipt array
     * are left untouched.
     */
    private void setRcptsPrinterType(String argHwUse) {
        RcptStack rcptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        IRcpt[] arrReceipts = rcptStack.getRcpts();
        if (arrReceipts != null && arrReceipts.length > 0) {
            for (IRcpt rcpt : arrReceipts) {
                IPrinterTargetInfo info = rcpt.getPrinterTargetInfo();

                if (info.getPrinterType().startsWith(getUse())) {
                    rcpt.setPrinterTargetInfo(new DefaultPrinterTargetInfo(argHwUse,
                            info.getBackupPrinterType()));
                }
            }
        }
    }
}
