package dtv.pos.reporting.drilldown.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.QueryKey;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.MerchHierarchyLevelInfo;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.reporting.drilldown.model.DrillDownItem;
import dtv.pos.reporting.drilldown.model.IDrillDownItem;
import dtv.pos.reporting.drilldown.model.ItemDrillDownEditModel;
import dtv.pos.reporting.drilldown.model.ItemDrillDownSelectionModel;
import dtv.pos.reporting.drilldown.query.DrillDownQueryResult;
import dtv.util.CompositeObject;
import dtv.util.CompositeObject.TwoPiece;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The prompt select item drill down op List all the drill down merchandise items
 */
public class PromptSelectItemDrillDownOp extends AbstractFormOp<ItemDrillDownEditModel> implements IReversibleOp {
	
	private static final Logger _logger = LogManager.getLogger(PromptSelectItemDrillDownOp.class);

	// Map each query for each merchandise level 
	protected static final IQueryKey<DrillDownQueryResult> DRILL_DOWN_MERCHLEVEL1 =
			new QueryKey<>("DRILL_DOWN_MERCHLEVEL1", DrillDownQueryResult.class);

	protected static final IQueryKey<DrillDownQueryResult> DRILL_DOWN_MERCHLEVEL2 =
			new QueryKey<>("DRILL_DOWN_MERCHLEVEL2", DrillDownQueryResult.class);

	protected static final IQueryKey<DrillDownQueryResult> DRILL_DOWN_MERCHLEVEL3 =
			new QueryKey<>("DRILL_DOWN_MERCHLEVEL3", DrillDownQueryResult.class);

	protected static final IQueryKey<DrillDownQueryResult> DRILL_DOWN_MERCHLEVEL4 =
			new QueryKey<>("DRILL_DOWN_MERCHLEVEL4", DrillDownQueryResult.class);

	protected static final IQueryKey<DrillDownQueryResult> DRILL_DOWN_ITEMLEVEL =
			new QueryKey<>("DRILL_DOWN_ITEMLEVEL", DrillDownQueryResult.class);
	
	protected static final String ITEM = "ITEM"; 

	/**
	 * Key of the date range in the report info parameter map.
	 */
	protected static final String DATERANGE_KEY = "dateRange";

	protected final IOpState AFTER_EXIT_CONFIRM = new OpState("AFTER_EXIT_CONFIRM");

	protected final IOpState POST_END_PROMPT = new OpState("POST_END_PROMPT");

	protected final IXstDataActionKey DRILL_UP = XstDataActionKey.valueOf("DRILL_UP");

	protected final IXstDataActionKey DRILL_DOWN = XstDataActionKey.valueOf("DRILL_DOWN");

	protected final IXstDataActionKey REFRESH = XstDataActionKey.valueOf("REFRESH");
	
	private String formKey_ = "ITEM_DRILL_DOWN"; 

	private String exitConfirmPromptKey_ = "ITEM_DRILL_DOWN_CONFIRM_EXIT"; 

	/**
	 * Each entry holds the parent selection and the list that were showing before a drill-down.
	 * The stack depth equals the number of levels below the top level.
	 */
	protected final Stack<TwoPiece<IDrillDownItem, List<IDrillDownItem>>> queryResults_ = 
			new Stack<>();

	protected IDtvDateRange dateRange_;
	
	@Inject
	private MerchHierarchyLevelInfo _merchHierachyInfo;
	
