package dtv.pos.inventory;

import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.query.results.InvDocSearchResult;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders found inventory documents: the open ones needing attention (no activity for more than the
 * attention days) first, then by creation time, newest first.
 */
public class InventoryDocumentComparator implements Comparator<InvDocSearchResult> {

    private final Date _attentionDate;

    /**
     * @param argAttentionDays the days without activity after which an open document needs attention
     */
    public InventoryDocumentComparator(int argAttentionDays) {
        _attentionDate = DateUtils.dateAdd(CalendarField.DAY, -argAttentionDays, DateUtils.getNewDate());
    }

    @Override
    public int compare(InvDocSearchResult argDocA, InvDocSearchResult argDocB) {
        int result = Boolean.compare(needsAttention(argDocB), needsAttention(argDocA));
        if (result == 0) {
            Date createA = argDocA.getCreateDateTime();
            Date createB = argDocB.getCreateDateTime();
            if (createA == null || createB == null) {
                result = (createA == createB) ? 0 : ((createA == null) ? 1 : -1);
            } else {
                result = createB.compareTo(createA);
            }
        }
        return result;
    }

    private boolean needsAttention(InvDocSearchResult argDoc) {
        String status = argDoc.getStatusCode();
        return (status != null) && !"CLOSED".equals(status) && !"VOID".equals(status)
                && (argDoc.getLastActivityDate() != null) && argDoc.getLastActivityDate().before(_attentionDate);
    }
}
