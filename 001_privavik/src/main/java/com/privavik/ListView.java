/*
 * Presents the window from offset to offset+size of a backing list as a list of its own. Each
 * accessor shifts its index by offset and forwards the read or write to the backing list. Adds and
 * removes made through the view update its own size, so the window grows or shrinks with them, but
 * changes made directly to the backing list do not update size. subList nests another view over
 * this one, and iteration goes through OffsetListIterator.
 */
package com.privavik;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

class ListView<E> extends AbstractList<E> {
  /**
   * Rejects a negative offset, an end past the backing list's size, or an offset after the end.
   * For offset 2 and toIndex 5, the view has size 3 and view index 0 maps to base index 2.
   */
  ListView(List<E> list, int offset, int toIndex) {
    if(offset < 0) {
      throw new IndexOutOfBoundsException(message[3] + offset);
    } else if(toIndex > list.size()) {
      throw new IndexOutOfBoundsException(message[2] + toIndex);
    } else if(offset > toIndex) {
      throw new IllegalArgumentException(message[1] + offset + message[0] + toIndex + "");
    } else {
      this.base = list;
      this.offset = offset;
      this.size = toIndex - offset;
    }
  }

  public void add(int index, E element) {
    // index may equal size, which inserts at the end of the window, at base index offset+size.
    if(index >= 0 && index <= this.size) {
      this.base.add(index + this.offset, element);
      ++this.size;
    } else {
      throw new IndexOutOfBoundsException();
    }
  }

  public boolean addAll(Collection<? extends E> c) {
    return this.addAll(this.size, c);
  }

  public boolean addAll(int index, Collection<? extends E> c) {
    if(index >= 0 && index <= this.size) {
      int n = c.size();
      // An empty collection returns false without touching the backing list, as Collection.addAll
      // reports whether anything changed.
      if(n == 0) {
        return false;
      } else {
        this.base.addAll(this.offset + index, c);
        // Size grows by the count taken before the insert.
        this.size += n;
        return true;
      }
    } else {
      throw new IndexOutOfBoundsException(message[4] + index + message[6] + this.size);
    }
  }

  public E get(int index) {
    this.checkIndex(index);
    return this.base.get(index + this.offset);
  }

  public Iterator<E> iterator() {
    return this.listIterator();
  }

  public ListIterator<E> listIterator(int index) {
    if(index >= 0 && index <= this.size) {
      return new OffsetListIterator(this, index, null);
    } else {
      throw new IndexOutOfBoundsException(message[4] + index + message[6] + this.size);
    }
  }

  public E remove(int index) {
    this.checkIndex(index);
    E result = this.base.remove(index + this.offset);
    --this.size;
    return result;
  }

  public E set(int index, E element) {
    this.checkIndex(index);
    return this.base.set(index + this.offset, element);
  }

  public int size() {
    return this.size;
  }

  public List<E> subList(int fromIndex, int toIndex) {
    // Bounds are checked against this view, so the nested view's indexes pass through this view's
    // offset as well.
    return new ListView(this, fromIndex, toIndex);
  }

  private void checkIndex(int index) {
    // Element access accepts 0 to size-1; unlike add, it rejects index size itself.
    if(index < 0 || index >= this.size) {
      throw new IndexOutOfBoundsException(message[4] + index + message[5] + this.size);
    }
  }

  final List<E> base;
  final int offset;
  /**
   * Kept in step with the adds and removes made through this view.
   */
  int size;
  private static final String[] message = new String[]{xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

  private static char[] toXorChars(String value) {
    char[] chars = value.toCharArray();

    if(chars.length == 1) chars[0] ^= 0x63;
    return chars;
  }

  private static String xorDecode(char[] chars) {
    int length = chars.length;

    for(int i = 0; i < length; ++i) {
      int key;
      switch(i % 5) {
      case 0:
        key = 87;
        break;
      case 1:
        key = 117;
        break;
      case 2:
        key = 46;
        break;
      case 3:
        key = 95;
        break;
      default:
        key = 99;
      }

      chars[i] = (char)(chars[i] ^ key);
    }

    return (new String(chars)).intern();
  }
}
