package dtv.pos.reporting.drilldown.model;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.action.IXstActionFactory;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.pos.reporting.drilldown.query.DrillDownQueryResult;
import dtv.util.temp.InjectionHammer;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.inject.Inject;
import javax.swing.Action;

/**
 * IDrillDownItem that represents the basic data model.
 *
 */
public class DrillDownItem extends DrillDownQueryResult implements IDrillDownItem, Action {

    private static final long serialVersionUID = 1433170753853344371L;
    @Inject
    private IXstActionFactory _actionFactory;
    @Inject
    private FormattableFactory _ff;

    /**
     * Constructor.
     */
    public DrillDownItem() {
        // Injection is forced here so _actionFactory and _ff are set even for items built with
        // new; actionPerformed and formatTotals depend on them.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    @Override
    public void actionPerformed(ActionEvent argE) {
        // Every item runs the same drill-down action; which item was chosen must come from the
        // event.
        _actionFactory.getAction("TOUCH::DRILL_DOWN").actionPerformed(argE);
    }

    /**
     * The Action property methods are no-ops: getValue always returns null, isEnabled always
     * returns true, and listeners are never kept or notified.
     */
    @Override
    public void addPropertyChangeListener(PropertyChangeListener argListener) {

    }

    /**
     * Copies all values from the given query result into this item.
     * 
     * @param argQueryResult the query result to copy from
     */
    public void copy(DrillDownQueryResult argQueryResult) {
        // The net count is not copied because getNetCount derives it from the sale and return
        // counts.
        setDescription(argQueryResult.getDescription());
        setDiscountAmount(argQueryResult.getDiscountAmount());
        setDiscountCount(argQueryResult.getDiscountCount());
        setHierarchyType(argQueryResult.getHierarchyType());
        setId(argQueryResult.getId());
        setNetAmount(argQueryResult.getNetAmount());
        setReturnAmount(argQueryResult.getReturnAmount());
        setReturnCount(argQueryResult.getReturnCount());
        setSaleAmount(argQueryResult.getSaleAmount());
        setSaleCount(argQueryResult.getSaleCount());
    }

    /**
     * Returns the total discounted amounts, and number of discounts.
     * 
     * @return String
     */
    @Override
    public String getDiscountInfo() {
        return formatTotals(getDiscountAmount(), getDiscountCount());
    }

    /**
     * Returns the hierarchy type description plus ID.
     * 
     * @return String
     */
    @Override
    public String getHierarchyTypeInfo() {
        StringBuilder result = new StringBuilder();
        String key = MerchHierHelper.getInstance().getHierarchyCodeAsTranslatableKey(super.getHierarchyType());
        IFormattable formatted = _ff.getTranslatable(key);
        result.append(formatted.toString(OutputContextType.VIEW));
        result.append(" ");
        result.append(getId());

        return result.toString();
    }

    /**
     * Calculates the net count by substracting return counts from sale counts.
     * 
     * @return BigDecimal
     */
    @Override
    public BigDecimal getNetCount() {
        // Sale count 5 and return count 2 give 3; a null count throws NullPointerException.
        BigDecimal result = BigDecimal.ZERO;
        result = result.add(getSaleCount());
        result = result.subtract(getReturnCount());
        return result;
    }

    /**
     * Returns the net sold totals, and number of items sold.
     * 
     * @return String
     */
    @Override
    public String getNetInfo() {
        return formatTotals(getNetAmount(), getNetCount());
    }

    /**
     * Returns the returns totals, and number of returns.
     * 
     * @return String
     */
    @Override
    public String getReturnInfo() {
        return formatTotals(getReturnAmount(), getReturnCount());
    }

    /**
     * Returns the sales totals, and number sold.
     * 
     * @return String
     */
    @Override
    public String getSaleInfo() {
        return formatTotals(getSaleAmount(), getSaleCount());
    }

    @Override
    public Object getValue(String argKey) {
        return null;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void putValue(String argKey, Object argValue) {

    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener argListener) {

    }

    @Override
    public void setEnabled(boolean argB) {
    }

    /**
     * Formats the given amount and count as text.
     * 
     * @param argAmount the amount of sold and/or discounted amount.
     * @param argCount the quantity sold or discounted.
     * @return String The money amount followed by the count in brackets.
     */
    private String formatTotals(BigDecimal argAmount, BigDecimal argCount) {
        IFormattable money = _ff.getSimpleFormattable(argAmount, FormatterType.MONEY);
        StringBuilder result = new StringBuilder();
        result.append(money.toString(OutputContextType.VIEW));
        result.append(" [");
        // The count is truncated to an int, e.g. 2.5 shows as "[2]".
        result.append(argCount.intValue());
        result.append("]");
        return result.toString();
    }
}
