/*
 * Named marker whose identity is its name alone: equals and hashCode use only the name, and both
 * lookup methods test this marker first and then ask each child in turn. Children are kept in a
 * copy-on-write list, so iterating for lookups or toString does not fail if the list is changed
 * concurrently.
 */
package app.ui;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ui.u3035;

/**
 * A named marker that may hold child markers.
 * <p>
 * Instances are created through {@link MarkerFactory}.
 */
public final class BasicMarker implements u3035 {

    private List<u3035> children;
    private static String openBracket  = "[ ";
    private static String closeBracket = " ]";
    private static String separator    = ", ";
    private final String name;

    /**
     * Package-private so that creation goes through the factory in this package; a null name is
     * rejected with IllegalArgumentException.
     */
    BasicMarker(String name) {
        this.children = new CopyOnWriteArrayList<>();
        if (name == null) {
            throw new IllegalArgumentException("A marker name cannot be null");
        } else {
            this.name = name;
        }
    }

    @Override
    public final String ˋ() {
        return this.name;
    }

    @Override
    public final boolean ˋ(u3035 other) {
        if (other == null) {
            throw new IllegalArgumentException("Other cannot be null");
        } else if (this.equals(other)) {
            return true;
        } else {
            if (this.children.size() > 0) {
                Iterator<u3035> it = this.children.iterator();
                while (it.hasNext()) {
                    if (it.next().ˋ(other)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final boolean ˊ(String other) {
        if (other == null) {
            throw new IllegalArgumentException("Other cannot be null");
        } else if (this.name.equals(other)) {
            return true;
        } else {
            if (this.children.size() > 0) {
                Iterator<u3035> it = this.children.iterator();
                while (it.hasNext()) {
                    if (it.next().ˊ(other)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!(obj instanceof u3035)) {
            return false;
        } else {
            u3035 otherMarker = (u3035) obj;
            return this.name.equals(otherMarker.ˋ());
        }
    }

    @Override
    public final int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public final String toString() {
        // With children, the result is the name, a space, then the children's ˋ() results inside
        // brackets, e.g. "root [ a, b ]"; without children it is just the name.
        if (this.children.size() == 0) {
            return this.name;
        } else {
            Iterator<u3035> it = this.children.iterator();
            StringBuilder buf = new StringBuilder(this.name);
            buf.append(' ').append(openBracket);
            while (it.hasNext()) {
                buf.append(it.next().ˋ());
                if (it.hasNext()) {
                    buf.append(separator);
                }
            }
            buf.append(closeBracket);
            return buf.toString();
        }
    }
}
