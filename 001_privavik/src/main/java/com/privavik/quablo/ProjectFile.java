/*
 * Holds the state of one project file: the File, a display name, a status, a root SparseGrid with
 * child grids, an ordered list of PageState entries and flags set from outside. Entries go in
 * through addEntry, which also updates the pending and warned flags, and come out through
 * getEntry, getEntryCount or iteration. verifyExists checks the disk and the lock flag and updates
 * status to match. equals and hashCode use the File alone, so two instances with different names
 * but equal Files count as equal.
 */
package com.privavik.quablo;

import com.privavik.quablo.messages.Messages;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class ProjectFile implements Iterable<PageState> {
   private boolean modified;
   private SparseGrid root;
   private final List<SparseGrid> children;
   private boolean locked;
   /**
    * True until the first entry is added; only that first entry can set warned in addEntry.
    */
   private boolean pending;
   private boolean loaded;
   private final String name;
   private Layout format;
   private boolean warned;
   private String summary;
   private final List<PageState> entries;
   private final File file;
   private String path;
   private String label;
   private boolean readOnly;
   private boolean hidden;
   private FileStatus status;
   private boolean archived;
   private boolean shared;
   /**
    * Shared by every instance; the constructor and addEntry read it.
    */
   public  static boolean strict;

   public ProjectFile(File file, FileStatus status) {
      // The name defaults to the last path element of the File.
      this(file, file.getName(), status);
   }

   public ProjectFile(File file, String name, FileStatus status) {
      boolean flag = strict;
      this.modified = false;
      this.children = new ArrayList<>();
      this.pending = true;
      this.warned = false;
      this.readOnly = false;
      this.file = file;
      this.name = name;
      this.status = status;
      this.entries = new ArrayList<>();
      if (flag) {
         int count = NamedValue2.counter;
         count++;
         NamedValue2.counter = count;
      }

   }

   public void addChildren(List<SparseGrid> children) {
      this.children.addAll(children);
   }

   public void addChild(SparseGrid child) {
      this.children.add(child);
   }

   public void addEntry(PageState entry) {
      // Every branch appends the entry and clears pending. warned ends true only if this is the
      // first entry and it is UI-only or strict is set; a later non-UI entry resets it to false,
      // and a later UI-only entry leaves it unchanged.
      if (entry.isOnlyUi()) {
         if (this.pending) {
            this.warned = true;
         }

         this.pending = false;
         this.entries.add(entry);
      } else {
         this.warned = false;
         if (!strict) {
            this.pending = false;
            this.entries.add(entry);
         } else {
            if (this.pending) {
               this.warned = true;
            }

            this.pending = false;
            this.entries.add(entry);
         }
      }
   }

   public void verifyExists() throws FileNotFoundException {
      // A missing file sets NOT_EXIST and throws without a message; an existing but locked file
      // throws ApplicationException, which is unchecked, with status left unchanged; otherwise
      // status becomes EXIST.
      if (!this.file.exists()) {
         this.status = FileStatus.NOT_EXIST;
         throw new FileNotFoundException();
      } else {
         if (this.locked) {
            throw new ApplicationException(MessageFormat.format(Messages.getMessage(texts[2]), this.getName()), Messages.getMessage(texts[1]));
         } else {
            this.status = FileStatus.EXIST;
         }
      }
   }

   public void clearEntries() {
      // pending and warned are left as they are, so an entry added after clearing is not handled
      // as the first one.
      this.entries.clear();
      this.loaded = false;
   }

   public void clearChildren() {
      this.children.clear();
   }

   public boolean isModified() {
      return this.modified;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o == null) {
         return false;
      } else if (this.getClass() != o.getClass()) {
         return false;
      } else {
         ProjectFile other = (ProjectFile)o;
         // Only the File is compared; name, status, entries and flags are ignored.
         if (this.file == null) {
            if (other.file != null) {
               return false;
            }
         } else if (!this.file.equals(other.file)) {
            return false;
         }

         return true;
      }
   }

   public SparseGrid getRoot() {
      return this.root;
   }

   public List<SparseGrid> getChildren() {
      // Read-only view of the live list, so later addChild calls show through, and writing to it
      // throws UnsupportedOperationException.
      return Collections.unmodifiableList(this.children);
   }

   public String getName() {
      return this.name;
   }

   public String getCanonicalPath() {
      try {
         // Canonical form resolves links and dot segments; if that fails, the unresolved absolute
         // path is returned.
         return this.file.getCanonicalPath();
      } catch (IOException e) {
         return this.file.getAbsolutePath();
      }
   }

   public String getBaseName() {
      String name = this.getName();
      // With no slash, lastIndexOf gives -1, so start is 0; for a name "a/b" with no marker, start
      // is 2 and end is 3, giving "b".
      int start = name.lastIndexOf('/') + 1;
      int end = name.lastIndexOf(texts[0]);
      if (end == -1) {
         end = name.length();
      }

      return name.substring(start, end);
   }

   public Layout getFormat() {
      return this.format;
   }

   public String getSummary() {
      return this.summary;
   }

   public PageState getEntry(int index) {
      // Throws IndexOutOfBoundsException unless index is between 0 and getEntryCount minus one.
      return this.entries.get(index);
   }

   public int getEntryCount() {
      return this.entries.size();
   }

   public String getPath() {
      return this.path;
   }

   public String getLabel() {
      return this.label;
   }

   public FileStatus getStatus() {
      return this.status;
   }

   @Override
   public int hashCode() {
      int result = 1;
      // Based on the File alone to stay consistent with equals; a null File yields 31.
      result = 31 * result + (this.file == null ? 0 : this.file.hashCode());
      return result;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public boolean isLocked() {
      return this.locked;
   }

   public boolean hasWarnings() {
      return this.warned;
   }

   public boolean isReadOnly() {
      return this.readOnly;
   }

   public boolean isHidden() {
      return this.hidden;
   }

   public boolean isArchived() {
      return this.archived;
   }

   public boolean isShared() {
      return this.shared;
   }

   @Override
   public Iterator<PageState> iterator() {
      // Iterates the live list; adding an entry during iteration makes the next step throw
      // ConcurrentModificationException.
      return this.entries.iterator();
   }

   public void setModified(boolean state) {
      this.modified = state;
   }

   public void setRoot(SparseGrid root) {
      this.root = root;
   }

   public void setLocked(boolean locked) {
      this.locked = locked;
   }

   public void setLoaded(boolean loaded) {
      this.loaded = loaded;
   }

   public void setFormat(Layout format) {
      this.format = format;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public void setPath(String path) {
      this.path = path;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setReadOnly(boolean readOnly) {
      this.readOnly = readOnly;
   }

   public void setHidden(boolean hidden) {
      this.hidden = hidden;
   }

   public void setArchived(boolean archived) {
      this.archived = archived;
   }

   public void setShared(boolean share) {
      this.shared = share;
   }

   @Override
   public String toString() {
      return this.getName();
   }

   /**
    * Index 0 is the marker whose last occurrence ends getBaseName's result; indexes 1 and 2 are
    * message keys used in verifyExists.
    */
   private static final String[] texts = new String[]{decodeText(decodeChars("")), decodeText(decodeChars("")), decodeText(decodeChars(""))};

   // Encoded string constants are restored by these two steps
   private static char[] decodeChars(String value) {
      char[] chars = value.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 92);
      }

      return chars;
   }

   private static String decodeText(char[] chars) {
      int m = chars.length;

      for (int i = 0; i < m; i++) {
         char ch = chars[i];
         char mask = 0;
         // The mask repeats every five characters, so indexes 0, 5 and 10 all use 13, and index 7
         // uses 51.
         switch(i % 5) {
            case 0:
               mask = 13;
               break;
            case 1:
               mask = 65;
               break;
            case 2:
               mask = 51;
               break;
            case 3:
               mask = 115;
               break;
            default:
               mask = 92;
         }

         ch = (char)(ch ^ mask);
         chars[i] = ch;
      }

      return new String(chars).intern();
   }
}
