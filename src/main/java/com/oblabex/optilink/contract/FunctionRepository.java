package com.oblabex.optilink.contract;

import android.content.Context;

import app.ui.ActionRegistry;

public interface FunctionRepository {
	ActionRegistry.ActionItem getCurrentFunction();

	void setActiveFunctionId(long id);

  void setCurrentFunction(ActionRegistry.ActionItem currentFunction);

  void installFunction(ActionRegistry.ActionItem item, Context context);

	int indexOfFunction(ActionRegistry.ActionItem item);

  void setFunctionsEnabled(boolean functionsEnabled);

  ActionRegistry.ActionItem[] getAllFunctions();

  ActionRegistry.ActionItem findFunctionById(long id);

  void uninstallFunction(ActionRegistry.ActionItem item, Context context);

	ActionRegistry.ActionItem[] getInstalledFunctions();

  /**
   * Range comes before start; both are int, so swapped arguments still compile.
   */
  void loadFunctionRange(int range, int start, Context context);

	ActionRegistry.ActionItem[] getFunctionList();

	ActionRegistry.ActionItem getFunctionAt(int index);

  void clearFunctions();

  /**
   * Long elements may be null; unboxing one to the long taken by findFunctionById throws
   * NullPointerException.
   */
  void setFunctionIds(Long[] functionIds);
}
