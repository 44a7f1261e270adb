/*
 * Carries an entity id, type and name from a query and resolves them on demand into the matching
 * data model object, which is chosen by type and fetched through DataFactory.
 */
package dtv.pos.inventory.replenishment;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.ObjectNotFoundException;
import dtv.xst.dao.itm.VendorId;
import dtv.xst.dao.loc.RetailLocationId;

public class SourceEntityQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String entityId_;
    private String entityType_;
    private String entityName_;
    /**
     * Transient, so it is null after deserialization and is rebuilt on the next call.
     */
    protected transient IDataModel populatedObject_ = null;

    @Override
    protected IObjectId getObjectIdImpl() {
        return null;
    }

    public String getEntityId() {
        return entityId_;
    }

    public String getEntityName() {
        return entityName_;
    }

    public String getEntityType() {
        return entityType_;
    }

    public IDataModel getPopulatedObject() {
        // Only a non-null result is cached; an unmatched type or a missing object leaves null, so
        // later calls repeat the lookup.
        if (populatedObject_ == null) {
            Object result = null;

            // The comparison is case-sensitive, so "store" matches nothing; a null type throws
            // NullPointerException.
            if (getEntityType().equals("STORE") || getEntityType().equals("DC")) {
                RetailLocationId id = new RetailLocationId();
                // A non-numeric id throws NumberFormatException from Long.valueOf, and that
                // exception is not caught here.
                id.setRetailLocationId(Long.valueOf(getEntityId()));
                try {
                    result = DataFactory.getObjectById(id);
                } catch (ObjectNotFoundException e) {
                    result = null;
                }
            } else if (getEntityType().equals("VENDOR")) {
                VendorId id = new VendorId();
                id.setVendorId(getEntityId());
                try {
                    result = DataFactory.getObjectById(id);
                } catch (ObjectNotFoundException e) {
                    result = null;
                }
            }
            populatedObject_ = (IDataModel) result;
        }
        return populatedObject_;
    }

    /**
     * Setters leave populatedObject_ as is, so changing the id or type after a lookup keeps the
     * earlier object.
     */
    public void setEntityId(String argEntityId) {
        entityId_ = argEntityId;
    }

    public void setEntityName(String argEntityName) {
        entityName_ = argEntityName;
    }

    public void setEntityType(String argEntityType) {
        entityType_ = argEntityType;
    }

}
