package app.ui;

/**
 * One function of the app as the drawer, the dashboard and the shortcut lists show it.
 * FunctionItem is the implementation.
 */
public interface ListItem {

   long getId();

   int getTitleRes();

   int getIconRes();

   MenuSection getCategory();

   Class<?> getActivityClass();

   boolean isEnabled();

   boolean isInstalled();

   void setInstalled(boolean installed);

   boolean isPending();

   void setPending(boolean pending);

   boolean isActive();

   void setActive(boolean active);

   boolean isChanged();

   /** True while the function is not among the shortcuts. */
   boolean isHidden();

   boolean isFooter();

   void setSpecial(boolean special);
}
