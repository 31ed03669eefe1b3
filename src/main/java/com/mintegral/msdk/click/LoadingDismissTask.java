/*
 * Runnable that ends a click's loading phase, skipping both of its steps when ClickController is
 * canceled or NATIVE_SHOW_LOADINGPAGER is off.
 */
package com.mintegral.msdk.click;

import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.Campaign;

final class LoadingDismissTask implements Runnable {
    final ClickController clickController;
    final boolean showLoading;
    final Campaign campaign;

    LoadingDismissTask(ClickController controller, boolean showLoading, Campaign campaign) {
        clickController = controller;
        this.showLoading = showLoading;
        this.campaign = campaign;
    }

    @Override
    public final void run() {
        // Only this step depends on showLoading.
        if (showLoading && !ClickController.isCanceled && MIntegralConstans.NATIVE_SHOW_LOADINGPAGER) {
            ClickController.access$4300(clickController);
        }
        // The listener is told to dismiss loading even when showLoading is false, as long as a
        // listener is set.
        if (clickController.trackingListener != null && !ClickController.isCanceled && MIntegralConstans.NATIVE_SHOW_LOADINGPAGER) {
            clickController.trackingListener.onDismissLoading(campaign);
        }
    }
}
