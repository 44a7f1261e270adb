/*
 * Puts an on-screen signature pad inside a form and keeps it filled from hardware signature input.
 * The constructor registers a listener for signature input with the mode controller's event
 * router, and each signature event it receives is written into the pad. The form framework reads
 * and writes the pad through the component value methods, and a model change empties it.
 * Configuring the component loads the fixed sample signature held in the constant below.
 */
package dtv.pos.hardware.sigcap;

import dtv.hardware.events.ISignatureEvent;
import dtv.hardware.sigcap.ISignature;
import dtv.hardware.sigcap.Signature;
import dtv.hardware.sigcap.SignatureComponent;
import dtv.hardware.types.InputType;
import dtv.pos.framework.form.component.AbstractFormComponent;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.form.config.IFormComponentConfig;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.swing.JComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implementation of a signature capture component that can be used (on screen) within a form to
 * collect a digital signature.
 *
 * @param <T> the IFormModel type
 *
 */
public class FormSignature<T extends IFormModel> extends AbstractFormComponent<T> {
    private static final Logger logger_ = LogManager.getLogger(FormSignature.class);

    /**
     * Fixed stroke data that setConfig gives to the pad together with the name SignatureCapture;
     * it stays shown until another signature replaces it.
     */
    private static final String DESIGN_MODE_SIGNATURE =
            "2317,1738:-1,-1:76,168:64,164:44,168:40,180:52,240:104,260:124,280:144,300:156,312:208,300:204,288:192,268:"
                    + "180,248:168,228:148,200:136,180:132,160:120,148:108,128:96,108:84,88:80,68:68,48:56,36:44,16:24,4:20,0:0,"
                    + "4:12,72:64,92:76,112:80,124:100,128:112,132:132,136:144,148:172,152:288,156:300,168:312,172:316,184:"
                    + "328,188:340,192:344,204:316,192:304,180:292,176:288,164:276,152:272,140:276,120:328,124:332,136:344,148:"
                    + "348,152:344,220:340,160:352,172:356,184:360,188:372,208:376,212:388,216:400,228:412,232:424,252:436,272:"
                    + "448,292:452,312:464,324:468,336:464,324:452,312:448,292:436,272:424,252:420,232:408,212:404,192:400,164:"
                    + "396,152:384,140:380,120:392,132:396,152:408,180:420,200:432,220:436,240:448,244:460,256:472,244:460,224:"
                    + "456,212:444,200:440,188:428,184:424,164:420,144:424,124:436,120:496,132:508,144:520,164:524,176:536,196:"
                    + "540,216:544,228:556,232:560,236:572,232:568,212:556,200:552,196:548,184:544,172:532,152:544,148:548,160:"
                    + "552,180:556,192:568,204:572,208:576,220:588,224:592,236:596,240:608,244:612,232:608,212:604,184:592,172:"
                    + "604,144:608,140:628,136:664,140:-1,-1:710,341:706,217:702,197:698,177:686,165:682,153:670,149:634,161:"
                    + "630,173:642,201:654,213:666,217:694,213:698,193:710,181:722,169:734,157:738,153:750,149:778,153:790,173:"
                    + "802,185:814,205:826,225:830,245:818,313:814,333:802,345:798,357:786,369:774,373:762,377:726,365:722,353:"
                    + "710,341:706,321:718,293:770,281:878,293:906,297:918,301:922,305:926,309:-1,-1:907,196:887,192:883,188:"
                    + "871,176:867,172:871,128:891,124:927,136:939,140:943,144:955,148:959,160:963,164:967,184:963,228:951,232:"
                    + "947,236:943,232:931,228:951,216:1003,212:1063,216:1083,220:1103,224:1115,236:1119,240:1131,244:1119,256:"
                    + "1115,268:1111,272:1083,268:1079,256:1067,252:1063,224:1067,164:1079,160:1083,156:1087,152:1115,140:1151,"
                    + "152:1203,156:1255,160:1275,164";

    /**
     * Physical signature capture (drawing pad) component on screen
     */
    final SignatureComponent signature_;
    /**
     * Mode controller provider field.
     */
    @Inject
    private Provider<IModeController> _modeProvider;

    /**
     * Created in a field initializer, so it already exists once super() returns and can be
     * registered in the constructor body.
     */
    private final IXstEventListener signatureListener = new IXstEventListener() {
        @Override
        public void handleXstEvent(IXstEvent argEvent) {
            // Only signature events carry a signature to copy into the pad; anything else is
            // logged and dropped.
            if (argEvent instanceof ISignatureEvent) {
                FormSignature.this.signature_.setSignature(((ISignatureEvent) argEvent).getSignature());
            } else {
                logger_.warn("unexpected event [" + argEvent + "]");
            }
        }
    };

    /**
     * Create an instance of FormSignature
     */
    public FormSignature() {
        super();
        // Must run before the provider is read below, because this call fills the injected field;
        // if the field stays unset, the get fails and the catch only logs it.
        InjectionHammer.forceAtInjectProcessing(this);
        try {
            // Register the signature listener
            ((((IModeController) _modeProvider.get()))).getEventRouter().addListener(signatureListener,
                    InputType.INPUT_SIGNATURE);
        } catch (Exception ex) {
            // A failed registration does not stop construction: the pad is still built, but it
            // receives no hardware signatures.
            logger_.error("CAUGHT EXCEPTION", ex);
        }
        signature_ = new SignatureComponent();
        // Hands the pad to the base class as its component; getDisplayComponent returns this same
        // instance.
        setComponent(signature_);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JComponent getDisplayComponent() {
        return signature_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setConfig(IFormComponentConfig argConfig) {
        super.setConfig(argConfig);

        // Runs after the base configuration, so each configure call replaces whatever the pad
        // showed with the sample signature.
        signature_.setSignature(new Signature(DESIGN_MODE_SIGNATURE, "SignatureCapture"));
    }

    /** {@inheritDoc} */
    protected Object getComponentValue() {
        return signature_.getSignature();
    }

    /** {@inheritDoc} */
    protected void setComponentValue(Object value) {
        // Null is accepted and clears the pad; any value that is not a signature is logged and
        // leaves the pad unchanged.
        if (value == null || value instanceof ISignature) {
            signature_.setSignature((ISignature) value);
        } else {
            logger_.warn("invalid value type " + value.getClass().getName());
        }

    }

    /**
     * {@inheritDoc}
     */
    protected void setModelImpl(T argOldModel, T argNewModel) {
        // Both models are ignored; switching models always empties the pad, so a signature is not
        // carried over to another model.
        signature_.setSignature((ISignature) null);
    }

}
