/*
 * Builds the choice list for a layaway aging report parameter from two configuration values: the
 * number of payment periods and the length of each period in days. Each period becomes a choice
 * whose text is a day range and whose order is its position.
 */
package dtv.pos.customer.account;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.reporting.IReportParamChoiceLoader;
import dtv.pos.reporting.fill.SoftEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the loader for Customer Account Aging Summary
 */
public class CustomerAccountAgingListLoader implements IReportParamChoiceLoader
{

    /**
     * {@inheritDoc}
     */
    @Override
    public List<SoftEnum> getInstances()
    {
        return getLayawayAgingCriteria();
    }

    /*
     * Method to get the values from configuration and group into aging periods in days.
     */
    private List<SoftEnum> getLayawayAgingCriteria()
    {
        FormattableFactory ff = FormattableFactory.getInstance();
        int paymentPeriods = ConfigurationMgr.getLayawayPaymentPeriods();
        int periodLengthInDays = ConfigurationMgr.getLayawayPaymentPeriodDaysLength();

        String agePeriod = null;
        List<SoftEnum> l = new ArrayList<SoftEnum>();
        int startDay = 0;

        // With 3 periods of 30 days this yields "0 - 30", "31 - 60" and "61 - 90", each range
        // starting one day after the previous end. A period count of zero or less gives an empty
        // list.
        for (int i = 1; i <= paymentPeriods; i++)
        {
            agePeriod = startDay + " - " + (periodLengthInDays * i);
            startDay = (periodLengthInDays * i) + 1;

            // l.size() taken before the add is this entry's zero-based index, so choices are
            // numbered 0, 1, 2 in period order.
            l.add(new SoftEnum(agePeriod, ff.getSimpleFormattable("_rptLayawayAgingSummaryAgingDays",
                                                                  new IFormattable[]{ff.getLiteral(agePeriod)}),
                    l.size()));
        }

        return l;
    }

}
