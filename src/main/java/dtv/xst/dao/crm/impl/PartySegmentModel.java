/*
 * Data model of a customer segment, with read-only name, description and id. A message for a given
 * locale is looked up in a separate table on each call. When no row is found, the segment's own
 * message column is used.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DataStore;
import dtv.xst.dao.crm.IPartySegment;
import java.util.Arrays;
import java.util.List;

/**
 * Model of {@link IPartySegment}.
 */
public class PartySegmentModel extends AbstractDataModelImpl implements IPartySegment {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public String getName() { return getString("NAME"); }
    public String getSegmentId() { return getString("SEGMENT_ID"); }

    // column: SEGMENT_MESSAGE VARCHAR

    /** {@inheritDoc} The message for the locale (table CRM_SEGMENT_MESSAGE), else the segment's own message. */
    public String getSegmentMessage(String argLocale) {
        List<String> found = DataStore.getInstance().query(
                "SELECT MESSAGE FROM CRM_SEGMENT_MESSAGE WHERE ORGANIZATION_ID = ? AND SEGMENT_ID = ? AND LOCALE = ?",
                Arrays.asList(getLongValue("ORGANIZATION_ID"), getString("SEGMENT_ID"), argLocale), row -> row.getString(1));
        // An empty result falls back to this row's SEGMENT_MESSAGE; otherwise it returns the first
        // row's MESSAGE.
        return found.isEmpty() ? getString("SEGMENT_MESSAGE") : found.get(0);
    }
}
