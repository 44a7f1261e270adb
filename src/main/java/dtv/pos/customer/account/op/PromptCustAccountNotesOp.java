/*
 * Shows the notes of the current customer item account as a list prompt, leaving out notes whose
 * text is empty. When nothing remains, the empty-list prompt key NO_CUST_ACCT_COMMENTS is used
 * instead. The list is shown even when only one note qualifies. Picking an entry just completes
 * the operation.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerItemAccount;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompt for notes associated with a customer item account.
 **/

public class PromptCustAccountNotesOp extends AbstractListPromptOp {

    @Inject private CustomerAccountHelper _accountHelper;

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_CUST_ACCT_COMMENTS";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The list is for viewing only, so the response makes no changes.
        return HELPER.completeResponse();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_CUST_ACCT_COMMENTS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        List<ICustomerAccountNote> notes = new ArrayList<ICustomerAccountNote>();
        ICustomerItemAccount account = (ICustomerItemAccount) _accountHelper
                .getCurrentAccount((ICustomerAccountType) getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // Notes with empty text are skipped. For example, three notes where one is blank give a
        // two-entry list.
        for (ICustomerAccountNote note : account.getCustAccountNotes()) {
            if (!StringUtils.isEmpty(note.getNote())) {
                notes.add(note);
            }
        }
        // The array is sized to the filtered count, so an account with no non-empty notes yields
        // an empty array and the empty-list prompt.
        return notes.toArray(new Object[notes.size()]);
    }

    @Override
    protected boolean showListIfOne() {
        // True, so a single qualifying note is still presented as a list.
        return true;
    }
}
