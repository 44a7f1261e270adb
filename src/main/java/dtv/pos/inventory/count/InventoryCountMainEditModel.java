/*
 * Backs the screen for one inventory count: header values come straight from the count and its
 * location, and the list holds the count's sheet results sorted by CountSheetComparator. The
 * constructor registers two handlers with the injected event manager. One rebuilds the sheet list
 * when the update-sheets event arrives. The other refreshes the status field when the count's
 * status setter fires. Callers track which sheet is open through the current sheet edit model,
 * which they set and clear.
 */
package dtv.pos.inventory.count;

import dtv.event.Event;
import dtv.event.EventHandler;
import dtv.event.EventManager;
import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.ui.UIServices;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class InventoryCountMainEditModel extends BasicListEditModel {
   private static final String STORE_NUMBER_FIELD = "storeNumber";
   private static final String COUNT_ID_FIELD = "countId";
   private static final String COUNT_TYPE_DESCRIPTION_FIELD = "countTypeDescription";
   private static final String BEGIN_DATE_FIELD = "beginDate";
   private static final String COUNT_STATUS_FIELD = "countStatus";
   private static final String COUNT_BUCKETS_FIELD = "countBuckets";
   private static final String COUNT_DESCRIPTION_FIELD = "countDescription";
   private final IInventoryCount _inventoryCount;
   private final IInventoryLocation _inventoryLocation;
   private InventoryCountSheetEditModel _currentSheetModel;
   @Inject
   private EventManager _eventManager;
   /**
    * Passes null so no particular sheet is targeted, and the first sheet is selected only when
    * nothing is selected yet.
    */
   private final EventHandler _updateSheetsHandler = new EventHandler() {
      protected void handle(Event argEvent) {
         updateListItems(null);
      }
   };
   private final EventHandler _countStatusEventHandler = new EventHandler() {
      protected void handle(Event argEvent) {
         // The handler is registered against the count itself, so it can receive other property
         // events; only the status-setter event refreshes the field, using the translated
         // description rather than the raw code.
         if (IInventoryCount.SET_COUNTSTATUS.equals(argEvent.getName())) {
            setValue("countStatus", getCountStatus());
         }

      }
   };

   public InventoryCountMainEditModel(IInventoryCount argCount, IInventoryLocation argInvLoc) {
      // Injection must be processed before anything else, because _eventManager is an @Inject
      // field and is used later in this constructor to register both handlers.
      InjectionHammer.forceAtInjectProcessing(this);
      this._inventoryCount = argCount;
      this._inventoryLocation = argInvLoc;
      this.addField("storeNumber", String.class, 10);
      this.addField("countId", String.class, 10);
      this.addField("countTypeDescription", String.class, 10);
      this.addField("beginDate", Date.class, 10);
      this.addField("countStatus", String.class, 10);
      this.addField("countDescription", String.class, 10);
      this.addField("inventoryLocationName", String.class, 10);
      // Unlike the other fields, the bucket field is OPTIONAL and takes the count's current bucket
      // list as its value list.
      this.addField(EditModelField.makeFieldDefUnsafe(this, "countBuckets", List.class, 10, null, ICardinality.OPTIONAL, this._inventoryCount.getInventoryCountBuckets(), null, null, null));
      // Registered against this count instance, so status changes on other counts do not reach
      // this model.
      this._eventManager.registerEventHandler(this._countStatusEventHandler, this._inventoryCount);
      // InventoryCountSetupOp posts UPDATE_COUNT_SHEETS_EVENT on this same eventor descriptor
      // after loading sheet results, and that post triggers the first list fill.
      this._eventManager.registerEventHandler(this._updateSheetsHandler, InventoryCountUtils.INVENTORY_COUNT_EVENTOR_DESCRIPTOR, InventoryCountUtils.UPDATE_COUNT_SHEETS_CONSTRAINT);
      // Runs only after every field has been added, so the initial state covers all of them.
      this.initializeFieldState();
   }

   public void clearCurrentSheet() {
      this._currentSheetModel = null;
   }

   public Date getBeginDate() {
      return this._inventoryCount.getBeginDate();
   }

   public List<IInventoryCountBucket> getCountBuckets() {
      return this._inventoryCount.getInventoryCountBuckets();
   }

   public String getCountDescription() {
      return this._inventoryCount.getDescription();
   }

   public String getCountId() {
      return this._inventoryCount.getInventoryCountId();
   }

   public String getCountStatus() {
      // Maps the stored status code through CountStatus.forName to its display description.
      return CountStatus.forName(this._inventoryCount.getCountStatus()).getDescription();
   }

   public String getCountTypeDescription() {
      return CountType.forName(this._inventoryCount.getTypeCode()).getDescription();
   }

   public InventoryCountSheetEditModel getCurrentSheetEditModel() {
      return this._currentSheetModel;
   }

   public String getInventoryLocationName() {
      return this._inventoryLocation.getName();
   }

   public String getStoreNumber() {
      // The numeric retail location id is turned into text because the storeNumber field is
      // declared as String.
      return String.valueOf(this._inventoryCount.getRetailLocationId());
   }

   public void setCurrentSheetEditModel(InventoryCountSheetEditModel argCurrentSheetModel) {
      this._currentSheetModel = argCurrentSheetModel;
   }

   /**
    * Rebuilds the list from whatever sheet results the count holds at call time; argSheetToSelect
    * may be null.
    */
   protected void updateListItems(final InventoryCountSheetResult argSheetToSelect) {
      // Copying means the sort does not reorder the count's own list, and the Runnable gets a
      // snapshot that later changes to the count cannot alter.
      final List<InventoryCountSheetResult> countSheets = new ArrayList<>(this._inventoryCount.getCountSheetResults());
      Collections.sort(countSheets, new CountSheetComparator());
      // Sorting happens on the calling thread, while the list and selection model are only touched
      // inside the Runnable handed to UIServices.
      UIServices.invoke(new Runnable() {
         public void run() {
            InventoryCountMainEditModel.this.getModel().setElements(countSheets);
            int indexToSelect;
            if (argSheetToSelect != null) {
               // The sheet is looked up with equals; if it is not in the new list, indexOf gives
               // -1 and the current selection is left as is.
               indexToSelect = countSheets.indexOf(argSheetToSelect);
               if (indexToSelect >= 0) {
                  InventoryCountMainEditModel.this.getSelectionModel().setSelectionInterval(indexToSelect, indexToSelect);
               }
            } else if (!countSheets.isEmpty() && InventoryCountMainEditModel.this.getSelectionModel().isSelectionEmpty()) {
               InventoryCountMainEditModel.this.getSelectionModel().selectFirst();
            }

         }
      });
   }
}
