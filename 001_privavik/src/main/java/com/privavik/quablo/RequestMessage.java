/*
 * Immutable application event of a RequestType that carries a label and a detail. SettingsDialog
 * posts one of type REQUEST with both set to null.
 */
package com.privavik.quablo;

public final class RequestMessage extends ApplicationEvent<RequestType> {

   private final String label;
   private final String detail;

   public RequestMessage(RequestType type, String label, String detail) {
      super(type);
      this.label = label;
      this.detail = detail;
   }

   public String getLabel4() {
      return label;
   }

   public String getDetail() {
      return detail;
   }
}
