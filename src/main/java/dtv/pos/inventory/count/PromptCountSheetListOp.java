/*
 * Shows the current inventory count's sheets as a list prompt and stores the user's choice under
 * SELECTED_INVENTORY_COUNT_SHEETS. The list can be narrowed to the statuses given through
 * "AcceptedStatus" parameters. That accepted-status list, filled by setParameter, drives three
 * paths: getPromptList filters by it, and both the empty-list key and the empty-list response
 * depend on whether it is empty. A SELECT_ALL data action stores every listed sheet at once, while
 * a normal prompt event stores only the sheets in the event's data set. Parameters have to be set
 * before the list is built for the filter to apply.
 */
package dtv.pos.inventory.count;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Prompts the user to select count sheets from a list.
 */
public class PromptCountSheetListOp extends AbstractListPromptOp {

    /**
     * Statuses a sheet must have to be listed; when empty, nothing is filtered. The same status
     * can be added twice, which does not change filtering but does make it appear twice in the
     * empty-list message.
     */
    private final List<CountSheetStatus> _acceptedStatuses = new ArrayList<>();

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "INVENTORY_COUNT_SELECT_PRINT_SHEETS";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and status names that forName does not
        // recognise are dropped silently, so a configuration made only of unknown names leaves
        // filtering off.
        if ("AcceptedStatus".equalsIgnoreCase(argName)) {
            if(CountSheetStatus.forName(argValue) != null) {
                _acceptedStatuses.add(CountSheetStatus.forName(argValue));
            }
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        String key = null;
        // An empty status list means no filter was applied, so the generic "no sheets" key is
        // used; otherwise the key that reports the requested statuses is used.
        if (_acceptedStatuses.isEmpty()) {
            key = "INVENTORY_COUNT_NO_SHEETS";
        } else {
            key = "INVENTORY_COUNT_NO_SHEETS_FOR_STATUS";
        }
        return key;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        IOpResponse response = null;
        if (_acceptedStatuses.isEmpty()) {
            response = super.getEmptyListPromptResponse();
        } else {
            // Builds the status text starting with a line break and separates descriptions with ",
            // " with no trailing separator, e.g. two statuses A and B give a line break followed
            // by "A, B".
            StringBuilder statuses = new StringBuilder(StringUtils.NEW_LINE);
            for (Iterator<CountSheetStatus> it = _acceptedStatuses.iterator(); it.hasNext(); ) {
                CountSheetStatus status = it.next();
                statuses.append(status.getDescription());
                if (it.hasNext()) {
                    statuses.append(", ");
                }
            }
            IFormattable promptArg = _formattables.getLiteral(statuses.toString());
            // Sets SHOWING_ERROR before building the prompt that names the accepted statuses,
            // instead of using the superclass's empty-list response.
            setOpState(SHOWING_ERROR);
            response = HELPER.getPromptResponse(getEmptyListPromptKey(), promptArg);
        }
        return response;
    }

    @Override
    protected InventoryCountSheetResult[] getPromptList(IXstEvent argEvent) {
        // Needs a current count in scope; it is dereferenced without a check.
        IInventoryCount theCount = (IInventoryCount) getScopedValue(ValueKeys.CURRENT_INVENTORY_COUNT);
        List<InventoryCountSheetResult> selectableSheets = new ArrayList<>();
        if(!_acceptedStatuses.isEmpty()) {
            for(InventoryCountSheetResult countSheet : theCount.getCountSheetResults()) {
                // Each sheet's status text is mapped through forName; a status it does not
                // recognise gives null, which the list never contains, so such sheets are left out
                // whenever a filter is set.
                if (_acceptedStatuses.contains(CountSheetStatus.forName(countSheet.getSheetStatus()))) {
                    selectableSheets.add(countSheet);
                }
            }
        } else {
            selectableSheets.addAll(theCount.getCountSheetResults());
        }

        return selectableSheets.toArray(new InventoryCountSheetResult[0]);
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        return null;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IOpResponse response = null;
        // SELECT_ALL rebuilds the list through getPromptList, so the stored sheets are the same
        // filtered set the prompt showed, and the op then completes without a selection event.
        if (XstDataActionKey.valueOf("SELECT_ALL").equals(argEvent.getActionKey())) {
            InventoryCountSheetResult[] sheets = getPromptList(argEvent);
            setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS, Arrays.asList(sheets));
            response = HELPER.completeResponse();
        } else {
            response = super.handleDataAction(argEvent);
        }
        return response;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        Object[] dataSet = argEvent.getDataSet();
        List<InventoryCountSheetResult> selectedSheets = new ArrayList<>();
        for (Object dataElement : dataSet) {
            selectedSheets.add((InventoryCountSheetResult) dataElement);
        }
        // An empty selection stores nothing, so any value already stored under
        // SELECTED_INVENTORY_COUNT_SHEETS stays in place.
        if (!selectedSheets.isEmpty()) {
            setScopedValue(ValueKeys.SELECTED_INVENTORY_COUNT_SHEETS, selectedSheets);
        }
        return super.handlePromptEvent(argEvent);
    }

    @Override
    protected boolean showListIfOne() {
        // Returns true, so the list is still shown when it holds exactly one sheet.
        return true;
    }
}
