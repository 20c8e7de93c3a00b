package com.privavik.quablo;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
 * Provides property change support and adds thread safety
 * to the <code>PropertyChangeSupport</code> implementation.
 * 
 */
abstract class ObservableBean implements ListenerRegistry {

    /**
     * The lock for synchronizing on modifications of the listener collection.
     */
    private final Object lock = new Object();

    /**
     * Manages the listener collection for property changes.
     */
    private final transient PropertyChangeSupport propertySupport;

    /**
     * Manages the listener collection for property vetos.
     */
    private final transient VetoableChangeSupport vetoableSupport;

	/*
	 * Static initializer
	 */
	static {

		strings = new String[] {

			decodeChars(toChars("")),

			decodeChars(toChars(""))

		};

	}

	/**
	 * Initializes a new instance of {@code ObservableBean}.
	 * 
	 * @param source
	 *            The event source.
	 */
	ObservableBean(final Object source) {
		propertySupport = new PropertyChangeSupport(source);
		vetoableSupport = new VetoableChangeSupport(source);
	}

    /**
     * Adds a <code>PropertyChangeListener</code> to the listener list.
     * 
     */
    @Override
    public final void addPropertyChangeListener(
            final PropertyChangeListener listener) {
        synchronized (lock) {
            if (listener == null) {
                throw new IllegalArgumentException(strings[1]);
            }
            propertySupport.addPropertyChangeListener(listener);
        }
    }

    /**
     * Adds a <code>VetoableChangeListener</code> to the listener list.
     * 
     */
    @Override
    public final void addVetoableChangeListener(
            final VetoableChangeListener listener) {
        synchronized (lock) {
            if (listener == null) {
                throw new IllegalArgumentException(strings[0]);
            }
            vetoableSupport.addVetoableChangeListener(listener);
        }
    }

    /**
     * Removes a <code>PropertyChangeListener</code> from the listener list.
     * 
     */
    @Override
    public final void removePropertyChangeListener(
            final PropertyChangeListener listener) {
        synchronized (lock) {
            if (listener != null) {
                propertySupport.removePropertyChangeListener(listener);
            }
        }
    }

    /**
     * Removes a <code>VetoableChangeListener</code> from the listener list.
     * 
     */
    @Override
    public final void removeVetoableChangeListener(
            final VetoableChangeListener listener) {
        synchronized (lock) {
            if (listener != null) {
                vetoableSupport.removeVetoableChangeListener(listener);
            }
        }
    }

    /**
     * Fires property changes. If the new value is equal to the old value no
     * change is fired.
     * 
     * @param propertyName
     *            The name of the property.
     * @param oldValue
     *            The old value of the property.
     * @param newValue
     *            The new value of the property.
     */
    protected final void firePropertyChange(final String propertyName,
            final Object oldValue, final Object newValue) {
        synchronized (lock) {
            if (propertySupport.hasListeners(propertyName)) {
                propertySupport.firePropertyChange(propertyName,
                        oldValue, newValue);
            }
        }
    }

    /**
     * Fires vetoable changes. If the new value is equal to the old value no
     * change is fired.
     * 
     * @param propertyName
     *            The name of the property.
     * @param oldValue
     *            The old value of the property.
     * @param newValue
     *            The new value of the property.
     * @throws PropertyVetoException
     *             if the recipient wishes the property
     *             change to be rolled back.
     */
    protected final void fireVetoableChange(final String propertyName,
            final Object oldValue, final Object newValue)
            throws PropertyVetoException {
        synchronized (this.lock) {
            if (this.vetoableSupport.hasListeners(propertyName)) {
                this.vetoableSupport.fireVetoableChange(propertyName,
                        oldValue, newValue);
            }
        }
    }


	private static char[] toChars(
			final String ro) {

		final char[] result = ro.toCharArray();
		if (result.length == 1) {
			result[0] = (char) (result[0] ^ 9);
		}
		return result;
	}

	private static String decodeChars(
			final char[] rw) {

		final int max = rw.length;
		int i = 0;
		while (i < max) {
			char d;
			switch (i % 5) {
			case 0:
				d = 76;
				break;
			case 1:
				d = 4;
				break;
			case 2:
				d = 51;
				break;
			case 3:
				d = 16;
				break;
			default:
				d = 9;
			}
			rw[i] = (char) (rw[i] ^ d);
			i++;
		}
		return new String(rw).intern();
	}

    private static final String[] strings;

}
