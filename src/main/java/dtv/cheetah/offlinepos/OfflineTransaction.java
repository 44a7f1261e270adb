package dtv.cheetah.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITender;
import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A sale made by a mobile device while offline, as it sent it.
 */
public class OfflineTransaction implements ITransaction {
    private String _uuid;
    private int _retailLocationId;
    private int _workstationId;
    private Date _timestampBegin;
    private Date _timestampEnd;
    private String _customerEmail;
    private String _comments;
    private boolean _cancelled;
    private List<ISaleReturnItem> _saleReturnItems = new ArrayList<>();
    private List<ITender> _tenders = new ArrayList<>();

    /** @return the uuid */
    public String getUuid() {
        return _uuid;
    }

    /** @param argUuid the uuid */
    public void setUuid(String argUuid) {
        _uuid = argUuid;
    }

    /** @return the retail location id */
    public int getRetailLocationId() {
        return _retailLocationId;
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(int argRetailLocationId) {
        _retailLocationId = argRetailLocationId;
    }

    /** @return the workstation id */
    public int getWorkstationId() {
        return _workstationId;
    }

    /** @param argWorkstationId the workstation id */
    public void setWorkstationId(int argWorkstationId) {
        _workstationId = argWorkstationId;
    }

    /** @return the timestamp begin */
    public Date getTimestampBegin() {
        return _timestampBegin;
    }

    /** @param argTimestampBegin the timestamp begin */
    public void setTimestampBegin(Date argTimestampBegin) {
        _timestampBegin = argTimestampBegin;
    }

    /** @return the timestamp end */
    public Date getTimestampEnd() {
        return _timestampEnd;
    }

    /** @param argTimestampEnd the timestamp end */
    public void setTimestampEnd(Date argTimestampEnd) {
        _timestampEnd = argTimestampEnd;
    }

    /** @return the customer email */
    public String getCustomerEmail() {
        return _customerEmail;
    }

    /** @param argCustomerEmail the customer email */
    public void setCustomerEmail(String argCustomerEmail) {
        _customerEmail = argCustomerEmail;
    }

    /** @return the comments */
    public String getComments() {
        return _comments;
    }

    /** @param argComments the comments */
    public void setComments(String argComments) {
        _comments = argComments;
    }

    /** @return the cancelled */
    public boolean isCancelled() {
        return _cancelled;
    }

    /** @param argCancelled the cancelled */
    public void setCancelled(boolean argCancelled) {
        _cancelled = argCancelled;
    }

    /** @return the sale return items */
    public List<ISaleReturnItem> getSaleReturnItems() {
        return _saleReturnItems;
    }

    /** @param argSaleReturnItems the sale return items */
    public void setSaleReturnItems(List<ISaleReturnItem> argSaleReturnItems) {
        _saleReturnItems = argSaleReturnItems;
    }

    /** @return the tenders */
    public List<ITender> getTenders() {
        return _tenders;
    }

    /** @param argTenders the tenders */
    public void setTenders(List<ITender> argTenders) {
        _tenders = argTenders;
    }
}
