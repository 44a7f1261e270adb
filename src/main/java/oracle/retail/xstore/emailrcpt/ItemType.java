package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An item on a receipt.
 */
public class ItemType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _description;
    private String _unitOfMeasure;
    private long _qtyScale;
    private String _fiscalItemId;
    private String _fiscalItemDescription;
    private List<CommonCodeDescriptionType> _merchLevels = new ArrayList<>();
    private List<CommonCodeDescriptionType> _dimensions = new ArrayList<>();
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the unit of measure */
    public String getUnitOfMeasure() {
        return _unitOfMeasure;
    }

    /** @param argUnitOfMeasure the unit of measure */
    public void setUnitOfMeasure(String argUnitOfMeasure) {
        _unitOfMeasure = argUnitOfMeasure;
    }

    /** @return the qty scale */
    public long getQtyScale() {
        return _qtyScale;
    }

    /** @param argQtyScale the qty scale */
    public void setQtyScale(long argQtyScale) {
        _qtyScale = argQtyScale;
    }

    /** @return the fiscal item id */
    public String getFiscalItemId() {
        return _fiscalItemId;
    }

    /** @param argFiscalItemId the fiscal item id */
    public void setFiscalItemId(String argFiscalItemId) {
        _fiscalItemId = argFiscalItemId;
    }

    /** @return the fiscal item description */
    public String getFiscalItemDescription() {
        return _fiscalItemDescription;
    }

    /** @param argFiscalItemDescription the fiscal item description */
    public void setFiscalItemDescription(String argFiscalItemDescription) {
        _fiscalItemDescription = argFiscalItemDescription;
    }

    /** @return the merch levels */
    public List<CommonCodeDescriptionType> getMerchLevels() {
        return _merchLevels;
    }

    /** @return the dimensions */
    public List<CommonCodeDescriptionType> getDimensions() {
        return _dimensions;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
