package dtv.pos.browser;

import dtv.pos.framework.form.BasicEditModel;

/**
 * The model of the BROWSER form: the address shown. Setting it shows the page in the primary form
 * browser ({@link BrowserId#FORM_PRIMARY}).
 */
public class BrowserModel extends BasicEditModel {

    /** The field of the address. */
    public static final String URL_FIELD = "url";

    private String _url;

    /** Makes the model. */
    public BrowserModel() {
        addField(URL_FIELD, String.class);
    }

    /** @return the address shown */
    public String getUrl() {
        return _url;
    }

    /** @param argUrl the address to show */
    public void setUrl(String argUrl) {
        boolean changed = (argUrl != null) && !argUrl.equals(_url);
        _url = argUrl;
        if (changed) {
            IBrowserManager browser = BrowserProvider.getInstance().getBrowser(BrowserId.FORM_PRIMARY);
            if (!argUrl.equals(browser.getCurrentUrl())) {
                browser.navigate(argUrl);
            }
            // the page shows in the browser's window
            browser.show();
        }
    }
}
