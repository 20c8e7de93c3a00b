package com.privavik.quablo.jexpress;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class Utils {

	/**
	 * These three paths are relative and resolve against the process working directory.
	 */
	public static final File QUABLO_RUN_PROPERTIES_FILE = new File("JExpress" + File.separator
		+ "Quablo.properties");

	public static final File LIBS_FOLDER = new File("lib");

	public static final File CLASSPATH_FILE = new File("configuration" + File.separator
		+ "classpath.dat");

	/**
	 * Deletes the jars in the libs folder that are not part of the given classpath.
	 */
	public static void cleanLibs(final String classpath, final File libsFolder) throws IOException {

		if (libsFolder.exists()) {

			final Set<String> jarsInClasspath = new HashSet<String>();

			// A null classpath leaves the set empty, so every jar in the folder is deleted.
			if (classpath != null) {

				for (final String jar : classpath.split(";")) {

					// Entries are compared in canonical form so relative and absolute spellings of
					// the same jar match.
					jarsInClasspath.add(getStringKey(new File(jar)));
				}
			}

			final FilenameFilter jarSuffix = new FilenameFilter() {

				@Override
				public boolean accept(final File dir, final String name) {

					return name.endsWith(".jar");
				}
			};

			for (final File jarFile : libsFolder.listFiles(jarSuffix)) {

				if (!jarsInClasspath.contains(getStringKey(jarFile))) {

					// The result of delete is ignored; a jar that cannot be removed stays without
					// notice.
					jarFile.delete();
				}
			}
		}
	}

	/**
	 * Reads the first line of the classpath file.
	 */
	public static String getClasspathString(final File classpathFile) throws IOException {

		final BufferedReader bufferedReader = new BufferedReader(new FileReader(classpathFile));
		try {

			// Only the first line is used; an empty file yields null.
			return bufferedReader.readLine();

		} finally {

			bufferedReader.close();
		}
	}

	/**
	 * Loads the given class from a jar in the libs folder and runs it if it is a {@link Runnable}.
	 */
	public static void invokeUpdateAction(final String clazzName, final String jarName) throws MalformedURLException,
		ClassNotFoundException, InstantiationException, IllegalAccessException {

		final File f = new File(LIBS_FOLDER + File.separator + jarName);
		final URL[] urls = { f.toURI().toURL() };
		final URLClassLoader loader = new URLClassLoader(urls);
		final Class<?> clazz = loader.loadClass(clazzName);
		// A class that is not Runnable is loaded but never instantiated or run.
		if (Runnable.class.isAssignableFrom(clazz)) {

			final Runnable r = (Runnable) clazz.newInstance();
			r.run();
		}
	}

	/**
	 * On Windows, replaces the "-cp" value of the "args=" line in the properties file with the given classpath.
	 */
	public static void updatePropertiesFile(final String classpath, final File rialtoPropertyFile) throws IOException {

		final boolean IS_WINDOWS = System.getProperty("os.name").indexOf("Windows") != -1;

		if (IS_WINDOWS && rialtoPropertyFile.exists()) {

			final StringBuilder sb = new StringBuilder();
			final BufferedReader reader = new BufferedReader(new FileReader(rialtoPropertyFile));

			try {

				String buffer;
				while ((buffer = reader.readLine()) != null) {

					if (buffer.startsWith("args=")) {

						// Tokens are split on single spaces and the one after -cp is swapped, e.g.
						// "args=-Xmx1g -cp old.jar Main" becomes "args=-Xmx1g -cp <classpath> Main
						// " with a trailing space. If -cp is the last token, nothing is replaced.
						final String[] pieces = buffer.split(" ");
						for (int i = 0; i < pieces.length; i++) {

							sb.append(pieces[i] + " ");
							if (pieces[i].equalsIgnoreCase("-cp") && i + 1 < pieces.length) {

								// The literal is two backslashes, so "lib/a.jar" is written as
								// "lib\\a.jar", which the properties format reads back as one
								// backslash.
								sb.append(classpath.replace("/", "\\\\") + " ");
								i++;
							}
						}
						sb.append("\n");

					} else {

						sb.append(buffer + "\n");
					}
				}
			} finally {

				reader.close();
			}

			// The file is written only after the reader is closed, and every line ends in "\n"
			// whatever its original separator was.
			final PrintWriter pw = new PrintWriter(rialtoPropertyFile);
			pw.print(sb.toString());
			pw.close();
		}
	}

	/**
	 * @param file
	 * @return the canonical string for the passed file.
	 * @throws IOException
	 */
	private static String getStringKey(final File file) throws IOException {

		return file.getCanonicalFile().toString();
	}

	/**
	 * Registers shutdown hooks that launch the given executable and halt the JVM after a delay.
	 */
	static void addHooks(final String executablePath) {

		Runtime.getRuntime().addShutdownHook(new Thread() {

			@Override
			public void run() {

				try {

					Runtime.getRuntime().exec(new String[] { executablePath });
					
				} catch (IOException e) {

					e.printStackTrace();
				}
			}
		});

		// Halts with status 1 two seconds after shutdown starts, so a slow hook cannot stall exit;
		// halt also stops hooks still running.
		Runtime.getRuntime().addShutdownHook(new Thread() {

			@Override
			public void run() {

				try {
					
					Thread.sleep(2000);
					
				} catch (InterruptedException e) {
					
					// do nothing
				}
				
				Runtime.getRuntime().halt(1);
			}
		});
	}

	/**
	 * This utility class can't be instantiated
	 */
	private Utils() {

	}
}