	public IOpResponse handleOpReverse(IXstEvent argEvent) {
		return HELPER.completeResponse();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParameter(String argName, String argValue) {
		// Parameter names are matched case-insensitively; unknown names go to the parent class.
		if ("FormKey".equalsIgnoreCase(argName)) {
			formKey_ = argValue;
		} else if ("ExitConfirmPromptKey".equalsIgnoreCase(argName)) {
			exitConfirmPromptKey_ = argValue;
		} else {
			super.setParameter(argName, argValue);
		}
	}

	/**
	 * Converts queryResult to the appropriate list of {@link IDrillDownItem}.
	 * 
	 * @param argQueryResult The query result of a drill-down
	 * @return A list of {@link IDrillDownItem}
	 */
	protected List<IDrillDownItem> convert(
			IQueryResultList<DrillDownQueryResult> argQueryResult) {

		List<IDrillDownItem> result = new ArrayList<>();
		for (DrillDownQueryResult r : argQueryResult) {
			DrillDownItem ddItem = new DrillDownItem();
			ddItem.copy(r);
			result.add(ddItem);
		}

		return result;
	}

	/**
	 * Creates the model for the ItemDrillDown Op
	 */
	@Override
	protected ItemDrillDownEditModel createModel() {
		
		// The date range is read from the report info only once and then reused by later
		// createModel calls.
		if(dateRange_ == null){
			ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
			dateRange_ = (IDtvDateRange) reportInfo.getParameterMap().get(DATERANGE_KEY);
		}
		
		return new ItemDrillDownEditModel( 
				dateRange_,
				convert(getQueryResult(MerchHierHelper.MERCHLEVEL1, null, dateRange_)));
	}

	/**
	 * Drill down into the merchandise if it isn't item level
	 * 
	 * @param argAction {@link IXstDataAction} to be handled
	 * @return The response of the drill down operation
	 */
	protected IOpResponse doDrillDown(IXstDataAction argAction) {
		IOpResponse response = null;
		ItemDrillDownEditModel model = (ItemDrillDownEditModel) getModel();
		IListEditModel<Object> listModel = model.getSelectionModel();
		List<Object> listObj = new ArrayList<>();

		// When the action carries an item itself, its data set is used in place of the list
		// selection.
		if (argAction.getData() instanceof IDrillDownItem) {
			listObj = Arrays.asList(argAction.getDataSet());
		} else{
			listObj = listModel.getSelectedElements();
		}

		if (listObj.isEmpty()) {
			return getNoDrillDownPrompt();
		}

		// Only the first selected element is drilled into.
		IDrillDownItem ddItem = (IDrillDownItem) listObj.iterator().next();

		// Only drill down if this isn't the lowest level in the hierarchy 
		if (!ITEM.equalsIgnoreCase(ddItem.getHierarchyType())) {
			// Save the current parent and the list shown now before replacing them, so doDrillUp
			// can restore this exact view.
			TwoPiece<IDrillDownItem, List<IDrillDownItem>> item = CompositeObject.make(
					model.getCurrentSelection(), 
					((ItemDrillDownSelectionModel) (Object) listModel).getSelectableItems());    
			queryResults_.push(item);
			List<IDrillDownItem> items = convert(
					getQueryResult(
							getNextNodeInHierarchy(ddItem.getHierarchyType()), 
							ddItem, 
							dateRange_));
			model.setCurrentSelection(ddItem);
			model.setSelectionModel(new ItemDrillDownSelectionModel(items));
		} else {
			return getNoDrillDownPrompt();
		}

		// Null after a successful drill; the model has been updated in place.
		return response;
	}

	/**
	 * Triggered when DRILL_UP data action is triggered.
	 * @param argAction - the data action object, can be {@code null}
	 * @return the response of the drill up operation
	 */
	protected IOpResponse doDrillUp(IXstDataAction argAction) {
		IOpResponse response = null;

		// An empty stack means the top level is showing and there is nothing to restore.
		if (!queryResults_.isEmpty()) {
			ItemDrillDownEditModel model = (ItemDrillDownEditModel) getModel();
			TwoPiece<IDrillDownItem, List<IDrillDownItem>> item = queryResults_.pop();
			model.setCurrentSelection(item.a());
			model.setSelectionModel(new ItemDrillDownSelectionModel(item.b()));
		} else {
			// POST_END_PROMPT makes the next data action redisplay the form.
			setOpState(POST_END_PROMPT);
			return HELPER.getPromptResponse("ITEM_DRILL_DOWN_NO_DRILLING_UP_AVAIL", new IFormattable[0]);
		}

		return response;
	}

	protected String getFormKey() {
		return formKey_;
	}

	/**
	 * Gets the next node to drill down into based on the current node.
	 * 
	 * @param argCurrentNode The current node id
	 * @return The next node id based on the hierarchy
	 */
	protected String getNextNodeInHierarchy(String argCurrentNode) {
		String result = null;
		List<String> hierarchy = new ArrayList<>();

		switch (ConfigurationMgr.getNumberOfMerchHierLevels()) {
		case 4:
			hierarchy.add(_merchHierachyInfo.getLevel4Code());
		case 3:
			hierarchy.add(_merchHierachyInfo.getLevel3Code());
		case 2:
			hierarchy.add(_merchHierachyInfo.getLevel2Code());
		case 1:
			hierarchy.add(_merchHierachyInfo.getLevel1Code());
		}
		
		// Reverse the order to be MerchLevel1 trickling down to Item-level
		Collections.reverse(hierarchy);
		hierarchy.add(ITEM);
		// The switch falls through on purpose, so level codes are added from the deepest
		// configured level up; reversing puts them in drill order with ITEM last. With 3 levels
		// this gives [level1, level2, level3, ITEM].
		int index = hierarchy.indexOf(argCurrentNode);

		// Level2 maps to level3, and ITEM maps to ITEM because the last entry is returned. An
		// unknown node gives index -1, so the first entry (level 1) is returned.
		if (index + 1 != hierarchy.size()) {
			result = hierarchy.get(index + 1);
		} else {
			result = hierarchy.get(hierarchy.size() - 1);
		}

		return result;
	}

	/**
	 * Prompt that no more merchandise to drill down into.
	 * 
	 * @return The response for when there is no more items to drill down into
	 */
	protected IOpResponse getNoDrillDownPrompt() {
		// Set before prompting so that handleBeforeDataAction redisplays the form once the prompt
		// is answered.
		setOpState(POST_END_PROMPT);
		return HELPER.getPromptResponse("ITEM_DRILL_DOWN_NO_DRILLING_DOWN_AVAIL", new IFormattable[0]);
	}

	/**
	 * Gets the query key for the given node.
	 * 
	 * @return The query key mapped to the provided node
	 */
	protected IQueryKey<DrillDownQueryResult> getQuery(String argNode) {
		// Codes are compared case-insensitively, and null codes (levels not configured) are
		// skipped.
		if (_merchHierachyInfo.getLevel1Code() != null && _merchHierachyInfo.getLevel1Code().equalsIgnoreCase(argNode)) {
			return DRILL_DOWN_MERCHLEVEL1;
		} else if (_merchHierachyInfo.getLevel2Code() != null && _merchHierachyInfo.getLevel2Code().equalsIgnoreCase(argNode)) {
			return DRILL_DOWN_MERCHLEVEL2;
		} else if (_merchHierachyInfo.getLevel3Code() != null && _merchHierachyInfo.getLevel3Code().equalsIgnoreCase(argNode)) {
			return DRILL_DOWN_MERCHLEVEL3;
		} else if (_merchHierachyInfo.getLevel4Code() != null && _merchHierachyInfo.getLevel4Code().equalsIgnoreCase(argNode)) {
			return DRILL_DOWN_MERCHLEVEL4;
		} else if (ITEM.equalsIgnoreCase(argNode)) {
			return DRILL_DOWN_ITEMLEVEL;
		}

		// SHOULD NEVER GET HERE
		_logger.error("Received a node that was not recognized: " + argNode);
		// Callers pass this key straight to the query.
		return null;
	}

	/**
	 * Get the query parameters given the following parameters.
	 * 
	 * @param argNode The current node id
	 * @param argDrillDownItem The selected merchandise
	 * @param argDateRange The date range of the drill down
	 * @return The query parameter list.
	 */
	protected Map<String, Object> getQueryParameters(String argNode, 
			IDrillDownItem argDrillDownItem, 
			IDtvDateRange argDateRange) {
		Map<String, Object> result = new HashMap<>();

		// Same fall-through as the hierarchy list: every configured level code from the configured
		// count down to level 1 is passed to the query.
		switch (ConfigurationMgr.getNumberOfMerchHierLevels()) {
		case 4:
			result.put("argMerchLevel4Id", _merchHierachyInfo.getLevel4Code());
		case 3:
			result.put("argMerchLevel3Id", _merchHierachyInfo.getLevel3Code());
		case 2:
			result.put("argMerchLevel2Id", _merchHierachyInfo.getLevel2Code());
		case 1:
			result.put("argMerchLevel1Id", _merchHierachyInfo.getLevel1Code());
		}

		// The date range is dereferenced here, so it must not be null for any query.
		result.put("argStartDate", argDateRange.getStartDate());
		result.put("argEndDate", argDateRange.getEndDate());

		// Add the parent id
		if (_merchHierachyInfo.getLevel2Code() != null && _merchHierachyInfo.getLevel2Code().equalsIgnoreCase(argNode)) {
			result.put("argParentId", argDrillDownItem.getId());
			result.put("argMerchLevel1Value", argDrillDownItem.getId());
		} else if (_merchHierachyInfo.getLevel3Code() != null && _merchHierachyInfo.getLevel3Code().equalsIgnoreCase(argNode)) {
			result.put("argParentId", argDrillDownItem.getId());
			result.put("argMerchLevel2Value", argDrillDownItem.getId());
		} else if (_merchHierachyInfo.getLevel4Code() != null && _merchHierachyInfo.getLevel4Code().equalsIgnoreCase(argNode)) {
			result.put("argParentId", argDrillDownItem.getId());
			result.put("argMerchLevel3Value", argDrillDownItem.getId());
		} else if (ITEM.equalsIgnoreCase(argNode)) {
			result.put("argMerchLevel4Value", argDrillDownItem.getId());
		}

		_logger.debug("Node: " + argNode 
				+ " | Parameteres: " + result.toString());
		return result;
	}

	/**
	 * Runs the query for the given node.
	 * 
	 * @param argNode The current node id
	 * @param argDrillDownItem The selected merchandise
	 * @param argDateRange The date range of the drill down
	 * @return List of drill down data objects
	 */
	protected IQueryResultList<DrillDownQueryResult> getQueryResult(String argNode, 
			IDrillDownItem argDrillDownItem, 
			IDtvDateRange argDateRange) {
		_logger.debug("Performing query: " + argNode);
		IQueryResultList<DrillDownQueryResult> result = DataFactory.getObjectByQueryNoThrow(
				getQuery(argNode), 
				getQueryParameters(argNode, argDrillDownItem, argDateRange));
		_logger.debug("Node: " + argNode + " | Size: " + result.size());
		return result;
	}

	/**
	 * Redisplays the form after the exit confirmation is declined or after an end prompt.
	 */
	@Override
	protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
		IOpResponse response = null;

		// Intercept data action
		if (AFTER_EXIT_CONFIRM == getOpState()) {
			IXstActionKey key = ((IXstAction) argAction).getActionKey();
			// Determine if the action key is for exit confirmation to NO
			if (key == XstDataActionKey.NO) {
				setOpState(AFTER_REQUEST);
				return handleDisplayAgain();
			}
			// YES leaves the drill-down (backing up would show its date range again)
			if (key == XstDataActionKey.YES) {
				return HELPER.completeCurrentChainResponse();
			}
		} else if (POST_END_PROMPT == getOpState()) {
			setOpState(AFTER_REQUEST);
			return handleDisplayAgain();
		}

		return response;
	}

