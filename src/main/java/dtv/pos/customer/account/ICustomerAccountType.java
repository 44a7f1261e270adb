package dtv.pos.customer.account;

import dtv.pos.common.OpChainKey;
import dtv.pos.iframework.form.IListEditModel;
import dtv.pos.iframework.type.ModelKey;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;

import java.math.BigDecimal;

/**
 * A kind of customer account (layaway, special order, work order...): its name, the ids, chains,
 * forms and reason codes of its accounts, and the payment its accounts require.
 */
public interface ICustomerAccountType extends ICustomerAccountIdFactory {

    /** @return the type's name (its code) */
    String getName();

    /** @return the translated description of the type */
    String getDescription();

    /** @return the reason code of a cancelled account line */
    CorrectionModifierReasonCode getCancelReasonCode();

    /** @return the reason code of a picked-up account line */
    CorrectionModifierReasonCode getPickupReasonCode();

    /** @return the chain that finishes work on an account of this type */
    OpChainKey getExitChainKey();

    /** @return the chain run before tendering an account of this type */
    OpChainKey getPreTenderingChainKey();

    /** @return the form key of the account maintenance list */
    String getMaintListFormKey();

    /** @return the form key of the account's message area */
    String getMessageAreaFormKey();

    /** @return the minimum payment (deposit) amount */
    BigDecimal getMinimumPaymentAmount();

    /** @return the minimum payment as a percentage of the account total */
    BigDecimal getPaymentPercentage();

    /** @return the key of the account's edit model */
    ModelKey<? extends IListEditModel<Object>> getModelKey();

    /** @return whether the type is set up by configuration */
    boolean isConfigurableType();

    @Override
    String createAccountId(IParty argAccountOwner);
}
