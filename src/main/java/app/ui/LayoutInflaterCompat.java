package app.ui;

import android.os.Build;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

/**
 * Helper for setting a {@link LayoutInflater.Factory2} on a {@link LayoutInflater}.
 */
public final class LayoutInflaterCompat {
    /**
     * Sets the factory and then forces the inflater's resulting factory into its
     * {@code mFactory2} field.
     */
    static class BaseImpl {
        public void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
            inflater.setFactory2(factory);
            LayoutInflater.Factory f = inflater.getFactory();
            if (f instanceof LayoutInflater.Factory2) {
                // Force the inflater's current factory into mFactory2
                forceSetFactory2(inflater, (LayoutInflater.Factory2) f);
            } else {
                // Otherwise force the given factory into mFactory2
                forceSetFactory2(inflater, factory);
            }
        }
    }

    /**
     * Implementation for API 21 and later, which only sets the factory.
     */
    static class Api21Impl extends BaseImpl {
        @Override
        public void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
            inflater.setFactory2(factory);
        }
    }

    static BaseImpl impl;

    static {
        if (Build.VERSION.SDK_INT >= 21) {
            impl = new Api21Impl();
        } else {
            impl = new BaseImpl();
        }
    }

    private LayoutInflaterCompat() {
    }

    private static Field factory2Field;

    private static boolean factory2Checked;

    /**
     * Sets the given factory on the {@code mFactory2} field of the given {@link LayoutInflater}
     * through reflection. The field is looked up only once; if it can't be found or set,
     * nothing happens.
     */
    static void forceSetFactory2(LayoutInflater inflater,
            LayoutInflater.Factory2 factory) {
        if (!factory2Checked) {
            try {
                Class layoutInflaterClass = LayoutInflater.class;
                factory2Field = layoutInflaterClass.getDeclaredField("mFactory2");
                factory2Field.setAccessible(true);
            } catch (NoSuchFieldException e) {
                // Whoops, we won't be able to force it then
            }
            factory2Checked = true;
        }

        if (factory2Field != null) {
            try {
                factory2Field.set(inflater, factory);
            } catch (IllegalAccessException e) {
                // Oh well, we tried...
            }
        }
    }

    /**
     * Sets the Factory2 on the given {@link LayoutInflater} using the implementation for the
     * running API level.
     */
    public static void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        impl.setFactory2(inflater, factory);
    }
}
