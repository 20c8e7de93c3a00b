/*
 * Manages the license entries for one product, each kept in its own child section of a preferences
 * node. A section holds a license key under strings[3] and a state string under strings[0]. Every
 * query walks the child sections, decodes each key into a Descriptor through the LicenseValidator,
 * and checks state with the LicenseChecker. The edition-set queries keep only VALID entries and
 * let a Matcher2 pick the editions. Entry listings wrap each section in an EntryImpl, and addEntry
 * appends a numbered section and updates a stored count.
 */
package com.privavik;

import com.privavik.quablo.NamedValue2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class ProductCatalog {
  final LicenseValidator index;
  private final String name;
  private final String channel;
  private final LicenseChecker lookup;
  private final Preferences2 properties;
  private final Resolver store;

  /**
   * The license string is decoded once; the constructor gets the decoded key text and its type,
   * not the raw input.
   */
  public static ProductCatalog create(String productName, String licenseKey, Preferences2 prefs) {
    LicenseKey key = ByteCodec.decode(licenseKey);
    return new ProductCatalog(productName, key.getKeyString(), prefs, key.getType());
  }

  public static ProductCatalog create(String productName, String licenseKey, String prefsKey) {
    LicenseKey key = ByteCodec.decode(licenseKey);
    return new ProductCatalog(productName, key.getKeyString(), prefsKey, key.getType());
  }

  /**
   * channel and the validator both hold the decoded key text, and channel is attached to every
   * Descriptor that buildDescriptor makes; lookup is built last because it takes index.
   */
  private ProductCatalog(String productName, String licenseKey, Preferences2 preferences,
      Settings settings) {
    store = ContextFactory.forMode(settings);
    index = new LicenseValidator(licenseKey);
    name = productName;
    channel = licenseKey;
    properties = preferences;
    lookup = new LicenseChecker(index, licenseKey, settings);
  }

  /**
   * Same as the other constructor, but first opens the preferences node named by prefsKey.
   */
  private ProductCatalog(String productName, String licenseKey, String prefsKey, Settings settings) {
    this(productName, licenseKey, PreferenceNode.open(prefsKey), settings);
  }

  public Set<String> getMaintenanceEditions() {
    return collectEditions(new MaintenanceFilter(this));
  }

  public Set<String> getInstalledEditions() {
    return collectEditions(new EditionFilter(this));
  }

  public EdgeView openEdition(String licenseEdition) {
    // Passes null as the state argument, so the result does not depend on any stored section.
    Cell2 state = lookup.check(licenseEdition, null);
    Descriptor descriptor = buildDescriptor(licenseEdition);
    EdgeView productEdition2 = new Edge2(descriptor, state, licenseEdition);
    return productEdition2;
  }

  public IntArrayKey getSettings() {
    return store.getConfig();
  }

  public Descriptor describe(String licenseKey) {
    return buildDescriptor(licenseKey);
  }

  public Collection<TextHandler> listAllEntries() {
    // A null kind means no filtering: every decodable entry is listed, whatever its status.
    return collectEntries((Kind) null);
  }

  public Set<String> getEditionNames() {
    return collectEditions(new PluginFilter(this));
  }

  public Collection<TextHandler> listEntries(Kind editionType) {
    return collectEntries(editionType);
  }

  public TextHandler addEntry(String licenseKey) {
    boolean flag = Cell2.flag;
    // Allocates the next section number; e.g. a stored count of 2 creates the section strings[1] +
    // "3", writes the key into it, and stores 3 as the new count.
    int count = properties.getInt(strings[2], 0);
    ++count;
    Preferences2 prefs = properties.section(strings[1] + count);
    prefs.put(strings[3], licenseKey);
    properties.putInt(strings[2], count);
    // The state argument is read back from the new section, so the entry reflects whatever that
    // section already held.
    TextHandler state = newEntry(licenseKey, prefs, prefs.get(strings[0], null),
        buildDescriptor(licenseKey));
    if (NamedValue2.counter != 0)
      Cell2.flag = !flag;
    return state;
  }

  private Cell2 lookupState(String licenseKey, String trialFlag) {
    return lookup.check(licenseKey, trialFlag);
  }

  private Descriptor buildDescriptor(String key) {
    return new MetadataRecord(key, index.decodeLicense(key), channel);
  }

  /**
   * Scans every section whatever its license state and matches only EDITION-kind descriptors by
   * name; a decoding exception from a stored key propagates to the caller.
   */
  final boolean hasEdition(final String licenseEdition) {
    boolean flag = Cell2.flag;
    boolean ret = false;
    // Stops at the first match; returns false when no section matches or there are no sections.
    outer: for (String licenseKey : namesOf(properties)) {
      Preferences2 prefs = properties.section(licenseKey);
      String trialFlag = prefs.get(strings[3], null);
      Descriptor descriptor = buildDescriptor(trialFlag);
      Kind editionType = descriptor.getKind();
      String editionName = descriptor.getEdition();
      if (editionType != Kind.EDITION)
        continue;

      if (editionName.equals(licenseEdition)) {
        ret = true;
        break outer;
      }
    }
    return ret;
  }

  /**
   * Editions are gathered into a set, so the same edition in several sections appears once.
   */
  private Set<String> collectEditions(Matcher2 filter) {
    boolean flag = Cell2.flag;
    Set<String> r = new HashSet<String>();
    for (String s : namesOf(properties)) {
      Preferences2 prefs = properties.section(s);
      String trialFlag = prefs.get(strings[3], null);
      // State is checked before decoding, so sections that are not VALID are skipped without
      // building a descriptor.
      Cell2 state = lookupState(trialFlag, prefs.get(strings[0], null));
      if (state != Cell2.VALID)
        continue;
      Descriptor descriptor = buildDescriptor(trialFlag);
      if (filter.matches(descriptor))
        r.add(descriptor.getEdition());
    }
    return r;
  }

  private String[] namesOf(Preferences2 prefsNode) {
    return prefsNode.keys();
  }

  private Collection<TextHandler> collectEntries(Kind editionType) {
    Collection<TextHandler> r = new ArrayList<TextHandler>();
    for (String s : namesOf(this.properties)) {
      Preferences2 prefs = this.properties.section(s);
      String trialFlag = prefs.get(strings[3], null);
      String stateAsString = prefs.get(strings[0], null);
      Descriptor descriptor = null;
      // Sections whose key fails to decode with IllegalArgumentException are left out of the
      // result.
      try {
        descriptor = buildDescriptor(trialFlag);
      } catch (IllegalArgumentException e) {
      }
      if (descriptor != null) {
        TextHandler status = newEntry(trialFlag, prefs, stateAsString, descriptor);
        // With a kind given, an entry must pass the validator, have VALID status and match the
        // kind.
        if (editionType != null) {
          if (index.isValid(descriptor.getKey()) && status.getStatus() == Cell2.VALID)
            if (status.getDescriptor().getKind() == editionType)
              r.add(status);
        } else
          r.add(status);
      }
    }
    return r;
  }

  private TextHandler newEntry(String trialFlag, Preferences2 prefs, String expiryDateAsString,
      Descriptor descriptor) {
    // Each entry gets the shared checker, the product name and the settings, which are fetched
    // from the store again for every entry.
    return new EntryImpl(lookup, trialFlag, expiryDateAsString, descriptor, prefs, name,
        getSettings());
  }

  private static final String[] strings = {xorDecode(toXorChars("")), xorDecode(toXorChars("")),
      xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

  private static char[] toXorChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length == 1)
      chars[0] ^= 34;
    return chars;
  }

  private static String xorDecode(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      switch (i%5) {
      case 0: chars[i]^=93;break;
      case 1: chars[i]^=58;break;
      case 2: chars[i]^=28;break;
      case 3: chars[i]^=125;break;
      default: chars[i]^=34;break;
      }
    }

    return new String(chars).intern();
  }
}
