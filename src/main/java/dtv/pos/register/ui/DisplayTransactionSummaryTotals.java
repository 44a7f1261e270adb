/*
 * Computes the figures and localized labels shown in a transaction summary footer: sale count,
 * subtotal, fees, up to three tax lines, and a balance that is either change due or amount due.
 * init must run first, because it sizes the tax arrays and loads the balance and tax texts.
 * setTransaction then stores the transaction and recomputes the balance and tax-line fields that
 * the getters read. Subtotal, fees and sale count are worked out on every call instead. A non-null
 * order manager limits sale lines to the current order. Label keys switch on the
 * _isEjournalSummary flag set in init.
 */
package dtv.pos.register.ui;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.TaxInfo;
import dtv.pos.order.OrderMgr;
import dtv.pos.register.type.LineItemType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Manages the summary sale totals.
 */
public class DisplayTransactionSummaryTotals {
    /**
     * Upper bound for the configured tax group line count, so the per-line tax arrays never hold
     * more than three slots.
     */
    private static final int MAX_TAX_LINES = 3;

    /**
     * Rewritten on every getTaxLinesCount call, so read it through that method rather than
     * directly.
     */
    private int _taxLinesCount;
    /**
     * Per-slot tax amounts, indexed from 0 and sized in init to the clamped tax line count; null
     * until init runs.
     */
    private Money[] _taxArr;
    private IFormattable[] _taxTextArr;

    /**
     * Generic tax label used for the single-total tax line, and as the fallback slot label outside
     * the e-journal summary.
     */
    private IFormattable _taxText;
    private IFormattable _positiveBalanceText;
    private IFormattable _refundBalanceText;
    private IFormattable _changeBalanceText;
    /**
     * Points at one of the three balance texts loaded in init; updateTotals chooses which one.
     */
    private IFormattable _balanceText;
    /**
     * Zero after cleanTotals, otherwise a Money holding either the rounded change due or the
     * rounded amount due.
     */
    private BigDecimal _balance;

    @Inject private TenderHelper _tenderHelper;
    @Inject private ITaxHelper _taxHelper;
    @Inject private FormattableFactory _formattables;

    private IPosTransaction _transaction;
    private boolean _isEjournalSummary;

    /**
     * Optional. When set, sale lines are filtered to the current order, and getTaxAmount() reports
     * zero while an order is current.
     */
    private OrderMgr _orderMgr;

    @Inject private SysConfigAccessor _sysConfig;
    @Inject private CommonHelper _commonHelper;

    /**
     * Returns the current balance: the change due if any, otherwise the amount due.
     */
    public BigDecimal getBalance() {
        return this._balance;
    }

    public String getBalanceLabel() {
        // Null before init has loaded the balance texts, because cleanTotals copies the positive
        // text, which is still null at that point.
        return this._balanceText == null ? null : this._balanceText.toString(OutputContextType.VIEW);
    }

    public Money getRoundedAmountDue() {
        // Null when the cash total display setting is off, which hides the rounded line.
        return (this._sysConfig.getCashTotalDisplay() ? this._tenderHelper.getRoundedAmountDue(getTransaction())
                : null);
    }

    public String getRoundedAmountDueLabel() {
        if (!this._sysConfig.getCashTotalDisplay()) {
            return null;
        }
        return this._formattables.getSimpleFormattable("_transactionListFooterRoundedAmountDue")
                .toString(OutputContextType.VIEW);
    }

    public BigDecimal getSaleCount() {
        // Zero when no transaction has been set yet.
        return (getTransaction() != null ? TransactionHelper.getSaleCount(getTransaction()) : BigDecimal.ZERO);
    }

    public String getSaleCountLabel() {
        return this._formattables
                .getSimpleFormattable(
                        this._isEjournalSummary ? "_transactionSummaryItemSoldCount" : "_transactionListFooterSoldItems")
                .toString(OutputContextType.VIEW);
    }

    public BigDecimal getSubtotal() {
        return (getTransaction() != null ? getSubtotal(getTransaction()) : BigDecimal.ZERO);
    }

