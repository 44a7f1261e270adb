/*
 * Edit model for one miscellaneous invoice charge: an amount and an account code chosen from the
 * MISC_INVOICE_ACCOUNTS code group. The no-argument constructor loads that group's codes once and
 * uses them as the options of a required account field. getDescription maps the chosen code back
 * to its description by scanning the same list.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.CodeWrapperFactory;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.form.IListFieldElementDescr;
import dtv.pos.iframework.form.IValueWrapperFactory;
import dtv.pos.iframework.form.config.IFieldDependencyConfig;
import dtv.pos.iframework.security.SecuredObjectID;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;

import java.math.BigDecimal;
import java.util.List;

public class InvoiceMiscAcctModel extends BasicEditModel {

    /**
     * The field keys match the miscAmount and miscAccount getter and setter names.
     */
    public static final String FEE_AMOUNT = "miscAmount";
    public static final String FEE_ACCOUNT = "miscAccount";

    private BigDecimal miscAmount_;
    private String miscAccount_;
    private IValueWrapperFactory feeAccountWrapper_ = null;

	private List<? extends ICodeValue> accts_;

    public InvoiceMiscAcctModel() {
        // The two-argument constructor sets only the title and description, so fields are added
        // after it returns; only this constructor adds fields and loads accts_.
        this("_invoiceMiscEntryTitle", "_invoiceMiscEntryMsg");
        addField(FEE_AMOUNT, BigDecimal.class);
        feeAccountWrapper_ = CodeWrapperFactory.makeForCodeGroup("MISC_INVOICE_ACCOUNTS");
		accts_ = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "MISC_INVOICE_ACCOUNTS");
        // The account field is required, offers the codes in accts_ as choices and uses the
        // code-group wrapper for their values.
        addField(EditModelField.makeFieldDefUnsafe(this, FEE_ACCOUNT, String.class, 2,
                (IFieldDependencyConfig) null, ICardinality.REQUIRED, accts_, (IListFieldElementDescr) null,
                feeAccountWrapper_, (SecuredObjectID) null));
        // Runs after both fields are added so that both get an initial state.
        initializeFieldState();
    }

    public InvoiceMiscAcctModel(String argTitle, String argDesc) {
        super(FF.getTranslatable(argTitle), FF.getTranslatable(argDesc));
    }
    
    public String getDescription() {
    	// Linear scan over the loaded codes; returns null when no code equals miscAccount_,
    	// including when no account has been chosen yet.
    	for (ICodeValue acct : accts_) {
			if (acct.getCode().equals(miscAccount_)) {
				return acct.getDescription();
			}
		}
    	return null;
    }

    public String getMiscAccount() {
        return miscAccount_;
    }

    public BigDecimal getMiscAmount() {
        return miscAmount_;
    }

    public void setMiscAccount(String argAccount) {
        miscAccount_ = argAccount;
    }

    public void setMiscAmount(BigDecimal argAmount) {
        miscAmount_ = argAmount;
    }

}
