/*
 * Picks a list icon for a model: the image URL of an item query result, or a broken-image icon key
 * when the model is another type or the URL is null or empty.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.framework.ui.listview.IIconKeyFinder;
import dtv.xst.query.results.BasicItemQueryResult;

import org.apache.commons.lang3.StringUtils;

public class ItemResultIconKeyFinder implements IIconKeyFinder {

    @Override
    public String findIconKey(Object argModel) {
        String iconKey = "";
        if (argModel instanceof BasicItemQueryResult) {
            iconKey = ((BasicItemQueryResult) argModel).getImageUrl();
        }
        if (StringUtils.isEmpty(iconKey)) {
          iconKey = "oj-ux-ico-broken-image";
        }
        return iconKey;
    }

}
