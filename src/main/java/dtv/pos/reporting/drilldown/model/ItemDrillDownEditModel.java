package dtv.pos.reporting.drilldown.model;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.component.AbstractFormChart;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.inventory.level.MerchHierHelper;

import java.math.BigDecimal;
import java.util.List;

/**
 * Edit model for displaying item drill down report form.
 */
public class ItemDrillDownEditModel extends BasicEditModel {

    /**
     * These strings are the field names registered in the constructor. Several differ from the
     * constant name, e.g. GRAPH_DATA_TYPE is "graphDataTypeTitle".
     */
    public static final String DATE_RANGE = "dateRange";
    public static final String CURRENT_SELECTION_NAME = "currentSelectionName";
    public static final String CURRENT_SELECTION_FULL_DETAIL = "currentSelectionFullDetail";
    public static final String CURRENT_ITEM_TYPE = "currentItemType";
    public static final String CURRENT_ID = "currentId";
    public static final String TOTAL_SALE_INFO = "totalSalesInfo";
    public static final String TOTAL_RETURN_INFO = "totalReturnsInfo";
    public static final String TOTAL_DISCOUNT_INFO = "totalDiscountsInfo";
    public static final String TOTAL_NET_INFO = "totalNetsInfo";
    public static final String TOTAL_SALE_AMOUNT = "totalSalesAmount";
    public static final String TOTAL_RETURN_AMOUNT = "totalReturnsAmount";
    public static final String TOTAL_DISCOUNT_AMOUNT = "totalDiscountsAmount";
    public static final String TOTAL_NET_AMOUNT = "totalNetsAmount";
    public static final String SELECTION_MODEL = "selectionModel";
    public static final String GRAPH_DATA_TYPE = "graphDataTypeTitle";
    public static final String GRAPH_TOTALS = "graphTotals";
    public static final String CHART_MODEL = "chartModel";
    
    /**
     * Translation key shown by every current-selection getter while nothing is selected.
     */
    private static final String NONE_SELECTED_KEY = "_rpt.item.drilldown.form.currentselection.empty";

    protected String currentNodeName_;
    protected ItemDrillDownSelectionModel selectionModel_;
    protected IDrillDownItem currentSelection_;
    protected String profitCenter_;
    protected String itemId_;
    protected BigDecimal totalQtySold_;
    protected BigDecimal totalCurrSold_;
    protected IDtvDateRange dateRange_;
    protected String graphDataType_;
    protected boolean graphIsUsingQuantities_;
    protected AbstractFormChart.IChartModel chartModel_;
    
    /**
     * Constructor
     */
    public ItemDrillDownEditModel(IDtvDateRange argDateRange, List<IDrillDownItem> argResultList) {
        // The model starts at the top merchandise hierarchy level.
        setCurrentNodeName(MerchHierHelper.MERCHLEVEL1);
        setDateRange(argDateRange);
        // The selection model is built from the result list before any fields are registered.
        selectionModel_ = new ItemDrillDownSelectionModel(argResultList);
        addField(DATE_RANGE, String.class, 8);
        addField(CURRENT_SELECTION_NAME, String.class, 8);
        addField(CURRENT_SELECTION_FULL_DETAIL, String.class, 8);
        addField(CURRENT_ITEM_TYPE, String.class, 8);
        addField(CURRENT_ID, String.class, 8);
        addField(TOTAL_SALE_INFO, String.class, 8);
        addField(TOTAL_RETURN_INFO, String.class, 8);
        addField(TOTAL_DISCOUNT_INFO, String.class, 8);
        addField(TOTAL_NET_INFO, String.class, 8);
        addField(GRAPH_DATA_TYPE, String.class, 8);
        addField(GRAPH_TOTALS, String.class, 8);
        addField(CHART_MODEL, AbstractFormChart.IChartModel.class, 2);
        addField(TOTAL_SALE_AMOUNT, BigDecimal.class, 8);
        addField(TOTAL_RETURN_AMOUNT, BigDecimal.class, 8);
        addField(TOTAL_DISCOUNT_AMOUNT, BigDecimal.class, 8);
        addField(TOTAL_NET_AMOUNT, BigDecimal.class, 8);
        addField(SELECTION_MODEL, ItemDrillDownSelectionModel.class, 8);
    }

    public AbstractFormChart.IChartModel getChartModel(){
        return chartModel_;
    }

    /**
     * Either returns the ID of the item selected, or the no item selected indicator value.
     * 
     * @return String
     */
    public String getCurrentId() {
        // With no selection this returns translated placeholder text, never null.
        if (currentSelection_ == null) {
            return FF.getTranslatable(NONE_SELECTED_KEY).toString(OutputContextType.VIEW);
        }
        else {
            return currentSelection_.getId();
        }
    }

    /**
     * Returns the hierarchy type of the currently selected item, or no item selected indicator
     * value.
     * 
     * @return String
     */
    public String getCurrentItemType() {
        if (currentSelection_ == null) {
            return FF.getTranslatable(NONE_SELECTED_KEY).toString(OutputContextType.VIEW);
        }
        else {
            return currentSelection_.getHierarchyType();
        }
    }

