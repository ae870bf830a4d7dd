/*
 * Declares a repository of ListItem functions. Items are looked up by long id or by index, and
 * whole arrays of all, installed or listed functions can be fetched. A current function can be set
 * and read. Installing, uninstalling and loading a range each take an Android Context.
 */
package com.oblabex.optilink.contract;

import android.content.Context;

import app.ui.ListItem;

public interface FunctionRepository {
	ListItem getCurrentFunction();

	void setActiveFunctionId(long id);

  void setCurrentFunction(ListItem currentFunction);

  void installFunction(ListItem item, Context context);

	int indexOfFunction(ListItem item);

  void setFunctionsEnabled(boolean functionsEnabled);

  ListItem[] getAllFunctions();

  ListItem findFunctionById(long id);

  void uninstallFunction(ListItem item, Context context);

	ListItem[] getInstalledFunctions();

  /**
   * The first int is the range and the second is the start, so callers must not swap them.
   */
  void loadFunctionRange(int range, int start, Context context);

	ListItem[] getFunctionList();

	ListItem getFunctionAt(int index);

  void clearFunctions();

  void setFunctionIds(Long[] functionIds);
}
