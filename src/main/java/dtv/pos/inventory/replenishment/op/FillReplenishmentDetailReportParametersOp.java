package dtv.pos.inventory.replenishment.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.LocationFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.pos.inventory.replenishment.ReplenishmentConstants;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.SourceType;
import dtv.pos.inventory.replenishment.docbuilding.ProductRequestDetailStatusLineItemBean;
import dtv.pos.inventory.replenishment.lookup.results.ReplenishmentOrderQueryResult;
import dtv.pos.inventory.replenishment.sort.EntityComparator;
import dtv.pos.inventory.replenishment.sort.ItemIdComparator;
import dtv.util.DtvDate;
import dtv.util.StringUtils;
import dtv.util.address.IAddress;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.IReasonCode;
import dtv.xst.dao.inv.IDocumentLineItemNote;
import dtv.xst.dao.inv.IDocumentNote;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryReplenishmentDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentAddress;
import dtv.xst.dao.itm.IVendor;
import dtv.xst.dao.loc.IRetailLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation fills parameters for replenishment detail report, which will be used in details of
 * the report Read out the report order item list and the existed item details, then set value to
 * the report items
 */
public class FillReplenishmentDetailReportParametersOp extends Operation {

  private static final Logger logger_ = LogManager.getLogger(FillReplenishmentDetailReportParametersOp.class);

  @Inject
  private ReplenishmentHelper _replenishmentHelper;
  @Inject
  private ILocationFactory _locationFactory;

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    ReportInfo reportInfo = (ReportInfo) this.getScopedValue(ValueKeys.REPORT_INFO);
    IInventoryDocument document = (IInventoryDocument) this.getScopedValue(ValueKeys.CURRENT_INV_DOC);
    // The current document is stored first because getDocuments() reads "ReplenishmentDocument"
    // back from this map. A non-null document limits the report to that one document; null falls
    // through to the custom report query.
    reportInfo.getParameterMap().put("ReplenishmentDocument", document);

