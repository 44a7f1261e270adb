package dtv.data2;

import dtv.util.CompositeObject;

import java.util.List;

/**
 * Supplies the default key values and user that new data models and saves use.
 */
public interface IPersistenceDefaults {

    /** @return the local currency id */
    String getCurrencyId();

    /** @return the organization id */
    Long getOrganizationId();

    /** @return the org hierarchy nodes (level code, level value) from this store up to the top */
    List<CompositeObject.TwoPiece<String, String>> getOrgHierarchyAncestry();

    /** @return the retail location id of this station */
    Integer getRetailLocationId();

    /** @return the id of the signed-on user, empty if none */
    String getUserId();

    /** @return the workstation id of this station */
    Long getWorkstationId();
}
