/*
 * Keeps a list of visited addresses and an index into it. navigate drops any forward entries,
 * appends the address and loads it, while back and forward only move the index and reload.
 * makePane builds one editor pane and scroll pane the first time any method needs them, and they
 * are reused after that. The pane sits in the container given to init, or in a frame that show
 * creates when there is no container. The state decides whether clicked links are followed, and
 * close(true) also clears the history and detaches the pane.
 */
package dtv.pos.browser;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A simple browser on a Swing editor pane (HTML 3.2): shown in the panel given by {@link #init(Container)},
 * else in a window of its own; it keeps a history for back and forward.
 */
public class SwingBrowserManager implements IBrowserManager {

    private static final Logger logger_ = LogManager.getLogger(SwingBrowserManager.class);

    private final String _name;
    private final List<String> _history = new ArrayList<>();
    /**
     * -1 means no page has been visited; otherwise it is the index in _history of the page shown,
     * and the entries after it are the pages forward can reach.
     */
    private int _position = -1;
    private BrowserState _state = BrowserState.CLOSED;
    private JEditorPane _pane;
    private JScrollPane _scroller;
    private Container _container;
    private JFrame _window;

    /**
     * @param argName the name of the browser (the title of its window)
     */
    public SwingBrowserManager(String argName) {
        _name = argName;
    }

    @Override
    public void init(Container argContainer) {
        // The pane is made first so that _scroller is not null when it is added to the container.
        makePane();
        _container = argContainer;
        if (_container != null) {
            _container.removeAll();
            _container.setLayout(new BorderLayout());
            _container.add(_scroller, BorderLayout.CENTER);
            _container.validate();
        }
        _state = BrowserState.INITIALIZED;
    }

    @Override
    public void activate() {
        makePane();
        _state = BrowserState.ACTIVE;
    }

    @Override
    public void navigate(String argUrl) {
        if (argUrl == null || argUrl.trim().isEmpty()) {
            return;
        }
        // This drops the forward pages. Example: with history [a, b, c] at position 0, c and b are
        // removed, then the new address is added, giving [a, new] at position 1.
        while (_history.size() > _position + 1) {
            _history.remove(_history.size() - 1);
        }
        // The trimmed address is stored, so getCurrentUrl returns it trimmed.
        _history.add(argUrl.trim());
        _position = _history.size() - 1;
        load();
    }

    @Override
    public void show() {
        makePane();
        if (_container == null) {
            if (_window == null) {
                _window = new JFrame(_name);
                // Hiding instead of disposing keeps the frame for the next show; only close(true)
                // disposes of it.
                _window.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
                _window.getContentPane().add(_scroller, BorderLayout.CENTER);
                _window.setSize(new Dimension(800, 600));
                _window.setLocationRelativeTo(null);
            }
            _window.setVisible(true);
            _window.toFront();
        }
        // A closed browser that is shown again reloads its current history entry. After
        // close(true) there is no entry, so load does nothing.
        if (_state == BrowserState.CLOSED) {
            _state = BrowserState.ACTIVE;
            load();
        }
    }

    @Override
    public void back() {
        if (isBackEnabled()) {
            _position--;
            load();
        }
    }

    @Override
    public void forward() {
        if (isForwardEnabled()) {
            _position++;
            load();
        }
    }

    @Override
    public boolean isBackEnabled() {
        return _position > 0;
    }

    @Override
    public boolean isForwardEnabled() {
        // Example: with 3 entries at position 1, forward is enabled; at position 2 it is not.
        return _position >= 0 && _position < _history.size() - 1;
    }

    @Override
    public String getCurrentUrl() {
        return (_position < 0) ? null : _history.get(_position);
    }

    @Override
    public BrowserState getState() {
        return _state;
    }

    @Override
    public void close(boolean argForce) {
        if (_window != null) {
            _window.setVisible(false);
        }
        if (argForce) {
            _history.clear();
            _position = -1;
            // _scroller is null when no method has made the pane yet.
            if (_container != null && _scroller != null) {
                _container.remove(_scroller);
                _container.validate();
            }
            _container = null;
            if (_window != null) {
                _window.dispose();
                _window = null;
            }
        }
        // Without force, the history and the container stay, so show or activate can bring the
        // same page back.
        _state = BrowserState.CLOSED;
    }

    private void makePane() {
        if (_pane == null) {
            _pane = new JEditorPane();
            _pane.setEditable(false);
            // a page is read before setPage returns, so one that cannot be read is told (load)
            _pane.setEditorKitForContentType("text/html", new HTMLEditorKit() {
                @Override
                public Document createDefaultDocument() {
                    AbstractDocument doc = (AbstractDocument) super.createDefaultDocument();
                    doc.setAsynchronousLoadPriority(-1);
                    return doc;
                }
            });
            _pane.addHyperlinkListener(argEvent -> {
                // Links are followed only while ACTIVE, so an INITIALIZED or CLOSED browser
                // ignores clicks. Following a link goes through navigate, which drops the forward
                // pages.
                if (_state == BrowserState.ACTIVE && argEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED
                        && argEvent.getURL() != null) {
                    navigate(argEvent.getURL().toExternalForm());
                }
            });
            _scroller = new JScrollPane(_pane);
        }
    }

    private void load() {
        String url = getCurrentUrl();
        if (url == null) {
            return;
        }
        // This covers navigate being called before init, show or activate has made the pane.
        makePane();
        try {
            _pane.setPage(url);
        } catch (IOException ex) {
            logger_.warn("cannot show [{}] in browser {}", url, _name, ex);
            // The failed address and the exception message are shown as plain text in place of the
            // page.
            _pane.setContentType("text/plain");
            _pane.setText(url + "\n\n" + ex.getMessage());
        }
    }
}
