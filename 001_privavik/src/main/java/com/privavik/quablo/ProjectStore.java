/*
 * Holds the current project, a NamedSet of ProjectFile entries, and the file it was loaded from or
 * saved to. A project file has one path per line. load reads the paths, keeps those that exist as
 * regular files and dispatches them to the app as a FileSourceOptions rather than filling the
 * project itself. save writes each entry's canonical path. Static builders format ProjectFile
 * paths under localized headings for messages. Texts and the file-name suffix come from a table of
 * decoded keys, read by position.
 */
package com.privavik.quablo;

import com.privavik.quablo.labels.Labels;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.io.IOUtils;

public final class ProjectStore {

   public static final String defaultFileName = Labels.getLabel(xorDecode(toCharArrayXor("")));

   /**
    * Returns null for an empty list. Otherwise it builds the label of messages[1], a newline, one
    * path per line, messages[2] as is, and then the label of messages[8]. Each path is preceded by
    * its own newline, so two items give the heading, an empty line, and then the two paths.
    */
   public static String buildSummary(final List<ProjectFile> items) {
      String result = null;
      if (!items.isEmpty()) {
         final StringBuilder b = new StringBuilder(Labels.getLabel(messages[1]));
         b.append("\n");
         appendItems(items, b);
         b.append(messages[2]);
         b.append(Labels.getLabel(messages[8]));
         result = b.toString();
      }
      return result;
   }

   /**
    * Same layout as buildSummary but ends with the label of messages[0]; also null for an empty
    * list.
    */
   public static String buildHeader(final List<ProjectFile> items) {
      String result = null;
      if (!items.isEmpty()) {
         final StringBuilder b = new StringBuilder(Labels.getLabel(messages[1]));
         b.append("\n");
         appendItems(items, b);
         b.append(messages[2]);
         b.append(Labels.getLabel(messages[0]));
         result = b.toString();
      }
      return result;
   }

   /**
    * The messages[9] heading and the paths, with no trailer; null for an empty list.
    */
   public static String buildListing(final List<ProjectFile> items) {
      String result = null;
      if (!items.isEmpty()) {
         final StringBuilder b = new StringBuilder(Labels.getLabel(messages[9]));
         b.append("\n");
         appendItems(items, b);
         result = b.toString();
      }
      return result;
   }

   /**
    * Every path is preceded by a newline, so no newline follows the last path.
    */
   private static void appendItems(final List<ProjectFile> items, final StringBuilder b) {
      for (final ProjectFile item : items) {
         b.append("\n");
         b.append(item.getCanonicalPath());
      }
   }

   /**
    * Null until createProject or createNamedProject runs; addItem returns false while it is null.
    */
   private NamedSet project;
   /**
    * Null after either create method. load and save with a file set it, and save(null) writes to
    * it, so it must be set before such a call.
    */
   private File currentFile;;

   private final Controller2 app;

   /**
    * Read by index: 0 and 8 are trailers, 1 and 9 are headings, and 2 is a separator. 3 is the
    * file-name suffix used by load and save. 4 and 5 are the save error title and message, and 6
    * and 7 the load error title and message.
    */
   private static final String[] messages = { xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")),
         xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")),
         xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")),
         xorDecode(toCharArrayXor("")), xorDecode(toCharArrayXor("")) };

   public ProjectStore(final Controller2 app) {
      this.app = app;
   }

   public boolean addItem(final ProjectFile fi) {
      // Returns false with no project or when the item is already present; otherwise returns
      // NamedSet.addItem's result.
      return project != null && !project.containsItem(fi) ? project.addItem(fi) : false;
   }

   /**
    * Replaces any current project without writing it and clears currentFile.
    */
   public boolean createProject() {
      this.project = new NamedSet(defaultFileName, new HashSet<ProjectFile>());
      this.currentFile = null;
      return true;
   }

   public NamedSet createNamedProject(final String key) {
      this.project = new NamedSet(key, new HashSet<ProjectFile>());
      this.currentFile = null;
      return this.project;
   }

   public boolean hasFile() {
      final boolean hasFile;
      if (currentFile != null) {
         hasFile = true;
      } else {
         hasFile = false;
      }
      return hasFile;
   }

