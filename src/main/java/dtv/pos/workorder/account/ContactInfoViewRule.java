package dtv.pos.workorder.account;

import dtv.pos.framework.ui.listview.AbstractListViewRule;

/**
 * Filters contact info entries by whether they are phones.
 * <p>
 * With the parameter PHONE (ignoring case) only phones pass; without a parameter only non-phone entries pass.
 */
public class ContactInfoViewRule
    extends AbstractListViewRule {

    private static final String PHONE_PARAM = "PHONE";    
    
    @Override
    public boolean checkListViewRule(Object argData) {
        if (argData instanceof ContactInfo) {
            ContactInfo info = (ContactInfo) argData;
            
            // With no parameter, only non-phone entries such as emails pass.
            if (getParameter() == null) {
                return !info.isPhone();
            }
            if (getParameter().equalsIgnoreCase(PHONE_PARAM)) {
                return info.isPhone();
            }              
        } 
        
        // Data that is not a ContactInfo, or any parameter other than PHONE, is always rejected.
        return false;
    }    
    
}
