package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory valid destinations.
 */
public interface IInventoryValidDestinations
        extends IDataModel {

    /** @return the description */
    String getDescription();

    /** @return the destination id */
    String getDestinationId();

    /** @return the destination type enum */
    String getDestinationTypeEnum();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argDestinationId the destination id */
    void setDestinationId(String argDestinationId);

    /** @param argDestinationTypeEnum the destination type enum */
    void setDestinationTypeEnum(String argDestinationTypeEnum);

    /** @param argDocumentSubtypeCode the document subtype code */
    void setDocumentSubtypeCode(String argDocumentSubtypeCode);

    /** @param argDocumentTypeCode the document type code */
    void setDocumentTypeCode(String argDocumentTypeCode);
}
