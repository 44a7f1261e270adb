package dtv.pos.employee.message;

import dtv.data2.ITrainingModeHelper;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ObjectNotFoundException;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventConstraint;
import dtv.event.constraint.NameConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.info.IInfoModel;
import dtv.pos.framework.info.IInfoSummary;
import dtv.pos.framework.info.InfoRefreshPayload;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.security.StationState;
import dtv.ui.context.ContextChangeEvent;
import dtv.util.DateUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.hrs.IEmployeeMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Singleton model holding the employee messages applicable to the running workstation. The messages are kept up to
 * date through the message add/update, remove and refresh events and a periodic refresh task.
 */
public class EmployeeMessageModel implements IInfoModel<IEmployeeMessage> {
    /**
     * Each handler receives only the MESSAGE_EVENTOR event named by its constraint.
     */
    private static final IEventConstraint ADD_UPDATE_CONSTRAINT = new NameConstraint(MessageConstants.MESSAGE_ADD_UPDATE_EVENT);
    private static final IEventConstraint REMOVE_CONSTRAINT = new NameConstraint(MessageConstants.MESSAGE_REMOVE_EVENT);
    private static final IEventConstraint REFRESH_CONSTRAINT = new NameConstraint(MessageConstants.MESSAGES_REFRESH_EVENT);

    // Singleton pattern.
    private static IInfoModel<IEmployeeMessage> _instance = null;

    /**
     * Creates the single instance on first call. The constructor loads messages, registers
     * handlers and starts the refresh timer, so that work happens once.
     */
    public static IInfoModel<IEmployeeMessage> getInstance() {
        if (_instance == null) {
            _instance = new EmployeeMessageModel();
        }

        return _instance;
    }

    @Inject
    private Provider<IModeController> _modeProvider;
    @Inject
    private EventManager _eventManager;
    @Inject
    private StationState _stationState;
    @Inject
    private ScheduledExecutorService _executorService;
    @Inject
    private Provider<TransDateProvider> _transDateProvider;
    @Inject
    private FormattableFactory _formattables;

    private final Comparator<IEmployeeMessage> MESSAGE_COMPARATOR = new MessageComparator();
    // This is the Message Map. It captures all Employee Messages applicable for the current Operator.
    private final Map<IObjectId, IEmployeeMessage> _messageMap = Collections.synchronizedMap(new HashMap<IObjectId, IEmployeeMessage>());

    /**
     * Resolved once in the constructor and rendered for VIEW on each getInfo().
     */
    private final IFormattable _messageTitle;

