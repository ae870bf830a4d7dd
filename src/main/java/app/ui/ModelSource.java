/*
 * Single-method contract for anything able to supply a MessageAdapter model.
 */
package app.ui;

public interface ModelSource {
    MessageAdapter getModel();
}
