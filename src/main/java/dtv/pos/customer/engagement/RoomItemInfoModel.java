/*
 * Form model for an engagement that shows the change room in use, the number of item lines and the
 * engagement start time. The initializer registers the three form fields, and the getters compute
 * their values from the transaction in TransactionScope on every call instead of returning the
 * stored private fields.
 */
package dtv.pos.customer.engagement;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.egt.IEngagementRoom;
import dtv.xst.dao.egt.IEngagementTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class RoomItemInfoModel extends BasicListEditModel {

  @Inject
  protected TransactionScope _transactionScope;

  private String _changeRoom;
  private String _numberOfItems;
  private Date _engagementStartTime;


  {
    addField("changeRoom", String.class);
    addField("numberOfItems", String.class);
    addField("engagementStartTime", Date.class);
    
    initializeFieldState();
  }

  public RoomItemInfoModel() {
  }

  public String getChangeRoom() {
    IEngagementTransaction engagementTrans = (IEngagementTransaction) _transactionScope.getTransaction();
    // Picks the first room whose release time is still null, that is, the room not yet released;
    // Optional.get throws NoSuchElementException when no such room exists.
    IEngagementRoom room = engagementTrans.getEngagementRoom().stream().filter(r -> r.getReleaseDatetime() == null).findFirst().get();
    //return the checked out room number
    return room.getRoomId(); 
  }

public Date getEngagementStartTime() {
    IEngagementTransaction engagementTrans = (IEngagementTransaction) _transactionScope.getTransaction();
    //return the begin time of the engagement transaction
    return engagementTrans.getBeginDateTimestamp();
  }

/**
 * Counts item-type lines that are not voided, one per line regardless of quantity: three item
 * lines with one voided give 2, and a null list gives 0.
 */
public BigDecimal getItemCount() {
    BigDecimal itemCount = NumberUtils.ZERO;
    IEngagementTransaction engagementTrans = (IEngagementTransaction) _transactionScope.getTransaction();
    engagementTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
    engagementTrans.getRetailTransactionLineItems();

    List<IRetailTransactionLineItem> lineItems = engagementTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName());
    if (lineItems != null) {
         for (IRetailTransactionLineItem lineItem : lineItems) {

              if (lineItem.getVoid())
                    continue;

              itemCount = itemCount.add(BigDecimal.ONE);
         }
    }

    //return the count of the non-void items in the current transaction
    return itemCount; 
  }
  
  /**
   * Text form of getItemCount, for example "2", matching the String type registered for the
   * numberOfItems field.
   */
  public String getNumberOfItems() {
    return getItemCount().toString();
 }
  
  public void setChangeRoom(String argChangeRoom) {
    _changeRoom = argChangeRoom;
  }

  public void setEngagementStartTime(final Date argEngagementStartTime) {
    _engagementStartTime = argEngagementStartTime;
  }

  public void setNumberOfItems(String argNumberOfItems) {
    _numberOfItems = argNumberOfItems;
  }

}
