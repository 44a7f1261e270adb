/*
 * Holds one weekly sales bucket for display: a label, the week's start date, and the quantity and
 * total price copied from query results. The end date is not stored; it is derived from the start
 * each time it is asked for.
 */
package dtv.pos.inventory.replenishment.lookup;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class ItemSalesWeeksHistory {

    private String weeks_;

    private Date weeksBeginDate_;
    private BigDecimal quantity_;
    private BigDecimal totalPrice_;

    public BigDecimal getQuantity() {
        return quantity_;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice_;
    }

    public String getWeeks() {
        return weeks_;
    }

    public Date getWeeksBeginDate() {
        return weeksBeginDate_;
    }

    /**
     * Computed as start plus 7 days, so one bucket's end equals the start of the bucket one week
     * later; a null start date makes setTime throw NullPointerException.
     */
    public Date getWeeksEndDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(weeksBeginDate_);
        c.add(Calendar.DATE, 7);
        return c.getTime();
    }

    public void setQuantity(BigDecimal argQuantity) {
        quantity_ = argQuantity;
    }

    public void setTotalPrice(BigDecimal price) {
        totalPrice_ = price;
    }

    public void setWeeks(String argWeeks) {
        weeks_ = argWeeks;
    }

    public void setWeeksBeginDate(Date argWeeksBeginDate) {
        weeksBeginDate_ = argWeeksBeginDate;
    }
}
