package dtv.pos.giftregistry;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.util.List;

/**
 * Gift registry values kept on transactions and sale lines (properties GIFT_REGISTRY_ID,
 * GIFT_REGISTRY_OWNER, GIFT_REGISTRY_NAME), and the registry address types.
 */
public final class GiftRegistryUtil {

    /** The property holding the id of the registry a transaction or line is for. */
    public static final String REGISTRY_ID_PROPERTY = "GIFT_REGISTRY_ID";
    /** The code category of the registry address types. */
    public static final String ADDRESS_TYPE_CATEGORY = "GIFT_REGISTRY_ADDRESS_TYPE";

    private GiftRegistryUtil() {
    }

    /**
     * @param argOrganizationId the organization
     * @return the address types a registry may have (one address of each)
     */
    public static List<ICodeValue> getAddressTypes(long argOrganizationId) {
        return CodeLocator.getCodeValues(argOrganizationId, ADDRESS_TYPE_CATEGORY);
    }

    /**
     * @param argModel a transaction or a sale line
     * @return whether it is for a gift registry
     */
    public static boolean isRegistryAssociated(IHasDataProperty<?> argModel) {
        String id = argModel.getStringProperty(REGISTRY_ID_PROPERTY);
        return id != null && !id.trim().isEmpty();
    }

    /**
     * @param argModel a transaction or a sale line
     * @return the id of the registry it is for, null when it is for none
     */
    public static Long getRegistryId(IHasDataProperty<?> argModel) {
        return isRegistryAssociated(argModel) ? Long.valueOf(argModel.getStringProperty(REGISTRY_ID_PROPERTY).trim()) : null;
    }
}
