package dtv.xst.dao.ttr;

import dtv.data2.access.IDataModel;

import java.util.Date;

/**
 * An identity document checked for a tender line.
 */
public interface IIdentityVerification
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the transaction sequence. */
    long getTransactionSequence();

    /** Sets the transaction sequence. */
    void setTransactionSequence(long argTransactionSequence);

    /** Returns the retail transaction line item sequence. */
    int getRetailTransactionLineItemSequence();

    /** Sets the retail transaction line item sequence. */
    void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence);

    /** Returns the identity verification sequence. */
    int getIdentityVerificationSequence();

    /** Sets the identity verification sequence. */
    void setIdentityVerificationSequence(int argIdentityVerificationSequence);

    /** Returns the id type code. */
    String getIdTypeCode();

    /** Sets the id type code. */
    void setIdTypeCode(String argIdTypeCode);

    /** Returns the id number. */
    String getIdNumber();

    /** Sets the id number. */
    void setIdNumber(String argIdNumber);

    /** Returns the issuing authority. */
    String getIssuingAuthority();

    /** Sets the issuing authority. */
    void setIssuingAuthority(String argIssuingAuthority);
}
