package dtv.xst.dao.com;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.data2.access.IObjectId;
import dtv.data2.access.impl.DataStore;
import dtv.data2.access.impl.ModelRegistry;
import dtv.util.ICodeInterface;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Finds configured codes: the code values of a code category, the reason codes of a reason type and
 * the rows of other code tables (e.g. work codes), all read from the stored data.
 */
public final class CodeLocator {

    private CodeLocator() {
    }

    /**
     * Returns the code values of a category, in sort order.
     * @param argOrganizationId the organization
     * @param argCategory the code category (e.g. "ADDRESS_TYPE")
     * @return the code values (empty if there are none)
     */
    public static List<ICodeValue> getCodeValues(long argOrganizationId, String argCategory) {
        List<ICodeValue> result = read(ICodeValue.class, new String[] {"ORGANIZATION_ID", "CATEGORY"},
                new Object[] {argOrganizationId, argCategory});
        result.sort(Comparator.comparingInt(ICodeValue::getSortOrder));
        return result;
    }

    /**
     * Returns one code value.
     * @param argOrganizationId the organization
     * @param argCategory the code category
     * @param argCode the code
     * @return the code value, or null if there is none
     */
    public static ICodeValue getCodeValue(long argOrganizationId, String argCategory, String argCode) {
        if (argCode == null) {
            return null;
        }
        CodeValueId id = new CodeValueId();
        id.setOrganizationId(argOrganizationId);
        id.setCategory(argCategory);
        id.setCode(argCode);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Returns the codes of a category, in sort order.
     * @param argOrganizationId the organization
     * @param argCategory the code category
     * @return the codes (empty if there are none)
     */
    public static List<String> getCodes(long argOrganizationId, String argCategory) {
        List<String> result = new ArrayList<>();
        for (ICodeValue value : getCodeValues(argOrganizationId, argCategory)) {
            result.add(value.getCode());
        }
        return result;
    }

    /**
     * Returns the reason codes of a reason type, in sort order.
     * @param argOrganizationId the organization
     * @param argReasonTypeCode the reason type (e.g. "PAID_IN")
     * @return the reason codes (empty if there are none)
     */
    public static List<IReasonCode> getReasonCodes(long argOrganizationId, String argReasonTypeCode) {
        List<IReasonCode> result = read(IReasonCode.class, new String[] {"ORGANIZATION_ID", "REASON_TYPE_CODE"},
                new Object[] {argOrganizationId, argReasonTypeCode});
        result.sort(Comparator.comparingInt(IReasonCode::getSortOrder));
        return result;
    }

    /**
     * Returns the reason codes of a reason type under a parent reason code, in sort order.
     * @param argOrganizationId the organization
     * @param argReasonTypeCode the reason type
     * @param argParentCode the parent reason code, or null for the codes that have no parent
     * @return the reason codes (empty if there are none)
     */
    public static List<IReasonCode> getReasonCodes(long argOrganizationId, String argReasonTypeCode,
            String argParentCode) {
        List<IReasonCode> result = getReasonCodes(argOrganizationId, argReasonTypeCode);
        result.removeIf(code -> !Objects.equals(argParentCode, code.getParentCode()));
        return result;
    }

    /**
     * Returns one reason code.
     * @param argOrganizationId the organization
     * @param argReasonTypeCode the reason type (e.g. "POST_VOID")
     * @param argReasonCode the reason code
     * @return the reason code, or null if there is none
     */
    public static IReasonCode getReasonCode(long argOrganizationId, String argReasonTypeCode, String argReasonCode) {
        if (argReasonCode == null) {
            return null;
        }
        ReasonCodeId id = new ReasonCodeId();
        id.setOrganizationId(argOrganizationId);
        id.setReasonTypeCode(argReasonTypeCode);
        id.setReasonCode(argReasonCode);
        return DataFactory.getObjectByIdNoThrow(id);
    }

    /**
     * Returns all the codes of the code table whose key is the given id class (e.g. the work codes
     * for <code>WorkCodesId</code>), of the organization of this store.
     * @param argIdClass the id class of the code table
     * @return the codes (empty if there are none)
     */
    public static List<? extends ICodeInterface> getCodes(Class<? extends IObjectId> argIdClass) {
        ModelRegistry.ModelType type = ModelRegistry.getInstance().forIdClass(argIdClass);
        List<ICodeInterface> result = new ArrayList<>();
        if (type == null) {
            return result;
        }
        Object orgId = DataFactory.getPersistenceDefaults().getOrganizationId();
        for (IDataModel model : DataStore.getInstance().readWhere(type, new String[] {"ORGANIZATION_ID"},
                new Object[] {orgId}, null)) {
            result.add((ICodeInterface) model);
        }
        result.sort(Comparator.comparingInt(ICodeInterface::getSortOrder));
        return result;
    }

    /**
     * Returns the code with an id.
     * @param argId the id of the code
     * @return the code, or null if there is none
     */
    public static IDataModel getCode(IObjectId argId) {
        return DataFactory.getObjectByIdNoThrow(argId);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> read(Class<T> argInterface, String[] argColumns, Object[] argValues) {
        ModelRegistry.ModelType type = ModelRegistry.getInstance().forClass(argInterface);
        List<T> result = new ArrayList<>();
        for (IDataModel model : DataStore.getInstance().readWhere(type, argColumns, argValues, argInterface)) {
            result.add((T) model);
        }
        return result;
    }
}
