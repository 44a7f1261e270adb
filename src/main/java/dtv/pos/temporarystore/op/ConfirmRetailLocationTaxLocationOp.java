package dtv.pos.temporarystore.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.LocationFactory;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * The Op asking whether to change the tax location from the store's postal code
 *
 *
 */
public class ConfirmRetailLocationTaxLocationOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "TEMP_STORE_CHANGE_TAX_LOCATION";
    }

    /**
     * The answer to this prompt is handled in handleDataAction, so this only completes the op.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // no op
        return HELPER.completeResponse();
    }

    /**
     * The prompt shows the postal code of the store this station belongs to, since that code is
     * the current tax location.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // get the current tax location postal code
        IRetailLocation rtlLoc = LocationFactory.getInstance().getStoreById(_stationState.getRetailLocationId());
        return new IFormattable[] { _formattables.getSimpleFormattable(rtlLoc.getPostalCode()) };
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        // NO completes normally. Any other key, YES included, completes the current chain instead.
        if (XstDataActionKey.NO.equals(argAction.getActionKey())) {
            // keep the current tax location
            return HELPER.completeResponse();

        } else {
            // 'YES'
            return HELPER.completeCurrentChainResponse();
        }
    }
}
