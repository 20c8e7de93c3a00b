/*
 * Accessors only, no setters: implementations expose a licence key's fields one by one and also
 * all together as a String-keyed map through toMap.
 */
package com.privavik;

import java.util.Date;
import java.util.Map;

/**
 * What a licence key says: its kind, dates, edition, product and owner.
 */
public interface Descriptor {

    String getOwner();

    Kind getKind();

    Date getCreated();

    Date getExpiry();

    String getEdition();

    String getProduct();

    String getRegion();

    String getCustomerId();

    String getFingerprint();

    String getLicensee();

    String getSerial();

    String getTier();

    String getNotes();

    Map<String, Object> toMap();

    String getKey();

    boolean isEnabled();
}
