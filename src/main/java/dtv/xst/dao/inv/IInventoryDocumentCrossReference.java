package dtv.xst.dao.inv;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory document cross reference.
 */
public interface IInventoryDocumentCrossReference
        extends IDataModel {

    /** @return the cross ref document id */
    String getCrossRefDocumentId();

    /** @return the cross ref document type code */
    String getCrossRefDocumentTypeCode();

    /** @return the cross ref line number */
    int getCrossRefLineNumber();

    /** @return the cross ref retail location id */
    long getCrossRefRetailLocationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @param argCrossRefDocumentId the cross ref document id */
    void setCrossRefDocumentId(String argCrossRefDocumentId);

    /** @param argCrossRefDocumentTypeCode the cross ref document type code */
    void setCrossRefDocumentTypeCode(String argCrossRefDocumentTypeCode);

    /** @param argCrossRefLineNumber the cross ref line number */
    void setCrossRefLineNumber(int argCrossRefLineNumber);

    /** @param argCrossRefRetailLocationId the cross ref retail location id */
    void setCrossRefRetailLocationId(long argCrossRefRetailLocationId);
}
