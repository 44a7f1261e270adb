/*
 * Describes a payment schedule as column values: begin date, interval count, payment count, total
 * payment amount and an interval type string. The interval type can be set but not read through
 * this class. Nothing here derives one figure from another; for example, the total is stored as
 * given rather than computed from the payment count.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IPaymentSchedule;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IPaymentSchedule}.
 */
public class PaymentScheduleModel extends AbstractDataModelImpl implements IPaymentSchedule {

    private static final long serialVersionUID = 1L;
    public Date getBeginDate() { return getDate("BEGIN_DATE"); }
    public int getIntervalCount() { return getIntValue("INTERVAL_COUNT"); }
    public int getPaymentCount() { return getIntValue("PAYMENT_COUNT"); }
    public BigDecimal getTotalPaymentAmount() { return getDecimal("TOTAL_PAYMENT_AMOUNT"); }
    public void setBeginDate(Date argBeginDate) { setValue("BEGIN_DATE", argBeginDate, null); }
    public void setIntervalCount(int argIntervalCount) { setValue("INTERVAL_COUNT", argIntervalCount, null); }
    public void setIntervalTypeEnum(String argIntervalTypeEnum) { setValue("INTERVAL_TYPE_ENUM", argIntervalTypeEnum, null); }
    public void setPaymentCount(int argPaymentCount) { setValue("PAYMENT_COUNT", argPaymentCount, null); }
    public void setTotalPaymentAmount(BigDecimal argTotalPaymentAmount) { setValue("TOTAL_PAYMENT_AMOUNT", argTotalPaymentAmount, null); }
}
