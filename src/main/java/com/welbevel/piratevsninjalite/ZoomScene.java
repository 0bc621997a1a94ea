/*
 * Draws a scene under its own 2D orthographic projection, built from the zoom camera's size and
 * zoom factor, instead of the default projection. The background is drawn under that projection
 * first, and then the normal scene drawing runs.
 */
package com.welbevel.piratevsninjalite;

import android.opengl.GLU;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.util.GLHelper;

public class ZoomScene extends Scene
{
	public ZoomScene(int pLayerCount)
	{
		super(pLayerCount);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera)
	{
		// The camera must be a ZoomCamera, or this cast throws.
		ZoomCamera c = (ZoomCamera)pCamera;
		float zoomFactor = c.getZoomFactor();
				
		float offsetX_left = c.getWidth() * zoomFactor * 0.5f;
		float offsetX_right = c.getWidth() * zoomFactor * 0.5f;

		float offsetY_top = c.getHeight() * zoomFactor * 0.5f;
		float offsetY_bottom = c.getHeight() * zoomFactor * 0.5f;
		
		// After these steps the x range runs from (z - 1) * w / 2 to (z + 1) * w / 2, a window
		// exactly w wide centred on z * w / 2. With w 800 and z 2, that is 400 to 1200.
		offsetX_right -= c.getWidth() * zoomFactor * 0.5f / zoomFactor;
		offsetX_left  += c.getWidth() * zoomFactor * 0.5f / zoomFactor;

		// The y range works the same way, but bottom gets the larger value, so y grows downward.
		// With z 1 the window is 0 to w across and h to 0 from bottom to top.
		offsetY_bottom += c.getHeight() * zoomFactor * 0.5f / zoomFactor;
		offsetY_top    -= c.getHeight() * zoomFactor * 0.5f / zoomFactor;

        GLHelper.setProjectionIdentityMatrix(pGL); 
		GLU.gluOrtho2D(pGL, offsetX_right, offsetX_left, offsetY_bottom, offsetY_top);
		GLHelper.setModelViewIdentityMatrix(pGL);
		
		getBackground().onDraw(pGL, pCamera);		
		// The background has just been drawn under this projection, so it is switched off before
		// the base class draws. Only this method then draws it, once per frame.
		setBackgroundEnabled(false);
		super.onManagedDraw(pGL, pCamera);
	}
}
