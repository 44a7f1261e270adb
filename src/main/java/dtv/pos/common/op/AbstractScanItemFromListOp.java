package dtv.pos.common.op;

import dtv.hardware.events.ItemScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Operation for presenting a list of items and prompting until they are scanned.
 *
 * @param <T> Type of data in the list.
 */
public abstract class AbstractScanItemFromListOp<T> extends AbstractListPromptOp
        implements IXstEventObserver {

    /**
     * Only item input events are observed.
     */
    private static final IXstEventType[] EVENTS = { InputType.INPUT_ITEM };

    /**
     * Ends scanning through handleExit, whether or not items remain.
     */
    public static final IXstActionKey EXIT_SCAN_ACTION = XstDataActionKey.valueOf("EXIT_SCAN");

    protected static final String PARAM_ERROR_PROMPT_KEY = "ErrorPromptKey";

    /**
     * While this is null, getDefaultErrorPromptKey supplies the error prompt.
     */
    private String _injectedErrorPromptKey = null;

    @Inject private IXstActionFactory _actionFactory;
    /**
     * Built once in handleInitialState. Methods that stream over it need that to have run first.
     */
    protected List<ScanItemInfo> _managedItems;
    @Inject private SysConfigAccessor _sysConfig ;

    @Override
    public String getDefaultPromptKey() {
        return "ITEMS_TO_SCAN";
    }

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] { ItemScanEvent.class };
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    /**
     * @return the successfully scanned items
     */
    public List<ScanItemInfo> getScannedItems() {
        // Includes items scanned at least once, even when their full quantity has not been
        // scanned.
        return _managedItems.stream().filter(i -> i.isScanned()).collect(Collectors.toList());
    }

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {
        String itemId = (String) getScopedValue(ValueKeys.ENTERED_ITEM_ID);
        // The item id is cleared on every exec, so a keyed id is used only once.
        clearScopedValue(ValueKeys.ENTERED_ITEM_ID);

        // A keyed item id with no event is wrapped in an ACCEPT action so that it takes the same
        // path as a scanned item.
        if (POST_PROMPT.equals(getOpState()) && (argEvent == null) && (itemId != null)) {
            IXstEvent event = _actionFactory.getDataAction(XstDataActionKey.ACCEPT);
            event.setData(itemId);
            return handleEnteredItem(event);
        } else {
            return super.handleOpExec(argEvent);
        }
    }

    @Override
    public IOpResponse handlePromptResponse(final IXstEvent argEvent) {
        if (argEvent instanceof ItemScanEvent) {
            return handleEnteredItem(argEvent);
        } else if (argEvent instanceof IXstDataAction) {
            if (EXIT_SCAN_ACTION.equals(((IXstDataAction) argEvent).getActionKey())) {
                return handleExit();
            }
        }
        // Other events reprompt, or exit if nothing remains to scan.
        return repromptIfNecesary(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        // The op runs only when the force-scan setting is on.
        return _sysConfig.getForceScanItem();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_ERROR_PROMPT_KEY.equalsIgnoreCase(argName)) {
            setErrorPromptKey(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * @return the default error prompt key when invalid item is scanned
     */
    protected String getDefaultErrorPromptKey() {
        return "ITEM_NOT_PRESENT";
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_ITEMS_TO_SCAN";
    }

    @Override
    protected String getErrorPromptKey() {
        return _injectedErrorPromptKey != null ? _injectedErrorPromptKey : getDefaultErrorPromptKey();
    }

    /**
     * A &quot;ScanItemInfo&quot;, wrapping {@code T}, will be created for every
     * {@code T} returned by {@link #getManagedItems()} and stored in a list. Create that
     * object here by instantiating a {@link ScanItemInfo} object and passing in
     * the object, id, and quantity.
     *
     * @param argElement an element of {@code T}
     * @return a {@link ScanItemInfo} of the given element
     */
    protected abstract ScanItemInfo getListElement(T argElement);

    /**
     * @return the list of {@code T} to manage
     */
    protected abstract List<T> getManagedItems();

    @Override
    protected Object[] getPromptList(final IXstEvent argEvent) {
        // Only items with scans left are listed, so fully scanned items drop out of the prompt.
        return _managedItems.stream().filter(v -> v.isAvailable()).map(v -> v.getElement())
                .collect(Collectors.toList()).toArray(new Object[0]);
    }

    /**
     * Handles entered item by finding the corresponding {@link ScanItemInfo}
     * and incrementing it.
     *
     * @param argEvent the item scan event
     * @return an op response when item not found, otherwise the response of
     *          {@link #repromptIfNecesary(IXstEvent)} after calling {@link #handleItem(Object)}
     */
    protected IOpResponse handleEnteredItem(IXstEvent argEvent) {
        String itemId = argEvent.getStringData();
        // The id is matched case-insensitively against the first element that still has scans
        // left. An extra scan of a completed item therefore goes to a later element with the same
        // id, or to the error prompt.
        ScanItemInfo element = _managedItems.stream()
                .filter(i -> i.isAvailable() && i.getElementId().equalsIgnoreCase(itemId))
                .findFirst().orElse(null);
        if (element == null) {
            // Reached for unknown ids and for ids whose quantity has already been fully scanned.
            setOpState(ERROR_MESSAGE_PROMPT);
            return HELPER.getPromptResponse(getErrorPromptKey(), new IFormattable[0]);
        } else {
            // Each event counts as one unit, so an initial quantity of 3 needs three scans.
            element.addScan();
            handleItem(element.getElement());
            return repromptIfNecesary(argEvent);
        }
    }

    /**
     * Called upon completion of the prompter.
     *
     * @return a response to end the prompter
     */
    protected abstract IOpResponse handleExit();

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Built only on the first entry, so scan counts survive when the initial state is handled
        // again. A null list from getManagedItems gives an empty list.
        if (_managedItems == null) {
            List<T> managedItems = getManagedItems();
            _managedItems = new ArrayList<>();
            if (managedItems != null) {
                for (T item : managedItems) {
                    _managedItems.add(getListElement(item));
                }
            }
        }
        return super.handleInitialState(argEvent);
    }

    /**
     * Process user defined behavior when an item is scanned by this op.
     *
     * @param argItem the scanned item
     */
    protected abstract void handleItem(T argItem);

    /**
     * @return true if any items are available
     */
    protected boolean hasAvailable() {
        return _managedItems.stream().filter(v -> v.isAvailable()).findFirst().orElse(null) != null;
    }

    /**
     * Called after every item scan. If there are any available items, it will
     * reprompt to continue scanning. If no items are available, it will exit the
     * operation. If this behavior is undesired, this method may be overridden.
     *
     * @param argEvent the item scan event
     * @return a response with a reprompt or call to {@link #handleExit()}
     */
    protected IOpResponse repromptIfNecesary(IXstEvent argEvent) {
        // The state is reset to POST_PROMPT whether the op reprompts or exits.
        setOpState(POST_PROMPT);
        if (!hasAvailable()) {
            return handleExit();
        } else {
            return getRePromptResponse(argEvent, new Integer[0]);
        }
    }

    /**
     * Sets the error prompt key of the operation.
     *
     * @param argPromptKey the new error prompt key
     */
    protected void setErrorPromptKey(String argPromptKey) {
        _injectedErrorPromptKey = argPromptKey;
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    /**
     * Counts scans of one element against its initial quantity.
     */
    public class ScanItemInfo {

        private T element_;
        private String elementId_;
        private BigDecimal initialQty_;
        private BigDecimal scanQty_;

        public ScanItemInfo(T argElement, String argElementId, BigDecimal argInitial) {
            element_ = argElement;
            elementId_ = argElementId;
            initialQty_ = argInitial;
            scanQty_ = BigDecimal.ZERO;
        }

        public void addScan() {
            scanQty_ = scanQty_.add(BigDecimal.ONE);
        }

        public T getElement() {
            return element_;
        }

        public String getElementId() {
            return elementId_;
        }

        public BigDecimal getInitialQty() {
            return initialQty_;
        }

        public BigDecimal getScanQty() {
            return scanQty_;
        }

        public boolean isAvailable() {
            // With an initial quantity of 2, the element is available after 0 or 1 scans but not
            // after 2. A quantity of zero or less is never available.
            return scanQty_.compareTo(initialQty_) < 0;
        }

        public boolean isScanned() {
            return scanQty_.compareTo(BigDecimal.ZERO) > 0;
        }
    }
}
