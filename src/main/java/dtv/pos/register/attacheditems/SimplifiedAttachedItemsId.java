/*
 * Holds the three parts of an attached-item key: organization id, sold item id and attached item
 * id. Values come either from an AttachedItemsId or from separate arguments, and they cannot
 * change afterwards. equals and hashCode use the same three fields, so two instances with matching
 * values can act as the same key in a hash set or map.
 */
package dtv.pos.register.attacheditems;

import dtv.xst.dao.itm.AttachedItemsId;

/**
 * Simplified object to consolidate attached items.
 */
public class SimplifiedAttachedItemsId {
    /**
     * All three fields are final and set once in a constructor, which keeps the hash code stable
     * while an instance sits in a hashed collection.
     */
    private final long _organizationId;
    private final String _soldItemId;
    private final String _attachedItemId;

    /**
     * Constructor
     *
     * @param argId AttachedItemsId, the primary key of an attached items object
     */
    public SimplifiedAttachedItemsId(AttachedItemsId argId) {
        _organizationId = argId.getOrganizationId();
        _soldItemId = argId.getSoldItemId();
        _attachedItemId = argId.getAttachedItemId();
    }

    /**
     * Constructor
     *
     * @param argOrgId Organization Id
     * @param argSoldItemId Sold item Id
     * @param argAttachedItemId Attached "to be sold" item Id
     */
    public SimplifiedAttachedItemsId(long argOrgId, String argSoldItemId, String argAttachedItemId) {
        _organizationId = argOrgId;
        _soldItemId = argSoldItemId;
        _attachedItemId = argAttachedItemId;
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Comparing exact classes rather than using instanceof means a subclass instance is never
        // equal to a base instance.
        if (getClass() != obj.getClass()) {
            return false;
        }

        SimplifiedAttachedItemsId other = (SimplifiedAttachedItemsId) obj;
        // The String fields are compared null-safely: two null attached item ids count as equal,
        // while null against non-null does not.
        if (_attachedItemId == null) {
            if (other._attachedItemId != null) {
                return false;
            }
        } else if (!_attachedItemId.equals(other._attachedItemId)) {
            return false;
        }

        if (_organizationId != other._organizationId) {
            return false;
        }

        if (_soldItemId == null) {
            if (other._soldItemId != null) {
                return false;
            }
        } else if (!_soldItemId.equals(other._soldItemId)) {
            return false;
        }

        return true;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((_attachedItemId == null) ? 0 : _attachedItemId.hashCode());
        // Folds the upper 32 bits of the long into the lower ones before the int cast; for
        // organization id 1 this gives 1 ^ 0 = 1.
        result = (prime * result) + (int) (_organizationId ^ (_organizationId >>> 32));
        result = (prime * result) + ((_soldItemId == null) ? 0 : _soldItemId.hashCode());
        return result;
    }
}
