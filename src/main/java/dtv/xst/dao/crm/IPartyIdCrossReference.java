package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model party id cross reference.
 */
public interface IPartyIdCrossReference
        extends IDataModel {

    /** @return the alternate id */
    String getAlternateId();

    /** @return the alternate id owner */
    String getAlternateIdOwner();

    /** @param argAlternateId the alternate id */
    void setAlternateId(String argAlternateId);
}
