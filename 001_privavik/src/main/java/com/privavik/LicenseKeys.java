/*
 * Names the string keys of a license's fields: product, dates, ordinal, distribution, activation,
 * serial number, licensee details and kind. Each constant's value is exactly its own name.
 */
package com.privavik;

/**
 * Keys of the license
 */
public interface LicenseKeys {

	public static final String PRODUCT_VERSION = "PRODUCT_VERSION";

	public static final String PRODUCT_NAME = "PRODUCT_NAME";

	public static final String GENERATION_DATE = "GENERATION_DATE";

	public static final String EXPIRATION_DATE = "EXPIRATION_DATE";

	public static final String LICENSE_ORDINAL = "LICENSE_ORDINAL";

	public static final String LICENSE_DISTRIBUTION = "LICENSE_DISTRIBUTION";

	public static final String ACTIVATION_NEEDED = "ACTIVATION_NEEDED";

	public static final String ABBYY_SERIAL_NUMBER = "ABBYY_SERIAL_NUMBER";

	public static final String LICENSEE_FIRSTNAME = "LICENSEE_FIRSTNAME";

	public static final String LICENSEE_LASTNAME = "LICENSEE_LASTNAME";

	public static final String LICENSEE_EMAIL = "LICENSEE_EMAIL";

	public static final String LICENSEE_COMPANY = "LICENSEE_COMPANY";

	public static final String LICENSE_KIND = "LICENSE_KIND";

	/**
	 * Differs from LICENSE_DISTRIBUTION only by the suffix, so the two are separate keys.
	 */
	public static final String LICENSE_DISTRIBUTION_KIND="LICENSE_DISTRIBUTION_KIND";
}
