/*
 * Builds the data source for the set pick list report from the accepted orders at the current
 * retail location. For each order line whose item is a style or belongs to one, the line's
 * dimension values are replaced by one multi-line text of "Name:value" pairs. The names are
 * resolved through the item's dimension system and translated when the stored description is a
 * translation key. Priorities are then computed from each order's lines and the list is sorted.
 * The sorted list and a translated style label are placed on the ReportInfo held in scope under
 * REPORT_INFO, which both handleOpExec and isOperationApplicable read, so it must be in scope
 * before this operation runs.
 */
package dtv.pos.order;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.ObjectNotFoundException;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportHelper;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.ItemDimensionTypeId;
import dtv.xst.dao.itm.ItemId;
import dtv.xst.dao.itm.impl.ItemDimensionTypeModel;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.query.results.ItemDimensionValueQueryResult;
import dtv.xst.xom.impl.order.lookup.OrderPickSlipQueryResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SetPickListReportDataSource extends Operation {

	@Inject
	private OrderUtil _orderUtil;
	@Inject
	private IReportHelper _reportHelper;

	@Override
	public IOpResponse handleOpExec(IXstEvent argEvent) {
		// The three column-name variables live outside the loop and are overwritten for each line,
		// so only the text appended for the current line matters.
		String dimension1ColumnName = null;
		String dimension2ColumnName = null;
		String dimension3ColumnName = null;
		String itemStyle = null;
		// The result objects in this list are modified in place by the loop and are then shared
		// with the copy that setOrderPriority returns.
		List<OrderPickSlipQueryResult> acceptedOrders = OrderQueries.getAcceptedOrders(_stationState.getRetailLocationId());

		ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

		for (OrderPickSlipQueryResult result : acceptedOrders) {
			// The style label is translated once, on the first line that is a style item or has a
			// parent; if no line qualifies, itemStyle stays null and so does the report parameter.
			if (itemStyle == null
					&& (result.getParentItemId() != null || "STYLE".equalsIgnoreCase(result.getItemLevelCode()))) {
				IFormattable transText = FormattableFactory.getInstance().getTranslatable("_orderItemStyle");
				itemStyle = transText.toString(OutputContextType.VIEW);
			}
			// A line for the style item itself is made its own parent, so it also gets a dimension
			// column below.
			if ("STYLE".equalsIgnoreCase(result.getItemLevelCode())) {
				result.setParentItemId(result.getItemId());
			}
			// Only lines with a parent, after the style rewrite above, get the combined dimension
			// text; other lines keep their dimension fields as the query returned them.
			if (result.getParentItemId() != null) {
				StringBuffer dimensionColumn = new StringBuffer();
				// getItemDimensionSystem returns null if the parent item cannot be loaded, and
				// that null is then used as the query parameter.
				String itemDimSystem = getItemDimensionSystem(result.getParentItemId(),
						result.getObjectId().getOrganizationId());
				Map<String, Object> queryParams = new HashMap<>();
				List<ItemDimensionValueQueryResult> results = null;
				queryParams.put("argDimensionSystem", itemDimSystem);
				queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
				try {
					// Loads every dimension value of this system for the organization, which
					// getDimension searches to find which dimension each of the line's values
					// belongs to.
					results = DataFactory.getObjectByQuery(OrderConstants.ITEM_DIMENSION_VALUE_SEARCH_QUERY,
							queryParams);
					if (result.getItemDimension1() != null) {
						// For example, if the line's first value is listed in results under
						// dimension X, the dimension type with id (organization, system, X) is
						// loaded next.
						dimension1ColumnName = getDimension(result.getItemDimension1(), results);
						ItemDimensionTypeId id = new ItemDimensionTypeId();
						id.setOrganizationId(ConfigurationMgr.getOrganizationId());
						id.setDimensionSystem(itemDimSystem);
						id.setDimension(dimension1ColumnName);
						ItemDimensionTypeModel dimType = DataFactory.getObjectById(id);
						String dimensionDesc = null;
						// The capitalized code is the name used when the type has no description,
						// and it is also passed with the description to translateSafe.
						dimension1ColumnName = getDefaultDesc(dimension1ColumnName);
						dimensionDesc = dimType.getDescription();
						if (dimensionDesc != null) {
							// A description starting with an underscore is translated in the
							// report definition's output context; any other description is shown
							// as stored.
							if (dimensionDesc.startsWith("_")) {
								dimensionDesc = _reportHelper.translateSafe(dimension1ColumnName, dimensionDesc,
										OutputContextType
												.forName(reportInfo.getReportDefinition().getOutputContextType()));
							}
							dimension1ColumnName = dimensionDesc;
						}
						// Each dimension adds one "Name:value" line, for example "Color:RED"
						// followed by a newline.
						dimensionColumn.append(dimension1ColumnName + ":" + result.getItemDimension1() + "\n");
					}
					if (result.getItemDimension2() != null) {
						dimension2ColumnName = getDimension(result.getItemDimension2(), results);
						ItemDimensionTypeId id = new ItemDimensionTypeId();
						id.setOrganizationId(ConfigurationMgr.getOrganizationId());
						id.setDimensionSystem(itemDimSystem);
						id.setDimension(dimension2ColumnName);
						ItemDimensionTypeModel dimType = DataFactory.getObjectById(id);
						String dimensionDesc = null;
						dimension2ColumnName = getDefaultDesc(dimension2ColumnName);
						dimensionDesc = dimType.getDescription();
						if (dimensionDesc != null) {
							if (dimensionDesc.startsWith("_")) {
								dimensionDesc = _reportHelper.translateSafe(dimension2ColumnName, dimensionDesc,
										OutputContextType
												.forName(reportInfo.getReportDefinition().getOutputContextType()));
							}
							dimension2ColumnName = dimensionDesc;
						}
						dimensionColumn.append(dimension2ColumnName + ":" + result.getItemDimension2() + "\n");
					}
					if (result.getItemDimension3() != null) {
						dimension3ColumnName = getDimension(result.getItemDimension3(), results);
						ItemDimensionTypeId id = new ItemDimensionTypeId();
						id.setOrganizationId(ConfigurationMgr.getOrganizationId());
						id.setDimensionSystem(itemDimSystem);
						id.setDimension(dimension3ColumnName);
						ItemDimensionTypeModel dimType = DataFactory.getObjectById(id);
						String dimensionDesc = null;
						dimension3ColumnName = getDefaultDesc(dimension3ColumnName);
						dimensionDesc = dimType.getDescription();
						if (dimensionDesc != null) {
							if (dimensionDesc.startsWith("_")) {
								dimensionDesc = _reportHelper.translateSafe(dimension3ColumnName, dimensionDesc,
										OutputContextType
												.forName(reportInfo.getReportDefinition().getOutputContextType()));
							}
							dimension3ColumnName = dimensionDesc;
						}
						// The third pair is appended without a trailing newline, since it is the
						// last one in the text.
						dimensionColumn.append(dimension3ColumnName + ":" + result.getItemDimension3());
					}
				} catch (ObjectNotFoundException e) {
					// do nothing, will move to the next item
				}
				// The combined text replaces the first dimension field. If a lookup threw
				// ObjectNotFoundException, the pairs built before it are still kept.
				result.setItemDimension1(dimensionColumn.toString());
			}

		}
		// set the priority of each order so that the orders are sorted correctly
		List<OrderPickSlipQueryResult> filteredResult = setOrderPriority(acceptedOrders);
		// Sorting runs after setOrderPriority, on the copy it returns; acceptedOrders itself keeps
		// the query order.
		Collections.sort(filteredResult, new OrderPickSlipQueryResultComparator());
		// set item style in the report parameter
		reportInfo.getParameterMap().put("itemStyle", itemStyle);
		// The report reads its rows from this sorted list.
		reportInfo.setDataSource(filteredResult);
		return HELPER.completeResponse();
	}

	/**
	 * Use the report info object to determine if Set Pick List needs to be run or
	 * not
	 * 
	 */
	@Override
	public boolean isOperationApplicable() {
		// Throws NullPointerException if no ReportInfo is in scope.
		return ((ReportInfo) getScopedValue(ValueKeys.REPORT_INFO)).getRunReport();
	}

	/**
	 * Upper-cases the first character and lower-cases the rest; for example, "sIZE" becomes
	 * "Size". An empty string makes charAt throw, and null throws NullPointerException.
	 */
	protected String getDefaultDesc(String argDimensionDesc) {
		StringBuffer result = new StringBuffer();
		String end = argDimensionDesc.substring(1);
		result.append(Character.toUpperCase(argDimensionDesc.charAt(0)));
		result.append(end.toLowerCase());
		return result.toString();
	}

	/**
	 * A linear search that returns the dimension of the first entry whose value equals
	 * argDimensionValue, or null when none matches; argDimensionValue must not be null.
	 */
	protected String getDimension(String argDimensionValue, List<ItemDimensionValueQueryResult> argDimensionValues) {
		String result = null;
		for (ItemDimensionValueQueryResult dimensionResult : argDimensionValues) {
			if (argDimensionValue.equals(dimensionResult.getValue())) {
				result = dimensionResult.getDimension();
				break;
			}
		}
		return result;
	}

	/**
	 * Loads the item by its id and organization and returns its dimension system. Any exception
	 * during the lookup is swallowed and yields null.
	 */
	protected String getItemDimensionSystem(String argItemId, Long argOrgId) {
		String dimensionSystem = null;
		ItemId itemId = new ItemId();
		itemId.setItemId(argItemId);
		itemId.setOrganizationId(argOrgId);
		try {
			IItem itemObj = DataFactory.getObjectById(itemId);
			dimensionSystem = itemObj.getDimensionSystem();
		} catch (Exception e) {
			// do nothing
		}
		return dimensionSystem;
	}

	/**
	 * This is a method that uses OrderUtil to get the Order Priority and set the
	 * order priority on a List of OrderPickSlipQueryResult objects
	 */
	protected List<OrderPickSlipQueryResult> setOrderPriority(List<OrderPickSlipQueryResult> argQueryResult) {
		// The copy is a new list holding the same result objects, so priorities set here are also
		// visible through argQueryResult.
		List<OrderPickSlipQueryResult> resultWithPriority = new ArrayList<OrderPickSlipQueryResult>(argQueryResult);
		IQueryResultList<IOrderLineDetail> orderLines = null;
		Map<String, Object> queryParams = new HashMap<>();
		for (OrderPickSlipQueryResult result : resultWithPriority) {
			// The map is reused for each order and cleared first, so no parameter from the
			// previous order is left in it.
			queryParams.clear();
			queryParams.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
			queryParams.put("argOrderId", result.getOrderId());
			try {
				orderLines = DataFactory.getObjectByQuery(OrderConstants.ORDER_LINES_SEARCH_BY_ORDER_ID_QUERY,
						queryParams);
				// The priority is derived from all of the order's lines and this station's retail
				// location. When the line query throws ObjectNotFoundException, the order keeps
				// whatever priority it already had.
				result.setPriority(_orderUtil.determinePriority(orderLines, _stationState.getRetailLocationId()));
			} catch (ObjectNotFoundException e) {
				// do nothing, will move to the next order
			}
		}
		return resultWithPriority;
	}
}