    private final EventHandler _addUpdateHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (argEvent.getPayload() instanceof IEmployeeMessage) {
                IEmployeeMessage message = (IEmployeeMessage) argEvent.getPayload();

                // The transaction date from the provider, not the wall clock, decides whether the
                // message is active.
                Date currentDate = _transDateProvider.get().getDate();

                // Determine if the message is applicable to the running POS. If it's not, then check to see if it's
                // already in the _messageMap, and if it is, we need to remove it. If it was not already in the map,
                // then simply ignore it.
                // Non-workstation specific messages get priority, but if not non-workstation-specific, then message
                // must be applicable to the running workstation.
                boolean workstationApplicable = !message.getWorkstationSpecific()
                    || (message.getWorkstationSpecific() && message.getWorkstationIdObject().equals(_stationState.getWorkstationId()));

                // Check that current system date is between activate and expire dates (inclusive).
                boolean messageActive = DateUtils.isSameDay(currentDate, message.getStartDate())
                    || DateUtils.isSameDay(currentDate, message.getEndDate())
                    || (currentDate.after(message.getStartDate()) && currentDate.before(message.getEndDate()));

                // A message that no longer qualifies is removed only if it is already shown;
                // otherwise nothing is posted.
                if (!messageActive || !workstationApplicable) {
                    if (_messageMap.containsKey(message.getObjectId())) {
                        _messageMap.remove(message.getObjectId());
                        refresh();
                    }
                }

                if (messageActive && workstationApplicable) {

                    // The message was added or updated and is applicable for the current operator, so add to the map.
                    // This will overwrite a message with the same ObjectId, or else add a new message.
                    _messageMap.put(message.getObjectId(), message);

                    // Need to send a UIRefresh event so showInformation() gets called and the panel is updated.
                    refresh();
                }
            }
        }
    };

    private final EventHandler _removeHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            if (argEvent.getPayload() instanceof IEmployeeMessage) {
                IEmployeeMessage message = (IEmployeeMessage) argEvent.getPayload();

                // If the map contains the message, remove it. Do not check this message or add it if it doesn't have
                // the same key as anything already in the map.
                if (_messageMap.containsKey(message.getObjectId())) {
                    _messageMap.remove(message.getObjectId());

                    // Need to send a UIRefresh event so showInformation() gets called and the panel is updated.
                    refresh();
                }

            }
        }
    };

    private final EventHandler _refreshHandler = new EventHandler() {
        @Override
        protected void handle(Event argEvent) {
            // A refresh event replaces the whole map with a fresh query result.
            rebuildMessages();
        }
    };

    private EmployeeMessageModel() {
        // Must come first: the next line uses _formattables, and rebuildMessages() uses
        // _stationState and _transDateProvider.
        InjectionHammer.forceAtInjectProcessing(this);
        _messageTitle = _formattables.getSimpleFormattable("_messagesTabTitle");

        // Initialize the Messages map on startup.
        rebuildMessages();

        // we aren't planning to go away so we don't have to worry about unregistering these.
        _eventManager.registerEventHandler(_addUpdateHandler,
            MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR,
            ADD_UPDATE_CONSTRAINT);
        _eventManager.registerEventHandler(_removeHandler, MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR, REMOVE_CONSTRAINT);
        _eventManager.registerEventHandler(_refreshHandler, MessageConstants.MESSAGE_EVENTOR_DESCRIPTOR, REFRESH_CONSTRAINT);

        // Set up a refresh timer to keep our message map up-to-date
        // Refresh time is 2 minutes (2 * 60 * 1000 = 120000).
        _executorService.scheduleWithFixedDelay(new EmployeeMessageRefreshTask(), 120000L, 120000L, TimeUnit.MILLISECONDS);

        // Registers for training-mode context changes; handleContextChange() takes no action on
        // them.
        _modeProvider.get().getContextManager().addContextChangeListener(this,
            ITrainingModeHelper.TRAINING_MODE_CONTEXT_CONSTRAINT);
    }

    @Override
    public IInfoSummary<IEmployeeMessage> getInfo() {
        // Sorting a copy leaves the map untouched; every call builds a new sorted snapshot.
        List<IEmployeeMessage> messages = new ArrayList<>(_messageMap.values());
        Collections.sort(messages, MESSAGE_COMPARATOR);

        return new InfoRefreshPayload(_messageTitle.toString(OutputContextType.VIEW), messages);
    }

    @Override
    public void handleContextChange(ContextChangeEvent argEvent) {

    }

    /**
     * Reloads the list of applicable Messages and refreshes the display.
     */
    @SuppressWarnings("unchecked")
    protected void rebuildMessages() {
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argWorkstationId", _stationState.getWorkstationId());

        Date currentDate = _transDateProvider.get().getDate();
        // Start and end parameters are both bound to the current transaction date.
        params.put("argStartDate", currentDate);
        params.put("argEndDate", currentDate);

        List<IEmployeeMessage> messages = null;

        try {
            // ObjectNotFoundException is treated as no messages, which still clears the map and
            // posts a refresh.
            messages = DataFactory.getObjectByQuery(MessageConstants.EMPLOYEE_MESSAGES_QUERY, params);
        }
        catch (ObjectNotFoundException ex) {
            messages = new ArrayList<>();
        }

        // Cleared only after the query returns, so any other exception from the query leaves the
        // previous map in place.
        synchronized (_messageMap) {
            _messageMap.clear();
            for (IEmployeeMessage message : messages) {
                _messageMap.put(message.getObjectId(), message);
            }
        }

        refresh();
    }

    // Refresh the display area.
    protected void refresh() {
        // Every refresh posts a sorted snapshot through a new eventor whose source is this model.
        Eventor eventor = new DefaultEventor(this);
        IInfoSummary<IEmployeeMessage> info = getInfo();

        eventor.post(MessageConstants.MESSAGE_UI_REFRESH_EVENT, info);
    }

    /**
     * Runnable task to periodically refresh our Employee Message map.
     * 
     */
    protected class EmployeeMessageRefreshTask implements Runnable {
        @Override
        public void run() {
            rebuildMessages();
        }
    }

}
