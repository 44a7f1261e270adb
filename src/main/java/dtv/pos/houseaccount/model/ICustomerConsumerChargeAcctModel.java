/*
 * Extends the account maintenance contract with a party, a user name, a list of generic line-item
 * storage, and a count of notes added.
 */
package dtv.pos.houseaccount.model;

import dtv.pos.customer.account.ICustomerAccountMaintModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trn.ILineItemGenericStorage;

import java.util.List;

public interface ICustomerConsumerChargeAcctModel extends ICustomerAccountMaintModel {

    public void addGenericLineItemStorage(ILineItemGenericStorage argStorage);

    public void addNewNote();

    public List<ILineItemGenericStorage> getGenericLineItemStorageList();

    public int getNewNotesCount();

    public IParty getParty();

    public String getUserName();

    public void setParty(IParty argParty);

    public void setUserName(String argName);

}
