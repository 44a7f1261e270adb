package dtv.pos.common;

import dtv.xst.dao.com.ICodeValue;

import java.util.Comparator;

/**
 * Compare {@link ICodeValue}s based on <code>sortOrder</code>
 * 
 */
public class CodeValueSorter implements Comparator<ICodeValue> {

    /*
     * (non-Javadoc)
     * 
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(ICodeValue argO1, ICodeValue argO2) {
        // Ascending: lower sortOrder values come first.
        return argO1.getSortOrder() - argO2.getSortOrder();
    }
}
