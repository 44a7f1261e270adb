package dtv.xst.dao.doc;

import dtv.data2.access.IHasDataProperty;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A document (e.g. a bounce-back coupon) issued to a customer.
 */
public interface IDocument
        extends IHasDataProperty<IDocumentProperty> {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the document type. */
    String getDocumentType();

    /** Sets the document type. */
    void setDocumentType(String argDocumentType);

    /** Returns the series id. */
    String getSeriesId();

    /** Sets the series id. */
    void setSeriesId(String argSeriesId);

    /** Returns the document id. */
    String getDocumentId();

    /** Sets the document id. */
    void setDocumentId(String argDocumentId);

    /** Returns the document status. */
    String getDocumentStatus();

    /** Sets the document status. */
    void setDocumentStatus(String argDocumentStatus);

    /** Returns the issue date. */
    Date getIssueDate();

    /** Sets the issue date. */
    void setIssueDate(Date argIssueDate);

    /** Returns the effective date. */
    Date getEffectiveDate();

    /** Sets the effective date. */
    void setEffectiveDate(Date argEffectiveDate);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the max amount. */
    BigDecimal getMaxAmount();

    /** Sets the max amount. */
    void setMaxAmount(BigDecimal argMaxAmount);

    /** Returns the percent. */
    BigDecimal getPercent();

    /** Sets the percent. */
    void setPercent(BigDecimal argPercent);

    /** Returns the org code. */
    String getOrgCode();

    /** Sets the org code. */
    void setOrgCode(String argOrgCode);

    /** Returns the org value. */
    String getOrgValue();

    /** Sets the org value. */
    void setOrgValue(String argOrgValue);

    /** Returns the document definition. */
    IDocumentDefinition getDocumentDefinition();

    /** Sets the document definition. */
    void setDocumentDefinition(IDocumentDefinition argDocumentDefinition);

    /** Returns the properties. */
    List<IDocumentProperty> getProperties();

    /** Sets the properties. */
    void setProperties(List<IDocumentProperty> argProperties);

    /** Adds to the document property. */
    void addDocumentProperty(IDocumentProperty argDocumentProperty);
}
