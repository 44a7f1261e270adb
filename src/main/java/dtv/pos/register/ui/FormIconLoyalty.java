/*
 * Form icon whose label collapses to zero size while the loyalty manager reports no current card,
 * and is laid out normally otherwise. The label is built with new inside createLabel, so its
 * constructor forces injection of the manager.
 */
package dtv.pos.register.ui;

import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.form.component.FormIcon;
import dtv.pos.iframework.ui.model.IFormModel;
import dtv.pos.ui.component.PosPrettyLabel;
import dtv.util.temp.InjectionHammer;

import javax.inject.Inject;

public class FormIconLoyalty<T extends IFormModel> extends FormIcon<T> {

    @Override
    protected PosPrettyLabel createLabel() {
        return new CustomLabel();
    }

    private class CustomLabel extends PosPrettyLabel {
        private static final long serialVersionUID = 1L;

        @Inject private LoyaltyMgr _loyaltyMgr;

        public CustomLabel() {
            super();
            InjectionHammer.forceAtInjectProcessing(this);
        }

        @Override
        public void setBounds(int argX, int argY, int argWidth, int argHeight) {
            // If injection left the manager null, the label keeps its normal bounds.
            if (this._loyaltyMgr != null && this._loyaltyMgr.getCurrentCard() == null) {
                super.setBounds(0, 0, 0, 0);
            } else {
                super.setBounds(argX, argY, argWidth, argHeight);
            }
        }
    }
}
