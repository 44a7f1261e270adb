/*
 * Variant of FlagsView for the self-checkout start screen that uses a different message resource
 * for both the first label and refreshes after a locale change.
 */
package dtv.pos.info.flags;

import dtv.pos.iframework.ui.model.IMessage;
import dtv.pos.register.infomessage.InfoMessage;

import java.util.List;

/**
 * View displayed on self-checkout start screen.
 *
 */
public class ScoStartPageView extends FlagsView {

    @Override
    public String getMessage() {
        return "_scoInfoMsgStartScreen";
    }

    /**
     * Same steps as the parent's refresh but with the start-screen key; this key and the one from
     * getMessage must match.
     */
    @Override
    public void updateInfoMessage() {
        List<IMessage> messages = InfoMessage.makeRegisterInstructionMessage(getURLFromMessage("_scoInfoMsgStartScreen"));
        InfoMessage im = (InfoMessage) messages.get(0);
        String label = im.getMessageKey();
        label = label.replace("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">", "");
        getJlabel().setText(label);
        view_.repaint();
    }
}
