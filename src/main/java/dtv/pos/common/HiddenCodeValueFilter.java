package dtv.pos.common;

import dtv.pos.iframework.form.IObjectFilter;
import dtv.xst.dao.com.ICodeValue;

/**
 * Filter that only allows {@link ICodeValue}s that are not hidden
 * 
 */
public class HiddenCodeValueFilter implements IObjectFilter {

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.iframework.form.IObjectFilter#accept(java.lang.Object)
     */
    @Override
    public boolean accept(Object argObject) {
        // Anything that is not a code value, null included, is rejected rather than passed
        // through.
        if (argObject instanceof ICodeValue) {
            ICodeValue cv = (ICodeValue)argObject;
            return !cv.getHidden();
        }

        return false;
    }

}
