/*
 * Renders the training-mode flag as "true" or "false", whatever object or locale is passed.
 */
package dtv.pos.i18n.format;

import dtv.data2.ITrainingModeHelper;
import dtv.i18n.formatter.output.IOutputFormatter;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Is this register in training mode.
 */
public class TrainingModeFormatter implements IOutputFormatter {

    @Inject 
    private ITrainingModeHelper _trainingModeHelper;
    
    /** 
     * @see dtv.i18n.formatter.output.IOutputFormatter#format(java.lang.Object, java.util.Locale)
     */
    @Override
    public String format(Object o, Locale argLocale) {
        // The flag is read on each call, so the text follows any change to training mode.
        return Boolean.valueOf(_trainingModeHelper.isTrainingMode()).toString();
    }

}
