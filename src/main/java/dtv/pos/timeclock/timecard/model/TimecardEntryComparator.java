package dtv.pos.timeclock.timecard.model;

import dtv.xst.dao.thr.ITimecardEntry;

import java.util.Comparator;

/**
 * Orders entries by clock-in time, then non-deleted before deleted. Clock-in times must be
 * non-null. It returns 0 only when both keys match, which a sorted set treats as a duplicate.
 */
public class TimecardEntryComparator implements Comparator<ITimecardEntry> {

	@Override
	public int compare(ITimecardEntry time1, ITimecardEntry time2) {

		long t1 = time1.getClockInDateTime().getTime();
		long t2 = time2.getClockInDateTime().getTime();
		
		// ascending clock in time
		if (t1 > t2) {
			return 1;
		} else if (t1 < t2) {
			return -1;
		} 
		// non-deleted before deleted
		boolean del1, del2 = false;
		del1 = time1.getDelete();
		del2 = time2.getDelete();
		if (del1 == del2) { 
			return 0;
		} else if (del1) {
			return 1;
		} else {  // del2 must be true
			return -1;
		}

	}

} // end class TimecardEntryComparator
