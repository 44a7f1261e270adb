package dtv.pos.reporting.print;

import dtv.hardware.events.OsPrinterScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportUtils;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;
import dtv.util.config.ConfigUtils;

import javax.inject.Inject;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;

import org.springframework.util.ObjectUtils;

/**
 * Prompts the user to select a printer. This operation is applicable if prompting for printer
 * selection is configured in the system configuration.
 *
 * <p>The current printer attributes are obtained by calling {@link #getPrinterAttributes()}.
 * The returned printer attributes are used to generate a list of printer services via the call
 * {@link ReportUtils#getPrinterServiceList}.
 *
 * <p>The pre-selected printer is based on the default printer configuration at the operating
 * system level, if defined. Otherwise the selection of the superclass is used. The behavior can
 * be overridden by overriding the method {@link #getSelectedIndices(Object[])}.
 *
 * <p>A printer may also be chosen by scanning its name, which is matched against the list of
 * printers.
 *
 * <p>The method {@link #setPrintService(PrintService)} sets the PrintService object to be used to
 * perform the print. There are two implementations. One stores the print service in the
 * reportInfo registry, {@link ReportInfo#setPrintService(PrintService)}. The other stores the
 * print service in the current scope.
 *
 */
public class SelectPrinterOp extends AbstractListPromptOp implements IXstEventObserver {
    /**
     * Hardware input is observed so that a scanned printer name can answer the prompt instead of a
     * list selection.
     */
    private static final IXstEventType[] EVENTS = new IXstEventType[]{InputType.INPUT_HARDWARE_DEVICE};
    private static final String SCAN_ERROR_PROMPT_KEY = "SCAN_DEVICE_ERROR_PROMPT";
    private static final String REPORT_INFO_KEY = "reportInfoStorage";
    private static final String PRINTER_ATTRIBUTES_KEY = "printerAttribute";

    private boolean _reportInfoStorage = true;
    private String _printerAttributes = null;

    @Inject private IReportMgr _reportMgr;

