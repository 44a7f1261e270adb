/*
 * Builds, starts, finds and stops the register's devices and passes their events on. startup
 * registers a handler on two named event sources, then a background thread makes a device for each
 * configuration that both the configuration and the hardware helper enable, starts the startable
 * ones and gathers failures as startup messages. shutdown and restart join that thread first.
 * Lookups scan one shared device list; the display, pin pad, signature, question, scale and cash
 * drawer getters fall back to a fresh object on a disabled configuration. Receipts print on their
 * own thread, whose failure waitForPrintCompletion rethrows.
 */
package dtv.hardware;

import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.hardware.cashdrawer.IpCashDrawerException;
import dtv.hardware.biometric.AbsentBiometricDevice;
import dtv.hardware.biometric.IDtvBiometricDevice;
import dtv.hardware.cashdrawer.DtvCashDrawer;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.hardware.cashdrawer.ip.IDtvIpCashDrawer;
import dtv.hardware.config.DeviceConfig;
import dtv.hardware.config.HardwareConfigMgr;
import dtv.hardware.custdisplay.DtvCustDisplay;
import dtv.hardware.custdisplay.IDtvCustDisplay;
import dtv.hardware.fiscal.DtvFiscalDevice;
import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.msr.DtvMsr;
import dtv.hardware.posprinting.DtvPosPrinter;
import dtv.hardware.posprinting.IDtvPosPrinter;
import dtv.hardware.posprinting.PageBreakException;
import dtv.hardware.posprinting.PosPrinterException;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.ppad.DtvPinPad;
import dtv.hardware.ppad.IDtvPinPad;
import dtv.hardware.question.IQuestionDevice;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.hardware.scale.DtvScale;
import dtv.hardware.scale.IDtvPricingScaleDevice;
import dtv.hardware.scanner.DtvScanner;
import dtv.hardware.sigcap.DtvSigCap;
import dtv.hardware.sigcap.IDtvSigCap;
import dtv.hardware.types.HardwareType;
import dtv.i18n.FormattableFactory;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.hardware.IHardwareType;
import dtv.pos.iframework.hardware.IInput;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs the devices of the register. It makes a device for each enabled device configuration
 * (POSPrinter, CashDrawer, LineDisplay, Scanner, MSR, PINPad, SignatureCapture, Scale; a configuration
 * with the parameter class: from that device class) and starts
 * them in the background; device events and input go to the event router of the mode controller.
 */
public class HardwareMgr implements IHardwareMgr, IHardwareEventPoster {
    private static final Logger logger_ = LogManager.getLogger(HardwareMgr.class);
    /** The event sources under which device answers are posted as program events. */
    private static final String[] INPUT_SOURCES = {"dtv.hardware.input.IPCashDrawer", "dtv.hardware.input.SaleCompleteTimer"};

    @Inject
    private Provider<IModeController> _modeController;
    @Inject
    private Provider<TransactionScope> _transactionScope;
    @Inject
    private IHardwareHelper _hardwareHelper;

