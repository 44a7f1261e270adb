package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.hardware.IDtvDevice;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.PrinterScanEvent;
import dtv.hardware.fiscal.DtvFiscalDevice;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.OpState;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.hardware.fiscal.FiscalPrinterModeChecker;
import dtv.pos.hardware.fiscal.FiscalPrinterStatusEnum;
import dtv.pos.hardware.fiscal.IFiscalPrinterHelper;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.ArrayUtils;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the base for operations that select a fiscal printer and check its lock, paper, clock,
 * device id, status and fiscal mode before running doFiscalWork. Each failing check shows a
 * prompt, and the op resumes from that prompt's state on the next event.
 */
public abstract class AbstractFiscalOp extends AbstractPromptSelectHardwareOp
        implements IReversibleOp {

    private static final Logger LOG = LogManager.getLogger(AbstractFiscalOp.class);
    private static final String SCAN_ERROR_PROMPT_KEY = "SCAN_FISCAL_PRINTER_ERROR_PROMPT";
    private static final String USE = "FISCAL";
    private static final String FAMILY = "FISCAL";
    /**
     * These states are per instance and compared with equals against the current op state.
     */
    private final IOpState READY_FOR_PRINT = new OpState("READY_FOR_PRINT");
    private final IOpState REC_NEAR_END = new OpState("REC_NEAR_END");
    private final IOpState REC_EMPTY = new OpState("REC_EMPTY");
    private final IOpState EXCLUSIVE_WKSTN_USE = new OpState("EXCLUSIVE_WKSTN_USE");
    private final IOpState DATETIME_MISMATCH = new OpState("DATETIME_MISMATCH");
    private final IOpState DEVICE_ID_MISMATCH = new OpState("DEVICE_ID_MISMATCH");
    private final IOpState DEVICE_STATUS_MISMATCH = new OpState("DEVICE_STATUS_MISMATCH");
    private final IOpState FISCAL_MODE_MISMATCH = new OpState("FISCAL_MODE_MISMATCH");
    private final IOpState NO_DEVICE_INFO = new OpState("NO_DEVICE_INFO");
    private final IOpState SCAN_ERROR_MESSAGE_PROMPT = new OpState("SCAN_ERROR_MESSAGE_PROMPT");
    private String selectedHwUse_ = null;

    @Inject
    protected IHardwareMgr          _hardwareMgr;
    @Inject
    protected IFiscalPrinterHelper       _fiscalPrinterHelper;
    @Inject
    protected FiscalPrinterModeChecker _fiscalPrinterModeChecker;
    @Inject
    private ITrainingModeHelper     _trainingModeHelper; 
    @Inject
    private IBusyState              _busyState;

    private final String FISCAL_PRINTER_ERROR = "FISCAL_PRINTER_ERROR";

    private final String FP_REC_NEAR_TO_END = "COUNTRYPACK.FP_REC_NEAR_TO_END";
    private final String FP_REC_EMPTY = "COUNTRYPACK.FP_REC_EMPTY";
    private final String FP_EXCLUSIVE_WKSTN_USE = "COUNTRYPACK.FP_EXCLUSIVE_WKSTN_USE";
    private final String FP_DATETIME_MISMATCH = "COUNTRYPACK.FP_DATE_TIME_CHECK";
    private final String FP_DEVICE_ID_MISMATCH = "COUNTRYPACK.FP_DEVICE_ID_MISMATCH";
    private final String FP_DEVICE_STATUS_MISMATCH = "COUNTRYPACK.FP_DEVICE_STATUS_MISMATCH";
    private final String FP_NO_DEVICE_INFO_PRIV_OVERRIDE = "COUNTRYPACK.FP_NO_DEVICE_INFO_PRIV_OVERRIDE";
    private boolean skipExclusiveWorkstationUse_ = false;
    private boolean skipCheckPaperStatus_ = false;
    private boolean skipCheckDateTime_ = false;
    private boolean skipCheckDeviceId_ = false;
    /**
     * The fiscal mode check and its warnings are off by default, unlike the other checks, and must
     * be enabled through parameters.
     */
    private boolean skipCheckFiscalMode_ = true;
    private boolean skipCheckFiscalModeWarn_ = true;
    private FiscalPrinterStatusEnum expectedStatus_ = null;
    private boolean alreadyPromptedForDate_ = false;
    private boolean alreadyPromptedForDeviceId_ = false;
    private boolean alreadyPromptedForFiscalMode_ = false;
    private boolean validationsCompleted_ = false;

    private IOpState opStateBeforeSecurityProcessing_;
    private boolean promptForErrorOnCheckStatus_ = false;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "HARDWARE_SELECT_FISCAL_PRINTER";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // This starts as complete, so when no selection prompt is needed the op goes straight to
        // the checks and the work.
        IOpResponse completionStatus = HELPER.completeResponse();
        
        // A training device put in scope here makes the default-printer test below skip the
        // selection prompt, and getFiscalPrinter then returns that device.
        checkTrainingMode();
        
        // handle the response to any prompt shown for the current operation state
        IOpResponse opStateResp = manageOpState(argEvent);
        if (opStateResp != null) {
            return opStateResp;
        }

        // no op state processing, ask the user for the printer if more than one exists
        if (isOpStateForSelectionPromptList() && _hardwareMgr.hasDeviceList(this.getHwType()) &&
            null == getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER)) {
            completionStatus = super.handleOpExec(argEvent);
        }

        // kickoff the spinners
        _busyState.start(null);

        // After the user accepts a prompt, handlePromptValidationResponse moves the state to
        // READY_FOR_PRINT and this check runs again. REC_NEAR_END has no handler in manageOpState,
        // so that state stays and the near-end warning is shown only once. After REC_EMPTY the
        // state becomes READY_FOR_PRINT, so the empty-paper prompt keeps returning until the
        // printer no longer reports it.
        if (isOpStateForCheckStatus() && completionStatus != null &&
            completionStatus.getOpStatus().isComplete()) {
            IOpResponse response = checkFiscalPrinterStatus(getFiscalPrinter());

            if (response != null) {
                return response;
            }
        }
        
        // A response from the selection list that is not complete (the list prompt itself) is
        // returned unchanged at the end.
        if (completionStatus != null && completionStatus.getOpStatus().isComplete()) {
            
            // default fiscal printer to the one retrieved in our getFiscalPrinter method
            setScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER, getFiscalPrinter());

            // now its time to validate the hardware selected
            if (opStateBeforeSecurityProcessing_ == null && !validationsCompleted_) {
                // remember the current state before we call run validation check
                opStateBeforeSecurityProcessing_ = this.getOpState();
                IOpResponse resp = runValidationCheck(null, getValidationErrorPromptKey());
                // A response that is not complete means a prompt or override is pending, so the
                // saved state is kept. A null or complete response means validation passed, so the
                // saved state is cleared.
                if (resp != null && !resp.getOpStatus().isComplete()) {
                    return resp;
                } else {
                    opStateBeforeSecurityProcessing_ = null;
                }
            }

            // proceed with the hardware operation
            try {
                // The fiscal work runs only after the status checks and validation have passed or
                // been accepted. A JPOS failure is turned into the SHOWING_ERROR prompt.
                doFiscalWork();
            } catch (JposException ex) {
                return handleErrorPrompt(ex);
            }
        }
        
        return completionStatus;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversing the op gives back the exclusive-use lock that the status check took, unless
        // exclusive use is skipped.
        if (!isSkipExclusiveWorkstationUse()) {
            this.releaseFiscalPrinterExclusiveUse();
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (argEvent.getData() instanceof FiscalPrinterChangeStatus) {
            FiscalPrinterChangeStatus selected = (FiscalPrinterChangeStatus)argEvent.getData();
            // The first printer selected in the scope wins. An existing status change is never
            // overwritten, so later selections only change the hardware use.
            selectedHwUse_ = getUseFromHWType(selected.getFiscalDevice().getType());
            if (getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE) == null) {
                setScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE, selected);
            }
        } else if (argEvent instanceof PrinterScanEvent) {
            IHardwareType hwType = ((PrinterScanEvent)argEvent).getHardwareType();
            // getDeviceFromList matches through verifyDeviceInPromptList. If nothing matches, the
            // op moves to the scan-error prompt, and manageOpState then sends it back to the
            // initial state.
            FiscalPrinterChangeStatus selected = (FiscalPrinterChangeStatus)getDeviceFromList(hwType);
            if (selected == null) {
                setOpState(SCAN_ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse(getScanErrorPromptKey());
            } else {
                selectedHwUse_ = getUseFromHWType(selected.getFiscalDevice().getType());
                if (getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE) == null) {
                    setScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE, selected);
                }
            }
        }
        // Events that are neither a list selection nor a scan also fall through to
        // READY_FOR_PRINT.
        setOpState(READY_FOR_PRINT);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        // The op is offered when fiscal devices are registered or when a selection list exists for
        // this hardware type.
        return _hardwareMgr.getDevices(FAMILY).length > 0 || _hardwareMgr.hasDeviceList(this.getHwType());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        
        // has there been a fiscal printer set into the scope?
        
        if (getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER) != null) {
            return super.runValidationCheck(argEvent, argFailedPrompt);
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("SkipCheckPaperStatus".equalsIgnoreCase(argName)) {
            skipCheckPaperStatus_ = ConfigUtils.toBoolean(argValue);
        } else if ("SkipCheckDateTime".equalsIgnoreCase(argName)) {
            skipCheckDateTime_ = ConfigUtils.toBoolean(argValue);
        } else if ("SkipExclusiveWorkstationUse".equalsIgnoreCase(argName)) {
            skipExclusiveWorkstationUse_ = ConfigUtils.toBoolean(argValue);
        } else if ("SkipCheckDeviceId".equalsIgnoreCase(argName)) {
            skipCheckDeviceId_ = ConfigUtils.toBoolean(argValue);
        } else if ("ExpectedStatus".equalsIgnoreCase(argName)) {
            expectedStatus_ = FiscalPrinterStatusEnum.forName(argValue);
        } else if ("PromptForErrorOnCheckStatus".equalsIgnoreCase(argName)) {
            promptForErrorOnCheckStatus_ = ConfigUtils.toBoolean(argValue);
        } else if ("SkipCheckFiscalMode".equalsIgnoreCase(argName)) {
            skipCheckFiscalMode_ = ConfigUtils.toBoolean(argValue);
        } else if ("SkipCheckFiscalModeWarn".equalsIgnoreCase(argName)) {
            skipCheckFiscalModeWarn_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Compares the fiscal printer date/time with the current date/time.
     * @param argFiscalDevice the fiscal device
     * @param argResponseMap responses to a fiscal printer request
     * @return the op response for a prompt if the offset is too large, otherwise null
     */
    protected IOpResponse checkDateTime(IDtvFiscalDevice argFiscalDevice, Map<String, String> argResponseMap) {
        try {
            Date printerTime = argFiscalDevice.getDateTime(argResponseMap);
            Date now = DateUtils.getNewDate();
            // The difference is in seconds and taken as an absolute value, so a printer clock that
            // is ahead or behind is treated the same. For example, with a maximum offset of 120, a
            // printer 90 seconds behind passes and one 121 seconds ahead prompts.
            long timeDifference = Math.abs(DateUtils.dateDiff(CalendarField.SECOND, now, printerTime));
            if (timeDifference <= _sysConfig.getFiscalPrinterMaxDateTimeOffset()) {
                return null;
            }
            LOG.warn("FiscalPrinter date: " + printerTime.toString());
            return handleDateTimeMismatch();
        } catch (JposException ex) {
            String errorMessage = argFiscalDevice.getErrorMessage(ex);
            _hardwareMgr.logJposException(errorMessage, (DtvFiscalDevice)argFiscalDevice, ex);
            return null;
        }
    }

    /**
     * Compares the device id and status stored for this workstation with the fiscal printer.
     * @param argFiscalDevice the fiscal device
     * @param argResponseMap responses to a fiscal printer request
     * @return the op response for a prompt if a check fails, otherwise null
     */
    protected IOpResponse checkDeviceIdAndStatus(IDtvFiscalDevice argFiscalDevice,
            Map<String, String> argResponseMap) {
        // The same data index is requested in getFiscalPrinterRequestForCheckStatus, and only when
        // the device id check is enabled. The value read here is compared only under that same
        // condition.
        String deviceId = argFiscalDevice.getData(9, null, argResponseMap);
        IDeviceFiscalInfo info = null;
        try {
            // Any failure while reading the stored device info, including runtime errors, leads to
            // the NO_DEVICE_INFO override prompt and is never propagated.
            info = _fiscalPrinterHelper.getFiscalPrinterInfo((long)_stationState.getRetailLocationId(),
                (long)_stationState.getWorkstationId(), argFiscalDevice);
        } catch (Throwable t) {
            return handleNoDeviceInfo();
        }
        // The ids are compared only when a non-empty id is stored for this workstation. If no info
        // is found (info is null), both the id check and the status check pass.
        if (!isSkipCheckDeviceId() && info != null && !StringUtils.isEmpty(info.getDeviceId())
                && !info.getDeviceId().equals(deviceId)) {
            return handleDeviceIdMismatch(info.getDeviceId(), deviceId);
        }
        // The stored status text is converted with forName before being compared with the
        // configured ExpectedStatus.
        if (expectedStatus_ != null && info != null
                && !expectedStatus_.equals(FiscalPrinterStatusEnum.forName(info.getStatus()))) {
            return handleDeviceStatusMismatch();
        }
        return null;
    }

    /**
     * Checks the fiscal mode of the fiscal printer.
     * @param argFiscalDevice the fiscal device
     * @param argResponseMap responses to a fiscal printer request
     * @return the op response for a prompt if the fiscal mode needs attention, otherwise null
     */
    protected IOpResponse checkFiscalMode(IDtvFiscalDevice argFiscalDevice, Map<String, String> argResponseMap) {
        List<IFormattable> promptArgs = new ArrayList<IFormattable>();
        // The checker may fill promptArgs as a side effect. A non-empty list marks the prompt as a
        // warning, while an empty list with a key marks an error that is always shown.
        String promptKey = _fiscalPrinterModeChecker.getFiscalModePrompt(argFiscalDevice.getFiscalMode(argResponseMap),
            _stationState.getCurrentBusinessDate(), promptArgs);
        // prompts with arguments are warnings and can be turned off
        if (!StringUtils.isEmpty(promptKey) && (!isSkipCheckFiscalModeWarn() || promptArgs.isEmpty())) {
            setOpState(FISCAL_MODE_MISMATCH);
            return HELPER.getPromptResponse(promptKey, promptArgs.toArray(new IFormattable[0]));
        }
        return null;
    }

    /**
     * Performs the checks to verify that the fiscal printer is operating properly.
     * @param argFiscalDevice the fiscal device
     * @return the op response for a prompt if it do not pass the checks
     */
    protected IOpResponse checkFiscalPrinterStatus(IDtvFiscalDevice argFiscalDevice) {
        FiscalPrinterRequest request = getFiscalPrinterRequestForCheckStatus(argFiscalDevice);

        try {
            Map<String, String> responseMap = argFiscalDevice.manageFiscalRequest(request);
            int wkstnId = 0;
            // The exclusive-use check has no "already prompted" flag, so it runs on every pass.
            // Any workstation id other than this one is treated as another workstation holding the
            // lock, and that includes the fallback value given to toInteger.
            if (!isSkipExclusiveWorkstationUse()) {
                wkstnId = ConfigUtils.toInteger(responseMap.get("setExclusiveWorkstationUse"), 0);
                if (wkstnId != _stationState.getWorkstationId()) {
                    return handleExclusiveWorkstationUse(wkstnId);
                }
            }
            boolean recNear = ConfigUtils.toBoolean(responseMap.get("getRecNearEnd"));
            boolean recEmpty = ConfigUtils.toBoolean(responseMap.get("getRecEmpty"));

            IOpResponse response;
            
            // Each check sets its flag the first time it prompts. When the status check is rerun
            // after the user continues, that check is skipped, so the operator is asked only once
            // per check for each op instance.
            if (alreadyPromptedForDate_ == false && !isSkipCheckDateTime()) {
                response = checkDateTime(argFiscalDevice, responseMap);
                if (response != null) {
                    alreadyPromptedForDate_ = true;
                    return response;
                }
            }

            // This also runs when only the device id check is skipped, because the expected-status
            // check depends on ExpectedStatus alone.
            if (alreadyPromptedForDeviceId_ == false && (!isSkipCheckDeviceId() || expectedStatus_ != null)) {
                response = checkDeviceIdAndStatus(argFiscalDevice, responseMap);
                if (response != null) {
                    alreadyPromptedForDeviceId_ = true;
                    return response;
                }
            }

            if (alreadyPromptedForFiscalMode_ == false && !isSkipCheckFiscalMode()) {
                response = checkFiscalMode(argFiscalDevice, responseMap);
                if (response != null) {
                    alreadyPromptedForFiscalMode_ = true;
                    return response;
                }
            }

            // Subclasses can add a prompt here. It runs after the id, date and mode checks and
            // before the paper checks.
            response = handleFiscalPrinterStatusResponse(argFiscalDevice, responseMap);
            if (response != null) {
                return response;
            }

            // The paper checks are made after all the other device checks.
            if ((recEmpty)) {
                return handleRecEmpty();
            } else if ((recNear)) {
                return handleRecNearEnd();
            }
        } catch (JposException ex) {
            return handleErrorPromptOnCheckStatus(ex);
        }
        return null;
    }
    
    /**
     * Called to check to see if training mode is active and throw 
     * the training fiscal device into the scope
     */
    protected void checkTrainingMode() {
        // in training mode?
        if (_trainingModeHelper.isTrainingMode()) {
            if (null != _fiscalPrinterHelper.getTrainingFiscalDevice()) {
                setScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER,
                    _fiscalPrinterHelper.getTrainingFiscalDevice());
            }
        }
    }
    
    /**
     * Performs the fiscal printer work once the status checks and validations have passed.
     */
    protected abstract void doFiscalWork()
        throws JposException;
    
    /**
     * Releases the exclusive workstation use, if enabled, and returns the back up response.
     */
    protected IOpResponse getBackupResponse() {
        if (!isSkipExclusiveWorkstationUse()) {
            this.releaseFiscalPrinterExclusiveUse();
        }
        return HELPER.getBackupResponse();
    }
    /**
     * Determine the prompt key to display when the date and time does not match
     *
     * @return this default implementation returns the prompt key "COUNTRYPACK.FP_DATE_TIME_CHECK"
     */
    protected String getDateTimeMismatchPrompt() {
        return FP_DATETIME_MISMATCH;
    }

    /**
     * Determine the prompt key to display when the device id does not match
     *
     * @return this default implementation returns the prompt key "COUNTRYPACK.FP_DEVICE_ID_MISMATCH"
     */
    protected String getDeviceIdMismatchPrompt(String argDatabaseDeviceId,
            String argFiscalPrinterDeviceId) {
        return FP_DEVICE_ID_MISMATCH;
    }

    /**
     * Determine the prompt key to display when the device status does not match
     *
     * @return this default implementation returns the prompt key "COUNTRYPACK.FP_DEVICE_STATUS_MISMATCH"
     */
    protected String getDeviceStatusMismatchPrompt() {
        return FP_DEVICE_STATUS_MISMATCH;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getErrorPromptKey() {
        return FISCAL_PRINTER_ERROR;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getFamily() {
        return USE;
    }

    /**
     * Determines the fiscal printer used in this operation.
     *
     * @return the fiscal printer in the scope, otherwise the one for the selected hardware use
     */
    protected IDtvFiscalDevice getFiscalPrinter() {
        IDtvFiscalDevice fiscalDevice = (IDtvFiscalDevice)getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
        if (fiscalDevice == null) {
            fiscalDevice = _hardwareMgr.getFiscalPrinter(getSelectedHwUse());
        }

        return fiscalDevice;
    }

    /**
     * Determines the fiscal printer request to use when checking the status.
     *
     * @param argFiscalDevice the fiscal printer device
     * @return the fiscal printer request
     */
    protected FiscalPrinterRequest getFiscalPrinterRequestForCheckStatus(IDtvFiscalDevice argFiscalDevice) {
        FiscalPrinterRequest request = new FiscalPrinterRequest();

        // The exclusive-use request goes first so that the other queries in the same request run
        // after the lock is taken.
        if (!isSkipExclusiveWorkstationUse()) {
            request.setAcquireLock(false); // acquiring the lock will be managed by setExclusiveWorkstationUse
            argFiscalDevice.buildExclusiveWorkstationUse(_stationState.getWorkstationId(), request);
        }

        // Each check adds its query only when enabled. The response keys read in
        // checkFiscalPrinterStatus depend on these builders, so a skipped check leaves its key
        // missing.
        if (!isSkipCheckPaperStatus()) {
            argFiscalDevice.buildIsRecEmpty(request);
            argFiscalDevice.buildIsRecNearEnd(request);
        }

        if (!isSkipCheckDateTime()) {
            argFiscalDevice.buildGetDateTime(request);
        }

        if (!isSkipCheckDeviceId()) {
            argFiscalDevice.buildGetData(9, null, request);
        }

        if (!isSkipCheckFiscalMode()) {
            argFiscalDevice.buildGetFiscalMode(request);
        }
        return request;
    }

    /**
     * If an error occurs, this is the prompt that will display
     *
     * @return prompt key
     */
    protected String getNoDeviceInfoPrompt() {
        return FP_NO_DEVICE_INFO_PRIV_OVERRIDE;
    }

    @Override 
    protected Object[] getPromptList(IXstEvent argEvent) {
        Object[] devices = super.getPromptList(argEvent);
        // LinkedHashMap keeps the device order of the base list, so the status entries keep the
        // same order in the prompt.
        Map<IHardwareType,String> hwTypesMap = new LinkedHashMap<IHardwareType,String>();
        if (devices != null && devices.length > 0) {
            List<IHardwareType> hwTypes = ArrayUtils.arrayToList(devices,IHardwareType.class);
            for (IHardwareType hwType : hwTypes) {
                hwTypesMap.put(hwType, getUseFromHWType(hwType));
            }
            List<FiscalPrinterChangeStatus> retval = _fiscalPrinterHelper.makeFiscalPrintersWithStatus((long)_stationState.getRetailLocationId(),
                (long)_stationState.getWorkstationId(),hwTypesMap);
            // List entries become FiscalPrinterChangeStatus objects, which handlePromptResponse
            // and verifyDeviceInPromptList depend on. A null or empty base list is returned
            // unchanged.
            return retval.toArray(new FiscalPrinterChangeStatus[0]);
        }
        return devices;
    }
    
    protected String getScanErrorPromptKey() {
        return SCAN_ERROR_PROMPT_KEY;
    }
    
    protected String getSelectedHwUse() {
        // A use chosen by the user takes precedence. Otherwise the use of the first registered
        // fiscal device is taken, and the default FISCAL use applies only when none is registered.
        if (selectedHwUse_ != null) {
            return selectedHwUse_;
        }
        
        IDtvDevice[] devices = _hardwareMgr.getDevices(FAMILY);
        if (devices != null && devices.length > 0) {
            return devices[0].getType().getUse();
        }
        return getUse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getUse() {
        return USE;
    }
    
    /**
     * Determine the prompt key to display when the validation check fails
     *
     * @return prompt key
     */
    protected String getValidationErrorPromptKey() {
        return FISCAL_PRINTER_ERROR;
    }
    
    /**
     * Called to return the response when the user has made a selection for
     * dealing with date/time mismatch.
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event 
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
    protected IOpResponse handleAfterDateTimeMismatch(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called to return the response when the user has made a selection for
     * dealing with device id mismatch.
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event 
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
    protected IOpResponse handleAfterDeviceIdMismatch(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called to return the response when the user has made a selection for
     * dealing with incorrect device status.
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event 
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
    protected IOpResponse handleAfterDeviceStatusMismatch(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called to return the response after an error message occurs.
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event 
     * @return default implementation closes the UI
     */
    protected IOpResponse handleAfterError(IXstEvent argEvent) {
        // An error prompt always ends the operation, and the exclusive-use lock is released on the
        // way out.
        return getBackupResponse();
    }

    /**
     * Called to return the response after an error prompt occurs.
     *
     * @return default implementation closes the UI
     */
    protected IOpResponse handleAfterErrorMessage() {
        return getBackupResponse();
    }

    /**
     * Called after a prompt for exclusive workstation use has been displayed
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
    protected IOpResponse handleAfterExclusiveWorkstationUse(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    protected IOpResponse handleAfterFiscalModeMismatch(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called to return the response when there is a no device info state 
     * using a privilege override
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event 
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
     protected IOpResponse handleAfterNoDeviceStatus(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called after the rec empty prompt displays; need to wait use acknowledgment of prompt
     * Allows subclasses to control the execution.
     * 
     * @param argEvent event
     * @return default implementation is the same as <code>handlePromptValidationResponse</code>
     */
    protected IOpResponse handleAfterRecEmpty(IXstEvent argEvent) {
        return handlePromptValidationResponse(argEvent);
    }

    /**
     * Called to return the response after a runValidationCheck error has occurred.
     * 
     * @param argEvent event dispatched to the operation
     * @return default implementation closes the UI
     */
    protected IOpResponse handleAfterSecurityError(IXstEvent argEvent) {
        return getBackupResponse();
    }

    /**
     * Called to display a prompt for when the date and time does not match
     *
     * @return prompt response 
     */
    protected IOpResponse handleDateTimeMismatch() {
        setOpState(DATETIME_MISMATCH);
        return HELPER.getPromptResponse(getDateTimeMismatchPrompt());
    }

    /**
     * Called to display a prompt for when the device id is not what was expected
     *
     * @return prompt response 
     */
    protected IOpResponse handleDeviceIdMismatch(
        String argDatabaseDeviceId, String argFiscalPrinterDeviceId) {
        setOpState(DEVICE_ID_MISMATCH);
        return HELPER.getPromptResponse(getDeviceIdMismatchPrompt(
            argDatabaseDeviceId, argFiscalPrinterDeviceId));
    }

    /**
     * Called to display a prompt for when the device status is not in the expected state
     *
     * @return prompt response 
     */
    protected IOpResponse handleDeviceStatusMismatch() {
        setOpState(DEVICE_STATUS_MISMATCH);
        return HELPER.getPromptResponse(getDeviceStatusMismatchPrompt());
    }

    /**
     * Called when there is an exception while executing, such as when an fiscal request fails
     *
     * @param argEx exception event
     * @return prompt response
     */
    protected IOpResponse handleErrorPrompt(JposException argEx) {
        LOG.error("CAUGHT EXCEPTION", argEx);
        setOpState(SHOWING_ERROR);
        IDtvFiscalDevice fiscalDevice = getFiscalPrinter();
        IFormattable msg = fiscalDevice.getFormattableErrorMessage(argEx);
        return HELPER.getPromptResponse(getErrorPromptKey(), msg);
    }

    /**
     * Called when there is an exception when checking the status of the fiscal printer
     *
     * @param argEx exception event
     * @return prompt response
     */
    protected IOpResponse handleErrorPromptOnCheckStatus(JposException argEx) {
        // A paper-empty failure is shown as the REC_EMPTY prompt rather than as an error. Other
        // failures prompt only when PromptForErrorOnCheckStatus is set or for the listed error
        // codes. Anything else is only logged, and the null return lets the operation continue as
        // if the checks had passed.
        if (_fiscalPrinterHelper.isPaperEmptyException(argEx)) {
            return handleRecEmpty();
        }
        if (promptForErrorOnCheckStatus_ || argEx.getErrorCode() == 103 || argEx.getErrorCode() == 105) {
            return handleErrorPrompt(argEx);
        }
        LOG.error("CAUGHT EXCEPTION", argEx);
        return null;
    }

    /**
     * Called when in exclusive workstation use (Enterprise lock) prompt state
     *
     * @return prompt response
     */
    protected IOpResponse handleExclusiveWorkstationUse(int argWorkstationId) {
        setOpState(EXCLUSIVE_WKSTN_USE);
        return HELPER.getPromptResponse(
                FP_EXCLUSIVE_WKSTN_USE,
                _formattables.getSimpleFormattable(String.valueOf(argWorkstationId)));
    }

    /**
     * Subclasses may override this method to customize the response.
     *
     * @param argFiscalDevice the fiscal device
     * @param argResponseMap responses to a fiscal printer request
     * @return prompt response if the return should be delayed.  Return null if no custom handling.
     */
    @SuppressWarnings("unused")
    protected IOpResponse handleFiscalPrinterStatusResponse(IDtvFiscalDevice argFiscalDevice,
            Map<String, String> argResponseMap) {
        return null;
    }

    protected IOpResponse handleNoDeviceInfo() {
        setOpState(NO_DEVICE_INFO);
        return HELPER.getPromptResponse(getNoDeviceInfoPrompt());
    }
    
    /**
     * Called to return the response when either date/time mismatch, fiscal mode
     * mismatch or security authorization override has occurred.
     * @param argEvent event 
     * @return closes UI if back button selected.  Otherwise null.
     */
    protected IOpResponse handlePromptValidationResponse(IXstEvent argEvent) {
        // Back releases the exclusive-use lock and backs out. Any other action marks the op
        // READY_FOR_PRINT and returns null, which lets handleOpExec go on to the status checks and
        // the fiscal work.
        if (argEvent instanceof IXstDataAction  &&
                ((Object)FormConstants.BACK).equals(((IXstDataAction)argEvent).getActionKey())) {
                return getBackupResponse();
            }
            setOpState(READY_FOR_PRINT);
            return null;
    }
    
    /**
     * Called to display the prompt for the REC_EMPTY state
     *
     * @return prompt response
     */
    protected IOpResponse handleRecEmpty() {
       setOpState(REC_EMPTY);
       return HELPER.getPromptResponse(FP_REC_EMPTY);
    }

    /**
     * Called to display the prompt for the REC_NEAR_END state
     *
     * @return prompt response
     */
    protected IOpResponse handleRecNearEnd() {
       setOpState(REC_NEAR_END);
       return HELPER.getPromptResponse(FP_REC_NEAR_TO_END);
    }

    /**
     * Determine whether to perform the check status method
     *
     * @return true if no security processing is pending and the operation state is not REC_EMPTY or REC_NEAR_END
     */
    protected boolean isOpStateForCheckStatus() {
       return opStateBeforeSecurityProcessing_ == null
                  && !REC_EMPTY.equals(this.getOpState())
                  && !REC_NEAR_END.equals(this.getOpState());
     }

    /**
     * Determine whether to display the list
     *
     * @return true if the operation state is not REC_EMPTY, REC_NEAR_END, READY_FOR_PRINT,
     *         DATETIME_MISMATCH or EXCLUSIVE_WKSTN_USE
     */
    protected boolean isOpStateForSelectionPromptList() {
        return !REC_EMPTY.equals(this.getOpState())
            && !REC_NEAR_END.equals(this.getOpState())
             && !READY_FOR_PRINT.equals(this.getOpState())
             && !DATETIME_MISMATCH.equals(this.getOpState())
             && !EXCLUSIVE_WKSTN_USE.equals(this.getOpState());
    }

    /**
     * Determine whether to disable the date/time check
     */
    protected boolean isSkipCheckDateTime() {
        // A configured maximum offset of 0 turns the date/time check off, whatever
        // SkipCheckDateTime is set to.
        return skipCheckDateTime_ || _sysConfig.getFiscalPrinterMaxDateTimeOffset() == 0;
    }

    /**
     * Determine whether to disable the device id check
     */
    protected boolean isSkipCheckDeviceId() {
        return skipCheckDeviceId_;
    }

    /**
     * Determine whether to disable the fiscal mode check
     */
    protected boolean isSkipCheckFiscalMode() {
        return skipCheckFiscalMode_;
    }

    /**
     * Determine whether to disable fiscal mode check warning
     */
    protected boolean isSkipCheckFiscalModeWarn() {
        return skipCheckFiscalModeWarn_;
    }

    /**
     * Determine whether to disable the paper status check
     */
    protected boolean isSkipCheckPaperStatus() {
        return skipCheckPaperStatus_;
    }

    /**
     * Determine whether to disable the exclusive workstation use check
     */
    protected boolean isSkipExclusiveWorkstationUse() {
        return skipExclusiveWorkstationUse_;
    }

    /**
     * Manages the operation state.
     */
    protected IOpResponse manageOpState(IXstEvent argEvent) {
        if (SECURITY_PROCESSING.equals(this.getOpState()) && argEvent != null) {
            IOpResponse secResponse = handleSecurityProcessing(argEvent);
            if (secResponse != null && !secResponse.getOpStatus().isComplete()) {
                return handleAfterSecurityError(argEvent);
            } else {
                // The state saved before validation is restored here. The saved field is left set,
                // which keeps isOpStateForCheckStatus false and stops handleOpExec from validating
                // again. validationsCompleted_ also blocks validation from running a second time.
                setOpState(opStateBeforeSecurityProcessing_);
                validationsCompleted_ = true;
            }
        }
        if (SHOWING_ERROR.equals(getOpState())) {
            return handleAfterError(argEvent);
        } else if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            return handleAfterErrorMessage();
        } else if (SCAN_ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            return handleInitialState(argEvent);
        } else if (EXCLUSIVE_WKSTN_USE.equals(getOpState())) {
            IOpResponse response = handleAfterExclusiveWorkstationUse(argEvent);
            if (response != null) {
                return response;
            }
        } else if (REC_EMPTY.equals(getOpState())) {
            IOpResponse response = handleAfterRecEmpty(argEvent);
            if (response != null) {
                return response;
            }
        } else if (DATETIME_MISMATCH.equals(getOpState())) {
            IOpResponse response = handleAfterDateTimeMismatch(argEvent);
            if (response != null) {
                return response;
            }
        } else if (FISCAL_MODE_MISMATCH.equals(getOpState())) {
            IOpResponse response = handleAfterFiscalModeMismatch(argEvent);
            if (response != null) {
                return response;
            }
        } else if (DEVICE_ID_MISMATCH.equals(getOpState())) {
            IOpResponse response = handleAfterDeviceIdMismatch(argEvent);
            if (response != null) {
                return response;
            }
        } else if (DEVICE_STATUS_MISMATCH.equals(getOpState())) {
            IOpResponse response = handleAfterDeviceStatusMismatch(argEvent);
            if (response != null) {
                return response;
            }
        } else if (NO_DEVICE_INFO.equals(getOpState())) {
            IOpResponse response = handleAfterNoDeviceStatus(argEvent);
            if (response != null) {
                return response;
            }
            // This runs only when the user continued past the no-device-info prompt. It marks the
            // scoped status change so the same override is not asked for again.
            FiscalPrinterChangeStatus status = (FiscalPrinterChangeStatus)getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);
            if (status != null) {
                status.setAlreadyPromptedForUnknownStatusOverride(true);
            }
        }
        return null;
    }

    /**
     * Releases the exclusive fiscal printer use lock.
     */
     protected void releaseFiscalPrinterExclusiveUse() {
        // Errors while releasing the lock are only logged. The scoped printer is cleared in every
        // case, so the next operation has to select or resolve the printer again.
        try {
            IDtvFiscalDevice fiscalDevice = (IDtvFiscalDevice)getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
            if (fiscalDevice != null) {
                FiscalPrinterRequest request = new FiscalPrinterRequest();
                request.setAcquireLock(false);
                fiscalDevice.buildReleaseExclusiveWorkstationUse(_stationState.getWorkstationId(), request);
                fiscalDevice.manageFiscalRequest(request);
            }
        } catch (Throwable t) {
            LOG.error("Caught exception:", t);
        }
        clearScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
     }

    /**
     * Compare the fiscal printer classification data.
     * {@inheritDoc}
     */
    @Override
    protected boolean verifyDeviceInPromptList(Object argScannedDevice, Object argFromDeviceList) {
        if (argScannedDevice instanceof IHardwareType && argFromDeviceList instanceof FiscalPrinterChangeStatus) {
            IHardwareType scanDevice = (IHardwareType)argScannedDevice;
            FiscalPrinterChangeStatus listDevice = (FiscalPrinterChangeStatus)argFromDeviceList;
            // A scanned device matches a list entry by hardware type name alone.
            return scanDevice.getName().equals(listDevice.getFiscalDevice().getType().getName());
        }
        return false;
    }
}
