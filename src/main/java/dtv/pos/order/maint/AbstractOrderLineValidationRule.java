package dtv.pos.order.maint;

import dtv.i18n.OutputContextType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * This rule class validates an order has or doesn't have a line item that matches the expectation
 * defined at order order type configuration. 
 * 
 *
 */
public abstract class AbstractOrderLineValidationRule
        extends AbstractValidationRule {

    /**
     * Key of the edit model used to access order details form
     */
    private static final String ORDER_FORM_KEY = "ORDER_MAINTENANCE_DETAIL";
    @Inject
    protected Provider<IModeController> _modeProvider;

    /**
     * If true, a single valid line is enough for a success; otherwise all lines must be valid.
     */
    private boolean _matchAny = false;

    /**
     * Flag for ignoring line selection, regardless of any lines being selected the rule will be applied on entire order
     * lines
     * 
     */
    private boolean _ignoreLineSelection = false;

    /**
     * Rule to be checked in the lines.
     */
    private String _rule = "";

    /**
     * @return the rule
     */
    public String getRule() {
        return _rule;
    }

    /**
     * Accessor for ignoreLineSelection
     * 
     * @param argIgnoreLineSelection
     *            The new value for ignoreLineSelection.
     */
    public void setIgnoreLineSelection(Boolean argIgnoreLineSelection) {
        // The argument is unboxed, so it must not be null.
        _ignoreLineSelection = argIgnoreLineSelection;
    }

    /**
     * Accessor for matchAny
     *   
     * @param argMatchAny
     *            The new value for matchAny.
     */
    public void setMatchAny(Boolean argMatchAny) {
        // The argument is unboxed, so it must not be null.
        _matchAny = argMatchAny;
    }

    /**
     * @param argRule the rule to set
     */
    public void setRule(String argRule) {
        _rule = argRule;
    }

    /** {@inheritDoc} */
    @Override
    public IValidationResult validate() {
        // With match-any, one valid line is enough to succeed. Otherwise every line must be valid.
        List<IOrderLineDetail> orderLines = getApplicableOrderLines();
        if (_matchAny) {
            return checkValidationForMatchAny(orderLines);
        } 
        return checkValidationForMatchAll(orderLines);
    }
    
    /**
     * If all the lines in the order meet the defined rule then we are good. Otherwise
     * not.
     * 
     * @param argOrderLines
     *            the lines of the order
     * @return returns result of validation
     */
    protected IValidationResult checkValidationForMatchAll(List<IOrderLineDetail> argOrderLines) {
        // A null or empty list fails instead of passing with nothing to check.
        if (argOrderLines != null && !argOrderLines.isEmpty()) {
            boolean hasInvalidOrderLine = argOrderLines.stream()
                    .anyMatch(dtl -> !isValidOrderLine(dtl));

            if (!hasInvalidOrderLine) {
                return IValidationResult.SUCCESS;
            }
        }
        return getInvalidMessage();
    }

    /**
     * If ANY one or more lines of the order meet the defined rule then we are good.
     * 
     * @param argOrderLines
     *            the lines of the order
     * @return returns result of validation
     */
    protected IValidationResult checkValidationForMatchAny(List<IOrderLineDetail> argOrderLines) {
        // A null or empty list fails here as well.
        if (argOrderLines != null && !argOrderLines.isEmpty()) {
            boolean hasValidOrderLine = argOrderLines.stream()
                    .anyMatch(dtl -> isValidOrderLine(dtl));
            if (hasValidOrderLine) {
                return IValidationResult.SUCCESS;
            }
        }
        return getInvalidMessage();
    }
    
    /**
     * Provides list of statuses for applicability of this rule
     * @return the status codes
     */
    protected List<String> getAcceptedStatues() {
        return null;
    }

    /**
     * @return the orderlines to process against rule
     */
    protected List<IOrderLineDetail> getApplicableOrderLines() {
        // Lines are taken from the first source that has any. Lines scoped for processing come
        // first. Next come the selected lines on the order form, unless selection is ignored. Last
        // come all lines on the form.
        List<IOrderLineDetail> orderLines =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        if (orderLines == null || orderLines.isEmpty()) {
            OrderDetailEditModel orderModel = (OrderDetailEditModel) _modeProvider.get().getStationModel()
                    .getEditModel(ORDER_FORM_KEY);

            if (!_ignoreLineSelection) {
                orderLines = orderModel.getSelectedOrderLines();
            }
            if (orderLines == null || orderLines.isEmpty()) {
                orderLines = orderModel.getOrderLines();
            }
        }
        return orderLines;
    }

    /**
     * Returns the failure message of the validation check based on specific rules
     * 
     * @return Failed IValidationResult indicating why the order is invalid
     */
    protected IValidationResult getInvalidMessage() {
        // The key ends with the rule name. For example, rule "SHIPPING_NECESSARY" gives a key
        // ending in ".rule.SHIPPING_NECESSARY".
        String ruleKey = "_dtv.xst.xom.impl.order.maintenance.validation.rule." + getRule();
        String theRule = FF.getTranslatable(ruleKey).toString(OutputContextType.VIEW);
        // A rule with no translation gives the generic not-specified failure.
        if (theRule == null) {
            return SimpleValidationResult.getFailed("_orderMaintenanceValidationRuleNotSpecified");
        } else if (getRule().equals("SHIPPING_NECESSARY") || getRule().equals("PRINT_SHIPPING")) {
            return SimpleValidationResult.getFailed(ruleKey);
        } else {
            return SimpleValidationResult.getFailed("_orderMaintenanceDetailValidationError",
                    new Object[] {theRule});
        }
    }

    /**
     * Method called to check if the {@link IOrderLineDetail} is valid. i.e. conforms to th rule for which this class is being
     * applied.
     * 
     * @param argOrderLine
     * @return true if the line is valid
     */
    protected abstract boolean isValidOrderLine(IOrderLineDetail argOrderLine);

}
