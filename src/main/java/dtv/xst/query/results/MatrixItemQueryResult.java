package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

/**
 * An item shown in the item matrix.
 */
public class MatrixItemQueryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _itemId;
    private String _description;
    private String _availabilityCode;
    private boolean _disallowMatrixDisplay;
    private String _itemMatrixColor;
    private String _merchLevel1Id;
    private String _merchLevel2Id;
    private String _merchLevel3Id;
    private String _merchLevel4Id;
    private int _sortOrder = -1; // unset: the matrix orders such buttons by description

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

    /** @return the availability code */
    public String getAvailabilityCode() {
        return _availabilityCode;
    }

    /** @param argAvailabilityCode the availability code */
    public void setAvailabilityCode(String argAvailabilityCode) {
        _availabilityCode = argAvailabilityCode;
    }

    /** @return the disallow matrix display */
    public boolean getDisallowMatrixDisplay() {
        return _disallowMatrixDisplay;
    }

    /** @param argDisallowMatrixDisplay the disallow matrix display */
    public void setDisallowMatrixDisplay(boolean argDisallowMatrixDisplay) {
        _disallowMatrixDisplay = argDisallowMatrixDisplay;
    }

    /** @return the item matrix color */
    public String getItemMatrixColor() {
        return _itemMatrixColor;
    }

    /** @param argItemMatrixColor the item matrix color */
    public void setItemMatrixColor(String argItemMatrixColor) {
        _itemMatrixColor = argItemMatrixColor;
    }

    /** @return the merch level1 id */
    public String getMerchLevel1Id() {
        return _merchLevel1Id;
    }

    /** @param argMerchLevel1Id the merch level1 id */
    public void setMerchLevel1Id(String argMerchLevel1Id) {
        _merchLevel1Id = argMerchLevel1Id;
    }

    /** @return the merch level2 id */
    public String getMerchLevel2Id() {
        return _merchLevel2Id;
    }

    /** @param argMerchLevel2Id the merch level2 id */
    public void setMerchLevel2Id(String argMerchLevel2Id) {
        _merchLevel2Id = argMerchLevel2Id;
    }

    /** @return the merch level3 id */
    public String getMerchLevel3Id() {
        return _merchLevel3Id;
    }

    /** @param argMerchLevel3Id the merch level3 id */
    public void setMerchLevel3Id(String argMerchLevel3Id) {
        _merchLevel3Id = argMerchLevel3Id;
    }

    /** @return the merch level4 id */
    public String getMerchLevel4Id() {
        return _merchLevel4Id;
    }

    /** @param argMerchLevel4Id the merch level4 id */
    public void setMerchLevel4Id(String argMerchLevel4Id) {
        _merchLevel4Id = argMerchLevel4Id;
    }

    /** @return the sort order */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @param argSortOrder the sort order */
    public void setSortOrder(int argSortOrder) {
        _sortOrder = argSortOrder;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
