/*
 * Prompts for a postal code to use as the temporary store's tax location. As soon as the prompt
 * event arrives, the entered text is placed in scope under ENTERED_POSTAL_CODE before the base
 * class handles it. When the response completes, the same text is saved as the
 * TEMP_STORE_POSTAL_CODE property on the current session's workstation record and persisted.
 */
package dtv.pos.temporarystore.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.SessionManager;
import dtv.pos.till.TillHelper;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionWorkstation;

import javax.inject.Inject;

public class PromptTemporaryStoreTaxLocationOp extends AbstractPromptOp {
    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TillHelper _tillHelper;

    @Override
    public String getDefaultPromptKey() {
        return "ENTER_POSTAL_CODE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ISession session = _sessionManager.getSession();
        ISessionWorkstation currentSessionWorkstation = _tillHelper.getSessionWorkstation(session, true);
        currentSessionWorkstation.setStringProperty("TEMP_STORE_POSTAL_CODE", argEvent.getStringData());
        // Persisted immediately so the stored postal code outlives this op.
        DataFactory.makePersistent(currentSessionWorkstation);
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_POSTAL_CODE, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }
}
