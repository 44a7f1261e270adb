/*
 * Lets the user pick a ship-to party from the helper's party cross-references for the current
 * account and scopes the pick as SHIP_TO_PARTY. The list is shown even with a single entry, and an
 * empty list completes with no empty-list prompt key.
 */
package dtv.pos.sendsale.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.dao.crm.IParty;

import javax.inject.Inject;

/**
 * Prompts for the most recently used customers, reachable via CustomerAccount.
 */
public class PromptShipToPartyXrefsOp extends AbstractListPromptOp {

    @Inject
    private SendSaleHelper _sendSaleHelper;

    @Override
    public String getDefaultPromptKey() {
        return "SENDSALE_RECENTSHIPTO";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Only ACCEPT stores the party; any other action completes and leaves the scoped ship-to
        // party unchanged.
        if (((IXstAction) argEvent).getActionKey() == XstDataActionKey.ACCEPT) {
            IParty p = (IParty) argEvent.getData();
            setScopedValue(ValueKeys.SHIP_TO_PARTY, p);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        // No empty-list prompt key; getEmptyListPromptResponse completes the op instead.
        return null;
    }

    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        return HELPER.completeResponse();
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _sendSaleHelper.getCurrentAccountPartyXrefs().toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }
}
