/*
 * Final class with no fields or methods; an instance carries only its type.
 */
package app.ui;

public final class EmptyMarker {
}
