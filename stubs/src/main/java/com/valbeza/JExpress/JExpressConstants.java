/*
 * Stand-in for the installer program's constants interface (the host that loads 002's panels can't
 * be had). The panels only implement it and read no constant, so it stays empty.
 */
package com.valbeza.JExpress;

public interface JExpressConstants {
}
