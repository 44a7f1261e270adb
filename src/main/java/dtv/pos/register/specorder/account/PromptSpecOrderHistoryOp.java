/*
 * Shows a list prompt of every item account detail on the current special order account, titled
 * with that account's ID. A separate prompt key is used when the account has no details. The list
 * is still shown when it holds a single record.
 */
package dtv.pos.register.specorder.account;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user with a list of the history of this special order account
 */
public class PromptSpecOrderHistoryOp extends AbstractListPromptOp {

    @Inject
    private SpecOrderHelper _specOrderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_SP_ORDER_HISTORY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_SP_ORDER_HISTORY";
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The account ID is passed as a simple formattable argument for the prompt text.
        return new IFormattable[]{_formattables.getSimpleFormattable(this._specOrderHelper.getCurrentAccount().
                getCustAccountId(), FormatterType.SIMPLE)};
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        // The details are copied into a new list so the prompt gets its own array, in the
        // account's detail order.
        List<ICustomerItemAccountDetail> activity;
        activity = new ArrayList<ICustomerItemAccountDetail>();

        for (ICustomerItemAccountDetail detail : _specOrderHelper.getCurrentAccount().getCustItemAccountDetails()) {
            activity.add(detail);
        }

        return activity.toArray();
    }

    /**
     * Returning true means a single detail is still displayed rather than being handled as a
     * one-entry list.
     */
    @Override
    protected boolean showListIfOne() {
        // used this form when the special order has only one history record displayed
        return true;
    }
}
