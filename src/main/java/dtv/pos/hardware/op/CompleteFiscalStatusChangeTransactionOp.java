package dtv.pos.hardware.op;

import dtv.data2.access.DataFactory;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.hardware.fiscal.FiscalPrinterChangeStatus;
import dtv.pos.hardware.fiscal.FiscalPrinterStatusEnum;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;

import java.util.Map;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Op completes a transaction with the fiscal printer that changes the fiscal
 * printer status, and records the new status in the device fiscal info.
 *
 */
public class CompleteFiscalStatusChangeTransactionOp extends CompleteFiscalTransactionOp {

    private static final Logger LOG = LogManager.getLogger(CompleteFiscalStatusChangeTransactionOp.class);

    /**
     * CLOSED is used when no "newStatus" parameter is given.
     */
    private FiscalPrinterStatusEnum newStatus_ = FiscalPrinterStatusEnum.CLOSED;
    /**
     * Set by isSkipCheckDeviceId after an override when closing or when no new device id was
     * reported. It is never reset in this class.
     */
    protected boolean alreadySkippedDeviceId_ = false;

    @Override
    public void setParameter(String argName, String argValue) {
        if ("newStatus".equalsIgnoreCase(argName)) {
            newStatus_ = FiscalPrinterStatusEnum.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected IOpResponse checkDeviceIdAndStatus(IDtvFiscalDevice argFiscalDevice, Map<String, String> argResponseMap) {
        // An empty device id leaves the id already held in the status change untouched.
        String deviceId = argFiscalDevice.getData(9, null, argResponseMap);

        // if there wasn't a deviceId available from the data, then don't
        // overwrite the original device info, just use what was previously available
        if (!StringUtils.isEmpty(deviceId)) {
            FiscalPrinterChangeStatus fpChangeStatus =
                (FiscalPrinterChangeStatus) getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);
            if (fpChangeStatus != null) {
                fpChangeStatus.setNewDeviceId(deviceId);
            }
        }

        return super.checkDeviceIdAndStatus(argFiscalDevice, argResponseMap);
    }

    @Override
    protected void doFiscalWork()
    throws JposException {
        // On the skipped path, no fiscal printer work is done and the status update is forced.
        if (alreadySkippedDeviceId_) {
            updateFiscalPrinterStatus(true);
        } else {
            super.doFiscalWork();
            updateFiscalPrinterStatus(false);
        }
    }

    @Override
    protected String getDeviceIdMismatchPrompt(String argDatabaseDeviceId, String argFiscalPrinterDeviceId) {
        // if no device id was provided by the fiscal printer, then we need to present the form without the current
        // device id value. The override feature just requires permission to proceed with the operation.
        if (StringUtils.isEmpty(argFiscalPrinterDeviceId)) {
            // An empty printer device id is treated as the printer not responding.
            return "COUNTRYPACK.FP_DEVICE_NOT_RESPONDING_PRIV_OVERRIDE";
        } else {
            return "COUNTRYPACK.FP_DEVICE_ID_MISMATCH_PRIV_OVERRIDE";
        }
    }

    @Override
    protected String getErrorPromptKey() {
        if (FiscalPrinterStatusEnum.CLOSED.equals(newStatus_)) {
            return "FISCAL_PRINTER_ERROR_PRIV_OVERRIDE";
        }

        return super.getErrorPromptKey();
    }

    @Override
    protected String getNoDeviceInfoPrompt() {
        return "COUNTRYPACK.FP_NO_DEVICE_INFO";
    }

    @Override
    protected IOpResponse handleAfterDateTimeMismatch(IXstEvent argEvent) {
        // A date/time mismatch while opening backs up instead of continuing.
        if (FiscalPrinterStatusEnum.OPEN.equals(newStatus_)) {
            return HELPER.getBackupResponse();
        }

        return super.handleAfterDateTimeMismatch(argEvent);
    }

    @Override
    protected IOpResponse handleAfterDeviceIdMismatch(IXstEvent argEvent) {
        // Continue from the override form is marked so that isSkipCheckDeviceId returns true
        // afterwards. When closing, the status is written at once and the op completes.
        if (argEvent instanceof IXstDataAction
            && FormConstants.CONTINUE.equals(((IXstDataAction) argEvent).getActionKey())) {
            // This is to indicate we came from the privilege override screen and hit continue.
            FiscalPrinterChangeStatus status = (FiscalPrinterChangeStatus) getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);
            if (status != null) {
                status.setAlreadyPromptedForDeviceIdMismatchOverride(true);
            }

            // if we're closing, then we should skip ahead to updating the database status right away
            if (FiscalPrinterStatusEnum.CLOSED.equals(newStatus_)) {
                updateFiscalPrinterStatus(true);
                return HELPER.completeResponse();
            }
        }

        return super.handleAfterDeviceIdMismatch(argEvent);
    }