    @Inject private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "SELECT_PRINTER_PROMPT";
    }

    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[]{OsPrinterScanEvent.class};
    }

    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * Overrides the default behavior in order to handle OsPrinterScanEvents.  Other implementations
     * can override this method to handle other events.
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Event data that is neither a scan nor a PrintService completes the operation without
        // changing the selected printer.
        PrintService printService = null;
        //A scan event carries the printer name instead of the selected item.
        if (argEvent instanceof OsPrinterScanEvent) {
            //Determine if scanned device is in the list.
            printService = (PrintService) getDeviceFromList(((OsPrinterScanEvent) argEvent)
                .getPrinterName());
            if (printService == null) {
                //If not error, show configured prompt.
                setOpState(ERROR_MESSAGE_PROMPT);
                // The operation stays in ERROR_MESSAGE_PROMPT state, and no print service is set.
                return HELPER.getPromptResponse(getScanErrorPromptKey(),
                    new IFormattable[0]);
            }
        } else if (argEvent.getData() instanceof PrintService) {
            printService = (PrintService) argEvent.getData();
        }

        // With no selection, any print service set earlier is left unchanged.
        if (printService != null) {
            setPrintService(printService);
        }
        return HELPER.completeResponse();
    }

    /**
     * This operation is applicable if prompting for printer selection is configured.
     */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getPromptPrinterSelectionList();
    }

    /**
     * Establishes the operation parameters for this object.
     *
     * @param argName the name of the data item to be set on this instance; by convention,  this
     * should be the same as the corresponding property name in the <code>OpDef</code>
     * @param argValue the property value to be applied to this instance
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Both keys are matched ignoring case. Other names go to the superclass.
        if (REPORT_INFO_KEY.equalsIgnoreCase(argName)) {
            _reportInfoStorage = ConfigUtils.toBoolean(argValue);
        } else if (PRINTER_ATTRIBUTES_KEY.equalsIgnoreCase(argName)) {
            _printerAttributes = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Finds this scanned device in the list of printers.
     *
     * @param argScannedDevice the scanned device
     * @return the matching device from the list, or null if it is not found
     */
    protected Object getDeviceFromList(Object argScannedDevice) {
        // The printer list is looked up again from the printer attributes when the scan arrives.
        // getPromptList does not use its event argument, so null is passed.
        Object[] promptList = getPromptList(null);
        if (promptList == null || ObjectUtils.isEmpty(promptList)) {
            return null;
        }

        //Verify scanned device is in list.
        for (Object deviceFromList : promptList) {
            // The first match wins. Because names are compared ignoring case, printers whose names
            // differ only in case resolve to the earlier one.
            if (verifyDeviceInPromptList(argScannedDevice, deviceFromList)) {
                return deviceFromList;
            }
        }
        return null;
    }

    protected String getEmptyListPromptKey() {
        return null;
    }

    /**
     * If the printerAttribute property has been set, then the user defined printer attributes
     * will be used for finding a list of printers and returned. Otherwise, if report info storage
     * is enabled, the printer attributes of the current report info are returned.
     *
     * @return The current printer attributes object
     */
    protected AttributeSet getPrinterAttributes() {
        AttributeSet printerAttribs = null;
        // An explicit printerAttribute parameter takes precedence over the report info, whatever
        // reportInfoStorage is set to. Its value is passed to the report manager as a lookup name.
        if (_printerAttributes != null) {
            printerAttribs = _reportMgr.getPrinterServiceAttributes(_printerAttributes);
        } else if (_reportInfoStorage) {
            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
            if (reportInfo != null) {
                printerAttribs = reportInfo.getPrinterAttributes();
            }
        }
        // This is null when report info storage is disabled and no parameter is set, or when no
        // report info is in scope.
        return printerAttribs;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The attributes are passed to getPrinterServiceList as they are, even when null.
        return ReportUtils.getPrinterServiceList(getPrinterAttributes());
    }

    protected String getScanErrorPromptKey() {
        return SCAN_ERROR_PROMPT_KEY;
    }

    /**
     * Finds the system configured default printer, if available {@link
     * javax.print.PrintServiceLookup#lookupDefaultPrintService}, returning the matching list index.
     * If no matching system configured default printer exists, then the selection of the
     * superclass is returned.
     *
     * @param argList the list for which selections are to be found
     * @return an array holding indices of the selectable items in the supplied list
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // The operating system default printer is matched by name, and the first list entry with
        // that name is preselected. The cast assumes every entry is a PrintService, as
        // getPromptList supplies.
        PrintService defaultPrintService = PrintServiceLookup.lookupDefaultPrintService();
        if (defaultPrintService != null) {
            for (int i = 0; i < argList.length; i++) {
                PrintService printService = (PrintService) argList[i];
                if (printService.getName().equals(defaultPrintService.getName())) {
                    return new Integer[]{i};
                }
            }
        }
        // This is reached when there is no operating system default printer, or when it is not in
        // the list.
        return super.getSelectedIndices(argList);
    }

    /**
     * Sets the selected printer service in the current report info or scope object for use by
     * the print report operations.
     *
     * @param argPrintService the PrintService instance
     * @see ReportInfo#setPrintService(PrintService)
     */
    protected void setPrintService(PrintService argPrintService) {
        // With report info storage enabled, a ReportInfo must be in scope. Otherwise the service
        // is stored under SELECTED_PRINT_SERVICE.
        if (_reportInfoStorage) {
            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
            reportInfo.setPrintService(argPrintService);
        } else {
            //Adding this selected printer service to scope it should be available
            //to the following print op.
            setScopedValue(ValueKeys.SELECTED_PRINT_SERVICE, argPrintService);
        }
    }

    /**
     * Returns a flag indicating if the prompt should be displayed, even if there is only one item
     * in the list. Default to false to bypass actual selection.
     *
     * @return the showIfOne flag value
     */
    @Override
    protected boolean showListIfOne() {
        // Returning false lets a single printer be selected without showing the prompt.
        return false;
    }

    /**
     * Compares scanned device and device in list for equivalence. This implementation is based
     * on the name of the printer i.e. PrintService.getName() and the scanned name. Override to
     * implement custom logic.
     *
     * @param argScannedDevice the scanned device
     * @param argFromDeviceList the device from the list
     * @return true if scanned device matches device in list.
     */
    protected boolean verifyDeviceInPromptList(Object argScannedDevice, Object argFromDeviceList) {
        // Only a String scan value and a PrintService list entry can match; any other pair gives
        // false. The names are compared ignoring case.
        if (argScannedDevice instanceof String && argFromDeviceList instanceof PrintService) {
            String scannedDevice = String.valueOf(argScannedDevice);
            String fromDeviceList = ((PrintService) argFromDeviceList).getName();
            return scannedDevice.equalsIgnoreCase(fromDeviceList);
        }
        return false;
    }
}
