/*
 * Orders transaction notes newest first by negating the ascending comparison of their timestamps.
 */
package dtv.pos.ejournal;

import dtv.xst.dao.trn.ITransactionNotes;

import java.util.Comparator;
import java.util.Date;

public class TransactionNoteComparator implements Comparator<ITransactionNotes> {

    @Override
    public int compare(ITransactionNotes note1, ITransactionNotes note2) {
        Date d1 = note1.getNoteDatetimestamp();
        Date d2 = note2.getNoteDatetimestamp();
        // For notes at 10:00 and 09:00, compareTo gives 1, negated to -1, so the 10:00 note sorts
        // first.
        return -(d1.compareTo(d2));
    }

}
