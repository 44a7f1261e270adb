/*
 * Pairs a stored tender exchange rate with the description of its foreign currency tender, for use
 * as one entry in the currency selection list and later as the scoped selection. Currency codes
 * and the rate are read from the wrapped rate on each call, while the description and the
 * inverted-print flag are copied once in the constructor.
 */
package dtv.pos.tender.foreigncurrency.maint;

import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.tnd.ITenderExchangeRate;

import java.math.BigDecimal;

public class ExchangeRateWrapper {
    ITenderExchangeRate tenderExchangeRate_ = null;
    String currencyDescription_ = "Currency";
    boolean printAsInverted_ = false;

    /**
     * argRate must be non-null because its print flag is read here; a null tender gives an empty
     * description.
     */
    public ExchangeRateWrapper(Tender tender, ITenderExchangeRate argRate) {
        this.tenderExchangeRate_ = argRate;
        this.currencyDescription_ = tender == null ? "" : tender.getDescription();
        this.printAsInverted_ = argRate.getPrintAsInverted();
    }

    public String getBaseCurrency() {
        return this.tenderExchangeRate_.getBaseCurrency();
    }

    public String getCurrencyDescription() {
        return this.currencyDescription_;
    }

    public BigDecimal getExchangeRate() {
        return this.tenderExchangeRate_.getExchangeRate();
    }

    public boolean getPrintAsInverted() {
        return this.printAsInverted_;
    }

    public String getTargetCurrency() {
        return this.tenderExchangeRate_.getTargetCurrency();
    }

    public ITenderExchangeRate getTenderExchangeRate() {
        return this.tenderExchangeRate_;
    }
}
