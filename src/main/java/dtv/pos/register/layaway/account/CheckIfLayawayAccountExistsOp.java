/*
 * Warns before creating a layaway for a customer who already has one, when the configuration
 * allows only a single layaway account per customer. On the first call it looks up the customer's
 * accounts at this store. If there are none it completes; otherwise it stays in POST_PROMPT and
 * shows a prompt with the customer's name. When the clerk's action returns in that state, ACCEPT
 * starts the pre-layaway chain and anything else reports an error. An unexpected state or event
 * also reports an error without running the lookup.
 */
package dtv.pos.register.layaway.account;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.type.CustomerAccountInstancesType;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.Collection;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that checks if a layaway account already exists for the customer. If one already exists,
 * the operation will prompt the user and if the user selects yes, it will go to the pre layaway process.
 *
 */
public class CheckIfLayawayAccountExistsOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(CheckIfLayawayAccountExistsOp.class);

    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    public CheckIfLayawayAccountExistsOp() {
        super(true);
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpResponse result = null;

        // The flag tracks whether this call runs the account lookup. Only the initial entry leaves
        // it true.
        boolean placeCall = true;
        IOpState state = getOpState();

        // A missing state or event means a fresh start, and the state is set so that a prompt
        // answer returns as POST_PROMPT.
        if(state == null || argEvent == null) {
            setOpState(POST_PROMPT);
        }
        else if(state == POST_PROMPT && (argEvent instanceof IXstAction)) {
            placeCall = false;
            result = handlePromptResponse((IXstAction) argEvent);
        }
        else {
            placeCall = false;
            logger_.error("Unexpected event or state state:[" + state
                    + "] event:[" + argEvent + "]");
            result = HELPER.errorNotifyResponse();
        }

        // The lookup needs a retail sale transaction with a customer party attached, because
        // either being null would throw.
        if(placeCall) {
            IRetailTransaction transaction =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
            IParty customer = transaction.getCustomerParty();

            // Searches this retail location only, by the customer's ID.
            Collection<? extends CustAccountSearchResult> matches =
                _layawayHelper.getAccountsForCustomer(customer.getCustomerId(), _stationState.getRetailLocationId());
            // Any existing match triggers the prompt, regardless of how many accounts are found.
            if(!matches.isEmpty()) {
                setOpState(POST_PROMPT);
                // The array is created with a single placeholder, which is then replaced by the
                // customer's full name.
                IFormattable[] args = {
                    IFormattable.EMPTY
                };
                args[0] = _formattables.getLiteral(customer.getFirstName() + " " + customer.getLastName());
                result = HELPER.getPromptResponse("LAYAWAY_ACCOUNT_EXISTS",args);
            } else {
                result = HELPER.completeResponse();
            }
        }
        return result;
    }

    @Override
    public boolean isOperationApplicable() {
        // Runs only when the layaway account type matches SINGLE.
        return (CustomerAccountInstancesType.SINGLE.matches(_sysConfig
                .getLayawayAccountType()));
    }

    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Accepting routes to the pre-layaway chain, while any other key is logged as a possible
        // misconfiguration.
        if(key == XstDataActionKey.ACCEPT) {
            return HELPER.getStartChainResponse(OpChainKey
                    .valueOf("PRE_LAYAWAY_CHAIN"));
        }
        logger_.error("data action key not expected!  possible misconfiguration? "
                + key);
        return HELPER.errorNotifyResponse();
    }
}
