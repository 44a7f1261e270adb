package dtv.pos.framework.tax;

import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxAuthority;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.ITaxLineItem;

import java.math.BigDecimal;

/**
 * The tax summed for one tax group rule (or authority): its authority, type and amount, and its
 * place in the order of the tax lines shown.
 */
public class TaxInfo implements Comparable<TaxInfo> {

    private final TaxGroupRule _rule;
    private BigDecimal _taxAmount;
    private int _order;

    /**
     * @param argModifier the first tax modifier of the rule
     * @param argRule the rule, or null
     */
    public TaxInfo(ISaleTaxModifier argModifier, TaxGroupRule argRule) {
        _rule = argRule;
        _taxAmount = NumberUtils.nonNull(argModifier.getTaxAmount());
        _order = argModifier.getTaxRuleSequence();
    }

    /**
     * @param argLine the first tax line of the rule
     * @param argRule the rule, or null
     */
    public TaxInfo(ITaxLineItem argLine, TaxGroupRule argRule) {
        _rule = argRule;
        _taxAmount = NumberUtils.nonNull(argLine.getTaxAmount());
        _order = argLine.getTaxRuleSequence();
    }

    /** @param argModifier another tax modifier of the rule, whose amount is added */
    public void add(ISaleTaxModifier argModifier) {
        _taxAmount = _taxAmount.add(NumberUtils.nonNull(argModifier.getTaxAmount()));
    }

    /** @param argLine another tax line of the rule, whose amount is added */
    public void add(ITaxLineItem argLine) {
        _taxAmount = _taxAmount.add(NumberUtils.nonNull(argLine.getTaxAmount()));
    }

    /** @return the tax authority, or null */
    public TaxAuthority getAuthority() {
        return (_rule == null) ? null : _rule.getTaxAuthority();
    }

    /** @return the tax type code of the rule, or null */
    public String getTaxType() {
        return (_rule == null) ? null : _rule.getTaxTypeCode();
    }

    /** @return the summed tax */
    public BigDecimal getTaxAmount() {
        return _taxAmount;
    }

    /** @return the place in the order of the tax lines */
    public int getOrder() {
        return _order;
    }

    /** @param argOrder the place in the order of the tax lines */
    public void setOrder(int argOrder) {
        _order = argOrder;
    }

    @Override
    public int compareTo(TaxInfo argOther) {
        return Integer.compare(_order, argOther._order);
    }
}