    public String getSubtotalLabel() {
        return this._formattables
                .getSimpleFormattable(
                        this._isEjournalSummary ? "_transactionSummarySubtotal" : "_transactionListFooterSubtotal")
                .toString(OutputContextType.VIEW);
    }

    /**
     * By default or catch all TAX Line
     */
    public BigDecimal getTaxAmount() {

        // Reports the whole transaction tax, but zero when there is no transaction, no tax amount,
        // or an order is current in the order manager.
        return (getTransaction() != null && getTransaction().getTaxAmount() != null && (this._orderMgr == null
                || this._orderMgr.getCurrentOrder() == null) ? getTransaction().getTaxAmount() : BigDecimal.ZERO);
    }

    public BigDecimal getTaxAmount(int argIndex) {
        // Slot 0 falls back to zero, so the first tax line always has a number; unset slots 1 and
        // 2 return null, for example when all taxes were collapsed into slot 0.
        if (getTransaction() != null && this._taxArr != null && argIndex < this._taxArr.length && argIndex >= 0
                && this._taxArr[argIndex] != null) {
            return this._taxArr[argIndex];
        } else if (argIndex == 0) {
            // argIndex: 0 - default, return zero when no taxes
            return BigDecimal.ZERO;
        }
        return null;
    }

    public BigDecimal getTaxAmount1() {
        // With more than one configured line, slot 0 holds either the first authority's tax or the
        // collapsed total; with one line the catch-all getTaxAmount() is used instead, including
        // its current-order rule.
        return (getTaxLinesCount() > 1 ? getTaxAmount(0) : getTaxAmount());
    }

    public BigDecimal getTaxAmount2() {
        return getTaxAmount(1);
    }

    public BigDecimal getTaxAmount3() {
        return getTaxAmount(2);
    }

    public String getTaxAmountHeader() {
        // The header appears only when the arrays were sized for more than one line. A configured
        // count of 3 gives the "_taxes" text, while 1 gives an empty string.
        if ((getTransaction() != null) && (this._taxTextArr != null) && (1 < this._taxTextArr.length)) {
            return this._formattables.getSimpleFormattable("_taxes").toString(OutputContextType.VIEW);
        }
        return "";
    }

    public String getTaxAmountLabel() {
        return this._formattables
                .getSimpleFormattable(this._isEjournalSummary ? "_transactionSummaryTax" : "_transactionListFooterTax")
                .toString(OutputContextType.VIEW);
    }

    public String getTaxAmountLabel(int argIndex) {
        if (getTransaction() != null && this._taxTextArr != null && argIndex < this._taxTextArr.length && argIndex >= 0
                && this._taxTextArr[argIndex] != null) {

            String tax = this._taxTextArr[argIndex].toString(OutputContextType.VIEW);

            // A slot keeps its authority label only if its index is below the transaction's tax
            // line item count and its amount is non-negative, so a negative tax hides the label.
            if (argIndex < getTransaction().getTaxLineItems().size() && getTaxAmount(argIndex) != null
                    && NumberUtils.isNonNegative(getTaxAmount(argIndex))) {

                return tax;
            }

        }

        // Slot 0 still returns its label when the checks above fail, so the first tax line is
        // never left unlabelled while a label exists.
        if (argIndex == 0 && this._taxTextArr != null && this._taxTextArr[argIndex] != null) {
            return this._taxTextArr[argIndex].toString(OutputContextType.VIEW);
        }

        return "";
    }

    public String getTaxAmountLabel1() {
        return (getTaxLinesCount() > 1 ? getTaxAmountLabel(0) : getTaxAmountLabel());
    }

    public String getTaxAmountLabel2() {
        return getTaxAmountLabel(1);
    }

    public String getTaxAmountLabel3() {
        return getTaxAmountLabel(2);
    }

    public String getTotalAmountLabel() {
        return this._formattables.getSimpleFormattable("_transactionSummaryTotal").toString(OutputContextType.VIEW);
    }

    public BigDecimal getTotalFees() {
        // Null hides the fees line when fees are not displayed; otherwise zero is returned when
        // there is no transaction.
        if (!ConfigurationMgr.isFeesLineDisplayed()) {
            return null;
        }
        return (getTransaction() == null ? BigDecimal.ZERO : getTotalFees(getTransaction()));
    }