    List<ProductRequestDetailStatusLineItemBean> lineItems = new ArrayList<>();
    for (IInventoryDocument doc : getDocuments()) {
      if (doc != null && !doc.getInventoryDocumentLineItems().isEmpty()) {

        //check and filter void line items
        List<IInventoryDocumentLineItem> noVoidLineItems = _replenishmentHelper.filterVoidLineItem(doc.getInventoryDocumentLineItems());
        // Lines are ordered by item id within each document. The final EntityComparator sort at
        // the end is stable (Collections.sort), so lines with equal entity keys keep this item
        // order.
        Collections.sort(noVoidLineItems, new ItemIdComparator());

        for (IInventoryDocumentLineItem lineItem : noVoidLineItems) {
	        // The report's optional item and source filters are applied before any bean is built.
	        if (checkStatusReportItemAvaliable(lineItem)) {
	          ProductRequestDetailStatusLineItemBean requestItem = new ProductRequestDetailStatusLineItemBean();
		          IInventoryReplenishmentDocumentLineItem requestItemDetail = lineItem
		              .getInventoryReplenishmentDocumentLineItem();
	          // These document fields are set before the detail null check. A bean that is then
	          // skipped is simply discarded and never added.
	          requestItem.setDocumentIdForCompare(doc.getDocumentId());
	          requestItem.setDocumentId(doc.getDocumentId());
	          requestItem.setRequestDate(doc.getCreateDate());
	          requestItem.setRequestorName(_replenishmentHelper.getRequestorNameById(doc.getCreateUserId()));
	          // Without a replenishment detail there is no source, quantity or date to report.
	          // Such a line passes the filter only when no source filter is set, and it is logged
	          // and left out here.
	          if (requestItemDetail == null) {
	        	  logger_.error("No InventoryReplenishmentDocumentLineItem found for document "
		                + lineItem.getDocumentId() + ", line nr" + lineItem.getInventoryDocumentLineNumber());
	        	  continue;
	          }
	          requestItem.setEntityIdForCompare(requestItemDetail.getSourceId());
	          requestItem.setSourceId(requestItemDetail.getSourceId());
	          requestItem.setShipper(requestItemDetail.getShipVia());
	          // The ship-to block is the same for every line: the station's own store, not
	          // anything taken from the document.
	          buildShipTo(doc, requestItem);
	          buildCurrentHeaderComments(doc, requestItem);
	          buildSourceEntityInfo(requestItem, requestItemDetail, lineItem);
	          buildReplenishmentItemDetailInfo(requestItem, requestItemDetail, lineItem);
	          lineItems.add(requestItem);
          }
        }
      }
    }
    // This sort runs across all documents, so the data source is grouped by entity rather than by
    // document.
    Collections.sort(lineItems, new EntityComparator());
    reportInfo.setDataSource(lineItems);
    return HELPER.completeResponse();
  }

  /**
   * Build currect document header comments
   *
   * @param argDoc the argument document
   * @param argRequestItem the argument of the product ReplenishmentOrder status bean
   */
  protected void buildCurrentHeaderComments(IInventoryDocument argDoc,
      ProductRequestDetailStatusLineItemBean argRequestItem) {
    // An empty note list yields an empty document note.
    StringBuilder headerComments = new StringBuilder();
    StringBuilder displayHeaderComments = new StringBuilder();
    for (IDocumentNote note : argDoc.getNotes()) {
      headerComments.append(getHeaderComments(note));
      headerComments.append("\r\n");
      // This is rebuilt from the full text on every pass, so the last pass holds all notes. A null
      // note or an unmatched reason code is appended as the text "null", which is replaced by
      // three spaces here. Any "null" typed inside the note text is replaced too.
      displayHeaderComments = StringUtils.replaceAll(new StringBuilder(headerComments), "null", "   ");
    }
    argRequestItem.setDocNote(displayHeaderComments.toString());
  }

  /**
   * Build the replenishment order detail information for the current document's every line item
   *
   * @param argRequestItem the ReplenishmentOrder status bean
   * @param argRequestItemDetail InventoryReplenishmentDocumentDetail
   * @param argLineItem InventoryDocumentLineItem
   */
  protected void buildReplenishmentItemDetailInfo(final ProductRequestDetailStatusLineItemBean argRequestItem,
      final IInventoryReplenishmentDocumentLineItem argRequestItemDetail,
      final IInventoryDocumentLineItem argLineItem) {
    argRequestItem.setItemId(argLineItem.getItemId());
    argRequestItem.setItemDescription(getItemDescription(argLineItem));
    argRequestItem.setVendor(getVendor(argLineItem));
    argRequestItem.setQtyRequested(argRequestItemDetail.getOrderQuantity());
    argRequestItem.setConfirmationDate(argRequestItemDetail.getConfirmationDate());
    argRequestItem.setConfirmedQuantity(argRequestItemDetail.getConfirmedQuantity());
    argRequestItem.setConfirmationNumber(argRequestItemDetail.getConfirmationNumber());
    argRequestItem.setShippedDate(argRequestItemDetail.getShippedDate());
    argRequestItem.setShippedQuantity(argRequestItemDetail.getShippedQuantity());
    argRequestItem.setReceivedDate(argRequestItemDetail.getReceivedDate());
    argRequestItem.setReceivedQuantity(argRequestItemDetail.getReceivedQuantity());
    argRequestItem.setLineItemStatusCode(argLineItem.getStatusCode());
    StringBuilder description = new StringBuilder();
    for (IDocumentLineItemNote itemNote : argLineItem.getNotes()) {
      description.append(getItemComments(itemNote));
      description.append("\r\n");
    }
    // A blank line always ends the comment, so a line with no notes still gets "\r\n".
    description.append("\r\n");
    argRequestItem.setLineItemComment(description.toString());
    argRequestItem.setWeight(argLineItem.getInventoryItem().getOptions().getShippingWeight());
    // Total weight is set only when a shipping weight exists: ordering 4 at weight 2.5 gives 10.0.
    if (argRequestItem.getWeight() != null) {
      argRequestItem.setTotalWeight(argRequestItemDetail.getOrderQuantity()
          .multiply(argLineItem.getInventoryItem().getOptions().getShippingWeight()));
    }
  }

  /**
   * Build ship to information
   *
   * @param argDoc the argument document
   * @param argRequestItem the argument of the product ReplenishmentOrder status bean
   */
  protected void buildShipTo(IInventoryDocument argDoc, ProductRequestDetailStatusLineItemBean argRequestItem) {
    // The location is looked up from the station's retail location id each time this runs.
    IRetailLocation location = _locationFactory.getStoreById(_stationState.getRetailLocationId());
    argRequestItem.setShipToName(location.getStoreName());
    argRequestItem.setShipToAddress(location.getAddress1());
    argRequestItem.setShipToAddress2(location.getAddress2());
    StringBuilder shipToCityStateZip = new StringBuilder();
    shipToCityStateZip.append(StringUtils.nonNull(location.getCity()));
    // A comma is added only when both city and state are non-empty. City "Springfield", state
    // "IL", zip "62701" gives "Springfield, IL   62701"; with no city it gives "IL   62701".
    if (StringUtils.isEmpty(location.getCity()) || StringUtils.isEmpty(location.getState())) {
      // no comma
    } else {
      shipToCityStateZip.append(", ");
    }
    shipToCityStateZip.append(StringUtils.nonNull(location.getState()));
    // Three spaces separate the postal code, and only when there is one.
    if (!StringUtils.isEmpty(location.getPostalCode())) {
      shipToCityStateZip.append("   ");
    }
    shipToCityStateZip.append(StringUtils.nonNull(location.getPostalCode()));
    argRequestItem.setShipToCityStateZip(shipToCityStateZip.toString());
  }

  /**
   * Build source information of the entity
   *
   * @param argItem the argument of the product ReplenishmentOrder status bean
   * @param argItemDetail InventoryReplenishmentDocumentDetail
   * @param argLineItem the line item the detail belongs to
   */
  protected void buildSourceEntityInfo(ProductRequestDetailStatusLineItemBean argItem,
      final IInventoryReplenishmentDocumentLineItem argItemDetail, final IInventoryDocumentLineItem argLineItem) {

    String sourceId = argItemDetail.getSourceId();
    List<String> entityInfo = getSourceEntityForDisplayInReport(sourceId, argItemDetail.getSourceType(), argLineItem);

    // A null list means the source id or type is missing or the type is not recognised. An empty
    // list means the store or vendor was not found. In both cases the source fields keep what was
    // set earlier.
    if (entityInfo != null && !entityInfo.isEmpty()) {
      // A non-empty list always has 8 entries in a fixed order: name, address1, address2, city,
      // country, postal code, phone, state. Index 4 (country) and index 6 (phone) are not used
      // here.
      String[] entityArr = entityInfo.toArray(new String[entityInfo.size()]);

      argItem.setSourceId(sourceId);
      argItem.setSourceName(entityArr[0]);
      argItem.setSourceAddress(entityArr[1]);
      argItem.setSourceAddress2(entityArr[2]);
      StringBuilder sourceCityStateZip = new StringBuilder();
      if (entityArr[3] != null) {
        sourceCityStateZip.append(StringUtils.nonNull(entityArr[3]));
      }
      // This uses the same layout as the ship-to line: city is [3], state is [7], postal code is
      // [5].
      if (StringUtils.isEmpty(entityArr[3]) || StringUtils.isEmpty(entityArr[7])) {
        // no comma
      } else {
        sourceCityStateZip.append(", ");
      }
      sourceCityStateZip.append(StringUtils.nonNull(entityArr[7]));
      if (!StringUtils.isEmpty(entityArr[5])) {
        sourceCityStateZip.append("   ");
      }
      sourceCityStateZip.append(StringUtils.nonNull(entityArr[5]));
      argItem.setSourceCityStateZip(StringUtils.nonNull(sourceCityStateZip.toString()));
    }
  }

  /**
   * Check if the item and entity are the specified based on the report parameter
   *
   * @param argLineItem a line item
   * @return true if the report item is avaliable or false if not
   */
  protected boolean checkStatusReportItemAvaliable(IInventoryDocumentLineItem argLineItem) {
    ReportInfo reportInfo = (ReportInfo) this.getScopedValue(ValueKeys.REPORT_INFO);
    String reportItemId = null;
    String reportSourceId = null;
    // Both report parameters are optional; null means no filter on that field.
    if (reportInfo.getParameterMap().get("argReportItemId") != null) {
      reportItemId = reportInfo.getParameterMap().get("argReportItemId").toString();
    }

    if (reportInfo.getParameterMap().get("argReportSourceId") != null) {
      reportSourceId = reportInfo.getParameterMap().get("argReportSourceId").toString();
    }

    // The entity id stays null when the line has no replenishment detail or no source id, so any
    // source filter rejects the line.
    String currentEntityId = null;
    if (argLineItem.getInventoryReplenishmentDocumentLineItem() != null
        && argLineItem.getInventoryReplenishmentDocumentLineItem().getSourceId() != null) {
      currentEntityId = argLineItem.getInventoryReplenishmentDocumentLineItem().getSourceId();
    }
    return checkStatusReportItemDetailAvaliable(reportItemId, reportSourceId, argLineItem, currentEntityId);
  }

  /**
   * Check if the item and entity are the specified based on the report parameter
   *
   * @param argReportItemId the specified item id for the report parameter
   * @param argReportSourceId the specified entity id for the report parameter
   * @param argLineItem a line item
   * @param argCurrentEntityId the current entity id
   * @return true if the report item is avaliable or false if not
   */
  protected boolean checkStatusReportItemDetailAvaliable(String argReportItemId, String argReportSourceId,
      IInventoryDocumentLineItem argLineItem, String argCurrentEntityId) {
    // Every filter that is given must match. With none given, every line is accepted.
    if (argReportItemId == null && argReportSourceId == null) {
      return true;
    }
    if (argReportItemId != null && argReportItemId.equals(argLineItem.getInventoryItemId()) && argReportSourceId != null
        && argReportSourceId.equals(argCurrentEntityId)) {
      return true;
    }
    if ((argReportItemId == null && argReportSourceId != null && argReportSourceId.equals(argCurrentEntityId))
        || (argReportSourceId == null && argReportItemId != null && argReportItemId
            .equals(argLineItem.getInventoryItemId()))) {
      return true;
    }
    return false;
  }

  /**
   * Get the replenishment documents
   *
   * @return the list of the replenishment documents
   */
  protected List<IInventoryDocument> getDocuments() {
    ReportInfo reportInfo = (ReportInfo) this.getScopedValue(ValueKeys.REPORT_INFO);
    // This is the value put by handleOpExec from CURRENT_INV_DOC.
    IInventoryDocument doc = (IInventoryDocument) reportInfo.getParameterMap().get("ReplenishmentDocument");
    List<IInventoryDocument> docs = new ArrayList<>();
    if (doc != null) {
      docs.add(doc);
      return docs;
    }

    return getDocumentsForCustomReport();
  }

  /**
   * Get the replenishment documents for the custom report
   *
   * @return the list of the replenishment documents for the custom report
   */
  protected List<IInventoryDocument> getDocumentsForCustomReport() {
    ReportInfo reportInfo = (ReportInfo) this.getScopedValue(ValueKeys.REPORT_INFO);
    List<IInventoryDocument> docs = new ArrayList<IInventoryDocument>();

    Map<String, Object> params = reportInfo.getParameterMap();
    // The report's own parameter map is also the query parameter map, so the values put here stay
    // visible to the report.
    params.put("argRetailLocationId", _stationState.getRetailLocationId());
    // Start and end dates are put only when "dateRange" holds an IDtvDateRange; otherwise no
    // argReport dates are added.
    if (params.containsKey("dateRange") && params.get("dateRange") instanceof IDtvDateRange) {
      IDtvDateRange dateRange = (IDtvDateRange) params.get("dateRange");
      params.put("argReportStartDate", new DtvDate(dateRange.getStartDate().getTime()));
      params.put("argReportEndDate", new DtvDate(dateRange.getEndDate(true).getTime()));
    }

    IQueryResultList<ReplenishmentOrderQueryResult> results = DataFactory.getObjectByQueryNoThrow(
        ReplenishmentConstants.REPLENISHMENT_DOCUMENT_SEARCH_QUERY, params);
    // A null result gives an empty list, and the report is then empty.
    if (results != null) {
      IInventoryDocument doc;
      for (ReplenishmentOrderQueryResult res : results) {
        // Each hit is loaded by its object id. A null entry here is tolerated, because
        // handleOpExec skips null documents.
        doc = (IInventoryDocument) DataFactory.getObjectById(res.getObjectId());
        docs.add(doc);
      }
    }

    return docs;
  }

  /**
   * Get comments in the document header
   *
   * @param argNote the argument document note
   * @return the header comments
   */
  protected String getHeaderComments(IDocumentNote argNote) {
    // The caller appends this null as "null", which buildCurrentHeaderComments then blanks out.
    if (argNote == null) {
      return null;
    }
    StringBuilder comments = new StringBuilder();
    comments.append(getReasonCodeDescription("REPLENISHMENT_HEADER", argNote.getNoteType()));
    comments.append(":  ");
    if (!StringUtils.isEmpty(argNote.getNote())) {
      // Line breaks inside a note become three spaces so each note stays on one report line. The
      // caller adds the separator between notes.
      comments.append(StringUtils.replaceAll(new StringBuilder(argNote.getNote()), "\r\n", "   "));
    }
    return comments.toString();
  }

  /**
   * Get comments in the item header
   *
   * @param argItemNote the comments of one item
   * @return the item comments
   */
  protected String getItemComments(IDocumentLineItemNote argItemNote) {
    // Null becomes "null" in the item comment. Unlike the header, item comments get no "null"
    // replacement.
    if (argItemNote == null) {
      return null;
    }
    StringBuilder itemComments = new StringBuilder();
    itemComments.append(getReasonCodeDescription("REPLENISHMENT_ITEM", argItemNote.getNoteType()));
    itemComments.append(":  ");
    if (!StringUtils.isEmpty(argItemNote.getNote())) {
      itemComments.append(StringUtils.replaceAll(new StringBuilder(argItemNote.getNote()), "\r\n", "   "));
    }
    return itemComments.toString();
  }

  /**
   * Get an item description
   *
   * @param argLineItem the line item on a document
   * @return the description
   */
  protected String getItemDescription(IInventoryDocumentLineItem argLineItem) {
    return argLineItem != null ? argLineItem.getItem().getDescription() : null;
  }

  /**
   * Find a reason code for a given category
   *
   * @param argReasonCategory the reason category
   * @param argReasonCode the reason code
   * @return the description of the matching reason code
   */
  protected String getReasonCodeDescription(String argReasonCategory, String argReasonCode) {
    String description = null;
    // The loop does not stop on a match, so the last matching code wins. Null is returned when
    // nothing matches, including when argReasonCode is null.
    for (IReasonCode reasonCode : CodeLocator.getReasonCodes(ConfigurationMgr.getOrganizationId(), argReasonCategory,
        null)) {
      if (reasonCode.getReasonCode().equals(argReasonCode)) {
        description = reasonCode.getDescription();
      }
    }
    return description;
  }

  /**
   * Get source information for the entity
   *
   * @param argSourceId the source id
   * @param argSourceType the source type
   * @param argLineItem the line item
   * @return the source entity info
   */
  protected List<String> getSourceEntityForDisplayInReport(String argSourceId, String argSourceType,
      IInventoryDocumentLineItem argLineItem) {
    if (StringUtils.isEmpty(argSourceId) || StringUtils.isEmpty(argSourceType)) {
      return null;
    }

    if (SourceType.DC.matches(argSourceType) || SourceType.STORE.matches(argSourceType)) {
      List<String> retailSource = new ArrayList<String>();
      // Store and DC source ids must be numeric; Long.parseLong throws NumberFormatException
      // otherwise.
      IRetailLocation storeSource = LocationFactory.getInstance().getStoreById(Long.parseLong(argSourceId));
      if (storeSource != null) {
        // buildSourceEntityInfo reads these by index, so the order and count of adds must match
        // the vendor branch below.
        retailSource.add(storeSource.getStoreName());
        retailSource.add(storeSource.getAddress1());
        retailSource.add(storeSource.getAddress2());
        retailSource.add(storeSource.getCity());
        retailSource.add(storeSource.getCountry());
        retailSource.add(storeSource.getPostalCode());
        retailSource.add(storeSource.getTelephone1());
        retailSource.add(storeSource.getState());
      }
      return retailSource;
    } else if (SourceType.VENDOR.matches(argSourceType)) {
      List<String> vendorSource = new ArrayList<String>();
      IVendor vendor = _replenishmentHelper.getVendorById(argSourceId);
      if (vendor != null) {
        vendorSource.add(vendor.getName());

        IAddress address = vendor.getAddress();
        String address1 = address.getAddress1();
        String address2 = address.getAddress2();
        String city = address.getCity();
        String country = address.getCountry();
        String postalCode = address.getPostalCode();
        String territory = address.getState();

        // The address comes from the vendor shipment when the document has shipments and one is
        // found with an address. The phone is always the vendor's.
        if (argLineItem.getParentDocument() != null && !argLineItem.getParentDocument().getShipments().isEmpty()) {

          IShipment shipment = _replenishmentHelper.getVendorShipment(argLineItem);
          if (shipment != null) {
            IShipmentAddress shipAddress = shipment.getAddress();
            if (shipAddress != null) {
              address1 = shipAddress.getAddress1();
              address2 = shipAddress.getAddress2();
              city = shipAddress.getCity();
              country = shipAddress.getCountry();
              postalCode = shipAddress.getPostalCode();
              territory = shipAddress.getState();
            }
          }
        }
        vendorSource.add(address1);
        vendorSource.add(address2);
        vendorSource.add(city);
        vendorSource.add(country);
        vendorSource.add(postalCode);
        vendorSource.add(vendor.getTelephone());
        vendorSource.add(territory);
      }
      return vendorSource;
    }
    return null;
  }

  /**
   * Get a vendor
   *
   * @param argLineItem a line item
   * @return the vendor in the line item
   */
  protected String getVendor(IInventoryDocumentLineItem argLineItem) {
    // This is the item's configured vendor, not the line's replenishment source.
    return argLineItem.getItem().getOptions().getVendorId();
  }

}
