/*
 * Pricing descriptor for document-based deals that carries the document type and series id along
 * with the deal id, reason, description and taxability passed to the superclass.
 */
package dtv.pos.document;

import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.pricing.XSTPricingDescriptor;

public class DocumentPricingDescriptor extends XSTPricingDescriptor {
    private static final long serialVersionUID = 1L;
    private String documentType_;
    private String seriesId_;

    /**
     * The superclass keeps the deal id, reason, description and taxability; only the type and
     * series are held here, and both can be changed later through the setters.
     */
    public DocumentPricingDescriptor(String argDealId, RetailPriceModifierReasonCode argReason, String argDescription, String argDocType, String argSeriesId, String argTaxabilityCode) {
        super(argDealId, argReason, argDescription, argTaxabilityCode);
        documentType_ = argDocType;
        seriesId_ = argSeriesId;
    }

    public String getDocumentType() {
        return documentType_;
    }

    public String getSeriesId() {
        return seriesId_;
    }

    public void setDocumentType(String argDocumentType) {
        documentType_ = argDocumentType;
    }

    public void setSeriesId(String argSeriesId) {
        seriesId_ = argSeriesId;
    }

    @Override
	public String toString() {
        StringBuilder build = new StringBuilder();
        build.append('<').append(dealId_).append('>').append(' ');
        build.append('<').append(documentType_).append('>').append(' ');
        build.append('<').append(seriesId_).append('>').append(' ');
        build.append(description_);
        return build.toString();
    }
}