    /**
     * Returns the current merchandise hierarchy node name.
     * 
     * @return String
     */
    public String getCurrentNodeName() {
        return currentNodeName_;
    }

    /**
     * Returns the object this drill down item model represents.
     * 
     * @return IDrillDownItem
     */
    public IDrillDownItem getCurrentSelection() {
        return currentSelection_;
    }

    /**
     * Returns the full detail of the selection, description (type: id).
     * 
     * @return String
     */
    public String getCurrentSelectionFullDetail() {
        if (currentSelection_ == null) {
            return FF.getTranslatable(NONE_SELECTED_KEY).toString(OutputContextType.VIEW);
        }
        else {
            // Gives text such as "Shirts (DEPT:100)".
            StringBuilder sb = new StringBuilder();
            sb.append(currentSelection_.getDescription());
            sb.append(" (");
            sb.append(currentSelection_.getHierarchyType());
            sb.append(":");
            sb.append(currentSelection_.getId());
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Returns the description of the currently selected item, or no item selected indicator
     * value.
     * 
     * @return String
     */
    public String getCurrentSelectionName() {
        if (currentSelection_ == null) {
            return FF.getTranslatable(NONE_SELECTED_KEY).toString(OutputContextType.VIEW);
        }
        else {
            // The description is passed as a literal, not looked up as a translation key.
            return FF.getLiteral(currentSelection_.getDescription()).toString(OutputContextType.VIEW);
        }
    }

    /**
     * Returns the date range for this report.
     * 
     * @return IDtvDateRange The date range.
     */
    public IDtvDateRange getDateRange() {
        return dateRange_;
    }

    public String getGraphDataType() {
        return graphDataType_;
    }

    public String getGraphDataTypeTitle() {
        // A String switch throws NullPointerException on null, so setGraphDataType must be called
        // first. An unknown type is returned unchanged as its own title.
        switch (graphDataType_) {
            case "GROSS_SALES":
                return FF.getTranslatable(graphIsUsingQuantities_ ? "_rpt.item.drilldown.list.grosssales.qty" : "_rpt.item.drilldown.list.grosssales").toString(OutputContextType.VIEW);
            case "NET_SALES":
                return FF.getTranslatable(graphIsUsingQuantities_ ? "_rpt.item.drilldown.list.netsales.qty" : "_rpt.item.drilldown.list.netsales").toString(OutputContextType.VIEW);
            case "RETURNS":
                return FF.getTranslatable(graphIsUsingQuantities_ ? "_rpt.item.drilldown.list.returns.qty" : "_rpt.item.drilldown.list.returns").toString(OutputContextType.VIEW);
            case "DISCOUNTS":
                return FF.getTranslatable(graphIsUsingQuantities_ ? "_rpt.item.drilldown.list.discounts.qty" : "_rpt.item.drilldown.list.discounts").toString(OutputContextType.VIEW);
            default:
                return graphDataType_;
        }
    }

    public String getGraphTotals() {
        BigDecimal totals = null;
        // DISCOUNTS and any unknown type both fall to the discount totals. A null graphDataType_
        // throws NullPointerException.
        switch (graphDataType_) {
            case "GROSS_SALES":
                totals = graphIsUsingQuantities_ ? getTotalSalesCount() : getTotalSalesAmount();
                break;
            case "RETURNS":
                totals = graphIsUsingQuantities_ ? getTotalReturnsCount() : getTotalReturnsAmount();
                break;
            case "NET_SALES":
                totals = graphIsUsingQuantities_ ? getTotalNetsCount() : getTotalNetsAmount();
                break;
            case "DISCOUNTS":
            default:
                totals = graphIsUsingQuantities_ ? getTotalDiscountsCount() : getTotalDiscountsAmount();

        }
        // Quantities are shown as a truncated integer with no money formatting, e.g. 12.7 shows as
        // "12".
        return graphIsUsingQuantities_ ? "" + totals.intValue() : 
            FF.getSimpleFormattable(totals, FormatterType.MONEY).toString(OutputContextType.VIEW);
    }

    /**
     * Returns the list of selectable items.
     * 
     * @return List<IDrillDownItem> The list of selectable items.
     */
    public List<IDrillDownItem> getSelectableItems() {
        return selectionModel_.getSelectableItems();
    }

    /**
     * @return IListEditModel<Object> The selection model.
     */
    @SuppressWarnings("unchecked")
    public IListEditModel<Object> getSelectionModel() {
        return selectionModel_;
    }

    /**
     * Returns the calculated total discount amounts.
     *
     * @return BigDecimal Total discount amount.
     */
    public BigDecimal getTotalDiscountsAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        // All totals are recomputed from the selectable items on every call. A null item list
        // throws NullPointerException here and in the other total getters.
        for (IDrillDownItem item : getSelectableItems()) {
            amount = amount.add(item.getDiscountAmount());
        }
        return amount;
    }

    /**
     * Returns the calculated total discount count.
     *
     * @return BigDecimal Total discount count.
     */
    public BigDecimal getTotalDiscountsCount() {
        BigDecimal count = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            count = count.add(item.getDiscountCount());
        }
        return count;
    }

