/*
 * Links a ControllerEvents listener to an SdkController: each event runs two controller routines,
 * in a fixed order, on the instance passed in.
 */
package com.mintegral.msdk.base.controller;

final class ControllerCallback implements ControllerEvents.Listener {
    final SdkController controller;

    ControllerCallback(SdkController controller) {
        this.controller = controller;
    }

    @Override
    public final void onEvent() {
        SdkController.access$3200(controller);
        SdkController.access$3300(controller);
    }
}
