/*
 * Lists the users of the house account being maintained, in the order the helper sorts them, and
 * stores the chosen user in scope. The title and message are translation keys, with defaults that
 * the PromptTitle and PromptMessage parameters can replace. An empty list shows
 * ACCOUNT_USERS_EMPTY. Reversing the op, or executing it again while it shows an error, clears the
 * scoped user.
 */
package dtv.pos.houseaccount.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.houseaccount.HouseAccountHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.cat.IChargeAccountUser;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;

import javax.inject.Inject;

/**
 * Allow the user to see list of account users for the house account
 */
public class PromptHouseAcctBuyerListOp extends AbstractListPromptOp implements IReversibleOp {

    @Inject
    private HouseAccountHelper _houseAccountHelper;

    /**
     * Defaults used unless the PromptTitle or PromptMessage parameter overrides them.
     */
    private String title_ = "_custHouseAccountEditBuyerTitle";
    private String message_ = "_custHouseAccountEditBuyersListMsg";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "ACCOUNT_USERS_LIST";
    }

    /**
     * Handle the opexec event for this class. If the op is in
     * SHOWING_ERROR state, then respond with code to clear account buyer.
     * 
     * @return op response
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // In the error state, clear the selected account user and complete the op
        if (getOpState() == SHOWING_ERROR) {
            clearScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
            return HELPER.completeResponse();
        }
        return super.handleOpExec(argEvent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The event data is the user picked from the array built by getPromptList.
        setScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_USER, (IChargeAccountUser) argEvent.getData());

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("PromptTitle".equalsIgnoreCase(argName)) {
            title_ = argValue;
        } else if ("PromptMessage".equalsIgnoreCase(argName)) {
            message_ = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "ACCOUNT_USERS_EMPTY";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The title goes first and the message second, each wrapped as a simple formattable.
        return new IFormattable[] { _formattables.getSimpleFormattable(title_),
                _formattables.getSimpleFormattable(message_) };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN must be in scope, since its users are read without a
        // null check.
        ICustomerConsumerChargeAccount houseAccount = getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT_TO_MAINTAIN);

        // The helper decides the order of the users in the list.
        return _houseAccountHelper.sortAccountUsers(houseAccount.getChargeAccountUsers()).toArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean showListIfOne() {
        // True means the list is shown even with one user, so that user must still be picked from
        // it.
        return true;
    }
}
