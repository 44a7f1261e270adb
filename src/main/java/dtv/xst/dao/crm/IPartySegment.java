package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model party segment.
 */
public interface IPartySegment
        extends IDataModel {

    /** @return the description */
    String getDescription();

    /** @return the name */
    String getName();

    /** @return the segment id */
    String getSegmentId();

    /**
     * Returns the segment's message in a locale.
     * @param argLocale the locale name
     * @return the message, or null
     */
    String getSegmentMessage(String argLocale);
}
