package dtv.pos.inventory.type;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.iframework.type.AbstractCodeEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The inventory document types. Documents of a type that stay open longer than its attention days (setting &lt;Type&gt;DocumentAttentionDays, e.g. ReceivingDocumentAttentionDays, default 7) need attention.
 */
public class InventoryDocumentType extends AbstractCodeEnum<InventoryDocumentType> {

    private static final long serialVersionUID = 1L;

    /** Filled by the constructor while the constants below are made (so it has no initializer). */
    private static Map<String, InventoryDocumentType> values_;
    /** The instances in the order they are declared. */
    private static List<InventoryDocumentType> ordered_;

    public static final InventoryDocumentType RECEIVING = new InventoryDocumentType("RECEIVING");
    public static final InventoryDocumentType SHIPPING = new InventoryDocumentType("SHIPPING");
    public static final InventoryDocumentType ADJUSTMENT = new InventoryDocumentType("ADJUSTMENT");
    public static final InventoryDocumentType REPLENISHMENT = new InventoryDocumentType("REPLENISHMENT");

    /**
     * Returns the instance of a name.
     * @param argName the name (trimmed, case ignored)
     * @return the instance, or null if the name is null or unknown
     */
    public static InventoryDocumentType forName(String argName) {
        return (argName == null) ? null : values_.get(argName.trim().toUpperCase());
    }

    /** @return all instances, in the order they are declared */
    public static InventoryDocumentType[] getInstances() {
        return ordered_.toArray(new InventoryDocumentType[0]);
    }

    private InventoryDocumentType(String argName) {
        super(InventoryDocumentType.class, argName);
        if (values_ == null) {
            values_ = new HashMap<>();
            ordered_ = new ArrayList<>();
        }
        values_.put(getName(), this);
        ordered_.add(this);
    }

    /** @return the days after which an open document of this type needs attention */
    public int getAttentionDays() {
        String name = getName();
        return ConfigurationMgr.getInt(name.charAt(0) + name.substring(1).toLowerCase() + "DocumentAttentionDays", 7);
    }
}
