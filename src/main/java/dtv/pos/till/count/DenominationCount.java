package dtv.pos.till.count;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommonHelper;
import dtv.pos.tender.TenderHelper;
import dtv.util.Money;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderDenomination;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;

/**
 * A <code>DenominationCount</code> keeps track of a current count of instances of a particular currency
 * denomination. The denomination may be defined by either a {@link Tender} object or a
 * {@link TenderDenomination} object. Tender objects will maintain the total dollar value on its own
 * whereas the TenderDenomination object will track the base denomination (e.g., $1 if its $1 bills)
 * and the count. The total dollar value is then computed by multiplying the counter by the base amount.
 *
 */
public class DenominationCount
    extends AbstractCountable {

    @Inject private TenderHelper _tenderHelper;

    @Inject protected FormattableFactory _ff;

    @Inject private CommonHelper _commonHelper;

    /**
     * True only for the TenderDenomination constructor. Tender-based counts keep a base value of
     * zero.
     */
    private final boolean useBaseDenominationValue_;
    private BigDecimal baseDenominationValue_ = BigDecimal.ZERO;
    private final Currency currency_;
    protected Long workstationId_;

    /** Constructor */
    public DenominationCount(CountSummaryItem countSummaryObject,
                             Tender          tender,
                             Long            argWorkstationId) {
        super(countSummaryObject, tender);
        useBaseDenominationValue_  = false;
        workstationId_             = argWorkstationId;
        // Currency.getInstance throws if the tender's currency id is not a known ISO 4217 code.
        currency_                  = Currency.getInstance(_tenderHelper.getCurrencyId(tender));
        description_               = _ff.getSimpleFormattable(tender.getDescription()).
                                       toString(OutputContextType.VIEW);
    }

    /** Constructor */
    public DenominationCount(CountSummaryItem countSummaryObject,
                             TenderDenomination denomination) {
        super(countSummaryObject, denomination);
        useBaseDenominationValue_  = true;
        baseDenominationValue_     = denomination.getValue();
        // If the denomination's tender is not found, the local currency is used instead.
        Tender tndr = _tenderHelper.getTender(denomination.getTenderId(), workstationId_, "DenominationCount: " + denomination.getObjectIdAsString());
        if (tndr != null) {
            currency_ = Currency.getInstance(_tenderHelper.getCurrencyId(tndr));
        }
        else {
            currency_ = _commonHelper.getLocalCurrency();
        }
        description_               = _ff.getSimpleFormattable(denomination.getDescription()).
                                       toString(OutputContextType.VIEW);
    }

    /**
     * Returns the value of a single unit of this denomination.
     *
     * @return Denomination
     */
    public BigDecimal getBaseDenominationValue() {
        return baseDenominationValue_;
    }

    /**
     * Returns the description of the tender or denomination.
     */
    @Override
    public String getDescription() {
        return description_;
    }

    /**
     * Returns the total value for this count.
     */
    @Override
    public BigDecimal getTotalValue() {
        // The total is wrapped as Money in this count's currency.
        return new Money(super.getTotalValue(),currency_);
    }

    /** {@inheritDoc} */
    @Override
    public void notifyHandlers() {
        // Update before notifying the handlers otherwise it is set to the
        // last count before we started incrementing the item count.
        if (useBaseDenominationValue_) {
            // The total is the unit value times the count. For example, 12 notes of 5.00 gives
            // 60.00. Tender-based counts keep totalValue_ as entered.
            totalValue_ = baseDenominationValue_.multiply(BigDecimal.valueOf(totalCount_));
        }
        super.notifyHandlers();
    }
}