	@Override
	protected IOpResponse handleDataAction(IXstDataAction argAction) {
		IXstActionKey key = argAction.getActionKey();

		// intercept requests for user-input
		if (key == DRILL_DOWN) {
			return doDrillDown(argAction);
		} else if (key == DRILL_UP) {
			return doDrillUp(argAction);
		} else if (key == REFRESH) {
			return refreshForm(argAction);
		}

		// other actions go to parent
		IOpResponse response = super.handleDataAction(argAction);
		return response;
	}

	@Override
	protected IOpResponse handleExit() {
		// The exit is not completed here; the state lets handleBeforeDataAction react to the
		// answer.
		setOpState(AFTER_EXIT_CONFIRM);
		return HELPER.getPromptResponse(exitConfirmPromptKey_, new IFormattable[0]);
	}

	/**
	 * Redisplays the form when a form response is triggered.
	 */
	@Override
	protected IOpResponse handleFormResponse(IXstEvent argEvent) {
		return handleDisplayAgain();
	}

	/**
	 * Refresh the current merchandise hierarchy level.
	 * 
	 * @return The response of the refresh process
	 */
	protected IOpResponse refreshForm(IXstDataAction argAction) {
		IOpResponse response = null;

		ItemDrillDownEditModel model = (ItemDrillDownEditModel) getModel();
		IListEditModel<Object> listModel = model.getSelectionModel();
		List<Object> listObj = listModel.getSelectedElements();
		// A selection is required even though the refresh reruns the query for the current parent,
		// not for the selected row.
		if (listObj.isEmpty()) {
			return HELPER.getPromptResponse("ITEM_DRILL_DOWN_NO_ITEMS_TO_REFRESH", new IFormattable[0]);
		}

		// At the top level there is no parent to requery, so the initial state is rebuilt instead.
		if (queryResults_.isEmpty()) {
			return handleInitialState();
		}

		IDrillDownItem ddItem = model.getCurrentSelection();
		List<IDrillDownItem> items = convert(
				getQueryResult(
						getNextNodeInHierarchy(ddItem.getHierarchyType()), 
						ddItem, 
						dateRange_));
		model.setSelectionModel(new ItemDrillDownSelectionModel(items));

		return response;
	}
}
