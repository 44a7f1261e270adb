package dtv.pos.customer.account;

import dtv.pos.register.type.NonPhysicalItemType;
import dtv.util.IDateProvider;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.cat.ICustomerAccount;
import dtv.xst.dao.cat.ICustomerAccountNote;
import dtv.xst.dao.cat.ICustomerAccountProperty;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.cat.IDeliveryModifier;
import dtv.xst.dao.cat.IEscrowAccount;
import dtv.xst.dao.cat.IEscrowAccountActivity;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.IEscrowTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IAccountCreditTenderLineItem;

import java.math.BigDecimal;

/**
 * Makes customer accounts and the lines, activities, journals, notes and properties they hold.
 */
public interface ICustomerAccountFactory {

    /** Makes and links the named object; see CustomerAccountFactory. */
    IAccountCreditTenderLineItem addAccountCreditTenderLine(IPosTransaction argTransaction, ICustomerAccount argAccount);

    /** Makes and links the named object; see CustomerAccountFactory. */
    IDeliveryModifier addAccountDeliveryModifier(ICustomerItemAccount argAccount);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerItemAccountDetail addAccountItem(IDateProvider argDateProvider, ICustomerItemAccount argAccount, String argItemType, IRetailTransactionLineItem argSaleLine);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerItemAccountActivity addAccountItemActivity(ICustomerItemAccountDetail argAccountItem, String argActivityType, IRetailTransactionLineItem argSaleLine);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerItemAccountJournal addAccountJournal(ICustomerAccount argAccount, IPosTransaction argTransaction);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerItemAccountModifier addAccountModifier(ISaleReturnLineItem argSaleLine, String argAccountCode, String argAccountId);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerAccountNote addAccountNote(IDateProvider argDateProvider, ICustomerAccount argAccount, String argNoteText);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ICustomerAccountProperty addAccountProperty(ICustomerAccount argAccount, String argPropertyCode, Object argPropertyValue);

    /** Makes and links the named object; see CustomerAccountFactory. */
    IEscrowAccountActivity addEscrowAccountActivity(ICustomerAccount argAccount, IEscrowAccount argEscrowAccount, IEscrowTransaction argTransaction);

    /** Makes and links the named object; see CustomerAccountFactory. */
    <T extends ICustomerAccount> T createAccount(IDateProvider argDateProvider, ICustomerAccountType argAccountType, String argAccountId, IParty argAccountOwner, Class<T> argAccountClass, long argRetailLocationId);

    /** Makes and links the named object; see CustomerAccountFactory. */
    ISaleReturnLineItem createAccountFeeOrPaymentLine(BigDecimal argAmount, NonPhysicalItemType argActivityType, SaleItemType argContext);

    /** Makes and links the named object; see CustomerAccountFactory. */
    IEscrowAccount createEscrowAccount(IDateProvider argDateProvider, ICustomerAccount argAccount);
}
