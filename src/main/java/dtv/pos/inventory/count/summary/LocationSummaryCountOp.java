package dtv.pos.inventory.count.summary;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.query.results.InventoryLocationSummaryCountResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * FormOp for the Location Summary Inventory Count screens.
 */
public class LocationSummaryCountOp
		extends AbstractFormOp<InventoryLocationSummaryCountModel> {

	protected static final IXstDataActionKey COUNT_SELECTED
	= XstDataActionKey.valueOf("COUNT_SELECTED");
	protected static final IXstDataActionKey BACK_TO_SUMMARY
	= XstDataActionKey.valueOf("BACK_TO_SUMMARY");
	protected static final IXstDataActionKey DONE
	= XstDataActionKey.valueOf("DONE");

	private static final Logger _logger = LogManager.getLogger(LocationSummaryCountOp.class);

	/**
	 * Per-instance state, compared with equals to recognise that the discrepancy prompt is up.
	 */
	private final IOpState SHOWING_DISCREPANCY = new OpState("SHOWING_DISCREPANCY");

	/**
	 * Changes to the location detail form.
	 * @return  An OpResponse for the detail form.
	 */
	public IOpResponse displayDetailForm(IEditModel argModel) {
		return HELPER.getChangeFormResponse("INVENTORY_LOCATION_SUMMARY_COUNT_DETAIL", argModel,
				DataActionGroupKey.DEFAULT, true);
	}

	/**
	 * Shows the location summary list form.
	 * @return  An OpResponse for the summary list form.
	 */
	public IOpResponse displaySummaryForm(IEditModel argModel) {
		return HELPER.getShowFormResponse("INVENTORY_LOCATION_SUMMARY_COUNT", argModel);
	}

	/**
	 * Answer the model class.
	 * @return new instance of InventoryLocationSummaryCountModel
	 */
	@Override
	protected InventoryLocationSummaryCountModel createModel() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("argRetailLocationId", _stationState.getRetailLocationId());
		params.put("argActiveFlag", true);

		List<InventoryLocationSummaryCountResult> results = null;
		try {
			results = DataFactory.getObjectByQuery(
					SummaryCountConstants.INVENTORY_LOCATION_SUMMARY_COUNT_QUERY, params);
		} catch (Exception ex) {
			_logger.warn("No inventory locations containing buckets were found for [" + params
					+ "].  This indicates a major configuration issue");
			results = new ArrayList<InventoryLocationSummaryCountResult>();
		}
		InventoryLocationSummaryCountModel model = new InventoryLocationSummaryCountModel();
		model.setCountList(results);
		return model;
	}

	/**
	 * Gets the response necessary to successfully complete the operation chain
	 * @return the response starting the completion chain
	 */
	protected IOpResponse getCompleteChainResponse() {
		return HELPER.getStartChainResponse(SummaryCountConstants.COMPLETE_LOCATION_SUMMARY_COUNT_CHAIN);
	}

	/**
	 * @return the form key
	 */
	@Override
	protected String getFormKey() {
		return "INVENTORY_LOCATION_SUMMARY_COUNT";
	}

	/**
	 * Override of the data action handler method to handle inventory summary specific data actions.
	 * @param argAction - the data action that occured
	 */
	@Override
	protected IOpResponse handleDataAction(IXstDataAction argAction) {

		IOpResponse response = null;
		IXstActionKey key = argAction.getActionKey();
		InventoryLocationSummaryCountModel model = (InventoryLocationSummaryCountModel) getModel();

		// Handle responses to the discrepancy prompt
		if (getOpState().equals(SHOWING_DISCREPANCY)) {
			if (key.equals(XstDataActionKey.ACCEPT)) {
				response = getCompleteChainResponse();
			} else if (key.equals(XstDataActionKey.NO)) {
				// Go back to form
				setOpState(AFTER_REQUEST);

				response = displaySummaryForm(model);
			}

		} else if (COUNT_SELECTED.equals(key)) {
			response = displayDetailForm(model);
		} else if (FormConstants.PRIOR.equals(key)) {
			// The detail form is redisplayed even at either end, where the selection does not
			// move.
			model.previousElement();
			response = displayDetailForm(model);
		} else if (FormConstants.NEXT.equals(key)) {
			model.nextElement();
			response = displayDetailForm(model);
		} else if (BACK_TO_SUMMARY.equals(key)) {
			response = displaySummaryForm(model);
		} else if (DONE.equals(key)) {
			response = handleDoneAction(model);
		} else if (FormConstants.EXIT.equals(key)) {
			response = handleExitAction();
		} else if (key.equals(XstDataActionKey.NO)) {
			// Go back to form
			setOpState(AFTER_REQUEST);

			response = displaySummaryForm(model);
		} else if (key.equals(XstDataActionKey.YES)) {
			response = HELPER.getOpChainRollBackRequest();
		} else {
			response = super.handleDataAction(argAction);
		}

		return response;
	}

	/**
	 * Complete the count and possibly display the discrepancy prompt.
	 * @param  argModel  The model containing the form data.
	 * @return The Op response.
	 */
	protected IOpResponse handleDoneAction(InventoryLocationSummaryCountModel argModel) {

		IOpResponse response = null;
		// With notification off, the count completes at once after the scoped value is set.
		if (!ConfigurationMgr.notifyInventorySummaryCountDiscrepancy()) {
			setScopedValue(ValueKeys.INVENTORY_LOCATION_SUMMARY_COUNT,
					argModel.getCountList());
			response = getCompleteChainResponse();
		} else {

			List<IFormattable> argList = new ArrayList<IFormattable>();
			for (Object element : argModel.getCountMap().keySet()) {
				String key = (String) element;
				List<InventoryLocationSummaryCountResult> list =
						argModel.getCountMap().get(key);
				// The loop breaks at the first mismatch, so each location is named once. The order
				// of names follows the HashMap keys.
				for (InventoryLocationSummaryCountResult result : list) {
					if (result.getDeclaredCount().compareTo(result.getSystemCount()) != 0) {
						argList.add(_formattables.getLiteral(result.getLocationId()));
						break;
					}
				}
			}

			// Set before the prompt, so the value is already in scope when ACCEPT later starts the
			// completion chain.
			setScopedValue(ValueKeys.INVENTORY_LOCATION_SUMMARY_COUNT,
					argModel.getCountList());

			IFormattable[] argArray = argList.toArray(new IFormattable[argList.size()]);
			IFormattable args = _formattables.getAppendingFormattable(", ", argArray);
			// The prompt is shown even when no location differs, with an empty list of names.
			setOpState(SHOWING_DISCREPANCY);
			response = HELPER.getPromptResponse("INVENTORY_LOCATION_SUMMARY_COUNT_DISCREPANCY",
					new IFormattable[] {args});
		}

		return response;
	}

	/**
	 * Prompt the user to cancel the count.
	 * @return The OP response.
	 */
	protected IOpResponse handleExitAction() {
		return HELPER.getPromptResponse("CANCEL_INVENTORY_SUMMARY_COUNT", new IFormattable[0]);
	}
}
