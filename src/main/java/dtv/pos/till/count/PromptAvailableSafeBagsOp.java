/*
 * Lets the user acknowledge safe bags from the current session. The initial state loads the
 * session's bags, keeps those whose status is accepted and wraps each in an unacknowledged
 * AckedSafeBag. ACKNOWLEDGE and IGNORE data actions, or scanned bag IDs arriving as hardware input
 * events, then change those flags, and the list is shown again after each change. Any other data
 * action ends the prompt and stores the acknowledged bags as SELECTED_SAFE_BAGS.
 */
package dtv.pos.till.count;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.ObjectNotFoundException;
import dtv.data2.access.QueryKey;
import dtv.hardware.events.IHardwareInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.tsn.ISafeBag;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class PromptAvailableSafeBagsOp extends AbstractListPromptOp implements IXstEventObserver {
    /**
     * Filled only by setParameter: each AcceptedStatus parameter adds one entry. With none
     * configured, every loaded bag is filtered out.
     */
    private List<SafeBagStatus> _acceptedStatuses = new ArrayList<>(); /* Statuses we want to pick out */
    /**
     * Rows of the prompt list, replaced in handleInitialState. Their flags are what
     * handlePromptResponse reads.
     */
    private List<AckedSafeBag> _availableBags = new ArrayList<>();
    /**
     * Used when a scanned ID matches no listed bag. Its safe bag is null and it is never in
     * _availableBags, so flagging it leaves the result unchanged.
     */
    private final AckedSafeBag NO_BAG = new AckedSafeBag(null);
    private final IXstDataActionKey ACKNOWLEDGE = XstDataActionKey.valueOf("ACKNOWLEDGE");
    private final IXstDataActionKey IGNORE = XstDataActionKey.valueOf("IGNORE");
    /**
     * Set when ACKNOWLEDGE or IGNORE arrives with nothing selected. The next other data action
     * then dismisses SELECTION_REQUIRED by redisplaying the list instead of finishing.
     */
    private boolean _isSelectionRequiredPrompt = false;

    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "SAFE_BAG_AVAILABLE_BAGS";
    }

    /** {@inheritDoc} */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Registers for hardware input events, which handlePromptEvent treats as scanned bag IDs.
        return new Class<?>[] { IHardwareInputEvent.class};
    }

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[0];
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // In the error-message state the next event moves the op to POST_PROMPT and shows the bag
        // list again, instead of taking the default handling.
        if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            setOpState(POST_PROMPT);
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        }
        
        return super.handleOpExec(argEvent);
    }
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Collects only flagged bags, in list order. The list is empty when none were acknowledged
        // or none were loaded.
        List<ISafeBag> selectedBags = _availableBags.stream().filter(b -> b.isAcknowledged()).map(f -> f.getSafeBag()).collect(Collectors.toList());
        setScopedValue(ValueKeys.SELECTED_SAFE_BAGS, selectedBags);
        
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.areSafeBagsEnabled();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("AcceptedStatus".equals(argName)) {
            _acceptedStatuses.add(SafeBagStatus.forName(argValue));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _availableBags.toArray();
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // No row is preselected, because acknowledgement lives in the wrappers and not in list
        // selection.
        return new Integer[0];
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        Object[] selectedElements = argEvent.getDataSet();
        // ACKNOWLEDGE and IGNORE share one path and differ only in the flag value they write.
        if (ACKNOWLEDGE.equals(argEvent.getActionKey()) || IGNORE.equals(argEvent.getActionKey())) {
            if (selectedElements == null || selectedElements.length == 0) {
                _isSelectionRequiredPrompt = true;
                return HELPER.getPromptResponse("SELECTION_REQUIRED", new IFormattable[0]);
            }
            // Each element is a wrapper from getPromptList. For example, acknowledging two rows
            // and then ignoring one of them leaves one bag to be returned.
            for (Object element : selectedElements) {
                ((AckedSafeBag)element)._acknowledged = ACKNOWLEDGE.equals(argEvent.getActionKey());
            }
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        } else if (_isSelectionRequiredPrompt) {
            _isSelectionRequiredPrompt = false;
            return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
        }
        // Any other action finishes the prompt with the current flags.
        return handlePromptResponse(argEvent);
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        ISession currentSession = (ISession) getScopedValue(ValueKeys.CURRENT_SESSION);
        IQueryKey<ISafeBag> query = new QueryKey<ISafeBag>("SAFE_BAGS", ISafeBag.class);
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argSessionId", currentSession.getSessionId());
        // When the query finds nothing, the exception is swallowed and _availableBags keeps its
        // earlier value. That value is empty on a new instance, so no rows are shown.
        try {
            List<ISafeBag> safeBags = DataFactory.getObjectByQuery(query, params);
            _availableBags = safeBags.stream().filter(b -> _acceptedStatuses.contains(SafeBagStatus.forName(b.getBagStatus()))).map(f -> new AckedSafeBag(f)).collect(Collectors.toList());
        } catch (ObjectNotFoundException e) {
            // NOP
        }
        return super.handleInitialState(argEvent);
    }


    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        if (argEvent instanceof IHardwareInputEvent) {
            String bagId = argEvent.getStringData();
            this.setScopedValue(ValueKeys.ENTERED_SAFE_BAG_ID, bagId);
            // Matching uses exact, case-sensitive equality and takes the first match.
            Optional<AckedSafeBag> maybeScannedBag = _availableBags.stream().filter(b -> b.getSafeBag().getSafeBagId().equals(bagId)).findFirst();
            AckedSafeBag ackedBag = maybeScannedBag.orElse(NO_BAG);
            // For an unknown ID this is null, so the validation rules see the scanned bag, or its
            // absence, before anything is flagged.
            setScopedValue(ValueKeys.SELECTED_SAFE_BAG, ackedBag.getSafeBag());
            IOpResponse valResp = runValidationCheck(argEvent, getErrorPromptKey());
            // Only a completed validation flags the bag and redisplays the list. Otherwise the
            // validation response is returned as is.
            if (valResp.getOpStatus().isComplete()) {
                
                ackedBag._acknowledged = true;
                return getPromptResponse(argEvent, getPromptKey(), getPromptArgs(argEvent));
            }
            return valResp;
        }
        return super.handlePromptEvent(argEvent);
    }
    
    
    
    /** 
     * 
     * Simple wrapper to keep track of which bags user has acknowledged 
     */
    public static class AckedSafeBag {
        private ISafeBag _safeBag;
        private boolean _acknowledged = false;
        public AckedSafeBag(ISafeBag argSafeBag) {
            _safeBag = argSafeBag;
        }
        
        public ISafeBag getSafeBag() {
            return _safeBag;
        }
        
        public boolean isAcknowledged() {
            return _acknowledged;
        }
        
        
    }

}
