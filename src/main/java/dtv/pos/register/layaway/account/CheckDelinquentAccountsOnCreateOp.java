/*
 * Stops a new layaway for a customer who is delinquent on existing accounts, unless the clerk
 * accepts a prompt. On the first call it moves to POST_PROMPT, then either completes at once or
 * shows the delinquency prompt. The clerk's answer arrives as an action in that state, and ACCEPT
 * starts the pre-layaway chain. Any other state or event combination logs an error and returns an
 * error notification. The check runs only when the configuration forbids new layaways while
 * delinquent accounts exist.
 */
package dtv.pos.register.layaway.account;

import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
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

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CheckDelinquentAccountsOnCreateOp extends Operation {
	private static final Logger logger_ = LogManager
			.getLogger(CheckDelinquentAccountsOnCreateOp.class);

	@Inject private LayawayHelper _layawayHelper;
	@Inject private SysConfigAccessor _sysConfig;

	/**
	 * Each instance holds its own state object, and states are compared by reference.
	 */
	private final IOpState POST_PROMPT = new OpState("POST_PROMPT");

	public CheckDelinquentAccountsOnCreateOp() {
		super(true);
	}

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
	    IOpResponse result;
		IOpState state = getOpState();
		// The state is set before the check, so a prompt shown by handleInitialState returns here
		// as an action in POST_PROMPT.
		if(state == null || argEvent == null) {
		    setOpState(POST_PROMPT);
		    result = handleInitialState();
		}
		else if(state == POST_PROMPT && (argEvent instanceof IXstAction)) {
            result = handlePromptResponse((IXstAction) argEvent);
        }
        else
        {
            logger_.error("Unexpected event or state state:[" + state
                    + "] event:[" + argEvent + "]");
            result = HELPER.errorNotifyResponse();
        }
        return result;
	}

    @Override
    public boolean isOperationApplicable() {
        // When the configuration allows new layaways alongside delinquent accounts, the whole
        // check is skipped.
        return !_sysConfig.allowNewLayawayWithDelinquentExisting();
    }

	protected IOpResponse handleInitialState() {
	    // This needs a retail sale transaction with a customer attached, because either being null
	    // would throw.
	    IRetailTransaction transaction = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
	    IParty currentCust = transaction.getCustomerParty();

		if( _layawayHelper.isCustomerDeliquentOnAccounts(currentCust, _stationState.getRetailLocationId()) ) {
            // The prompt shows the customer's first and last name joined by a space.
            return HELPER.getPromptResponse(
                    "NEW_LAYAWAY_ACCT_DELINQUENT_CHECK",
                    new IFormattable[] { _formattables.getLiteral(currentCust.getFirstName() + " " + currentCust.getLastName()) } );
        }
	    return HELPER.completeResponse();
	}

    protected IOpResponse handlePromptResponse(IXstAction argAction) {
        IXstActionKey key = argAction.getActionKey();
        // Only ACCEPT continues, to the pre-layaway chain, and any other key is logged and
        // reported as an error.
        if(key == XstDataActionKey.ACCEPT) {
            return HELPER.getStartChainResponse(OpChainKey
                    .valueOf("PRE_LAYAWAY_CHAIN"));
        }
        else {
            logger_.error("data action key not expected!  possible misconfiguration? "
                    + key);
            return HELPER.errorNotifyResponse();
        }
    }

}
