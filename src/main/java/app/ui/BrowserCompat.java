/*
 * Puts a platform object, built by a bridge, behind a compat class whose query methods subclasses
 * override. A static block picks one BrowserImpl by SDK level when the class loads. The default
 * constructor asks that impl to build the platform object and hands in this instance, so the
 * bridge callbacks forward requests back to performAction, searchItems, getRootItem and, on the
 * SDK-19 branch, getParentItem. Results cross the bridge unwrapped: null stays null and each
 * AccessibilityNodeInfoCompat is replaced by its unwrap() value. Below SDK 16 no platform object
 * is built and getBrowser returns null.
 */
package app.ui;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BrowserCompat {
    private final Object browser;

    /**
     * Shared by all instances and assigned only in the static block.
     */
    private static BrowserImpl impl;

    static {
        // Levels 19 and up use BrowserCompatApi21, which also forwards getParentItem; 16 to 18 use
        // BrowserCompatApi16; anything lower gets the base, which builds nothing. For example, SDK
        // 18 fails the first test and passes the second, so it gets the Api16 bridge.
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new BrowserCompatApi21();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new BrowserCompatApi16();
        } else {
            // Older core versions don't support this at all.
            impl = new BrowserCompatBase();
        }
    }

    /**
     * Creates an instance backed by the platform implementation.
     */

    public BrowserCompat() {
        // Passing this lets the bridge callbacks reach the overridden query methods of the
        // concrete subclass.
        this.browser = impl.createBrowser(this);
    }

    /**
     * Creates an instance wrapping the given object.
     */

    public BrowserCompat(Object browser) {
        // No bridge is built here; getBrowser returns the given object as it is.
        this.browser = browser;
    }

    /**
     * Obtains the wrapped object, if any.
     *
     * @return The wrapped object.
     */

    public Object getBrowser() {
        return browser;
    }

    /**
     * Performs an action on a virtual view. Returns false by default.
     */

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        // Subclasses override this; on SDK 16 and up the bridge callback forwards each platform
        // action request here and returns its answer.
        return false;
    }

    /**
     * Searches for nodes by given text. Returns null by default.
     */

    public List<AccessibilityNodeInfoCompat> searchItems(String text, int virtualViewId) {
        return null;
    }

    /**
     * Gets the node for the given id. Returns null by default.
     */

    public AccessibilityNodeInfoCompat getRootItem(int nodeProviderId) {
        return null;
    }

    /**
     * Gets the parent node for the given id. Returns null by default.
     */

    public AccessibilityNodeInfoCompat getParentItem(int virtualViewId) {
        return null;
    }

    /**
     * Creates the platform object for a compat instance.
     *
     */

    interface BrowserImpl {

        /**
         * Returns the platform object for the given compat instance, or null when none is built.
         */
        Object createBrowser(BrowserCompat compat);
    }

    static class BrowserCompatBase implements BrowserImpl {

        @Override
        public Object createBrowser(BrowserCompat compat) {
            return null;
        }
    }

    static class BrowserCompatApi16 extends BrowserCompatBase {

        @Override
        public Object createBrowser(final BrowserCompat compat) {
            // The anonymous callback captures compat and forwards three calls to it; no
            // getParentItem call is forwarded on this branch.
            return BrowserCompatApi16Bridge.create(
                    new BrowserCompatApi16Bridge.Callback() {

                        @Override
                        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                            return compat.performAction(virtualViewId, action, arguments);
                        }

                        @Override
                        public List<Object> searchItems(String text, int virtualViewId) {
                            List<AccessibilityNodeInfoCompat> result =
                                    compat.searchItems(text, virtualViewId);
                            // A null list from the compat method is passed on as null rather than
                            // as an empty list.
                            if (result == null) {
                                return null;
                            }
                            // Each compat node is replaced by its unwrapped object in the same
                            // order; for example, a two-node result becomes a two-element list of
                            // unwrapped values.
                            List<Object> resultBridge = new ArrayList<Object>();
                            for (int i = 0, count = result.size(); i < count; i++) {
                                resultBridge.add(result.get(i).unwrap());
                            }
                            return resultBridge;
                        }

                        @Override
                        public Object getRootItem(int nodeProviderId) {
                            AccessibilityNodeInfoCompat result =
                                    compat.getRootItem(nodeProviderId);
                            if (result == null) {
                                return null;
                            }
                            return result.unwrap();
                        }
                    });
        }
    }

    static class BrowserCompatApi21 extends BrowserCompatBase {

        @Override
        public Object createBrowser(final BrowserCompat compat) {
            return BrowserCompatApi21Bridge.create(
                    new BrowserCompatApi21Bridge.Callback() {

                        @Override
                        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
                            return compat.performAction(virtualViewId, action, arguments);
                        }

                        @Override
                        public List<Object> searchItems(String text, int virtualViewId) {
                            List<AccessibilityNodeInfoCompat> result =
                                    compat.searchItems(text, virtualViewId);
                            if (result == null) {
                                return null;
                            }
                            List<Object> resultBridge = new ArrayList<Object>();
                            for (int i = 0, count = result.size(); i < count; i++) {
                                resultBridge.add(result.get(i).unwrap());
                            }
                            return resultBridge;
                        }

                        @Override
                        public Object getRootItem(int nodeProviderId) {
                            AccessibilityNodeInfoCompat result =
                                    compat.getRootItem(nodeProviderId);
                            if (result == null) {
                                return null;
                            }
                            return result.unwrap();
                        }

                        @Override
                        public Object getParentItem(int virtualViewId) {
                            AccessibilityNodeInfoCompat result =
                                    compat.getParentItem(virtualViewId);
                            if (result == null) {
                                return null;
                            }
                            return result.unwrap();
                        }
                    });
        }
    }
}
