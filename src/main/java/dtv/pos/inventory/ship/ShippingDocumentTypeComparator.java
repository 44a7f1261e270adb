package dtv.pos.inventory.ship;

import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.query.results.InvDocSearchResult;

import java.util.Comparator;
import java.util.Date;

/**
 * Compare document nodes to order them by status sort order and last activity date.
 *
 * <p>
 * Documents are ordered by the sort order of their status. Documents that are neither closed nor void and whose last
 * activity is at least the attention number of days old are moved ahead of the others.
 * </p>
 */
public class ShippingDocumentTypeComparator implements Comparator<InvDocSearchResult> {
    // The number of days since last activity when a document is considered problematic.
    private final int attentionDays_;

    /**
     * Creates an instance of ShippingDocumentTypeComparator with the value for the "needs attention" date range.
     */
    public ShippingDocumentTypeComparator(int argAttentionDays) {
        // A value of 0 or less marks every open document as needing attention, even one with no
        // dates.
        attentionDays_ = argAttentionDays;
    }

    /**
     * Only the status rank decides the order. Equal ranks return 0, so a stable sort keeps those
     * documents in their input order.
     */
    @Override
    public int compare(InvDocSearchResult object1, InvDocSearchResult object2) {
        int s1 = getStatusOrder(object1);
        int s2 = getStatusOrder(object2);

        if (s1 < s2) {
            return -1;
        } else if (s1 == s2) {
            return 0;
        }
        // s1 > s2
        return 1;
    }

    /**
     * Returns the numerical rank for this document. This value is derived from the status and its last activity date.
     *
     * @param argDoc the document to get the {@code StatusOrder} from.
     * @return the {@code StatusOrder} value.
     */
    private int getStatusOrder(InvDocSearchResult argDoc) {

        // Get the base rank for this status.
        InventoryDocumentStatus status = InventoryDocumentStatus.forName(argDoc.getStatusCode());
        int statusLevel;

        // if the status isn't found, give it the highest sort value
        if (status == null) {
            // An aged document with an unknown status ranks Integer.MAX_VALUE - 1000, which still
            // sorts after every known status below that value.
            statusLevel = Integer.MAX_VALUE;
        } else {
            // otherwise, retrieve its sort order value
            statusLevel = status.getSortOrder();
        }

        // If the status is "Closed" or "Void", it ranks according to its sort order. This preempts all the aging rules.
        if (status != null && (status.matches("CLOSED") || status.matches("VOID"))) {

            return statusLevel;
        }

        Date lastActivity;
        // When there is no last activity date, the create date is used instead. If both are
        // missing, the document counts as 0 days idle.
        if (argDoc.getLastActivityDate() == null) {
            lastActivity = argDoc.getCreateDateTime();
        } else {
            lastActivity = argDoc.getLastActivityDate();
        }

        int daysSinceLastActivity;

        if (lastActivity == null) {
            daysSinceLastActivity = 0;
        } else {
            // Calculate days since the last activity on this document.
            daysSinceLastActivity = (int) DateUtils.dateDiff(CalendarField.DAY, lastActivity);
        }

        // If this document has exceeded the 'warning' limit of days since last activity, then bump it up in the rank by
        // a suitable amount.
        if (daysSinceLastActivity >= attentionDays_) {
            // For example, a sort order of 20 with 30 idle days and 14 attention days gives -980.
            // That puts the document ahead of non-aged documents whose sort orders lie within 1000
            // of it.
            return statusLevel - 1000;
        }

        return statusLevel;
    }

}
