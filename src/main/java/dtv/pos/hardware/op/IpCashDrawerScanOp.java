/*
 * Prompts for an IP cash drawer scan and, once a known drawer is scanned, makes it the active
 * drawer and marks it in use in persistence; in stores without till accountability it also
 * switches to that drawer's session. isOperationApplicable decides whether to prompt and may
 * instead reuse a drawer already scanned in scope. handlePromptEvent records the scan in scope and
 * in _device, and handlePromptResponse applies it. _succeeded lets handleOpReverse undo only what
 * was applied, and subclasses replace the transaction, the forced-scan rule and the per-tender
 * test.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.events.CashDrawerScanEvent;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.hardware.ipcashdrawer.IpCashDrawerUtil;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.tender.TenderHelper;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.ctl.IIpCashDrawerDevice;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.INoSaleTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts for the scan of an IP cash drawer and makes the scanned drawer the active one.<br>
 * <br>
 * If the store does not use till accountability, the session of the scanned cash drawer becomes
 * the current session.<br>
 * <br>
 *
 *
 */
public class IpCashDrawerScanOp extends AbstractPromptOp implements IXstEventObserver, IReversibleOp {
    private static final IXstEventType[] EVENTS = new IXstEventType[] {InputType.INPUT_CASHDRAWER};
    /**
     * Set only after a drawer was activated and marked in use; handleOpReverse undoes those steps
     * only when it is true.
     */
    private boolean _succeeded = false;
    /**
     * Null when the scan resolved to no device, which keeps handlePromptResponse from applying
     * anything.
     */
    private IIpCashDrawerDevice _device = null;
    private IPosTransaction _transaction = null;

