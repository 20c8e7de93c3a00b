/*
 * Holds one page's width, height, rotation, mode and Layout together with an ItemStore of the
 * Tokens added to it. addEvent clears onlyUi as soon as a Token that is not ImageContent arrives.
 * Nothing sets onlyUi back to true, not even clearHistory or copyFrom.
 */
package com.privavik.quablo;

public final class PageState {

   private ItemStore history;
   private boolean onlyUi = true;
   private int height;
   private int width;
   private Orientation2 mode;
   private Layout orientation;
   private int rotation;

   public PageState(int width, int rotation, int height, Orientation2 mode, Layout orientation) {
      this.width = width;
      this.rotation = rotation;
      this.height = height;
      this.mode = mode;
      this.orientation = orientation;
      this.history = new ItemStore();
   }


   public void addEvent(Token event) {
      if (!(event instanceof ImageContent)) {
         onlyUi = false;
      }
      history.add(event);
   }

   public void clearHistory() {
      history.clear();
   }

   public void copyFrom(PageState other) {
      this.width = other.width;
      this.rotation = other.rotation;
      this.height = other.height;
      this.mode = other.mode;
      this.orientation = other.orientation;
      // Builds a new ItemStore from the other state's store instead of sharing its reference;
      // onlyUi is not copied and keeps this state's own value.
      this.history = new ItemStore(other.history);
   }

   /**
    * A zone with no bucket gets a set from SortedItemSet.create() instead of null.
    */
   public SortedItemSet lookup(DocumentZone zone) {
      SortedItemSet bucket = history.bucketFor(zone);
      if (bucket == null) {
         return SortedItemSet.create();
      }
      return bucket;
   }

   public int getHeight() {
      return height;
   }

   public int getWidth() {
      return width;
   }

   public Orientation2 getMode() {
      return mode;
   }

   public Layout getOrientation() {
      return orientation;
   }

   public int getRotation() {
      return rotation;
   }

   public boolean isOnlyUi() {
      return onlyUi;
   }

   public void removeEntry(DocumentZone key) {
      history.removeKey(key);
   }
   
   public boolean contains(Token probe) {
      return history.contains(probe);
   }

   public boolean containsAny(Token probe) {
      return history.containsValue(probe);
   }

   /**
    * Stores the rotated Layout and returns it; width, height and the rotation field stay as they
    * are.
    */
   public Layout rotate(Direction direction) {
      orientation = orientation.rotate(direction);
      return orientation;
   }
}
