/*
 * Wraps an ApplicationException for comparison by content. Two descriptors are equal, and hash
 * alike, when the exception's context (getType) and message both match, even if the exception
 * objects differ.
 */
package com.privavik.quablo;

/**
 * 
 * 
 * Represents a throwable descriptor.
 * 
 */
class ThrowableDescriptor {
	private final ApplicationException exception;
	private final static String[] labels = { decode(toChars("")),
			decode(toChars("")) };

	ThrowableDescriptor(ApplicationException e) {
		exception = e;
	}

	/**
	 * Null-safe comparison of getType, then getMessage; the exact class check means a subclass
	 * instance never equals a ThrowableDescriptor.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ThrowableDescriptor other = (ThrowableDescriptor) obj;
		if (getType() == null) {
			if (other.getType() != null)
				return false;
		} else if (!getType().equals(other.getType())) {
			return false;
		}
		if (getMessage() == null) {
			if (other.getMessage() != null) {
				return false;
			}
		} else if (!getMessage().equals(other.getMessage()))
			return false;
		return true;
	}

	/**
	 * Gets the type.
	 * 
	 * @return the type
	 */
	public String getType() {
		return exception.getContext();
	}

	/**
	 * Gets the message.
	 * 
	 * @return the message
	 */
	public String getMessage() {
		return exception.getMessage();
	}

	/**
	 * Uses the same two fields as equals, counting a null as 0, so equal descriptors hash alike;
	 * for example, both null gives 31 * 31 = 961.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((getType() == null) ? 0 : getType().hashCode());
		result = prime * result + ((getMessage() == null) ? 0 : getMessage().hashCode());
		return result;
	}

	/**
	 * Joins labels[1], type, labels[0] and message in that order; a null type or message appears
	 * as the text null.
	 */
	@Override
	public String toString() {
		return new StringBuilder(labels[1]).append(getType()).append(labels[0]).append(getMessage()).append("").toString();
	}

	private static char[] toChars(String indexed) {
		char[] chars = indexed.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x1b;
		}
		return chars;
	}

	/**
	 * With toChars, builds each label by XOR-ing chars in place with a mask picked by index modulo
	 * 5, then interns the result.
	 */
	private static String decode(final char[] encoded) {
		final char[] buff = encoded;
		for (int i = 0, m = buff.length; i < m; i++) {
			char previous = buff[i];
			int mask = 0;
			switch (i % 5) {
			case 0:
				mask = 0x44;
				break;
			case 1:
				mask = 0x63;
				break;
			case 2:
				mask = 0x16;
				break;
			case 3:
				mask = 0x3d;
				break;
			default:
				mask = 0x1b;
			}
			buff[i] = (char) (previous ^ mask);
		}
		return new String(buff).intern();
	}
}
