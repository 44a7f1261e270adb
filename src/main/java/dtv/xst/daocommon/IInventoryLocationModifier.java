package dtv.xst.daocommon;

import java.math.BigDecimal;

/**
 * Records how a line moves a quantity of an item from one inventory location and bucket to another.
 */
public interface IInventoryLocationModifier {

    /** @return the inventory action code */
    String getActionCode();

    /** @param argActionCode the inventory action code */
    void setActionCode(String argActionCode);

    /** @return the item id */
    String getItemId();

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @return the quantity moved */
    BigDecimal getQuantity();

    /** @param argQuantity the quantity moved */
    void setQuantity(BigDecimal argQuantity);

    /** @return the serial number, or null */
    String getSerialNumber();

    /** @param argSerialNumber the serial number */
    void setSerialNumber(String argSerialNumber);

    /** @return the source location id */
    String getSourceLocationId();

    /** @param argSourceLocationId the source location id */
    void setSourceLocationId(String argSourceLocationId);

    /** @return the source bucket id */
    String getSourceBucketId();

    /** @param argSourceBucketId the source bucket id */
    void setSourceBucketId(String argSourceBucketId);

    /** @return the destination location id */
    String getDestinationLocationId();

    /** @param argDestinationLocationId the destination location id */
    void setDestinationLocationId(String argDestinationLocationId);

    /** @return the destination bucket id */
    String getDestinationBucketId();

    /** @param argDestinationBucketId the destination bucket id */
    void setDestinationBucketId(String argDestinationBucketId);
}
