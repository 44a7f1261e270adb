package dtv.pos.giftregistry.report;

import dtv.xst.crm.impl.registry.RegistryDataModel;

import java.io.Serializable;

/**
 * The data source object for gift registry receipts. Encapsulates the document data model for the gift registry.
 */
public class GiftRegistryReport implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Set through setDataModel before getGiftRegistryBarcode is called, since the barcode is read
     * from this model's registry ID.
     */
    private RegistryDataModel _giftRegistry;

    /** Returns the RegistryDataModel. */
    public RegistryDataModel getDataModel() {
        return _giftRegistry;
    }

    /** Returns the barcode of the Gift Registry. */
    public String getGiftRegistryBarcode() {

        // The barcode is the registry ID itself
        return String.valueOf(_giftRegistry.getRegistryId());
    }

    /**
     * Injects the RegistryDataModel for the report.
     * 
     * @param argDataModel
     *            a RegistryDataModel
     */
    public void setDataModel(RegistryDataModel argDataModel) {
        // Stores the reference as given; the report reads the registry when it is rendered.
        _giftRegistry = argDataModel;
    }

    /**
     * Does nothing; the barcode is always derived from the registry ID.
     */
    public void setGiftRegistryBarcode(String argGiftRegistryBarcode) {

    }

}
