/*
 * Stand-in for Banner 1.4.x's page tap listener.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
