package dtv.pos.shared.mutators;

import dtv.pos.customer.ICustomerHelper;
import dtv.pos.framework.form.IEditModelSetFieldFilter;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.xst.dao.crm.ICustomerAffiliation;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

/**
 * Common functionality for a <code>IEditModelSetFieldFilter</code> used to convert parameter customer groups <code>List<code> of
 * {@link ICustomerGroup} to a <code>List<code> of {@link ICustomerAffiliation}
 */

public abstract class AbstractCustGroupsSetFieldFilter implements IEditModelSetFieldFilter<List> {

    @Inject
    private ICustomerHelper _customerHelper ;

    public void init(IEditModel argParentEditModel, IEditModelField<List> argField) {
    }

    /**
     * Set value - converts parameter customer groups <code>List<code> of {@link ICustomerGroup} to a <code>List<code> of
     * {@link ICustomerAffiliation}
     *
     * @see dtv.pos.iframework.form.IEditModelSetFieldFilter#setValue(IEditModel, IEditModelField,
     *      Object)
     */
    @Override
    public List setValue(IEditModel argParentEditModel, IEditModelField<List> argField, List argValue) {
        // The field value passed in is the chosen group list, but the value stored is the
        // affiliation list built for this party against the groups it had originally.
        IParty party = getParty(argParentEditModel);
        @SuppressWarnings("unchecked")
        List<ICustomerAffiliation> customerAffiliationList =
            _customerHelper.loadCustomerAffiliationList(argValue, party,
                getOriginalGroups(argParentEditModel));
        return customerAffiliationList;
    }

    /**
     * Both hooks are package-private, so subclasses must live in this package; each one casts the
     * edit model to its own model type.
     */
    abstract List<ICustomerAffiliation> getOriginalGroups(IEditModel argParentEditModel);
    abstract IParty getParty(IEditModel argParentEditModel);
}
