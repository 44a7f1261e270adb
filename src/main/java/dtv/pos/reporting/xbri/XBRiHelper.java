package dtv.pos.reporting.xbri;

import dtv.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRiHelper {
    private static final Logger _logger = LogManager.getLogger(XBRiHelper.class);

    public String validateSalesProductivityReportUrl(String argUrl) {
        String url = argUrl;

        if (StringUtils.isEmpty(url)) {
            _logger.error("No url for XBRi sales & productivity report is specified. Please check the url.");
        }
        else {
            try {
                url = new URL(argUrl).toExternalForm();
                _logger.info("Launch XBRi sales & productivity report with " + url);
            }
            catch (MalformedURLException e) {
                try {
                    // The retry uses argUrl, which is still the original text here because the
                    // first assignment did not complete.
                    url = new URL("http://" + argUrl).toExternalForm();
                    _logger.warn("Invalid protocol or no protocol is specified. Launch XBRi sales & productivity report with " + url);
                }
                catch (MalformedURLException e1) {
                    _logger.error("Invalid XBRi sales & productivity report url " + url + ". Please check the url.");
                }
            }
        }
        return url;
    }
}
