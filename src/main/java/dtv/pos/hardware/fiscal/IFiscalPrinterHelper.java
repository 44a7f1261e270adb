package dtv.pos.hardware.fiscal;

import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.xst.dao.ctl.IDeviceFiscalInfo;

import java.util.Date;
import java.util.List;
import java.util.Map;

import jpos.JposException;

/**
 * This helper class serves as a foundation underneath all of the fiscal printing functions that the applications need to do.
 */
public interface IFiscalPrinterHelper {

    /**
     * Tells whether the given JPOS exception means the fiscal printer is offline.
     */
    boolean isOfflineException(JposException argException);

    /**
     * Tells whether the given JPOS exception means the fiscal printer is out of paper.
     */
    boolean isPaperEmptyException(JposException argException);

    /**
     * Execute fiscal printer status worker to check on other devices.
     * 
     * @param argTransDate
     * @param argRetailLocationId
     * @param argWorkstationId
     * @param argBusinessDate
     * @param argForce
     */
    void executeFiscalPrinterMessageMonitor(TransDateProvider argTransDate,
            Long argRetailLocationId,
            Long argWorkstationId,
            Date argBusinessDate,
            boolean argForce);

    /**
     * gets a list of fiscal devices by Location and terminal ID
     * 
     * @param argRetailLocationId
     * @param argWorkstationId
     * @return the fiscal infos of the device
     */
    List<IDeviceFiscalInfo> getFiscalInfosByDeviceId(Long argRetailLocationId, String argWorkstationId);

    /**
     * gets an IDTVFiscalDevice object by deviceID if one is available
     * 
     * @param argRetailLocationId
     * @param argWorkstationId
     * @return the fiscal device, if available
     */
    IDtvFiscalDevice getFiscalPrinterByDeviceId(Long argRetailLocationId, String argWorkstationId);

    /**
     * Looks up the stored fiscal info for the given device at this location and workstation.
     */
    IDeviceFiscalInfo getFiscalPrinterInfo(Long argRetailLocationId, Long argWorkstationId, IDtvFiscalDevice argDtvFiscalPrinter);

    /**
     * Get the list of fiscal printers for the given status.
     * 
     * @return the fiscal printers
     */
    List<FiscalPrinterChangeStatus> getFiscalPrintersForStatus(Long argRetailLocationId, FiscalPrinterStatusEnum argFiscalPrinterStatus);

    /**
     * Overload without the argForceRemotePrinters flag of the three-argument form.
     */
    List<FiscalPrinterChangeStatus> getFiscalPrintersWithStatus(Long argRetailLocationId, Long argWorkStationId);

    /**
     * Get the list of fiscal printers with statuses.
     * 
     * @param argRetailLocationId
     * @param argWorkstationId
     * @param argForceRemotePrinters
     * @return the fiscal printers with their statuses
     */
    List<FiscalPrinterChangeStatus> getFiscalPrintersWithStatus(Long argRetailLocationId, Long argWorkstationId, boolean argForceRemotePrinters);

    /**
     * Get the local fiscal printer with its status.
     * 
     * @param argRetailLocationId
     * @param argWorkStationId
     * @return the fiscal printer status
     */
    FiscalPrinterChangeStatus getLocalFiscalPrinterWithStatus(Long argRetailLocationId, Long argWorkStationId);

    /**
     * Paired with setTrainingFiscalDevice; returns whatever device was last set there.
     */
    IDtvFiscalDevice getTrainingFiscalDevice();

    /**
     * Indicate whether the given fiscal printer is a shared one or not.
     * 
     * @param fiscalPrinter
     * @return true if the fiscal printer is shared
     */
    boolean isFiscalPrinterShared(IDtvFiscalDevice fiscalPrinter);

    /**
     * Decides, for the given Z report alert setting, whether the register with this number must be
     * alerted.
     */
    boolean isZreportAlertRequired(FiscalPrinterIssuingZReportAlertEnum argZReportAlert, int argRegisterNumber);

    /**
     * Builds the list of fiscal printers with statuses from the given device statuses.
     * 
     * @param argRetailLocationId
     * @param argWorkstationId
     * @param argDeviceStatus
     */
    List<FiscalPrinterChangeStatus> makeFiscalPrintersWithStatus(Long argRetailLocationId,
            Long argWorkstationId,
            Map<IHardwareType, String> argDeviceStatus);

    /**
     * Stores the flag that decides whether shared printers are forced into status lists that are
     * built without an explicit flag.
     */
    void setForceSharedFiscalPrinters(boolean argForceRemotePrinters);

    /**
     * Sets the device returned by getTrainingFiscalDevice.
     */
    void setTrainingFiscalDevice(IDtvFiscalDevice argTrainingFiscalDevice);
}
