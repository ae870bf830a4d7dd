package com.oblabex.optilink.contract;

import app.ui.ShortcutListAdapter;

/**
 * Supplies the ShortcutListAdapter to whatever needs the shortcut list.
 */
public interface ShortcutAdapterProvider {
	ShortcutListAdapter getShortcutAdapter();
}
