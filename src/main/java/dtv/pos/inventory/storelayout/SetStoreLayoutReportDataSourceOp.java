/*
 * Builds the data source for the store layout report. It takes the section details of the bucket
 * being edited from the shared model. A section with no details gets a blank detail so that it
 * still appears. It then adds details from the other buckets' sections at the same inventory
 * location, read from the database. Each detail that has a hierarchy level gets a MERCH_LEVEL_DESC
 * property with its translatable description. The list and the current store are then put into the
 * ReportInfo found in scope.
 */
package dtv.pos.inventory.storelayout;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.count.InventoryCountUtils;
import dtv.pos.inventory.level.MerchHierHelper;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import dtv.xst.dao.inv.IInventoryCountSectionDetailProperty;
import dtv.xst.dao.loc.IRetailLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loops through the Inventory Bucket's Sections and builds a list of the Section Details. These
 * details are then added to the report data source and displayed.
 */
public class SetStoreLayoutReportDataSourceOp extends Operation {

    /**
     * Used only to look up the current store, which is passed to the report as its "store"
     * parameter.
     */
    @Inject
    private LocationFactory _locationFactory;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        IStationModel stationModel = ((IModeController) _modeProvider.get()).getStationModel();
        StoreLayoutMaintenanceModel model = (StoreLayoutMaintenanceModel) stationModel.getModel(ModelKeys.STORE_LAYOUT_MAINTENANCE_MODEL);

        List<IInventoryCountSectionDetail> reportSectionDetails = new ArrayList<>();
        for (IInventoryCountSection section : model.getCountSections()) {
            // A section with no details would leave no rows in the report. Here it gets one
            // unsaved detail, numbered 1, that carries the section's keys and parent link. For
            // example, two empty sections give two blank rows.
            if (section.getSectionDetails().isEmpty()) {
                IInventoryCountSectionDetail blankSectionDetail =
                        DataFactory.createObject(IInventoryCountSectionDetail.class);
                blankSectionDetail.setOrganizationId(section.getOrganizationId());
                blankSectionDetail.setRetailLocationId(section.getRetailLocationId());
                blankSectionDetail.setInventoryBucketId(section.getInventoryBucketId());
                blankSectionDetail.setSectionDetailNumber(1);
                blankSectionDetail.setSectionId(section.getSectionId());
                blankSectionDetail.setParentSection(section);
                reportSectionDetails.add(blankSectionDetail);
            } else {
                reportSectionDetails.addAll(section.getSectionDetails());
            }
        }
        // No bucket id is supplied here, unlike the query in the setup op. The sections that come
        // back therefore belong to every bucket at this inventory location.
        Map<String, Object> params = new HashMap<>();
        params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
        params.put("argRetailLocationId", _stationState.getRetailLocationId());
        params.put("argInventoryLocationId", model.getInventoryLocationId());

        List<IInventoryCountSection> sections = new ArrayList<>();

        // When nothing is found, sections stays the empty list, and the report holds only the
        // model's bucket.
        try {
            sections = DataFactory.getObjectByQuery(InventoryCountUtils.INVENTORY_COUNT_SECTIONS,
                                                    params);
        } catch (ObjectNotFoundException e) {
        }

        // Add the sections of the other buckets at this inventory location
        for (IInventoryCountSection section : sections) {
            // The current bucket is skipped because its sections came from the model above, which
            // can hold edits that are not yet saved.
            if (!section.getInventoryBucketId().equals(model.getInventoryBucketId())) {
                reportSectionDetails.addAll(section.getSectionDetails());
            }
        }

        // Add Hierarchy Code description to section detail for use in the report
        for (IInventoryCountSectionDetail e : reportSectionDetails) {
            // Null entries and details without a hierarchy level get no description property.
            if ((e != null) && (!StringUtils.isEmpty(e.getMerchandiseHierarchyLevel()))) {
                String merchandiseHierarchyLevelDesc = MerchHierHelper.getInstance()
                        .getHierarchyCodeAsTranslatableKey(e.getMerchandiseHierarchyLevel());

                // Create a property for the hierarchy level description
                IInventoryCountSectionDetailProperty inventoryCountSectionDetailProperty =
                        DataFactory.createTransientObject(IInventoryCountSectionDetailProperty.class);
                inventoryCountSectionDetailProperty
                        .setPropertyCode("MERCH_LEVEL_DESC");
                inventoryCountSectionDetailProperty.setStringValue(merchandiseHierarchyLevelDesc);

                // Add the property to the section detail
                e.addInventoryCountSectionDetailProperty(inventoryCountSectionDetailProperty);
            }
        }

        // Looked up by the station's retail location id, the same id used in the query parameters.
        IRetailLocation thisStore = _locationFactory.getStoreById(_stationState.getRetailLocationId());

        // Set the parameters in the report model.
        reportInfo.getParameterMap().put("store", thisStore);
        // The combined detail list becomes the report's data source: the edited bucket first, then
        // the other buckets.
        reportInfo.setDataSource(reportSectionDetails);
        return HELPER.completeResponse();
    }
}