   /**
    * Lines that do not name an existing regular file are dropped with no error.
    */
   public void load(final File file) {
      BufferedReader br = null;
      final String path = file.getName();
      String name = path;
      if (path.contains(messages[3])) {
         final int r = path.lastIndexOf(messages[3]);
         name = path.substring(0, r);
      }
      try {
         br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
         String realPath = null;
         final List<File> items = new ArrayList<>();
         while ((realPath = br.readLine()) != null) {
            final File f = new File(realPath);
            if (f.exists() && f.isFile()) {
               items.add(f);
            }
         }
         // currentFile is set only after every line was read without an IOException.
         currentFile = file;
         final FileSourceOptions sources = new FileSourceOptions(items.toArray(new File[items.size()]));
         // Include-files is switched off before the options reach the listeners.
         sources.setIncludeFiles(false);
         app.dispatchAll(sources);
      } catch (final IOException e) {
         // The IOException is wrapped with the label of messages[6] as title and the label of
         // messages[7] formatted with the file's absolute path.
         throw new ApplicationException(Labels.getLabel(messages[6]),
               MessageFormat.format(Labels.getLabel(messages[7]), file.getAbsolutePath()), e);
      } finally {
         if (br != null) {
            // closeQuietly keeps a failure on close from replacing the exception thrown above.
            IOUtils.closeQuietly(br);
         }
      }
   }

   /**
    * Removes each given ProjectFile from the current project and returns that project; project
    * must be non-null.
    */
   public NamedSet addItems(final ProjectFile... results) {
      for (final ProjectFile r : results) {
         project.removeItem(r);
      }
      return project;
   }

   /**
    * With a file, the suffix is appended if missing, and the project is renamed to the given
    * file's name. For a file named p, the project is named p and the written file is p followed by
    * the suffix. With null, the file already in currentFile is overwritten.
    */
   public NamedSet save(final File currentFile) {
      final NamedSet returnProject;
      PrintWriter pr = null;
      try {
         if (currentFile != null) {
            String name = currentFile.getAbsolutePath();
            if (!name.endsWith(messages[3])) {
               name += messages[3];
            }
            pr = new PrintWriter(new FileOutputStream(name));
            final String sname = currentFile.getName();
            project = new NamedSet(sname, project);
            this.currentFile = new File(name);
         } else {
            pr = new PrintWriter(new FileOutputStream(this.currentFile));
         }
         // One canonical path per line, the format load reads back.
         for (final ProjectFile r : project) {
            pr.println(r.getCanonicalPath());
         }
         returnProject = project;
      } catch (final FileNotFoundException e) {
         // The message uses this.currentFile, which is reassigned only after the new stream has
         // opened.
         throw new ApplicationException(Labels.getLabel(messages[4]),
               MessageFormat.format(Labels.getLabel(messages[5]), this.currentFile.getAbsolutePath()), e);
      } finally {
         if (pr != null) {
            pr.close();
         }
      }
      return returnProject;
   }

   /**
    * Returns the project's name (taken from the file name on save), or null when there is no
    * project.
    */
   public String getFilePath() {
      String path = null;
      if (project != null) {
         path = project.getName();
      }
      return path;
   }

   NamedSet getProject() {
      return project;
   }

   /**
    * Only a one-character array changes: its char is XORed with 91 before xorDecode runs.
    */
   private static char[] toCharArrayXor(final String string) {
      final char[] cs = string.toCharArray();
      if (cs.length == 1) {
         cs[0] ^= 91;
      }
      return cs;
   }

   // XOR-decodes an encoded string constant.
   private static String xorDecode(final char[] chars) {
      // Keys rotate by i % 5. The array is decoded in place, and the string is interned.
      for (int i = 0, length = chars.length; length > i; i++) {
         final char character = chars[i];
         final char key;
         switch (i % 5) {
         case 0:
            key = 74;
            break;
         case 1:
            key = 24;
            break;
         case 2:
            key = 79;
            break;
         case 3:
            key = 30;
            break;
         default:
            key = 91;
            break;
         }
         chars[i] = (char) (character ^ key);
      }
      return new String(chars).intern();
   }

}
