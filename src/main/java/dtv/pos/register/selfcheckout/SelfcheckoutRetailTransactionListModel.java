package dtv.pos.register.selfcheckout;

import dtv.pos.common.CommonHelper;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.scope.ValueKey;
import dtv.pos.register.RetailTransactionListModel;
import dtv.util.Money;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * This model has extra fields for showing the tax amount
 */
public class SelfcheckoutRetailTransactionListModel extends RetailTransactionListModel {

    /**
     * This name is registered as a field by the constructor.
     */
    public static final String TAX_AMOUNT = "taxAmount";

    @Inject
    private CommonHelper _commonHelper;

    /**
     * Constructor
     */
    public SelfcheckoutRetailTransactionListModel() {
        this(TransactionScope.CURRENT_TRANSACTION, null);
    }

    /**
     * Constructor
     *
     * @param argDelegate The delegate to use for this model.
     */
    protected SelfcheckoutRetailTransactionListModel(BasicEditModel argDelegate) {
        this(TransactionScope.CURRENT_TRANSACTION, argDelegate);
    }

    /**
     * Constructor
     *
     * @param argValueKey The ValueKey for IRetailTransaction this modelis scoped to
     */
    protected SelfcheckoutRetailTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey) {
        this(argValueKey, null);
    }

    /**
     * Constructor
     *
     * @param argValueKey The ValueKey for IRetailTransaction this is model scoped to
     * @param argDelegate The delegate model to use for this model
     */
    protected SelfcheckoutRetailTransactionListModel(ValueKey<? extends IPosTransaction> argValueKey,
                                                     BasicEditModel argDelegate) {
        super(argValueKey, argDelegate);
        // Every constructor ends up here, so each variant carries the tax field.
        addField(TAX_AMOUNT, BigDecimal.class, 10);
    }

    /**
     * Returns the tax amount of this transaction
     *
     * @return the tax amount of this transaction
     */
    public BigDecimal getTaxAmount() {
        // Without a transaction scope the result is null rather than zero.
        if (_transactionScope == null) {
            return null;
        }
        IPosTransaction transaction = _transactionScope.getTransaction();
        BigDecimal taxAmount = BigDecimal.ZERO;
        // If there is no transaction or no tax amount, the result is a plain zero, not a rounded
        // Money value.
        if ((getTransaction() != null) && (getTransaction().getTaxAmount() != null)) {
            taxAmount = transaction.getTaxAmount();
        } else {
            return BigDecimal.ZERO;
        }
        // The absolute value keeps tax positive on the display. For example, -4.50 is shown as
        // 4.50, rounded and in local currency.
        return new Money(_commonHelper.roundCurrency(taxAmount.abs()),
                         _commonHelper.getLocalCurrency());
    }

}