    public String getTotalFeesLabel() {
        if (!ConfigurationMgr.isFeesLineDisplayed()) {
            return null;
        }

        return this._formattables
                .getSimpleFormattable(
                        this._isEjournalSummary ? "_transactionSummaryFees" : "_transactionListFooterFees")
                .toString(OutputContextType.VIEW);
    }

    /**
     * Must run before setTransaction, since the arrays written by cleanTaxLines and setTaxAmounts
     * are created here, sized from the tax line count read at this moment.
     */
    public void init(boolean argIsEjournalSummary, OrderMgr argOrderMgr) {
        this._taxArr = new Money[getTaxLinesCount()];
        this._taxTextArr = new IFormattable[getTaxLinesCount()];
        this._orderMgr = argOrderMgr;

        this._isEjournalSummary = argIsEjournalSummary;
        this._taxText = this._formattables.getSimpleFormattable("_transactionSummaryTax");
        this._positiveBalanceText = this._formattables.getSimpleFormattable("_transactionSummaryPositiveBalance");
        this._refundBalanceText = this._formattables.getSimpleFormattable("_transactionSummaryRefundBalance");
        this._changeBalanceText = this._formattables.getSimpleFormattable("_transactionSummaryChangeBalance");
    }

    /**
     * Totals are computed before tax lines; both read the transaction from the field just set.
     */
    public void setTransaction(IPosTransaction argTransaction) {
        this._transaction = argTransaction;
        updateTotals();
        updateTaxLines();
    }

    protected void cleanTaxLines() {
        // Nulls every amount. Labels become the generic tax text, except in the e-journal summary,
        // where they become null.
        for (int i = 0; i < getTaxLinesCount(); i++) {
            setTaxAmounts(i, null, null);
        }
    }

    protected void cleanTotals() {
        // Default state used when nothing else applies: the positive balance text with a zero
        // balance.
        this._balanceText = this._positiveBalanceText;
        this._balance = BigDecimal.ZERO;
    }

    /**
     * Sums non-void tender lines, leaving out change lines, and compares the sum with the total
     * rounded for the local currency tender. For example, total 18.75 with 20.00 tendered gives
     * 1.25, rounded again for that tender. With a negative total (refund), tendering -12 against
     * -10 gives -2. Returns null when too little has been tendered.
     */
    protected BigDecimal getChangeDue(IPosTransaction argTransaction) {
        BigDecimal tenderAmt = BigDecimal.ZERO;
        Tender localCurrency = this._tenderHelper.getTender(this._tenderHelper.getLocalCurrencyTenderId(),
                argTransaction.getWorkstationId(), "");
        List<IRetailTransactionLineItem> tenders = argTransaction
                .getLineItemsByTypeCode(LineItemType.TENDER.getName());

        // Null without any tender line, so updateTotals falls back to the amount due.
        if (tenders == null || tenders.isEmpty()) {
            return null;
        }

        for (int i = 0; i < tenders.size(); i++) {
            // Each line fetched under the tender type code is cast to ITenderLineItem.
            final ITenderLineItem line = (ITenderLineItem) tenders.get(i);

            if (line.getVoid()) {
                continue;
            }

            // Change lines are excluded so that cash handed back does not count as tendered.
            if (!TenderStatus.CHANGE.matches(line.getTenderStatusCode())) {
                tenderAmt = tenderAmt.add(line.getAmount());
            }
        }

        // The total is rounded the way the local currency tender rounds, so that cash rounding
        // does not block an exact payment from giving zero change.
        BigDecimal totalAmt = this._tenderHelper.getRoundingAmountByTender(localCurrency, argTransaction.getTotal(),
                argTransaction.getWorkstationId());

        if (tenderAmt == null || totalAmt == null) {
            return null;
        }

        // Sales need tender at or above the total; refunds need tender at or below the negative
        // total.
        if ((NumberUtils.isNonNegative(totalAmt) && NumberUtils.isGreaterThanOrEqual(tenderAmt, totalAmt))
                || (NumberUtils.isNegative(totalAmt) && NumberUtils.isLessThanOrEqual(tenderAmt, totalAmt))) {
            BigDecimal changeDue = tenderAmt.subtract(totalAmt);

            BigDecimal roundedChangeDue = this._tenderHelper.getRoundingAmountByTender(localCurrency, changeDue,
                    argTransaction.getWorkstationId());
            return roundedChangeDue;
        } else {
            return null;
        }

    }

