/*
 * Orders schedules by start time, treating a missing schedule or missing start time as the epoch,
 * then breaks ties so non-void schedules sort before void ones, because Boolean false compares
 * below true.
 */
package dtv.pos.scheduling;

import dtv.xst.dao.sch.ISchedule;

import java.util.Comparator;
import java.util.Date;

public class ScheduleComparator implements Comparator<ISchedule> {

    @Override
    public int compare(ISchedule o1, ISchedule o2) {
        Date d1 = null;
        if (o1 != null) {
            d1 = o1.getStartTime();
        }
        if (d1 == null) {
            d1 = new Date(0);
        }
        Date d2 = null;
        if (o2 != null) {
            d2 = o2.getStartTime();
        }
        if (d2 == null) {
            d2 = new Date(0);
        }
        int c = d1.compareTo(d2);
        if (c != 0) {
            return c;
        }
        // A null schedule counts as void, so it sorts after a non-void schedule with the same
        // start time.
        Boolean b1 = Boolean.TRUE;
        if (o1 != null) {
            b1 = o1.getVoid();
        }
        Boolean b2 = Boolean.TRUE;
        if (o2 != null) {
            b2 = o2.getVoid();
        }
        return b1.compareTo(b2);
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof ScheduleComparator);
    }

}
