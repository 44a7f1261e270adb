/*
 * Tracks serial numbers for a customer item account and matches them against the closed receiving
 * inventory document for that account. Per-instance state holds a map from item id to serial
 * numbers and a cached receiving document for the account last queried.
 * itemSerialNumbersMapCreateValid fills the map from serials on received document lines.
 * itemSerialNumbersMapCreateInvalid fills it from serial numbers on the sale lines of qualifying
 * account details. Both fill only an empty map, so itemSerialNumbersMapErase must run before
 * rebuilding. getReceivedDocumentLineItem then uses the map to skip received lines whose serials
 * are already recorded.
 */
package dtv.pos.customer.account;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.impl.InventoryDocumentModel;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.query.results.InvDocSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CustomerAccountSerializedItemsUtils {
    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private CustomerAccountHelper _caHelper;
    /**
     * Maps an item id to its serial numbers in insertion order. itemSerialNumbersMapAddItem keeps
     * each list free of duplicates.
     */
    private Map<String, List<String>> _itemSerialsMap = new HashMap<String, List<String>>();
    /**
     * Holds the detail whose parent account identifies the cached receiving document.
     */
    private ICustomerItemAccountDetail _currentTempAccountDetail;
    /**
     * Stays null until a search finds a document, and is reset to null whenever a search finds
     * none.
     */
    private InventoryDocumentModel _receiving;

    /**
     * Returns the first received line for the sale line's item where none of its serials is in the
     * map, or null if there is none. For example, with lines for item A carrying S1 and S2 and a
     * map holding A→[S1], the S2 line is returned. A matching line with no serials is returned at
     * once.
     */
    public IInventoryDocumentLineItem getReceivedDocumentLineItem(ICustomerItemAccountDetail detail, ISaleReturnLineItem origSaleItem, int rtlLocId) {
        List<IInventoryDocumentLineItem> lineItems = getReceivedDocumentLines(detail, rtlLocId);
        if (lineItems != null) {
            for (IInventoryDocumentLineItem lineItem : lineItems) {
                if (origSaleItem.getItemId().equals(lineItem.getItemId())) {
                    boolean numberExists = false;
                    for (IInventoryDocumentLineSerial lineSerial : lineItem.getSerialNumbers()) {
                        if (itemSerialNumbersMapRecordExists(lineItem.getItemId(), lineSerial.getSerialNumber())) {
                            numberExists = true;
                            break;
                        }
                    }
                    if (!numberExists) {
                        return lineItem;
                    }
                }
            }
        }
        return null;
    }

    public List<IInventoryDocumentLineItem> getReceivedDocumentLines(ICustomerItemAccountDetail detail, int rtlLocId) {

        // The cached receiving document is reused while details of the same account are queried
        boolean search = true;
        if (_currentTempAccountDetail == null) {
            _currentTempAccountDetail = detail;
        } else {
            // Searches again when the detail belongs to a different parent account, or when no
            // document is cached. A detail of the same account reuses the cached document.
            search = !_currentTempAccountDetail.getParentCustItemAccount().equals(detail.getParentCustItemAccount()) || _receiving == null;
        }

        if (search) {
            _currentTempAccountDetail = detail;
            List<IKeyedValue<String, ?>> args = new ArrayList<IKeyedValue<String, ?>>();
            args.add(new KeyValuePair("custAcctId", detail.getCustAccountId()));
            args.add(new KeyValuePair("documentSubtypeCode", detail.getCustAccountCode()));
            // The query matches closed receiving documents whose subtype is the account code and
            // whose account id is the detail's.
            args.add(new KeyValuePair("statusCodes", new ArrayList<InventoryDocumentStatus>(Arrays.asList(InventoryDocumentStatus.CLOSED))));

            IQueryResultList<InvDocSearchResult> searchResult = _invHelper.getInvControlDocs(args, InventoryDocumentType.RECEIVING, rtlLocId);

            InvDocSearchResult result = null;
            _receiving = null;
            // When several documents match, only the first result is loaded.
            if (searchResult != null && searchResult.size() > 0) {
                result = searchResult.get(0);
                InventoryDocumentId id = new InventoryDocumentId();
                id.setOrganizationId(detail.getOrganizationId());
                id.setRetailLocationId(result.getRetailLocationId());
                id.setDocumentTypeCode(result.getDocType());
                id.setDocumentId(result.getDocumentId());

                // The no-throw lookup can yield null, in which case the method returns null.
                _receiving = (InventoryDocumentModel) DataFactory.getObjectByIdNoThrow(id);
            }
        }

        if (_receiving != null) {
            return _receiving.getInventoryDocumentLineItems();
        } else {
            return null;
        }
    }

    public String itemSerialNumbersGetFirstSNForItem(String itemId) {
        // Returns null for an unknown item or an empty list; otherwise returns the earliest serial
        // added for the item.
        if (!_itemSerialsMap.containsKey(itemId)) {
            return null;
        }
        List<String> serials = _itemSerialsMap.get(itemId);
        if (serials != null && !serials.isEmpty()) {
        return serials.get(0);
        }
        return null;
    }

    public void itemSerialNumbersMapAddItem(String itemId, String serialNumber) {
        // The new list is kept only when the item has no entry yet. Otherwise the serial is
        // appended to the existing list unless it is already present.
        List<String> serials = new ArrayList<String>();
        if (_itemSerialsMap.containsKey(itemId)) {
            serials = _itemSerialsMap.get(itemId);
            if (!serials.contains(serialNumber)) {
                _itemSerialsMap.get(itemId).add(serialNumber);
            }
        } else {
            serials.add(serialNumber);
            _itemSerialsMap.put(itemId, serials);
        }
    }

    public void itemSerialNumbersMapCreateInvalid(ICustomerItemAccount argAccount) {
        // Does nothing when the map already has entries.
        if (_itemSerialsMap.isEmpty()) {
            for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
                // A detail counts when any one of the three helper checks holds and its line is a
                // sale line with a serial number.
                if (_caHelper.isDetailCancelled(detail) || _caHelper.isDetailPicked(detail) || _caHelper.isDetailItem(detail)) {
                    if (detail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                        ISaleReturnLineItem saleLine = (ISaleReturnLineItem) detail.getRetailLineItem();
                        if (saleLine.getSerialNumber() != null) {
                            itemSerialNumbersMapAddItem(saleLine.getItemId(), saleLine.getSerialNumber());
                        }
                    }
                }
            }
        }
    }

    public void itemSerialNumbersMapCreateValid(ICustomerItemAccount argAccount) {
        if (_itemSerialsMap.isEmpty()) {
            for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
                // All details share the same parent account, so after the first detail the cached
                // document is reused. The retail location id is narrowed to int.
                List<IInventoryDocumentLineItem> receivedLineItems = getReceivedDocumentLines(detail, (int) argAccount.getRetailLocationId());
                if (receivedLineItems == null) {
                    continue;
                }
                for (IInventoryDocumentLineItem receivedLine : receivedLineItems) {
                    // Only lines with both an item id and a serial-number string contribute
                    // serials.
                    if (receivedLine.getItemId() != null && receivedLine.getSerialNumbersString() != null) {
                        for (IInventoryDocumentLineSerial lineSerial : receivedLine.getSerialNumbers()) {
                            itemSerialNumbersMapAddItem(receivedLine.getItemId(), lineSerial.getSerialNumber());
                        }
                    }
                }
            }
        }
    }

    public void itemSerialNumbersMapErase() {
        if (_itemSerialsMap != null) {
            _itemSerialsMap.clear();
        }
    }

    public boolean itemSerialNumbersMapRecordExists(String itemId, String serialNumber) {
        // An item with no entry has no recorded serials.
        if (!_itemSerialsMap.containsKey(itemId)) {
            return false;
        }

        List<String> serials = _itemSerialsMap.get(itemId);
        return serials.contains(serialNumber);
    }

    public void itemSerialNumbersMapRemoveItem(String itemId, String serialNumber) {
        if (_itemSerialsMap.containsKey(itemId)) {
            List<String> serials = _itemSerialsMap.get(itemId);
            if (serials.contains(serialNumber)) {
                // Removes the first occurrence of the serial. The item's entry stays even when its
                // list becomes empty, so lookups for that item then find no serial.
                serials.remove(serialNumber);
                _itemSerialsMap.put(itemId, serials);
            }
        }
    }

}