    /**
     * With an order manager, only lines whose order modifier's order id matches the current order
     * id (ignoring case) are kept. Lines without a modifier are dropped, and no current order
     * gives an empty list.
     */
    protected List<ISaleReturnLineItem> getLineItems(IPosTransaction argTransaction) {
        List<ISaleReturnLineItem> list = argTransaction.getLineItems(ISaleReturnLineItem.class);

        if (this._orderMgr != null) {
            return list.stream()
                    .filter((line) -> line.getOrderModifier() != null && this._orderMgr.getCurrentOrder() != null
                            && line.getOrderModifier().getOrderId() != null && line.getOrderModifier().getOrderId()
                                    .equalsIgnoreCase(this._orderMgr.getCurrentOrder().getOrderId()))
                    .collect(Collectors.toList());
        }

        return list;
    }

    /**
     * Fee items are left out only while the fees line is displayed, so a fee is counted once. For
     * example, an item of 10.00 and a fee of 2.00 give a subtotal of 10.00 plus fees of 2.00 with
     * the line on, or a subtotal of 12.00 with it off.
     */
    protected BigDecimal getSubtotal(IPosTransaction argTransaction) {
        BigDecimal subtotal = BigDecimal.ZERO;

        for (ISaleReturnLineItem saleLine : getLineItems(argTransaction)) {
            if (saleLine.getVoid()) {
                continue;
            }

            if (saleLine.getItem() instanceof INonPhysicalItem) {
                INonPhysicalItem item = (INonPhysicalItem) saleLine.getItem();

                if (!ConfigurationMgr.isFeesLineDisplayed()
                        || !NonPhysicalItemSubType.FEE.matches(item.getNonPhysicalItemSubtype())) {
                    subtotal = subtotal.add(saleLine.getExtendedAmount());
                }
            } else {
                subtotal = subtotal.add(saleLine.getExtendedAmount());
            }
        }

        return subtotal;
    }

    /**
     * Clamps the configured value to 1..3. For example, 5 becomes 3 and 0 becomes 1.
     */
    protected int getTaxLinesCount() {
        this._taxLinesCount = this._sysConfig.getTaxGroupLines();

        if (this._taxLinesCount > MAX_TAX_LINES) {
            this._taxLinesCount = MAX_TAX_LINES;
        }

        else if (this._taxLinesCount < 1) {
            this._taxLinesCount = 1;
        }

        return this._taxLinesCount;
    }

    /**
     * Uses the same order-filtered lines as getSubtotal, so fees and subtotal cover the same set
     * of lines.
     */
    protected BigDecimal getTotalFees(IPosTransaction argTransaction) {
        BigDecimal totalFees = BigDecimal.ZERO;

        for (ISaleReturnLineItem saleLine : getLineItems(argTransaction)) {
            if (!(saleLine.getItem() instanceof INonPhysicalItem) || saleLine.getVoid()) {
                continue;
            }

            INonPhysicalItem item = (INonPhysicalItem) saleLine.getItem();
            if (NonPhysicalItemSubType.FEE.matches(item.getNonPhysicalItemSubtype())) {
                totalFees = totalFees.add(saleLine.getExtendedAmount());
            }
        }
        return totalFees;
    }

    protected IPosTransaction getTransaction() {
        return this._transaction;
    }

    protected BigDecimal roundAmount(BigDecimal argAmount) {
        return this._commonHelper.roundCurrency(argAmount);
    }

    /**
     * In the e-journal summary a null description stays null; elsewhere it is replaced by the
     * generic tax text.
     */
    protected void setTaxAmounts(int argIndex, Money argTaxAmount, IFormattable argTaxDesc) {
        this._taxArr[argIndex] = argTaxAmount;
        this._taxTextArr[argIndex] = (this._isEjournalSummary
                ? argTaxDesc
                : (argTaxDesc != null ? argTaxDesc : this._taxText));
    }

