/*
 * Holds one menu entry for a vehicle function: a numeric id, title and icon resource ids, menu
 * section and the activity class to open, plus mutable flags reached through the ListItem
 * accessors. Identity rests on the id alone, because equals and hashCode both look only at uid, so
 * a bare key from forId finds the full entry in a list via indexOf. The installed state lives in
 * the completed field, and isHidden is simply its negation. New items start enabled and active,
 * with every other flag false unless the second constructor passes selected.
 */
package app.ui;

public class FunctionItem implements ListItem {
   
   protected long uid;
   protected int titleRes;
   protected int iconRes;
   protected String label;
   protected MenuSection category;
   protected Class<?> activityClass;
   protected boolean selected;
   protected boolean enabled = true;
   protected boolean checked;
   /**
    * completed backs isInstalled and setInstalled; pending, changed and active back the accessors
    * of the same name.
    */
   protected boolean active, completed, pending, changed;
   protected boolean special;
   
   public FunctionItem(long uid, int titleRes, int iconRes, MenuSection category,
         Class<?> activityClass) {
      this.uid = uid;
      this.titleRes = titleRes;
      this.iconRes = iconRes;
      this.selected = false;
      this.completed = false;
      this.category = category;
      this.activityClass = activityClass;
      this.completed = false;
      this.pending = false;
      this.active = true;
      this.changed = false;
   }

   /**
    * Runs the five-argument constructor, then replaces the default false for selected;
    * ShortcutRepository uses it so the axle load entry starts selected.
    */
   public FunctionItem(long uid, int titleRes, int iconRes, MenuSection category,
         Class<?> activityClass, boolean selected) {
      
      this(uid, titleRes, iconRes, category, activityClass);
      this.selected = selected;
      
   }
   

   @Override
   public long getId() {
      return uid;
   }

   @Override
   public int getTitleRes() {
      return titleRes;
   }

   public boolean isEnabled() {
      return enabled;
   }
   
   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }
   
   @Override
   public int getIconRes() {
      return iconRes;
   }

   @Override
   public boolean isInstalled() {
      return completed;
   }
   
   @Override
   public void setInstalled(boolean completed) {
      this.completed = completed;
   }

   @Override
   public MenuSection getCategory() {
      return category;
   }
   
   @Override
   public Class<?> getActivityClass() {
      return activityClass;
   }
   
   @Override
   public boolean isPending() {
      return pending;
   }
   
   @Override
   public void setPending(boolean pending) {
      this.pending = pending;
   }
   
   @Override
   public boolean isActive() {
      return active;
   }
   
   @Override
   public void setActive(boolean active) {
      this.active = active;
   }
   
   public void setChanged(boolean changed) {
      this.changed = changed;
   }
   
   @Override
   public boolean isChanged() {
      return changed;
   }
   
   @Override
   public boolean isHidden() {
      // An item counts as hidden exactly when it is not installed.
      return !completed;
   }

   /**
    * The dashboard's footer tile is the only item with id -1 (see forResources).
    */
   @Override
   public boolean isFooter() {
      return uid == -1;
   }

   @Override
   public void setSpecial(boolean special) {
      this.special = special;
   }

   @Override
   public String toString() {
      // Gives the title resource id as decimal text, not the resolved title string.
      return Integer.toString(titleRes);
   }

   @Override
   public boolean equals(Object obj) {
      FunctionItem cmp = (FunctionItem) obj;
      if (cmp == null) { return false; }
      // Only ids are compared, so a key from forId with placeholder resources equals the real
      // entry that has the same id.
      return uid == cmp.getId();
   }

   @Override
   public int hashCode() {
      // Folds the 64-bit id into 32 bits as Long.hashCode does, so equal ids always give equal
      // hashes; for id 5 the result is 5.
      return (int) (uid ^ (uid >>> 32));
   }
   
   /**
    * Builds a lookup key with -1 for both resources, an undefined section and no activity; only
    * the id takes part in equality.
    */
   public static FunctionItem forId(long id) {
      return new FunctionItem(id, -1, -1, MenuSection.UNDEFINED, null);
   }
   
   /**
    * Always uses id -1, which isFooter recognises; every item made here equals every other one
    * made here.
    */
   public static ListItem forResources(int nameRes, int iconRes) {
      return new FunctionItem(-1, nameRes, iconRes, MenuSection.UNDEFINED, null);
   }
   
}