    @Inject
    private SessionManager _sessionMgr;
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private ILocationFactory _locationFactory;
    @Inject
    private TenderHelper _tenderHelper;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "SCAN_IP_CASH_DRAWER";
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEventInterfaces()
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.event.IXstEventObserver#getObservedEvents()
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IReversibleOp#handleOpReverse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Device state is undone only when this op applied it, but the scoped scan values are
        // cleared in every case, so a later applicability check with till accountability prompts
        // again.
        if (_succeeded) {
            _hardwareMgr.setActiveCashdrawer(null);
            if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                // The session was switched to the drawer's only without till accountability, so
                // only then is it reset to the first till attached to this workstation; get(0)
                // throws if none is attached.
                _sessionMgr.setSession(_tillHelper.getAttachedTills(_stationState.getWorkstationId(),
                    _stationState.getRetailLocationId()).get(0));
            }
            if (_device != null) {
                // Clears the IN_USE flag that ManageIPCashDrawerOp reads into its in-use map.
                _device.setBooleanProperty("IN_USE", false);
                DataFactory.makePersistent(_device);
            }
        }
        clearScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        clearScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptEvent(final IXstEvent argEvent) {
        if (argEvent instanceof CashDrawerScanEvent) {
            // The scanned data is taken as the drawer id and resolved for this location and
            // organization. Both id and device go to scope so a later isOperationApplicable can
            // reuse the scan.
            String cashdrawerId = ((CashDrawerScanEvent) argEvent).getCashDrawerData();
            setScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID, cashdrawerId);
            _device = IpCashDrawerUtil.retrieveDrawer(cashdrawerId, _stationState.getRetailLocationId(),
                Long.parseLong(System.getProperty("dtv.location.organizationId")));
            setScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE, _device);
        }
        return super.handlePromptEvent(argEvent);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(final IXstEvent argEvent) {
        String cashdrawerId = (String) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        // A scan that resolved to no device completes without changes and leaves _succeeded false.
        if (_device != null) {
            _hardwareMgr.setActiveCashdrawer(cashdrawerId);
            if (!_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
                // Switches to the session counted into the scanned drawer and points any open
                // transaction at that session id.
                ISession session = _sessionMgr.findSessionForCurrentCashDrawer(_device.getCashDrawerId(), _device.getRetailLocationId());
                _sessionMgr.setSession(session);
                if (_transactionScope.getTransaction() != null) {
                    _transactionScope.getTransaction().setSessionId(session.getSessionId());
                }

            }
            // The flag is persisted before _succeeded is set, so a reversal always has a stored
            // flag to clear.
            _device.setBooleanProperty("IN_USE", true);
            DataFactory.makePersistent(_device);
            _succeeded = true;
        }
        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // With till accountability this scoped flag is overwritten; without it, a flag already in
        // scope is returned as is and only a missing one is computed.
        Boolean scanIpCashdrawer = (Boolean) getScopedValue(ValueKeys.USE_IP_CASHDRAWER);
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            scanIpCashdrawer = false;
            // Example: a retail transaction on a networked drawer prompts via forceScanCashDrawer,
            // while a no sale with a device already in scope prompts nothing and reuses that
            // drawer.
            if (!_trainingModeHelper.isTrainingMode()
                && _tillHelper.isAttachedToNetworkedCashDrawer(_sessionMgr.getSession(), _stationState.getRetailLocationId())) {
                if (forceScanCashDrawer()) {
                    scanIpCashdrawer = true;
                } else if (getTransaction() == null 
                		|| getTransaction() instanceof ITenderControlTransaction
                    || getTransaction() instanceof INoSaleTransaction
                    || getTransaction() instanceof IRetailTransaction)  { 
                	IIpCashDrawerDevice device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);
                	if (device == null) {
                		scanIpCashdrawer = true;
                	}  else {
                		// This applicability check has side effects: the drawer becomes active and
                		// in use and _succeeded is set, so reversing this op releases it.
                		useScannedCashDrawer();
                	}
                }
            }
        } else if (scanIpCashdrawer == null) {
            scanIpCashdrawer = false;
            if (!_trainingModeHelper.isTrainingMode() && _hardwareMgr.areIpCashDrawersPresent()) {
                // isCashDrawerRequired runs only after the null test failed, so it never sees a
                // null transaction.
                if (getTransaction() == null 
                    || getTransaction() instanceof ITenderControlTransaction
                    || getTransaction() instanceof INoSaleTransaction 
                    || isCashDrawerRequired()) {
                    scanIpCashdrawer = true;
                }
            }
        }
        return scanIpCashdrawer;
    }

    /**
     * Used to override the default behavior, see {@link IpCashDrawerPostVoidScanOp}
     */
    protected boolean forceScanCashDrawer() {
        // Retail transactions force a scan by default; IpCashDrawerPostVoidScanOp always returns
        // false.
        boolean forceScan = false;
        if (getTransaction() != null && getTransaction() instanceof IRetailTransaction) {
            forceScan = true;
        }
        return forceScan;
    }

    /**
     * Returns the current transaction, cached on first use.
     */
    protected IPosTransaction getTransaction() {
        // A null result is not cached, so each call asks the transaction scope again until a
        // transaction exists; after that the same one is reused.
        if (_transaction == null) {
            _transaction = _transactionScope.getTransaction();
        }
        return _transaction;
    }

    /**
     * Checks whether any non-void tender line of the transaction requires a cash drawer.
     */
    protected boolean isCashDrawerRequired() {
        boolean required = false;
        List<ITenderLineItem> lineItems = getTransaction().getLineItems(ITenderLineItem.class);
        if (!lineItems.isEmpty()) {
            for (ITenderLineItem tenderLine : lineItems) {
                // Voided lines are skipped and the loop stops at the first line needing a drawer;
                // for lines [voided cash, check needing none, cash 10.00] it returns true at the
                // last line.
                if (!tenderLine.getVoid() && isCashDrawerRequired(tenderLine)) {
                    required = true;
                    break;
                }
            }
        }
        return required;
    }

    /**
     * Checks whether the tender of the line requires a cash drawer for a non-zero amount.
     */
    protected boolean isCashDrawerRequired(ITenderLineItem argTenderLineItem) {
        Tender tender = _tenderHelper.getTenderByLine(argTenderLineItem, _stationState.getWorkstationId(), "");
        TenderOptions options = (TenderOptions) tender.getTenderOptions().get(0);
        // Parses as (neither option required) or zero amount, so a 0.00 cash line returns false
        // even when cash needs a drawer; only the first TenderOptions entry is read.
        if (!options.getAssignCashDrawerRequired() 
            && !options.getOpenCashDrawerRequired() 
            || NumberUtils.isZero(argTenderLineItem.getAmount())) {
            return false;
        }
        return true;
    }

    /**
     * Executes the logic in case a cashdrawer was scanned.
     */
    protected void useScannedCashDrawer() {
        // Relies on both scoped values from an earlier scan; isOperationApplicable calls this only
        // after finding the device in scope, and the id is not checked against the device.
        String cashdrawerId = (String) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_ID);
        _device = (IIpCashDrawerDevice) getScopedValue(ValueKeys.SCANNED_CASHDRAWER_DEVICE);
        _hardwareMgr.setActiveCashdrawer(cashdrawerId);
        _device.setBooleanProperty("IN_USE", true);
        DataFactory.makePersistent(_device);
        _succeeded = true;
    }
}