    @Override
    protected IOpResponse handleAfterError(IXstEvent argEvent) {
        if (argEvent instanceof IXstDataAction
            && FormConstants.CONTINUE.equals(((IXstDataAction) argEvent).getActionKey())) {
            // Continue on the error prompt forces the status update. Any other action falls
            // through to the superclass error-message handling.
            updateFiscalPrinterStatus(true);
            return HELPER.completeResponse();
        }

        return super.handleAfterErrorMessage();
    }

    @Override
    protected IOpResponse handleErrorPromptOnCheckStatus(JposException argEx) {
        // Passing empty ids on an offline error selects the not-responding override prompt.
        if (!isSkipCheckDeviceId()
            && _fiscalPrinterHelper.isOfflineException(argEx)) {
            LOG.error("CAUGHT EXCEPTION", argEx);

            // Always treat offline as a mismatch between the database Id and what the device Id was.
            return handleDeviceIdMismatch("", "");
        } else {
            return super.handleErrorPromptOnCheckStatus(argEx);
        }
    }

    @Override
    protected boolean isSkipCheckDeviceId() {
        FiscalPrinterChangeStatus fpChangeStatus =
            (FiscalPrinterChangeStatus) getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);

        // Once the override was prompted, the device id check is always skipped.
        if (fpChangeStatus != null
            && fpChangeStatus.isAlreadyPromptedForDeviceIdMismatchOverride()) {
            // if we're closing, or no new device id was reported, then we should skip much of the remaining logic
            if (FiscalPrinterStatusEnum.CLOSED.equals(newStatus_)
                || StringUtils.isEmpty(fpChangeStatus.getNewDeviceId())) {
                alreadySkippedDeviceId_ = true;
            }

            return true;
        }

        return super.isSkipCheckDeviceId();
    }


    /**
     * @param argForced true if a privilege override happened and we forced this status change.
     */
    protected void updateFiscalPrinterStatus(boolean argForced) {
        FiscalPrinterChangeStatus fpChangeStatus =
            (FiscalPrinterChangeStatus) getScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);
        // The status change must be in scope here. Opening with no new device id returns without
        // persisting anything.
        boolean isOpenForced = FiscalPrinterStatusEnum.OPEN.equals(newStatus_) && StringUtils.isEmpty(fpChangeStatus.getNewDeviceId());

        // should not re-open the fiscal device if the device id is null
        if (isOpenForced) {
            return;
        }

        IDeviceFiscalInfo deviceInfo = fpChangeStatus.getDeviceInfo();

        String serialNumber = _transactionScope.getTransaction().getDeviceId();
        // When not forced, the transaction's printer values are copied into the device info. When
        // forced, the stored device info values are copied back onto the transaction. Empty values
        // never overwrite.
        if (!StringUtils.isEmpty(serialNumber) && !argForced) {
            deviceInfo.setDeviceId(serialNumber);
        } else if (argForced && !StringUtils.isEmpty(deviceInfo.getDeviceId())) {
            _transactionScope.getTransaction().setDeviceId(deviceInfo.getDeviceId());
        }

        String fiscalSessionNumber = _transactionScope.getTransaction().getFiscalSessionNumber();
        if (!StringUtils.isEmpty(fiscalSessionNumber) && !argForced) {
            deviceInfo.setFiscalSessionNumber(fiscalSessionNumber);
        } else if (argForced && !StringUtils.isEmpty(deviceInfo.getFiscalSessionNumber())) {
            _transactionScope.getTransaction().setFiscalSessionNumber(deviceInfo.getFiscalSessionNumber());
        }

        // The new status is written and persisted whether forced or not.
        deviceInfo.setStatus(newStatus_.getCode());
        DataFactory.makePersistent(deviceInfo);
    }
}
