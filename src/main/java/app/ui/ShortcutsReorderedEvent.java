/*
 * A class with no fields or methods; instances carry nothing but their type.
 */
package app.ui;

public final class ShortcutsReorderedEvent {
}
