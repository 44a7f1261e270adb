/*
 * Adds to the account maintenance model a party, a user name, a lazily created list of generic
 * line-item storage, and a counter of notes added during editing. clearValues resets the counter
 * after the inherited reset. It leaves party, user name and the storage list as they are.
 */
package dtv.pos.houseaccount.model;

import dtv.pos.customer.account.AccountMaintModel;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.xst.dao.cat.ICustomerConsumerChargeAccount;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.ILineItemGenericStorage;

import java.util.ArrayList;
import java.util.List;

public class CustomerConsumerChargeAcctModel extends AccountMaintModel
    implements ICustomerConsumerChargeAcctModel {

    private String userName_;

    /**
     * Counts addNewNote calls only; the notes themselves are not held here.
     */
    private int _newNotesCount = 0;

    private IParty party_;
    private List<ILineItemGenericStorage> genericLineItemStorageList_;

    public CustomerConsumerChargeAcctModel(ICustomerAccountType argAcctType,
                                           ICustomerConsumerChargeAccount argAcct) {
        super(argAcctType, argAcct);
    }

    @Override
    public void addGenericLineItemStorage(ILineItemGenericStorage argStorage) {
        // The list is created on the first add, so getGenericLineItemStorageList returns null
        // until something has been added.
        if (genericLineItemStorageList_ == null) {
            genericLineItemStorageList_ = new ArrayList<>();
        }
        genericLineItemStorageList_.add(argStorage);
    }

    @Override
    public void addNewNote() {
        _newNotesCount++;
    }

    @Override
    public void clearValues() {
        super.clearValues();
        // Of this class's own state, only the note counter is reset; party, user name and stored
        // line items survive clearValues.
        _newNotesCount = 0;
    }

    @Override
    public List<ILineItemGenericStorage> getGenericLineItemStorageList() {
        return genericLineItemStorageList_;
    }

    @Override
    public int getNewNotesCount() {
        return _newNotesCount;
    }

    @Override
    public IParty getParty() {
        return party_;
    }

    @Override
    public String getUserName() {
        return userName_;
    }

    @Override
    public void setParty(IParty argParty) {
        party_ = argParty;
    }

    @Override
    public void setUserName(String argName) {
        userName_ = argName;
    }

}
