package dtv.pos.framework.html;

import com.micros_retail.xm.cheetah.data.HtmlContent;

/**
 * Builds the HTML content of an information view.
 */
public interface IHtmlContentBuilder {

    /**
     * @return the content
     * @throws Exception when the content cannot be built
     */
    HtmlContent buildHtmlContent() throws Exception;

    /** Starts the builder once it is made (registers its event handlers). */
    default void init() {
        // A builder without event handlers has nothing to start.
    }
}
