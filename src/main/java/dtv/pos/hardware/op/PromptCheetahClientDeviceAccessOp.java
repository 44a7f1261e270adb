/*
 * Lists the Cheetah client device access records returned by a database query, sorted by access
 * status and then by workstation id, and routes the list's data actions. RELOAD clears the op
 * state and rebuilds the list. ENABLE, BLOCK and DELETE store the selected record in scope under
 * CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS, clear the op state and stack the matching named chain with
 * a wait response. Any other action goes to the superclass.
 */
package dtv.pos.hardware.op;

import dtv.cheetah.CheetahClientDeviceAccess;
import dtv.cheetah.CheetahDeviceAccessStatus;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ctl.ICheetahClientDeviceAccess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides a listing of Cheetah client device accesses known by the
 * database.
 * 
 */
public class PromptCheetahClientDeviceAccessOp
    extends AbstractListPromptOp {

    /**
     * The query runs with an empty parameter map, so it is given no filter values.
     */
    private static final QueryKey<ICheetahClientDeviceAccess> _listQueryKey =
        new QueryKey<>("CHEETAH_CLIENT_DEVICE_ACCESS_LIST",
            ICheetahClientDeviceAccess.class);

    private static final IXstActionKey RELOAD_ACTION =
        XstDataActionKey.valueOf("RELOAD");
    private static final IXstActionKey BLOCK_ACTION =
        XstDataActionKey.valueOf("BLOCK");
    private static final IXstActionKey DELETE_ACTION =
        XstDataActionKey.valueOf("DELETE");
    private static final IXstActionKey ENABLE_ACTION =
        XstDataActionKey.valueOf("ENABLE");

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CHEETAH_CLIENT_DEVICE_ACCESS_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Every prompt response returns null here; the actions this op reacts to arrive through
        // handleDataAction.
        return null;
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "CHEETAH_CLIENT_DEVICE_ACCESS_EMPTY_LIST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Comparator<? super CheetahClientDeviceAccess> getListComparator() {
        return _comparator;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        Map<String, Object> params = new HashMap<>();

        IQueryResultList<ICheetahClientDeviceAccess> queryResult = DataFactory
            .getObjectByQueryNoThrow(
                _listQueryKey, params);

        // Each returned record is wrapped in a CheetahClientDeviceAccess, and the list is presized
        // to the result count.
        List<CheetahClientDeviceAccess> values = new ArrayList<>(queryResult
            .size());
        for (ICheetahClientDeviceAccess o : queryResult) {
            values.add(new CheetahClientDeviceAccess(o));
        }

        // Collections.sort is stable, so records the comparator ties on keep their query order.
        Collections.sort(values, getListComparator());
        return values.toArray();
    }

    protected IOpResponse handleBlock(IXstDataAction argEvent) {
        // The event data must be a CheetahClientDeviceAccess, or the cast throws a
        // ClassCastException. The record goes into scope before the chain is stacked, so the block
        // chain can read it.
        setScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS,
            (CheetahClientDeviceAccess) argEvent.getData());
        setOpState(null); // reset op state
        return HELPER.getWaitStackChainResponse(
            OpChainKey.valueOf("CHEETAH_CLIENT_DEVICE_ACCESS_BLOCK"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {

        if (RELOAD_ACTION.equals(argEvent.getActionKey())) {
            // Clearing the state and re-entering the initial state runs the query again and shows
            // a fresh list.
            setOpState(null);
            return handleInitialState(null);
        }

        if (ENABLE_ACTION.equals(argEvent.getActionKey())) {
            return handleEnable(argEvent);
        }

        if (BLOCK_ACTION.equals(argEvent.getActionKey())) {
            return handleBlock(argEvent);
        }

        if (DELETE_ACTION.equals(argEvent.getActionKey())) {
            return handleDelete(argEvent);
        }

        // Action keys other than the four above go to the superclass.
        return super.handleDataAction(argEvent);
    }

    protected IOpResponse handleDelete(IXstDataAction argEvent) {
        // Same hand-off as handleBlock, but it stacks the delete chain.
        setScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS,
            (CheetahClientDeviceAccess) argEvent.getData());
        setOpState(null); // reset op state
        return HELPER.getWaitStackChainResponse(
            OpChainKey.valueOf("CHEETAH_CLIENT_DEVICE_ACCESS_DELETE"));
    }

    protected IOpResponse handleEnable(IXstDataAction argEvent) {
        // Same hand-off as handleBlock, but it stacks the enable chain.
        setScopedValue(ValueKeys.CURRENT_CHEETAH_CLIENT_DEVICE_ACCESS,
            (CheetahClientDeviceAccess) argEvent.getData());
        setOpState(null); // reset op state
        return HELPER.getWaitStackChainResponse(OpChainKey
            .valueOf("CHEETAH_CLIENT_DEVICE_ACCESS_ENABLE"));
    }

    /**
     * Orders first by the status compareTo result, then by workstation id. For example, two
     * records with equal status on workstations 3 and 12 compare as -1. Explicit comparisons are
     * used so that no long subtraction has to be narrowed to an int.
     */
    private final Comparator<CheetahClientDeviceAccess> _comparator =
        new Comparator<CheetahClientDeviceAccess>() {
            @Override
            public int compare(CheetahClientDeviceAccess argA,
                    CheetahClientDeviceAccess argB) {
                CheetahDeviceAccessStatus aStatus = argA.getAccessStatus();
                CheetahDeviceAccessStatus bStatus = argB.getAccessStatus();

                int statusCompare = aStatus.compareTo(bStatus);
                if (statusCompare != 0) {
                    return statusCompare;
                }

                long aWorkstation = argA.getModel().getWorkstationId();
                long bWorkstation = argB.getModel().getWorkstationId();
                int workstationCompare =
                    aWorkstation < bWorkstation ? -1
                            : aWorkstation > bWorkstation ? 1 : 0;
                if (workstationCompare != 0) {
                    return workstationCompare;
                }

                // Records with equal status and workstation compare as equal.
                return 0;
            }
        };
}
