/*
 * Declares one lookup that takes a name and a value and yields a VerifyResult.
 */
package com.privavik;

public interface Resolver2 {
    VerifyResult resolve(String name, String value);
}