    /**
     * Returns the total discounted amounts, and number of discounts.
     * 
     * @return String
     */
    public String getTotalDiscountsInfo() {
        return formatTotals(getTotalDiscountsAmount(), getTotalDiscountsCount());
    }

    /**
     * Returns the calculated total net amounts.
     *
     * @return BigDecimal Total net amount.
     */
    public BigDecimal getTotalNetsAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            amount = amount.add(item.getNetAmount());
        }
        return amount;
    }

    /**
     * Returns the calculated total net count.
     *
     * @return BigDecimal Total net count.
     */
    public BigDecimal getTotalNetsCount() {
        BigDecimal count = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            // Each item's net count is its sale count minus its return count.
            count = count.add(item.getNetCount());
        }
        return count;
    }

    /**
     * Returns the net sold totals, and number of items sold.
     * 
     * @return String
     */
    public String getTotalNetsInfo() {
        return formatTotals(getTotalNetsAmount(), getTotalNetsCount());
    }

    /**
     * Returns the calculated total returns amounts.
     *
     * @return BigDecimal Total returns amount.
     */
    public BigDecimal getTotalReturnsAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            amount = amount.add(item.getReturnAmount());
        }
        // Only the return amount total is negated, e.g. item amounts 10 and 5 give -15. The return
        // count below stays as summed.
        amount = amount.negate();
        return amount;
    }

    /**
     * Returns the calculated total returns count.
     *
     * @return BigDecimal Total returns count.
     */
    public BigDecimal getTotalReturnsCount() {
        BigDecimal count = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            count = count.add(item.getReturnCount());
        }
        return count;
    }

    /**
     * Returns the returns totals, and number of returns.
     * 
     * @return String
     */
    public String getTotalReturnsInfo() {
        return formatTotals(getTotalReturnsAmount(), getTotalReturnsCount());
    }

    /**
     * Returns the calculated total gross amounts.
     *
     * @return BigDecimal Total sales amount.
     */
    public BigDecimal getTotalSalesAmount() {
        BigDecimal amount = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            amount = amount.add(item.getSaleAmount());
        }
        return amount;
    }

    /**
     * Returns the calculated total sales count.
     *
     * @return BigDecimal Total sales count.
     */
    public BigDecimal getTotalSalesCount() {
        BigDecimal count = BigDecimal.ZERO;
        for (IDrillDownItem item : getSelectableItems()) {
            count = count.add(item.getSaleCount());
        }
        return count;
    }

    /**
     * Returns the sales totals, and number sold.
     * 
     * @return String
     */
    public String getTotalSalesInfo() {
        return formatTotals(getTotalSalesAmount(), getTotalSalesCount());
    }

    public void setChartModel(AbstractFormChart.IChartModel chartModel){
        chartModel_ = chartModel;
    }

    /**
     * Sets the current merchandise hierarchy node name.
     * 
     * @param argCurrentNodeName
     */
    public void setCurrentNodeName(String argCurrentNodeName) {
        currentNodeName_ = argCurrentNodeName;
    }

    /**
     * Sets the currently selected drill down item.
     * 
     * @param argDrillDownItem the currently selected drill down item object.
     */
    public void setCurrentSelection(IDrillDownItem argDrillDownItem) {
        // Passing null clears the selection, and the current-selection getters then show the
        // placeholder.
        currentSelection_ = argDrillDownItem;
    }
    
    public void setDateRange(IDtvDateRange argDateRange) {
        dateRange_ = argDateRange;
    }

    public void setGraphDataType(String graphDataType) {
        graphDataType_ = graphDataType;
    }
    
    public void setGraphIsUsingQuantities(boolean useQuantities) {
        this.graphIsUsingQuantities_ = useQuantities;
    }
    
    /**
     * Sets the item drill down model selection model object.
     * 
     * @param argSelectionModel the item drill down model selection model.
     */
    public void setSelectionModel(ItemDrillDownSelectionModel argSelectionModel) {
        // Every total and getSelectableItems read from whichever selection model was set last.
        selectionModel_ = argSelectionModel;
    }

    /**
     * Formats the given amount and count as text.
     * 
     * @param argAmount the amount of sold and/or discounted amount.
     * @param argCount the quantity sold or discounted.
     * @return String The money amount followed by the count in brackets.
     */
    protected String formatTotals(BigDecimal argAmount, BigDecimal argCount) {
        // Same "<money> [<count>]" format as DrillDownItem, with the count truncated to an int.
        IFormattable money = FF.getSimpleFormattable(argAmount, FormatterType.MONEY);
        StringBuilder result = new StringBuilder();
        result.append(money.toString(OutputContextType.VIEW));
        result.append(" [");
        result.append(argCount.intValue());
        result.append("]");
        return result.toString();
    }
}
