package com.brinevik.common.zxing.camera;

/**
 * 相机控制：照明灯开关
 */
public interface CameraController {

    /**
     * 打开或关闭照明灯
     */
    void setTorch(boolean on);
}
