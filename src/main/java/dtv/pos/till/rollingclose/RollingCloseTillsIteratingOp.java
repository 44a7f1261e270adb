/*
 * Runs a subflow once for each till session attached to the current workstation, and publishes
 * each session as the scoped current session before the base iterating op handles it. The attached
 * sessions are looked up on the first applicability check, copied into a list and cached in a
 * field, and later checks reuse that list. If the lookup returns null or an empty list, the op is
 * not applicable and the field stays null, so the next check looks the sessions up again.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Iterates through all sessions attached to the current workstation.
 * Used in subflows that perform the same operation on every attached tills
 */
public class RollingCloseTillsIteratingOp extends AbstractIteratingOp<ISession> {

    /**
     * Null until a lookup finds at least one attached till. getObjects returns this field as is,
     * so only isOperationApplicable fills it.
     */
    private List<ISession> _attachedTills;

    @Inject
    private TillHelper _tillHelper;

    @Override
    public boolean isOperationApplicable() {
        if (_attachedTills == null) {
            List<ISession> attachedTills =
                    _tillHelper.getAttachedTills(_stationState.getWorkstationId(),
                            _stationState.getRetailLocationId());
            if (attachedTills == null || attachedTills.isEmpty()) {
                return false;
            }

            _attachedTills = new ArrayList<>(attachedTills);
            return super.isOperationApplicable();
        }
        return super.isOperationApplicable();
    }

    @Override
    protected List<ISession> getObjects(IXstEvent argEvent) {
        return _attachedTills;
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISession argObj) {
        // Later steps for this object, such as UpdateLastClosingBalanceOp, read the session from
        // CURRENT_SESSION, so it must be set before delegating.
        setScopedValue(ValueKeys.CURRENT_SESSION, argObj);
        return super.handleObject(argEvent, argObj);
    }

}
