/*
 * Validates a serial number entered for an inventory line by its length, by its presence or
 * absence in stock, and by uniqueness within the current document. validate first works out the
 * direction of the movement: outgoing, incoming, or a transfer between buckets. It takes this from
 * the selected reason code or, failing that, from the current document or a selected source and
 * destination bucket pair. It then applies the configured length limits through getLengthError and
 * consults the lookup helper, using checkSerialNumberExists for outgoing serials. Finally it scans
 * the parent document's lines; the first failure is returned, otherwise SUCCESS.
 */
package dtv.pos.inventory.validation;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.inventory.lookup.InventoryLookupHelper;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.crypto.EncString;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import dtv.xst.dao.itm.IItem;

import java.util.List;

import javax.inject.Inject;

public class ValidateSerialNumberRule extends AbstractValidationRule {

    @Inject protected InventoryLookupHelper _invLookupHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        // The scoped serial is unwrapped through EncString here, and every length and equality
        // check below uses this plain value.
        String serialNbr = EncString.getSensitiveData(getScopedValue(
                ValueKeys.ENTERED_SERIAL_NUMBER));
        String locationId = (String) getScopedValue(ValueKeys.SELECTED_INV_LOC_ID);
        String bucketId = (String) getScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID);
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) getScopedValue(
                ValueKeys.CURRENT_INV_DOC_LINE);
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IInventoryLocationBucket destination =
                (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_LOCATION_BUCKET);
        IInventoryLocationBucket source =
                (IInventoryLocationBucket) getScopedValue(ValueKeys.SELECTED_INVENTORY_SOURCE_LOCATION_BUCKET);
        IReasonCode rc = (IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE);
        String adjustmentAction = null;
        boolean isSubtractAction = false;
        boolean isItemTransfer = false;

        // A reason code with an inventory action decides the direction by itself: only SUBTRACT
        // marks the serial as outgoing, and any other action counts as incoming.
        if (rc != null) {
            adjustmentAction =
                    ((IReasonCode) getScopedValue(ValueKeys.SELECTED_REASON_CODE)).getInventoryActionCode();
            if (adjustmentAction != null) {
                isSubtractAction = "SUBTRACT".equals(adjustmentAction);
            }
        }
        // Without a reason-code action, a current document decides the direction, with shipping
        // documents outgoing and all others incoming. With no document, a selected source and
        // destination bucket pair marks an item transfer.
        if (adjustmentAction == null) {
            IInventoryDocument currentDocument =
                    (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
            if (currentDocument != null) {
                isSubtractAction = InventoryDocumentType.SHIPPING.getName().equals(
                        currentDocument.getDocumentTypeCode());
            } else if (destination != null && source != null) {
                isItemTransfer = true;
            }
        }

        // Length checks run before any stock lookup. Example: with a configured minimum of 6, a
        // 5-character serial fails with the too-short message showing 6.
        if (serialNbr.length() < _sysConfig.getMinimumItemSerialLength()) {
            return getLengthError("_invalidSerialNumberTooShort", serialNbr,
                    _sysConfig.getMinimumItemSerialLength());
        }

        if (serialNbr.length() > _sysConfig.getMaximumItemSerialLength()) {
            return getLengthError("_invalidSerialNumberTooLong", serialNbr,
                    _sysConfig.getMaximumItemSerialLength());
        }

        // Validate the serial isn't hanging around somewhere if it's expected to be
        // Validate the serial number isn't in the system otherwise
        if (_sysConfig.validateItemSerialNumber() & isSubtractAction) {
            // Outgoing serials are looked up only when serial validation is enabled in the
            // configuration. When it is disabled, an outgoing serial skips the stock checks
            // entirely, because the else branch requires a non-subtract action.
            IValidationResult result =
                    checkSerialNumberExists(item, serialNbr, locationId, bucketId);
            if (result != null) {
                return result;
            }
        } else if (!isSubtractAction) {
            if (isItemTransfer) {
                // For a transfer, the helper is asked about the serial at the destination bucket,
                // and a true answer is reported as a duplicate serial.
                if (_invLookupHelper.isSerialNumberValidForOutgoing(item, serialNbr,
                        _stationState.getRetailLocationId(), destination.getBucketId())) {
                    return SimpleValidationResult.getFailed("_inventoryDuplicateSerialNumber");
                }
            } else {
                // For incoming stock, the helper must accept the serial for this store; otherwise
                // the serial is reported as a duplicate.
                if (!_invLookupHelper.isSerialNumberValidForIncoming(item,
                        serialNbr, _stationState.getRetailLocationId())) {
                    return SimpleValidationResult.getFailed("_inventoryDuplicateSerialNumber");
                }
            }
        }

        // Check the current doc for the serial already being used
        if (lineItem != null && lineItem.getParentDocument() != null) {
            // Scans every non-voided line of the parent document with the same item id, ignoring
            // case, and rejects the serial if it is already recorded there. Serials are compared
            // case-sensitively, and one listed on a voided line does not block reuse.
            List<? extends IInventoryDocumentLineItem> lineItems =
                    lineItem.getParentDocument().getInventoryDocumentLineItems();
            for (IInventoryDocumentLineItem line : lineItems) {
                if (!"VOID".equalsIgnoreCase(line.getTempStatusCode())) {
                    if (line.getInventoryItem().getItemId().equalsIgnoreCase(
                            lineItem.getItemId())) {
                        List<IInventoryDocumentLineSerial> serialList = line.getSerialNumbers();
                        for (IInventoryDocumentLineSerial serial : serialList) {
                            if (serialNbr.equals(serial.getSerialNumber())) {
                                return SimpleValidationResult.getFailed(
                                        "_invalidSerialNumberAlreadyInDoc");
                            }
                        }
                    }
                }
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * This method checks for the existence of the serial number to make sure it can exist.
     */
    protected IValidationResult checkSerialNumberExists(IItem argItem, String argSerialNbr,
            String argLocationId, String argBucketId) {
        // A serial in the MOVEMENT_PENDING location passes without a lookup; elsewhere the helper
        // must find it in the given bucket at this store. The method returns null instead of
        // SUCCESS so that the caller goes on to its document scan.
        if (!"MOVEMENT_PENDING".equals(argLocationId)) {
            boolean serialNbrExists = _invLookupHelper.isSerialNumberValidForOutgoing(argItem,
                    argSerialNbr, _stationState.getRetailLocationId(), argBucketId);
            if (!serialNbrExists) {
                return SimpleValidationResult.getFailed("_invalidSerialNumberUnmatched");
            }
        }
        return null;
    }

    /**
     * Builds a translatable failure whose arguments are the entered serial as a literal and the
     * violated limit formatted as an integer.
     */
    protected IValidationResult getLengthError(String argErrorKey, String argSerialNbr,
            int argValidLength) {
        IFormattable serialNbr = FF.getLiteral(argSerialNbr);
        IFormattable validLength =
                FF.getSimpleFormattable(argValidLength, FormatterType.INTEGER);
        IFormattable errorMsg = FF.getTranslatable(argErrorKey, serialNbr, validLength);

        return SimpleValidationResult.getFailed(errorMsg);
    }
}
