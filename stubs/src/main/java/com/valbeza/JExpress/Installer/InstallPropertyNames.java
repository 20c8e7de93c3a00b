/*
 * Stand-in for the installer program's property-name constants (the host that loads 002's panels
 * can't be had). The panels only implement it and read no constant, so it stays empty.
 */
package com.valbeza.JExpress.Installer;

public interface InstallPropertyNames {
}
