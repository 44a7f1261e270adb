/*
 * Adds a new count section detail to the section selected in store layout maintenance.
 * performWorkImpl takes the selected section and the selected count detail data from scope. It
 * copies the data's hierarchy level code, ID and description onto a newly created detail object.
 * It then hands the section and the detail to the store layout maintenance model held by the
 * current station model, which performs the add. Both scoped values must be set before this worker
 * runs.
 */
package dtv.pos.inventory.storelayout;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.count.ICountDetailData;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * AddCountSectionDetailWorker
 */
public class AddCountSectionDetailWorker extends AbstractWorker {

    /**
     * A provider is used so the mode controller, and with it the station model, is looked up when
     * the work runs.
     */
    @Inject
    protected Provider<IModeController> _modeProvider;

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.worker.AbstractWorker#performWorkImpl()
     */
    @Override
    protected void performWorkImpl() throws Exception {

        IInventoryCountSection selectedSection = (IInventoryCountSection) getScopedValue(ValueKeys.SELECTED_STORE_LAYOUT_SECTION);
        ICountDetailData detailData = (ICountDetailData) getScopedValue(ValueKeys.SELECTED_COUNT_DETAIL_DATA);

        IInventoryCountSectionDetail newDetail = (IInventoryCountSectionDetail) DataFactory.createObject(IInventoryCountSectionDetail.class);
        newDetail.setMerchandiseHierarchyLevel(detailData.getLevelCode());
        newDetail.setMerchandiseHierarchyId(detailData.getId());
        newDetail.setDescription(detailData.getDescription());

        // Get the model.
        IStationModel stationModel = _modeProvider.get().getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        // Add the count section detail.
        model.addCountSectionDetail(selectedSection, newDetail);

    }

}
