package dtv.xst.dao.cat;

import java.math.BigDecimal;
import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model payment schedule.
 */
public interface IPaymentSchedule
        extends IDataModel {

    /** @return the begin date */
    Date getBeginDate();

    /** @return the interval count */
    int getIntervalCount();

    /** @return the payment count */
    int getPaymentCount();

    /** @return the total payment amount */
    BigDecimal getTotalPaymentAmount();

    /** @param argBeginDate the begin date */
    void setBeginDate(Date argBeginDate);

    /** @param argIntervalCount the interval count */
    void setIntervalCount(int argIntervalCount);

    /** @param argIntervalTypeEnum the interval type enum */
    void setIntervalTypeEnum(String argIntervalTypeEnum);

    /** @param argPaymentCount the payment count */
    void setPaymentCount(int argPaymentCount);

    /** @param argTotalPaymentAmount the total payment amount */
    void setTotalPaymentAmount(BigDecimal argTotalPaymentAmount);
}
