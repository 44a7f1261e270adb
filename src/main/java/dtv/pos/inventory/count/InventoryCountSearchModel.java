/*
 * Form model used both to search for inventory counts and to create one, with EditType choosing
 * between the two. The edit type picks the prompt text and which count types are offered. It also
 * decides whether begin date, count type and location are required. The constructor loads the
 * active inventory locations for this organization and store into a choice field and preselects
 * the configured default location when it is among them. Plain getters and setters hold each
 * field's value.
 */
package dtv.pos.inventory.count;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeEnumValueWrapper;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.framework.form.ValueWrapperFactory;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.inventory.type.InventoryLocationWrapper;
import dtv.xst.dao.inv.IInventoryLocation;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import oracle.retail.xstore.inv.impl.InventoryConstants;

public class InventoryCountSearchModel extends BasicEditModel {
   public static final String BEGIN_DATE_FIELD = "beginDate";
   public static final String INVENTORY_LOCATION_FIELD = "inventoryLocation";
   private static final String COUNT_ID_FIELD = "countId";
   private static final String COUNT_TYPE_FIELD = "countType";
   private static final String COUNT_STATUS_FIELD = "countStatus";
   private static final String COUNT_DESC_FIELD = "countDescription";
   private static final IValueWrapperFactory _codeWrapperFactory;
   private static final IValueWrapperFactory locationWrapperFactory_;
   private String _countId;
   private Date _beginDate;
   private CountType _countType;
   private CountStatus _countStatus;
   private String _countDescription;
   private IInventoryLocation _inventoryLocation;

   public InventoryCountSearchModel(EditType argEditType) {
      // The title is the same in both modes; only the message differs between create and search.
      super(FF.getTranslatable("_invCountTitle"), argEditType.equals(InventoryCountSearchModel.EditType.CREATE) ? FF.getTranslatable("_invCountCreateMessage") : FF.getTranslatable("_invCountSearchMessage"));
      this.addField("countId", String.class);
      this.addField("beginDate", Date.class);
      this.addField("countDescription", String.class);
      // Create mode offers only creatable count types, search mode only searchable ones, and both
      // lists are sorted in their natural order for display.
      List<CountType> countTypes = argEditType.equals(InventoryCountSearchModel.EditType.CREATE) ? Arrays.asList(CountType.getCreatableInstances()) : Arrays.asList(CountType.getSearchableInstances());
      Collections.sort(countTypes);
      List<CountStatus> countStatuses = Arrays.asList(CountStatus.getInstances());
      Collections.sort(countStatuses);
      // REQUIRED here is only a starting value: adjustFieldCardinality below resets countType to
      // OPTIONAL in SEARCH mode.
      this.addField(EditModelField.makeFieldDef(this, "countType", CountType.class, 2, null, ICardinality.REQUIRED, countTypes, null, _codeWrapperFactory, null));
      this.addField(EditModelField.makeFieldDef(this, "countStatus", CountStatus.class, 2, null, ICardinality.OPTIONAL, countStatuses, null, _codeWrapperFactory, null));
      Map<String, Object> params = new HashMap<>();
      // The query is limited to this organization, this store and active locations only
      // (argActiveFlag true).
      params.put("argOrganizationId", ConfigurationMgr.getOrganizationId());
      params.put("argRetailLocationId", this._stationState.getRetailLocationId());
      params.put("argActiveFlag", true);
      List<IInventoryLocation> locations = DataFactory.getObjectByQueryNoThrow(InventoryConstants.INVENTORY_LOCATION_SEARCH_QUERY, params);
      IEditModelField<IInventoryLocation> locField = EditModelField.makeFieldDef(this, "inventoryLocation", IInventoryLocation.class, 2, null, ICardinality.REQUIRED, locations, null, locationWrapperFactory_, null);
      this.addField(locField);
      // Picks the first loaded location whose id equals the configured default location id.
      Optional<IInventoryLocation> defaultLoc = locations.stream().filter((l) -> {
         return ConfigurationMgr.getDefaultInventoryLocationId().equals(l.getLocationId());
      }).findFirst();
      // If no active location matches the default, the field stays empty, so in CREATE mode the
      // user must pick one before the required check passes.
      if (defaultLoc.isPresent()) {
         locField.setValue((IInventoryLocation)defaultLoc.get());
      }

      // Must come after all fields are added, because it looks them up by name, and before
      // initializeFieldState.
      this.adjustFieldCardinality(argEditType);
      this.initializeFieldState();
   }

   public Date getBeginDate() {
      return this._beginDate;
   }

   public String getCountDescription() {
      return this._countDescription;
   }

   public String getCountId() {
      return this._countId;
   }

   public CountStatus getCountStatus() {
      return this._countStatus;
   }

   public CountType getCountType() {
      return this._countType;
   }

   public IInventoryLocation getInventoryLocation() {
      return this._inventoryLocation;
   }

   public void setBeginDate(Date argBeginDate) {
      this._beginDate = argBeginDate;
   }

   public void setCountDescription(String argCountDescription) {
      this._countDescription = argCountDescription;
   }

   public void setCountId(String argCountId) {
      this._countId = argCountId;
   }

   public void setCountStatus(CountStatus argCountStatus) {
      this._countStatus = argCountStatus;
   }

   public void setCountType(CountType argCountType) {
      this._countType = argCountType;
   }

   public void setInventoryLocation(IInventoryLocation argInventoryLocation) {
      this._inventoryLocation = argInventoryLocation;
   }

   /**
    * Touches only begin date, count type and location. In SEARCH all three become OPTIONAL so the
    * form can be submitted blank; in CREATE all three become REQUIRED. Count status, id and
    * description keep the cardinality they were created with.
    */
   protected void adjustFieldCardinality(EditType argEditType) {
      IEditModelField dateField = this.getFieldDef("beginDate");
      IEditModelField typeField = this.getFieldDef("countType");
      IEditModelField locationField = this.getFieldDef("inventoryLocation");
      switch(argEditType) {
      case SEARCH:
         dateField.setCardinality(ICardinality.OPTIONAL);
         typeField.setCardinality(ICardinality.OPTIONAL);
         locationField.setCardinality(ICardinality.OPTIONAL);
         break;
      case CREATE:
         dateField.setCardinality(ICardinality.REQUIRED);
         typeField.setCardinality(ICardinality.REQUIRED);
         locationField.setCardinality(ICardinality.REQUIRED);
      }

   }

   static {
      // Both wrapper factories are static and shared by every instance: count type and status
      // values are shown through CodeEnumValueWrapper, and locations through
      // InventoryLocationWrapper.
      _codeWrapperFactory = ValueWrapperFactory.makeWrapperFactory(CodeEnumValueWrapper.class);
      locationWrapperFactory_ = ValueWrapperFactory.makeWrapperFactory(InventoryLocationWrapper.class);
   }

   public static enum EditType {
      SEARCH,
      CREATE;
   }
}
