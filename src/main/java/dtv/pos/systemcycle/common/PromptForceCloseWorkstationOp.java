/*
 * Shows the workstations that are not closed at this location, leaving out the current one, and
 * records which ones the user picked. The selection goes under WORKSTATIONS_TO_PROCESS, where
 * HandleForceCloseWorkstationOp reads it. Reversing the op clears that value so a later step never
 * acts on an old selection. When the filtered list is empty, the prompt keyed by
 * getEmptyListPromptKey is used instead.
 */
package dtv.pos.systemcycle.common;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.systemcycle.SystemCycleHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.loc.IWorkstation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PromptForceCloseWorkstationOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private SystemCycleHelper _systemCycleHelper;

    @Override
    public String getDefaultPromptKey() {
        return "WORKSTATIONS_STATUS_LIST";
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.WORKSTATIONS_TO_PROCESS);
        // Reversal needs nothing else undone, because the selection is the only state this op
        // writes.
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // A prompt response needs no further work, because handlePromptEvent already stored the
        // selection.
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_LIST_OPEN_WORKSTATIONS";
    }

    @Override
    // Removes the current workstation from the list so that if there are other workstations open you can still do a force close
    protected Object[] getPromptList(IXstEvent argEvent) {
        long currentWkstn = _stationState.getWorkstationId();
        List<IWorkstation> workstations = _systemCycleHelper.getNonClosedWorkStations(_stationState.getRetailLocationId());
        // Removal goes through the iterator, because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException.
        Iterator<IWorkstation> iter = workstations.iterator();
        while (iter.hasNext()) {
            if (iter.next().getWorkstationId() == currentWkstn) {
                iter.remove();
            }
        }
        // The array holds IWorkstation objects, which handlePromptEvent casts back to that type.
        return workstations.toArray(new IWorkstation[0]);
    }

    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // An empty array means no row starts out selected.
        return new Integer[0];
    }

    @Override
    // Puts the selected workstations on the scope, or null when nothing was selected
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object[] data = argEvent.getDataSet();
        List<IWorkstation> selections = null;
        if (data.length > 0) {
            selections = new ArrayList<IWorkstation>();
            // Each selected row is cast to IWorkstation, so the dataset must hold only rows taken
            // from getPromptList.
            for (Object o : data) {
                selections.add((IWorkstation) o);
            }
        }
        setScopedValue(ValueKeys.WORKSTATIONS_TO_PROCESS, selections);
        return super.handlePromptEvent(argEvent);
    }

}
