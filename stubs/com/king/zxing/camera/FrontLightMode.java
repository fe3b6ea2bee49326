// Stand-in for zxing-lite 1.1.x's com.king.zxing.camera.FrontLightMode: when to switch on the
// camera's torch.
package com.king.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
