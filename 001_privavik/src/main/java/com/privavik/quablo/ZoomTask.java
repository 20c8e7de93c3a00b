/*
 * Applies a zoom level captured at construction when the task runs, so it can be queued and run
 * later.
 */
package com.privavik.quablo;

class ZoomTask implements Runnable {
  final ZoomController controller;
  private final double desiredZoom;

  ZoomTask(ZoomController controller, double desiredZoom) {
    this.controller = controller;
    this.desiredZoom = desiredZoom;
  }

  /**
   * Uses the stored value, not the controller's zoom at the time the task was queued.
   */
  @Override
  public void run() {
    controller.applyZoom(desiredZoom);
  }
}
