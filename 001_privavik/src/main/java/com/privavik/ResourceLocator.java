package com.privavik;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Entity locates and provides access to resources
 * on the classpath.
 * <br><br>
 * The {@link #getResourceStream}, {@link #getResource} and
 * {@link #getResourceUri} methods give access to resources
 * given their path relative to the base path.
 * <br><br>
 * If resources should be relative to a particular package
 * within classpath, initialize them via {@link #initFrom}
 * using {@link Object#getClass()} of an object within
 * the package, or just use {@link #openResource} if
 * only a single resource is required.
 */
public class ResourceLocator {

	private static final String[] strings = new String[] {
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars("")),
		"" + decode(toChars(""))};

	private ClassLoader loader;

	private static ResourceLocator copyOf(ResourceLocator locator) {

		final ResourceLocator result =
			new ResourceLocator();
		result.loader =
			locator.loader;
		result.basePackage =
			locator.basePackage;
		result.setBasePath(locator.getBasePath());

		return result;
	}
	
	private static String packageOf(Class<?> cls) {
		String clsName =
			cls.getName();
		return
			clsName.substring(0,clsName.lastIndexOf('.'));
	}

	protected String basePackage;

	private static String normalizePath(String value) {
		value =
			value.replaceAll(strings[2], "");
		value += "";
		return value;
	}

	private String basePath;

	/**
	 * Returns a stream to a resource relative to {@code this}
	 * base path.
	 * @throws IllegalArgumentException if resource does not exist.
	 */
	public InputStream getResourceStream(String resourcePath) {

		final InputStream result =
			openStream(resourcePath);
		if(null == result) {
			throw new IllegalArgumentException(
					String.format(strings[1],
					resourcePath, this.basePackage));
		}

		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ResourceLocator other =
			(ResourceLocator) obj;
		if (loader == null) {
			if (other.loader != null) {
				return false;
			}
		} else if (!loader.equals(other.loader)) {
			return false;
		}
		if (getBasePath() == null) {
			if (other.getBasePath() != null) {
				return false;
			}
		} else if (!getBasePath().equals(other.getBasePath())) {
			return false;
		}
		return true;
	}

	public final ManagedFile getResource(
			String resourcePath) {

		final ScopedFileObject
		resource = new ScopedFileObject(
				copyOf(this), resourcePath);

		if(resourcePath.endsWith(strings[0])) {
			return
				new GzipResource(resource);
		}
		return resource;
	}

	public final URI getResourceUri(String resourcePath) {
		final URL
		resource = loader.getResource(
				getBasePath()+resourcePath);

		if(null == resource) {
			throw new RuntimeException(String.format(strings[3],
					resourcePath, this.basePackage));
		}
		try {
			return resource.toURI();
		} catch (URISyntaxException e) {
			throw new RuntimeException(String.format(strings[4],
					resource, resourcePath), e);
		}
	}

	public final String getBasePath() {
		return basePath;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result =
			prime * result
				+ ((loader == null) ? 0 : loader.hashCode());
		result =
			prime * result
				+ ((getBasePath() == null) ? 0 : getBasePath().hashCode());
		return result;
	}

	/**
	 * Initializes {@code this} loader relative
	 * to the package of the specified type.
	 */
	public final void initFrom(Class<?> type) {

		this.loader =
			type.getClassLoader();

		this.basePackage =
			packageOf(type);

		String basePath =
			normalizePath(this.basePackage);

		setBasePath(basePath);
	}

	public final void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	/**
	 * Opens a resource relative to the package of the supplied
	 * type, using the class loader of {@code this} class.
	 * 
	 * @param type reference to a type in the desired classpath
	 * @param path the path to the resource relative to that package
	 * @return an open stream to the resource
	 * @throws IllegalArgumentException if resource does not exist.
	 */
	protected final InputStream openResource(Class<?> type, String path) {
		
		String
		basePackage = packageOf(type),
		basePath =
			normalizePath(basePackage);
		
		final InputStream result =
			getClass().getClassLoader().getResourceAsStream(
					basePath+path);
		if(null == result) {
			throw new IllegalArgumentException(
					String.format(strings[1],
							path, basePackage));
		}
		
		return result;
	}

	protected final InputStream openStream(String resourcePath) {

		return loader.getResourceAsStream(
				getBasePath()+resourcePath);
	}
	
	protected URL getResourceUrl( String resourcePath ) {
		return loader.getResource( getBasePath() + resourcePath );
	}
	
	private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 0x7A;
        return chars;
    }

    private static String decode(char... chars) {
        int length = chars.length;
        for(int i = 0;  i < length; i++) {
        	char[] arr = chars;
            int j = i;
            char c = arr[j];
            switch(i % 5) {
            case 0:
            	arr[j] = (char) (c ^ 0x2A);	
            	break;
            case 1:
            	arr[j] = (char) (c ^ 0x7C);	
            	break;
            case 2:
            	arr[j] = (char) (c ^ 0x10);	
            	break;
            case 3:
            	arr[j] = (char) (c ^ 0x39);	
            	break;
            default:
            	arr[j] = (char) (c ^ 0x7A);	
            	break;
            }
        }
        return new String(chars).intern();
    }
}
