/*
 * Gives view operations one static entry point that behaves alike across platform versions. A
 * static initializer picks one implementation from a chain of nested classes by
 * Build.VERSION.SDK_INT, and most static methods forward to it. The base class emulates features
 * with fallbacks such as delayed posts, fixed defaults and reflective reads of private View
 * fields, while each subclass overrides only the methods its API level can call directly on View.
 * Reflective lookups are cached in static fields shared by all instances.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.WeakHashMap;

public class ViewCompatHelper {

	/**
	 * Set once during class initialization and shared by every forwarded call.
	 */
	static ViewCompatBaseImpl IMPL;

	static {
		// Checked from newest down, so the first satisfied bound wins; on SDK 22, for example, the
		// 26, 24 and 23 checks fail and Api21Impl is used.
		if (Build.VERSION.SDK_INT >= 26) {
			IMPL = new ViewCompatApi26Impl();
		} else if (Build.VERSION.SDK_INT >= 24) {
			IMPL = new ViewCompatApi24Impl();
		} else if (Build.VERSION.SDK_INT >= 23) {
			IMPL = new ViewCompatApi23Impl();
		} else if (Build.VERSION.SDK_INT >= 21) {
			IMPL = new ViewCompatApi21Impl();
		} else if (Build.VERSION.SDK_INT >= 19) {
			IMPL = new ViewCompatApi19Impl();
		} else if (Build.VERSION.SDK_INT >= 18) {
			IMPL = new ViewCompatApi18Impl();
		} else if (Build.VERSION.SDK_INT >= 17) {
			IMPL = new ViewCompatApi17Impl();
		} else if (Build.VERSION.SDK_INT >= 16) {
			IMPL = new ViewCompatApi16Impl();
		} else if (Build.VERSION.SDK_INT >= 15) {
			IMPL = new ViewCompatApi15Impl();
		} else {
			IMPL = new ViewCompatBaseImpl();
		}
	}

	/**
	 * These deprecated wrappers call View directly instead of going through IMPL.
	 */
	@Deprecated
	public static boolean canScrollHorizontally(View v, int direction) {
		return v.canScrollHorizontally(direction);
	}

	@Deprecated
	public static boolean canScrollVertically(View v, int direction) {
		return v.canScrollVertically(direction);
	}

	public static void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
		IMPL.setAccessibilityDelegate(view, delegate);
	}

	public static boolean hasAccessibilityDelegate(View view) {
		return IMPL.hasAccessibilityDelegate(view);
	}

	public static boolean hasTransientState(View view) {
		return IMPL.hasTransientState(view);
	}

	public static void postInvalidateOnAnimation(View view) {
		IMPL.postInvalidateOnAnimation(view);
	}

	public static void postOnAnimation(View view, Runnable action) {
		IMPL.postOnAnimation(view, action);
	}

	public static void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
		IMPL.postOnAnimationDelayed(view, action, delayMillis);
	}

	public static int getImportantForAccessibility(View view) {
		return IMPL.getImportantForAccessibility(view);
	}

	public static void setImportantForAccessibility(View view, int mode) {
		IMPL.setImportantForAccessibility(view, mode);
	}

	public static int getLayoutDirection(View view) {
		return IMPL.getLayoutDirection(view);
	}

	public static int getMinimumWidth(View view) {
		return IMPL.getMinimumWidth(view);
	}

	public static int getMinimumHeight(View view) {
		return IMPL.getMinimumHeight(view);
	}

	@Deprecated
	public static void setTranslationY(View view, float translationY) {
		view.setTranslationY(translationY);
	}

	public static String getTransitionName(View view) {
		return IMPL.getTransitionName(view);
	}

	public static boolean hasOverlappingRendering(View view) {
		return IMPL.hasOverlappingRendering(view);
	}

	public static void stopNestedScroll(View view) {
		IMPL.stopNestedScroll(view);
	}

	public static boolean isAttachedToWindow(View view) {
		return IMPL.isAttachedToWindow(view);
	}

	public static Display getDisplay(View view) {
		return IMPL.getDisplay(view);
	}

	/**
	 * Protected, so only subclasses and this package can construct it; all behavior is static.
	 */
	protected ViewCompatHelper() {
	}

	static class ViewCompatBaseImpl {
		/**
		 * Once any reflective step fails this stays true, and hasAccessibilityDelegate returns
		 * false without retrying.
		 */
		static boolean accessibilityDelegateFailed = false;
		static Field accessibilityDelegateField;
		private static WeakHashMap<View, String> transitionNames;
		private static Field minWidthField;
		/**
		 * Set after the first lookup attempt even if it failed, so a missing field is not searched
		 * for again.
		 */
		private static boolean minWidthFieldResolved;
		private static Field minHeightField;
		private static boolean minHeightFieldResolved;
		WeakHashMap<View, Object> delegates = null;

		public void setAccessibilityDelegate(View view, AccessibilityDelegateCompat delegate) {
			// A null delegate clears the platform delegate; otherwise its bridge object is
			// installed.
			view.setAccessibilityDelegate(delegate == null ? null : delegate.getBridge());
		}

		public boolean hasAccessibilityDelegate(View view) {
			// The private field is resolved on first use and cached; a failure during lookup or
			// read sets the latch, so later calls return false at once.
			if (accessibilityDelegateFailed) {
				return false;
			} else if (accessibilityDelegateField == null) {
				try {
					accessibilityDelegateField = View.class.getDeclaredField("mAccessibilityDelegate");
					accessibilityDelegateField.setAccessible(true);
				} catch (Throwable throwable) {
					accessibilityDelegateFailed = true;
					return false;
				}
			}
			try {
				return accessibilityDelegateField.get(view) != null;
			} catch (Throwable th) {
				accessibilityDelegateFailed = true;
				return false;
			}
		}

		public boolean hasTransientState(View view) {
			return false;
		}

		public void postInvalidateOnAnimation(View view) {
			view.postInvalidate();
		}

		public void postOnAnimation(View view, Runnable action) {
			// Emulates frame-timed posting by waiting one frame delay; with a 10 ms frame delay,
			// postOnAnimationDelayed with 50 ms waits 60 ms.
			view.postDelayed(action, getFrameDelay());
		}

		public void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
			view.postDelayed(action, getFrameDelay() + delayMillis);
		}

		long getFrameDelay() {
			return ValueAnimator.getFrameDelay();
		}

		public int getImportantForAccessibility(View view) {
			return 0;
		}

		public void setImportantForAccessibility(View view, int mode) {
		}

		public int getLayoutDirection(View view) {
			return 0;
		}

		public boolean hasOverlappingRendering(View view) {
			return true;
		}

		public int getMinimumWidth(View view) {
			// The lookup is attempted once; if the field is missing, minWidthField stays null and
			// every call returns 0, while read failures also give 0 but do not stop later reads.
			if (!minWidthFieldResolved) {
				try {
					minWidthField = View.class.getDeclaredField("mMinWidth");
					minWidthField.setAccessible(true);
				} catch (NoSuchFieldException e) {
				}
				minWidthFieldResolved = true;
			}
			if (minWidthField != null) {
				try {
					return ((Integer) minWidthField.get(view)).intValue();
				} catch (Exception e2) {
				}
			}
			return 0;
		}

		public int getMinimumHeight(View view) {
			if (!minHeightFieldResolved) {
				try {
					minHeightField = View.class.getDeclaredField("mMinHeight");
					minHeightField.setAccessible(true);
				} catch (NoSuchFieldException e) {
				}
				minHeightFieldResolved = true;
			}
			if (minHeightField != null) {
				try {
					return ((Integer) minHeightField.get(view)).intValue();
				} catch (Exception e2) {
				}
			}
			return 0;
		}

		public String getTransitionName(View view) {
			// Returns null until a map exists, then whatever name is stored for the view.
			if (transitionNames == null) {
				return null;
			}
			return transitionNames.get(view);
		}

		public void stopNestedScroll(View view) {
			// Only views implementing NestedScrollingView are told to stop; others are left alone.
			if (view instanceof NestedScrollingView) {
				((NestedScrollingView) view).stopNestedScroll();
			}
		}

		public boolean isAttachedToWindow(View view) {
			// A view counts as attached when it holds a window token.
			return view.getWindowToken() != null;
		}

		public Display getDisplay(View view) {
			// Only an attached view yields a display, taken as the default display of the window
			// manager service; a detached view gives null.
			if (isAttachedToWindow(view)) {
				return ((WindowManager) view.getContext().getSystemService("window")).getDefaultDisplay();
			}
			return null;
		}
	}

	/**
	 * Adds no overrides, so API 15 devices get the base behavior.
	 */
	static class ViewCompatApi15Impl extends ViewCompatBaseImpl {
	}

	static class ViewCompatApi16Impl extends ViewCompatApi15Impl {
		ViewCompatApi16Impl() {
		}

		/**
		 * From API 16 these methods call the View equivalents directly, replacing the base
		 * fallbacks.
		 */
		@Override
		public boolean hasTransientState(View view) {
			return view.hasTransientState();
		}

		@Override
		public void postInvalidateOnAnimation(View view) {
			view.postInvalidateOnAnimation();
		}

		@Override
		public void postOnAnimation(View view, Runnable action) {
			view.postOnAnimation(action);
		}

		@Override
		public void postOnAnimationDelayed(View view, Runnable action, long delayMillis) {
			view.postOnAnimationDelayed(action, delayMillis);
		}

		@Override
		public int getImportantForAccessibility(View view) {
			return view.getImportantForAccessibility();
		}

		@Override
		public void setImportantForAccessibility(View view, int mode) {
			// Mode 4 is mapped to 2 at these levels; from API 19 the override below passes every
			// mode unchanged.
			if (mode == 4) {
				mode = 2;
			}
			view.setImportantForAccessibility(mode);
		}

		@Override
		public int getMinimumWidth(View view) {
			return view.getMinimumWidth();
		}

		@Override
		public int getMinimumHeight(View view) {
			return view.getMinimumHeight();
		}

		@Override
		public boolean hasOverlappingRendering(View view) {
			return view.hasOverlappingRendering();
		}
	}

	static class ViewCompatApi17Impl extends ViewCompatApi16Impl {
		ViewCompatApi17Impl() {
		}

		/**
		 * Layout direction and display come straight from View from API 17 on.
		 */
		@Override
		public int getLayoutDirection(View view) {
			return view.getLayoutDirection();
		}

		@Override
		public Display getDisplay(View view) {
			return view.getDisplay();
		}
	}

	/**
	 * Api18Impl, Api23Impl, Api24Impl and Api26Impl add no overrides, so each behaves like its
	 * parent class.
	 */
	static class ViewCompatApi18Impl extends ViewCompatApi17Impl {
		ViewCompatApi18Impl() {
		}
	}

	static class ViewCompatApi19Impl extends ViewCompatApi18Impl {
		ViewCompatApi19Impl() {
		}

		@Override
		public void setImportantForAccessibility(View view, int mode) {
			view.setImportantForAccessibility(mode);
		}

		@Override
		public boolean isAttachedToWindow(View view) {
			// Uses the platform attachment check instead of testing the window token.
			return view.isAttachedToWindow();
		}
	}

	static class ViewCompatApi21Impl extends ViewCompatApi19Impl {
		ViewCompatApi21Impl() {
		}

		@Override
		public String getTransitionName(View view) {
			// Reads the name from View, so the base class's weak map is no longer consulted.
			return view.getTransitionName();
		}

		@Override
		public void stopNestedScroll(View view) {
			view.stopNestedScroll();
		}
	}

	static class ViewCompatApi23Impl extends ViewCompatApi21Impl {
		ViewCompatApi23Impl() {
		}
	}

	static class ViewCompatApi24Impl extends ViewCompatApi23Impl {
		ViewCompatApi24Impl() {
		}
	}

	static class ViewCompatApi26Impl extends ViewCompatApi24Impl {
		ViewCompatApi26Impl() {
		}
	}
}
