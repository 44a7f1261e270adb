package dtv.pos.iframework.xstorem;

import dtv.pos.iframework.event.IXstEvent;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * What the station shares with the mobile client: the special instruction the client is to carry
 * out next (launch a URL, show a report...), the state of its screen, and the events that the
 * client's prompt buttons send back (cached here under a key the button carries).
 */
public class CheetahXstoreData {

    private final Screen _screen = new Screen();
    private final Map<String, IXstEvent> _cachedEvents = new ConcurrentHashMap<>();
    private volatile SpecialInstruction _specialInstruction;

    /** @param argInstruction the instruction the client is to carry out next */
    public synchronized void setSpecialInstruction(SpecialInstruction argInstruction) {
        _specialInstruction = argInstruction;
    }

    /** @return the instruction the client is to carry out next, taken (cleared) by this call */
    public synchronized SpecialInstruction takeSpecialInstruction() {
        SpecialInstruction instruction = _specialInstruction;
        _specialInstruction = null;
        return instruction;
    }

    /** @return the state of the client's screen */
    public Screen getScreen() {
        return _screen;
    }

    /**
     * Keeps the event that a prompt button of the client sends.
     * @param argEvent the event
     * @return the key the button carries
     */
    public String putPromptActionInServerCachedEventsMap(IXstEvent argEvent) {
        String key = UUID.randomUUID().toString();
        _cachedEvents.put(key, argEvent);
        return key;
    }

    /**
     * @param argKey the key a pressed button carried
     * @return the event kept for it (removed), or null
     */
    public IXstEvent takeCachedEvent(String argKey) {
        return _cachedEvents.remove(argKey);
    }

    /** The state of the client's screen. */
    public static class Screen {
        private volatile boolean _showEula;

        /** @param argShowEula true while the client is to show the licence agreement */
        public void setShowEula(boolean argShowEula) {
            _showEula = argShowEula;
        }

        /** @return true while the client is to show the licence agreement */
        public boolean isShowEula() {
            return _showEula;
        }
    }
}
