/*
 * Declares a camera lifecycle contract: createCamera takes a listener whose one callback carries
 * flash, autofocus and front-camera flags, and the surface methods take the same arguments as
 * SurfaceHolder callbacks.
 */
package com.RenviVex.utils;

import android.view.SurfaceHolder;

public interface CameraUtility {

    public interface cameraOpenedListener {

        public void onCameraOpened(boolean hasFlash, boolean hasAutoFocus, boolean hasFrontCamera);

    }

    public void createCamera(cameraOpenedListener cameraOpenListener);

    public void onSurfaceCreated(SurfaceHolder holder);

    public void onSurfaceChanged(SurfaceHolder holder, int width, int height);

    public void onSurfaceDestroyed(SurfaceHolder holder);

    public void releaseCamera();


}
