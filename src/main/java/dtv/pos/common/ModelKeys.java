package dtv.pos.common;

import dtv.pos.customer.account.AccountMaintEditModel;
import dtv.pos.customer.engagement.RoomItemInfoModel;
import dtv.pos.customer.model.CustomerMessageListEditModel;
import dtv.pos.giftregistry.GiftRegistryMaintModel;
import dtv.pos.hardware.op.HardwareDeviceEditModel;
import dtv.pos.hardware.op.IPCashDrawerEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.pos.inventory.adjustment.InventoryAdjustmentListEditModel;
import dtv.pos.inventory.count.CycleCountItemsModel;
import dtv.pos.inventory.count.InventoryCountMainEditModel;
import dtv.pos.inventory.count.InventoryCountSheetEditModel;
import dtv.pos.inventory.movement.InventoryItemTransferModel;
import dtv.pos.inventory.movement.InventoryMovementPendingEditModel;
import dtv.pos.inventory.receive.ReceivingCartonListEditModel;
import dtv.pos.inventory.receive.ReceivingDocumentListEditModel;
import dtv.pos.inventory.replenishment.ReplenishmentListEditModel;
import dtv.pos.inventory.ship.ShippingDocumentListEditModel;
import dtv.pos.inventory.storelayout.StoreLayoutMaintenanceModel;
import dtv.pos.order.OrderListEditModel;
import dtv.pos.register.EngagementTransactionListModel;
import dtv.pos.register.RetailTransactionListModel;
import dtv.pos.reporting.label.LabelSelectionListModel;
import dtv.pos.scheduling.timeoff.TimeOffModel;
import dtv.pos.tasks.TaskListModel;
import dtv.pos.till.ChangeFloatModel;
import dtv.pos.till.count.SafeBagListEditModel;
import dtv.pos.till.count.TillCountModel;
import dtv.pos.till.count.UnitCountListEditModel;
import dtv.pos.workorder.common.WorkOrderAccountMaintModel;

/**
 * This contains the declaration for all XstModel keys usable for the init and executeShared methods for the drivers.
 */
public final class ModelKeys {
    /**
     * Model key for the current transaction list model for the POS.
     */
    public static final ModelKey<RetailTransactionListModel> CURRENT_TRANSACTION = new ModelKey<>("CURRENT_TRANSACTION");

    /**
     * Model key for the current transaction list model for a specific customer.
     */
    public static final ModelKey<RetailTransactionListModel> CUSTOMER_CURRENT_TRANSACTION = new ModelKey<>(
        "CUSTOMER_CURRENT_TRANSACTION");

    /**
     * Model key for the current engagement transaction list model for a specific customer.
     */
    public static final ModelKey<EngagementTransactionListModel> CUSTOMER_CURRENT_ENGMT_TRANSACTION =
        new ModelKey<>("CUSTOMER_ENGAGEMENT_TRANSACTION");

    /**
     * Model key for the selection of item labels
     */
    public static final ModelKey<LabelSelectionListModel> ITEM_LABEL_SELECTION = new ModelKey<>(
        "ITEM_LABEL_SELECTION");

    /**
     * Model key for Layaway
     */
    public static final ModelKey<AccountMaintEditModel> LAYAWAY = new ModelKey<>("LAYAWAY");

    /**
     * Model key for special order
     */
    public static final ModelKey<AccountMaintEditModel> SPECIAL_ORDER = new ModelKey<>("SPECIAL_ORDER");

    /**
     * Model key for the work order
     */
    public static final ModelKey<WorkOrderAccountMaintModel> WORK_ORDER = new ModelKey<>("WORK_ORDER");

    /**
     * Model key for send sale
     */
    public static final ModelKey<AccountMaintEditModel> SEND_SALE = new ModelKey<>("SEND_SALE");

    /**
     * Model key for till unit counts
     */
    public static final ModelKey<UnitCountListEditModel> TILL_COUNT_UNIT = new ModelKey<>("TILL_COUNT_UNIT");

    /**
     * Model key for gift registry.
     */
    public static final ModelKey<GiftRegistryMaintModel> GIFT_REGISTRY = new ModelKey<>("GIFT_REGISTRY");

    /**
     * Model key for the customer message view list.
     */
    public static final ModelKey<CustomerMessageListEditModel> CUSTOMER_MESSAGE_VIEW_LIST = new ModelKey<>(
        "CUSTOMER_MESSAGE_VIEW_LIST");

