/*
 * Prompts for a house account user name and writes it to the current house account model and, when
 * the current tender line is an accounts receivable tender, to that tender line as well.
 * handlePromptEvent stores the typed text in scope and handlePromptResponse reads it back, so the
 * event handler must run before the response handler. A TYPE parameter of PAYMENT selects the
 * payment prompt key. The op runs only when system configuration turns on user-info prompting with
 * the PROMPT_NAME method.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.houseaccount.model.ICustomerConsumerChargeAcctModel;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class PromptARUserInfoOp extends AbstractPromptOp {

    @Inject
    private HouseAccountHelper _houseAccountHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Set by the TYPE parameter; while it is null the standard user name prompt is used.
     */
    private String _promptType;

    @Override
    public String getDefaultPromptKey() {
        // Case-insensitive, so a TYPE of "payment" also selects the payment prompt.
        if ((_promptType != null) && ("PAYMENT".equalsIgnoreCase(_promptType))) {
            return "HOUSE_ACCOUNT_PAYMENT_USER_NAME_PROMPT";
        }
        return "HOUSE_ACCOUNT_USER_NAME_PROMPT";
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {
        setScopedValue(ValueKeys.ENTERED_HOUSE_ACCOUNT_USER_NAME, argEvent.getStringData());
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The helper must already hold a current house account model, because setUserName is
        // called on it without a null check.
        ICustomerConsumerChargeAcctModel model = _houseAccountHelper.getCurrentHouseAccountModel();
        String userName = (String) getScopedValue(ValueKeys.ENTERED_HOUSE_ACCOUNT_USER_NAME);
        model.setUserName(userName);

        // Set user name on AR tender
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        // A null tender line, or any non-receivable tender, fails this test and keeps no name.
        if (tenderLine instanceof IAccountReceivableTenderLineItem) {
            ((IAccountReceivableTenderLineItem) tenderLine).setAccountUserName(userName);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Both settings must agree; prompting turned on with any other method skips this op.
        return _sysConfig.getPromptUserInfo() && "PROMPT_NAME".equalsIgnoreCase(_sysConfig.getPromptUserInfoMethod());
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match case-insensitively; every other parameter goes to the base class.
        if ("TYPE".equalsIgnoreCase(argName)) {
            _promptType = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
