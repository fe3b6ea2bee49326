// Stand-in for youth5201314 Banner 1.4's com.youth.banner.listener.OnBannerListener (library not served).
package com.youth.banner.listener;

public interface OnBannerListener {

    /** position: index of the clicked image in the list given to setImages */
    void OnBannerClick(int position);
}
