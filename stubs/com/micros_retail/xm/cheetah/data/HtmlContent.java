/* Stand-in for the mobile client's data model (HTML content). */
package com.micros_retail.xm.cheetah.data;

/**
 * HTML content for an information panel, with the number of entries it shows.
 */
public class HtmlContent {
    private String _html;
    private int _count;

    /** @return the html */
    public String getHtml() {
        return _html;
    }

    /** @param argHtml the html */
    public void setHtml(String argHtml) {
        _html = argHtml;
    }

    /** @return the count */
    public int getCount() {
        return _count;
    }

    /** @param argCount the count */
    public void setCount(int argCount) {
        _count = argCount;
    }

    /** Creates empty content. */
    public HtmlContent() {
    }

    /**
     * Creates the content.
     * @param argHtml the HTML
     * @param argCount the number of entries it shows
     */
    public HtmlContent(String argHtml, int argCount) {
        _html = argHtml;
        _count = argCount;
    }
}
