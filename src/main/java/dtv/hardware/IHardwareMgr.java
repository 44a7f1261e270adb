package dtv.hardware;

import dtv.hardware.cashdrawer.IpCashDrawerException;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.hardware.fiscal.DtvFiscalDevice;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.posprinting.IDtvPosPrinter;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.ppad.IDtvPinPad;
import dtv.hardware.question.IQuestionDevice;
import dtv.hardware.scale.IDtvPricingScaleDevice;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.hardware.types.HardwareType;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.util.List;

/**
 * Starts and runs the devices of the register, prints receipts and gives the devices to the
 * jobs.
 */
public interface IHardwareMgr {

    /**
     * Starts the configured devices in the background.
     *
     * @param argConfig the device configuration
     */
    void startup(HardwareConfigMgr argConfig);

    /** @return the problems met while starting, once the start is over */
    HardwareStartupMessages waitForStartupComplete();

    /**
     * Stops the devices, reads the configuration again and starts them.
     *
     * @return the problems met while starting
     */
    HardwareStartupMessages restart();

    /**
     * Stops the devices.
     *
     * @param argRestarting true when they start again right after
     */
    void shutdown(boolean argRestarting);

    /** @return the device configuration */
    HardwareConfigMgr getHardwareConfig();

    /**
     * @param argFamily a device family
     * @return its devices
     */
    IDtvDevice[] getDevices(String argFamily);

    /**
     * @param argFamily a device family
     * @param argClass the device interface
     * @param <T> the device interface
     * @return its devices of that interface
     */
    <T extends IDtvDevice> T[] getDevices(String argFamily, Class<T> argClass);

    /**
     * @param argType a family and use
     * @param argClass the device interface
     * @param <T> the device interface
     * @return the device; null when none is running
     */
    <T extends IDtvDevice> T getDevice(HardwareType<?> argType, Class<T> argClass);

    /**
     * @param argType a family and use (e.g. POSPrinter RECEIPT)
     * @return true when there are several devices to choose from for it
     */
    boolean hasDeviceList(IHardwareType argType);

    /**
     * @param argType a family and use
     * @return the devices of the family whose use starts with that use
     */
    List<IHardwareType> getSelectableHardwareList(IHardwareType argType);

    /** @return the customer display (not present when there is none) */
    IDtvCustDisplay getCustDisplay();

    /** @return the PIN pad (not present when there is none) */
    IDtvPinPad getPinPad();

    /** @return the signature pad (not present when there is none) */
    IDtvSigCap getSigCap();

    /** @return the device that asks customers questions */
    IQuestionDevice getQuestionDevice();

    /** @return the scale that prices weighed items (not present when there is none) */
    IDtvPricingScaleDevice getActiveScale();

    /** @return true when a pricing scale runs */
    boolean isScalePresent();

    /** @return true when a fingerprint reader runs */
    boolean isBiometricDevicePresent();

    /**
     * @param argPrinterName the use of a POS printer (e.g. RECEIPT)
     * @return the printer; null when none has that use
     */
    IDtvPosPrinter getPOSPrinter(String argPrinterName);

    /**
     * @param argUse the use of a fiscal printer
     * @return the fiscal printer; null when none has that use
     */
    IDtvFiscalDevice getFiscalPrinter(String argUse);

    /** @return the cash drawer in use */
    IDtvCashDrawer getActiveCashdrawer();

    /** @param argDrawerId the id of the cash drawer to use; null to go back to the local drawer */
    void setActiveCashdrawer(String argDrawerId);

    /** Reads the network cash drawers again. */
    void reloadCashdrawers();

    /** @return true when network (IP) cash drawers are in use */
    boolean areIpCashDrawersPresent();

    /** @return the network cash drawers known to the store */
    List<IIpCashDrawerDevice> discover();

    /**
     * Gives a network cash drawer, reached at its former address, its new setup.
     *
     * @param argDevice the drawer
     * @param argOldIpAddress its former address
     * @param argOldTcpPort its former port
     * @throws IpCashDrawerException when the drawer cannot be reached at its old address
     */
    void updateIpCashdrawer(IIpCashDrawerDevice argDevice, String argOldIpAddress, Long argOldTcpPort)
            throws IpCashDrawerException;

    /**
     * Prints the receipts of a stack in the background.
     *
     * @param argStack the receipts
     * @param argResumeFrom where to resume after a page break; null to print from the start
     * @param argUseBackup true to print on the backup printers
     */
    void print(RcptStack argStack, PageBreakException argResumeFrom, boolean argUseBackup);

    /**
     * Waits until the printing started by {@link #print} is over.
     *
     * @throws PageBreakException when the paper is to be torn off before printing goes on
     * @throws PosPrinterException when printing failed
     */
    void waitForPrintCompletion() throws PageBreakException;

    /** @param argPresent true when a document is inserted in the slip station */
    void setDocumentPresent(boolean argPresent);

    /**
     * @param argName a property, e.g. HardwareMgr.ReceiptPrinter.LineWidth
     * @return its value; null when unknown
     */
    Object getProperty(String argName);

    /**
     * @param argType a device type
     * @return true when the customer uses that device (e.g. an MSR on the PIN pad)
     */
    boolean isCustomerControlledDevice(IHardwareType argType);

    /**
     * @param argFamily a device family
     * @return true when a device of that family is used by the customer
     */
    boolean hasCustomerControlledDevice(String argFamily);

    /**
     * Logs a device failure.
     *
     * @param argMessage what failed
     * @param argDevice the fiscal device
     * @param argEx the failure
     */
    void logJposException(String argMessage, DtvFiscalDevice argDevice, Exception argEx);
}
