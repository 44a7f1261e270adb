package dtv.pos.inventory.config;

import dtv.util.config.AbstractParentConfig;
import dtv.util.config.ConfigUtils;
import dtv.util.config.IConfigObject;

/**
 * The configuration of one inventory document subtype (an {@code <InventoryDocConfig>} element of
 * config/InventoryDocConfig.xml): its document type, name, how it is offered, numbered, addressed
 * and where its stock goes.
 */
public class InventoryDocConfig extends AbstractParentConfig {

    private static final long serialVersionUID = 1L;

    private String _documentType;
    private String _documentName;
    private String _description;
    private int _sortOrder;
    private boolean _displayForNew;
    private boolean _displayForSearch;
    private String _sequenceType;
    private String _inventoryBucket;
    private String _inventoryLocation;
    private String _addressing;
    private boolean _allowDocumentAddLine = true;
    private boolean _itemLevelReceivingDisabled;
    private boolean _validDestinationsByStore = true;
    private boolean _stockValuationEnabled;
    private boolean _serialNumberCaptured;
    private boolean _promptForPO;
    private boolean _promptAdditionalOrderItems;
    private boolean _autoGenerateReceivingDoc;
    private String _generatedReceivingDocType;
    private boolean _forceSingleShipment;

    /** @return the document type (RECEIVING, SHIPPING...) */
    public String getDocumentType() {
        return _documentType;
    }

    /** @return the document name (the subtype code) */
    public String getDocumentName() {
        return _documentName;
    }

    /** @return the text shown for the subtype */
    public String getDescription() {
        return _description;
    }

    /** @return the place of the subtype in lists */
    public int getSortOrder() {
        return _sortOrder;
    }

    /** @return whether the subtype is offered for new documents */
    public boolean getDisplayForNew() {
        return _displayForNew;
    }

    /** @return whether the subtype is offered (and its documents found) by searches */
    public boolean getDisplayForSearch() {
        return _displayForSearch;
    }

    /** @return the sequence that numbers new documents */
    public String getSequenceType() {
        return _sequenceType;
    }

    /** @return the inventory bucket the documents move stock in or out of */
    public String getInventoryBucket() {
        return _inventoryBucket;
    }

    /** @return the inventory location the documents move stock in or out of (null: the default) */
    public String getInventoryLocation() {
        return _inventoryLocation;
    }

    /** @return the kind of the destinations (RETAIL_LOCATION, SERVICE_LOCATION, PARTY, VENDOR) */
    public String getAddressing() {
        return _addressing;
    }

    /** @return whether lines of items not on the document may be added */
    public boolean getAllowDocumentAddLine() {
        return _allowDocumentAddLine;
    }

    /** @return whether cartons are received whole, without item entry */
    public boolean isItemLevelReceivingDisabled() {
        return _itemLevelReceivingDisabled;
    }

    /** @return whether the valid destinations are kept per store */
    public boolean isValidDestinationsByStore() {
        return _validDestinationsByStore;
    }

    /** @return whether the documents carry unit costs for stock valuation */
    public boolean isStockValuationEnabled() {
        return _stockValuationEnabled;
    }

    /** @return whether serial numbers are asked for the lines */
    public boolean isSerialNumberCaptured() {
        return _serialNumberCaptured;
    }

    /** @return whether a purchase order number is asked for */
    public boolean isPromptForPO() {
        return _promptForPO;
    }

    /** @return whether closing asks about further order items */
    public boolean isPromptAdditionalOrderItems() {
        return _promptAdditionalOrderItems;
    }

    /** @return whether closing a shipping document makes the receiving document at its destination */
    public boolean isAutoGenerateReceivingDoc() {
        return _autoGenerateReceivingDoc;
    }

    /** @return the receiving subtype of the receiving documents made from shipping documents */
    public String getGeneratedReceivingDocType() {
        return _generatedReceivingDocType;
    }

    /** @return whether a shipping document has a single shipment (closed when shipped) */
    public boolean isForceSingleShipment() {
        return _forceSingleShipment;
    }

    @Override
    public void setConfigObject(String argKey, IConfigObject argValue) {
        String value = (argValue == null) ? null : argValue.toString().trim();
        if ("DocumentType".equalsIgnoreCase(argKey)) {
            _documentType = value;
        } else if ("DocumentName".equalsIgnoreCase(argKey)) {
            _documentName = value;
        } else if ("Description".equalsIgnoreCase(argKey)) {
            _description = value;
        } else if ("SortOrder".equalsIgnoreCase(argKey)) {
            _sortOrder = ConfigUtils.toInt(value, 0);
        } else if ("DisplayForNew".equalsIgnoreCase(argKey)) {
            _displayForNew = ConfigUtils.toBoolean(value);
        } else if ("DisplayForSearch".equalsIgnoreCase(argKey)) {
            _displayForSearch = ConfigUtils.toBoolean(value);
        } else if ("SequenceType".equalsIgnoreCase(argKey)) {
            _sequenceType = value;
        } else if ("InventoryBucket".equalsIgnoreCase(argKey)) {
            _inventoryBucket = value;
        } else if ("InventoryLocation".equalsIgnoreCase(argKey)) {
            _inventoryLocation = value;
        } else if ("Addressing".equalsIgnoreCase(argKey)) {
            _addressing = value;
        } else if ("AllowDocumentAddLine".equalsIgnoreCase(argKey)) {
            _allowDocumentAddLine = ConfigUtils.toBoolean(value);
        } else if ("ItemLevelReceivingDisabled".equalsIgnoreCase(argKey)) {
            _itemLevelReceivingDisabled = ConfigUtils.toBoolean(value);
        } else if ("ValidDestinationsByStore".equalsIgnoreCase(argKey)) {
            _validDestinationsByStore = ConfigUtils.toBoolean(value);
        } else if ("StockValuationEnabled".equalsIgnoreCase(argKey)) {
            _stockValuationEnabled = ConfigUtils.toBoolean(value);
        } else if ("SerialNumberCaptured".equalsIgnoreCase(argKey)) {
            _serialNumberCaptured = ConfigUtils.toBoolean(value);
        } else if ("PromptForPO".equalsIgnoreCase(argKey)) {
            _promptForPO = ConfigUtils.toBoolean(value);
        } else if ("PromptAdditionalOrderItems".equalsIgnoreCase(argKey)) {
            _promptAdditionalOrderItems = ConfigUtils.toBoolean(value);
        } else if ("AutoGenerateReceivingDoc".equalsIgnoreCase(argKey)) {
            _autoGenerateReceivingDoc = ConfigUtils.toBoolean(value);
        } else if ("GeneratedReceivingDocType".equalsIgnoreCase(argKey)) {
            _generatedReceivingDocType = value;
        } else if ("ForceSingleShipment".equalsIgnoreCase(argKey)) {
            _forceSingleShipment = ConfigUtils.toBoolean(value);
        } else {
            warnUnsupported(argKey, argValue);
        }
    }
}
