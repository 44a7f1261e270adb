/* Stand-in for the mobile client's data model (a special instruction). */
package com.micros_retail.xm.cheetah.data;

/**
 * An instruction for the mobile client: its type (e.g. LAUNCH_URL) and its data.
 */
public class SpecialInstruction {
    private String _type;
    private String _url;
    private String _options;

    /** @return the type */
    public String getType() {
        return _type;
    }

    /** @param argType the type */
    public void setType(String argType) {
        _type = argType;
    }

    /** @return the url */
    public String getUrl() {
        return _url;
    }

    /** @param argUrl the url */
    public void setUrl(String argUrl) {
        _url = argUrl;
    }

    /** @return the options */
    public String getOptions() {
        return _options;
    }

    /** @param argOptions the options */
    public void setOptions(String argOptions) {
        _options = argOptions;
    }
}