    /**
     * Model key for shipping document
     */
    public static final ModelKey<ShippingDocumentListEditModel> SHIPPING_DOCUMENT = new ModelKey<>("SHIPPING_DOCUMENT");

    /**
     * Model key for hardware device edit.
     */
    public static final ModelKey<HardwareDeviceEditModel> HARDWARE_DEVICE_EDIT = new ModelKey<>("HARDWARE_DEVICE_EDIT");

    /**
     * Model key for store layout maintenance.
     */
    public static final ModelKey<StoreLayoutMaintenanceModel> STORE_LAYOUT_MAINTENANCE_MODEL = new ModelKey<>(
        "STORE_LAYOUT_MAINTENANCE_MODEL");

    /**
     * Model key for inventory count main maintenance
     */
    public static final ModelKey<InventoryCountMainEditModel> INVENTORY_COUNT_MAIN_MODEL =
        new ModelKey<>("INVENTORY_COUNT_MAIN");

    /**
     * Model key for inventory count sheets.
     */
    public static final ModelKey<InventoryCountSheetEditModel> INVENTORY_COUNT_SHEET_MODEL =
        new ModelKey<>("INVENTORY_COUNT_SHEET");

    /**
     * Model key for inventory count main cycle count mode pending search items list
     */
    public static final ModelKey<CycleCountItemsModel> CYCLE_COUNT_ITEMS_MODEL = new ModelKey<>("CYCLE_COUNT_ITEMS");

    /**
     * Model key for inventory item find, create, and transfer to location
     */
    public static final ModelKey<InventoryItemTransferModel> INVENTORY_ITEM_TRANSFER =
        new ModelKey<>("INVENTORY_ITEM_TRANSFER");

    /**
     * Model key for inventory movement pending item processing
     */
    public static final ModelKey<InventoryMovementPendingEditModel> INVENTORY_MOVEMENT_PENDING =
        new ModelKey<>("INVENTORY_MOVEMENT_PENDING");

    /**
     * Model key for time off maintenance.
     */
    public static final ModelKey<TimeOffModel> TIME_OFF = new ModelKey<>("TIME_OFF");

    /**
     * Model for till count maintenance.
     */
    public static final ModelKey<TillCountModel> TILL_COUNT = new ModelKey<>("TILL_COUNT");

    /**
     * Model key for Replenishment maintenance.
     */
    public static final ModelKey<ReplenishmentListEditModel> INVENTORY_REPLENISHMENT =
        new ModelKey<>("INVENTORY_REPLENISHMENT");

    /**
     * Model key for inventory adjustment maintenance.
     */
    public static final ModelKey<InventoryAdjustmentListEditModel> INVENTORY_ADJUSTMENT =
        new ModelKey<>("INVENTORY_ADJUSTMENT");

    /**
     * Model key for receiving carton model
     */
    public static final ModelKey<ReceivingCartonListEditModel> RECEIVING_CARTON = new ModelKey<>("RECEIVING_CARTON");

    /**
     * Model key for receiving document model
     */
    public static final ModelKey<ReceivingDocumentListEditModel> RECEIVING_DOCUMENT =
        new ModelKey<>("RECEIVING_DOCUMENT");

    /**
     * Model key for the till tender repository assignment.
     */
    public static final ModelKey<ChangeFloatModel> TENDER_REPOSITORY = new ModelKey<>("TENDER_REPOSITORY");

    /**
     * Model Key for search order model
     */
    public static final ModelKey<OrderListEditModel> ORDER_LIST_MODEL = new ModelKey<>("ORDER_LIST_MODEL");

    /**
     * Model key for the associate task list model
     */
    public static final ModelKey<TaskListModel> ASSOCIATE_TASKS = new ModelKey<>("ASSOCIATE_TASKS");

    /**
     * Model key for the manage IP cash drawer model
     */
    public static final ModelKey<IPCashDrawerEditModel> MANAGE_IP_CASHDRAWER = new ModelKey<>("MANAGE_IP_CASHDRAWER");

    /**
     * Model key for the safe bag list edit model.
     */
    public static final ModelKey<SafeBagListEditModel> SAFE_BAG_LIST = new ModelKey<>("SAFE_BAG_LIST");

    /** Model key for item info and change room details */
    public static final ModelKey<RoomItemInfoModel> ITEM_AND_CHANGEROOM_DETAILS =
        new ModelKey<>("ITEM_AND_CHANGEROOM_DETAILS");
}
