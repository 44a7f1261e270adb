package dtv.pos.warranty.info;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.framework.action.type.XstChainActionType;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstChainAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.inject.Inject;

/**
 * This op shows all the applicable ways to get line item info for selling
 * a single warranty.
 */
public class PromptLineToCoverTransTypeOp extends AbstractListPromptOp {

	/**
	 * This parameter name is matched ignoring case in setParameter.
	 */
	private static final String PARAM_OPTIONS_KEY = "OPTIONS_KEY";

	private String chainActionKey_;

	@Inject
	private IXstActionFactory _actionFactory;
	@Inject
	private WarrantyHelper _warrantyHelper;

	/** Constructor */
	public PromptLineToCoverTransTypeOp() {
		super();
	}

	@Override
	public String getDefaultPromptKey() {
		return "SELECT_ITEM_REF_FOR_WARRANTY";
	}

	/** {@inheritDoc} */
	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		// Once the prompt has been answered the op completes instead of prompting again. The
		// chosen chain is already started by handlePromptResponse. A chain that found nothing to
		// cover (it told why) leaves the choice to be made again; an answer (Back) is the prompt's.
		if (POST_PROMPT.equals(getOpState())) {
			if (argEvent != null) {
				return super.handleOpExec(argEvent);
			}
			if (getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM) == null
					&& getScopedValue(ValueKeys.CURRENT_COVERED_ITEM) == null) {
				return handleInitialState(argEvent);
			}
			return HELPER.completeResponse();
		}
		return super.handleOpExec(argEvent);
	}

	/** {@inheritDoc} */
	@Override
	public IOpResponse handlePromptResponse(IXstEvent argEvent) {
		Object selection = argEvent.getData();
		if (selection instanceof IXstChainAction) {
			IXstChainAction action = (IXstChainAction) selection;
			// The chosen chain is stacked. Any selection that is not a chain action just
			// completes.
			return HELPER.getCompleteStackChainResponse(action.getOpChainKey(), argEvent);
		}
		return HELPER.completeResponse();
	}

	/** {@inheritDoc} */
	@Override
	public void setParameter(String argName, String argValue) {
		if (PARAM_OPTIONS_KEY.equalsIgnoreCase(argName)) {
			chainActionKey_ = argValue;
		} else {
			super.setParameter(argName, argValue);
		}
	}

	@Override
	protected String getEmptyListPromptKey() {
		return "NOTIFY_NO_APPLICABLE_WARRANTIES_IN_TRANS";
	}

	@Override
	protected Object[] getPromptList(IXstEvent argEvent) {
		List<IXstAction> results = new ArrayList<>();

		Properties chainProps = _warrantyHelper.getSellWarrantyChains(chainActionKey_);
		// Each key must be an OpChainKey name, or valueOf throws IllegalArgumentException. Each
		// value is the option's display text. Properties iteration order is not defined, so the
		// list order is not fixed.
		chainProps.forEach((key, value) -> {
			OpChainKey chainKey = OpChainKey.valueOf(key.toString());
			IXstAction action = _actionFactory.getChainAction(chainKey, XstChainActionType.STACK);
			action.setActionName(_formattables.getSimpleFormattable(value.toString()));
			results.add(action);
		});

		return results.toArray();
	}

	@Override
	protected boolean showListIfOne() {
		// The list is shown even with one option, so a chain is never picked without the cashier.
		return false;
	}

	@Override
	protected boolean validateConfigs() {
		// The op is only valid once the OPTIONS_KEY parameter has been set.
		return chainActionKey_ != null;
	}

}