    /**
     * With more than one configured line and tax items present, non-void tax items are grouped by
     * authority id. If the number of authorities fits the slot count, they are sorted and each
     * gets a rounded amount and an authority-name label. Otherwise the whole transaction tax goes
     * into slot 0. For example, with 3 slots, two authorities fill slots 0 and 1, while four
     * collapse into one total.
     */
    protected void updateTaxLines() {
        cleanTaxLines();

        if (getTransaction() != null && getTransaction().getTaxAmount() != null) {
            List<ITaxLineItem> taxLineItems = getTransaction().getLineItems(ITaxLineItem.class);

            if (getTaxLinesCount() > 1 && taxLineItems != null && !taxLineItems.isEmpty()) {
                Map<String, TaxInfo> taxByAuth = new HashMap<>();

                for (ITaxLineItem taxItem : taxLineItems) {
                    if (taxItem.getVoid()) {
                        continue;
                    }

                    TaxGroupRule tgr = this._taxHelper.getTaxGroupRule(taxItem.getTaxGroupId(),
                            taxItem.getTaxLocationId(), taxItem.getTaxRuleSequence());

                    if (tgr == null) {
                        // When no group rule is found, the tax helper assigns one to the tax line
                        // item.
                        this._taxHelper.setGroupRuleForTaxLine(taxItem);
                    }

                    String authorityId = taxItem.getAuthorityId();
                    TaxInfo taxInfo = taxByAuth.get(authorityId);

                    if (taxInfo != null) {
                        // Keeps the smallest rule sequence seen for the authority as its sort
                        // order.
                        if (taxItem.getTaxRuleSequence() < taxInfo.getOrder()) {
                            taxInfo.setOrder(taxItem.getTaxRuleSequence());
                        }
                        taxInfo.add(taxItem);
                    } else {
                        taxInfo = new TaxInfo(taxItem, tgr);
                        taxInfo.setOrder(taxItem.getTaxRuleSequence());
                        taxByAuth.put(authorityId, taxInfo);
                    }
                }

                List<TaxInfo> taxes = new ArrayList<>(taxByAuth.values());

                // Both bounds are checked, but the clamped line count is already at most
                // MAX_TAX_LINES.
                if (taxes.size() <= MAX_TAX_LINES && taxes.size() <= getTaxLinesCount()) {
                    Collections.sort(taxes);

                    for (int i = 0; i < taxes.size(); i++) {
                        TaxInfo taxInfo = taxes.get(i);
                        Money tax = new Money(this._commonHelper.roundCurrency(taxInfo.getTaxAmount()),
                                ConfigurationMgr.getCurrency());
                        // The authority name is used as the key of the formattable label.
                        IFormattable taxName = this._formattables
                                .getSimpleFormattable(taxInfo.getAuthority().getName());
                        setTaxAmounts(i, tax, taxName);
                    }
                } else {
                    Money tax = new Money(this._commonHelper.roundCurrency(getTransaction().getTaxAmount()),
                            ConfigurationMgr.getCurrency());
                    setTaxAmounts(0, tax, this._taxText);
                }
            } else {
                Money tax = new Money(this._commonHelper.roundCurrency(getTransaction().getTaxAmount()),
                        ConfigurationMgr.getCurrency());
                setTaxAmounts(0, tax, this._taxText);
            }
        }
    }

    /**
     * Change due takes priority. Otherwise the amount due is labelled positive or refund by the
     * sign of the total. With neither, the balance stays zero under the positive text.
     */
    protected void updateTotals() {
        cleanTotals();
        IPosTransaction transaction = getTransaction();

        if (transaction != null) {
            BigDecimal changeDue = getChangeDue(transaction);

            if (changeDue != null) {
                this._balance = new Money(roundAmount(changeDue), ConfigurationMgr.getCurrency());
                this._balanceText = this._changeBalanceText;
            } else if (transaction.getAmountDue() != null) {
                this._balance = new Money(roundAmount(transaction.getAmountDue()), ConfigurationMgr.getCurrency());
                this._balanceText = (NumberUtils.isNonNegative(transaction.getTotal())
                        ? this._positiveBalanceText
                        : this._refundBalanceText);
            } else {
                this._balanceText = this._positiveBalanceText;
            }
        }
    }
}
