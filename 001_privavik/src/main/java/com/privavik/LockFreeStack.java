package com.privavik;

import java.util.concurrent.atomic.AtomicReference;

/**
 *
 * Lock-free stack implementation.
 
 * @param <T>
 *        type of objects contained in stack elements
 */
public final class LockFreeStack<T> {

   /**
    * This field references the object at the top of the stack.
    */
   private final AtomicReference<Node2<T>> head = new AtomicReference<Node2<T>>(
         null);

   /**
    * Adds a new item on the top of the stack.
    * 
    * @param value
    *        the item to add on the top of the stack.
    * 
    */
   public void push(T value) {
      Node2<T> newHead = new Node2<T>(value);
      Node2<T> oldHead;
      do {
         oldHead = head.get();
         newHead.next = oldHead;
      } while (!head.compareAndSet(oldHead, newHead));
   }

   /**
    * Gets and removes the item on the top of the stack.
    * 
    * @return the object on the top of the stack. If the stack is empty it
    *         returns <code>null</code>.
    */
   public T pop() {
      Node2<T> oldHead;
      
      do {
         oldHead = head.get();

         if (oldHead == null) {
            return null;
         }
      } while (!head.compareAndSet(oldHead, oldHead.next));

      return oldHead.value;
   }
 
}
