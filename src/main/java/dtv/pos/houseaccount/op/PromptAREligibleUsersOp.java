/*
 * Lets the clerk pick one eligible user of the current house account and records that user in
 * scope. When the current tender line is an AR line, the user's name and id are also set on that
 * line. It runs only while no account user is in scope and system config asks for user info
 * through the eligible users list, so once a user is chosen it is skipped.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.ttr.IAccountReceivableTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Presents the eligible account users.
 */
public class PromptAREligibleUsersOp extends AbstractListPromptOp {

    @Inject private HouseAccountHelper _houseAccountHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public String getDefaultPromptKey() {
        return "HOUSE_ACCOUNT_USERS_LIST";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Expects a single account user as the event data.
        IChargeAccountUser user = (IChargeAccountUser) argEvent.getData();

        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER, user);
        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);

        // Other tender line types, or no tender line at all, leave only the scoped user set.
        if (tenderLine instanceof IAccountReceivableTenderLineItem) {
            IAccountReceivableTenderLineItem arLine = (IAccountReceivableTenderLineItem) tenderLine;
            arLine.setAccountUserName(user.getAccountUserName());
            arLine.setAccountUserId(user.getAccountUserId());
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IChargeAccountUser user = (IChargeAccountUser) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
        // The method name match ignores case; any other configured method skips this op.
        return user == null &&
               _sysConfig.getPromptUserInfo() &&
               "PROMPT_ELIGIBLE_USERS_LIST".equalsIgnoreCase(_sysConfig.getPromptUserInfoMethod());
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_HOUSE_ACCOUNT_ELIGIBLE_USERS";
    }

    @Override
    protected boolean showListIfOne() {
        return true;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // Users come from the helper for the account in scope, in the order it returns them.
        List<IChargeAccountUser> users =
                _houseAccountHelper.getChargeAccountUsers((ICustomerConsumerChargeAccount) getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT));
        return users.toArray();
    }

}
