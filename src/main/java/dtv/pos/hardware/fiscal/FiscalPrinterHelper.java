/*
 * Locates configured fiscal printers, reads or builds their per-store or per-workstation fiscal
 * info records, and maintains high-priority employee messages asking for a Z report. Hardware
 * lookups go through the injected hardware manager, and persistence goes through DataFactory.
 * Shared printers are keyed to workstation 0 and are read from the store-primary data source.
 * isFiscalPrinterShared decides which case applies. The lookups depend on the
 * forceSharedFiscalPrinters_ flag and the training device, both instance state set through
 * setters, so those should be set before lookups run. executeFiscalPrinterMessageMonitor ties the
 * parts together: open printers with transactions get their close messages refreshed or created,
 * and every other stored message is voided.
 */
package dtv.pos.hardware.fiscal;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotPresentException;
import dtv.data2.access.QueryKey;
import dtv.data2.access.impl.DaoState;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.status.StatusMgr;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.info.InfoPriority;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IValueContainer;
import dtv.util.StringUtils;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.ctl.DeviceConfigId;
import dtv.xst.dao.ctl.DeviceFiscalInfoId;
import dtv.xst.dao.ctl.IDeviceConfig;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.query.results.TransactionIdSearchResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Fiscal Printer Helper to help locate fiscal printers and other common fiscal printer
 * functions.
 */
public class FiscalPrinterHelper implements IFiscalPrinterHelper {
    /**
     * Logger instance.
     */
    private static final Logger LOG = LogManager.getLogger(FiscalPrinterHelper.class);

    /**
     * Data source name passed to DataFactory for shared printer info, the Z report employee
     * messages and the transaction check.
     */
    private static final String STOREPRIMARY = "RESERVED_STORE";

    /**
     * Query for device fiscal info rows, filtered by organization, retail location and hardware
     * family, plus either a device id or a status depending on the caller.
     */
    private static final IQueryKey<IDeviceFiscalInfo> DEVICE_FISCAL_INFOS    = new QueryKey<>(
            "DEVICE_FISCAL_INFOS", IDeviceFiscalInfo.class);
    /**
     * Run against STOREPRIMARY to load every fiscal printer employee message of the organization.
     */
    private static final IQueryKey<IEmployeeMessage>  FISCAL_PRINTER_EMPLOYEE_MESSAGES = new QueryKey<>(
            "COUNTRYPACK.FISCAL_PRINTER_EMPLOYEE_MESSAGES", IEmployeeMessage.class);
    /**
     * Run against STOREPRIMARY to find any transaction of one device's fiscal session on a
     * business date.
     */
    private static final IQueryKey<TransactionIdSearchResult> FISCAL_PRINTER_ANY_TRANS = new QueryKey<>(
            "COUNTRYPACK.FISCAL_PRINTER_ANY_TRANS", TransactionIdSearchResult.class);

    private static final String STORE_CODE = "STORE";
    /**
     * Employee message string property that holds the device fiscal info object id string;
     * makeFiscalPrinterCloseMessage matches existing messages on it, ignoring case.
     */
    private static final String FISCAL_PRINTER_ID = "FISCAL_PRINTER_ID";
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    protected FormattableFactory _formattables;

    /**
     * The fiscal device to use in training mode.
     */
    private IDtvFiscalDevice trainingFiscalDevice_;

    /**
     * Force the use of a store primary ctl item if this boolean is set to true.
     */
    private boolean forceSharedFiscalPrinters_ = false;

