/*
 * Backs IDealDocumentXref with the storage inherited from AbstractDataModelImpl; the record links
 * a document type and series id to a list of deals. Scalar fields are read through getString or
 * getLongValue. They are written with setValue under upper-case column keys. The deals list goes
 * through getList and setList instead.
 */
package dtv.xst.dao.prc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.prc.IDealDocumentXref;
import java.util.List;

/**
 * Model of {@link IDealDocumentXref}.
 */
public class DealDocumentXrefModel extends AbstractDataModelImpl implements IDealDocumentXref {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getDealId() { return getString("DEAL_ID"); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    public String getDocumentType() { return getString("DOCUMENT_TYPE"); }
    public void setDocumentType(String argDocumentType) { setValue("DOCUMENT_TYPE", argDocumentType, null); }
    public String getSeriesId() { return getString("SERIES_ID"); }
    public void setSeriesId(String argSeriesId) { setValue("SERIES_ID", argSeriesId, null); }
    /**
     * The list key is "Deals" rather than a column-style name. getDeals and setDeals share this
     * string, so renaming it means changing both.
     */
    public List<IDeal> getDeals() { return getList("Deals"); }
    public void setDeals(List<IDeal> argDeals) { setList("Deals", argDeals, null); }
}
