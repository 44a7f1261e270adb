package dtv.pos.common;

import java.time.LocalDate;

/**
 * A business date and why it was chosen.
 */
public class BusinessDate {
    private final LocalDate businessDate_;
    private final BusinessDateQualifier qualifier_;

    /**
     * @param argBusinessDate the date
     * @param argQualifier why it was chosen
     */
    public BusinessDate(LocalDate argBusinessDate, BusinessDateQualifier argQualifier) {
        businessDate_ = argBusinessDate;
        qualifier_ = argQualifier;
    }

    /** @return the date */
    public LocalDate getBusinessDate() {
        return businessDate_;
    }

    /** @return why it was chosen */
    public BusinessDateQualifier getQualifier() {
        return qualifier_;
    }
}