    /**
     * {@inheritDoc}
     */
    @Override
    public void executeFiscalPrinterMessageMonitor(TransDateProvider argTransDateProvider, Long argRetailLocationId,
            Long argWorkstationId, Date argBusinessDate, boolean argClearAllMessages) {
        // Starts from every stored fiscal printer message; whatever is still in result after the
        // open printers are processed is voided at the end, so with argClearAllMessages true every
        // message is voided.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        List<IEmployeeMessage> result = new ArrayList<>();
        try {
            result = DataFactory.getObjectByQuery(FISCAL_PRINTER_EMPLOYEE_MESSAGES, params, STOREPRIMARY);
        } catch (ObjectNotPresentException ex) {
            // A missing result with the store primary offline ends the run without voiding
            // anything; while online the run continues with an empty list, so only new messages
            // can be created.
            LOG.trace("CAUGHT EXCEPTION", ex);
            if (!StatusMgr.getInstance().isOnline("StorePrimary")) {
                return;
            }
        }
        if (!argClearAllMessages) {
            // Only printers whose fiscal info has status OPEN at this location can keep or receive
            // a message.
            List<FiscalPrinterChangeStatus> fps = this.getFiscalPrintersForStatus(argRetailLocationId,
                    FiscalPrinterStatusEnum.OPEN);
            // searchParams is reused across printers; the per-printer keys below are overwritten
            // on each pass.
            Map<String, Object> searchParams = new HashMap<>();
            searchParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
            searchParams.put("argBusinessDate", argBusinessDate);

            for (FiscalPrinterChangeStatus fpStatus : fps) {
                try {
                    searchParams.put("argRetailLocationId", fpStatus.getDeviceInfo().getRetailLocationId());
                    searchParams.put("argDeviceId", fpStatus.getDeviceInfo().getDeviceId());
                    searchParams.put("argFiscalSessionNumber", fpStatus.getDeviceInfo().getFiscalSessionNumber());
                    List<TransactionIdSearchResult> transactions = DataFactory.getObjectByQuery(FISCAL_PRINTER_ANY_TRANS, 
                            searchParams, STOREPRIMARY);
                    // A printer with no transaction in its current fiscal session on the business
                    // date is skipped, which leaves its messages in result to be voided below.
                    if (transactions == null || transactions.isEmpty()) {
                        continue;
                    }
                } catch (ObjectNotPresentException ex) {
                    LOG.debug("CAUGHT EXCEPTION", ex);
                    // A failed transaction read aborts the whole run while the store primary is
                    // offline; when online the printer is skipped like one without transactions.
                    if (!StatusMgr.getInstance().isOnline("StorePrimary")) {
                        return;
                    }
                    continue;
                }
                List<IEmployeeMessage> msgs = makeFiscalPrinterCloseMessage(argTransDateProvider,
                        argRetailLocationId, fpStatus, result);
                boolean anymodification = false;
                for (IEmployeeMessage m : msgs) {
                    // CLEAN messages are left alone; new or edited ones are switched to
                    // INSERT_OR_UPDATE so one persist call can both insert new rows and update
                    // existing ones.
                    if (((IDataModelImpl) m).getDAO().getObjectState() != DaoState.CLEAN.intVal()) {
                        ((IDataModelImpl) m).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());
                        anymodification = true;
                    }
                }
                if (anymodification) {
                    DataFactory.makePersistent(msgs, STOREPRIMARY);
                }
                for (IEmployeeMessage msg : msgs) {
                    // Removing the kept messages protects them from the voiding loop that follows.
                    result.remove(msg);
                }
            }
        }
        for (IEmployeeMessage fpMsg : result) {
            // Only messages not already void are written, so repeated runs do not rewrite them.
            if (!fpMsg.getVoid()) {
                fpMsg.setVoid(true);
                ((IDataModelImpl) fpMsg).getDAO().setObjectState(DaoState.INSERT_OR_UPDATE.intVal());
                DataFactory.makePersistent(fpMsg, STOREPRIMARY);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public List<IDeviceFiscalInfo> getFiscalInfosByDeviceId(Long argRetailLocation, String argDeviceId) {
        // An empty device id returns an empty list without querying.
        if (StringUtils.isEmpty(argDeviceId)) {
            return new ArrayList<>();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocation);
        params.put("argHardwareFamilyType", "FISCAL");
        params.put("argDeviceId", argDeviceId);
        // Queried without naming a data source, unlike the store-primary reads elsewhere in this
        // class.
        return DataFactory.getObjectByQueryNoThrow(DEVICE_FISCAL_INFOS, params);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDtvFiscalDevice getFiscalPrinterByDeviceId(Long argRetailLocation, String argDeviceId) {
        if (StringUtils.isEmpty(argDeviceId)) {
            return null;
        }
        // Each stored info row is mapped back to a configured device by family and use; the first
        // row with a configured device decides the result.
        List<IDeviceFiscalInfo> result = getFiscalInfosByDeviceId(argRetailLocation, argDeviceId);
        for (IDeviceFiscalInfo devInfo : result) {
            String hwFamily = devInfo.getHardwareFamilyType();
            String hwUse = devInfo.getHardwareUse();
            IDtvFiscalDevice device = getFiscalPrinter(hwFamily, hwUse);
            if (device != null) {
                // In training mode only the training device may be returned; a match with any
                // other device returns null at once, without trying the remaining rows.
                if (_trainingModeHelper.isTrainingMode() && device != this.getTrainingFiscalDevice()) {
                    return null;
                }
                return device;
            }
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IDeviceFiscalInfo getFiscalPrinterInfo(Long argRetailLocationId, Long argWorkstationId,
            IDtvFiscalDevice argFiscalDevice) {
        // The fiscal info key is retail location, hardware family, hardware use and workstation;
        // shared printers use workstation 0 so every register reads the same row.
        String family = argFiscalDevice.getType().getFamily();
        String use = argFiscalDevice.getType().getUse();

        DeviceFiscalInfoId id = new DeviceFiscalInfoId();
        id.setRetailLocationId(argRetailLocationId);
        id.setHardwareFamilyType(family);
        id.setHardwareUse(use);

        if (!isFiscalPrinterShared(argFiscalDevice)) {
            // argWorkstationId is unboxed here, so it must not be null for a printer that is not
            // shared.
            id.setWorkstationId(argWorkstationId.longValue());
            return DataFactory.getObjectByIdNoThrow(id);
        } else {
            IDeviceFiscalInfo retval = null;
            try {
                // Outside training mode the shared row is read from STOREPRIMARY with the throwing
                // lookup; in training mode it is read with the no-throw lookup and no data source
                // name.
                id.setWorkstationId(0L);
                if (!_trainingModeHelper.isTrainingMode()) {
                    retval = DataFactory.getObjectById(id, STOREPRIMARY);
                    return retval;
                }
                return DataFactory.getObjectByIdNoThrow(id);
            } catch (ObjectNotPresentException ex) {
                // A missing shared row is rethrown only while the store primary is offline; when
                // online it is logged and null is returned, which the status builders in this
                // class answer by creating a new info object.
                if (!StatusMgr.getInstance().isOnline("StorePrimary")) {
                    throw ex;
                } else {
                    LOG.debug("CAUGHT EXCEPTION", ex);
                }
            }
            return retval;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FiscalPrinterChangeStatus> getFiscalPrintersForStatus(Long argRetailLocationId,
            FiscalPrinterStatusEnum argFiscalPrinterStatus) {
        List<FiscalPrinterChangeStatus> retval = new ArrayList<>();

        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", argRetailLocationId);
        params.put("argHardwareFamilyType", "FISCAL");
        // Lists every fiscal info row at the location whose status code matches, whatever its
        // workstation and whether or not the device is configured on this register.
        params.put("argStatus", argFiscalPrinterStatus.getCode());
        List<IDeviceFiscalInfo> result = DataFactory.getObjectByQueryNoThrow(DEVICE_FISCAL_INFOS, params);

        for (IDeviceFiscalInfo devInfo : result) {
            // The device config is looked up with the same key string as the fiscal info row.
            DeviceConfigId id = new DeviceConfigId(devInfo.getObjectIdAsString());

            IDeviceConfig config = DataFactory.getObjectByIdNoThrow(id);

            // The description key comes from the config description when present, otherwise from
            // the matching configured device's type; it stays null when no config row exists or no
            // device matches.
            String descriptionKey = null;
            IDtvFiscalDevice device = null;
            if (config != null) {
                if (!StringUtils.isEmpty(config.getDescription())) {
                    descriptionKey = config.getDescription();
                } else {
                    device = getFiscalPrinter(id.getHardwareFamilyType(), id.getHardwareUse());
                    if (device != null) {
                        descriptionKey = device.getType().getDescriptionKey();
                    }
                }
            }
            // Status objects built here carry no device, only the stored info and the description
            // key.
            retval.add(new FiscalPrinterChangeStatus(null, devInfo, descriptionKey));
        }
        return retval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FiscalPrinterChangeStatus> getFiscalPrintersWithStatus(Long argRetailLocationId, Long argWorkstationId) {
        // Includes shared printers.
        return getFiscalPrintersWithStatus(argRetailLocationId, argWorkstationId, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FiscalPrinterChangeStatus> getFiscalPrintersWithStatus(Long argRetailLocationId, Long argWorkstationId,
            boolean argOnlyLocalFiscalPrinter) {

        List<FiscalPrinterChangeStatus> retval = new ArrayList<FiscalPrinterChangeStatus>();

        // Starts from every configured fiscal device; training mode replaces the list with the
        // training device alone, or returns an empty list when none is set.
        IDtvFiscalDevice[] devices = _hardwareMgr.getDevices("FISCAL", IDtvFiscalDevice.class);
        if (_trainingModeHelper.isTrainingMode()) {
            IDtvFiscalDevice device = this.getTrainingFiscalDevice();
            if (device == null) {
                return retval;
            }
            devices = new IDtvFiscalDevice[] { device };
        }
        for (IDtvFiscalDevice fiscalDevice : devices) {
            // With argOnlyLocalFiscalPrinter true, shared printers are skipped.
            if (!argOnlyLocalFiscalPrinter || !isFiscalPrinterShared(fiscalDevice)) {
                IDeviceFiscalInfo devInfo = null;
                try {
                    devInfo = getFiscalPrinterInfo(argRetailLocationId, argWorkstationId, fiscalDevice);
                } catch (Throwable ex) {
                    // Any failure of the info lookup, including the offline rethrow from
                    // getFiscalPrinterInfo, drops just this device from the list.
                    LOG.error("CAUGHT EXCEPTION, skipping device " + fiscalDevice.getName(), ex);
                    continue;
                }
                if (devInfo == null) {
                    // A missing row is replaced by an info object built from the device type and
                    // workstation, not persisted here.
                    devInfo = createDeviceInfo(argRetailLocationId, argWorkstationId, fiscalDevice);
                }

                FiscalPrinterChangeStatus changeStatus = new FiscalPrinterChangeStatus(fiscalDevice, devInfo);
                retval.add(changeStatus);
            }
        }

        return retval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public FiscalPrinterChangeStatus getLocalFiscalPrinterWithStatus(Long argRetailLocationId,
            Long argWorkstationId) {
        List<FiscalPrinterChangeStatus> retval = getFiscalPrintersWithStatus(argRetailLocationId,
                argWorkstationId, true);
        // Exactly one local printer is required; none or several give null, e.g. two non-shared
        // printers on one register give null.
        if (retval.size() == 1) {
            return retval.get(0);
        }
        return null;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public IDtvFiscalDevice getTrainingFiscalDevice() {
        return trainingFiscalDevice_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFiscalPrinterShared(IDtvFiscalDevice argFiscalDevice) {

        // A null device counts as not shared.
        if (argFiscalDevice == null) {
            return false;
        }
        // Shared when forced by the flag, when the device is remote, when its use equals the
        // hardware root's remote fiscal printer target, or when its dtvClaimOnDemand property is
        // true (default false, not required); evaluation stops at the first true.
        return forceSharedFiscalPrinters_ || argFiscalDevice.isRemote()
                || argFiscalDevice.getType().getUse().equals(_hardwareMgr.getHardwareConfig().getHardwareRoot()
                        .getFiscalPrinterTargetFromRemote())
                || getProperty(argFiscalDevice, "dtvClaimOnDemand", false, false);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isOfflineException(JposException argEx) {
        // Only the base error code is checked, unlike isPaperEmptyException, which also checks the
        // extended code; three codes count as offline.
        int errorCode = argEx.getErrorCode();

        if (107 == errorCode) {
            return true;
        } else if (108 == errorCode) {
            return true;
        } else if (112 == errorCode) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPaperEmptyException(JposException argEx) {
        int errorCode = argEx.getErrorCode();
        // Each of the two codes matches in either the base or the extended error code, so a device
        // reporting one only through the extended code is still caught.
        int extendedErrorCode = argEx.getErrorCodeExtended();
        if (203 == errorCode) {
            return true;
        } else if (203 == extendedErrorCode) {
            return true;
        } else if (201 == errorCode) {
            return true;
        } else if (201 == extendedErrorCode) {
            return true;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isZreportAlertRequired(FiscalPrinterIssuingZReportAlertEnum argAlertType,
            int argZreportIssuingAlertMinutes) {
        boolean checkTime = false;
        switch (argAlertType) {
        case DAILY:
            checkTime = true;
            break;
        case MONTHLY:
            // Last day of month
            int lastDayOfMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH);
            // Compared with the actual maximum of the current month, so in a 30-day month only day
            // 30 passes, and in February only day 28 or 29.
            if (DateUtils.getDayOfMonth(DateUtils.getNewDate()) == lastDayOfMonth) {
                checkTime = true;
            }
            break;
        case NEVER:
        default:
            checkTime = false;
            break;
        }
        // DAILY and qualifying MONTHLY days then share one time test: the minute count from
        // DateUtils.dateDiff against the end of today is negated and must not exceed
        // argZreportIssuingAlertMinutes.
        if (checkTime) {
            return (DateUtils.dateDiff(CalendarField.MINUTE,
                    DateUtils.getEndOfDay(DateUtils.getNewDate())) * -1) <= argZreportIssuingAlertMinutes;
        }
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<FiscalPrinterChangeStatus> makeFiscalPrintersWithStatus(Long argRetailLocationId, Long argWorkstationId,
            Map<IHardwareType, String> argHardwareTypes) {
        // argHardwareTypes maps a hardware type to a use string; each device is looked up by the
        // type's family and that mapped use, not the type's own use.
        List<FiscalPrinterChangeStatus> retval = new ArrayList<>();

        for (IHardwareType hwType : argHardwareTypes.keySet()) {
            IDtvFiscalDevice fiscalDevice = getFiscalPrinter(hwType.getFamily(), argHardwareTypes.get(hwType));
            // Entries with no matching configured device are skipped.
            if (fiscalDevice == null) {
                continue;
            }
            IDeviceFiscalInfo devInfo = null;
            try {
                devInfo = getFiscalPrinterInfo(argRetailLocationId, argWorkstationId, fiscalDevice);
            } catch (Exception ex) {
                // Unlike getFiscalPrintersWithStatus, a failed info lookup keeps the device and
                // falls back to a newly built info object.
                LOG.catching(ex);
            }
            if (devInfo == null) {
                devInfo = createDeviceInfo(argRetailLocationId, argWorkstationId, fiscalDevice);
            }
            FiscalPrinterChangeStatus changeStatus = new FiscalPrinterChangeStatus(fiscalDevice, devInfo);

            retval.add(changeStatus);
        }

        return retval;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setForceSharedFiscalPrinters(boolean argForceSharedFiscalPrinters) {
        this.forceSharedFiscalPrinters_ = argForceSharedFiscalPrinters;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTrainingFiscalDevice(IDtvFiscalDevice argFiscalDevice) {
        this.trainingFiscalDevice_ = argFiscalDevice;
    }

    /**
     * Builds the fiscal printer zreport message display.
     * 
     * @param argFiscalPrinterStatus the status to display.
     * @return the message text to display.
     */
    protected String buildFiscalPrinterCloseMessageDescription(FiscalPrinterChangeStatus argFiscalPrinterStatus) {

        // The three message arguments are the device description key, the workstation and the
        // device id shown as serial number.
        String deviceName = argFiscalPrinterStatus.getDeviceDescriptionKey();
        IDeviceFiscalInfo devInfo = argFiscalPrinterStatus.getDeviceInfo();
        long devWkstn = devInfo.getWorkstationId();
        String serialNumber = devInfo.getDeviceId();

        // Workstation 0 marks a shared printer and is shown through the shared label instead of a
        // number; e.g. workstation 3 shows as 3. The text is rendered for the receipt output
        // context.
        return _formattables
                .getTranslatable("_countrypack.fiscalPrinter.endOfDayBeforeMidnighEmpMessage",
                        new IFormattable[] {_formattables.getSimpleFormattable(deviceName),
                        devWkstn != 0 ? _formattables.getLiteral(Long.valueOf(devWkstn))
                                : _formattables.getSimpleFormattable("_fiscalPrinterShared"),
                        _formattables.getLiteral(serialNumber)})
                .toString(OutputContextType.RECEIPT);
    }

    /**
     * Creates a device information object.
     * 
     * @param argRetailLocationId the retail location id.
     * @param argWorkstationId the workstation id.
     * @param argFiscalDevice the device to create the information for.
     * @return the created object.
     */
    protected IDeviceFiscalInfo createDeviceInfo(Long argRetailLocationId, Long argWorkstationId,
            IDtvFiscalDevice argFiscalDevice) {
        String family = argFiscalDevice.getType().getFamily();
        String use = argFiscalDevice.getType().getUse();

        // The object is only created and filled in here, not persisted; its workstation follows
        // the same rule as getFiscalPrinterInfo's key, 0 for shared printers, so a later lookup
        // finds it once saved.
        IDeviceFiscalInfo devInfo = DataFactory.createObject(IDeviceFiscalInfo.class);
        devInfo.setOrganizationId(ConfigurationMgr.getOrganizationId());
        devInfo.setRetailLocationId(argRetailLocationId);
        devInfo.setHardwareFamilyType(family);
        devInfo.setHardwareUse(use);
        devInfo.setWorkstationId(!isFiscalPrinterShared(argFiscalDevice) ? argWorkstationId.longValue() : 0l);
        return devInfo;
    }

    /**
     * Iterates over the fiscal printers available to find the printer with the passed in family
     * and use.
     * 
     * @param argHwFamily the family to check.
     * @param argHwUse the use to check.
     * @return the fiscal printer that matches the family and use, or null if no fiscal printer
     * matches.
     */
    protected IDtvFiscalDevice getFiscalPrinter(String argHwFamily, String argHwUse) {
        // Family and use are compared ignoring case, and the first configured device that matches
        // wins; null means no match.
        for (IDtvFiscalDevice fiscalDevice : _hardwareMgr.getDevices("FISCAL", IDtvFiscalDevice.class)) {

            if (fiscalDevice.getType().getFamily().equalsIgnoreCase(argHwFamily)
                    && fiscalDevice.getType().getUse().equalsIgnoreCase(argHwUse)) {
                return fiscalDevice;
            }
        }
        return null;
    }

    /**
     * Retrieve a property from the fiscal printer configuration returning the default if the entry
     * does not exist.
     * 
     * @param <V> the type of the property being retrieved.
     * @param argFiscalDevice the Fiscal printer container to retrieve the property from.
     * @param argName the name of the property to retrieve.
     * @param argDefault the default value to return if the property doesn't exist.
     * @param argRequired if true, will throw an exception if the property doesn't exist.
     * @return The asked for property or the default value.
     */
    @SuppressWarnings("unchecked")
    protected final <V> V getProperty(IDtvFiscalDevice argFiscalDevice, String argName, V argDefault,
            boolean argRequired) {
        // A device without a config container yields the default without consulting argRequired.
        IValueContainer jposEntry = argFiscalDevice.getConfig();
        if (jposEntry == null) {
            return argDefault;
        }
        // The cast is unchecked, so argDefault's type must match the stored value's type, or the
        // caller fails with a ClassCastException when it uses the value.
        return (V) jposEntry.get(argName, argDefault, argRequired);

    }

    /**
     * Makes the employee message display for required fiscal printer zreport.
     * 
     * @param argTransDateProvider provides the start and end date of the messages.
     * @param argRetailLocationId the retail location id.
     * @param argFiscalPrinterStatus the fiscal printer change status to make the message display
     * for.
     * @param argExistingMessages the existing messages to amend if necessary.
     * @return a list of message items for the required zreport displays.
     */
    protected List<IEmployeeMessage> makeFiscalPrinterCloseMessage(TransDateProvider argTransDateProvider,
            Long argRetailLocationId, FiscalPrinterChangeStatus argFiscalPrinterStatus,
            List<IEmployeeMessage> argExistingMessages) {
        // Existing messages are matched by their FISCAL_PRINTER_ID property; each match gets the
        // transaction date as both start and end, HIGH priority, the void flag cleared and a
        // rebuilt description.
        List<IEmployeeMessage> retval = new ArrayList<>();
        String key = argFiscalPrinterStatus.getDeviceInfo().getObjectIdAsString();
        for (IEmployeeMessage msg : argExistingMessages) {
            if (StringUtils.equivalentIgnoreCase(key, msg.getStringProperty(FISCAL_PRINTER_ID))) {
                msg.setStartDate(argTransDateProvider.getDate());
                msg.setEndDate(argTransDateProvider.getDate());
                msg.setPriority(InfoPriority.HIGH.getCode());
                msg.setVoid(false);
                msg.setDescription(buildFiscalPrinterCloseMessageDescription(argFiscalPrinterStatus));
                retval.add(msg);
            }
        }
        // A new message is built only when nothing matched; it takes its id from the
        // EMPLOYEE_MESSAGE sequence and is scoped to the STORE org code with the retail location
        // id as value. Persisting is left to the caller.
        if (retval.isEmpty()) {
            IEmployeeMessage message = DataFactory.createObject(IEmployeeMessage.class);
            message.setOrganizationId(ConfigurationMgr.getOrganizationId());
            message.setStoreCreated(false);
            long messageId = SequenceFactory.getNextLongValue("EMPLOYEE_MESSAGE");
            message.setMessageId(messageId);
            message.setOrgCode(STORE_CODE);
            message.setOrgValue(String.valueOf(argRetailLocationId));
            message.setStartDate(argTransDateProvider.getDate());
            message.setEndDate(argTransDateProvider.getDate());
            message.setStringProperty(FISCAL_PRINTER_ID, key);
            message.setPriority(InfoPriority.HIGH.getCode());
            message.setDescription(buildFiscalPrinterCloseMessageDescription(argFiscalPrinterStatus));

            retval.add(message);
        }
        return retval;
    }
}
