/*
 * One query result row pairing a level code with a color scheme string, filled through the
 * setters.
 */
package dtv.pos.itemmatrix.common;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

public class ItemMatrixLevelSettingQueryResult extends AbstractQueryResult {
    private static final long serialVersionUID = 1L;
    private String colorScheme;
    private String levelCode;

    public String getColorScheme() {
        return colorScheme;
    }

    public String getLevelCode() {
        return levelCode;
    }

    /**
     * Always gives null, so no row of this result has an object ID.
     */
    protected IObjectId getObjectIdImpl() {
        return null;
    }

    public void setColorScheme(String argColorScheme) {
        colorScheme = argColorScheme;
    }

    public void setLevelCode(String argLevelCode) {
        levelCode = argLevelCode;
    }

}
