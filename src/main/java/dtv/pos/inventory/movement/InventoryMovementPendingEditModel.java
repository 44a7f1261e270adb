/*
 * List edit model of the store's pending inventory movements that are neither reconciled nor
 * voided. init loads the list, initializes field state and subscribes to pending-movement events.
 * When a reconciled quantity changes, the list is rebuilt on the UI thread and the current
 * selection is kept.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.event.Event;
import dtv.event.EventDescriptor;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.iframework.security.StationState;
import dtv.ui.UIServices;
import dtv.xst.dao.inv.IInventoryMovementPending;
import dtv.xst.dao.inv.IInventoryMovementPendingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class InventoryMovementPendingEditModel
    extends BasicListEditModel {

    /**
     * Null until initializeListElements runs, so updateListItems and getPendingItems depend on
     * init having been called.
     */
    private List<IInventoryMovementPending> pendingItems_;

    @Inject
    private StationState _stationState;

    @Inject
    private EventManager _eventManager;

    private final EventHandler eventHandler_ = new EventHandler() {

        @Override
        protected void handle(Event argEvent) {
            // Only a change to the currently reconciled quantity triggers a refresh; other
            // pending-movement events are ignored.
            if (IInventoryMovementPendingModel.SET_QUANTITY_CURRENTLY_RECONCILED.equals(argEvent.getName())) {
                updateListItems();
            }
        }

    };

    // --------------------------------------------------------------------------

    public List<IInventoryMovementPending> getPendingItems() {
        return pendingItems_;
    }

    /**
     * The elements are loaded before the handler is registered, so any event delivered afterwards
     * finds pendingItems_ set.
     */
    public void init() {
        initializeListElements();
        initializeFieldState();
        _eventManager.registerEventHandler(eventHandler_, new EventDescriptor(IInventoryMovementPending.class));

    }

    /**
     * Copies the current items and applies them on the UI thread. It moves to the first row only
     * when nothing is selected, so an existing selection index is kept across refreshes.
     */
    public void updateListItems() {
        final List<Object> elements = new ArrayList<Object>();
        elements.addAll(pendingItems_);
        UIServices.invoke(new Runnable() {

            @Override
            public void run() {
                getModel().setElements(elements);
                if (getSelectionModel().isSelectionEmpty()) {
                    getSelectionModel().selectFirst();
                }
            }
        });
    }

    /**
     * Asks for rows at this station's retail location with the reconciled and void flags both
     * false. A query that finds nothing yields an empty list instead of an exception.
     */
    protected void initializeListElements() {
        List<IInventoryMovementPending> results = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argReconciledFlag", false);
        params.put("argVoidFlag", false);
        try {
            results = DataFactory.getObjectByQuery(InventoryConstants.MOVEMENT_PENDING_QUERY, params);
        } catch (ObjectNotFoundException ex) {
            results = new ArrayList<IInventoryMovementPending>();
        }

        pendingItems_ = results;
        updateListItems();
    }
}
