/*
 * Two-step operation that prompts for a note and attaches it to the current inventory document.
 * The first call shows the prompt and moves to POST_PROMPT; the next call in that state passes the
 * entered text and the system user's operator party to InventoryHelper.addNote. An event that is
 * not a data action while waiting shows the prompt again instead of completing.
 */
package dtv.pos.inventory.receive.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.InventoryHelper;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Prompts for a note and adds it to the current receiving document.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptReceivingDocumentNoteOp extends Operation {

    // Compared by identity in handleOpExec, so each op instance has its own marker.
    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     * 
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == POST_PROMPT) {
            return handleResponse(argEvent);
        }
        return handleInitialState();
    }

    protected IOpResponse handleInitialState() {
        // Set before the prompt is built so that the reply is routed to handleResponse.
        setOpState(POST_PROMPT);
        String note = "";
        PromptOverrideProperties overrides = new PromptOverrideProperties();
        overrides.setDefaultValue(note);
        // Caps the note at 254 characters.
        overrides.setMaxCharacters(254);
        return HELPER.getPromptResponse("RECEIVING_DOCUMENT_NOTE", overrides, new IFormattable[0]);
    }

    /**
     * 
     * @param argEvent the event.
     * @return the response.
     */
    protected IOpResponse handleResponse(IXstEvent argEvent) {
        IOpResponse response = null;
        if (!(argEvent instanceof IXstDataAction)) {
            // Re-prompts and leaves the state at POST_PROMPT, so the op waits for a data action.
            response = handleInitialState();
        } else {
            IXstDataAction event = (IXstDataAction)argEvent;
            IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
            _invHelper.addNote(doc, event.getStringData(), _stationState.getSystemUser()
                    .getOperatorParty());
            response = HELPER.completeResponse();
        }
        return response;
    }
}
