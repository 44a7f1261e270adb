/*
 * Backs the inventory adjustment list screen by holding the document under adjustment with the
 * chosen location, bucket, reason code, action and employee, and exposing them as named edit-model
 * fields. setInventoryDocument swaps the document, refreshes the displayed lines and the running
 * scan count, and subscribes two handlers to the new document. Adding or removing lines rebuilds
 * the list, and any event from a line item recomputes the scan count. Displayed lines pass through
 * a filter chosen by setFilterClosed and the document's status; list rebuilds are handed to
 * UIServices.invoke, while totals are computed on the caller's thread.
 */
package dtv.pos.inventory.adjustment;

import dtv.data2.access.IDataModel;
import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.event.Eventor;
import dtv.event.IEventAware;
import dtv.event.IEventConstraint;
import dtv.event.constraint.Constraints;
import dtv.event.constraint.NameConstraint;
import dtv.event.constraint.SourceInstanceOfConstraint;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.action.XstDefaultAction;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelFieldMetadata;
import dtv.pos.framework.ui.model.IndirectField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IEditModelFieldMetadata;
import dtv.pos.inventory.IInventoryDocumentEditModel;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.ui.UIServices;
import dtv.util.StringUtils;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IInventoryBucket;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.daocommon.ILineItemFilter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class InventoryAdjustmentListEditModel extends BasicListEditModel implements IInventoryDocumentEditModel {
   private static final String CREATE_DATE_FIELD = "createDateTime";
   private static final String DOCUMENT_DESCRIPTION = "description";
   private static final String DOCUMENT_FIELD_KEY = "shippingDocument";
   private static final String DOCUMENT_ID_FIELD_KEY = "documentId";
   private static final String DOCUMENT_STATUS_FIELD_KEY = "documentStatus";
   private static final String ITEM_COUNT_FIELD_KEY = "itemCount";
   private static final String ITEM_CURRENT_COUNT_FIELD_KEY = "currentScanCount";
   private static final String SUBTYPE_FIELD_KEY = "documentSubtypeCode";
   private static final String ADJUSTMENT_FROM_TO_FIELD_KEY = "adjustmentFromTo";
   private static final String ORIGINATOR_ID = "originatorId";
   private static final String INVENTORY_LOCATION_ID_FIELD = "inventoryLocationId";
   private static final String INVENTORY_LOCATION_NAME_FIELD = "inventoryLocationName";
   private static final String INVENTORY_BUCKET_ID_FIELD = "inventoryBucketId";
   private static final String INVENTORY_BUCKET_NAME_FIELD = "inventoryBucketName";
   private static final String ADJUSTMENT_REASON_DESC_FIELD = "adjustmentReasonDesc";
   private static final String EMPLOYEE_NAME = "employeeName";
   /**
    * Source metadata passed to IndirectField.makeFieldDef when addDocumentField builds the
    * description and documentId fields.
    */
   private static final IEditModelFieldMetadata<IInventoryDocument> DOC_FIELD_DEF = (IEditModelFieldMetadata)new EditModelFieldMetadata("shippingDocument", IInventoryDocument.class, 0, ICardinality.OPTIONAL, null, null, null, null, null);
   /**
    * Both constraints are assigned in the static block at the end of the class.
    */
   private static final IEventConstraint LIST_DISPLAY_CONSTRAINT;
   private static final IEventConstraint SCAN_COUNT_CONSTRAINT;
   /**
    * Sum of the unit counts of the filtered lines, kept by computeTotals; null until a document is
    * set, and 0 when the document is null.
    */
   private Integer _currentScanCount;
   private IInventoryDocument _doc;
   private IInventoryLocation _inventoryLocation;
   private IInventoryBucket _inventoryBucket;
   private String _adjustmentAction;
   private IReasonCode _reasonCode;
   private String _employeeName;
   private Eventor _visibilityEvents;
   /**
    * Keys registered through addDocumentField.
    */
   private final List<String> _documentFieldKeys;
   /**
    * Filter used for an open document while setFilterClosed(true) is in effect.
    */
   private final ILineItemFilter _normalItemFilter;
   private final ILineItemFilter _noFilter;
   private final IEventAware _lineDisplayHandler;
   private final IEventAware _scanCountHandler;
   /**
    * Only consulted while the document is open; getLineItemFilter returns _noFilter for a closed
    * or missing document.
    */
   private ILineItemFilter _activeItemFilter;
   /**
    * Filled by injection after construction; the constructor does not touch it, and it is first
    * used once a document is set.
    */
   @Inject
   private EventManager _eventManager;

   public InventoryAdjustmentListEditModel() {
      // Posted to after each list rebuild that a line add or remove event triggers.
      this._visibilityEvents = new DefaultEventor(XstDefaultAction.EVALUATE_VISIBILITY_DESCRIPTOR);
      this._documentFieldKeys = new ArrayList<>();
      this._normalItemFilter = new InventoryAdjustmentLineItemFilter();
      // only sorts, never drops lines
      this._noFilter = new ILineItemFilter() {
         private Comparator<IDataModel> _lineItemSorter;

         @Override
         public List<? extends IDataModel> filter(List<? extends IDataModel> tranLineItems) {
            // Without a comparator the list is returned in its given order; with one, the passed
            // list itself is sorted in place.
            if (this._lineItemSorter != null) {
               Collections.sort(tranLineItems, this._lineItemSorter);
            }

            return tranLineItems;
         }

         @Override
         public void setItemSortComparator(Comparator<IDataModel> newComparator) {
            this._lineItemSorter = newComparator;
         }
      };
      // Runs on line add and remove events from the document: rebuilds the displayed list, then
      // posts a request to re-evaluate visibility.
      this._lineDisplayHandler = new EventHandler() {
         protected void handle(Event argEvent) {
            InventoryAdjustmentListEditModel.this.updateListItems();
            InventoryAdjustmentListEditModel.this._visibilityEvents.post(XstDefaultAction.EVALUATE_VISIBILITY_EVENT, "Yay!");
         }
      };
      // Runs on any event sourced from a line item, recomputing the scan count and writing it into
      // its field even if that field is read-only.
      this._scanCountHandler = new EventHandler() {
         protected void handle(Event argEvent) {
            InventoryAdjustmentListEditModel.this.computeTotals();
            InventoryAdjustmentListEditModel.this.updateData("currentScanCount", InventoryAdjustmentListEditModel.this._currentScanCount);
         }
      };
      this._activeItemFilter = this._normalItemFilter;
      // Starts with the normal filter; since no document is set yet, the list update this triggers
      // only clears the model.
      this.setFilterClosed(true);
      this.addField("inventoryDocument", IInventoryDocument.class);
      this.addField("shippingDocument", IInventoryDocument.class);
      this.addField("documentSubtypeCode", String.class, 10);
      this.addField("currentScanCount", Integer.class);
      this.addField("documentStatus", IFormattable.class, 10);
      this.addField("itemCount", Integer.class, 10);
      // Added through addDocumentField, so these two are built as indirect fields over
      // DOC_FIELD_DEF rather than bound to this model's getters.
      this.addDocumentField("description", String.class);
      this.addDocumentField("documentId", String.class);
      this.addField("createDateTime", Date.class, 10);
      this.addField("adjustmentFromTo", String.class, 10);
      this.addField("originatorId", String.class, 10);
      this.addField("inventoryLocationId", String.class, 10);
      this.addField("inventoryLocationName", String.class, 10);
      this.addField("inventoryBucketId", String.class, 10);
      this.addField("inventoryBucketName", String.class, 10);
      this.addField("adjustmentReasonDesc", String.class, 10);
      this.addField("employeeName", String.class);
      this.initializeFieldState();
   }

   @Deprecated
   public String getAdjustementAction() {
      return this.getAdjustmentAction();
   }

   public String getAdjustmentAction() {
      return this._adjustmentAction;
   }

   public String getAdjustmentFromTo() {
      // The bucket name fills the first argument of the translatable and the location name the
      // second. Both the location and the bucket must be set first, or a NullPointerException is
      // thrown.
      IFormattable to = FF.getLiteral(this._inventoryLocation.getName());
      IFormattable from = FF.getLiteral(this._inventoryBucket.getName());
      IFormattable fromTo = FF.getTranslatable("_invAdjustFromTo", new IFormattable[]{from, to});
      return fromTo.toString(OutputContextType.VIEW);
   }

   public String getAdjustmentReason() {
      // Needs setAdjustmentReason to have been called with a non-null code, as does the
      // description getter below.
      return this._reasonCode.getReasonCode();
   }

   public String getAdjustmentReasonDesc() {
      return this._reasonCode.getDescription();
   }

   public Date getCreateDateTime() {
      return this._doc != null ? this._doc.getCreateDateTime() : null;
   }

   public Integer getCurrentScanCount() {
      return this._currentScanCount;
   }

   public String getDescription() {
      return this._doc != null ? this._doc.getDescription() : null;
   }

   public IFormattable getDocumentStatus() {
      // Maps the document's temporary status code to its display status; with no document, the
      // empty formattable is shown.
      return this._doc != null ? (IFormattable)InventoryDocumentStatus.forName(this._doc.getTempStatusCode()) : IFormattable.EMPTY;
   }

   public IFormattable getDocumentSubtypeCode() {
      // An empty subtype code yields the empty formattable instead of a lookup.
      return this._doc != null && !StringUtils.isEmpty(this._doc.getDocumentSubtypeCode()) ? (IFormattable)InventoryDocumentType.forName(this._doc.getDocumentSubtypeCode()) : IFormattable.EMPTY;
   }

   public String getEmployeeName() {
      return this._employeeName;
   }

   public String getInventoryBucketId() {
      // Like the location getters, this needs setInventoryBucket to have been called with a
      // non-null bucket.
      return this._inventoryBucket.getBucketId();
   }

   public String getInventoryBucketName() {
      return this._inventoryBucket.getName();
   }

   @Override
   public IInventoryDocument getInventoryDocument() {
      return this._doc;
   }

   public String getInventoryLocationId() {
      return this._inventoryLocation.getLocationId();
   }

   public String getInventoryLocationName() {
      return this._inventoryLocation.getName();
   }

   /** Sums the expected counts of all non-void lines. */
   public Integer getItemCount() {
      if (this._doc == null) {
         return null;
      } else {
         int count = 0;
         List<IInventoryDocumentLineItem> lineItems = this._doc.getInventoryDocumentLineItems();

         for (IInventoryDocumentLineItem item : lineItems) {
            if (!"VOID".equals(item.getTempStatusCode())) {
               BigDecimal expectedCount = null;
               expectedCount = item.getExpectedCount();
               if (expectedCount != null) {
                  // intValue drops any fraction, so an expected count of 2.5 adds 2; null counts
                  // add nothing, and a document with no lines gives 0 rather than null.
                  count += expectedCount.intValue();
               }
            }
         }

         return count;
      }
   }

   public ILineItemFilter getLineItemFilter() {
      // A closed document, or none, always uses the sort-only filter, so every line stays listed.
      // An open one uses whichever filter setFilterClosed last picked.
      return this._doc != null && !InventoryDocumentStatus.CLOSED.getCode().equals(this._doc.getTempStatusCode()) ? this._activeItemFilter : this._noFilter;
   }

   public String getOriginatorId() {
      if (this._doc == null) {
         // Returns an empty string rather than null when there is no document, unlike the other
         // document getters.
         return "";
      } else {
         return this._doc.getOriginatorId();
      }
   }

   public IInventoryDocument getShippingDocument() {
      // Returns the same document as getInventoryDocument.
      return this._doc;
   }

   @Deprecated
   public void setAdjustementAction(String argAdjustmentAction) {
      this.setAdjustmentAction(argAdjustmentAction);
   }

   public void setAdjustmentAction(String argAdjustmentAction) {
      this._adjustmentAction = argAdjustmentAction;
   }

   public void setAdjustmentReason(IReasonCode argReasonCode) {
      this._reasonCode = argReasonCode;
   }

   public void setCurrentScanCount(Integer argScanCount) {
      this._currentScanCount = argScanCount;
   }

   public void setDescription(String argDescription) {
   }

   public void setEmployeeName(String employeeName) {
      this._employeeName = employeeName;
   }

   public void setFilterClosed(boolean argFilterClosed) {
      // True selects the normal filter and false the sort-only one; either way the list is rebuilt
      // at once.
      this._activeItemFilter = argFilterClosed ? this._normalItemFilter : this._noFilter;
      this.updateListItems();
   }

   public void setInventoryBucket(IInventoryBucket argInventoryBucket) {
      this._inventoryBucket = argInventoryBucket;
   }

   @Override
   public void setInventoryDocument(IInventoryDocument argDocument) {
      // Handlers leave the previous document first, so events from a replaced document no longer
      // reach this model.
      if (this._doc != null) {
         this._eventManager.deregisterEventHandler(this._lineDisplayHandler, this._doc);
         this._eventManager.deregisterEventHandler(this._scanCountHandler, this._doc);
      }

      this._doc = argDocument;
      this.updateListItems();
      // computeTotals relies on getLineItemFilter, which reads the new document's status, so it
      // has to run after _doc is assigned. Passing null clears the list and resets the scan count
      // to 0 with no subscription.
      this.computeTotals();
      this.updateData("currentScanCount", this._currentScanCount);
      if (this._doc != null) {
         this._eventManager.registerEventHandler(this._lineDisplayHandler, this._doc, LIST_DISPLAY_CONSTRAINT);
         this._eventManager.registerEventHandler(this._scanCountHandler, this._doc, SCAN_COUNT_CONSTRAINT);
      }

   }

   public void setInventoryLocation(IInventoryLocation argInventoryLocation) {
      this._inventoryLocation = argInventoryLocation;
   }

   public void setShippingDocument(IInventoryDocument argDocument) {
      this.setInventoryDocument(argDocument);
   }

   public void updateListItems() {
      // The rebuild is handed to UIServices.invoke, so _doc and the filter are read when the
      // runnable runs, not when this method is called.
      UIServices.invoke(new Runnable() {
         @Override
         public void run() {
            if (InventoryAdjustmentListEditModel.this._doc == null) {
               InventoryAdjustmentListEditModel.this.clearModel();
            } else {
               List<? extends IDataModel> displayItems = InventoryAdjustmentListEditModel.this.getLineItemFilter().filter(InventoryAdjustmentListEditModel.this._doc.getInventoryDocumentLineItems());
               InventoryAdjustmentListEditModel.this.getModel().setElements(displayItems);
               // The first row is selected only when nothing is selected, so an existing selection
               // survives a rebuild.
               if (InventoryAdjustmentListEditModel.this.getSelectionModel().isSelectionEmpty()) {
                  InventoryAdjustmentListEditModel.this.getSelectionModel().selectFirst();
               }

               InventoryAdjustmentListEditModel.this.updateData("currentScanCount", InventoryAdjustmentListEditModel.this._currentScanCount);
            }
         }
      });
   }

   protected final <T> void addDocumentField(String argFieldKey, Class<T> argFieldDataType) {
      IndirectField<T> fieldDef = IndirectField.makeFieldDef(this, DOC_FIELD_DEF, argFieldKey, argFieldDataType);
      this._documentFieldKeys.add(argFieldKey);
      this.addField(fieldDef);
   }

   protected final void computeTotals() {
      if (this._doc == null) {
         this._currentScanCount = 0;
      } else {
         List<? extends IDataModel> lines = this._doc.getInventoryDocumentLineItems();
         // Counts only lines that pass the same filter the list uses. For example, unit counts of
         // 3, 2 and null give 5, and intValue drops any fraction.
         lines = this.getLineItemFilter().filter(lines);
         int cnt = 0;

         for (IDataModel dataModel : lines) {
            IInventoryDocumentLineItem item = (IInventoryDocumentLineItem)dataModel;
            if (item.getTempUnitCount() != null) {
               cnt += item.getTempUnitCount().intValue();
            }
         }

         this._currentScanCount = cnt;
      }

   }

   /** Sets a field value, lifting its read-only flag for the duration of the write. */
   protected final <T> void updateData(String argName, T argValue) {
      IEditModelField<T> f = this.getFieldDef(argName);
      // The original flag is remembered, so a field that was already writable stays writable after
      // the write.
      boolean unwriteProtect = f.isReadOnly();
      if (unwriteProtect) {
         f.setReadOnly(false);
      }

      f.setValue(argValue);
      if (unwriteProtect) {
         f.setReadOnly(true);
      }

   }

   static {
      // The list is rebuilt only on line add or remove events, while any event whose source is a
      // line item refreshes the scan count.
      LIST_DISPLAY_CONSTRAINT = Constraints.or(new IEventConstraint[]{new NameConstraint(IInventoryDocument.ADD_INVENTORYDOCUMENTLINEITEMS), new NameConstraint(IInventoryDocument.REMOVE_INVENTORYDOCUMENTLINEITEMS)});
      SCAN_COUNT_CONSTRAINT = new SourceInstanceOfConstraint(IInventoryDocumentLineItem.class);
   }
}
