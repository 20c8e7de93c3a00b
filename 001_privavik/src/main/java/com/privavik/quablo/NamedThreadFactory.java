package com.privavik.quablo;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

abstract class NamedThreadFactory implements ThreadFactory {

  private final static AtomicInteger poolCounter = new AtomicInteger(1);
  private final ThreadGroup group;
  private final AtomicInteger threadCounter = new AtomicInteger(1);
  private final String namePrefix;

  protected NamedThreadFactory() {
    this(strings[0]);
  }

  /**
   * Create a factory, giving the factory a name hint.
   *
   * @param namePrefix the name hint
   */
  protected NamedThreadFactory(String namePrefix) {
    final SecurityManager sm = System.getSecurityManager();
    group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
    this.namePrefix = namePrefix + "" + poolCounter.getAndIncrement() + strings[1];
  }

  /**
   * Create the actual thread to associate with the given runnable
   *
   * @param r The runnable to associate with the new thread
   */
  @SuppressWarnings({"ClassExplicitlyExtendsThread"})
  @Override
  public Thread newThread(final Runnable r) {
    final Thread thread = new Thread(group, wrapRunnable(r), namePrefix + threadCounter.getAndIncrement(), 0);
    if (thread.isDaemon()) {
      thread.setDaemon(false);
    }
    if (thread.getPriority() != getPriority()) {
      thread.setPriority(getPriority());
    }
    return thread;
  }

  /**
   * Return the priority to apply to threads created from this factory.
   *
   * @return The priority to apply.
   */
  abstract protected int getPriority();

  /**
   * Apply any extra wrapper to the runnable.
   *
   * @param r The runnable to wrap
   *
   * @return The wrapped runnable.
   */
  @SuppressWarnings({"MethodMayBeStatic"})
  protected Runnable wrapRunnable(final Runnable r) {
    return r;
  }

  private static final String[] strings = {xorDecode(toXorChars("")),
    xorDecode(toXorChars(""))};

  private static char[] toXorChars(String input) {
    char[] data = input.toCharArray();
    if (data.length == 1) {
      data[0] ^= 'q';
    }
    return data;
  }

  private static String xorDecode(final char[] data) {
    for (int i = 0, j = data.length; i < j; i++) {
      switch(i % 5) {
        case 0:
          data[i] ^= 'i';
          break;
        case 1:
          data[i] ^= 'x';
          break;
        case 2:
          data[i] ^= '\u0005';
          break;
        case 3:
          data[i] ^= ']';
          break;
        default:
          data[i] ^= 'q';
      }
    }
    return new String(data).intern();
  }

}
