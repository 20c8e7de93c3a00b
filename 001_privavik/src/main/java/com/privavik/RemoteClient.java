/*
 * Contract for exchanging a user and password pair for a SourceProvider.
 */
package com.privavik;

public interface RemoteClient {
   SourceProvider request(String user, String password);
}