    /**
     * Copy-on-write because the startup thread adds devices while other threads iterate; each
     * lookup works on a snapshot. Only shutdown clears it.
     */
    private final List<IDtvDevice> _devices = new CopyOnWriteArrayList<>();
    private HardwareConfigMgr _config = HardwareConfigMgr.getInstance();
    /**
     * Replaced on each startup; the startup thread writes into the instance captured when it
     * began, so one run's messages never mix with another's.
     */
    private HardwareStartupMessages _startupMessages = new HardwareStartupMessages();
    private Thread _startupThread;
    /**
     * Drawer id set by setActiveCashdrawer; while null, getActiveCashdrawer picks the first drawer
     * that is not a network drawer.
     */
    private String _activeDrawerId;
    private Thread _printThread;
    /**
     * Written by the print thread when printing throws, then read and cleared by
     * waitForPrintCompletion on the caller's thread.
     */
    private volatile Exception _printFailure;
    private volatile boolean _documentPresent;
    /** Device answers that ops post as program events (a network cash drawer's update...) go to the event router. */
    private final EventHandler _inputHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // Payloads of any other type are ignored.
            if (argEvent.getPayload() instanceof IXstEvent) {
                postEvent((IXstEvent) argEvent.getPayload());
            }
        }
    };

    /** {@inheritDoc} */
    @Override
    public synchronized void startup(HardwareConfigMgr argConfig) {
        // Swapped before the thread starts, so getHardwareConfig and getProperty already answer
        // from the new configuration while devices are still starting.
        _config = argConfig;
        for (String source : INPUT_SOURCES) {
            // Deregistering first keeps repeated startups (restart calls this each time) from
            // registering the same handler twice on a source. The event manager holds handlers
            // weakly, and this field keeps the handler reachable.
            EventManager.getInstance().deregisterEventHandler(_inputHandler, new EventDescriptor(source));
            EventManager.getInstance().registerEventHandler(_inputHandler, new EventDescriptor(source));
        }
        _startupMessages = new HardwareStartupMessages();
        // Captured in a local so the thread writes to this run's messages even if a later startup
        // replaces the field.
        HardwareStartupMessages messages = _startupMessages;
        _startupThread = new Thread(() -> startDevices(argConfig, messages), "HardwareStartup");
        _startupThread.start();
    }

    private void startDevices(HardwareConfigMgr argConfig, HardwareStartupMessages argMessages) {
        for (DeviceConfig config : argConfig.getHardwareRoot().getDeviceConfigs()) {
            // Both switches must be on: the configuration's own enabled flag and the register's
            // choice the hardware helper keeps under the use name.
            if (!config.isEnabled() || !_hardwareHelper.isHardwareEnabled(config.getUse().getName())) {
                continue;
            }
            IDtvDevice device = makeDevice(config);
            // A family with no built-in device, or a named class that cannot be made, gives null;
            // the configuration becomes a startup message and nothing is listed for it.
            if (device == null) {
                argMessages.addMessage(FormattableFactory.getInstance().getSimpleFormattable(
                        "unknown device family " + config.getFamily() + " for " + config.getUse()));
                continue;
            }
            // Devices that are not startable are listed as they are. A startable device that fails
            // to start is still listed, so lookups find it; for AbstractJposDevice subclasses
            // isPresent stays false because it is set only after enabling succeeds.
            if (device instanceof IStartableDevice) {
                try {
                    ((IStartableDevice) device).startup();
                }
                catch (Exception | LinkageError ex) {
                    // LinkageError: the jpos loader's classes (e.g. its XML parser) are missing
                    logger_.warn("cannot start " + config.getUse() + " (" + config.getJposName() + ")", ex);
                    argMessages.addMessage(FormattableFactory.getInstance().getSimpleFormattable(
                            config.getUse().getName() + " (" + config.getJposName() + "): " + ex.getMessage()));
                }
            }
            _devices.add(device);
        }
        if (first(IDtvBiometricDevice.class) == null) {
            // callers ask for the fingerprint reader whether or not there is one
            _devices.add(new AbsentBiometricDevice());
        }
    }

    /**
     * Makes the device of a configuration.
     *
     * @param argConfig the configuration
     * @return the device; null for an unknown family without a device class
     */
    protected IDtvDevice makeDevice(DeviceConfig argConfig) {
        // A class parameter takes precedence over the family, so any family, including the eight
        // built in, can be served by a named class.
        if (argConfig.get("class", (String) null) != null) {
            return makeConfiguredDevice(argConfig);
        }
        // Families without a case here, such as FISCAL, ElectronicJournal and BIOMETRIC from the
        // family list, make nothing unless a class parameter is given.
        switch (argConfig.getFamily()) {
            case "POSPrinter":
                return new DtvPosPrinter(argConfig, this);
            case "CashDrawer":
                return new DtvCashDrawer(argConfig, this);
            case "LineDisplay":
                return new DtvCustDisplay(argConfig, this, _transactionScope);
            case "Scanner":
                return new DtvScanner(argConfig, this);
            case "MSR":
                return new DtvMsr(argConfig, this);
            case "PINPad":
                return new DtvPinPad(argConfig, this);
            case "SignatureCapture":
                return new DtvSigCap(argConfig, this);
            case "Scale":
                return new DtvScale(argConfig, this);
            default:
                return null;
        }
    }

    /**
     * Makes a device (IP cash drawer, fiscal printer, electronic journal, fingerprint reader) from the
     * class named by the configuration's parameter {@code class} (a constructor taking the configuration
     * and this manager, which posts the device's events).
     *
     * @param argConfig the configuration
     * @return the device; null when it cannot be made
     */
    private IDtvDevice makeConfiguredDevice(DeviceConfig argConfig) {
        String className = argConfig.get("class", (String) null);
        try {
            // Needs a public constructor taking exactly (DeviceConfig, IHardwareEventPoster). A
            // constructor that throws surfaces as InvocationTargetException, a
            // ReflectiveOperationException, so it also ends in null and a log entry.
            return (IDtvDevice) Class.forName(className).getConstructor(DeviceConfig.class, IHardwareEventPoster.class)
                    .newInstance(argConfig, this);
        }
        catch (ReflectiveOperationException ex) {
            logger_.warn("cannot make device " + className + " for " + argConfig.getUse(), ex);
            return null;
        }
    }

    /** {@inheritDoc} */
    @Override
    public HardwareStartupMessages waitForStartupComplete() {
        Thread t;
        // The thread is read under the lock but joined outside it, so other synchronized methods
        // such as print and startup are not held up by a caller that is waiting.
        synchronized (this) {
            t = _startupThread;
        }
        if (t != null) {
            try {
                t.join();
            }
            catch (InterruptedException ex) {
                // An interrupt ends the wait early and restores the flag; the messages returned
                // may then still be growing.
                Thread.currentThread().interrupt();
            }
        }
        return _startupMessages;
    }

    /** {@inheritDoc} */
    @Override
    public HardwareStartupMessages restart() {
        // Order matters: devices are stopped first, HardwareConfigMgr.clear runs in between, and
        // the new run takes what getInstance returns afterwards. The call blocks until that run
        // has finished starting.
        shutdown(true);
        HardwareConfigMgr.clear();
        startup(HardwareConfigMgr.getInstance());
        return waitForStartupComplete();
    }

    /** {@inheritDoc} */
    @Override
    public void shutdown(boolean argRestarting) {
        // Waits for a running startup first, so no device is added after the list has been shut
        // down and cleared.
        waitForStartupComplete();
        for (IDtvDevice device : _devices) {
            if (device instanceof IStartableDevice) {
                ((IStartableDevice) device).shutdown();
            }
        }
        // Until the next startup, lookups find nothing, and the getters with a fallback return
        // objects on disabled configurations.
        _devices.clear();
        logger_.info("hardware stopped" + (argRestarting ? " for a restart" : ""));
    }

    /** {@inheritDoc} */
    @Override
    public HardwareConfigMgr getHardwareConfig() {
        return _config;
    }

    /** {@inheritDoc} */
    @Override
    public IDtvDevice[] getDevices(String argFamily) {
        return getDevices(argFamily, IDtvDevice.class);
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends IDtvDevice> T[] getDevices(String argFamily, Class<T> argClass) {
        List<T> result = new ArrayList<>();
        for (IDtvDevice d : _devices) {
            // The family is matched ignoring case, and the class filter drops devices of that
            // family lacking the wanted interface. For example, getDevices("cashdrawer",
            // IDtvIpCashDrawer.class) gives only network drawers.
            if (d.getType().getFamily().equalsIgnoreCase(argFamily) && argClass.isInstance(d)) {
                result.add(argClass.cast(d));
            }
        }
        // Array.newInstance makes an array of the real element type, which is what makes the
        // unchecked cast to T[] hold. When nothing matches, the result is an empty array, never
        // null.
        return result.toArray((T[]) Array.newInstance(argClass, result.size()));
    }

    /** {@inheritDoc} */
    @Override
    public <T extends IDtvDevice> T getDevice(HardwareType<?> argType, Class<T> argClass) {
        for (IDtvDevice d : _devices) {
            // Matches by HardwareType.equals rather than by family name, and gives the first match
            // in list order.
            if (d.getType().equals(argType) && argClass.isInstance(d)) {
                return argClass.cast(d);
            }
        }
        return null;
    }

    /**
     * Gives the first device implementing the class whatever its family; list order follows
     * configuration order, so the first configured device of a kind wins.
     */
    private <T> T first(Class<T> argClass) {
        for (IDtvDevice d : _devices) {
            if (argClass.isInstance(d)) {
                return argClass.cast(d);
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasDeviceList(IHardwareType argType) {
        // True only when more than one present device of the family has a use that starts with the
        // asked use.
        return getSelectableHardwareList(argType).size() > 1;
    }

    /** {@inheritDoc} */
    @Override
    public List<IHardwareType> getSelectableHardwareList(IHardwareType argType) {
        List<IHardwareType> result = new ArrayList<>();
        for (IDtvDevice d : _devices) {
            // Use is a prefix match: asking for use RECEIPT lists both RECEIPT and RECEIPT2 when
            // both are present. Devices that are not present are left out.
            if (d.isPresent() && d.getType().getFamily().equalsIgnoreCase(argType.getFamily())
                    && d.getType().getUse().startsWith(argType.getUse())) {
                result.add(d.getType());
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public IDtvCustDisplay getCustDisplay() {
        IDtvCustDisplay display = first(IDtvCustDisplay.class);
        // Never null: without a display, each call makes a new object on a disabled configuration
        // with no jpos name. That object is not added to the device list.
        return (display != null) ? display : new DtvCustDisplay(absent("LineDisplay"), this, _transactionScope);
    }

    /** {@inheritDoc} */
    @Override
    public IDtvPinPad getPinPad() {
        IDtvPinPad pad = first(IDtvPinPad.class);
        return (pad != null) ? pad : new DtvPinPad(absent("PINPad"), this);
    }

    /** {@inheritDoc} */
    @Override
    public IDtvSigCap getSigCap() {
        IDtvSigCap sigCap = first(IDtvSigCap.class);
        return (sigCap != null) ? sigCap : new DtvSigCap(absent("SignatureCapture"), this);
    }

    /** {@inheritDoc} */
    @Override
    public IQuestionDevice getQuestionDevice() {
        IQuestionDevice device = first(IQuestionDevice.class);
        // With no question device in the list, a pin pad on a disabled configuration answers
        // instead.
        return (device != null) ? device : new DtvPinPad(absent("PINPad"), this);
    }

    private static DeviceConfig absent(String argFamily) {
        // The family doubles as the use; with no jpos name and enabled false, nothing here can be
        // opened.
        return new DeviceConfig(HardwareType.forUse(argFamily, argFamily), null, false);
    }

    /** {@inheritDoc} */
    @Override
    public IDtvPricingScaleDevice getActiveScale() {
        IDtvPricingScaleDevice scale = first(IDtvPricingScaleDevice.class);
        return (scale != null) ? scale : new DtvScale(absent("Scale"), this);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isScalePresent() {
        IDtvPricingScaleDevice scale = getActiveScale();
        return scale != null && scale.isPresent();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isBiometricDevicePresent() {
        IDtvBiometricDevice device = first(IDtvBiometricDevice.class);
        // Gives false during startup or after shutdown, when the list may lack a biometric object;
        // after a finished run there is always one.
        return device != null && device.isPresent();
    }

    /** {@inheritDoc} */
    @Override
    public IDtvPosPrinter getPOSPrinter(String argPrinterName) {
        for (IDtvPosPrinter p : getDevices("POSPrinter", IDtvPosPrinter.class)) {
            // Exact, case-sensitive use match, unlike the family match; null when no printer has
            // that use.
            if (p.getType().getUse().equals(argPrinterName)) {
                return p;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IDtvFiscalDevice getFiscalPrinter(String argUse) {
        for (IDtvFiscalDevice f : getDevices("FISCAL", IDtvFiscalDevice.class)) {
            if (f.getType().getUse().equals(argUse)) {
                return f;
            }
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public IDtvCashDrawer getActiveCashdrawer() {
        IDtvCashDrawer[] drawers = getDevices("CashDrawer", IDtvCashDrawer.class);
        // Read once into a local, so one search sees a single value even if setActiveCashdrawer
        // runs meanwhile.
        String active = _activeDrawerId;
        for (IDtvCashDrawer d : drawers) {
            // The first pass looks for the chosen drawer, network or not. The second pass takes
            // the first non-network drawer, and failing both a drawer on a disabled configuration
            // is made. For example, with drawers A (network) and B, an active id of null gives B
            // and an active id of A gives A.
            if (active != null && active.equals(d.getDrawerId())) {
                return d;
            }
        }
        for (IDtvCashDrawer d : drawers) {
            if (!(d instanceof IDtvIpCashDrawer)) {
                return d;
            }
        }
        return new DtvCashDrawer(absent("CashDrawer"), this);
    }

    /** {@inheritDoc} */
    @Override
    public void setActiveCashdrawer(String argDrawerId) {
        _activeDrawerId = argDrawerId;
    }

    /** {@inheritDoc} */
    @Override
    public void reloadCashdrawers() {
        for (IDtvCashDrawer d : getDevices("CashDrawer", IDtvCashDrawer.class)) {
            if (d instanceof IStartableDevice) {
                IStartableDevice s = (IStartableDevice) d;
                // Each startable drawer is stopped and started in place; a drawer whose restart
                // fails stays in the list and only the failure is logged.
                s.shutdown();
                try {
                    s.startup();
                }
                catch (Exception ex) {
                    logger_.warn("cannot restart cash drawer " + d.getDrawerId(), ex);
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean areIpCashDrawersPresent() {
        return first(IDtvIpCashDrawer.class) != null;
    }

    /** {@inheritDoc} */
    @Override
    public List<IIpCashDrawerDevice> discover() {
        List<IIpCashDrawerDevice> result = new ArrayList<>();
        for (IDtvCashDrawer d : getDevices("CashDrawer", IDtvCashDrawer.class)) {
            if (d instanceof IDtvIpCashDrawer && d.isPresent()) {
                result.add(((IDtvIpCashDrawer) d).getDevice());
            }
        }
        return result;
    }

    /** {@inheritDoc} */
    @Override
    public void updateIpCashdrawer(IIpCashDrawerDevice argDevice, String argOldIpAddress, Long argOldTcpPort)
            throws IpCashDrawerException {
        logger_.info("network cash drawer " + argDevice.getCashDrawerId() + " moved from " + argOldIpAddress + ":"
                + argOldTcpPort + " to " + argDevice.getIpAddress() + ":" + argDevice.getTcpPort());
        // Address, subnet mask and gateway are all checked before any drawer is touched, so one
        // bad value changes nothing.
        for (String address : new String[] {argDevice.getIpAddress(), argDevice.getSubnetMask(), argDevice.getGateway()}) {
            // a drawer takes dotted IPv4 addresses only
            if (address == null || !address.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)")) {
                throw new IpCashDrawerException("not an IPv4 address: " + address, null);
            }
        }
        for (IDtvCashDrawer d : getDevices("CashDrawer", IDtvCashDrawer.class)) {
            if (d instanceof IDtvIpCashDrawer && java.util.Objects.equals(
                    argDevice.getCashDrawerId(), ((IDtvIpCashDrawer) d).getDevice().getCashDrawerId())) {
                // A listed drawer that is not running cannot take new settings; the error names
                // the old address it was expected at.
                if (!d.isPresent()) {
                    throw new IpCashDrawerException("cannot reach cash drawer " + argDevice.getCashDrawerId() + " at "
                            + argOldIpAddress + ":" + argOldTcpPort, null);
                }
                ((IDtvIpCashDrawer) d).configure(argDevice);
                return;
            }
        }
        // Reached when no network drawer in the list has the given drawer id.
        throw new IpCashDrawerException("no cash drawer " + argDevice.getCashDrawerId() + " on the network", null);
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void print(RcptStack argStack, PageBreakException argResumeFrom, boolean argUseBackup) {
        // Clears the last failure and starts a new thread; the thread field is replaced, so
        // waitForPrintCompletion waits on the newest print only.
        _printFailure = null;
        _printThread = new Thread(() -> {
            try {
                printStack(argStack, argResumeFrom, argUseBackup);
            }
            catch (Exception ex) {
                // Only Exception is caught; the failure is kept until waitForPrintCompletion reads
                // it.
                _printFailure = ex;
            }
        }, "ReceiptPrint");
        _printThread.start();
    }

    private void printStack(RcptStack argStack, PageBreakException argResumeFrom, boolean argUseBackup)
            throws PageBreakException {
        IRcpt[] rcpts = argStack.getPrintRcpts();
        // Resumes where a page break stopped, taking the receipt, copy and element indexes from
        // the exception.
        int startRcpt = (argResumeFrom == null) ? 0 : argResumeFrom.getReceiptIndex();
        for (int r = startRcpt; r < rcpts.length; r++) {
            IRcpt rcpt = rcpts[r];
            IDtvPosPrinter printer = printerFor(rcpt.getPrinterTargetInfo(), argUseBackup);
            IDocElement[] elements = rcpt.getElements();
            boolean resuming = (argResumeFrom != null) && (r == startRcpt);
            for (int copy = resuming ? argResumeFrom.getCopy() : 0; copy < rcpt.getPrintCount(); copy++) {
                // Only the interrupted copy of the interrupted receipt starts part-way; later
                // copies and receipts start at element 0.
                int start = (resuming && copy == argResumeFrom.getCopy()) ? argResumeFrom.getElementIndex() : 0;
                for (int e = start; e < elements.length; e++) {
                    if (!printer.printElement(elements[e])) {
                        // Storing e + 1 treats the element that returned false as done. For
                        // example, a false at element 4 of copy 1 of receipt 2 gives
                        // PageBreakException(2, 1, 5), and resuming prints from element 5 of that
                        // copy.
                        throw new PageBreakException(r, copy, e + 1);
                    }
                }
            }
        }
    }

    private IDtvPosPrinter printerFor(IPrinterTargetInfo argTarget, boolean argUseBackup) {
        // Without target info the receipt goes to the printer of use RECEIPT; the backup type is
        // used only when it is both asked for and set.
        String use = "RECEIPT";
        if (argTarget != null) {
            use = (argUseBackup && argTarget.getBackupPrinterType() != null) ? argTarget.getBackupPrinterType()
                    : argTarget.getPrinterType();
        }
        IDtvPosPrinter printer = getPOSPrinter(use);
        // A missing or absent printer ends the whole print with PosPrinterException, which
        // waitForPrintCompletion rethrows as it is.
        if (printer == null || !printer.isPresent()) {
            throw new PosPrinterException("no printer for " + use, HardwareType.forUse("POSPrinter", use), null);
        }
        return printer;
    }

    /** {@inheritDoc} */
    @Override
    public void waitForPrintCompletion() throws PageBreakException {
        Thread t;
        synchronized (this) {
            t = _printThread;
        }
        if (t == null) {
            return;
        }
        try {
            t.join();
        }
        catch (InterruptedException ex) {
            // An interrupt restores the flag and returns without reporting; the failure stays
            // stored for a later call.
            Thread.currentThread().interrupt();
            return;
        }
        Exception failure = _printFailure;
        // Cleared before rethrowing, so each failure is reported only once.
        _printFailure = null;
        if (failure instanceof PageBreakException) {
            throw (PageBreakException) failure;
        }
        if (failure instanceof PosPrinterException) {
            throw (PosPrinterException) failure;
        }
        if (failure != null) {
            // Any other exception is wrapped in a PosPrinterException with use RECEIPT.
            throw new PosPrinterException("print failed", "RECEIPT", failure);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void setDocumentPresent(boolean argPresent) {
        _documentPresent = argPresent;
    }

    /** @return true while a document is inserted in the slip station */
    public boolean isDocumentPresent() {
        return _documentPresent;
    }

    /**
     * Gives device properties: {@code HardwareMgr.<use>.<parameter>} is a parameter of the device
     * configuration of that use, {@code HardwareMgr.<use>.present} whether it runs.
     */
    @Override
    public Object getProperty(String argName) {
        // A limit of three parts lets the parameter name itself contain dots. For example,
        // HardwareMgr.RECEIPT.present gives [HardwareMgr, RECEIPT, present]; the first part is
        // never checked.
        String[] parts = argName.split("\\.", 3);
        if (parts.length < 3) {
            return null;
        }
        for (DeviceConfig config : _config.getHardwareRoot().getDeviceConfigs()) {
            if (config.getUse().getName().equals(parts[1])) {
                // The word present asks the listed device rather than the configuration; a
                // configured use with no device answers false.
                if ("present".equals(parts[2])) {
                    IDtvDevice d = getDevice(config.getUse(), IDtvDevice.class);
                    return d != null && d.isPresent();
                }
                return config.get(parts[2], (String) null);
            }
        }
        // A use with no configuration gives null.
        return null;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCustomerControlledDevice(IHardwareType argType) {
        // A null type gives false; otherwise the configuration's customerControlled parameter
        // decides, defaulting to false.
        return (argType != null) && _config.getHardwareRoot().getDeviceConfig(argType).get("customerControlled", false);
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasCustomerControlledDevice(String argFamily) {
        for (IDtvDevice d : getDevices(argFamily)) {
            if (d.isPresent() && isCustomerControlledDevice(d.getType())) {
                return true;
            }
        }
        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void logJposException(String argMessage, DtvFiscalDevice argDevice, Exception argEx) {
        logger_.error(argMessage + " on " + ((argDevice == null) ? "?" : argDevice.getName()), argEx);
    }

    /** {@inheritDoc} */
    @Override
    public void postEvent(IXstEvent argEvent) {
        logger_.debug("device event {}", argEvent);
        // Events reach the mode controller's router on the calling thread.
        _modeController.get().getEventRouter().fireEvent(argEvent);
    }

    /** {@inheritDoc} */
    @Override
    public void postInput(IInput argInput) {
        // The input rules turn the input into an event; input matching no rule is logged and
        // dropped.
        IXstEvent event = EventDiscriminator.getInstance().translateEvent(argInput);
        if (event == null) {
            logger_.warn("input from " + argInput.getSourceType() + " matches no input rule");
            return;
        }
        postEvent(event);
    }
}
